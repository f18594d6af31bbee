/*
 * Tests that drive the designer's help through its Swing components: the contents topic from a
 * menu item and from a toolbar button, F1 on a focused tree after an open, and the About dialog.
 * Each help case polls with until on helpShows. helpShows needs hb to be displayed on the expected
 * topic ID and also needs a frame with the help window's title to be showing.
 */
package com.brirelio.adui;

import static com.brirelio.adui.Designer.*;
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JTree;

import org.junit.Test;

/** Help contents (menu and toolbar), context help (F1) and About. */
public class HelpTest
{
    @Test(timeout = 120000)
    public void contentsFromMenuAndToolbarShowTheRootTopic() throws Exception
    {
        // Each test starts from its own new designer session under the given name.
        startNew("HelpContents");
        menu("CONTENTS_MENUITEM");
        until(() -> helpShows("root"));
        edt(() -> {
            // Moving hb to another topic and hiding it means the next wait for "root" can only
            // pass if the toolbar button itself shows the root topic again.
            ADUI.hb.setCurrentID("data_model");
            ADUI.hb.setDisplayed(false);
        });
        // The toolbar button is located in the main frame through the resource string under
        // HELP_BUTTON_TIPS.
        click(find(ADUI.ADUIFrame, AbstractButton.class, ADUI.res.getString("HELP_BUTTON_TIPS")));
        until(() -> helpShows("root"));
    }

    @Test(timeout = 120000)
    public void f1ShowsTheTopicOfTheTabThatHoldsTheFocusAlsoAfterAnOpen() throws Exception
    {
        java.io.File shop = openShop("HelpF1");
        // The current panel is kept so the wait below can tell when the open has replaced it with
        // a new one.
        BehaviorMapPanel first = ADUI.MapPanel;
        menu("OPEN_MENUITEM");
        choose(shop);
        // The test needs both a new MapPanel and a non-null app, so F1 goes to the panel that the
        // open built.
        until(() -> ADUI.MapPanel != first && ADUI.app != null);
        edt(() -> ADUI.MainTabbedPanel.setSelectedIndex(1));
        JTree tree = find(ADUI.MapPanel, JTree.class, t -> true);
        // A request for focus can fail while the frame is behind others, so each poll brings the
        // frame to front and asks again until the focus manager names the tree as owner.
        until(() -> {
            ADUI.ADUIFrame.toFront();
            tree.requestFocus();
            return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == tree;
        });
        // The press is dispatched straight to the tree on the event thread, with no modifiers and
        // an undefined key char, as a bare F1 key press.
        edt(() -> tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
            KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED)));
        // The expected topic ID comes from the resource bundle, not a literal.
        until(() -> helpShows(ADUI.res.getString("BEHAVIOR_MAP_TOPIC")));
    }

    @Test(timeout = 120000)
    public void aboutShowsTheProgramAndItsVersion() throws Exception
    {
        startNew("About");
        menu("ABOUT_MENUITEM");
        Window about = window("Application Development Environment");
        // The title must match the resource string, so the check holds if the bundle changes.
        assertEquals(ADUI.res.getString("ADUI_COPYRIGHT_TITLE"), ((Dialog) about).getTitle());
        assertNotNull(find(about, javax.swing.JLabel.class, "Version 1.3"));
        click(find(about, AbstractButton.class, "OK"));
        // Clicking OK must close the dialog, and polling waits until it is no longer showing.
        until(() -> !about.isShowing());
    }

    /** Whether the help window shows that topic. */
    private static boolean helpShows(String topic)
    {
        // It is false at once unless hb is displayed and its current ID equals the topic exactly.
        if (!ADUI.hb.isDisplayed() || !topic.equals(ADUI.hb.getCurrentID().id))
            return false;
        // The displayed flag is not enough on its own: some frame of this JVM with the help title
        // must also be showing.
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && "Application Designer Help".equals(f.getTitle()))
                return true;
        return false;
    }
}
