package com.brirelio.adui;
import com.brirelio.adc.Application;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TransactionMessageFormatManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;

public class DefVariableDialog extends JDialog
{
  private boolean isNewVariable;
  private Application app;
  private ExpressionEditorPanel expressionEditor;
  private JComboBox scopeCombo;
  private JComboBox dataSourceCombo;
  private JComboBox varTypeCombo;
  private JCheckBox detailCheck;
  private JTable multiSourceTable;
  private JTable trendTable;
  private JTable trendMultiSourceTable;
  private String currentDataSource;

  /**
   * Keyed by data source name, each value is an ExpressionGroup. Master and detail expressions and
   * their dates are kept in separate tables.
   */
  private Hashtable masterExpressions = new Hashtable();
  private Hashtable masterDates = new Hashtable();
  private Hashtable detailExpressions = new Hashtable();
  private Hashtable detailDates = new Hashtable();

  /**
   * Holds a list of expressions, a parallel list of positions and a current index. This dialog
   * always calls add and addPos in pairs, with position -1. An index of -1 means there is no
   * current element yet, and getElement, setElement, getPos and setPos then throw
   * ArrayIndexOutOfBoundsException, so callers here test getIndex first.
   */
  class ExpressionGroup
  {
    private Vector exps = new Vector();
    private Vector positions = new Vector();
    private int index = -1;

    public int getPos()
    {
      return ((Integer)positions.get(index)).intValue();
    }

    public void setPos(int i)
    {
      positions.setElementAt(new Integer(i),index);
    }

    public Vector getExps()
    {
      return exps;
    }

    public Vector getPositions()
    {
      return positions;
    }

    public int getIndex()
    {
      return index;
    }

    public void setIndex(int i)
    {
      index = i;
    }

    public void add(Object o)
    {
      exps.add(o);
    }

    public void addPos(int i)
    {
      positions.add(new Integer(i));
    }

    public void setElement(Object o)
    {
      exps.setElementAt(o,index);
    }

    public Object getElement()
    {
      return exps.get(index);
    }
  }

  /**
   * Keeps the four group tables in step with the data-source combo. On a change it saves the
   * editor or table text into the group of the source being left, makes sure groups exist for the
   * new source, updates the detail check box, and loads the field list and insert component.
   */
  class DataSourceListener implements ActionListener
  {
    private Vector dataSources;
    private HashMap fieldMap;
    private Vector fieldVect = new Vector();

