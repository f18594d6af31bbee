/*
 * Builds a panel whose button row holds OK, Cancel and a 30 by 30 help icon button, and inserts
 * text snippets into whichever text component was last passed to setActiveComponent. The buttons
 * are exposed through getters so callers can attach their own listeners; the panel itself wires no
 * actions to them.
 */
package com.brirelio.adui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Panel holding a help button and the OK and Cancel buttons.  Text snippets can be
 * inserted into the currently active text component.
 *
 */

public class CueCardPanel extends JPanel {
    private Properties prop;
    /**
     * This is the target of insertText. It stays null until setActiveComponent is called, and
     * insertText does nothing while it is null.
     */
    protected JTextComponent activeComponent;
    private JPanel buttonPanel;
    /**
     * The icon is resolved with getResource relative to this class's package, so
     * Images/helpIcon.gif must sit beside the class on the classpath.
     */
    private JButton helpButton = new JButton(new ImageIcon(getClass().getResource("Images/helpIcon.gif")));
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();

    public CueCardPanel() {
        setLayout(new BorderLayout());

        buttonPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();

        buttonPanel.setLayout(gridbag);
        cons.fill = GridBagConstraints.NONE;
        // Extra width is shared by weight 3:2:1 across OK, Cancel and help. With OK anchored east
        // and Cancel west, the pair meets at the boundary between columns 0 and 1, and help hugs
        // the right edge of column 2. One constraints object is reused because setConstraints
        // stores a copy, so fill and gridy carry over unchanged.
        cons.gridx = 2;
        cons.gridy = 0;
        cons.weightx = 1.0;
        cons.anchor = GridBagConstraints.EAST;
        helpButton.setPreferredSize(new Dimension(30, 30));
        gridbag.setConstraints(helpButton, cons);
        buttonPanel.add(helpButton);

        cons.gridx = 0;
        cons.weightx = 3.0;
        cons.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(okButton, cons);
        okButton.setText(ADUIUtil.getMessageString("okButton"));
        buttonPanel.add(okButton);

        cons.gridx = 1;
        cons.weightx = 2.0;
        cons.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(cancelButton, cons);
        cancelButton.setText(ADUIUtil.getMessageString("cancelButton"));
        buttonPanel.add(cancelButton);
    }

    // insert the given text at the position of the cursor.
    public void insertText(String text) {

        if (activeComponent != null) {
            // The whole text is rebuilt around the caret, and the caret is then moved past the
            // insert. For example, text "abc" with the caret at 1 and text "XY" becomes "aXYbc"
            // with the caret at 3.
            int pos = activeComponent.getCaretPosition();
            StringBuffer strBuffer = new StringBuffer(activeComponent.getText());

            activeComponent.setText(strBuffer.insert(pos, text).toString());
            activeComponent.setCaretPosition(pos + text.length());
        }
    }

    public void setActiveComponent(JTextComponent activeComponent) {
        this.activeComponent = activeComponent;
    }

    public JPanel getButtonPanel() {
        return buttonPanel;
    }

    public JButton getHelpButton() {
        return helpButton;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

}
