package com.brirelio.adui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/*
 * Dialog for defining a variable. Holds the action handling for adding and
 * removing expressions, and the help, OK and Cancel buttons.
 */
public class DefVariableDialog extends JDialog {
    
    private ExpressionEditorPanel expressionEditor;
    private JCheckBox detailCheck;
    private JTable multiSourceTable;
    private JTable trendTable;
    private JTable trendMultiSourceTable;
    private JButton helpButton;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Shows one "Expression n" entry per element of the active group. Its items live in the lists
     * model.
     */
    private JComboBox expressionList;
    private DefaultComboBoxModel lists;
    private JButton addExpButton;
    private JButton removeExpButton;
    private MyItemListener itemListener;
    
    /**
     * Set while OK is processing updateVariable, and cleared only if that update fails.
     */
    private boolean updating = false;
    private String currentDataSource;
    /**
     * Each of these four Hashtables maps a data source name to an ExpressionGroup. The master or
     * detail set is chosen by detailCheck. The Dates tables are used only in "TrendBO" mode, where
     * they pair a date with each expression.
     */
    private Hashtable masterExpressions = new Hashtable();
    private Hashtable masterDates = new Hashtable();
    private Hashtable detailExpressions = new Hashtable();
    private Hashtable detailDates = new Hashtable();
    
