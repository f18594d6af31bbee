/*
 * Shows a cue card that asks for one expression and, on OK, wraps it as Math.Ln(expression) and
 * inserts it into the expression editor's current component. The constructor builds a titled
 * label-and-field row, a fixed description, an HTML hint pane and the inherited button panel. It
 * then attaches one focus listener to the field and one shared action listener to the Help, OK and
 * Cancel buttons. Blank input on OK shows an error dialog and leaves the card open. Otherwise the
 * text is inserted, and both OK and Cancel finish by hiding the card.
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

public class LtLnPanel extends CueCardPanel {

  private Dialog ownerDialog;
  private JPanel ownerPanel;
  /**
   * Target of the insertion, through its expression component or insertToTable, and the object
   * that hides the card.
   */
  private ExpressionEditorPanel expEditorPanel;
  private JTextField expressionField;
  private JButton helpButton;
  private JButton okButton;
  private JButton cancelButton;
  /**
   * Stays empty until the expression field gains focus.
   */
  private JTextPane hintPane;

  public LtLnPanel(Dialog ownerDialog, JPanel ownerPanel, ExpressionEditorPanel expEditorPanel) {
    this.ownerDialog = ownerDialog;
    this.ownerPanel = ownerPanel;
    this.expEditorPanel = expEditorPanel;

    setLayout(new BorderLayout());

    JPanel inputPanel = new JPanel();
    TitledBorder outerBorder = new TitledBorder(new EtchedBorder(),
       ADUIUtil.getMessageString("lnTitle"), TitledBorder.LEFT, TitledBorder.TOP);
    EmptyBorder innerBorder = new EmptyBorder(5,5,5,5);
    inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints cons = new GridBagConstraints();
    inputPanel.setLayout(gridbag);

    cons.fill = GridBagConstraints.HORIZONTAL;
    cons.gridx = 0;
    cons.gridy = 0;
    cons.gridwidth = 1;
    cons.ipadx = 5;
    JLabel label1 = new JLabel(ADUIUtil.getMessageString("lnLabel1"));
    gridbag.setConstraints(label1, cons);
    inputPanel.add(label1);
    cons.gridx = 1;
    // Fifty columns sets the field's preferred width.
    expressionField = new JTextField(50);
    gridbag.setConstraints(expressionField, cons);
    inputPanel.add(expressionField);

    JPanel textPanel = new JPanel();
    textPanel.setBorder(new EmptyBorder(5,5,5,5));
    textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

    JTextPane descriptPane = new JTextPane();
    descriptPane.setText(ADUIUtil.getMessageString("lnDescript"));
    descriptPane.setPreferredSize(new Dimension(600, 55));
    descriptPane.setOpaque(false);
    descriptPane.setEditable(false);
    // Takes only the family from the look-and-feel label font and pins the size to 12; the cast
    // assumes Label.font is a Font.
    String fontFamily = ((Font)UIManager.get("Label.font")).getFamily();
    StyledDocument doc = (StyledDocument)descriptPane.getDocument();
    MutableAttributeSet attr = new SimpleAttributeSet();
    StyleConstants.setFontFamily(attr, fontFamily);
    StyleConstants.setFontSize(attr, 12);
    // Covers the whole text already set, so it must run after setText; false merges the attributes
    // rather than replacing existing ones.
    doc.setCharacterAttributes(0, doc.getLength(), attr, false);
    textPanel.add(descriptPane);

    hintPane = new JTextPane();
    hintPane.setPreferredSize(new Dimension(600, 55));
    hintPane.setOpaque(false);
    hintPane.setEditable(false);
    // HTML content type, so the hint string set later is rendered as markup.
    hintPane.setContentType("text/html");
    textPanel.add(hintPane);

    add(inputPanel, BorderLayout.NORTH);
    add(textPanel, BorderLayout.CENTER);
    add(getButtonPanel(), BorderLayout.SOUTH);

    //Initialize the Listeners
    MyFocusListener focusListener = new MyFocusListener(this);
    expressionField.addFocusListener(focusListener);

    helpButton = getHelpButton();
    okButton = getOkButton();
    cancelButton = getCancelButton();
    // One listener instance handles every button and dispatches on event-source identity.
    MyActionListener actionListener = new MyActionListener();
    helpButton.addActionListener(actionListener);
    okButton.addActionListener(actionListener);
    cancelButton.addActionListener(actionListener);
  }

  /**
   * Static nested class; it reads the panel's private field and hint pane through the stored
   * reference.
   */
  static class MyFocusListener extends FocusAdapter {

    private final LtLnPanel panel;

    MyFocusListener(LtLnPanel panel) {
      this.panel = panel;
    }

    public void focusGained(FocusEvent e) {
      if (panel.expressionField == e.getSource()) {
        // Records the field as the panel's active component whenever it receives focus.
        panel.setActiveComponent(panel.expressionField);
        panel.hintPane.setText(ADUIUtil.getMessageString("lnExpression"));
      }
    }
  }

  class MyActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      if (helpButton == e.getSource()) {
        // Help returns without hiding the card.
        ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_LN_TOPIC"), ownerDialog);
      } else {
       if (okButton == e.getSource()) {
         //Checking if input is correct
         String expression = expressionField.getText().trim();

         boolean isError = false;
         StringBuffer errorMesg = new StringBuffer();

         if ( (expression == null) || (expression.length() == 0) ) {
           // The label text fills the first placeholder of the emptyField message.
           errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"), new Object[]{
              ADUIUtil.getMessageString("lnLabel1"), })).append("\n");
           isError = true;
         }

         if (isError) {
           JOptionPane.showMessageDialog(ownerDialog, errorMesg, "Error", JOptionPane.ERROR_MESSAGE);
           // Leaves before insertion and before hideCueCard, so the user can fix the field.
           return;
         }

         // Construct a new expression and then insert into the Panel.
         StringBuffer strBuffer = new StringBuffer();
         // Input " x + 1 " becomes Math.Ln(x + 1); the text is inserted verbatim, without
         // validation of the expression itself.
         strBuffer.append("Math.Ln(");
         strBuffer.append(expression).append(")");

         String text = strBuffer.toString();
         Component comp = expEditorPanel.getExpressionComponent();
         // A text component is first made active so that insertText writes into it, and a table
         // uses insertToTable. Other component types get nothing inserted, yet the card still
         // closes.
         if (comp instanceof JTextComponent) {
           setActiveComponent((JTextComponent)comp);
           insertText(text);
         } else if (comp instanceof JTable) {
           expEditorPanel.insertToTable(text);
         } 
        }
        // Runs for Cancel and after a successful OK; only Help and the blank-input error avoid it.
        expEditorPanel.hideCueCard();
      }
    }
  }
}
