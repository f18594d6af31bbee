/*
 * Builds a cue card with one expression field and, on OK, inserts that expression wrapped as
 * Math.ToInteger(...) into the expression editor's current component. The constructor lays out a
 * titled input row, a description and an HTML hint pane, and the inherited buttons. A focus
 * listener on the field makes it the active component and shows its hint. The action listener
 * opens help, or, for OK and cancel, validates and inserts (OK only) and then hides the card. The
 * expression is not parsed; only a blank value is rejected.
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
import java.text.MessageFormat;

import javax.swing.BoxLayout;
import javax.swing.JButton;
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
* A Cuecard which composes/formats a Math.ToInteger(expression)
* expression.
*
*/
public class LtToIntegerPanel extends CueCardPanel {
  /**
   * Parent window for the error dialog and the help topic.
   */
  private Dialog ownerDialog;
  private JPanel ownerPanel;
  private ExpressionEditorPanel expEditorPanel;

  /**
   * Its trimmed text is wrapped verbatim in the generated call.
   */
  private JTextField expressionField;
  private JButton helpButton;
  private JButton okButton;
  private JButton cancelButton;
  /**
   * Written only by the focus listener, which replaces its whole text.
   */
  private JTextPane hintPane;

  /**
  * A Constructor. Instantiate an input interface for converting a real
  * valued expression to an integer.
  *
  * @param ownerDialog The dialog to be shown/hidden.
  * @param ownerPanel The panel on which the panel to be shown/hidden.
  * @param expEditorPanel The ExpressionEditorPanel associated with the CueCardPanel.
  */

  public LtToIntegerPanel(Dialog ownerDialog, JPanel ownerPanel, ExpressionEditorPanel expEditorPanel) {
    this.ownerDialog = ownerDialog;
    this.ownerPanel = ownerPanel;
    this.expEditorPanel = expEditorPanel;
    this.setLayout(new BorderLayout());

    JPanel inputPanel = new JPanel();
    // An etched titled line outside, with 5 pixels of padding inside it.
    TitledBorder outerBorder = new TitledBorder(new EtchedBorder(), ADUIUtil.getMessageString("tointegerTitle"), TitledBorder.LEFT, TitledBorder.TOP);
    EmptyBorder innerBorder = new EmptyBorder(5,5,5,5);
    inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints cons = new GridBagConstraints();
    inputPanel.setLayout(gridbag);

    // Shared constraints for the single row: the label goes in column 0 and the field in column 1.
    cons.fill = GridBagConstraints.HORIZONTAL;
    cons.gridx = 0;
    cons.gridy = 0;
    cons.gridwidth = 1;
    cons.ipadx = 5;

    JLabel label1 = new JLabel(ADUIUtil.getMessageString("tointegerLabel1"));
    gridbag.setConstraints(label1, cons);
    inputPanel.add(label1);

    cons.gridx = 1;
    // Fifty columns set the field's preferred width.
    this.expressionField = new JTextField(50);
    gridbag.setConstraints(this.expressionField, cons);
    inputPanel.add(this.expressionField);

    JPanel textPanel = new JPanel();
    textPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

    JTextPane descriptPane = new JTextPane();
    descriptPane.setText(ADUIUtil.getMessageString("tointegerDescript"));
    descriptPane.setPreferredSize(new Dimension(600, 55));
    descriptPane.setOpaque(false);
    descriptPane.setEditable(false);

    // Uses the look-and-feel label font family at size 12, applied to the text just set, so the
    // order matters.
    String fontFamily = ((Font) UIManager.get("Label.font")).getFamily();
    StyledDocument doc = (StyledDocument) descriptPane.getDocument();
    MutableAttributeSet attr = new SimpleAttributeSet();
    StyleConstants.setFontFamily(attr, fontFamily);
    StyleConstants.setFontSize(attr, 12);
    doc.setCharacterAttributes(0, doc.getLength(), attr, false);
    textPanel.add(descriptPane);

    this.hintPane = new JTextPane();
    this.hintPane.setPreferredSize(new Dimension(600, 55));
    this.hintPane.setOpaque(false);
    this.hintPane.setEditable(false);
    // HTML content type lets the hint string carry markup.
    this.hintPane.setContentType("text/html");
    textPanel.add(this.hintPane);

    this.add(inputPanel, BorderLayout.NORTH);
    this.add(textPanel, BorderLayout.CENTER);
    this.add(this.getButtonPanel(), BorderLayout.SOUTH);

    MyFocusListener focusListener = new MyFocusListener(this);
    // Only the expression field is registered, so the listener's source check always matches here.
    this.expressionField.addFocusListener(focusListener);

    this.helpButton = this.getHelpButton();
    this.okButton = this.getOkButton();
    this.cancelButton = this.getCancelButton();

    // All three buttons share this listener, which branches on the event source.
    MyActionListener actionListener = new MyActionListener();
    this.helpButton.addActionListener(actionListener);
    this.okButton.addActionListener(actionListener);
    this.cancelButton.addActionListener(actionListener);
  }

  /**
   * Static nested class that reaches the panel's private fields through its stored reference.
   */
  static class MyFocusListener extends FocusAdapter {

    private final LtToIntegerPanel panel;
    // constructor
    MyFocusListener(LtToIntegerPanel panel) {
      this.panel = panel;
    }
    // focus listener
    public void focusGained(FocusEvent e) {
      if (panel.expressionField == e.getSource()) {
        // Records the field as the active component and shows the expression hint.
        panel.setActiveComponent(panel.expressionField);
        panel.hintPane.setText(ADUIUtil.getMessageString("tointegerExpression"));
      }
    }
  }

  // MyActionListener
  class MyActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {

      if (helpButton == e.getSource()) {
        // Help keeps the card open and bypasses the hide step.
        ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_TOINTEGER_TOPIC"), ownerDialog);

      } else {
        if (okButton == e.getSource()) {
          // Input validations
          String expression = expressionField.getText().trim();
          boolean isError = false;
          StringBuffer errorMesg = new StringBuffer();

          // Builds the error from the emptyField pattern, with the field label's text as its
          // argument.
          if (expression == null || expression.length() == 0) {
            errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"),
              new Object[] { ADUIUtil.getMessageString("tointegerLabel1") })).append("\n");
            isError = true;
          }

          // Returning leaves the card open so the user can fix the input.
          if (isError) {
            JOptionPane.showMessageDialog(ownerDialog,
              errorMesg, "Error", JOptionPane.ERROR_MESSAGE);
            return;
          }

          // Format the ToInteger expression
          StringBuffer strBuffer = new StringBuffer();
          // The text is copied as typed after trimming: "a / 2" gives Math.ToInteger(a / 2).
          strBuffer.append("Math.ToInteger(").append(expression).append(")" );
          String text = strBuffer.toString();

          // Insert text into the component
          Component comp = expEditorPanel.getExpressionComponent();
          // A text component is made active and receives the text through insertText, and a table
          // receives it through the editor. Any other component type is skipped.
          if (comp instanceof JTextComponent) {
            setActiveComponent((JTextComponent)comp);
            insertText(text);
          } else if (comp instanceof JTable) {
            expEditorPanel.insertToTable(text);
          }
        }

        // Hides the card after a successful OK or a cancel.
        expEditorPanel.hideCueCard();
      }
    }
  }
}
