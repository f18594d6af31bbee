package com.brirelio.adui;
import com.brirelio.adc.ADCException;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TransactionMessageFormatManager;
import com.brirelio.adc.datamodel.TxOperationTypes;
import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class DefVariableDialog extends javax.swing.JDialog {

  /* Expressions of one data source together with their positions and the selected index */
  class ExpressionGroup {
    private Vector exps = new Vector();
    private Vector positions = new Vector();
    private int index = -1;

    /**
     * getPos, setPos, getElement and setElement need index in range. At -1 they throw
     * ArrayIndexOutOfBoundsException.
     */
    public int getPos() {
      return ((Integer)positions.get(index)).intValue();
    }

    public void setPos(int i) {
      positions.setElementAt(new Integer(i), index);
    }

    public Vector getExps() {
      return exps;
    }

    public Vector getPositions() {
      return positions;
    }

    public int getIndex() {
      return index;
    }

    public void setIndex(int i) {
      index = i;
    }

    public void add(Object o) {
      exps.add(o);
    }

    public void addPos(int i) {
      positions.add(new Integer(i));
    }

    public void setElement(Object o) {
      exps.setElementAt(o, index);
    }

    public Object getElement() {
      return (Object)exps.get(index);
    }
  }

  private boolean isCurrentPrimaryKey = false;
  private boolean hasChanged = false;
  private Application app;
  private ExpressionEditorPanel expressionEditor;
  private TrendVarDefinitionPanel trendPanel;
  private javax.swing.JComboBox scopeCombo;
  private javax.swing.JComboBox dataSourceCombo;
  private javax.swing.JTextField descriptField;
  private javax.swing.JTable multiSourceTable;
  private javax.swing.JTable trendTable;
  private javax.swing.JTable trendMultiSourceTable;
  private String currentDataSource;
  private Hashtable masterExpressions = new Hashtable();
  private Hashtable detailExpressions = new Hashtable();

  public boolean updateVariable() {
    // Open cell edits are committed first so the values read below include what the user typed but
    // has not yet confirmed.
    if (multiSourceTable.isEditing())
      multiSourceTable.getCellEditor().stopCellEditing();

    if (trendMultiSourceTable.isEditing()) {
      trendMultiSourceTable.getCellEditor().stopCellEditing();
    }

    if (trendTable.isEditing())
      trendTable.getCellEditor().stopCellEditing();

    // Clears conflicts left from earlier attempts so only this run's checks are counted at the
    // next list check.
    ApplicationBuilder.getConflictHandler().resetList();

    /* Name validation */
    String varName = getName();
    String[] fieldNames = new String[] { ADUIUtil.getMessageString("nameLabel") };
    if (!ADUIValidation.isEmpty(varName, fieldNames)) {
      ADUIValidation.isValidName(varName, fieldNames);
    }

    ADUIValidation.isValidDescription(descriptField.getText());

    /* Source validation */
    String type = getType_2();
    if (type.equals("TrendBO")) {
      if ((!ADUIUtil.isEmpty((String)trendTable.getValueAt(0, 0))) || (!ADUIUtil.isEmpty((String)trendTable.getValueAt(0, 1)))) {
        ADUIValidation.isEmpty(currentDataSource, ADUIUtil.getMessageString("emptyDataSource"));
      }
    }
    else if (!ADUIUtil.isEmpty(expressionEditor.getExpression()))
      ADUIValidation.isEmpty(currentDataSource, ADUIUtil.getMessageString("emptyDataSource"));

    /* Length validation */
    if (type.equals("String")) {
      fieldNames = new String[] { ADUIUtil.getMessageString("lengthLabel") };
      if (!ADUIValidation.isEmpty(getLength(), fieldNames)) {
        ADUIValidation.isPositiveInteger(getLength(), fieldNames);
      }
    }

    /* Default value validation */
    String defaultValue = getDefaultValue();
    if (!ADUIUtil.isEmpty(defaultValue)) {
      // Multi-line default values are rejected at once. The field is cleared and nothing else is
      // checked.
      if (!ADUIUtil.isSingle(defaultValue))
      {
        ADUI.showMessageDialog(this, ADUI.getResourceBundle().getString("MULTIPLE_LINE_ERROR_MESSAGE"), ADUI.getResourceBundle().getString("MULTIPLE_LINE_ERROR_MESSAGE_TITLE"), 2);
        setDefaultValue("");
        return false;
      }
      fieldNames = new String[] { ADUIUtil.getMessageString("defaultLabel") };
      if (type.equals("Boolean")) {
        ADUIValidation.isBoolean(defaultValue, fieldNames);
      } else if (type.equals("Float")) {
        ADUIValidation.isFloat(defaultValue, fieldNames);
      } else if (type.equals("Integer")) {
        ADUIValidation.isInteger(defaultValue, fieldNames);
      } else if (type.equals("DateTime")) {
        ADUIValidation.isDateTime(defaultValue, fieldNames);
      }

    }

    /* Expression validation */
    String expression = expressionEditor.getExpression();
    // The expression checks apply only to a single named source, not to "Multi-Source" or a blank
    // selection.
    if ((!((String)dataSourceCombo.getSelectedItem()).equalsIgnoreCase("Multi-Source")) &&
      (((String)dataSourceCombo.getSelectedItem()).trim().length() > 0))
    {
      if (!ADUIUtil.isEmpty(expression)) {
        fieldNames = new String[] { ADUIUtil.getMessageString("expressionLabel") };
        ADUIValidation.isValidExpression(expression, fieldNames);
      }
      else if (!type.equals("TrendBO")) {
        int masterEI = ((ExpressionGroup)masterExpressions.get((String)dataSourceCombo.getSelectedItem())).getIndex();

        int detailEI = ((ExpressionGroup)detailExpressions.get((String)dataSourceCombo.getSelectedItem())).getIndex();

        // -1 in both groups means no expression is selected for this source. This only warns and
        // does not stop the update.
        if ((masterEI == -1) && (detailEI == -1)) {
          ADUI.showMessageDialog(
            this, 
            ADUI.getResourceBundle().getString("NO_EXPRESSION_WARNING_MESSAGE"), 
            ADUI.getResourceBundle().getString("NO_EXPRESSION_WARNING_MESSAGE_TITLE"), 2);
        }
      }

    }

    if (type.equals("TrendBO")) {
      if (((String)dataSourceCombo.getSelectedItem() != null) && (((String)dataSourceCombo.getSelectedItem()).trim().length() > 0) && (!((String)dataSourceCombo.getSelectedItem()).equalsIgnoreCase("Multi-Source")))
      {
        String dataValue = (String)trendTable.getValueAt(0, 0);
        String dataDate = (String)trendTable.getValueAt(0, 1);
        // With no value and no date, the dialog only warns and goes on. With exactly one of them
        // set, it shows an error and aborts. With both set, a data source is required.
        if (ADUIUtil.isEmpty(dataValue) && ADUIUtil.isEmpty(dataDate)) {
          int masterEI = ((ExpressionGroup)masterExpressions.get((String)dataSourceCombo.getSelectedItem())).getIndex();

          int detailEI = ((ExpressionGroup)detailExpressions.get((String)dataSourceCombo.getSelectedItem())).getIndex();

          if ((masterEI == -1) && (detailEI == -1) && (((String)dataSourceCombo.getSelectedItem()).trim().length() != 0)) {
            ADUI.showMessageDialog(
              this, 
              ADUI.getResourceBundle().getString("NO_EXPRESSION_WARNING_MESSAGE"), 
              ADUI.getResourceBundle().getString("NO_EXPRESSION_WARNING_MESSAGE_TITLE"), 2);
          }
        } else if (ADUIUtil.isEmpty(dataValue) || ADUIUtil.isEmpty(dataDate))
        {
          ADUI.showMessageDialog(
            this, 
            ADUI.getResourceBundle().getString("MISSING_EXPRESSION_ERROR_MESSAGE"), 
            ADUI.getResourceBundle().getString("MISSING_EXPRESSION_ERROR_MESSAGE_TITLE"), 0);

          return false;
        } else {
          ADUIValidation.isEmpty(currentDataSource, ADUIUtil.getMessageString("emptyDataSource"));
        }

        trendPanel.validate();
      }
    }

    // Results of the checks above are not tested one by one. Any entry in the conflict handler's
    // list stops the update here, before the application is touched.
    if (!ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
      ADUI.showConflictList();
      // Every failure from here on calls restoreApplication so partial changes do not stay in the
      // application.
      ADUIUtil.restoreApplication();
      return false;
    }
    ApplicationBuilder.getConflictHandler().resetList();

    /* Update Variable */
    try {
      updateVariableDefinition(app, varName);

      // Trend variables use their own load statement update. Primary keys get none.
      if (!isPrimaryKey())
        if (!getType_2().equalsIgnoreCase("TrendBO"))
          updateLoadStatement(app, varName);
        else {
          updateTrendLoadStatement(app, varName);
        }

      // When the variable becomes a primary key, its existing load statements are removed. Primary
      // keys get no load statement above.
      if ((!isCurrentPrimaryKey) && (isPrimaryKey()))
        VariableUtil.deleteLoadStatements(app.getDataModel(), varName);
    }
    catch (ADCException ex)
    {
      String n = ex.getClass().getName();
      // Keeps the simple class name, e.g. "a.b.FooException" gives "FooException: " plus the
      // message. With no dot, lastIndexOf gives -1 and the whole name is kept.
      n = n.substring(n.lastIndexOf(".") + 1);
      String message = new StringBuffer().append(n).append(": ").append(ex.getMessage()).toString();
      ADUIUtil.showErrorMessage(this, message);
      ADUIUtil.restoreApplication();
      return false;
    } catch (RuntimeException ex) {
      String n = ex.getClass().getName();
      n = n.substring(n.lastIndexOf(".") + 1);
      String message = new StringBuffer().append(n).append(": ").append(ex.getMessage()).toString();
      ADUIUtil.showErrorMessage(this, message);
      ADUIUtil.restoreApplication();
      ex.printStackTrace();
      return false;
    }

    if (!ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
      ADUI.showConflictList();
      ADUIUtil.restoreApplication();
      return false;
    }
    ApplicationBuilder.getConflictHandler().resetList();

    /* Validate application */
    try {
      app.validate();
    } catch (ADCException ex) {
      ADUIUtil.showErrorMessage(this, ex.toString());
      ADUIUtil.restoreApplication();
      return false;
    } catch (RuntimeException ex) {
      ADUIUtil.showErrorMessage(this, ex.toString());
      ADUIUtil.restoreApplication();
      return false;
    }

    if (!ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
      ADUI.showConflictList();
      ADUIUtil.restoreApplication();
      return false;
    }
    // Set only when every check, the update and application validation have passed.
    hasChanged = true;
    return true;
  }

  public void closeDialog()
  {
    ApplicationBuilder.getConflictHandler().resetList();
  }

  public void setApplication(Application app) {
    this.app = app;
  }

  /**
   * Column 0 holds the transaction message format name used for lookups. It is never editable and
   * setValueAt ignores writes to it.
   */
  static class MyDefaultTableModel extends DefaultTableModel {
    private final DefVariableDialog dialog;

    public MyDefaultTableModel(DefVariableDialog d, Vector data, Vector columnNames) {
      super(data, columnNames);
      dialog = d;
    }

    public boolean isCellEditable(int row, int col) {
      if (col == 0) return false;

      DataModel dataModel = dialog.app.getDataModel();
      TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
      String name = (String)getValueAt(row, 0);

      TransactionMessageFormat ds = xactionManager.findTransactionMessageFormatByName(name);

      // In "Customer" scope every format except GLOBALUPDATE is editable. In any other scope only
      // GLOBALUPDATE formats are editable.
      if (((String)dialog.scopeCombo.getSelectedItem()).equalsIgnoreCase("Customer")) {
        if (ds.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)) {
          return false;
        }
        return true;
      }

      if (ds.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)) {
        return true;
      }
      return false;
    }

    public void setValueAt(Object value, int row, int col) {
      if (col != 0) super.setValueAt(value, row, col);
    }
  }

  static class MyDefaultTableRederer extends DefaultTableCellRenderer
  {
    private final DefVariableDialog dialog;

    MyDefaultTableRederer(DefVariableDialog d) {
      dialog = d;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

      String name = (String)table.getValueAt(row, 0);
      DataModel dataModel = dialog.app.getDataModel();
      TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();

      TransactionMessageFormat ds = xactionManager.findTransactionMessageFormatByName(name);

      // Uses the same rule as isCellEditable. Non-editable rows are drawn light gray and editable
      // rows white, with black text in both cases.
      if (((String)dialog.scopeCombo.getSelectedItem()).equalsIgnoreCase("Customer")) {
        if (ds.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)) {
          component.setBackground(Color.lightGray);
          component.setForeground(Color.black);
        } else {
          component.setBackground(Color.white);
          component.setForeground(Color.black);
        }
      }
      else if (ds.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)) {
        component.setBackground(Color.white);
        component.setForeground(Color.black);
      } else {
        component.setBackground(Color.lightGray);
        component.setForeground(Color.black);
      }

      return component;
    }
  }
}