    public void actionPerformed(ActionEvent event)
    {
      // The previous selection is captured before the combo is read because the branches below
      // save edits against it. A null selection still sets the field to null before returning, so
      // the next change counts as having no previous source and reads the groups under the empty
      // key.
      String oldDataSource = currentDataSource;
      currentDataSource  = (String)dataSourceCombo.getSelectedItem();
      if(currentDataSource==null)
        return;

      if(isNewVariable) {
        ExpressionGroup mExpressions = new ExpressionGroup();
        ExpressionGroup dExpressions = new ExpressionGroup();
        ExpressionGroup mDates = new ExpressionGroup();
        ExpressionGroup dDates = new ExpressionGroup();
        //No previous data source: take the groups stored under the empty key
        if(oldDataSource==null) {

          mExpressions = (ExpressionGroup)masterExpressions.get("");
          dExpressions = (ExpressionGroup)detailExpressions.get("");

          mDates = (ExpressionGroup)masterDates.get("");
          dDates = (ExpressionGroup)detailDates.get("");
        }

        else if(!oldDataSource.equalsIgnoreCase("Multi-Source")) {

          if (expressionEditor.getExpression()!=null&&expressionEditor.getExpression().length()>0) {
            if(!detailCheck.isSelected()) {
              // Editor text is saved only when the old source has no group yet or its group's
              // index is still -1. A group that already has a current element keeps it, and the
              // editor text is not written back.
              if(masterExpressions.get(oldDataSource.trim()) == null) {
                ExpressionGroup eg = new ExpressionGroup();
                eg.setIndex(0);
                eg.add(expressionEditor.getExpression());
                eg.addPos(-1);
                masterExpressions.put(oldDataSource, eg);
              }
              else {
                ExpressionGroup eg = ((ExpressionGroup)masterExpressions.get(oldDataSource.trim()));
                int index = eg.getIndex();
                if(index==-1) { //The default formal parameter
                  eg.setIndex(0);
                  eg.add(expressionEditor.getExpression());
                  eg.addPos(-1);
                }
              }
            }
            else {
              if(detailExpressions.get(oldDataSource.trim()) == null) {
                ExpressionGroup eg = new ExpressionGroup();
                eg.setIndex(0);
                eg.add(expressionEditor.getExpression());
                eg.addPos(-1);
                detailExpressions.put(oldDataSource, eg);
              }
              else {
                ExpressionGroup eg = ((ExpressionGroup)detailExpressions.get(oldDataSource.trim()));
                int index = eg.getIndex();
                if(index==-1) { //The default formal parameter
                  eg.setIndex(0);
                  eg.add(expressionEditor.getExpression());
                  eg.addPos(-1);
                }
              }
            }
          }
          // The old source's groups are read here and then also stored under the new source's name
          // below, so both names refer to the same ExpressionGroup objects and an edit made
          // through one shows under the other.
          mExpressions = ((ExpressionGroup)masterExpressions.get(oldDataSource.trim()));
          dExpressions = ((ExpressionGroup)detailExpressions.get(oldDataSource.trim()));

          mDates=((ExpressionGroup)masterDates.get(oldDataSource.trim()));
          dDates=((ExpressionGroup)detailDates.get(oldDataSource.trim()));

        }

        else if(!((String)varTypeCombo.getSelectedItem()).equalsIgnoreCase("TrendBO")) {
          if (multiSourceTable.getRowCount() > 0) {
          // Commits a cell that is still being edited so getValueAt returns the typed text, not
          // the value from before the edit.
          if (multiSourceTable.isEditing()) //Stop the edit
            multiSourceTable.getCellEditor().stopCellEditing();
          int row = multiSourceTable.getSelectedRow();
          String currentDSName = (String) multiSourceTable.getValueAt(row,0);

          mExpressions = (ExpressionGroup)masterExpressions.get(currentDSName.trim());
          dExpressions = (ExpressionGroup)detailExpressions.get(currentDSName.trim());
          mDates=((ExpressionGroup)masterDates.get(currentDSName.trim()));
          dDates=((ExpressionGroup)detailDates.get(currentDSName.trim()));



            if(!detailCheck.isSelected()) {
              if (multiSourceTable.getValueAt(row, 1) != null && ( (String) multiSourceTable.getValueAt(row, 1)).trim().length() > 0) { //User entered an expression
                int index=mExpressions.getIndex();
                // The first expression for this source becomes element 0, and an empty date is
                // added beside it so the master date group also gets element 0. Later changes
                // overwrite the current element instead of appending.
                if(index==-1) { //The default formal parameter
                  mExpressions.setIndex(0);
                  mExpressions.add(( (String) multiSourceTable.getValueAt(row, 1)).trim());
                  mExpressions.addPos( -1);

                  mDates.setIndex(0);
                  mDates.add("");
                  mDates.addPos( -1);

                }
                else {
                  mExpressions.setElement(( (String) multiSourceTable.getValueAt(row, 1)).trim());
                }
              }
            }
            else {
              if (multiSourceTable.getValueAt(row, 1) != null && ( (String) multiSourceTable.getValueAt(row, 1)).trim().length() > 0) { //User entered an expression
                int index=dExpressions.getIndex();
                if(index==-1) { //The default formal parameter
                  dExpressions.setIndex(0);
                  dExpressions.add(( (String) multiSourceTable.getValueAt(row, 1)).trim());
                  dExpressions.addPos( -1);

                  dDates.setIndex(0);
                  dDates.add("");
                  dDates.addPos(-1);

                }
                else  {
                  dExpressions.setElement(( (String) multiSourceTable.getValueAt(row, 1)).trim());
                }
              }
            }
          }
        }


        else {  //TrendBO on multi-source
          if (trendMultiSourceTable.getRowCount() > 0) {
          if (trendMultiSourceTable.isEditing()) //Stop the edit
            trendMultiSourceTable.getCellEditor().stopCellEditing();
          int row = trendMultiSourceTable.getSelectedRow();
          String currentDSName = (String) trendMultiSourceTable.getValueAt(row,0);

          mExpressions = (ExpressionGroup)masterExpressions.get(currentDSName.trim());
          dExpressions = (ExpressionGroup)detailExpressions.get(currentDSName.trim());
          mDates=((ExpressionGroup)masterDates.get(currentDSName.trim()));
          dDates=((ExpressionGroup)detailDates.get(currentDSName.trim()));



            if(!detailCheck.isSelected()) {
              // In the trend table, column 1 holds the expression and column 2 the date. Both are
              // stored only when the expression cell is not blank.
              if (trendMultiSourceTable.getValueAt(row, 1) != null && ( (String) trendMultiSourceTable.getValueAt(row, 1)).trim().length() > 0) { //User entered an expression
                //set the expression
                int index=mExpressions.getIndex();
                if(index==-1) { //The default formal parameter
                  mExpressions.setIndex(0);
                  mExpressions.add(( (String) trendMultiSourceTable.getValueAt(row, 1)).trim());
                  mExpressions.addPos( -1);
                }
                else {
                  mExpressions.setElement(( (String) trendMultiSourceTable.getValueAt(row, 1)).trim());
                }

                //Set the Date
                index = mDates.getIndex();
                if (index == -1) { //The default formal parameter
                  mDates.setIndex(0);
                  mDates.add( ( (String) trendMultiSourceTable.getValueAt(row, 2)).trim());
                  mDates.addPos( -1);

                }
                else {
                    mDates.setElement( ( (String) trendMultiSourceTable.getValueAt(row, 2)).trim());
                }
              }
            }
            else {
              if (trendMultiSourceTable.getValueAt(row, 1) != null && ( (String) trendMultiSourceTable.getValueAt(row, 1)).trim().length() > 0) { //User entered an expression
                //set the expression
                int index=dExpressions.getIndex();
                if(index==-1) { //The default formal parameter
                  dExpressions.setIndex(0);
                  dExpressions.add(( (String) trendMultiSourceTable.getValueAt(row, 1)).trim());
                  dExpressions.addPos( -1);

                }
                else {
                  dExpressions.setElement(( (String) trendMultiSourceTable.getValueAt(row, 1)).trim());
                }
                //set the date
                index = dDates.getIndex();
                if (index == -1) { //The default formal parameter
                  dDates.setIndex(0);
                  dDates.add( ( (String) trendMultiSourceTable.getValueAt(row, 2)).trim());
                  dDates.addPos( -1);

                }
                else {
                    dDates.setElement( ( (String) trendMultiSourceTable.getValueAt(row, 2)).trim());
                }
              }
            }
          }
        }

      // Groups are stored under the new name only for a single source, because Multi-Source keeps
      // its entries per table row. Missing date groups are replaced by empty ones with index -1,
      // so later lookups for this name find a group.
      if(!currentDataSource.equalsIgnoreCase("Multi-Source")) {
        masterExpressions.put(currentDataSource,mExpressions);   //Add them back in if they were changed
        detailExpressions.put(currentDataSource,dExpressions);
        if(mDates!=null)
          masterDates.put(currentDataSource,mDates);
        else {
          mDates = new ExpressionGroup();
          masterDates.put(currentDataSource,mDates);
        }
        if(dDates!=null)
          detailDates.put(currentDataSource,dDates);
        else {
          dDates = new ExpressionGroup();
          detailDates.put(currentDataSource,dDates);
        }
      }

      }
      else {//Existing variable: make sure groups exist for the current data source
        // For an existing variable nothing is carried over from the old source. Each of the four
        // tables just gets an empty group with index -1 for this source if it has none.
        if(masterExpressions.get(currentDataSource) == null ) {
          masterExpressions.put(currentDataSource,new ExpressionGroup());
        }
        if(masterDates.get(currentDataSource) == null ) {
          masterDates.put(currentDataSource,new ExpressionGroup());
        }
        if(detailExpressions.get(currentDataSource) == null ) {
          detailExpressions.put(currentDataSource,new ExpressionGroup());
        }
        if(detailDates.get(currentDataSource) == null ) {
          detailDates.put(currentDataSource,new ExpressionGroup());
        }
      }


      if(ADUIUtil.isEmpty(currentDataSource)) {
        detailCheck.setEnabled(false);
      } else {
        //Change the enabled status of the detailCheck
        if(((String)scopeCombo.getSelectedItem()).equalsIgnoreCase("Customer")) {
          detailCheck.setEnabled(true);
        }else {
          detailCheck.setEnabled(true);
        }

      // For a single source the detail check box follows hasDetail of its transaction message
      // format, overriding the setting just above. For Multi-Source it stays enabled.
      if(!currentDataSource.equalsIgnoreCase("Multi-Source")) {
        DataModel           dataModel   = app.getDataModel();
        TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
        TransactionMessageFormat ds =
          xactionManager.findTransactionMessageFormatByName(currentDataSource);
        if(ds.hasDetail()) {
           detailCheck.setEnabled(true);
         }else {
           detailCheck.setEnabled(false);
         }
      }
      }
      //Populate the field Combo for the selected ds
      if(!ADUIUtil.isEmpty(currentDataSource)) {
        fieldVect.clear();

        if(!currentDataSource.equalsIgnoreCase("Multi-Source")) { //selected item is not multi-source
          if(!((String)varTypeCombo.getSelectedItem()).equalsIgnoreCase("TrendBO")) {
            // The editor is cleared unless the cue card is active, so a source whose group index
            // is -1 shows an empty expression and not the previous source's text.
            if(!expressionEditor.isCuecardActive())
              expressionEditor.resetExpression();

           ExpressionGroup mExpressions = (ExpressionGroup)masterExpressions.get(currentDataSource.trim());
           ExpressionGroup dExpressions = (ExpressionGroup)detailExpressions.get(currentDataSource.trim());

            if(!detailCheck.isSelected()) {
              if(mExpressions.getIndex()!=-1)
                expressionEditor.setExpression((String)mExpressions.getElement());

            }
            else { //set the detail formal parameters
              if(dExpressions.getIndex()!=-1)
                expressionEditor.setExpression((String)dExpressions.getElement());
            }
          }
          else{ //TrendBO
           if (trendTable == null)
             trendTable = createTrendTable();
           expressionEditor.setInsertComponent(trendTable);

          }

          if(!detailCheck.isSelected())
            expressionEditor.setDataSourceName(currentDataSource); //Set the data-source
          else
            expressionEditor.setDataSourceName(currentDataSource+"");

          // Each fieldMap entry is an array whose element 0 holds the master fields and element 1
          // the detail fields. With the detail box checked, fieldVect becomes the vector returned
          // by getMasterDetailFields, and that vector is the one the next clear() empties.
          Object[] records = (Object[]) fieldMap.get(currentDataSource);

          fieldVect.addAll((Vector) records[0]);
          if (detailCheck.isSelected()) {
            fieldVect = getMasterDetailFields(fieldVect, (Vector) records[1]);
          }
        }

        else { //When the user is creating a multi-source expression

          if(((String)varTypeCombo.getSelectedItem()).equalsIgnoreCase("TrendBO")) {

              // The table and its listeners are built only once, on first use, so switching back
              // to Multi-Source neither rebuilds the table nor adds duplicate listeners.
              if (trendMultiSourceTable == null) {
                trendMultiSourceTable = createTrendMultiSourceTable(dataSources);
                trendMultiSourceTable.addMouseListener(new MultiSourceListener(DefVariableDialog.this, fieldMap));
                trendMultiSourceTable.addKeyListener(new MultiSourceKeyListener(DefVariableDialog.this, fieldMap));

                // Selects row 0 in the expression column, so the selected-row read made when
                // Multi-Source is later left finds a row.
                trendMultiSourceTable.changeSelection(0, 1, false, false);
              }

              expressionEditor.setInsertComponent(trendMultiSourceTable);


            //make sure every data source in the table has expression and date groups
            for (int i = 0; i < trendMultiSourceTable.getRowCount(); i++) {
                String name = ( (String) trendMultiSourceTable.getValueAt(i, 0)).trim();

                // Date groups are created together with the expression groups, and only when the
                // expression group is missing. A name that already has an expression group keeps
                // whatever date group it has.
                if (masterExpressions.get(name) == null) { //create a new ExpressionGroup
                  ExpressionGroup exp = new ExpressionGroup();
                  exp.setIndex(-1);  //Set the index to -1 to 'signal' that it is the formal parameter
                  masterExpressions.put(name, exp);

                  exp = new ExpressionGroup();//Add dates for this expression group to the masterDates
                  exp.setIndex(-1);  //Set the index to -1 to 'signal' that it is the formal parameter
                  masterDates.put(name, exp);
                }

                if (detailExpressions.get(name) == null) {

                  ExpressionGroup exp = new ExpressionGroup();
                  exp.setIndex(-1);  //Set the index to -1 to 'signal' that it is the formal parameter
                  detailExpressions.put(name, exp);

                  exp = new ExpressionGroup();//Add dates for this expression group to the detailDates
                  exp.setIndex(-1);  //Set the index to -1 to 'signal' that it is the formal parameter
                  detailDates.put(name, exp);
                }
            }

          }

          else {
            if (multiSourceTable == null) {
              multiSourceTable = createMultiSourceTable(dataSources);
              multiSourceTable.addMouseListener(new MultiSourceListener(DefVariableDialog.this, fieldMap));
                multiSourceTable.addKeyListener(new MultiSourceKeyListener(DefVariableDialog.this, fieldMap));

              multiSourceTable.changeSelection(0, 1, false, false);
            }

            expressionEditor.setInsertComponent(multiSourceTable);
          //put the datasource as the key in the expression hash table, and if a prev expression exists put the expression in
          for (int i = 0; i < multiSourceTable.getRowCount(); i++) {
            String name = ( (String) multiSourceTable.getValueAt(i, 0)).trim();

            if (masterExpressions.get(name) == null) { //create a new ExpressionGroup
              ExpressionGroup exp = new ExpressionGroup();
              exp.setIndex(-1);  //Set the index to -1 to 'signal' that it is the formal parameter
              masterExpressions.put(name, exp);
            }
            else {
              // A stored current expression is copied back into the row's expression cell, master
              // or detail depending on the check box. Rows whose group index is -1 keep their cell
              // value. This branch creates no date groups.
              if (!detailCheck.isSelected()) {
                Vector masterE = ( (ExpressionGroup)masterExpressions.get(name)).getExps();
                int masterEI = ( (ExpressionGroup)masterExpressions.get(name)).getIndex();

                if(masterEI!=-1)
                  multiSourceTable.setValueAt(masterE.elementAt(masterEI), i, 1);
              }
            }

            if (detailExpressions.get(name) == null) {
              ExpressionGroup exp = new ExpressionGroup();
              exp.setIndex(-1);  //Set the index to -1 to 'signal' that it is the formal parameter
              detailExpressions.put(name, exp);
            }
            else {
              if (detailCheck.isSelected()) {

                Vector detailE = ( (ExpressionGroup)detailExpressions.get(name)).getExps();
                int detailEI = ( (ExpressionGroup)detailExpressions.get(name)).getIndex();
                if(detailEI!=-1)
                  multiSourceTable.setValueAt(detailE.elementAt(detailEI), i, 1);
              }
            }
          }
        }
        }
        // For Multi-Source nothing is added after the clear, so the field combo is left empty.
        expressionEditor.setFieldCombo(fieldVect);
      }

      else {

        fieldVect.clear(); //must make sure that the field vector is clear cause there could have been fields from a previous selection
        expressionEditor.setFieldCombo(fieldVect);

        if(!((String)varTypeCombo.getSelectedItem()).equalsIgnoreCase("TrendBO")) {
          if(!expressionEditor.isCuecardActive())
            expressionEditor.resetExpression();
        }
        else {
          if (trendTable == null)
            trendTable = createTrendTable();
          expressionEditor.setInsertComponent(trendTable);

        }
      }

    }
  }

}
