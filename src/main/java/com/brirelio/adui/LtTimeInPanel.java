/*
 * Builds a cue card that collects a state and a date-time unit and inserts a TimeIn call into the
 * expression editor's current component. The constructor places a titled grid of two label/input
 * rows at the top, a fixed description and an HTML hint pane in the center, and the inherited
 * button panel at the bottom. Focus and mouse listeners rewrite the hint pane for whichever input
 * the user is on. Focusing the state field also turns on the editor's state mode and makes that
 * field the active component. The single action listener opens help, or, for OK and cancel,
 * validates, formats and inserts (OK only), then clears state mode and hides the card.
 */
package com.brirelio.adui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
* A Cuecard which composes a TimeIn function expression.
*
*/
public class LtTimeInPanel extends CueCardPanel {
  /**
   * Parent window for the error dialogs and the help topic.
   */
  private Dialog ownerDialog;
  private JPanel ownerPanel;
  private ExpressionEditorPanel expEditorPanel;

  /**
   * Its selected item, trimmed, becomes the second argument of the generated TimeIn call.
   */
  private JComboBox unitCombo;
  /**
   * Its trimmed text becomes the first argument, and it must not be blank for OK to succeed.
   */
  private JTextField stateField;
  private JButton helpButton;
  private JButton okButton;
  private JButton cancelButton;
  /**
   * Shared by all listeners, which replace its whole text on each hover or focus change.
   */
  private JTextPane hintPane;

  /**
  * A Constructor.
  * Instantiate a TimeIn function input panel.
  *
  * @param ownerDialog The dialog to be shown/hidden.
  * @param ownerPanel The panel on which the panel to be shown/hidden.
  * @param expEditorPanel The ExpressionEditorPanel associated with the CueCardPanel.
  */

  public LtTimeInPanel(Dialog ownerDialog, JPanel ownerPanel, ExpressionEditorPanel expEditorPanel) {
    this.ownerDialog = ownerDialog;
    this.ownerPanel = ownerPanel;
    this.expEditorPanel = expEditorPanel;
    this.setLayout(new BorderLayout());

    JPanel inputPanel = new JPanel();
    // The compound border draws the etched titled line outside and adds 5 pixels of padding inside
    // it.
    TitledBorder outerBorder = new TitledBorder(new EtchedBorder(), ADUIUtil.getMessageString("timeinTitle"), TitledBorder.LEFT, TitledBorder.TOP);
    EmptyBorder innerBorder = new EmptyBorder(5,5,5,5);
    inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints cons = new GridBagConstraints();
    inputPanel.setLayout(gridbag);

    // One constraints object serves every cell; later steps change only gridx and gridy, so fill,
    // width and padding carry over to all four components.
    cons.fill = GridBagConstraints.HORIZONTAL;
    cons.gridx = 0;
    cons.gridy = 0;
    cons.gridwidth = 1;
    cons.ipadx = 5;

    JLabel label1 = new JLabel(ADUIUtil.getMessageString("timeinLabel1"));
    gridbag.setConstraints(label1, cons);
    inputPanel.add(label1);

    cons.gridx = 1;
    this.unitCombo = new JComboBox(ADUIUtil.getDataStrings("datetimeUnits", false));
    gridbag.setConstraints(this.unitCombo, cons);
    inputPanel.add(this.unitCombo);

    cons.gridx = 0;
    cons.gridy = 1;
    JLabel label2 = new JLabel(ADUIUtil.getMessageString("timeinLabel2"));
    gridbag.setConstraints(label2, cons);
    inputPanel.add(label2);

    cons.gridx = 1;
    // Fifty columns set the preferred width of the state field, which fill then stretches across
    // its cell.
    this.stateField = new JTextField(50);
    gridbag.setConstraints(this.stateField, cons);
    inputPanel.add(this.stateField);

    JPanel textPanel = new JPanel();
    textPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

    JTextPane descriptPane = new JTextPane();
    descriptPane.setText(ADUIUtil.getMessageString("timeinDescript"));
    descriptPane.setPreferredSize(new Dimension(600, 55));
    descriptPane.setOpaque(false);
    descriptPane.setEditable(false);

    // Matches the description to the look-and-feel label font family at a fixed size of 12; the
    // range covers only the text present now, so this must follow setText.
    String fontFamily = ((Font) UIManager.get("Label.font")).getFamily();
    StyledDocument doc = (StyledDocument) descriptPane.getDocument();
    MutableAttributeSet attr = new SimpleAttributeSet();
    StyleConstants.setFontFamily(attr, fontFamily);
    StyleConstants.setFontSize(attr, 12);
    // Passing false merges these attributes into the existing ones instead of replacing them.
    doc.setCharacterAttributes(0, doc.getLength(), attr, false);
    textPanel.add(descriptPane);

    this.hintPane = new JTextPane();
    this.hintPane.setPreferredSize(new Dimension(600, 55));
    this.hintPane.setOpaque(false);
    this.hintPane.setEditable(false);
    // HTML content type makes the hint messages render as markup rather than plain text.
    this.hintPane.setContentType("text/html");
    textPanel.add(this.hintPane);

    this.add(inputPanel, BorderLayout.NORTH);
    this.add(textPanel, BorderLayout.CENTER);
    this.add(this.getButtonPanel(), BorderLayout.SOUTH);

    MyFocusListener focusListener = new MyFocusListener(this);
    this.stateField.addFocusListener(focusListener);
    // The combo shares the focus listener, and it reaches that listener's else branch, which shows
    // the unit hint.
    this.unitCombo.addFocusListener(focusListener);

    MyInputListener inputListener = new MyInputListener(this);
    // The mouse listener goes on the combo's first child rather than the combo itself, so the
    // combo must already have a child here or getComponent throws.
    this.unitCombo.getComponent(0).addMouseListener(inputListener);

    this.helpButton = this.getHelpButton();
    this.okButton = this.getOkButton();
    this.cancelButton = this.getCancelButton();

    // One listener serves all three buttons and tells them apart by event source.
    MyActionListener actionListener = new MyActionListener();
    this.helpButton.addActionListener(actionListener);
    this.okButton.addActionListener(actionListener);
    this.cancelButton.addActionListener(actionListener);
  }

