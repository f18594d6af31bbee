package com.brirelio.adui;
import com.brirelio.adc.ADCException;
import com.brirelio.adc.Statement;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.FieldDefinitionManager;
import com.brirelio.adc.datamodel.LoadStatementManager;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TransactionMessageFormatManager;
import com.brirelio.adc.datamodel.TransactionRecordDefinition;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Dialog that loads the load-statement expressions assigning one variable, per data source, into
 * the source tables, the data source combo, the detail check box and the expression list.
 */
public class DefVariableDialog extends JDialog {
  private ExpressionEditorPanel expressionEditor;
  private JComboBox dataSourceCombo;
  private JCheckBox detailCheck;
  private JTable multiSourceTable;
  private JTable trendTable;
  private JTable trendMultiSourceTable;
  private JComboBox expressionList;
  private DefaultComboBoxModel lists;

  // keeps track of which datasources are detail sources
  private HashMap oldDetails = new HashMap();
  private HashMap details = new HashMap();

  // contains hash maps of ExpressionGroup objects for each data
  // source, with an index of -1 if the data source is not used

  // ExpressionGroup contains a vector of master expressions along
  // with the index of the current expression

  // maps of Expression groups for each data source
  private Hashtable masterExpressions = new Hashtable();
  /**
   * Filled only by the trend loader, with date expressions keyed by data source name.
   */
  private Hashtable masterDates = new Hashtable();
  private Hashtable detailExpressions = new Hashtable();
  private Hashtable detailDates = new Hashtable();

  /**
   * exps and positions are parallel: entry k of positions is the load statement position that exps
   * entry k came from. index selects the current pair, and -1 marks a data source with no
   * expressions for the variable. getPos, setPos, setElement and getElement need index within
   * 0..size-1.
   */
  class ExpressionGroup {
    // array of expressions
    private Vector exps = new Vector();
    // master statement positions of the expression
    private Vector positions = new Vector();
    // index of the current selected expression
    private int index = -1;

    public int getPos() {
      return ((Integer) positions.get(index)).intValue();
    }

    public void setPos(int pos) {
      positions.setElementAt(new Integer(pos), index);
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
      return exps.get(index);
    }
  }

  /**
   * Maps each data source name to Object[2]: [0] holds the sorted master field names, [1] the
   * sorted detail field names. A missing record definition gives an empty vector.
   */
  private HashMap getFieldMap(DataModel dataModel) {
    TransactionMessageFormatManager xactionManager =
      dataModel.getTransactionMessageFormatManager();
    String[] dataSourceNames =
      xactionManager.getTransactionMessageFormatNames();

    // fill up the hashmap with the master and detail fields of each
    // data source, look up via the name of the data source
    HashMap fieldMap = new HashMap();

    TransactionMessageFormat xactionMesg = null;

    for (int i = 0; i < dataSourceNames.length; ++i) {
      String name = dataSourceNames[i];
      Object[] records = new Object[2];

      try {
        xactionMesg =
          xactionManager.findTransactionMessageFormatByName(name);

        TransactionRecordDefinition xactionRecord =
          xactionMesg.getMasterRecordDefinition();

        Vector masterVect = new Vector();

        if (xactionRecord != null) {
          FieldDefinitionManager fieldManager =
            xactionRecord.getFieldDefinitionManager();
          // sort by field name before displaying
          String[] fieldNames = fieldManager.getFieldDefinitionNames();
          for (int j = 0; j < fieldNames.length; ++j) {
            masterVect.add(fieldNames[j]);
          }

          Collections.sort(masterVect);
        }

        records[0] = masterVect;
        xactionRecord = xactionMesg.getDetailRecordDefinition();

        Vector detailVect = new Vector();

        if (xactionRecord != null) {
          FieldDefinitionManager fieldManager =
            xactionRecord.getFieldDefinitionManager();
          // sort by field name before displaying
          String[] fieldNames = fieldManager.getFieldDefinitionNames();
          for (int j = 0; j < fieldNames.length; ++j) {
            detailVect.add(fieldNames[j]);
          }

          Collections.sort(detailVect);
        }

        records[1] = detailVect;
        fieldMap.put(name, records);
      }
      catch (RuntimeException e) {
        // A source that throws is printed and left out of the map, so looking it up returns null.
        System.out.println(e);
      }
    }

    return fieldMap;
  } // end getFieldMap

