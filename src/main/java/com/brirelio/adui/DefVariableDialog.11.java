package com.brirelio.adui;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Dialog that keeps, for each data source, a master and a detail set of expressions, plus dates
 * for the TrendBO type. It moves the shown value between the two sets when the detail box changes.
 */
public class DefVariableDialog extends JDialog
{
  private ExpressionEditorPanel expressionEditor;
  private JLabel dataSourceLabel;
  private JComboBox dataSourceCombo;
  private JCheckBox primaryKeyCheck;
  private JCheckBox detailCheck;
  private JTable multiSourceTable;
  private JTable trendTable;
  private JTable trendMultiSourceTable;
  private JComboBox expressionList;
  private DefaultComboBoxModel lists;
  private MyItemListener itemListener;
  /**
   * Maps a data source name to "1" when its detail mode is on and "0" when it is off.
   */
  private HashMap details = new HashMap();
  private String currentDataSource;
  /**
   * Keyed by data source name, each value an ExpressionGroup. The master and detail tables for one
   * name are switched between by DetailXactionListener; the date tables are read only for the
   * TrendBO type.
   */
  private Hashtable masterExpressions = new Hashtable();
  private Hashtable masterDates = new Hashtable();
  private Hashtable detailExpressions = new Hashtable();
  private Hashtable detailDates = new Hashtable();

  /**
   * Holds the stored values of one kind (expressions or dates) for one data source. exps and
   * positions are parallel vectors, and index names the current entry in both; -1 means there is
   * no current entry.
   */
  class ExpressionGroup
  {
    private Vector exps = new Vector();
    private Vector positions = new Vector();
    private int index = -1;

    /**
     * Precondition: index is set. With index -1, Vector.get throws ArrayIndexOutOfBoundsException,
     * and setPos and setElement fail the same way.
     */
    public int getPos()
    {
      return ((Integer)this.positions.get(this.index)).intValue();
    }

    public void setPos(int i)
    {
      // setElementAt replaces an existing slot and never grows the vector, so index must already
      // be below positions.size().
      this.positions.setElementAt(new Integer(i), this.index);
    }

    public Vector getExps()
    {
      return this.exps;
    }

    public Vector getPositions()
    {
      return this.positions;
    }

    public int getIndex()
    {
      return this.index;
    }

    public void setIndex(int i)
    {
      this.index = i;
    }

    /**
     * Appends without moving index; pair each call with addPos so exps and positions keep the same
     * length, or getPos and getElement can read past the end of the shorter one.
     */
    public void add(Object o) {
      this.exps.add(o);
    }

    public void addPos(int i) {
      this.positions.add(new Integer(i));
    }

    public void setElement(Object o)
    {
      this.exps.setElementAt(o, this.index);
    }

