/*
 * Builds a non-resizable dialog with two mutually exclusive radio buttons, accuracy and
 * performance, each followed by a read-only HTML description, plus Help, OK and Cancel buttons.
 * The chosen mode is carried by each button's action command, "0" or "1", which getTimeControlMode
 * parses. A caller is expected to call storeData before showing the dialog, so that Cancel or
 * Escape can put the earlier choice back through restoreData. OK just hides the dialog and leaves
 * the new choice in place, while Help opens a help topic and keeps the dialog open.
 */
package com.brirelio.adui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 *
 * DefTimeControlDialog defines the dialog used to set the time control mode.
 *
 */
public class DefTimeControlDialog extends JDialog {

    private ButtonGroup controlGroup;
    private JRadioButton accuracyButton;
    private JRadioButton performanceButton;
    private JButton helpButton;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * Action command of the selection captured by storeData, "0" or "1"; restoreData reads it to
     * undo changes made since then.
     */
    private String oldSelectedItem;

    /**
     * Creates a time control dialog
     * @param owner parent frame
     * @param modal whether the dialog is a modal dialog
     */
    public DefTimeControlDialog(Frame owner, boolean modal) {
        super(owner, ADUIUtil.getMessageString("defTimeControlTitle"), modal);
        init();
        // Selecting accuracy here means the group always has a selection, because a user click can
        // only move it to the other button, so getSelection in getTimeControlMode and storeData
        // has a button to return.
        this.accuracyButton.setSelected(true);
    }


    private void init() {

        this.setResizable(false);
        Container content = this.getContentPane();

        //create radio buttons for the time control modes
        this.controlGroup = new ButtonGroup();

        accuracyButton = new JRadioButton(ADUIUtil.getMessageString("accuracyLabel"));
        accuracyButton.setFont(new Font("Dialog", Font.BOLD,14));
        // The action commands double as the mode values: getTimeControlMode parses them to 0 and
        // 1, and restoreData compares against "0".
        accuracyButton.setActionCommand("0");
        performanceButton = new JRadioButton(ADUIUtil.getMessageString("performanceLabel"));
        performanceButton.setFont(new Font("Dialog", Font.BOLD,14));
        performanceButton.setActionCommand("1");

        // Putting both buttons in one group makes selecting one deselect the other.
        controlGroup.add(accuracyButton);
        controlGroup.add(performanceButton);

        //the border
        EtchedBorder outerBorder = new EtchedBorder();
        EmptyBorder innerBorder = new EmptyBorder(5,5,5,5);
        CompoundBorder border = new CompoundBorder(outerBorder,innerBorder);

        //create the panel with radio buttons
        JPanel controlPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();

        controlPanel.setLayout(gridbag);
        // One column of rows 0 to 4 holds the title, the accuracy button, its description, the
        // performance button and its description, all left aligned at natural size. The same
        // constraints object can be reused because GridBagLayout.setConstraints stores a copy.
        cons.anchor = GridBagConstraints.WEST;
        cons.fill = GridBagConstraints.NONE;

        cons.gridx = 0;
        cons.gridy = 0;
        //create title for the control panel
        JLabel titleLabel = new JLabel(ADUIUtil.getMessageString("timeControlTitle"));
        titleLabel.setFont(new Font("Dialog", Font.BOLD,16));
        gridbag.setConstraints(titleLabel, cons);
        controlPanel.add(titleLabel);

        //the setting for the accuracy mode
        cons.gridx = 0;
        cons.gridy = 1;
        gridbag.setConstraints(accuracyButton, cons);
        controlPanel.add(accuracyButton);

        cons.gridx = 0;
        cons.gridy = 2;

        JTextPane accuracyPane = new JTextPane();
        // The fixed 500 by 100 size gives the wrapped HTML text a set width, and being transparent
        // and read-only makes it read like a label.
        accuracyPane.setPreferredSize(new Dimension(500, 100));
        accuracyPane.setOpaque(false);
        accuracyPane.setEditable(false);
        accuracyPane.setContentType("text/html");
        accuracyPane.setText(ADUIUtil.getMessageString("accuracyDescript"));

        // The HTML text gets the look-and-feel label font family at 12 points.
        // setCharacterAttributes over the whole document length with replace false merges these
        // into the markup's own styles instead of wiping them. The same attribute set is reused
        // for the performance text.
        String fontFamily = ((Font)UIManager.get("Label.font")).getFamily();
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attr, fontFamily);
        StyleConstants.setFontSize(attr, 12);
        StyledDocument accuracyDoc = (StyledDocument)accuracyPane.getDocument();
        accuracyDoc.setCharacterAttributes(0, accuracyDoc.getLength(), attr, false);

        gridbag.setConstraints(accuracyPane, cons);

        controlPanel.add(accuracyPane);


        cons.gridx = 0;
        cons.gridy = 3;
        gridbag.setConstraints(performanceButton, cons);
        controlPanel.add(performanceButton);


        cons.gridx = 0;
        cons.gridy = 4;

        JTextPane performancePane = new JTextPane();
        performancePane.setPreferredSize(new Dimension(500, 100));
        performancePane.setOpaque(false);
        performancePane.setEditable(false);
        performancePane.setContentType("text/html");
        performancePane.setText(ADUIUtil.getMessageString("performanceDescript"));