  /**
   * Merges two sorted field lists and drops fields the two share, then adds each shared field back
   * once. Example: master [a,b], detail [b,c] gives [a,b,b,c], then [a,c], then [a,c,b], sorted to
   * [a,b,c].
   */
  private Vector getMasterDetailFields(Vector master, Vector detail) {
    Vector fieldVect = new Vector(master);

    // two vectors contained same fields -> show only once
    Vector intersection = new Vector(fieldVect);
    intersection.retainAll(detail);

    // add the shared fields back only once
    fieldVect.addAll(detail);
    fieldVect.removeAll(intersection);
    fieldVect.addAll(intersection);

    Collections.sort(fieldVect);
    return fieldVect;
  }

  /**
   * Fills the expression groups and widgets from the load statements that assign varName. The mode
   * chosen depends on how many data sources have expressions.
   */
  private void loadExpressions(String varName, DataModel dataModel) {
    try {
      TransactionMessageFormatManager xactionManager =
        dataModel.getTransactionMessageFormatManager();

      // get data source names
      Vector dataSourceNames =
        getDataSources(dataModel);

      TableModel multiSourceModel =
        multiSourceTable.getModel();

      // create empty expressions for the blank data source entry
      masterExpressions.put("", new ExpressionGroup());
      detailExpressions.put("", new ExpressionGroup());

      int numDataSources = 0;
      String dataSource = null;

      // The first and last entries of the source list are skipped. Source i fills table row i - 1.
      for (int i = 1; i < dataSourceNames.size() - 1; ++i) {
        String name = (String) dataSourceNames.get(i);
        TransactionMessageFormat xactionMessage =
          xactionManager.findTransactionMessageFormatByName(name);

        // returns the mapping expression for master first, detail second
        Vector expressions = getLoadExpressions(xactionMessage, varName, false);

        String[] master = (String[]) expressions.get(0);
        int[] masterPos = (int[]) expressions.get(1);
        String[] detail = (String[]) expressions.get(2);
        int[] detailPos = (int[]) expressions.get(3);

        // Null in both first cells means no statement in either record assigns the variable,
        // because of the 2-cell padding.
        if (master[0] == null && detail[0] == null) {
          // create the empty group, with index -1
          ExpressionGroup exp = new ExpressionGroup();
          exp.setIndex(-1);

          masterExpressions.put(name, exp);

          exp = new ExpressionGroup();
          exp.setIndex(-1);

          detailExpressions.put(name, exp);
        }
        else {
          // When exactly one source is counted, dataSource is that source.
          ++numDataSources;
          dataSource = name;

          // Writes column 1 of row i - 1. If the source also has detail expressions, the detail
          // branch overwrites this cell.
          if (master[0] != null && master[0].trim().length() > 0) {
            // if at least one master expression exists
            multiSourceModel.setValueAt(master[0], i - 1, 1);

            ExpressionGroup exp = new ExpressionGroup();
            Vector v = exp.getExps();
            Vector p = exp.getPositions();

            // Blank entries are skipped, so group indexes need not match array indexes. The
            // statement positions are kept alongside.
            for (int j = 0; j < master.length; ++j) {
              if (master[j] != null && master[j].trim().length() > 0) {
                v.add(master[j]);
                p.add(new Integer(masterPos[j]));
              }
            }

            // set the global index to point to the first
            exp.setIndex(0);

            masterExpressions.put(name, exp);

            // fill in with an empty group
            detailExpressions.put(name, new ExpressionGroup());
          }

          if (detail[0] != null && detail[0].trim().length() > 0) {
            multiSourceModel.setValueAt(detail[0], i - 1, 1);

            ExpressionGroup exp = new ExpressionGroup();
            Vector v = exp.getExps();
            Vector p = exp.getPositions();

            for (int j = 0; j < detail.length; ++j) {
              if (detail[j] != null && detail[j].trim().length() > 0) {
                v.add(detail[j]);
                p.add(new Integer(detailPos[j]));
              }
            }

            // set the global index to point to the first
            exp.setIndex(0);

            detailExpressions.put(name, exp);

            // A detail-only source still gets an empty master group, so later lookups by name find
            // one.
            if (masterExpressions.get(name) == null) {
              // fill in with an empty group
              masterExpressions.put(name, new ExpressionGroup());
            }

            // this is a detail data source record
            details.put(name, "1");
            oldDetails.put(name, "1");
          }
        }
      }

      switch(numDataSources) {
        case 0:
          dataSourceCombo.setSelectedIndex(0);
          break;

        case 1:
          // single Data Source case
          int number = 0;
          String expression = null;

          // array of expressions
          Vector master = ((ExpressionGroup) masterExpressions.get
            (dataSource)).getExps();
          Vector detail = ((ExpressionGroup) detailExpressions.get
            (dataSource)).getExps();

          // When both master and detail expressions exist, detail wins. number is the size of the
          // chosen group and becomes the list entries "Expression 1".."Expression n".
          if (master.size() >= 1 && detail.size() >= 1) {
            // can be one of the details
            // pick detail since both are selected

            // pick the first expression in this source
            expression = (String) detail.firstElement();
            number = detail.size();
          }
          else if (master.size() >= 1 && detail.size() == 0) {
            // is a master source only
            expression = (String) master.firstElement(); // get the first
            number = master.size();
          }
          else if (master.size() == 0 && detail.size() >= 1) {
            // was a detail, user unselected this
            expression = (String) detail.firstElement();
            number = detail.size();
          }

          findDataSourceFromTable(dataSource, multiSourceModel);

          if (expression != null) {
            expressionEditor.setExpression(expression);
          }

          if (details.get(dataSource).equals("1")) {
            detailCheck.setSelected(true);
          }

          dataSourceCombo.setSelectedItem(dataSource);
          // The list is cleared before refilling, so entries from an earlier load do not pile up.
          expressionList.removeAllItems();

          // add the expression elements
          for (int i = 1; i <= number; ++i) {
            lists.addElement("Expression " + i);
          }

          expressionList.invalidate();
          expressionList.validate();
          break;

        default:
          dataSourceCombo.setSelectedItem("Multi-Source");
          String finalExpression = null;

          // iterate to find the first data source with expressions
          boolean done = false;
          int index = 1;
          Vector masterExp = new Vector();
          Vector detailExp = new Vector();

          // Scans from index 1 for the first source with any expressions. index has no bound here,
          // so this relies on such a source existing when more than one is counted.
          while (! done) {
            String name = (String) dataSourceNames.get(index);

            masterExp = ((ExpressionGroup) masterExpressions.get
              (name)).getExps();
            detailExp = ((ExpressionGroup) detailExpressions.get
              (name)).getExps();

            if (masterExp.size() > 0 || detailExp.size() > 0) {
              done = true;
            }
            else {
              ++index;
            }
          }

          // now find the total number of expressions

          int num = 0;
          boolean isDetail = false;

          if (masterExp.size() >= 1 && detailExp.size() >= 1) {
            // can be one of the details
            // pick detail since both are selected

            // pick the first expression in this source
            finalExpression = (String) detailExp.firstElement();
            num = detailExp.size();
            isDetail = true;
          }
          else if (masterExp.size() >= 1 && detailExp.size() == 0) {
            // is a master source only
            finalExpression = (String) masterExp.firstElement(); // get the first
            num = masterExp.size();
            isDetail = false;
          }
          else if (masterExp.size() == 0 && detailExp.size() >= 1) {
            // was a detail, user unselected this
            finalExpression = (String) detailExp.firstElement();
            num = detailExp.size();
            isDetail = true;
          }

          if (isDetail) {
            detailCheck.setSelected(isDetail);
          }

          expressionList.removeAllItems();

          // add the expression elements
          for (int i = 1; i <= num; ++i) {
            lists.addElement("Expression " + i);
          }

          expressionList.invalidate();
          expressionList.validate();
          break;
      }
    }
    catch (ADCException e) {
      ADUIUtil.showErrorMessage(this, e.toString());
    }
    catch (RuntimeException e) {
      e.printStackTrace();
      ADUIUtil.showErrorMessage(this, e.toString());
    }
  } // loadExpressions

