/*
 * Lets the user choose which data to export and where to write it, then turns those choices into
 * an ExportSpec. The upper block has four independent outputs: event triggers, state membership,
 * segment membership and rejected transactions. Each has its own check box and file name. The
 * lower block has four check boxes that share one file name and an optional list of primary keys.
 * The update methods fill the combos from the application, and storeData snapshots every input so
 * that restoreData can undo edits on Cancel or Escape. The OK handler validates the inputs and
 * makes the file names absolute before hiding the dialog, and getExportSpec reads the controls
 * into a fresh ExportSpec.
 */
package com.brirelio.adui;

import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.datamodel.CustomerVariablesManager;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.GlobalVariablesManager;
import com.brirelio.adc.datamodel.VariableDefinition;
import com.brirelio.adc.map.BehaviorMap;
import com.brirelio.adc.runutils.ExportEventTriggerList;
import com.brirelio.adc.runutils.ExportMessage;
import com.brirelio.adc.runutils.ExportMessageField;
import com.brirelio.adc.runutils.ExportPrimaryKeyList;
import com.brirelio.adc.runutils.ExportSegmentList;
import com.brirelio.adc.runutils.ExportSpec;
import com.brirelio.adc.runutils.ExportStateList;
import com.brirelio.adc.runutils.exceptions.RunModeException;
import com.brirelio.adc.segments.SegmentManager;
import com.brirelio.adc.triggers.EventTriggerManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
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
 * The four combos are empty after construction. They only get entries when updateEventTriggers,
 * updateStates, updateSegments and updateVariables run, and the OK validation and getExportSpec
 * read whatever those calls left selected.
 */
public class DefExportDataDialog extends JDialog
{
    /**
     * Kept as the parent window for the file chooser opened by the browse buttons.
     */
    private Frame owner;
    private Application app;
    /**
     * Replaced by a new instance on every getExportSpec call, so the value passed to the
     * constructor lasts only until the first such call.
     */
    private ExportSpec exportSpec;

    /**
     * Event-trigger row. setUpperGroupEnabled(0, ...) enables the combo, label, field and button
     * together, and leaves the check box itself untouched.
     */
    private JCheckBox triggerCheck;
    private JComboBox triggerCombo;
    private JLabel triggerLabel;
    private JTextField triggerField;
    private JButton triggerButton;

    private JCheckBox stateCheck;
    private JComboBox stateCombo;
    private JLabel stateLabel;
    private JTextField stateField;
    private JButton stateButton;

    private JCheckBox segmentCheck;
    private JComboBox segmentCombo;
    private JLabel segmentLabel;
    private JTextField segmentField;
    private JButton segmentButton;

    /**
     * Rejected-transaction row, group 3. It has no combo because this output takes only a file
     * name.
     */
    private JCheckBox rejectedCheck;
    private JLabel rejectedLabel;
    private JTextField rejectedField;
    private JButton rejectedButton;

    /**
     * Lower block. Any of the four content check boxes turns on the shared file name and the All
     * box. The key area is used only while All is unchecked.
     */
    private JCheckBox currentStatesCheck;
    private JCheckBox currentSegmentsCheck;
    private JCheckBox pathCheck;
    private JCheckBox variablesCheck;
    private JComboBox variablesCombo;
    /**
     * Comma-separated primary keys. getExportSpec reads them only when allCheck is cleared.
     */
    private JTextArea primaryKeysArea;
    private JCheckBox allCheck;
    /**
     * Read-only HTML caption beside the key area. It is not an input and is not stored by
     * storeData.
     */
    private JTextPane primaryKeysPane;
    private JLabel primaryKeysHint;
    private JLabel lowerFilenameLabel;
    private JTextField lowerFilenameField;
    private JButton lowerBrowseButton;

    private JButton helpButton;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * Snapshot written by storeData and read back by restoreData. If storeData has not run, these
     * hold Java defaults: false for the flags and null for the strings.
     */
    private boolean oldTriggerSelected;
    private String oldTriggerValue;
    private String oldTriggerFile;

    private boolean oldStateSelected;
    private String oldStateValue;
    private String oldStateFile;

    private boolean oldSegmentSelected;
    private String oldSegmentValue;
    private String oldSegmentFile;

    private boolean oldRejectedSelected;
    private String oldRejectedFile;

    private boolean oldCurrentStatesSelected;
    private boolean oldCurrentSegmentsSelected;
    private boolean oldPathSelected;
    private boolean oldVariablesSelected;
    private String oldVariableValue;
    private String oldLowerFile;
    private boolean oldAllSelected;
    private String oldPrimaryKeys;

    /**
     * Builds the controls, then puts the dialog in its "nothing chosen" state: every upper group's
     * inputs are off and the lower block's dependent inputs are off.
     */
    public DefExportDataDialog(Frame owner, boolean modal, Application app, ExportSpec exportSpec)
    {
        super(owner, ADUIUtil.getMessageString("defExportDataTitle"), modal);
        this.owner = owner;
        this.app = app;
        this.exportSpec = exportSpec;
        init();
        // Indexes 0 to 3 are the trigger, state, segment and rejected groups. setUpperGroupEnabled
        // ignores any other value.
        for(int i = 0; i < 4; i++)
        {
            setUpperGroupEnabled(i, false);
        }
        // All starts ticked and greyed out. The key area therefore stays off, and
        // setLowerGroupItems enables the All box once a lower check box is ticked.
        allCheck.setSelected(true);
        allCheck.setEnabled(false);
        primaryKeysArea.setEnabled(false);
        primaryKeysHint.setEnabled(false);
        variablesCombo.setEnabled(false);
        lowerFilenameLabel.setEnabled(false);
        lowerFilenameField.setEnabled(false);
        lowerBrowseButton.setEnabled(false);
    }

