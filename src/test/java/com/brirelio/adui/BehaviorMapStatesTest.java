/*
 * Works the Behavior Maps tab of the designer: each test starts a new application named after
 * itself, adds states through the tree's new button, a palette tool or a robot drag, then checks
 * that the model (findStateByName), the tree node type and the figure in the shown drawing agree.
 * Mouse and key events are posted straight to the drawing view on the event thread, while the drag
 * test moves the real pointer with java.awt.Robot. The helpers name each new state in its Name:
 * dialog and answer or close the delete questions.
 */
package com.brirelio.adui;

import static com.brirelio.adui.Designer.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import com.brirelio.adc.map.ConcurrentSubmap;
import com.brirelio.adc.map.NonConcurrentSubmap;
import com.brirelio.adc.map.SimpleState;
import com.brirelio.adc.map.State;

/**
 * The states of the Behavior Maps tab: added from the tree, the palette and by drag and drop,
 * renamed in place, deleted, and the submaps navigated, each on a new application.
 */
public class BehaviorMapStatesTest
{
    @Test(timeout = 120000)
    public void concurrentSubmapIsAddedFromTheTree() throws Exception
    {
        startMaps("FromTree");
        // The new button asks for the state's type in a combo box, whose selection is set on the
        // event thread.
        click(ADUI.MapPanel.newButton1);
        Window chooser = window("Type of the new state:");
        JComboBox<?> type = find(chooser, JComboBox.class, c -> true);
        edt(() -> type.setSelectedItem("ConcurrentSubmap"));
        click(find(chooser, JButton.class, "OK"));
        name("Both");
        // A new concurrent submap is expected to come with two states of its own.
        assertEquals(2, ((ConcurrentSubmap) state("Both")).getStateNames().length);
        assertEquals("ConcurrentSubmap", node("Both").getType());
        assertTrue(figure("Both") instanceof ConcurrentSubmapFigure);
    }

    @Test(timeout = 120000)
    public void simpleStateIsAddedFromThePalette() throws Exception
    {
        startMaps("FromPalette");
        // The click lands at (300, 200) in the view, and the new figure's top-left corner is
        // expected there.
        fromPalette(ADUI.MapPanel.simpleStateButton, "Idle", 300, 200);
        assertTrue(state("Idle") instanceof SimpleState);
        // A state added on the top map has the behavior map's top-level map as its parent.
        assertSame(ADUI.app.getBehaviorMap().getMap(), state("Idle").getParent());
        assertEquals("SimpleState", node("Idle").getType());
        assertEquals(new Point(300, 200), ((Figure) figure("Idle")).displayBox().getLocation());
    }

    @Test(timeout = 120000)
    public void submapIsAddedByDragAndDrop() throws Exception
    {
        startMaps("ByDrop");
        Component button = ADUI.MapPanel.submapButton;
        Component view = view();
        // on a display without a window manager the frame's place can be known wrongly; moving
        // it by a pixel makes the screen and the frame agree
        edt(() -> ADUI.ADUIFrame.setLocation(ADUI.ADUIFrame.getX() + 1, ADUI.ADUIFrame.getY()));
        Robot robot = new Robot();
        robot.setAutoDelay(30);
        // waitForIdle lets the frame's move be handled before the screen positions are read.
        robot.waitForIdle();
        Point[] at = new Point[2];
        edt(() -> {
            at[0] = button.getLocationOnScreen();
            at[1] = view.getLocationOnScreen();
        });
        robot.mouseMove(at[0].x + 20, at[0].y + 20);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // The drag takes 20 steps and ends 300 px right of and below the view's origin: with the
        // button at (10, 50) and the view at (200, 100) it starts at (30, 70) and its last step
        // gives 30 + 470 = 500 and 70 + 330 = 400.
        for (int i = 1; i <= 20; i++)
            robot.mouseMove(at[0].x + 20 + (at[1].x + 280 - at[0].x) * i / 20,
                at[0].y + 20 + (at[1].y + 280 - at[0].y) * i / 20);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        name("Sub");
        assertTrue(state("Sub") instanceof NonConcurrentSubmap);
        // The drop point, (300, 300) within the view, becomes the figure's top-left corner.
        assertEquals(new Point(300, 300), ((Figure) figure("Sub")).displayBox().getLocation());
        // The new submap's own drawing is expected to start with its entry state figure.
        assertTrue(BehaviorMapPanel.getDrawing("Sub").figures().nextFigure() instanceof EntryStateFigure);
    }

