/*
 * Builds a cue card that collects a date-time unit and a time value and inserts a TimePart call
 * into the expression editor's current component. The layout matches the other cue cards: a titled
 * grid of two label/input rows, a description and an HTML hint pane, and the inherited buttons.
 * The time field is a formatted field whose date pattern comes from the application resource
 * bundle. On OK the time must be non-blank, and if it is a constant it is first converted to the
 * script's date-time form. Any conversion error is reported without closing the card. Focus and
 * hover events only change the hint text and the active component.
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
import java.text.SimpleDateFormat;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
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
* A Cuecard which builds a TimePart function expression.
*
*/
public class LtTimePartPanel extends CueCardPanel {
  /**
   * Parent window for error dialogs and the help topic.
   */
  private Dialog ownerDialog;
  private JPanel ownerPanel;
  private ExpressionEditorPanel expEditorPanel;

  /**
   * Its selected item, trimmed, becomes the first argument of the generated TimePart call.
   */
  private JComboBox unitCombo;
  /**
   * Its trimmed text becomes the second argument, converted first when it is a constant.
   */
  private ADUIFormattedTextField timeField;
  private JButton helpButton;
  private JButton okButton;
  private JButton cancelButton;
  /**
   * Every listener writes into this pane, replacing its whole text.
   */
  private JTextPane hintPane;

  /**
  * A Constructor.
  * Instantiates an interface panel for inputting TimePart arguments.
  * @param ownerDialog The dialog to be shown/hidden.
  * @param ownerPanel The panel on which the panel to be shown/hidden.
  * @param expEditorPanel The ExpressionEditorPanel associated with the CueCardPanel.
  */

  public LtTimePartPanel(Dialog ownerDialog, JPanel ownerPanel, ExpressionEditorPanel expEditorPanel) {
    this.ownerDialog = ownerDialog;
    this.ownerPanel = ownerPanel;
    this.expEditorPanel = expEditorPanel;
    this.setLayout(new BorderLayout());

    JPanel inputPanel = new JPanel();
    // The etched titled line sits outside, with 5 pixels of empty padding inside it.
    TitledBorder outerBorder = new TitledBorder(new EtchedBorder(), ADUIUtil.getMessageString("timepartTitle"), TitledBorder.LEFT, TitledBorder.TOP);
    EmptyBorder innerBorder = new EmptyBorder(5,5,5,5);
    inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints cons = new GridBagConstraints();
    inputPanel.setLayout(gridbag);

    // The same constraints object is reused for all four cells, and only the grid coordinates
    // change between them.
    cons.fill = GridBagConstraints.HORIZONTAL;
    cons.gridx = 0;
    cons.gridy = 0;
    cons.gridwidth = 1;
    cons.ipadx = 5;

    JLabel label1 = new JLabel(ADUIUtil.getMessageString("timepartLabel1"));
    gridbag.setConstraints(label1, cons);
    inputPanel.add(label1);

    cons.gridx = 1;
    this.unitCombo = new JComboBox(ADUIUtil.getDataStrings("datetimeUnits", false));
    gridbag.setConstraints(this.unitCombo, cons);
    inputPanel.add(this.unitCombo);

    cons.gridx = 0;
    cons.gridy = 1;
    JLabel label2 = new JLabel(ADUIUtil.getMessageString("timepartLabel2"));
    gridbag.setConstraints(label2, cons);
    inputPanel.add(label2);

    cons.gridx = 1;
    // The pattern is read from the DATE_FORMAT key. ResourceBundle.getString throws if the key is
    // missing, and SimpleDateFormat rejects a malformed pattern, so either failure aborts
    // construction.
    this.timeField = new ADUIFormattedTextField(new SimpleDateFormat(ADUI.getResourceBundle().getString("DATE_FORMAT")));
    // Twenty-five columns give the time field its preferred width.
    this.timeField.setColumns(25);
    gridbag.setConstraints(this.timeField, cons);
    inputPanel.add(this.timeField);

    JPanel textPanel = new JPanel();
    textPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

    JTextPane descriptPane = new JTextPane();
    descriptPane.setText(ADUIUtil.getMessageString("timepartDescript"));
    descriptPane.setPreferredSize(new Dimension(600, 55));
    descriptPane.setOpaque(false);
    descriptPane.setEditable(false);

    // Uses the label font family at size 12 and styles only the characters already set, so it has
    // to come after setText.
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
    // HTML content type makes the hint strings render as markup.
    this.hintPane.setContentType("text/html");
    textPanel.add(this.hintPane);

    this.add(inputPanel, BorderLayout.NORTH);
    this.add(textPanel, BorderLayout.CENTER);
    this.add(this.getButtonPanel(), BorderLayout.SOUTH);

    MyFocusListener focusListener = new MyFocusListener(this);
    this.timeField.addFocusListener(focusListener);
    // Focus on the combo falls to the listener's else branch, which shows the unit hint.
    this.unitCombo.addFocusListener(focusListener);

    MyInputListener inputListener = new MyInputListener(this);
    // Hover is detected on the combo's first child, which must exist at this point or getComponent
    // throws.
    this.unitCombo.getComponent(0).addMouseListener(inputListener);

    this.helpButton = this.getHelpButton();
    this.okButton = this.getOkButton();
    this.cancelButton = this.getCancelButton();

    // One listener handles all three buttons by comparing the event source.
    MyActionListener actionListener = new MyActionListener();
    this.helpButton.addActionListener(actionListener);
    this.okButton.addActionListener(actionListener);
    this.cancelButton.addActionListener(actionListener);
  }