        StyledDocument performanceDoc = (StyledDocument)performancePane.getDocument();
        performanceDoc.setCharacterAttributes(0, performanceDoc.getLength(), attr, false);

        gridbag.setConstraints(performancePane, cons);

        controlPanel.add(performancePane);


        //create the button panel

        JPanel buttonPanel = new JPanel();

        GridBagLayout buttonGridbag = new GridBagLayout();
        GridBagConstraints buttonCons = new GridBagConstraints();

        buttonPanel.setLayout(buttonGridbag);


        buttonCons.fill = GridBagConstraints.NONE;
        // Help sits in column 2 at the right edge. Extra width is split by weight 3:2:1 over OK,
        // Cancel and Help, so with OK anchored east and Cancel anchored west those two meet at
        // their shared cell border while Help is pushed right.
        buttonCons.gridx = 2;
        buttonCons.gridy = 0;
        buttonCons.weightx = 1.0;
        buttonCons.anchor = GridBagConstraints.EAST;
        // The icon is loaded from Images/helpIcon.gif relative to this class's package on the
        // class path.
        helpButton = new JButton(new ImageIcon(this.getClass().getResource("Images/helpIcon.gif")));
        helpButton.setPreferredSize(new Dimension(30,30));
        buttonGridbag.setConstraints(helpButton, buttonCons);
        buttonPanel.add(helpButton);

        buttonCons.gridx = 0;
        buttonCons.weightx = 3.0;
        buttonCons.anchor = GridBagConstraints.EAST;
        okButton = new JButton(ADUIUtil.getMessageString("okButton"));
        buttonGridbag.setConstraints(okButton, buttonCons);
        buttonPanel.add(okButton);


        buttonCons.gridx = 1;
        buttonCons.weightx = 2.0;
        buttonCons.anchor = GridBagConstraints.WEST;
        cancelButton = new JButton(ADUIUtil.getMessageString("cancelButton"));
        buttonGridbag.setConstraints(cancelButton, buttonCons);
        buttonPanel.add(cancelButton);

        //add the two panels to content

        JPanel mainPanel = new JPanel();
        // Stacks the options panel above the button row with a 6 pixel margin on every side.
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.setBorder(new EmptyBorder(6,6,6,6));
        mainPanel.add(controlPanel);
        mainPanel.add(buttonPanel);


        content.add(mainPanel);

        //action listener for the buttons
        ActionListener actionListener = new MyActionListener();
        helpButton.addActionListener(actionListener);
        okButton.addActionListener(actionListener);
        cancelButton.addActionListener(actionListener);


        // Escape is bound on the root pane, so it works whichever component of the dialog has
        // the keyboard focus.
        getRootPane().registerKeyboardAction(new ActionListener(){
            public void actionPerformed(ActionEvent e) {

                    // Escape acts like Cancel: the selection saved by storeData is put back before
                    // hiding.
                    DefTimeControlDialog.this.restoreData();
                    DefTimeControlDialog.this.setVisible(false);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

    }

     /**
     * Action listener for the HELP, OK and CANCEL buttons
     */
    class MyActionListener implements ActionListener {
        /**
         * Help opens the time-control help topic with this dialog as parent and leaves the dialog
         * open. OK keeps whatever is selected, Cancel rolls back to the stored selection, and both
         * then hide the dialog, which lets a blocked modal setVisible call return.
         */
        public void actionPerformed(ActionEvent e){
            if(helpButton == e.getSource()){
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("TIME_CONTROL_TOPIC"), DefTimeControlDialog.this);
            }
            else{
                if(okButton == e.getSource()){

                }
                else if(cancelButton == e.getSource()){
                    restoreData();
                }

                DefTimeControlDialog.this.setVisible(false);
            }
        }
    }

    /**
     * Returns the time control mode selected by user. It is an integer. ACCURACY = 0, PERFORMANCE = 1.
     * @return the time control mode selected by user.
     */
    public int getTimeControlMode(){
        // The mode comes from the selected button's action command: accuracy gives 0, performance
        // gives 1.
        String mode = controlGroup.getSelection().getActionCommand();
        return Integer.parseInt(mode);
    }

    /**
     * Returns true if the accuracy time control mode is selected, otherwise, returns false.
     * @return true if the accuracy time control mode is selected, otherwise, returns false.
     */
    public boolean isTimeControlAccuracy(){
        // True only for mode 0, so performance, mode 1, yields false.
        if(getTimeControlMode() == 0){
            return true;
        }

        return false;
    }

    /**
     * Stores data
     */
    public void storeData(){
        // Remembers the current selection, for example "1" when performance is chosen, so a later
        // Cancel or Escape can restore it.
        this.oldSelectedItem = controlGroup.getSelection().getActionCommand();
    }

    /**
     * Restores data
     */
    public void restoreData(){
        // Any stored value other than "0" selects performance; selecting either button makes the
        // group clear the other.
        if(oldSelectedItem.equals("0")){
            this.accuracyButton.setSelected(true);
        }
        else{
            this.performanceButton.setSelected(true);
        }
    }

}