    @Test(timeout = 120000)
    public void stateIsRenamedInPlace() throws Exception
    {
        startMaps("Rename");
        fromPalette(ADUI.MapPanel.simpleStateButton, "Idle", 300, 200);
        // A double click on the figure's name label opens an editor in the view, which shows up as
        // a child component of the view.
        Point name = figure("Idle").getClassNameFigure().center();
        press(name, 2);
        until(() -> ((java.awt.Container) view()).getComponentCount() > 0);
        JTextField field = find((java.awt.Container) view(), JTextField.class, f -> true);
        edt(() -> {
            field.setText("Waiting");
            // postActionEvent ends the edit as Enter would, and the rename is expected in the
            // model, the tree and the figure.
            field.postActionEvent();
        });
        assertNull(state("Idle"));
        assertTrue(state("Waiting") instanceof SimpleState);
        assertEquals("SimpleState", node("Waiting").getType());
        assertEquals("Waiting", figure("Waiting").getClassNameFigure().getText());
    }

    @Test(timeout = 120000)
    public void statesAreDeletedFromTheTreeAndWithTheDeleteKey() throws Exception
    {
        startMaps("Delete");
        fromPalette(ADUI.MapPanel.simpleStateButton, "Idle", 300, 100);
        fromPalette(ADUI.MapPanel.submapButton, "Sub", 300, 300);
        // The selected tree node is the state the delete button then removes.
        edt(() -> BehaviorMapPanel.tree.setSelectionPath(new TreePath(treeNode("Idle").getPath())));
        click(ADUI.MapPanel.deleteButton1);
        yes("Delete the state and everything in it?");
        // Clicking Sub's figure selects it, so the Delete key below acts on it.
        press(((Figure) figure("Sub")).center(), 1);
        edt(() -> {});
        // The key press is dispatched straight to the view on the event thread, without going
        // through keyboard focus.
        SwingUtilities.invokeLater(() -> view().dispatchEvent(new KeyEvent(view(), KeyEvent.KEY_PRESSED, 0, 0,
            KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
        yes("Delete all the selected figures?");
        for (String name : new String[] {"Idle", "Sub"}) {
            assertNull(state(name));
            assertNull(treeNode(name));
            assertNull(figure(name));
        }
        // Deleting a submap also removes its drawing.
        assertNull(BehaviorMapPanel.getDrawing("Sub"));
    }

    @Test(timeout = 120000)
    public void closingTheDeleteQuestionKeepsTheState() throws Exception
    {
        startMaps("KeepOnClose");
        fromPalette(ADUI.MapPanel.simpleStateButton, "Idle", 300, 100);
        edt(() -> BehaviorMapPanel.tree.setSelectionPath(new TreePath(treeNode("Idle").getPath())));
        click(ADUI.MapPanel.deleteButton1);
        // Closing the question's window must count as not deleting, both from the tree and with
        // the Delete key.
        close("Delete the state and everything in it?");
        assertNotNull(state("Idle"));
        press(((Figure) figure("Idle")).center(), 1);
        edt(() -> {});
        SwingUtilities.invokeLater(() -> view().dispatchEvent(new KeyEvent(view(), KeyEvent.KEY_PRESSED, 0, 0,
            KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
        close("Delete all the selected figures?");
        assertNotNull(state("Idle"));
        assertNotNull(figure("Idle"));
    }

    @Test(timeout = 120000)
    public void submapsAreNavigatedFromTheTree() throws Exception
    {
        startMaps("Navigate");
        fromPalette(ADUI.MapPanel.submapButton, "Sub", 300, 300);
        // The entry state's name is read from the model so its figure can be found in the submap's
        // drawing.
        String entry = ((NonConcurrentSubmap) state("Sub")).getEntryState().getName();
        edt(() -> BehaviorMapPanel.tree.setSelectionPath(new TreePath(treeNode("Sub").getPath())));
        // Selecting a submap's tree node shows its drawing and puts its name in mapLabel1.
        assertEquals("Sub", ADUI.MapPanel.mapLabel1.getText());
        assertTrue(figure(entry) instanceof EntryStateFigure);
        fromPalette(ADUI.MapPanel.simpleStateButton, "Inner", 300, 100);
        assertSame(state("Sub"), state("Inner").getParent());
        // Row 0 is the root, so the top map comes back, labelled with the name startMaps gave it.
        edt(() -> BehaviorMapPanel.tree.setSelectionRow(0));
        assertEquals("NavigateMap", ADUI.MapPanel.mapLabel1.getText());
        assertNotNull(figure("Sub"));
        // Inner belongs to Sub's drawing, so it is not in the top map's drawing.
        assertNull(figure("Inner"));
    }

    /** Starts the designer on a new application and shows its Behavior Maps tab. */
    static void startMaps(String name) throws Exception
    {
        // The map's label then reads the test name plus Map, such as NavigateMap.
        startNew(name + "Map");
        until(() -> ADUI.MainTabbedPanel.isShowing());
        // Index 1 is the Behavior Maps tab.
        edt(() -> ADUI.MainTabbedPanel.setSelectedIndex(1));
        until(() -> ADUI.MapPanel.isShowing());
    }

    static Component view()
    {
        return (Component) BehaviorMapPanel.getWindow().view();
    }

    /** Presses and releases the first button on the view, as often as clicks says. */
    static void press(Point p, int clicks)
    {
        Component view = view();
        // Press and release are dispatched back to back in one event-thread task; the method
        // returns without waiting, so callers follow it with name, edt or until.
        SwingUtilities.invokeLater(() -> {
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
                p.x, p.y, clicks, false, MouseEvent.BUTTON1));
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, p.x, p.y, clicks, false,
                MouseEvent.BUTTON1));
        });
    }

    /** Picks a palette tool and clicks the view with it, then names the new state. */
    static void fromPalette(JButton tool, String name, int x, int y) throws Exception
    {
        edt(tool::doClick);
        press(new Point(x, y), 1);
        name(name);
    }

    /** Names the state in the dialog the new figure opens and waits for the state. */
    static void name(String name) throws Exception
    {
        Window dialog = window("Name:");
        type(find(dialog, JTextField.class, f -> true), name);
        click(find(dialog, JButton.class, "OK"));
        // Both are awaited: the dialog closing, and the state existing in the model after OK.
        until(() -> !dialog.isShowing() && state(name) != null);
    }

    private static void yes(String question) throws Exception
    {
        Window dialog = window(question);
        click(find(dialog, JButton.class, "Yes"));
        until(() -> !dialog.isShowing());
    }

    /** Closes the question's window without answering it. */
    private static void close(String question) throws Exception
    {
        Window dialog = window(question);
        SwingUtilities.invokeLater(() -> dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog,
            java.awt.event.WindowEvent.WINDOW_CLOSING)));
        until(() -> !dialog.isShowing());
    }