  /**
   * Static nested class that reads the panel's private fields through its stored reference.
   */
  static class MyInputListener extends MouseAdapter {
    private final LtTimePartPanel panel;
    // constructor
    MyInputListener(LtTimePartPanel panel) {
      this.panel = panel;
    }

    // MouseListener methods
    public void mouseEntered(MouseEvent e) {
      // the listener is registered on the combo box's first child component
      if (panel.unitCombo == e.getSource() || panel.unitCombo.getComponent(0) == e.getSource()) {
        // The unit hint appears whether the source is the combo or its first child.
        panel.hintPane.setText(ADUIUtil.getMessageString("timepartUnit"));
      }
    }
  }

  static class MyFocusListener extends FocusAdapter {

    private final LtTimePartPanel panel;
    // constructor
    MyFocusListener(LtTimePartPanel panel) {
      this.panel = panel;
    }

    // focus gained event handler
    public void focusGained(FocusEvent e) {
      // Focus on the time field only records it as the active component and shows the time hint.
      // It does not touch the editor's state mode.
      if (panel.timeField == e.getSource()) {
        panel.setActiveComponent(panel.timeField);
        panel.hintPane.setText(ADUIUtil.getMessageString("timepartTime"));
      } else {
        panel.hintPane.setText(ADUIUtil.getMessageString("timepartUnit"));
      }
    }
  }

  // MyActionListener
  class MyActionListener implements ActionListener {
    // ActionListener methods
    public void actionPerformed(ActionEvent e) {

      // Help leaves the card open and skips the hide step.
      if (helpButton == e.getSource()) {
        ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_TIME_IN_TOPIC"), ownerDialog);

      } else {
        if (okButton == e.getSource()) {
          // Input validations
          String unit = ((String) unitCombo.getSelectedItem()).trim();
          // Trimmed so that a blank entry such as "   " fails the empty check below.
          String time = timeField.getText().trim();
          boolean isError = false;
          StringBuffer errorMesg = new StringBuffer();

          // The message fills the emptyField pattern with the time label's text.
          if (time == null || time.length() == 0) {
            errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"),
              new Object[] { ADUIUtil.getMessageString("timepartLabel2") })).append("\n");
            isError = true;
          }

          // Returning keeps the card open for correction.
          if (isError) {
            JOptionPane.showMessageDialog(ownerDialog,
              errorMesg, "Error", JOptionPane.ERROR_MESSAGE);
            return;
          }

          // convert a constant date string into a script date-time expression
          if (ADUIUtil.isConstant(time)) {
            try {
              time = ADUIUtil.convertToLtScriptDateTime(time);
            } catch (ADUIInvalidDateTimeException ex) {
              errorMesg.append(ex.getMessage()).append("\n");
              isError = true;
              JOptionPane.showMessageDialog(ownerDialog,
                errorMesg, "Error", JOptionPane.ERROR_MESSAGE);
              return;
            }
          }

          // Format TimePart expression
          StringBuffer strBuffer = new StringBuffer();
          // The unit comes first here: unit u and time t give TimePart(u,t), with no spaces added.
          strBuffer.append("TimePart(").append(unit).append(",");
          strBuffer.append(time).append(")" );
          String text = strBuffer.toString();

          // Insert the TimePart expression into a component
          Component comp = expEditorPanel.getExpressionComponent();
          // A text component becomes active and receives the text through insertText, and a table
          // receives it through the editor. Other component types get nothing.
          if (comp instanceof JTextComponent) {
            setActiveComponent((JTextComponent)comp);
            insertText(text);
          } else if (comp instanceof JTable) {
            expEditorPanel.insertToTable(text);
          }
        }

        // Runs after a successful OK and after cancel alike.
        expEditorPanel.hideCueCard();
      }
    }
  }
}
