package com.brirelio.adui;

import static com.brirelio.adui.Designer.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Validation before a save: the conflict list, and its print. */
public class ConflictListTest
{
    /**
     * A transition added from the transition list joins no states, so saving shows the conflict
     * list instead. Its Print goes to the print dialog, which finds no printer on this machine.
     */
    @Test(timeout = 120000)
    public void saveOfADanglingTransitionShowsTheConflictListAndItsPrintLooksForAPrinter() throws Exception
    {
        File shop = openShop("Conflicts");
        byte[] before = Files.readAllBytes(shop.toPath());
        edt(() -> ADUI.MainTabbedPanel.setSelectedIndex(1));
        List<AbstractButton> news = new ArrayList<>();
        find(ADUI.MapPanel, AbstractButton.class,
            b -> ADUI.res.getString("BM_NEW").equals(b.getText()) && news.add(b) && news.size() == 2);
        click(news.get(1));
        AbstractButton ok = find(window("Set variables"), AbstractButton.class, "OK");
        // the transition dialog's OK answers the mouse press
        SwingUtilities.invokeLater(() -> ok.dispatchEvent(new MouseEvent(ok, MouseEvent.MOUSE_PRESSED,
            System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        until(() -> ADUI.app.getBehaviorMap().getMap().getTransitions().length == 2);

        menu("SAVE_MENUITEM");
        Window conflicts = window(ADUI.res.getString("BM_PRINT"));
        String text = find(conflicts, JTextArea.class, a -> true).getText();
        assertTrue(text, text.startsWith("Conflict 1: Transition Transition (Null-->Null(0)): "));
        assertTrue(text, text.contains("has no from state"));
        click(find(conflicts, AbstractButton.class, ADUI.res.getString("BM_PRINT")));
        click(find(window("No print service found."), AbstractButton.class, "OK"));
        until(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w != ADUI.ADUIFrame)
                    return false;
            return true;
        });
        assertArrayEquals(before, Files.readAllBytes(shop.toPath()));
    }
}