    static State state(String name)
    {
        // Returns null when no state in the behavior map has that name.
        return ADUI.app.getBehaviorMap().findStateByName(name);
    }

    /** The map figure of that state in the drawing shown, or null. */
    private static MapFigure figure(String name) throws Exception
    {
        MapFigure[] found = new MapFigure[1];
        edt(() -> {
            FigureEnumeration k = BehaviorMapPanel.getWindow().view().drawing().figures();
            while (k.hasMoreElements()) {
                Figure f = k.nextFigure();
                // Only MapFigures in the drawing shown now are searched; with several matches the
                // last one wins.
                if (f instanceof MapFigure && name.equals(((MapFigure) f).getModellerClass().getName()))
                    found[0] = (MapFigure) f;
            }
        });
        return found[0];
    }

    /** The tree node of that state anywhere in the tree, or null. */
    private static DefaultMutableTreeNode treeNode(String name)
    {
        // The static tree's root is walked breadth first, so states inside submaps are found too.
        java.util.Enumeration<?> k = BehaviorMapPanel.tree.root.breadthFirstEnumeration();
        while (k.hasMoreElements()) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) k.nextElement();
            if (name.equals(((BehaviorMapTreeNode) n.getUserObject()).getName()))
                return n;
        }
        return null;
    }

    private static BehaviorMapTreeNode node(String name)
    {
        // Throws NullPointerException when no tree node has that name.
        return (BehaviorMapTreeNode) treeNode(name).getUserObject();
    }
}