    /**
     * Builds three panels (upper, lower, buttons), stacks them under a title and wires the
     * listeners. Every control field is created here, so the constructor's enabling calls must
     * come after this call.
     */
    private void init()
    {
        setResizable(false);
        Container content = getContentPane();
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        EtchedBorder outerBorder = new EtchedBorder();
        EmptyBorder innerBorder = new EmptyBorder(5,5,5,5);
        CompoundBorder border = new CompoundBorder(outerBorder, innerBorder);

     //Build upper panel
        JPanel upperPanel = new JPanel();
        upperPanel.setBorder(border);
        GridBagLayout upperGridbag = new GridBagLayout();
        GridBagConstraints upperCons = new GridBagConstraints();
        upperPanel.setLayout(upperGridbag);
        upperCons.fill = GridBagConstraints.HORIZONTAL;
        upperCons.gridx = 0;
        upperCons.gridy = 0;
        triggerCheck = new JCheckBox(ADUIUtil.getMessageString("eventTriggers"));
        // Only the first check box gets a preferred width. GridBagLayout sizes a column to its
        // widest cell, so the later check boxes in column 0 line up with it.
        triggerCheck.setPreferredSize(new Dimension(150, 25));
        upperGridbag.setConstraints(triggerCheck, upperCons);
        upperPanel.add(triggerCheck);
        upperCons.gridx = 1;
        // The insets pad only the combo cell. They are reset before the label so that label, field
        // and button sit without that spacing.
        upperCons.insets = new Insets(2,5,2,10);
        triggerCombo = new JComboBox();
        triggerCombo.setPreferredSize(new Dimension(200, 25));
        upperGridbag.setConstraints(triggerCombo, upperCons);
        upperPanel.add(triggerCombo);
        upperCons.insets = new Insets(0,0,0,0);
        upperCons.gridx = 2;
        // ipadx is never reset on this constraints object, so every later cell in the upper panel
        // also gets 2 extra pixels of internal width.
        upperCons.ipadx = 2;
        triggerLabel = new JLabel(ADUIUtil.getMessageString("filenameLabel"));
        upperGridbag.setConstraints(triggerLabel, upperCons);
        upperPanel.add(triggerLabel);
        upperCons.gridx = 3;
        // The trigger field is 25 columns while the others are 20. Column 3 takes the widest, so
        // all four fields end up the same width.
        triggerField = new JTextField(25);
        upperGridbag.setConstraints(triggerField, upperCons);
        upperPanel.add(triggerField);
        upperCons.gridx = 4;
        triggerButton = new JButton(ADUIUtil.getMessageString("browseButton"));
        upperGridbag.setConstraints(triggerButton, upperCons);
        upperPanel.add(triggerButton);

        upperCons.gridx = 0;
        upperCons.gridy = 1;
        stateCheck = new JCheckBox(ADUIUtil.getMessageString("stateMembership"));
        upperGridbag.setConstraints(stateCheck, upperCons);
        upperPanel.add(stateCheck);
        upperCons.gridx = 1;
        upperCons.insets = new Insets(2,5,2,10);
        stateCombo = new JComboBox();
        stateCombo.setPreferredSize(new Dimension(200, 25));
        upperGridbag.setConstraints(stateCombo, upperCons);
        upperPanel.add(stateCombo);
        upperCons.insets = new Insets(0,0,0,0);
        upperCons.gridx = 2;
        stateLabel = new JLabel(ADUIUtil.getMessageString("filenameLabel"));
        upperGridbag.setConstraints(stateLabel, upperCons);
        upperPanel.add(stateLabel);
        upperCons.gridx = 3;
        stateField = new JTextField(20);
        upperGridbag.setConstraints(stateField, upperCons);
        upperPanel.add(stateField);
        upperCons.gridx = 4;
        stateButton = new JButton(ADUIUtil.getMessageString("browseButton"));
        upperGridbag.setConstraints(stateButton, upperCons);
        upperPanel.add(stateButton);

        upperCons.gridx = 0;
        upperCons.gridy = 2;
        segmentCheck = new JCheckBox(ADUIUtil.getMessageString("segmentMembership"));
        upperGridbag.setConstraints(segmentCheck, upperCons);
        upperPanel.add(segmentCheck);
        upperCons.gridx = 1;
        upperCons.insets = new Insets(2,5,2,10);
        segmentCombo = new JComboBox();
        segmentCombo.setPreferredSize(new Dimension(200, 25));
        upperGridbag.setConstraints(segmentCombo, upperCons);
        upperPanel.add(segmentCombo);
        upperCons.insets = new Insets(0,0,0,0);
        upperCons.gridx = 2;
        segmentLabel = new JLabel(ADUIUtil.getMessageString("filenameLabel"));
        upperGridbag.setConstraints(segmentLabel, upperCons);
        upperPanel.add(segmentLabel);
        upperCons.gridx = 3;
        segmentField = new JTextField(20);
        upperGridbag.setConstraints(segmentField, upperCons);
        upperPanel.add(segmentField);
        upperCons.gridx = 4;
        segmentButton = new JButton(ADUIUtil.getMessageString("browseButton"));
        upperGridbag.setConstraints(segmentButton, upperCons);
        upperPanel.add(segmentButton);

        upperCons.gridx = 0;
        upperCons.gridy = 3;
        rejectedCheck = new JCheckBox(ADUIUtil.getMessageString("rejectedXaction"));
        upperGridbag.setConstraints(rejectedCheck, upperCons);
        upperPanel.add(rejectedCheck);
        // The rejected row skips gridx 1, so row 3 has no cell in the combo column.
        upperCons.insets = new Insets(0,0,0,0);
        upperCons.gridx = 2;
        rejectedLabel = new JLabel(ADUIUtil.getMessageString("filenameLabel"));
        upperGridbag.setConstraints(rejectedLabel, upperCons);
        upperPanel.add(rejectedLabel);
        upperCons.gridx = 3;
        rejectedField = new JTextField(20);
        upperGridbag.setConstraints(rejectedField, upperCons);
        upperPanel.add(rejectedField);
        upperCons.gridx = 4;
        rejectedButton = new JButton(ADUIUtil.getMessageString("browseButton"));
        upperGridbag.setConstraints(rejectedButton, upperCons);
        upperPanel.add(rejectedButton);

    //Build lower panel
        JPanel lowerPanel = new JPanel();
        lowerPanel.setBorder(border);
        GridBagLayout lowerGridbag = new GridBagLayout();
        GridBagConstraints lowerCons = new GridBagConstraints();
        lowerPanel.setLayout(lowerGridbag);
        lowerCons.fill = GridBagConstraints.HORIZONTAL;
        lowerCons.gridx = 0;
        lowerCons.gridy = 0;
        currentStatesCheck = new JCheckBox(ADUIUtil.getMessageString("currentStates"));
        currentStatesCheck.setPreferredSize(new Dimension(150, 25));
        lowerGridbag.setConstraints(currentStatesCheck, lowerCons);
        lowerPanel.add(currentStatesCheck);
        lowerCons.gridx = 1;
        lowerCons.gridy = 0;
        // With anchor EAST and fill NONE the label keeps its natural size against the right of its
        // cell. anchor is never reset afterwards, so every later cell in this panel is also
        // anchored east.
        lowerCons.anchor = GridBagConstraints.EAST;
        lowerCons.fill = GridBagConstraints.NONE;
        JLabel forLabel = new JLabel(ADUIUtil.getMessageString("forLabel"));
        lowerGridbag.setConstraints(forLabel, lowerCons);
        lowerPanel.add(forLabel);
        lowerCons.gridx = 2;
        lowerCons.gridy = 0;
        allCheck = new JCheckBox(ADUIUtil.getMessageString("allLabel"));
        lowerGridbag.setConstraints(allCheck, lowerCons);
        lowerPanel.add(allCheck);
        // fill is restored so the next check box spans its column like the first one.
        lowerCons.fill = GridBagConstraints.HORIZONTAL;

        lowerCons.gridx = 0;
        lowerCons.gridy = 1;
        currentSegmentsCheck = new JCheckBox(ADUIUtil.getMessageString("currentSegments"));
        lowerGridbag.setConstraints(currentSegmentsCheck, lowerCons);
        lowerPanel.add(currentSegmentsCheck);
        lowerCons.gridx = 1;
        lowerCons.gridy = 1;
        lowerCons.anchor = GridBagConstraints.EAST;
        lowerCons.fill = GridBagConstraints.NONE;
        JLabel orLabel = new JLabel(ADUIUtil.getMessageString("orLabel"));
        lowerGridbag.setConstraints(orLabel, lowerCons);
        lowerPanel.add(orLabel);
        lowerCons.gridx = 2;
        // The caption takes column 2, rows 2 and 3, below All. fill is still NONE here, so the
        // pane keeps its 60 by 70 preferred size.
        lowerCons.gridy = 2;
        lowerCons.gridheight = 2;
        primaryKeysPane = new JTextPane();
        primaryKeysPane.setPreferredSize(new Dimension(60, 70));
        primaryKeysPane.setOpaque(false);
        primaryKeysPane.setEditable(false);
        // The HTML content type lets the message text carry markup. The lines below then replace
        // its character styling.
        primaryKeysPane.setContentType("text/html");
        primaryKeysPane.setText(ADUIUtil.getMessageString("primaryKeys"));
        // setCharacterAttributes with replace set to true, over the whole document length, drops
        // the HTML's own character attributes. It applies the Label font family at size 12, so the
        // caption uses the same family as the real labels.
        String fontFamily = ((Font)UIManager.get("Label.font")).getFamily();
        StyledDocument doc = (StyledDocument)primaryKeysPane.getDocument();
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attr, fontFamily);
        StyleConstants.setFontSize(attr, 12);
        doc.setCharacterAttributes(0, doc.getLength(), attr, true);
        lowerGridbag.setConstraints(primaryKeysPane, lowerCons);
        lowerPanel.add(primaryKeysPane);
        lowerCons.fill = GridBagConstraints.HORIZONTAL;
        lowerCons.gridx = 3;
        lowerCons.gridy = 1;
        // The key area covers two columns and three rows. Width and height go back to 1 right
        // after, so later cells are single cells.
        lowerCons.gridwidth = 2;
        lowerCons.gridheight = 3;
        primaryKeysArea = new JTextArea(5, 30);
        primaryKeysArea.setBorder(new EtchedBorder());
        lowerGridbag.setConstraints(primaryKeysArea, lowerCons);
        lowerPanel.add(primaryKeysArea);
        lowerCons.gridwidth = 1;
        lowerCons.gridheight = 1;