    public Object getElement()
    {
      return this.exps.get(this.index);
    }
  }
  /**
   * Asks for confirmation before the primary-key box stays checked. In the call below, option type
   * 0 is YES_NO_OPTION and message type 2 is WARNING_MESSAGE. Only a result of 0 (YES_OPTION)
   * keeps the box checked; No, or closing the dialog (-1), clears it. Clearing the box re-enables
   * the data-source controls without a prompt.
   */
  class PrimaryKeyListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      String mesg;
      if (DefVariableDialog.this.primaryKeyCheck.isSelected())
      {
        mesg = ADUIUtil.getMessageString("changePrimaryKey");
        int option = JOptionPane.showConfirmDialog(DefVariableDialog.this, mesg, "", 0, 2);

        if (option == 0)
          DefVariableDialog.this.primaryKeyCheck.setSelected(true);
        else {
          DefVariableDialog.this.primaryKeyCheck.setSelected(false);
        }
        DefVariableDialog.this.dataSourceLabel.setEnabled(false);
        DefVariableDialog.this.dataSourceCombo.setEnabled(false);
        DefVariableDialog.this.expressionEditor.setEnabled(false);
      } else {
        DefVariableDialog.this.dataSourceLabel.setEnabled(true);
        DefVariableDialog.this.dataSourceCombo.setEnabled(true);
        DefVariableDialog.this.expressionEditor.setEnabled(true);
      }
    }
  }

  class DefaultValueListener implements FocusListener
  {
    private String format = ADUIUtil.getAdeProperty("adui.datetime.format");
    private String mesg = ADUIValidation.createMessage("invalidDateTime", new String[] { ADUIUtil.getMessageString("defaultLabel") });

    public DefaultValueListener() {
    }
    public void focusLost(FocusEvent e) {
    }
    public void focusGained(FocusEvent e) {
    }
  }

  /**
   * Runs on a toggle of the detail box; the event source must be a JCheckBox, and detailCheck
   * already shows the mode being switched to. The view therefore still holds the value of the mode
   * being left, which is written back to that mode's group before the new mode's group is loaded
   * into the view. Swapping the two steps would overwrite the value just typed with the stored
   * one.
   */
  class DetailXactionListener
    implements ActionListener
  {
    private HashMap fieldMap;
    private Vector fieldVect = new Vector();

    public DetailXactionListener(HashMap fieldMap) { this.fieldMap = fieldMap; }

    public void actionPerformed(ActionEvent event)
    {
      // With an empty current data source, nothing is touched, not even the field list.
      if (!(ADUIUtil.isEmpty(DefVariableDialog.this.currentDataSource))) {
        this.fieldVect.clear();
        if (!(DefVariableDialog.this.currentDataSource.equalsIgnoreCase("Multi-Source"))) {
          // Each fieldMap entry is an Object[] with the master fields as a Vector at element 0 and
          // the detail fields as a Vector at element 1. A data source with no entry throws
          // NullPointerException on the next line.
          Object[] record = (Object[])this.fieldMap.get(DefVariableDialog.this.currentDataSource);

          // fieldVect is cleared on every event and filled by addAll, so this step leaves the
          // vectors stored in fieldMap unchanged.
          this.fieldVect.addAll((Vector)record[0]);
          if (((JCheckBox)event.getSource()).isSelected()) {
            // With detail on, the field combo gets the result of getMasterDetailFields built from
            // both lists rather than the master list alone.
            this.fieldVect = DefVariableDialog.this.getMasterDetailFields(this.fieldVect, (Vector)record[1]);
          }
          int row;
          if (DefVariableDialog.this.getType_2().equalsIgnoreCase("TrendBO")) {
            row = DefVariableDialog.this.trendMultiSourceTable.getSelectedRow();
          }
          else {
            row = DefVariableDialog.this.multiSourceTable.getSelectedRow();
          }
          // The flag is stored only while a table row is selected; with no selection, details
          // keeps its earlier value for this source.
          if (row >= 0) {
            if (DefVariableDialog.this.detailCheck.isSelected()) {
              DefVariableDialog.this.details.put(DefVariableDialog.this.currentDataSource, "1");
            }
            else
            {
              DefVariableDialog.this.details.put(DefVariableDialog.this.currentDataSource, "0");
            }
          }
        }
        else if (!(DefVariableDialog.this.getType_2().equalsIgnoreCase("TrendBO"))) {
          // In multi-source mode, groups and fields are keyed by the name in column 0 of the
          // selected row, not by currentDataSource. Here the detail fields replace the master
          // fields instead of being merged with them.
          int row = DefVariableDialog.this.multiSourceTable.getSelectedRow();
          String currentDSName = (String)DefVariableDialog.this.multiSourceTable.getValueAt(row, 0);

          Object[] record = (Object[])this.fieldMap.get(currentDSName);
          if (!(DefVariableDialog.this.detailCheck.isSelected()))
            this.fieldVect.addAll((Vector)record[0]);
          else {
            this.fieldVect.addAll((Vector)record[1]);
          }
        }
        if (DefVariableDialog.this.currentDataSource.equalsIgnoreCase("Multi-Source")) {
          if (!(DefVariableDialog.this.getType_2().equalsIgnoreCase("TrendBO"))) {
            int row = DefVariableDialog.this.multiSourceTable.getSelectedRow();
            String currentDSName = (String)DefVariableDialog.this.multiSourceTable.getValueAt(row, 0);
            if (!(DefVariableDialog.this.detailCheck.isSelected()))
            {
              DefVariableDialog.this.expressionEditor.setDataSourceName(currentDSName);
            }
            else DefVariableDialog.this.expressionEditor.setDataSourceName(new StringBuffer().append(currentDSName).append("").toString());
          }

        }
        else if (!(DefVariableDialog.this.detailCheck.isSelected()))
          DefVariableDialog.this.expressionEditor.setDataSourceName(DefVariableDialog.this.currentDataSource);
        else {
          DefVariableDialog.this.expressionEditor.setDataSourceName(new StringBuffer().append(DefVariableDialog.this.currentDataSource).append("").toString());
        }

        DefVariableDialog.this.expressionEditor.setFieldCombo(this.fieldVect);

        // Detach the listener while the expression list is rebuilt
        DefVariableDialog.this.expressionList.removeItemListener(DefVariableDialog.this.itemListener);

        // Every name used as a key below needs a group in masterExpressions and detailExpressions,
        // and for TrendBO also in masterDates and detailDates. Hashtable.get returns null for a
        // missing key, and the following getExps or getIndex call then throws
        // NullPointerException.
        if (DefVariableDialog.this.currentDataSource.equalsIgnoreCase("Multi-Source")) {
          if (DefVariableDialog.this.getType_2().equalsIgnoreCase("TrendBO")) {
            // The trend multi-source table keeps the expression in column 1 and the date in column
            // 2 of the selected row; each is saved and loaded through its own group.
            int row = DefVariableDialog.this.trendMultiSourceTable.getSelectedRow();
            String currentDSName = (String)DefVariableDialog.this.trendMultiSourceTable.getValueAt(row, 0);
            if (DefVariableDialog.this.detailCheck.isSelected()) {
              Vector masterE = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(currentDSName)).getExps();

              Vector detailE = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(currentDSName)).getExps();

              Vector masterD = ((ExpressionGroup)DefVariableDialog.this.masterDates.get(currentDSName)).getExps();

              Vector detailD = ((ExpressionGroup)DefVariableDialog.this.detailDates.get(currentDSName)).getExps();

              Vector masterEP = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(currentDSName)).getPositions();

              ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(currentDSName)).getPositions();

              Vector masterDP = ((ExpressionGroup)DefVariableDialog.this.masterDates.get(currentDSName)).getPositions();

              ((ExpressionGroup)DefVariableDialog.this.detailDates.get(currentDSName)).getPositions();

              int masterEI = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(currentDSName)).getIndex();

              int detailEI = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(currentDSName)).getIndex();
              int masterDI = ((ExpressionGroup)DefVariableDialog.this.masterDates.get(currentDSName)).getIndex();

              int detailDI = ((ExpressionGroup)DefVariableDialog.this.detailDates.get(currentDSName)).getIndex();

              // A group with no current entry is taken to be empty. The value is appended with
              // position -1 so both vectors stay the same length, and index 0 then points at it.
              // For example, an empty exps becomes one element with index 0. Every branch below
              // follows this pattern.
              if (masterEI != -1)
                masterE.setElementAt(DefVariableDialog.this.trendMultiSourceTable.getValueAt(row, 1), masterEI);
              else {
                masterE.add((String)DefVariableDialog.this.trendMultiSourceTable.getValueAt(row, 1));
                masterEP.add(new Integer(-1));
                ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(currentDSName)).setIndex(0);
              }

              if (masterDI != -1)
                masterD.setElementAt(DefVariableDialog.this.trendMultiSourceTable.getValueAt(row, 2), masterDI);
              else {
                masterD.add((String)DefVariableDialog.this.trendMultiSourceTable.getValueAt(row, 2));
                masterDP.add(new Integer(-1));
                ((ExpressionGroup)DefVariableDialog.this.masterDates.get(currentDSName)).setIndex(0);
              }

              // The cell shows the current entry, and the combo gets one label per stored entry.
              // For example, three entries with index 1 give "Expression 1" to "Expression 3",
              // with "Expression 2" selected. Only the expression group drives the combo; the date
              // group only fills its cell.
              if (detailEI != -1) {
                DefVariableDialog.this.trendMultiSourceTable.setValueAt((String)detailE.elementAt(detailEI), row, 1);

                DefVariableDialog.this.lists.removeAllElements();
                for (int i = 1; i <= detailE.size(); i++) {
                  DefVariableDialog.this.lists.addElement(new StringBuffer().append("Expression ").append(i).toString());
                }

                DefVariableDialog.this.expressionList.setSelectedIndex(detailEI);
              } else {
                // With no current entry, the cell is blanked and the combo emptied, so it has no
                // selection.
                DefVariableDialog.this.trendMultiSourceTable.setValueAt("", row, 1);

                DefVariableDialog.this.lists.removeAllElements();
              }if (detailDI != -1)
                DefVariableDialog.this.trendMultiSourceTable.setValueAt((String)detailD.elementAt(detailDI), row, 2);
              else
                DefVariableDialog.this.trendMultiSourceTable.setValueAt("", row, 2);
            }
            else {
              Vector masterE = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(currentDSName)).getExps();

              Vector detailE = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(currentDSName)).getExps();

              Vector masterD = ((ExpressionGroup)DefVariableDialog.this.masterDates.get(currentDSName)).getExps();

              Vector detailD = ((ExpressionGroup)DefVariableDialog.this.detailDates.get(currentDSName)).getExps();

              ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(currentDSName)).getPositions();

              Vector detailEP = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(currentDSName)).getPositions();

              ((ExpressionGroup)DefVariableDialog.this.masterDates.get(currentDSName)).getPositions();

              Vector detailDP = ((ExpressionGroup)DefVariableDialog.this.detailDates.get(currentDSName)).getPositions();

              int masterEI = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(currentDSName)).getIndex();

              int detailEI = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(currentDSName)).getIndex();
              int masterDI = ((ExpressionGroup)DefVariableDialog.this.masterDates.get(currentDSName)).getIndex();

              int detailDI = ((ExpressionGroup)DefVariableDialog.this.detailDates.get(currentDSName)).getIndex();

              if (detailEI != -1)
                detailE.setElementAt(DefVariableDialog.this.trendMultiSourceTable.getValueAt(row, 1), detailEI);
              else {
                detailE.add(DefVariableDialog.this.trendMultiSourceTable.getValueAt(row, 1));
                detailEP.add(new Integer(-1));
                ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(currentDSName)).setIndex(0);
              }

              if (detailDI != -1)
                detailD.setElementAt(DefVariableDialog.this.trendMultiSourceTable.getValueAt(row, 2), detailDI);
              else {
                detailD.add(DefVariableDialog.this.trendMultiSourceTable.getValueAt(row, 2));
                detailDP.add(new Integer(-1));
                ((ExpressionGroup)DefVariableDialog.this.detailDates.get(currentDSName)).setIndex(0);
              }

              if (masterEI != -1) {
                DefVariableDialog.this.trendMultiSourceTable.setValueAt((String)masterE.elementAt(masterEI), row, 1);

                DefVariableDialog.this.lists.removeAllElements();
                for (int i = 1; i <= masterE.size(); i++) {
                  DefVariableDialog.this.lists.addElement(new StringBuffer().append("Expression ").append(i).toString());
                }

                DefVariableDialog.this.expressionList.setSelectedIndex(masterEI);
              } else {
                DefVariableDialog.this.trendMultiSourceTable.setValueAt("", row, 1);

                DefVariableDialog.this.lists.removeAllElements();
              }if (masterDI != -1)
                DefVariableDialog.this.trendMultiSourceTable.setValueAt((String)masterD.elementAt(masterDI), row, 2);
              else
                DefVariableDialog.this.trendMultiSourceTable.setValueAt("", row, 2);
            }
          }
          else
          {
            int row = DefVariableDialog.this.multiSourceTable.getSelectedRow();
            String currentDSName = (String)DefVariableDialog.this.multiSourceTable.getValueAt(row, 0);
            if (DefVariableDialog.this.detailCheck.isSelected()) {
              Vector masterE = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(currentDSName)).getExps();

              Vector detailE = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(currentDSName)).getExps();

              Vector masterEP = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(currentDSName)).getPositions();

              ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(currentDSName)).getPositions();

              int masterEI = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(currentDSName)).getIndex();

              int detailEI = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(currentDSName)).getIndex();

              if (masterEI != -1)
                masterE.setElementAt(DefVariableDialog.this.multiSourceTable.getValueAt(row, 1), masterEI);
              else {
                masterE.add((String)DefVariableDialog.this.multiSourceTable.getValueAt(row, 1));
                masterEP.add(new Integer(-1));
                ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(currentDSName)).setIndex(0);
              }

              if (detailEI != -1) {
                DefVariableDialog.this.multiSourceTable.setValueAt((String)detailE.elementAt(detailEI), row, 1);

                DefVariableDialog.this.lists.removeAllElements();
                for (int i = 1; i <= detailE.size(); i++) {
                  DefVariableDialog.this.lists.addElement(new StringBuffer().append("Expression ").append(i).toString());
                }

                DefVariableDialog.this.expressionList.setSelectedIndex(detailEI);
              } else {
                DefVariableDialog.this.multiSourceTable.setValueAt("", row, 1);

                DefVariableDialog.this.lists.removeAllElements();
              }
            }
            else
            {
              Vector masterE = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(currentDSName)).getExps();

              Vector detailE = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(currentDSName)).getExps();

              ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(currentDSName)).getPositions();

              Vector detailEP = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(currentDSName)).getPositions();

              int masterEI = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(currentDSName)).getIndex();

              int detailEI = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(currentDSName)).getIndex();

              if (detailEI != -1)
                detailE.setElementAt(DefVariableDialog.this.multiSourceTable.getValueAt(row, 1), detailEI);
              else {
                detailE.add(DefVariableDialog.this.multiSourceTable.getValueAt(row, 1));
                detailEP.add(new Integer(-1));
                ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(currentDSName)).setIndex(0);
              }

              if (masterEI != -1) {
                DefVariableDialog.this.multiSourceTable.setValueAt((String)masterE.elementAt(masterEI), row, 1);

                DefVariableDialog.this.lists.removeAllElements();
                for (int i = 1; i <= masterE.size(); i++) {
                  DefVariableDialog.this.lists.addElement(new StringBuffer().append("Expression ").append(i).toString());
                }

                DefVariableDialog.this.expressionList.setSelectedIndex(masterEI);
              } else {
                DefVariableDialog.this.multiSourceTable.setValueAt("", row, 1);

                DefVariableDialog.this.lists.removeAllElements();
              }
            }
          }
        }
        else if (DefVariableDialog.this.getType_2().equalsIgnoreCase("TrendBO"))
        {
          // The trend table has a single row: column 0 holds the expression and column 1 the date.
          if (DefVariableDialog.this.detailCheck.isSelected()) {
            // Commits an edit in progress so getValueAt(0, 0) and getValueAt(0, 1) return what was
            // typed. Otherwise the still-open editor would later write its text over the value
            // loaded below.
            if (DefVariableDialog.this.trendTable.isEditing()) {
              DefVariableDialog.this.trendTable.getCellEditor().stopCellEditing();
            }
            Vector masterE = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(DefVariableDialog.this.currentDataSource)).getExps();

            Vector masterD = ((ExpressionGroup)DefVariableDialog.this.masterDates.get(DefVariableDialog.this.currentDataSource)).getExps();

            Vector detailE = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(DefVariableDialog.this.currentDataSource)).getExps();

            Vector detailD = ((ExpressionGroup)DefVariableDialog.this.detailDates.get(DefVariableDialog.this.currentDataSource)).getExps();

            Vector masterEP = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(DefVariableDialog.this.currentDataSource)).getPositions();

            Vector masterDP = ((ExpressionGroup)DefVariableDialog.this.masterDates.get(DefVariableDialog.this.currentDataSource)).getPositions();

            ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(DefVariableDialog.this.currentDataSource)).getPositions();

            ((ExpressionGroup)DefVariableDialog.this.detailDates.get(DefVariableDialog.this.currentDataSource)).getPositions();

            int masterEI = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(DefVariableDialog.this.currentDataSource)).getIndex();

            int masterDI = ((ExpressionGroup)DefVariableDialog.this.masterDates.get(DefVariableDialog.this.currentDataSource)).getIndex();

            int detailEI = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(DefVariableDialog.this.currentDataSource)).getIndex();

            int detailDI = ((ExpressionGroup)DefVariableDialog.this.detailDates.get(DefVariableDialog.this.currentDataSource)).getIndex();

            if (masterEI != -1)
              masterE.setElementAt(DefVariableDialog.this.trendTable.getValueAt(0, 0), masterEI);
            else {
              masterE.add(DefVariableDialog.this.trendTable.getValueAt(0, 0));
              masterEP.add(new Integer(-1));
              ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(DefVariableDialog.this.currentDataSource)).setIndex(0);
            }

            if (masterDI != -1)
              masterD.setElementAt(DefVariableDialog.this.trendTable.getValueAt(0, 1), masterDI);
            else {
              masterD.add(DefVariableDialog.this.trendTable.getValueAt(0, 1));
              masterDP.add(new Integer(-1));
              ((ExpressionGroup)DefVariableDialog.this.masterDates.get(DefVariableDialog.this.currentDataSource)).setIndex(0);
            }

            if (detailEI != -1) {
              DefVariableDialog.this.trendTable.setValueAt((String)detailE.elementAt(detailEI), 0, 0);

              DefVariableDialog.this.lists.removeAllElements();
              for (int i = 1; i <= detailE.size(); i++) {
                DefVariableDialog.this.lists.addElement(new StringBuffer().append("Expression ").append(i).toString());
              }

              DefVariableDialog.this.expressionList.setSelectedIndex(detailEI);
            } else {
              DefVariableDialog.this.trendTable.setValueAt("", 0, 0);

              DefVariableDialog.this.lists.removeAllElements();
            }if (detailDI != -1)
              DefVariableDialog.this.trendTable.setValueAt((String)detailD.elementAt(detailDI), 0, 1);
            else
              DefVariableDialog.this.trendTable.setValueAt("", 0, 1);
          }
          else {
            if (DefVariableDialog.this.trendTable.isEditing()) {
              DefVariableDialog.this.trendTable.getCellEditor().stopCellEditing();
            }
            Vector masterE = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(DefVariableDialog.this.currentDataSource)).getExps();

            Vector masterD = ((ExpressionGroup)DefVariableDialog.this.masterDates.get(DefVariableDialog.this.currentDataSource)).getExps();

            Vector detailE = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(DefVariableDialog.this.currentDataSource)).getExps();

            Vector detailD = ((ExpressionGroup)DefVariableDialog.this.detailDates.get(DefVariableDialog.this.currentDataSource)).getExps();

            ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(DefVariableDialog.this.currentDataSource)).getPositions();

            ((ExpressionGroup)DefVariableDialog.this.masterDates.get(DefVariableDialog.this.currentDataSource)).getPositions();

            Vector detailEP = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(DefVariableDialog.this.currentDataSource)).getPositions();

            Vector detailDP = ((ExpressionGroup)DefVariableDialog.this.detailDates.get(DefVariableDialog.this.currentDataSource)).getPositions();

            int masterEI = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(DefVariableDialog.this.currentDataSource)).getIndex();

            int masterDI = ((ExpressionGroup)DefVariableDialog.this.masterDates.get(DefVariableDialog.this.currentDataSource)).getIndex();

            int detailEI = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(DefVariableDialog.this.currentDataSource)).getIndex();

            int detailDI = ((ExpressionGroup)DefVariableDialog.this.detailDates.get(DefVariableDialog.this.currentDataSource)).getIndex();

            if (detailEI != -1)
              detailE.setElementAt(DefVariableDialog.this.trendTable.getValueAt(0, 0), detailEI);
            else {
              detailE.add(DefVariableDialog.this.trendTable.getValueAt(0, 0));
              detailEP.add(new Integer(-1));
              ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(DefVariableDialog.this.currentDataSource)).setIndex(0);
            }

            if (detailDI != -1)
              detailD.setElementAt(DefVariableDialog.this.trendTable.getValueAt(0, 1), detailDI);
            else {
              detailD.add(DefVariableDialog.this.trendTable.getValueAt(0, 1));
              detailDP.add(new Integer(-1));
              ((ExpressionGroup)DefVariableDialog.this.detailDates.get(DefVariableDialog.this.currentDataSource)).setIndex(0);
            }

            if (masterEI != -1) {
              DefVariableDialog.this.trendTable.setValueAt((String)masterE.elementAt(masterEI), 0, 0);

              DefVariableDialog.this.lists.removeAllElements();
              for (int i = 1; i <= masterE.size(); i++) {
                DefVariableDialog.this.lists.addElement(new StringBuffer().append("Expression ").append(i).toString());
              }

              DefVariableDialog.this.expressionList.setSelectedIndex(masterEI);
            } else {
              DefVariableDialog.this.trendTable.setValueAt("", 0, 0);

              DefVariableDialog.this.lists.removeAllElements();
            }if (masterDI != -1)
              DefVariableDialog.this.trendTable.setValueAt((String)masterD.elementAt(masterDI), 0, 1);
            else
              DefVariableDialog.this.trendTable.setValueAt("", 0, 1);
          }
        }
        else if (DefVariableDialog.this.detailCheck.isSelected()) {
          Vector masterE = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(DefVariableDialog.this.currentDataSource)).getExps();

          Vector detailE = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(DefVariableDialog.this.currentDataSource)).getExps();

          Vector masterEP = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(DefVariableDialog.this.currentDataSource)).getPositions();

          ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(DefVariableDialog.this.currentDataSource)).getPositions();

          int masterEI = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(DefVariableDialog.this.currentDataSource)).getIndex();

          int detailEI = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(DefVariableDialog.this.currentDataSource)).getIndex();
          // Without a table, the value saved and restored is the text of the expression editor.
          if (masterEI != -1)
            masterE.setElementAt(DefVariableDialog.this.expressionEditor.getExpression(), masterEI);
          else {
            masterE.add(DefVariableDialog.this.expressionEditor.getExpression());
            masterEP.add(new Integer(-1));
            ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(DefVariableDialog.this.currentDataSource)).setIndex(0);
          }

          if (detailEI != -1) {
            DefVariableDialog.this.expressionEditor.setExpression((String)detailE.elementAt(detailEI));

            DefVariableDialog.this.lists.removeAllElements();
            for (int i = 1; i <= detailE.size(); i++) {
              DefVariableDialog.this.lists.addElement(new StringBuffer().append("Expression ").append(i).toString());
            }

            DefVariableDialog.this.expressionList.setSelectedIndex(detailEI);
          } else {
            DefVariableDialog.this.expressionEditor.setExpression("");

            DefVariableDialog.this.lists.removeAllElements();
          }
        }
        else {
          Vector masterE = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(DefVariableDialog.this.currentDataSource)).getExps();

          Vector detailE = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(DefVariableDialog.this.currentDataSource)).getExps();

          ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(DefVariableDialog.this.currentDataSource)).getPositions();

          Vector detailEP = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(DefVariableDialog.this.currentDataSource)).getPositions();

          int masterEI = ((ExpressionGroup)DefVariableDialog.this.masterExpressions.get(DefVariableDialog.this.currentDataSource)).getIndex();

          int detailEI = ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(DefVariableDialog.this.currentDataSource)).getIndex();

          if (detailEI != -1)
            detailE.setElementAt(DefVariableDialog.this.expressionEditor.getExpression(), detailEI);
          else {
            detailE.add(DefVariableDialog.this.expressionEditor.getExpression());
            detailEP.add(new Integer(-1));
            ((ExpressionGroup)DefVariableDialog.this.detailExpressions.get(DefVariableDialog.this.currentDataSource)).setIndex(0);
          }

          if (masterEI != -1) {
            DefVariableDialog.this.expressionEditor.setExpression((String)masterE.elementAt(masterEI));

            DefVariableDialog.this.lists.removeAllElements();
            for (int i = 1; i <= masterE.size(); i++) {
              DefVariableDialog.this.lists.addElement(new StringBuffer().append("Expression ").append(i).toString());
            }

            DefVariableDialog.this.expressionList.setSelectedIndex(masterEI);
          } else {
            DefVariableDialog.this.expressionEditor.setExpression("");

            DefVariableDialog.this.lists.removeAllElements();
          }
        }

        // The listener goes back on only after the list is rebuilt and its selection set, so the
        // removeAllElements, addElement and setSelectedIndex calls above send it no item events. A
        // new instance takes the place of the one removed before the rebuild.
        DefVariableDialog.this.itemListener = new MyItemListener();
        DefVariableDialog.this.expressionList.addItemListener(DefVariableDialog.this.itemListener);
      }
    }
  }
}
