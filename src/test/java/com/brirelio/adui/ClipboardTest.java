package com.brirelio.adui;

import static com.brirelio.adui.Designer.*;
import static org.junit.Assert.*;

import java.awt.KeyboardFocusManager;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.Test;

/** Cut, copy and paste from the Edit menu and the toolbar, on the text field that holds the focus. */
public class ClipboardTest
{
    @Test(timeout = 120000)
    public void cutCopyAndPasteFromMenuAndToolbar() throws Exception
    {
        openShop("Clipboard");
        click(find(ADUI.ADUIFrame, AbstractButton.class, ADUI.res.getString("RUN_BUTTON_TIPS")));
        until(() -> ADUI.RunPanel.isShowing());
        // the run panel rebuilds its data file fields when it is shown
        JTextField[] showing = new JTextField[1];
        until(() -> {
            try {
                showing[0] = find(ADUI.RunPanel, JTextField.class, f -> f.isShowing() && f.isEditable());
            } catch (AssertionError e) {
                return false;
            }
            ADUI.ADUIFrame.toFront();
            showing[0].requestFocus();
            return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == showing[0];
        });
        JTextField field = showing[0];

        // each step puts another text on the clipboard, so each handler is seen to work
        selected(field, "one");
        tool("CUT_BUTTON_TIPS");
        until(() -> field.getText().isEmpty());
        menu("PASTE_MENUITEM");
        until(() -> field.getText().equals("one"));

        selected(field, "two");
        menu("COPY_MENUITEM");
        edt(() -> field.setCaretPosition(3));
        tool("PASTE_BUTTON_TIPS");
        until(() -> field.getText().equals("twotwo"));

        selected(field, "three");
        menu("CUT_MENUITEM");
        until(() -> field.getText().isEmpty());
        tool("PASTE_BUTTON_TIPS");
        until(() -> field.getText().equals("three"));

        selected(field, "four");
        tool("COPY_BUTTON_TIPS");
        edt(() -> field.setCaretPosition(4));
        menu("PASTE_MENUITEM");
        until(() -> field.getText().equals("fourfour"));
    }

    /** Gives the field that text, all selected. */
    private static void selected(JTextField field, String text) throws Exception
    {
        edt(() -> {
            field.setText(text);
            field.selectAll();
        });
    }

    private static void tool(String tipKey)
    {
        click(find(ADUI.ADUIFrame, AbstractButton.class, ADUI.res.getString(tipKey)));
    }
}