        lowerCons.gridx = 0;
        lowerCons.gridy = 2;
        pathCheck = new JCheckBox(ADUIUtil.getMessageString("behaviorPath"));
        lowerGridbag.setConstraints(pathCheck, lowerCons);
        lowerPanel.add(pathCheck);
        lowerCons.gridx = 0;
        lowerCons.gridy = 3;
        variablesCheck = new JCheckBox(ADUIUtil.getMessageString("variables"));
        lowerGridbag.setConstraints(variablesCheck, lowerCons);
        lowerPanel.add(variablesCheck);
        lowerCons.gridx = 1;
        lowerCons.gridy = 3;
        lowerCons.insets = new Insets(2,5,2,10);
        variablesCombo = new JComboBox();
        variablesCombo.setPreferredSize(new Dimension(200, 25));
        lowerGridbag.setConstraints(variablesCombo, lowerCons);
        lowerPanel.add(variablesCombo);

        // The 15 pixel bottom inset separates the hint from the file-name row below it.
        lowerCons.insets = new Insets(0,0,15,0);
        lowerCons.gridx = 3;
        lowerCons.gridy = 4;
        primaryKeysHint = new JLabel(ADUIUtil.getMessageString("primaryKeysHint"));
        lowerGridbag.setConstraints(primaryKeysHint, lowerCons);
        lowerPanel.add(primaryKeysHint);

        lowerCons.insets = new Insets(0,0,0,0);
        // The shared file-name row starts at column 2, leaving columns 0 and 1 of row 5 empty.
        lowerCons.gridx = 2;
        lowerCons.gridy = 5;
        lowerFilenameLabel = new JLabel(ADUIUtil.getMessageString("filenameLabel"));
        lowerGridbag.setConstraints(lowerFilenameLabel, lowerCons);
        lowerPanel.add(lowerFilenameLabel);
        lowerCons.gridx = 3;
        lowerFilenameField = new JTextField(25);
        lowerGridbag.setConstraints(lowerFilenameField, lowerCons);
        lowerPanel.add(lowerFilenameField);
        lowerCons.gridx = 4;
        lowerBrowseButton = new JButton(ADUIUtil.getMessageString("browseButton"));
        lowerGridbag.setConstraints(lowerBrowseButton, lowerCons);
        lowerPanel.add(lowerBrowseButton);