  /**
   * Trend variant: each source also keeps date expressions in masterDates and detailDates. Values
   * go to column 1 and dates to column 2 of the trend source table.
   */
  private void loadTrendExpressions(String varName,
                                    DataModel dataModel) {
    try {
      TransactionMessageFormatManager xactionManager =
        dataModel.getTransactionMessageFormatManager();
      // get data source names
      Vector dataSourceNames =
        getDataSources(dataModel);

      TableModel trendMultiSourceModel =
        trendMultiSourceTable.getModel();

      int numDataSources = 0;
      String dataSource = null;

      // create empty mappings for the blank data source entry
      masterExpressions.put("", new ExpressionGroup());
      detailExpressions.put("", new ExpressionGroup());
      masterDates.put("", new ExpressionGroup());
      detailDates.put("", new ExpressionGroup());

      for (int i = 1; i < dataSourceNames.size() - 1; ++i) {
        String name = (String) dataSourceNames.get(i);
        TransactionMessageFormat xactionMessage =
          xactionManager.findTransactionMessageFormatByName(name);

        // returns the mapping expression for master first, detail second
        Vector expressions = getLoadExpressions(xactionMessage, varName, true);

        // even pos = mapping, odd pos = date
        String[] master = (String[]) expressions.get(0);
        int[] masterPos = (int[]) expressions.get(1);
        String[] detail = (String[]) expressions.get(2);
        int[] detailPos = (int[]) expressions.get(3);

        // Trend arrays interleave value and date, so both cells 0 and 1 are read. Reading cell 1
        // needs at least two entries.
        if (master[0] == null  &&
            master[1] == null  &&
            detail[0] == null  &&
            detail[1] == null) {
          // temporarily create the empty group, with index -1
          ExpressionGroup exp = new ExpressionGroup();
          exp.setIndex(-1);

          masterExpressions.put(name, exp);

          exp = new ExpressionGroup();
          exp.setIndex(-1);

          detailExpressions.put(name, exp);

          exp = new ExpressionGroup();
          exp.setIndex(-1);

          masterDates.put(name, exp);

          exp = new ExpressionGroup();
          exp.setIndex(-1);

          detailDates.put(name, exp);
        }
        else {
          // master or detail exist
          ++numDataSources;
          dataSource = name;
          // create a new set of expression groups for this data source

          masterExpressions.put(name, new ExpressionGroup());
          masterDates.put(name, new ExpressionGroup());
          detailExpressions.put(name, new ExpressionGroup());
          detailDates.put(name, new ExpressionGroup());

          if (master[0] != null || master[1] != null) {
            // if at least one master expression or date exists
            trendMultiSourceModel.setValueAt(master[0], i - 1, 1);
            trendMultiSourceModel.setValueAt(master[1], i - 1, 2);

            ExpressionGroup exp = new ExpressionGroup();
            Vector v = exp.getExps();
            Vector p = exp.getPositions();

            // Even cells hold values. Example: matches at statement positions 2, 5, 7, 9 give
            // values from 2 and 7 and dates from 5 and 9.
            for (int j = 0; j < master.length; j += 2) {
              if (master[j] != null && master[j].trim().length() > 0) {
                v.add(master[j]);
                p.add(new Integer(masterPos[j]));
              }
            }

            // set the global index to point to the first
            exp.setIndex(0);

            // store the expressions group
            masterExpressions.put(name, exp);

            exp = new ExpressionGroup();
            v = exp.getExps();
            p = exp.getPositions();

            // Odd cells hold dates, with their statement positions kept alongside.
            for (int j = 1; j < master.length; j += 2) {
              if (master[j] != null && master[j].trim().length() > 0) {
                v.add(master[j]);
                p.add(new Integer(masterPos[j]));
              }
            }

            // set the global index to point to the first
            exp.setIndex(0);

            masterDates.put(name, exp);
          }

          if (detail[0] != null || detail[1] != null) {
            // if at least one detail expression or date exists
            trendMultiSourceModel.setValueAt(detail[0], i - 1, 1);
            trendMultiSourceModel.setValueAt(detail[1], i - 1, 2);

            ExpressionGroup exp = new ExpressionGroup();
            Vector v = exp.getExps();
            Vector p = exp.getPositions();

            for (int j = 0; j < detail.length; j += 2) {
              if (detail[j] != null && detail[j].trim().length() > 0) {
                v.add(detail[j]);
                p.add(new Integer(detailPos[j]));
              }
            }

            // set the global index to point to the first
            exp.setIndex(0);

            // store the expressions group
            detailExpressions.put(name, exp);

            exp = new ExpressionGroup();
            v = exp.getExps();
            p = exp.getPositions();

            for (int j = 1; j < detail.length; j += 2) {
              if (detail[j] != null && detail[j].trim().length() > 0) {
                v.add(detail[j]);
                p.add(new Integer(detailPos[j]));
              }
            }

            // set the global index to point to the first
            exp.setIndex(0);

            detailDates.put(name, exp);

            // this is a detail data source record
            details.put(name, "1");
            oldDetails.put(name, "1");
          }

        }
      }

      if (numDataSources == 1) {
        // single Data Source case
        String value = null;
        String date = null;
        int number = 0;

        // array of expressions
        Vector master = ((ExpressionGroup) masterExpressions.get
          (dataSource)).getExps();
        Vector detail = ((ExpressionGroup) detailExpressions.get
          (dataSource)).getExps();

        if (master.size() >= 1 && detail.size() >= 1) {
          // can be one of the details
          // pick detail since both are selected

          // pick the first expression in this source
          value = (String) detail.firstElement();
          // The date is taken from the same side (detail or master) as the value.
          date = (String) ((ExpressionGroup) detailDates.get
            (dataSource)).getExps().firstElement();
          number = detail.size();
        }
        else if (master.size() >= 1 && detail.size() == 0) {
          // is a master source only
          value = (String) master.firstElement(); // get the first
          date = (String) ((ExpressionGroup) masterDates.get
            (dataSource)).getExps().firstElement();
          number = master.size();
        }
        else if (master.size() == 0 && detail.size() >= 1) {
          // was a detail, user unselected this
          value = (String) detail.firstElement();
          date = (String) ((ExpressionGroup) detailDates.get
            (dataSource)).getExps().firstElement();

          number = detail.size();
        }

        if (value != null) {
          // Row 0 of the trend table holds the single source's first value and date.
          trendTable.setValueAt(value, 0, 0);
        }

        if (date != null) {
          trendTable.setValueAt(date, 0, 1);
        }

        if (details.get(dataSource).equals("1")) {
          detailCheck.setSelected(true);
        }

        dataSourceCombo.setSelectedItem(dataSource);
        expressionList.removeAllItems();

        // add the expression elements
        for (int i = 1; i <= number; ++i) {
          lists.addElement("Expression " + i);
        }

        expressionList.invalidate();
        expressionList.validate();
      }
      else if (numDataSources > 1) {
        dataSourceCombo.setSelectedItem("Multi-Source");

        // Always takes the first listed source, even if it has no expressions. num then stays 0
        // and the list ends empty.
        String name = (String) dataSourceNames.get(1); // pick the 1st one

        Vector masterExp = ((ExpressionGroup) masterExpressions.get
          (name)).getExps();
        Vector detailExp = ((ExpressionGroup) detailExpressions.get
          (name)).getExps();

        // now find the total number of expressions
        int num = 0;
        boolean isDetail = false;

        if (masterExp.size() >= 1 && detailExp.size() >= 1) {
          // can be one of the details
          // pick detail since both are selected
          num = detailExp.size();
          isDetail = true;
        }
        else if (masterExp.size() >= 1 && detailExp.size() == 0) {
          // is a master source only
          num = masterExp.size();
          isDetail = false;
        }
        else if (masterExp.size() == 0 && detailExp.size() >= 1) {
          // was a detail, user unselected this
          num = detailExp.size();
          isDetail = true;
        }

        if (isDetail) {
          detailCheck.setSelected(true);
        }

        expressionList.removeAllItems();

        // add the expression elements
        for (int i = 1; i <= num; ++i) {
          lists.addElement("Expression " + i);
        }

        expressionList.invalidate();
        expressionList.validate();
      }
    }
    catch (ADCException e) {
      ADUIUtil.showErrorMessage(this, e.toString());
    }
    catch (RuntimeException e) {
      e.printStackTrace();
      ADUIUtil.showErrorMessage(this, e.toString());
    }
  } // loadTrendExpressions