  /**
   * Static nested class that reaches the panel's private fields through the reference passed in at
   * construction.
   */
  static class MyInputListener extends MouseAdapter {

    private final LtTimeInPanel panel;
    // constructor
    MyInputListener(LtTimeInPanel panel) {
      this.panel = panel;
    }

    // Mouse listener methods
    public void mouseEntered(MouseEvent e) {
      // the listener is registered on the combo box's first child component
      if (panel.unitCombo == e.getSource() || panel.unitCombo.getComponent(0) == e.getSource()) {
        // The source check accepts either the combo or its first child, and only the latter is
        // registered.
        panel.hintPane.setText(ADUIUtil.getMessageString("timeinUnit"));
      }
    }
  }

  static class MyFocusListener extends FocusAdapter {

    private final LtTimeInPanel panel;
    // constructor
    MyFocusListener(LtTimeInPanel panel) {
      this.panel = panel;
    }

    // focus gained event handler
    public void focusGained(FocusEvent e) {
      // Besides the hint, this enables state mode in the editor and records the state field as the
      // active component.
      if (panel.stateField == e.getSource()) {
        panel.expEditorPanel.setStateEnabled(true);
        panel.setActiveComponent(panel.stateField);
        panel.hintPane.setText(ADUIUtil.getMessageString("timeinState"));
      } else {
        // Only the combo is registered besides the state field, so every other focus event means
        // the unit input.
        panel.hintPane.setText(ADUIUtil.getMessageString("timeinUnit"));
      }
    }
  }

  // MyActionListener
  class MyActionListener implements ActionListener {
    // ActionListener methods
    public void actionPerformed(ActionEvent e) {

      // Help leaves the card open and skips the hide steps below.
      if (helpButton == e.getSource()) {
        ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_TIME_IN_TOPIC"), ownerDialog);

      } else {
        if (okButton == e.getSource()) {
          // Input validations
          String unit = ((String) unitCombo.getSelectedItem()).trim();
          // Trimming makes whitespace-only input count as empty; for example "  Idle " becomes
          // "Idle".
          String state = stateField.getText().trim();
          boolean isError = false;
          StringBuffer errorMesg = new StringBuffer();

          // The emptyField pattern is filled with the state label's text as its first argument.
          if (state == null || state.length() == 0) {
            errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"),
              new Object[] { ADUIUtil.getMessageString("timeinLabel2") })).append("\n");
            isError = true;
          }

          // Returning here keeps the card visible and leaves state mode on, so the user can
          // correct the input.
          if (isError) {
            JOptionPane.showMessageDialog(ownerDialog,
              errorMesg, "Error", JOptionPane.ERROR_MESSAGE);
            return;
          }

          // Format the TimeIn expression

          StringBuffer strBuffer = new StringBuffer();
          // No spaces are added: state Idle with selected unit u yields TimeIn(Idle,u).
          strBuffer.append("TimeIn(").append(state).append(",");
          strBuffer.append(unit).append(")");
          String text = strBuffer.toString();

          // Insert the TimeIn expression into a component
          Component comp = expEditorPanel.getExpressionComponent();
          // A text component is made active and receives the text through the inherited
          // insertText, and a table gets it through the editor. Any other component type gets
          // nothing, though the card still closes.
          if (comp instanceof JTextComponent) {
            setActiveComponent((JTextComponent)comp);
            insertText(text);
          } else if (comp instanceof JTable) {
            expEditorPanel.insertToTable(text);
          }
        }
        // Reached by a successful OK and by cancel, so both turn state mode off before the card is
        // hidden.
        expEditorPanel.setStateEnabled(false);
        expEditorPanel.hideCueCard();
      }
    }
  }
}