    //Build button panel
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(new EmptyBorder(5,0,0,0));
        GridBagLayout buttonGridbag = new GridBagLayout();
        GridBagConstraints buttonCons = new GridBagConstraints();
        buttonPanel.setLayout(buttonGridbag);
        buttonCons.fill = GridBagConstraints.NONE;
        // Help is placed at gridx 2 even though it is added first. Grid position, not add order,
        // decides where it appears.
        buttonCons.gridx = 2;
        buttonCons.gridy = 0;
        // Extra width is split 3:2:1 between OK, Cancel and Help. For example, 60 spare pixels
        // give OK's cell 30, Cancel's 20 and Help's 10. OK anchored east and Cancel anchored west
        // pull those two together, while Help sits at the right edge.
        buttonCons.weightx = 1;
        buttonCons.anchor = GridBagConstraints.EAST;
        // getResource resolves "Images/helpIcon.gif" relative to this class's package.
        helpButton = new JButton(new ImageIcon(getClass().getResource("Images/helpIcon.gif")));
        helpButton.setPreferredSize(new Dimension(30, 30));
        buttonGridbag.setConstraints(helpButton, buttonCons);
        buttonPanel.add(helpButton);
        buttonCons.gridx = 0;
        buttonCons.weightx = 3;
        buttonCons.anchor = GridBagConstraints.EAST;
        okButton = new JButton(ADUIUtil.getMessageString("okButton"));
        buttonGridbag.setConstraints(okButton, buttonCons);
        buttonPanel.add(okButton);
        buttonCons.gridx = 1;
        buttonCons.weightx = 2;
        buttonCons.anchor = GridBagConstraints.WEST;
        cancelButton = new JButton(ADUIUtil.getMessageString("cancelButton"));
        buttonGridbag.setConstraints(cancelButton, buttonCons);
        buttonPanel.add(cancelButton);