  /**
   * Returns four parts in order: master expressions, master statement positions, detail
   * expressions, detail statement positions. Both expression arrays always have at least 2 cells.
   */
  private Vector getLoadExpressions(TransactionMessageFormat xactionMessage,
                                    String varName,
                                    boolean isTrend)
    throws ADCException {

    Vector expressions = new Vector();

    // The master record definition is dereferenced without a check. Only the detail one may be
    // null (see below).
    TransactionRecordDefinition xactionRecord =
      xactionMessage.getMasterRecordDefinition();
    LoadStatementManager loadStmtManager =
      xactionRecord.getLoadStatementManager();
    Vector result = new Vector();
    Vector position = new Vector();

    // pos is the 0-based statement position in the manager. It is stored with each match so an
    // expression can be tied back to its statement.
    for (int pos=0; pos < loadStmtManager.size(); pos++) {
      Statement loadStmt =
        loadStmtManager.findLoadStatementByPosition(pos);

      String[] dataPair = parseLoadStatement(
        ADUIUtil.removeSemicolon(loadStmt.getText()),
        varName);

      if (dataPair != null) {
        if (! isTrend) {
          result.add(dataPair[1]);
          position.add(new Integer(pos));
        }
        else {
          // Both branches append the same way, so matches stay in statement order. The trend
          // loader splits them by even and odd index and depends on that order.
          if (dataPair[0].equalsIgnoreCase("DataPointValue")) {
            result.add(dataPair[1]);
            position.add(new Integer(pos));
          }
          else {
            result.add(dataPair[1]);
            position.add(new Integer(pos));
          }
        }
      }
    }

    String[] record;
    int[] positions;
    // With no match, two null cells and two zero positions let callers read [0] and [1] without an
    // index exception.
    if (result.size() == 0) {
      // force it to have 2 cells, to avoid invalid array index exceptions
      record = new String[2];
      positions = new int[2];
    }
    else {
      record = new String[result.size()];
      positions = new int[result.size()];
    }

    for (int i = 0; i < result.size(); ++i) {
      record[i] = (String) result.elementAt(i);
      positions[i] = ((Integer) position.elementAt(i)).intValue();
    }

    expressions.add(record);
    expressions.add(positions);

    xactionRecord = xactionMessage.getDetailRecordDefinition();
    result = new Vector();
    position = new Vector();

    if (xactionRecord  != null) {
      loadStmtManager = xactionRecord.getLoadStatementManager();

      for (int pos=0; pos < loadStmtManager.size(); pos++) {
        Statement loadStmt =
          loadStmtManager.findLoadStatementByPosition(pos);

        String[] dataPair = parseLoadStatement(
                    ADUIUtil.removeSemicolon(loadStmt.getText()),
                    varName);
        if (dataPair != null) {
          if (! isTrend) {
            result.add(dataPair[1]);
            position.add(new Integer(pos));
          }
          else {
            if (dataPair[0].equalsIgnoreCase("DataPointValue")) {
              result.add(dataPair[1]);
              position.add(new Integer(pos));
            }
            else {
              result.add(dataPair[1]);
              position.add(new Integer(pos));
            }
          }
        }
      }
    }

    if (result.size() == 0) {
      // force it to have 2 cells, to avoid invalid array index exceptions
      record = new String[2];
      positions = new int[2];
    }
    else {
      record = new String[result.size()];
      positions = new int[result.size()];
    }

    for (int i = 0; i < result.size(); ++i) {
      record[i] = (String) result.elementAt(i);
      positions[i] = ((Integer) position.elementAt(i)).intValue();
    }

    expressions.add(record);
    expressions.add(positions);

    return expressions;
  } // getLoadExpressions