    class MyActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (helpButton == e.getSource()) {
                // The help topic is looked up by message key and shown relative to this dialog.
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("VARIABLE_TOPIC"), DefVariableDialog.this);
            } else if(okButton == e.getSource()) {
                // updating stays true once updateVariable succeeds and the dialog closes. It is
                // reset only when updateVariable returns false, in which case the dialog stays
                // open for correction.
                updating = true;
                if(!updateVariable()) {
                    updating = false;
                    return;
                }
                // The dialog is closed and hidden in the same way after a successful OK as after
                // Cancel.
                closeDialog();
                setVisible(false);
            } else if(cancelButton == e.getSource()) {
                closeDialog();
                setVisible(false);
            } else if(addExpButton == e.getSource()) {
                    // For "Multi-Source" (compared ignoring case), the data source is taken from
                    // column 0 of the selected table row rather than from currentDataSource. A
                    // group must exist in each Hashtable for that name, because a missing key
                    // makes get return null and the cast call then fails.
                    if(!currentDataSource.equalsIgnoreCase("Multi-Source")) {
                        // In "TrendBO" mode every expression is paired with a date held in a
                        // separate group. The non-trend branch below works on expressions alone
                        // and reads them from expressionEditor instead of a table.
                        if(getType_2().equalsIgnoreCase("TrendBO")){
                            // Stopping the cell editor commits any text still in the editor into
                            // the table model. Without this, getValueAt below would return the
                            // value from before the user's last edit.
                            if(trendTable.isEditing()) {
                                trendTable.getCellEditor().stopCellEditing();
                            }                     
                            // Each lookup casts the stored value to ExpressionGroup. Every value
                            // put into these tables must therefore be an ExpressionGroup.
                            Vector masterE = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getExps();
                            Vector masterD = ((ExpressionGroup)masterDates.get(currentDataSource)).getExps();
                            Vector detailE = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getExps();
                            Vector detailD = ((ExpressionGroup)detailDates.get(currentDataSource)).getExps();
                              
                            Vector masterEP = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getPositions();
                            Vector masterDP = ((ExpressionGroup)masterDates.get(currentDataSource)).getPositions();
                            Vector detailEP = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getPositions();
                            Vector detailDP = ((ExpressionGroup)detailDates.get(currentDataSource)).getPositions();
                                                               
                            int masterEI = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getIndex();
                            int masterDI = ((ExpressionGroup)masterDates.get(currentDataSource)).getIndex();
                            int detailEI = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getIndex();
                            int detailDI = ((ExpressionGroup)detailDates.get(currentDataSource)).getIndex();
                              
                            if(detailCheck.isSelected()) {
                                // Before a new empty slot is appended, the text being edited is
                                // written back into the slot at the current index. An index of -1
                                // means no slot is selected, so there is nothing to save.
                                if(detailEI!=-1)detailE.setElementAt(trendTable.getValueAt(0,0),detailEI); 
                                if(detailDI!=-1)detailD.setElementAt(trendTable.getValueAt(0,1),detailDI);                                                                        
                                detailE.add("");
                                detailD.add("");
                                // A position is appended for every expression appended, keeping
                                // positions parallel to exps at the same index. A new entry gets
                                // -1 as its position.
                                detailEP.add(new Integer(-1));
                                detailDP.add(new Integer(-1));
                                ((ExpressionGroup)detailExpressions.get(currentDataSource)).setIndex(detailE.size()-1);
                                ((ExpressionGroup)detailDates.get(currentDataSource)).setIndex(detailD.size()-1);
                                // Labels are 1-based while combo indices are 0-based. After the
                                // third expression is added, the label is "Expression 3" and index
                                // 2 is selected, matching the group index set just above.
                                lists.addElement("Expression "+detailE.size());
                                expressionList.setSelectedIndex(detailE.size()-1);
                                // The combo is laid out again after its model has changed.
                                expressionList.invalidate();
                                expressionList.validate();
                            } else {
                                if(masterEI!=-1)masterE.setElementAt(trendTable.getValueAt(0,0),masterEI);
                                if(masterDI!=-1)masterD.setElementAt(trendTable.getValueAt(0,1),masterDI);                                                           
                                masterE.add("");
                                masterD.add("");
                                masterEP.add(new Integer(-1));
                                masterDP.add(new Integer(-1));
                                ((ExpressionGroup)masterExpressions.get(currentDataSource)).setIndex(masterE.size()-1);
                                ((ExpressionGroup)masterDates.get(currentDataSource)).setIndex(masterD.size()-1);
                                lists.addElement("Expression "+masterE.size());
                                expressionList.setSelectedIndex(masterE.size()-1);
                                expressionList.invalidate();
                                expressionList.validate();
                            }                          
                            // Row 0 of trendTable holds the expression in column 0 and the date in
                            // column 1. Both are cleared so the new empty slot starts blank.
                            trendTable.setValueAt("",0,0);
                            trendTable.setValueAt("",0,1);
                        } else {
                            Vector masterE = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getExps();                         
                            Vector detailE = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getExps();
                                                                                      
                            Vector masterEP = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getPositions();
                            Vector detailEP = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getPositions();
                                 
                            int masterEI = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getIndex();
                            int detailEI = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getIndex();                
                              
                            if(detailCheck.isSelected()) {
                                if(detailEI!=-1)detailE.setElementAt(expressionEditor.getExpression(),detailEI);                                  
                                detailE.add("");
                                detailEP.add(new Integer(-1));
                                ((ExpressionGroup)detailExpressions.get(currentDataSource)).setIndex(detailE.size()-1);                           
                                lists.addElement("Expression "+detailE.size());
                                expressionList.setSelectedIndex(detailE.size()-1);
                                expressionList.invalidate();
                                expressionList.validate();
                            } else {
                                if(masterEI!=-1)masterE.setElementAt(expressionEditor.getExpression(),masterEI);                                                       
                                masterE.add("");
                                masterEP.add(new Integer(-1));
                                ((ExpressionGroup)masterExpressions.get(currentDataSource)).setIndex(masterE.size()-1);                           
                                lists.addElement("Expression "+masterE.size());
                                expressionList.setSelectedIndex(masterE.size()-1);
                                expressionList.invalidate();
                                expressionList.validate();
                            }
                            // The editor is cleared to match the new empty slot, which is now
                            // selected.
                            expressionEditor.setExpression("");
                        }
                    } else {
                        if(getType_2().equalsIgnoreCase("TrendBO")){
                            if(trendMultiSourceTable.isEditing()) {
                                trendMultiSourceTable.getCellEditor().stopCellEditing();
                            }  
                            // A row must be selected here. getSelectedRow returns -1 when none is,
                            // and getValueAt cannot read row -1.
                            int row = trendMultiSourceTable.getSelectedRow();
                            String currentDSName = (String)trendMultiSourceTable.getValueAt(row,0);      
                            Vector masterE = ((ExpressionGroup)masterExpressions.get(currentDSName)).getExps();                         
                            Vector detailE = ((ExpressionGroup)detailExpressions.get(currentDSName)).getExps();
                            Vector masterD = ((ExpressionGroup)masterDates.get(currentDSName)).getExps();                         
                            Vector detailD = ((ExpressionGroup)detailDates.get(currentDSName)).getExps();
                                               
                            Vector masterEP = ((ExpressionGroup)masterExpressions.get(currentDSName)).getPositions();
                            Vector detailEP = ((ExpressionGroup)detailExpressions.get(currentDSName)).getPositions();
                            Vector masterDP = ((ExpressionGroup)masterDates.get(currentDSName)).getPositions();
                            Vector detailDP = ((ExpressionGroup)detailDates.get(currentDSName)).getPositions();
                                                              
                            int masterEI = ((ExpressionGroup)masterExpressions.get(currentDSName)).getIndex();
                            int detailEI = ((ExpressionGroup)detailExpressions.get(currentDSName)).getIndex();    
                            int masterDI = ((ExpressionGroup)masterDates.get(currentDSName)).getIndex();
                            int detailDI = ((ExpressionGroup)detailDates.get(currentDSName)).getIndex();    
                            
                            if(detailCheck.isSelected()) {
                                if(detailEI!=-1)detailE.setElementAt((String)trendMultiSourceTable.getValueAt(row,1),detailEI);                                  
                                detailE.add("");
                                detailEP.add(new Integer(-1));
                                ((ExpressionGroup)detailExpressions.get(currentDSName)).setIndex(detailE.size()-1);                         
                                // Here the expression group and the date group are each saved and
                                // appended using their own index. Both end pointing at their new
                                // last slot.
                                if(detailDI!=-1)detailD.setElementAt((String)trendMultiSourceTable.getValueAt(row,2),detailDI);                                  
                                detailD.add("");
                                detailDP.add(new Integer(-1));
                                ((ExpressionGroup)detailDates.get(currentDSName)).setIndex(detailD.size()-1);                           
                                lists.addElement("Expression "+detailE.size());
                                expressionList.setSelectedIndex(detailE.size()-1);
                                expressionList.invalidate();
                                expressionList.validate();
                            } else {
                                if(masterEI!=-1)masterE.setElementAt((String)trendMultiSourceTable.getValueAt(row,1),masterEI);                                                       
                                masterE.add("");
                                masterEP.add(new Integer(-1));
                                ((ExpressionGroup)masterExpressions.get(currentDSName)).setIndex(masterE.size()-1); 
                                if(masterDI!=-1)masterD.setElementAt((String)trendMultiSourceTable.getValueAt(row,2),masterDI);                                                       
                                masterD.add("");
                                masterDP.add(new Integer(-1));
                                ((ExpressionGroup)masterDates.get(currentDSName)).setIndex(masterD.size()-1);
                                lists.addElement("Expression "+masterE.size());
                                expressionList.setSelectedIndex(masterE.size()-1);
                                expressionList.invalidate();
                                expressionList.validate();
                            }
                            // Only the expression (column 1) and date (column 2) are cleared.
                            // Column 0 keeps the data source name, which is the lookup key for
                            // this row.
                            trendMultiSourceTable.setValueAt("",row,1);
                            trendMultiSourceTable.setValueAt("",row,2);
                        } else {
                            if(multiSourceTable.isEditing()) {
                                multiSourceTable.getCellEditor().stopCellEditing();
                            }  
                            int row = multiSourceTable.getSelectedRow();
                            String currentDSName = (String)multiSourceTable.getValueAt(row,0);      
                            Vector masterE = ((ExpressionGroup)masterExpressions.get(currentDSName)).getExps();                         
                            Vector detailE = ((ExpressionGroup)detailExpressions.get(currentDSName)).getExps();
                                                                               
                            Vector masterEP = ((ExpressionGroup)masterExpressions.get(currentDSName)).getPositions();
                            Vector detailEP = ((ExpressionGroup)detailExpressions.get(currentDSName)).getPositions();
                                              
                            int masterEI = ((ExpressionGroup)masterExpressions.get(currentDSName)).getIndex();
                            int detailEI = ((ExpressionGroup)detailExpressions.get(currentDSName)).getIndex();    
                            
                            if(detailCheck.isSelected()) {
                                if(detailEI!=-1)detailE.setElementAt((String)multiSourceTable.getValueAt(row,1),detailEI);                                  
                                detailE.add("");
                                detailEP.add(new Integer(-1));
                                ((ExpressionGroup)detailExpressions.get(currentDSName)).setIndex(detailE.size()-1);                                  
                                lists.addElement("Expression "+detailE.size());
                                expressionList.setSelectedIndex(detailE.size()-1);
                                expressionList.invalidate();
                                expressionList.validate();                        
                            } else {
                                if(masterEI!=-1)masterE.setElementAt((String)multiSourceTable.getValueAt(row,1),masterEI);                                                       
                                masterE.add("");
                                masterEP.add(new Integer(-1));
                                ((ExpressionGroup)masterExpressions.get(currentDSName)).setIndex(masterE.size()-1);
                                lists.addElement("Expression "+masterE.size());
                                expressionList.setSelectedIndex(masterE.size()-1);
                                expressionList.invalidate();
                                expressionList.validate();
                            }                                 
                            // Column 1 of multiSourceTable holds the expression for the data
                            // source named in column 0 of the same row.
                            multiSourceTable.setValueAt("",row,1);
                        }
                    }    
            } else if(removeExpButton == e.getSource()) {
                // The order matters: the Yes label sits at index 0 and the No label at index 1.
                // The check on the returned option depends on that order.
                Object[] options = new Object[] {
                    ADUI.getResourceBundle().getString("YES_BUTTON"),
                    ADUI.getResourceBundle().getString("NO_BUTTON")
                };
                int option = JOptionPane.showOptionDialog(ADUI.ADUIFrame,
                        ADUI.getResourceBundle().getString("DELETE_EXPRESSION_WARNING"),
                        ADUI.getResourceBundle().getString("DELETE_EXPRESSION_WARNING_TITLE"),      
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        null,
                        options,
                        options[1]);
                // Index 1 of options is the "No" button, which is also the default choice. Any
                // other result carries on with the removal.
                if(option==1) return;
                
                // The item listener is detached for the whole removal, because clearing and
                // refilling the combo model and calling setSelectedIndex below fire item events.
                // With the listener off, those events do not reach it while the group index and
                // the editor or table are only half updated. It is attached again at the end of
                // this branch.
                expressionList.removeItemListener(itemListener);
                if(!currentDataSource.equalsIgnoreCase("Multi-Source")) {
                    if(getType_2().equalsIgnoreCase("TrendBO")){                             
                        Vector masterE = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getExps();
                        Vector masterD = ((ExpressionGroup)masterDates.get(currentDataSource)).getExps();
                        Vector detailE = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getExps();
                        Vector detailD = ((ExpressionGroup)detailDates.get(currentDataSource)).getExps();
                          
                        Vector masterEP = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getPositions();
                        Vector masterDP = ((ExpressionGroup)masterDates.get(currentDataSource)).getPositions();
                        Vector detailEP = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getPositions();
                        Vector detailDP = ((ExpressionGroup)detailDates.get(currentDataSource)).getPositions();
                                    
                        int masterEI = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getIndex();
                        int masterDI = ((ExpressionGroup)masterDates.get(currentDataSource)).getIndex();
                        int detailEI = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getIndex();    
                        int detailDI = ((ExpressionGroup)detailDates.get(currentDataSource)).getIndex();    
                    
                        if(detailCheck.isSelected()) {
                            if(detailEI!=-1){
                                // An expression and its position are removed at the same index so
                                // the two vectors stay aligned. An index of -1 means nothing is
                                // selected and nothing is removed.
                                detailE.removeElementAt(detailEI);
                                detailEP.removeElementAt(detailEI);
                            }
                            if(detailDI!=-1){
                                detailD.removeElementAt(detailDI);
                                detailDP.removeElementAt(detailDI);
                            }
                            // Labels are rebuilt from scratch because numbering is positional.
                            // Removing "Expression 2" of 3 leaves "Expression 1" and "Expression
                            // 2" rather than 1 and 3.
                            lists.removeAllElements();
                            for(int i=1;i<=detailE.size();i++) {
                                lists.addElement("Expression "+i);
                            }
                            if(detailE.size()>0) {
                                // After removeElementAt, an index equal to the new size means the
                                // last entry was removed, so the selection steps back by one. For
                                // example, with 3 entries at index 2, removing leaves size 2, so
                                // the index becomes 1.
                                if(detailEI==detailE.size()) {
                                    ((ExpressionGroup)detailExpressions.get(currentDataSource)).setIndex(detailEI-1);
                                    expressionList.setSelectedIndex(detailEI-1);
                                    trendTable.setValueAt(detailE.elementAt(detailEI-1),0,0);
                                    trendTable.setValueAt(detailD.elementAt(detailDI-1),0,1);
                                } else {
                                    // The index is left unchanged because the following entry has
                                    // shifted down into this slot. For example, with 4 entries at
                                    // index 1, removing leaves size 3 and index 1 now shows what
                                    // was entry 2.
                                    expressionList.setSelectedIndex(detailEI);
                                    trendTable.setValueAt(detailE.elementAt(detailEI),0,0);
                                    trendTable.setValueAt(detailD.elementAt(detailDI),0,1);
                                }
                            } else {
                                ((ExpressionGroup)detailExpressions.get(currentDataSource)).setIndex(-1);
                                trendTable.setValueAt("",0,0); 
                                trendTable.setValueAt("",0,1);
                            }
                            // Date entries carry their own index and are re-clamped separately
                            // from expressions, using the same rule: step back by one when the
                            // removed date was the last one, or -1 when none remain.
                            if(detailD.size()>0) {
                                if(detailDI==detailD.size()) {
                                    ((ExpressionGroup)detailDates.get(currentDataSource)).setIndex(detailDI-1);                                
                                }
                            } else {
                                ((ExpressionGroup)detailDates.get(currentDataSource)).setIndex(-1);
                            }    
                            expressionList.invalidate();
                            expressionList.validate();
                        } else {
                            if(masterEI!=-1){
                                masterE.removeElementAt(masterEI);
                                masterEP.removeElementAt(masterEI);
                            }
                            if(masterDI!=-1){
                                masterD.removeElementAt(masterDI);
                                masterDP.removeElementAt(masterDI);
                            }
                            lists.removeAllElements();
                            for(int i=1;i<=masterE.size();i++) lists.addElement("Expression "+i);
                            
                            if(masterE.size()>0) {                            
                                if(masterEI==masterE.size()) {
                                    ((ExpressionGroup)masterExpressions.get(currentDataSource)).setIndex(masterEI-1);
                                    expressionList.setSelectedIndex(masterEI-1);
                                    trendTable.setValueAt(masterE.elementAt(masterEI-1),0,0); 
                                    trendTable.setValueAt(masterD.elementAt(masterDI-1),0,1);
                                } else {
                                    expressionList.setSelectedIndex(masterEI);
                                    trendTable.setValueAt(masterE.elementAt(masterEI),0,0);
                                    trendTable.setValueAt(masterD.elementAt(masterDI),0,1); 
                                }
                            } else {
                                ((ExpressionGroup)masterExpressions.get(currentDataSource)).setIndex(-1);
                                trendTable.setValueAt("",0,0);
                                trendTable.setValueAt("",0,1);  
                            }
                            if(masterD.size()>0) {
                                if(masterDI==masterD.size()) {
                                    ((ExpressionGroup)masterDates.get(currentDataSource)).setIndex(masterDI-1);                                
                                }
                            } else {
                                ((ExpressionGroup)masterDates.get(currentDataSource)).setIndex(-1);
                            }                 
                            expressionList.invalidate();
                            expressionList.validate();
                        }                          
                    } else {
                        Vector masterE = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getExps();                         
                        Vector detailE = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getExps();
                                                                           
                        Vector masterEP = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getPositions();
                        Vector detailEP = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getPositions();
                                          
                        int masterEI = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getIndex();
                        int detailEI = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getIndex();    
                    
                        if(detailCheck.isSelected()) {
                            if(detailEI!=-1){
                                detailE.removeElementAt(detailEI);
                                detailEP.removeElementAt(detailEI);
                            }
                            lists.removeAllElements();
                            for(int i=1;i<=detailE.size();i++) {
                                lists.addElement("Expression "+i);
                            }
                            if(detailE.size()>0) {
                                if(detailEI==detailE.size()) {
                                    ((ExpressionGroup)detailExpressions.get(currentDataSource)).setIndex(detailEI-1);
                                    expressionList.setSelectedIndex(detailEI-1);
                                    expressionEditor.setExpression((String)detailE.elementAt(detailEI-1));
                                } else {
                                    expressionList.setSelectedIndex(detailEI);
                                    expressionEditor.setExpression((String)detailE.elementAt(detailEI));
                                }
                            } else {
                                ((ExpressionGroup)detailExpressions.get(currentDataSource)).setIndex(-1);
                                expressionEditor.setExpression("");                             
                            }
                            expressionList.invalidate();
                            expressionList.validate();
                        } else {
                            if(masterEI!=-1){
                                masterE.removeElementAt(masterEI);
                                masterEP.removeElementAt(masterEI);
                            }
                            lists.removeAllElements();
                            for(int i=1;i<=masterE.size();i++) lists.addElement("Expression "+i);
                            
                            if(masterE.size()>0) {                            
                                if(masterEI==masterE.size()) {
                                    ((ExpressionGroup)masterExpressions.get(currentDataSource)).setIndex(masterEI-1);
                                    expressionList.setSelectedIndex(masterEI-1);
                                    expressionEditor.setExpression((String)masterE.elementAt(masterEI-1)); 
                                } else {
                                    expressionList.setSelectedIndex(masterEI);
                                    expressionEditor.setExpression((String)masterE.elementAt(masterEI));
                                 }
                            } else {
                                ((ExpressionGroup)masterExpressions.get(currentDataSource)).setIndex(-1);
                                expressionEditor.setExpression("");
                            }
                            expressionList.invalidate();
                            expressionList.validate();
                        }
                    }
                } else {
                    if(getType_2().equalsIgnoreCase("TrendBO")){
                        if(trendMultiSourceTable.isEditing()) {
                            trendMultiSourceTable.getCellEditor().stopCellEditing();
                        }
                        // Here the data source again comes from column 0 of the selected row. The
                        // expression is in column 1 and the date in column 2 of that row.
                        int row = trendMultiSourceTable.getSelectedRow();
                        String currentDSName = (String)trendMultiSourceTable.getValueAt(row,0); 
                                             
                        Vector masterE = ((ExpressionGroup)masterExpressions.get(currentDSName)).getExps();                         
                        Vector detailE = ((ExpressionGroup)detailExpressions.get(currentDSName)).getExps();
                        Vector masterD = ((ExpressionGroup)masterDates.get(currentDSName)).getExps();                         
                        Vector detailD = ((ExpressionGroup)detailDates.get(currentDSName)).getExps();
                                                           
                        Vector masterEP = ((ExpressionGroup)masterExpressions.get(currentDSName)).getPositions();
                        Vector detailEP = ((ExpressionGroup)detailExpressions.get(currentDSName)).getPositions();
                        Vector masterDP = ((ExpressionGroup)masterDates.get(currentDSName)).getPositions();
                        Vector detailDP = ((ExpressionGroup)detailDates.get(currentDSName)).getPositions();
                                        
                        int masterEI = ((ExpressionGroup)masterExpressions.get(currentDSName)).getIndex();
                        int detailEI = ((ExpressionGroup)detailExpressions.get(currentDSName)).getIndex();    
                        int masterDI = ((ExpressionGroup)masterDates.get(currentDSName)).getIndex();
                        int detailDI = ((ExpressionGroup)detailDates.get(currentDSName)).getIndex();    
                               
                        if(detailCheck.isSelected()) {
                        if(detailEI!=-1){
                            detailE.removeElementAt(detailEI);
                            detailEP.removeElementAt(detailEI);
                        }
                        if(detailDI!=-1){
                            detailD.removeElementAt(detailDI);
                            detailDP.removeElementAt(detailDI);
                        }
                            lists.removeAllElements();
                            for(int i=1;i<=detailE.size();i++) lists.addElement("Expression "+i);
                            
                            if(detailE.size()>0) {                            
                                if(detailEI==detailE.size()) {
                                    ((ExpressionGroup)detailExpressions.get(currentDSName)).setIndex(detailEI-1);
                                    expressionList.setSelectedIndex(detailEI-1);
                                    trendMultiSourceTable.setValueAt((String)detailE.elementAt(detailEI-1),row,1);  
                                } else {
                                    expressionList.setSelectedIndex(detailEI);
                                    trendMultiSourceTable.setValueAt((String)detailE.elementAt(detailEI),row,1);
                                }
                            } else {
                                ((ExpressionGroup)detailExpressions.get(currentDSName)).setIndex(-1);
                                // Editing is stopped before the cell is cleared, so an open editor
                                // cannot later commit its old text back over the empty value.
                                if(trendMultiSourceTable.isEditing()) {
                                    trendMultiSourceTable.getCellEditor().stopCellEditing();
                                }
                                trendMultiSourceTable.setValueAt("",row,1);  
                            }
                            if(detailD.size()>0) {
                                if(detailDI==detailD.size()) {
                                    ((ExpressionGroup)detailDates.get(currentDSName)).setIndex(detailDI-1);
                                    // The date cell for this row is refreshed from the date group
                                    // using that group's own re-clamped index, independent of the
                                    // expression index.
                                    trendMultiSourceTable.setValueAt((String)detailD.elementAt(detailDI-1),row,2); 
                                } else {
                                    trendMultiSourceTable.setValueAt((String)detailD.elementAt(detailDI),row,2);                          
                                }
                            } else {
                                ((ExpressionGroup)detailDates.get(currentDSName)).setIndex(-1);
                                if(trendMultiSourceTable.isEditing()) {
                                    trendMultiSourceTable.getCellEditor().stopCellEditing();
                                }
                                trendMultiSourceTable.setValueAt("",row,2); 
                            } 
                            expressionList.invalidate();
                            expressionList.validate();
                        } else {
                            if(masterEI!=-1){
                                masterE.removeElementAt(masterEI);
                                masterEP.removeElementAt(masterEI);
                            }
                            if(masterDI!=-1){
                                masterD.removeElementAt(masterDI);
                                masterDP.removeElementAt(masterDI);
                            }
                            lists.removeAllElements();
                            for(int i=1;i<=masterE.size();i++) lists.addElement("Expression "+i);
                            if(masterE.size()>0) {                            
                                if(masterEI==masterE.size()) {
                                    ((ExpressionGroup)masterExpressions.get(currentDSName)).setIndex(masterEI-1);
                                    expressionList.setSelectedIndex(masterEI-1);
                                    trendMultiSourceTable.setValueAt((String)masterE.elementAt(masterEI-1),row,1);                                 
                                } else {
                                    expressionList.setSelectedIndex(masterEI);
                                    trendMultiSourceTable.setValueAt((String)masterE.elementAt(masterEI),row,1);                                
                                }
                            } else {
                                ((ExpressionGroup)masterExpressions.get(currentDSName)).setIndex(-1);
                                if(trendMultiSourceTable.isEditing()) {
                                    trendMultiSourceTable.getCellEditor().stopCellEditing();
                                }
                                trendMultiSourceTable.setValueAt("",row,1); 
                            }
                            if(masterD.size()>0) {
                                if(masterDI==masterD.size()) {
                                    ((ExpressionGroup)masterDates.get(currentDSName)).setIndex(masterDI-1);
                                    trendMultiSourceTable.setValueAt((String)masterD.elementAt(masterDI-1),row,2);                                
                                } else {
                                    trendMultiSourceTable.setValueAt((String)masterD.elementAt(masterDI),row,2); 
                                }
                            } else {
                                ((ExpressionGroup)masterDates.get(currentDSName)).setIndex(-1);
                                if(trendMultiSourceTable.isEditing()) {
                                    trendMultiSourceTable.getCellEditor().stopCellEditing();
                                }  
                                trendMultiSourceTable.setValueAt("",row,2); 
                            }
                            expressionList.invalidate();
                            expressionList.validate();
                        }
                    } else {
                        if(multiSourceTable.isEditing()) {
                            multiSourceTable.getCellEditor().stopCellEditing();
                        }
                        // A selected row is needed. Its column 0 name must match a key in the
                        // Hashtables.
                        int row = multiSourceTable.getSelectedRow();
                        String currentDSName = (String)multiSourceTable.getValueAt(row,0); 
                                              
                        Vector masterE = ((ExpressionGroup)masterExpressions.get(currentDSName)).getExps();                         
                        Vector detailE = ((ExpressionGroup)detailExpressions.get(currentDSName)).getExps();
                                            
                        Vector masterEP = ((ExpressionGroup)masterExpressions.get(currentDSName)).getPositions();
                        Vector detailEP = ((ExpressionGroup)detailExpressions.get(currentDSName)).getPositions();
                                           
                        int masterEI = ((ExpressionGroup)masterExpressions.get(currentDSName)).getIndex();
                        int detailEI = ((ExpressionGroup)detailExpressions.get(currentDSName)).getIndex();    
                              
                        if(detailCheck.isSelected()) {
                            if(detailEI!=-1){
                                detailE.removeElementAt(detailEI);
                                detailEP.removeElementAt(detailEI);
                            }
                            lists.removeAllElements();
                            for(int i=1;i<=detailE.size();i++) lists.addElement("Expression "+i);
                            if(detailE.size()>0) {                            
                                if(detailEI==detailE.size()) {
                                    ((ExpressionGroup)detailExpressions.get(currentDSName)).setIndex(detailEI-1);
                                    expressionList.setSelectedIndex(detailEI-1);
                                    multiSourceTable.setValueAt((String)detailE.elementAt(detailEI-1),row,1);  
                                } else {
                                    expressionList.setSelectedIndex(detailEI);
                                    multiSourceTable.setValueAt((String)detailE.elementAt(detailEI),row,1);
                                }
                            } else {
                                ((ExpressionGroup)detailExpressions.get(currentDSName)).setIndex(-1);
                                if(multiSourceTable.isEditing()) {
                                   multiSourceTable.getCellEditor().stopCellEditing();
                                 }
                                multiSourceTable.setValueAt("",row,1);  
                            }
                            expressionList.invalidate();
                            expressionList.validate();
                         } else {
                            if(masterEI!=-1){
                                masterE.removeElementAt(masterEI);
                                masterEP.removeElementAt(masterEI);
                            }
                            lists.removeAllElements();
                            for(int i=1;i<=masterE.size();i++) lists.addElement("Expression "+i);
                            if(masterE.size()>0) {                            
                                if(masterEI==masterE.size()) {
                                    ((ExpressionGroup)masterExpressions.get(currentDSName)).setIndex(masterEI-1);
                                    expressionList.setSelectedIndex(masterEI-1);
                                    multiSourceTable.setValueAt((String)masterE.elementAt(masterEI-1),row,1);                                
                                } else {
                                    expressionList.setSelectedIndex(masterEI);
                                    multiSourceTable.setValueAt((String)masterE.elementAt(masterEI),row,1);
                                }
                            } else {
                                ((ExpressionGroup)masterExpressions.get(currentDSName)).setIndex(-1);                           
                                if(multiSourceTable.isEditing()) {
                                   multiSourceTable.getCellEditor().stopCellEditing();
                                 }                              
                                multiSourceTable.setValueAt("",row,1);                                
                            }
                            expressionList.invalidate();
                            expressionList.validate();
                        }
                    }
                }
                // A fresh listener instance replaces the detached one. The field is updated too,
                // so the next removal detaches the same object that is attached here.
                itemListener = new MyItemListener();
                expressionList.addItemListener(itemListener);
            }
        }
    }
    
    /**
     * Holds an ordered list of expressions, a parallel list of positions, and the index of the
     * selected entry. An index of -1 means no entry is selected.
     */
    class ExpressionGroup {
        
        private Vector exps = new Vector();
        private Vector positions = new Vector();
        /**
         * The value -1 means no entry is selected. getPos, setPos, setElement and getElement all
         * use this index directly, so calling them at -1 or beyond the end throws
         * ArrayIndexOutOfBoundsException.
         */
        private int index = -1;
        
        /**
         * Returns the position stored for the selected entry. The index must be valid.
         */
        public int getPos() {
            return ((Integer)positions.get(index)).intValue();
        }
        /**
         * Replaces the position of the selected entry. It requires an existing slot at the index
         * and never appends one.
         */
        public void setPos(int i) {
            positions.setElementAt(new Integer(i),index);
        }
        
        /**
         * Returns the live Vector, not a copy. Callers in this dialog add to it and remove from it
         * directly.
         */
        public Vector getExps() {
            return exps;
        }
        
        /**
         * Returns the live Vector. Changes made through it must keep the same indices as exps.
         */
        public Vector getPositions() {
            return positions;
        }
        
        public int getIndex() {
            return index;
        }
        
        public void setIndex(int i) {
            index = i;
        }
        
        /**
         * Only exps is appended here. Pair it with addPos so positions keeps the same length and
         * the same index order.
         */
        public void add(Object o) {
            exps.add(o);
        }
        
        public void addPos(int i) {
            positions.add(new Integer(i));
        }
        
        /**
         * Overwrites the expression at the selected index. It requires an existing slot there.
         */
        public void setElement(Object o) {
            exps.setElementAt(o,index);
        }
        
        public Object getElement() {
            return exps.get(index);
        }
    }
}