    //Build main panel
        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(new EmptyBorder(6,6,6,6));
        mainPanel.setLayout(new BorderLayout());
        JLabel titleLabel = new JLabel(ADUIUtil.getMessageString("exportDataTitle"));
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 16));
        mainPanel.add(titleLabel, BorderLayout.NORTH);
        JPanel subPanel = new JPanel();
        subPanel.setLayout(new BoxLayout(subPanel, BoxLayout.Y_AXIS));
        subPanel.add(upperPanel);
        subPanel.add(lowerPanel);
        subPanel.add(buttonPanel);
        mainPanel.add(subPanel, BorderLayout.CENTER);

        content.add(mainPanel);

    //Add listeners
        UpperCheckBoxListener upperCheckBoxListener = new UpperCheckBoxListener();
        triggerCheck.addActionListener(upperCheckBoxListener);
        stateCheck.addActionListener(upperCheckBoxListener);
        segmentCheck.addActionListener(upperCheckBoxListener);
        rejectedCheck.addActionListener(upperCheckBoxListener);

        LowerCheckBoxListener lowerCheckBoxListener = new LowerCheckBoxListener();
        currentStatesCheck.addActionListener(lowerCheckBoxListener);
        currentSegmentsCheck.addActionListener(lowerCheckBoxListener);
        pathCheck.addActionListener(lowerCheckBoxListener);
        variablesCheck.addActionListener(lowerCheckBoxListener);
        allCheck.addActionListener(lowerCheckBoxListener);

        BrowseButtonListener browseListener = new BrowseButtonListener();
        triggerButton.addActionListener(browseListener);
        stateButton.addActionListener(browseListener);
        segmentButton.addActionListener(browseListener);
        rejectedButton.addActionListener(browseListener);
        lowerBrowseButton.addActionListener(browseListener);

        MyActionListener actionListener = new MyActionListener();
        helpButton.addActionListener(actionListener);
        okButton.addActionListener(actionListener);
        cancelButton.addActionListener(actionListener);

        // Escape has two routes. This key listener fires only while the dialog itself holds
        // keyboard focus; the root-pane action below fires while any component in the window is
        // focused. Both undo edits through restoreData before hiding.
        addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
                {
                    restoreData();
                    setVisible(false);
                }
            }
        });
        getRootPane().registerKeyboardAction(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                restoreData();
                setVisible(false);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * item selects one upper group: 0 trigger, 1 state, 2 segment, 3 rejected. The group's check
     * box is never changed here, so the user can always switch the group back on.
     */
    private void setUpperGroupEnabled(int item, boolean flag)
    {
        switch(item)
        {
            case 0:
                triggerCombo.setEnabled(flag);
                triggerLabel.setEnabled(flag);
                triggerField.setEnabled(flag);
                triggerButton.setEnabled(flag);
                break;
            case 1:
                stateCombo.setEnabled(flag);
                stateLabel.setEnabled(flag);
                stateField.setEnabled(flag);
                stateButton.setEnabled(flag);
                break;
            case 2:
                segmentCombo.setEnabled(flag);
                segmentLabel.setEnabled(flag);
                segmentField.setEnabled(flag);
                segmentButton.setEnabled(flag);
                break;
            case 3:
                rejectedLabel.setEnabled(flag);
                rejectedField.setEnabled(flag);
                rejectedButton.setEnabled(flag);
                break;
        }
    }

    /**
     * Recomputes the lower block from its four content check boxes. For example, with only the
     * path box ticked, flag is true, so All and the file-name label, field and browse button come
     * on. The key area and hint also come on, but only if All is clear.
     */
    private void setLowerGroupItems()
    {
        boolean flag = false;
        if(currentStatesCheck.isSelected() || currentSegmentsCheck.isSelected() || pathCheck.isSelected() || variablesCheck.isSelected())
        {
            flag = true;
        }
        allCheck.setEnabled(flag);
        lowerFilenameLabel.setEnabled(flag);
        lowerFilenameField.setEnabled(flag);
        lowerBrowseButton.setEnabled(flag);
        // While All is ticked, the key area keeps its current enabled state. The All branch of
        // LowerCheckBoxListener and restoreData are what switch it.
        if(!allCheck.isSelected())
        {
            primaryKeysArea.setEnabled(flag);
            primaryKeysHint.setEnabled(flag);
        }
    }

    /**
     * Refills the trigger combo while keeping the user's choice. Item 0 is a placeholder that the
     * OK handler treats as unfilled. Item 1 is "(All)", which getExportSpec expands to every
     * trigger name. The names follow in the manager's order. Nothing changes when app is null.
     */
    public void updateEventTriggers()
    {
        if(app == null)
        {
            return;
        }
        EventTriggerManager triggerManager = app.getEventTriggerManager();
        Vector names = ADUIUtil.arrayToVector(triggerManager.getEventTriggerDefinitionNames());
        // The selection must be read before removeAllItems clears the model.
        String name = (String)triggerCombo.getSelectedItem();
        triggerCombo.removeAllItems();
        triggerCombo.addItem(ADUIUtil.getMessageString("initTriggersComboItem"));
        triggerCombo.addItem("(All)");
        for(int i = 0; i < names.size(); i++)
        {
            triggerCombo.addItem(names.get(i));
        }
        // name is null when nothing was selected, for example on the first fill; the placeholder
        // is then chosen. Otherwise the old entry is matched by equality, and a name no longer in
        // the list is not selected.
        if(name == null)
        {
            triggerCombo.setSelectedIndex(0);
        }
        else
        {
            triggerCombo.setSelectedItem(name);
        }
    }

    /**
     * Same refill pattern as updateEventTriggers, with state names taken from the application's
     * behaviour map.
     */
    public void updateStates()
    {
        if(app == null)
        {
            return;
        }
        BehaviorMap behaviorMap = app.getBehaviorMap();
        Vector names = ADUIUtil.arrayToVector(behaviorMap.getStateNames());
        String name = (String)stateCombo.getSelectedItem();
        stateCombo.removeAllItems();
        stateCombo.addItem(ADUIUtil.getMessageString("initStateComboItem"));
        stateCombo.addItem("(All)");
        for(int i = 0; i < names.size(); i++)
        {
            stateCombo.addItem(names.get(i));
        }
        if(name == null)
        {
            stateCombo.setSelectedIndex(0);
        }
        else
        {
            stateCombo.setSelectedItem(name);
        }
    }

    /**
     * Same refill pattern as updateEventTriggers, with segment names taken from the segment
     * manager.
     */
    public void updateSegments()
    {
        if(app == null)
        {
            return;
        }
        SegmentManager segManager = app.getSegmentManager();
        Vector names = ADUIUtil.arrayToVector(segManager.getSegmentNames());
        String name = (String)segmentCombo.getSelectedItem();
        segmentCombo.removeAllItems();
        segmentCombo.addItem(ADUIUtil.getMessageString("initSegmentComboItem"));
        segmentCombo.addItem("(All)");
        for(int i = 0; i < names.size(); i++)
        {
            segmentCombo.addItem(names.get(i));
        }
        if(name == null)
        {
            segmentCombo.setSelectedIndex(0);
        }
        else
        {
            segmentCombo.setSelectedItem(name);
        }
    }

    /**
     * Fills the variables combo in this order: placeholder, "(All)", long-term variables from the
     * "ltVariables" data strings, customer variables except the primary key, then global
     * variables. The data model is read from ADUI.app; the app field is only checked for null.
     */
    public void updateVariables()
    {
        if(app == null)
        {
            return;
        }
        // Suffixes for trend variables. A trend variable named spend with suffixes avg and max
        // appears as "spend.avg" and "spend.max", never as bare "spend".
        Vector trendProperties = ADUIUtil.getDataStrings("trendProperties");
        DataModel dataModel = ADUI.app.getDataModel();
        String selectedName = (String)variablesCombo.getSelectedItem();
        variablesCombo.removeAllItems();
        variablesCombo.addItem(ADUIUtil.getMessageString("initVariablesComboItem"));
        variablesCombo.addItem("(All)");
        Vector names = ADUIUtil.getDataStrings("ltVariables");
        for(int i = 0; i < names.size(); i++)
        {
            variablesCombo.addItem(names.get(i));
        }
        CustomerVariablesManager custVarManager = dataModel.getCustomerVariablesManager();
        String primaryKey = custVarManager.getPrimaryKeyVariableName();
        names = ADUIUtil.arrayToVector(custVarManager.getVariableNames());
        // flag stays false until the primary-key name is seen. That entry is skipped, and every
        // later name is added without comparing. With key id, [id, age, score] adds age and score,
        // and [age, id, score] adds age and then score.
        boolean flag = false;
        for(int i = 0; i < names.size(); i++)
        {
            String name = (String)names.get(i);
            // The type string decides expansion. Only a definition whose type equals
            // "TrendVarDefinition" (ignoring case) is split into one entry per trend suffix.
            VariableDefinition varDef = dataModel.findVariableByName(name);
            if(flag)
            {
                if(varDef.getType().equalsIgnoreCase("TrendVarDefinition"))
                {
                    for(int j = 0; j < trendProperties.size(); j++)
                    {
                        variablesCombo.addItem(name + "." + trendProperties.get(j));
                    }
                }
                else
                {
                    variablesCombo.addItem(name);
                }
            }
            else if(!names.get(i).equals(primaryKey))
            {
                if(varDef.getType().equalsIgnoreCase("TrendVarDefinition"))
                {
                    for(int j = 0; j < trendProperties.size(); j++)
                    {
                        variablesCombo.addItem(name + "." + trendProperties.get(j));
                    }
                }
                else
                {
                    variablesCombo.addItem(name);
                }
            }
            else
            {
                flag = true;
            }
        }
        // Global variables get the same trend expansion but no primary-key check.
        GlobalVariablesManager globalVarManager = dataModel.getGlobalVariablesManager();
        names = ADUIUtil.arrayToVector(globalVarManager.getVariableNames());
        for(int i = 0; i < names.size(); i++)
        {
            String name = (String)names.get(i);
            VariableDefinition varDef = dataModel.findVariableByName(name);
            if(varDef.getType().equalsIgnoreCase("TrendVarDefinition"))
            {
                for(int j = 0; j < trendProperties.size(); j++)
                {
                    variablesCombo.addItem(name + "." + trendProperties.get(j));
                }
            }
            else
            {
                variablesCombo.addItem(name);
            }
        }
        // Keeps the earlier choice when it is still listed, as in the other update methods.
        if(selectedName == null)
        {
            variablesCombo.setSelectedIndex(0);
        }
        else
        {
            variablesCombo.setSelectedItem(selectedName);
        }

    }

    /**
     * Builds a new ExportSpec from the current controls and stores it in exportSpec. Each ticked
     * upper group adds its own output, and the lower block adds at most one customer query. Names
     * for "(All)" come from ADUI.app at call time, not from the combo contents.
     */
    public ExportSpec getExportSpec() throws RunModeException
    {
        exportSpec = new ExportSpec();
        DataModel dataModel = ADUI.app.getDataModel();

    //get primary key
        CustomerVariablesManager custVarManager = dataModel.getCustomerVariablesManager();
        String primaryKey = custVarManager.getPrimaryKeyVariableName();
        // A message holding only the primary-key field. Both the state and segment queries below
        // share it, so those outputs carry just the key per record.
        ExportMessage variables = new ExportMessage();
        variables.addField(new ExportMessageField(primaryKey));

    //set trigger info
        if(triggerCheck.isSelected())
        {
            // File.getAbsolutePath resolves a relative name against the process working directory.
            // When the OK handler accepted the name, it has already rewritten the field against
            // default.folder, and this leaves it unchanged.
            File outFile = new File(triggerField.getText());
            String item = (String)triggerCombo.getSelectedItem();
            ExportEventTriggerList etList = new ExportEventTriggerList();

            // "(All)" expands to the full current list. Arrays.sort orders the returned array in
            // place. Any other selection is added as one name.
            if(item.equals("(All)"))
            {
                EventTriggerManager triggerManager = ADUI.app.getEventTriggerManager();
                String[] triggers = triggerManager.getEventTriggerDefinitionNames();
                Arrays.sort(triggers);
                etList.addNames(triggers);
            }
            else
            {
                etList.addName(item);
            }
            exportSpec.addEventTrigger(outFile.getAbsolutePath(), etList);
        }

    //set state info
        if(stateCheck.isSelected())
        {
            File outFile = new File(stateField.getText());
            String item = (String)stateCombo.getSelectedItem();
            ExportStateList stateList = new ExportStateList();

            // Same expansion as triggers, taking state names from the behaviour map.
            if(item.equals("(All)"))
            {
                BehaviorMap map = ADUI.app.getBehaviorMap();
                String[] states = map.getStateNames();
                Arrays.sort(states);
                stateList.addNames(states);
            }
            else
            {
                stateList.addName(item);
            }
            exportSpec.addStateQuery(outFile.getAbsolutePath(), stateList, variables, null);
        }

    //set segment info
        if(segmentCheck.isSelected())
        {
            File outFile = new File(segmentField.getText());
            String item = (String)segmentCombo.getSelectedItem();
            ExportSegmentList segmentList = new ExportSegmentList();

            // Same expansion as triggers, taking segment names from the segment manager.
            if(item.equals("(All)"))
            {
                SegmentManager segmentManager = ADUI.app.getSegmentManager();
                String[] segments = segmentManager.getSegmentNames();
                Arrays.sort(segments);
                segmentList.addNames(segments);
            }
            else
            {
                segmentList.addName(item);
            }
            exportSpec.addSegmentQuery(outFile.getAbsolutePath(), segmentList, variables, null);
        }

    //set rejected transaction info
        if(rejectedCheck.isSelected())
        {
            // Rejected transactions need no name list, only the target path and a true flag.
            File outFile = new File(rejectedField.getText());
            exportSpec.setTxnResponse(outFile.getAbsolutePath(), true);
        }

    //set current states, current segments, or path info
        boolean currentStatesSelected = currentStatesCheck.isSelected();
        boolean currentSegmentsSelected = currentSegmentsCheck.isSelected();
        boolean pathSelected = pathCheck.isSelected();
        boolean variablesSelected = variablesCheck.isSelected();
        ExportMessage customerQueryVariables = new ExportMessage();
        ExportPrimaryKeyList pkList = new ExportPrimaryKeyList();

        // The lower block yields one customer query only if at least one of its four boxes is
        // ticked. With none ticked, the shared file name and keys are ignored.
        if(pathSelected || currentStatesSelected || currentSegmentsSelected || variablesSelected)
        {
            //set variables info
            if(variablesCheck.isSelected())
            {
                String item = (String)variablesCombo.getSelectedItem();
                ExportMessageField field;
                // "(All)" lists raw names: long-term variables, every customer variable including
                // the primary key, then globals. Unlike the combo, trend variables are not
                // expanded into suffixed entries here.
                if(item.equals("(All)"))
                {
                //add long term variables
                    Vector names = ADUIUtil.getDataStrings("ltVariables");
                    for(int i = 0; i < names.size(); i++)
                    {
                        field = new ExportMessageField((String)names.get(i));
                        customerQueryVariables.addField(field);
                    }
                //add customer variables
                    names = ADUIUtil.arrayToVector(custVarManager.getVariableNames());
                    for(int i = 0; i < names.size(); i++)
                    {
                        field = new ExportMessageField((String)names.get(i));
                        customerQueryVariables.addField(field);
                    }
                //add global variables
                    GlobalVariablesManager globalVarManager = dataModel.getGlobalVariablesManager();
                    names = ADUIUtil.arrayToVector(globalVarManager.getVariableNames());
                    for(int i = 0; i < names.size(); i++)
                    {
                        field = new ExportMessageField((String)names.get(i));
                        customerQueryVariables.addField(field);
                    }
                }
                else
                {
                    // A single choice sends the primary key first and then the chosen entry, which
                    // may be a "name.suffix" string built by updateVariables.
                    customerQueryVariables.addField(new ExportMessageField(primaryKey));
                    customerQueryVariables.addField(new ExportMessageField(item));
                }
            }
            else
            {
                // With the variables box clear, the query still carries the primary key, so rows
                // for states, segments or path stay keyed.
                customerQueryVariables.addField(new ExportMessageField(primaryKey));
            }

            //set the primary keys for the variable export file
            if(!allCheck.isSelected())
            {
                StringTokenizer st = new StringTokenizer(primaryKeysArea.getText(), ",");
                while(st.hasMoreTokens()) 
                {
                    String key = st.nextToken();
                    // The emptiness test runs on the raw token. trim then strips only leading and
                    // trailing whitespace.
                    if(ADUIUtil.isEmpty(key) == false)
                    {
                        key = key.trim();
                        pkList.addKey(key);
                    }
                }
            }
            File outFile = new File(lowerFilenameField.getText());
            // The path, the three flags, the variable list and the key list go through unchanged.
            // The fourth argument is passed as null.
            exportSpec.addCustomerQuery(outFile.getAbsolutePath(), currentStatesSelected, currentSegmentsSelected, null,
                pathSelected, customerQueryVariables, pkList);
        }
        return exportSpec;
    }

    /**
     * Captures every input's value. restoreData returns to the values from the most recent call.
     * Enabled states are not stored, because restoreData derives them again from the restored
     * values.
     */
    public void storeData()
    {
        oldTriggerSelected = triggerCheck.isSelected();
        oldTriggerValue = (String)triggerCombo.getSelectedItem();
        oldTriggerFile = triggerField.getText();

        oldStateSelected = stateCheck.isSelected();
        oldStateValue = (String)stateCombo.getSelectedItem();
        oldStateFile = stateField.getText();

        oldSegmentSelected = segmentCheck.isSelected();
        oldSegmentValue = (String)segmentCombo.getSelectedItem();
        oldSegmentFile = segmentField.getText();

        oldRejectedSelected = rejectedCheck.isSelected();
        oldRejectedFile = rejectedField.getText();

        oldCurrentStatesSelected = currentStatesCheck.isSelected();
        oldCurrentSegmentsSelected = currentSegmentsCheck.isSelected();
        oldPathSelected = pathCheck.isSelected();
        oldVariablesSelected = variablesCheck.isSelected();
        oldVariableValue = (String)variablesCombo.getSelectedItem();
        oldLowerFile = lowerFilenameField.getText();
        oldAllSelected = allCheck.isSelected();
        oldPrimaryKeys = primaryKeysArea.getText();
    }

    /**
     * Puts back the values from storeData, then rebuilds which controls are enabled. setSelected
     * on a check box fires no ActionEvent, so the listeners that normally do this never run.
     */
    public void restoreData()
    {
        triggerCheck.setSelected(oldTriggerSelected);
        // If the stored value is no longer in the combo, setSelectedItem leaves the current
        // selection in place.
        triggerCombo.setSelectedItem(oldTriggerValue);
        triggerField.setText(oldTriggerFile);

        stateCheck.setSelected(oldStateSelected);
        stateCombo.setSelectedItem(oldStateValue);
        stateField.setText(oldStateFile);

        segmentCheck.setSelected(oldSegmentSelected);
        segmentCombo.setSelectedItem(oldSegmentValue);
        segmentField.setText(oldSegmentFile);

        rejectedCheck.setSelected(oldRejectedSelected);
        rejectedField.setText(oldRejectedFile);

        currentStatesCheck.setSelected(oldCurrentStatesSelected);
        currentSegmentsCheck.setSelected(oldCurrentSegmentsSelected);
        pathCheck.setSelected(oldPathSelected);
        variablesCheck.setSelected(oldVariablesSelected);
        variablesCombo.setSelectedItem(oldVariableValue);
        lowerFilenameField.setText(oldLowerFile);
        allCheck.setSelected(oldAllSelected);
        primaryKeysArea.setText(oldPrimaryKeys);

        // Each upper group's inputs follow its restored check box.
        setUpperGroupEnabled(0, oldTriggerSelected);
        setUpperGroupEnabled(1, oldStateSelected);
        setUpperGroupEnabled(2, oldSegmentSelected);
        setUpperGroupEnabled(3, oldRejectedSelected);
        setLowerGroupItems();
        // The variables combo follows its check box alone, as in LowerCheckBoxListener.
        variablesCombo.setEnabled(variablesCheck.isSelected());
        // The key area and hint follow All alone, overriding what setLowerGroupItems set. With All
        // clear they are enabled even when no lower content box is ticked.
        boolean flag = !allCheck.isSelected();
        primaryKeysArea.setEnabled(flag);
        primaryKeysHint.setEnabled(flag);
    }

    /**
     * Resolves a relative name against the "default.folder" property and returns absolute names
     * unchanged. With default.folder "/data", "out.txt" becomes "/data/out.txt".
     */
    private String getAbsolutePath(String fileName)
    {
        File file = new File(fileName);
        if(!file.isAbsolute())
        {
            file = new File(ADUIUtil.getAdeProperty("default.folder"), fileName);
        }
        return file.toString();
    }

    /**
     * Maps each upper check box to its group index and enables or disables that group's inputs to
     * match the box.
     */
    class UpperCheckBoxListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if(triggerCheck == e.getSource())
            {
                setUpperGroupEnabled(0, triggerCheck.isSelected());
            }
            else if(stateCheck == e.getSource())
            {
                setUpperGroupEnabled(1, stateCheck.isSelected());
            }
            else if(segmentCheck == e.getSource())
            {
                setUpperGroupEnabled(2, segmentCheck.isSelected());
            }
            else if(rejectedCheck == e.getSource())
            {
                setUpperGroupEnabled(3, rejectedCheck.isSelected());
            }
        }
    }

    /**
     * Any lower check box first recomputes the shared inputs. The variables and All boxes then get
     * extra handling of their own.
     */
    class LowerCheckBoxListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            setLowerGroupItems();
            if(variablesCheck == e.getSource())
            {
                variablesCombo.setEnabled(variablesCheck.isSelected());
            }
            if(allCheck == e.getSource())
            {
                boolean flag = !allCheck.isSelected();
                primaryKeysArea.setEnabled(flag);
                primaryKeysHint.setEnabled(flag);
                // Clearing All moves focus into the key area so keys can be typed at once.
                if(flag)
                {
                    primaryKeysArea.requestFocus();
                }
            }
        }
    }

    /**
     * Opens a new chooser per click, starting at ADUI.file's absolute path, with files and
     * directories both selectable. Cancelling the chooser leaves the target field unchanged.
     */
    class BrowseButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            JFileChooser chooser = new JFileChooser(ADUI.file.getAbsolutePath());
            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            int retValue = chooser.showDialog(owner, "Select");
            if(retValue == JFileChooser.APPROVE_OPTION)
            {
                File openFile = chooser.getSelectedFile();
                String filename = openFile.toString();
                // The cast holds because this listener is registered only on the five browse
                // buttons.
                JButton button = (JButton)e.getSource();
                if(button == triggerButton)
                {
                    // An existing directory gets a fixed file name inside it. An existing file, or
                    // a name that does not exist yet, is used as returned.
                    if(openFile.exists())
                    {
                        if(openFile.isDirectory())
                        {
                            triggerField.setText(filename + File.separator + "EventTriggers.txt");
                        }
                        else
                        {
                            triggerField.setText(filename);
                        }
                    }
                    else
                    {
                        triggerField.setText(filename);
                    }
                }
                else if(button == stateButton)
                {
                    // Same rule as the trigger button, with States.txt as the name placed inside a
                    // chosen directory.
                    if(openFile.exists())
                    {
                        if(openFile.isDirectory())
                        {
                            stateField.setText(filename + File.separator + "States.txt");
                        }
                        else
                        {
                            stateField.setText(filename);
                        }
                    }
                    else
                    {
                        stateField.setText(filename);
                    }
                }
                else if(button == segmentButton)
                {
                    // Same rule, with Segments.txt inside a chosen directory.
                    if(openFile.exists())
                    {
                        if(openFile.isDirectory())
                        {
                            segmentField.setText(filename + File.separator + "Segments.txt");
                        }
                        else
                        {
                            segmentField.setText(filename);
                        }
                    }
                    else
                    {
                        segmentField.setText(filename);
                    }
                }
                else if(button == rejectedButton)
                {
                    // Same rule, with Reject.txt inside a chosen directory.
                    if(openFile.exists())
                    {
                        if(openFile.isDirectory())
                        {
                            rejectedField.setText(filename + File.separator + "Reject.txt");
                        }
                        else
                        {
                            rejectedField.setText(filename);
                        }
                    }
                    else
                    {
                        rejectedField.setText(filename);
                    }
                }
                else if(button == lowerBrowseButton)
                {
                    // Same rule for the shared lower file, with Variables.txt inside a chosen
                    // directory.
                    if(openFile.exists())
                    {
                        if(openFile.isDirectory())
                        {
                            lowerFilenameField.setText(filename + File.separator + "Variables.txt");
                        }
                        else
                        {
                            lowerFilenameField.setText(filename);
                        }
                    }
                    else
                    {
                        lowerFilenameField.setText(filename);
                    }
                }
            }
        }
    }

    /**
     * Handles Help, OK and Cancel. Help leaves the dialog open. OK hides it only when its checks
     * leave the conflict list empty. Cancel restores the snapshot and hides it.
     */
    class MyActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if(helpButton == e.getSource())
            {
                // The help topic opens over this dialog, which stays visible.
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("EXPORT_DATA_TOPIC"), DefExportDataDialog.this);
            }
            else
            {
                if(okButton == e.getSource())
                {
                    // The conflict list is cleared first, so only problems found on this press are
                    // counted below.
                    ApplicationBuilder.getConflictHandler().resetList();

                //validate event triggers items
                    if(triggerCheck.isSelected())
                    {
                        String[] fieldNames = {ADUIUtil.getMessageString("eventTriggers")};
                        int index = triggerCombo.getSelectedIndex();
                        // Index 0 is the placeholder entry, not a real choice. For it, the
                        // emptiness check is run on an empty string under the group's label, so
                        // the combo is treated as an unfilled field.
                        if(index == 0)
                        {
                            ADUIValidation.isEmpty("", fieldNames);
                        }
                        // The file field's label is the group label followed by the filename
                        // label, so messages tell the four file fields apart.
                        fieldNames = new String[]{ADUIUtil.getMessageString("eventTriggers") + " " + ADUIUtil.getMessageString("filenameLabel")};
                        String fileName = triggerField.getText();
                        // The directory check runs only for non-empty names. A name it accepts is
                        // rewritten through getAbsolutePath, so getExportSpec sees a path resolved
                        // against default.folder.
                        if(!ADUIValidation.isEmpty(fileName, fieldNames))
                        {
                            if(ADUIValidation.validateDirectory(fileName, fieldNames))
                            {
                                triggerField.setText(getAbsolutePath(fileName));
                            }
                        }
                    }
                //validate states items
                    if(stateCheck.isSelected())
                    {
                        String[] fieldNames = {ADUIUtil.getMessageString("stateMembership")};
                        int index = stateCombo.getSelectedIndex();
                        if(index == 0)
                        {
                            ADUIValidation.isEmpty("", fieldNames);
                        }
                        fieldNames = new String[]{ADUIUtil.getMessageString("stateMembership") + " " + ADUIUtil.getMessageString("filenameLabel")};
                        String fileName = stateField.getText();
                        if(!ADUIValidation.isEmpty(fileName, fieldNames))
                        {
                            if(ADUIValidation.validateDirectory(fileName, fieldNames))
                            {
                                stateField.setText(getAbsolutePath(fileName));
                            }
                        }
                    }
                //validate segments items
                    if(segmentCheck.isSelected())
                    {
                        String[] fieldNames = {ADUIUtil.getMessageString("segmentMembership")};
                        int index = segmentCombo.getSelectedIndex();
                        if(index == 0)
                        {
                            ADUIValidation.isEmpty("", fieldNames);
                        }
                        fieldNames = new String[]{ADUIUtil.getMessageString("segmentMembership") + " " + ADUIUtil.getMessageString("filenameLabel")};
                        String fileName = segmentField.getText();
                        if(!ADUIValidation.isEmpty(fileName, fieldNames))
                        {
                            if(ADUIValidation.validateDirectory(fileName, fieldNames))
                            {
                                segmentField.setText(getAbsolutePath(fileName));
                            }
                        }
                    }
                //validate rejected transaction items
                    if(rejectedCheck.isSelected())
                    {
                        // The rejected group has no combo, so only its file name is checked.
                        String[] fieldNames = {ADUIUtil.getMessageString("rejectedXaction") + " " + ADUIUtil.getMessageString("filenameLabel")};
                        String fileName = rejectedField.getText();
                        if(!ADUIValidation.isEmpty(fileName, fieldNames))
                        {
                            if(ADUIValidation.validateDirectory(fileName, fieldNames))
                            {
                                rejectedField.setText(getAbsolutePath(fileName));
                            }
                        }
                    }
                //validate variables items (current states, current segments, path, or variables)
                    if(currentStatesCheck.isSelected() || currentSegmentsCheck.isSelected() || pathCheck.isSelected() || variablesCheck.isSelected())
                    {
                        // Keys are checked only while All is clear, and only for being non-empty;
                        // their format is not checked here.
                        if(!allCheck.isSelected())
                        {
                            String[] fieldNames = {ADUIUtil.getMessageString("primaryKeys")};
                            String fileName = primaryKeysArea.getText();
                            ADUIValidation.isEmpty(fileName, fieldNames);
                        }
                        // The shared lower file uses the plain filename label, because it belongs
                        // to all four lower boxes at once.
                        String[] fieldNames = {ADUIUtil.getMessageString("filenameLabel")};
                        String fileName = lowerFilenameField.getText();
                        if(!ADUIValidation.isEmpty(fileName, fieldNames))
                        {
                            if(ADUIValidation.validateDirectory(fileName, fieldNames))
                            {
                                lowerFilenameField.setText(getAbsolutePath(fileName));
                            }
                        }
                    }
                    //validate variables items
                    if(variablesCheck.isSelected())
                    {
                        String[] fieldNames = {ADUIUtil.getMessageString("variables")};
                        // The variable choice is checked separately from the shared file above,
                        // and only when the variables box is ticked.
                        int index = variablesCombo.getSelectedIndex();
                        if(index == 0)
                        {
                            ADUIValidation.isEmpty("", fieldNames);
                        }
                    }

                    // Any entry left in the conflict list shows the list and returns early. The
                    // dialog stays visible with the user's edits intact.
                    if(!ApplicationBuilder.getConflictHandler().getList().isEmpty())
                    {
                        ADUI.showConflictList();
                        return;
                    }
                }
                else if(cancelButton == e.getSource())
                {
                    // Cancel discards edits by going back to the storeData snapshot before hiding.
                    restoreData();
                }
                // Reached by OK with no conflicts and by Cancel. For a modal dialog, hiding it
                // lets the caller's setVisible(true) return.
                setVisible(false);
            }
        }
    }
}