  /**
   * Returns {property, expression} when the statement assigns varName, else null. The first 3
   * characters are skipped as the "set" keyword. Example: "SET Var.prop = a+b" lowercases to "set
   * var.prop = a+b", '=' is at 13, the name part trims to "var.prop" and splits into "var" and
   * property "prop", and the expression is "a+b". Without a dot the property stays null.
   */
  private String[] parseLoadStatement(String loadStmt, String varName) {

    String property = null;
    String expression = null;

    String tmp = new String(loadStmt);

    tmp = tmp.trim().toLowerCase();

    // This index, found in the lowercased copy, is reused on the trimmed original, which holds
    // only while lowercasing keeps the length unchanged.
    int indexEqual = tmp.indexOf("=");

    if (indexEqual == -1) {
      return null;
    }

    // "set".length() = 3

    String parsedName = tmp.substring(3, indexEqual);
    parsedName = parsedName.trim();
    int indexDot = parsedName.indexOf(".");

    if (indexDot != -1) {
      StringTokenizer st = new StringTokenizer(parsedName, ".");
      parsedName = (String) st.nextToken();
      property = (String) st.nextToken();
    }

    // parsedName is already lowercase, so the match ignores the case varName is given in.
    if (parsedName.equalsIgnoreCase(varName)) {
      // expression
      expression =
        loadStmt.trim().substring(indexEqual + 1).trim();

      String[] dataPair = new String[2];
      dataPair[0] = property; // can be null
      dataPair[1] = expression; // actual expression

      return dataPair;
    }
    else {
      return null;
    }
  } // parseLoadStatement
} // DefVariableDialog
