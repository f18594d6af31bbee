/*
 * A panel that lists the data model's function names in a one-column, read-only table, with New,
 * Edit and Delete buttons plus the up and down buttons of the scrolling table. Each change resets
 * the conflict handler's list, changes the FunctionManager directly or through a
 * DefFunctionDialog, mirrors the change in the table rows, and then shows the conflict list. A
 * table row index is passed to the manager as the function's position, so the row order is relied
 * on to match getFunctionNames. New, Edit, Delete and double-click do nothing unless ADUI.getTag()
 * is 0 and ADUI.getPanel() is true.
 */
package com.brirelio.adui;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.ADCObject;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.Function;
import com.brirelio.adc.datamodel.FunctionManager;
import com.brirelio.adc.datamodel.LoadStatement;
import com.brirelio.adc.map.ActionStatement;
import com.brirelio.adc.map.Transition;
import com.brirelio.adc.triggers.BooleanValueTriggerExpression;
import com.brirelio.adc.triggers.EventTriggerDefinition;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;

/**
 * The Functions Panel displays a list of function names which have been
 * defined in the Data Model.  The New button is used to define a new
 * function.  The Edit button is used to edit the currently selected function.
 * The Delete button is used to delete the currently selected function.
 */
public class FunctionsPanel extends JPanel
{
  // index of column containing the function name
  private int nameColumn = 0;
  /**
   * Replaced by setApplication; listeners read this field when they act, so they use the current
   * application.
   */
  private Application app;
  private JTable funcTable;
  private ScrollingTable funcScrollingTable;
  /**
   * Holds the most recently opened dialog so setApplication can pass a new application to it.
   */
  private DefFunctionDialog dialog;

  private JButton upButton;
  private JButton downButton;

  public FunctionsPanel(Application app)
  {
    this.app = app;
    EtchedBorder outerBorder = new EtchedBorder();
    EmptyBorder innerBorder = new EmptyBorder(5,5,5,5);
    this.setBorder(new CompoundBorder(outerBorder, innerBorder));
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    // The row handlers are left empty because moves are handled by UpDownListener, which is
    // attached to this table's up and down buttons.
    funcScrollingTable = new ScrollingTable()
    {
      public void handleButtonEvent(int row, int col)
      {
      }
      
	  public void handleUp()
	  {
		
	  }
	  
	  public void handleDown()
	  {
		
	  }
    };
    
    funcScrollingTable.setHandleMove(true);
    Vector columnNames = new Vector();
    // A single column with an empty header holds the function names.
    columnNames.add("");
    MyDefaultTableModel tableModel = new MyDefaultTableModel(this,new Vector(), columnNames);
    // Rows are filled before the model is attached to the scrolling table.
    init(tableModel);
    funcScrollingTable.setTitle(ADUIUtil.getMessageString("funcTableTitle"));
    funcScrollingTable.setTableModel(tableModel);

    funcTable = funcScrollingTable.getTable();

    JPanel buttonPanel = new JPanel();
    JButton newButton = new JButton(ADUIUtil.getMessageString("newButton"));
    JButton editButton = new JButton(ADUIUtil.getMessageString("editButton"));
    JButton deleteButton = new JButton(ADUIUtil.getMessageString("deleteButton"));
    buttonPanel.add(newButton);
    buttonPanel.add(editButton);
    buttonPanel.add(deleteButton);
    
    this.upButton = funcScrollingTable.upButton;
    this.downButton = funcScrollingTable.downButton;
    UpDownListener updwonlistener = new UpDownListener();
    this.upButton.addActionListener(updwonlistener);
    this.downButton.addActionListener(updwonlistener);
    
    // A double-click on a row edits that function, in the same way as the Edit button.
    funcTable.addMouseListener(new TableListener(this));
    newButton.addActionListener(new NewListener());
    editButton.addActionListener(new EditListener());
    deleteButton.addActionListener(new DeleteListener());

    this.add(funcScrollingTable);
    this.add(buttonPanel);
  }

  /**
   * Initialize the GUI using the function names from the Data Model.
   */
  private void init(DefaultTableModel tableModel)
  {
    DataModel dataModel = app.getDataModel();
    FunctionManager funcManager = dataModel.getFunctionManager();

    // Rows are added in the manager's name order, which keeps each row index equal to the
    // function's position.
    String[] funcNames = funcManager.getFunctionNames();
    for(int i=0; i< funcNames.length; i++)
    {
      Vector dataRow = new Vector();
      dataRow.add(funcNames[i]);
      tableModel.addRow(dataRow);
    }
  }

/**
 * Prepare to edit a particular function
 * @param selectedRow  the current row which has been selected
 */
  private void editFunction(int selectedRow)
  {
    ADUIUtil.storeApplication(app);
    String funcName = (String)funcTable.getValueAt(selectedRow, nameColumn);
    // The function name passed here makes the dialog edit an existing function, whereas
    // NewListener omits it to create one.
    dialog = new DefFunctionDialog(ADUIUtil.getOwnerFrame(getParent()),true,app, funcName);
    dialog.setName(funcName);
    dialog.pack();
    dialog.setVisible(true);
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    // The dialog's state is read after setVisible returns; only a changed function updates the
    // row.
    if(dialog.hasChanged())
    {
      // The dialog's name was set to funcName above, so after a rename it holds the new name shown
      // in the row.
      funcTable.setValueAt(dialog.getName(), selectedRow, nameColumn);
    }
    dialog.dispose();
  }

  /**
   * Set the application data model to the given value.
   * @param app the Application data model
   */
  public void setApplication(Application app)
  {
    this.app = app;
    // An open or last-used dialog also gets the new application, so both work on the same model.
    if(dialog != null)
      dialog.setApplication(app);
  }
  
  static class MyDefaultTableModel extends DefaultTableModel {
	  
	  private final FunctionsPanel panel;
	  
	  public MyDefaultTableModel(FunctionsPanel panel, Vector v,Vector c)
	  {
		super(v,c);
		this.panel = panel;
	  }

	  /**
	   * No cell can be edited in place, so names change only through the dialog.
	   */
	  public boolean isCellEditable(int row, int col)
      {
	    return false;
      }
  }
  
  static class TableListener extends MouseAdapter
  {
	  private final FunctionsPanel panel;
	  
	  TableListener(FunctionsPanel panel)
	  {
		this.panel = panel;
	  }
	  public void mouseClicked(MouseEvent e)
      {
        if(e.getClickCount() == 2)
        {
          // The same guard as the buttons: the double-click does nothing unless the tag is 0 and
          // the panel flag is set.
          if(ADUI.getTag() !=0 || !ADUI.getPanel())
            return;
          int selectedRow = panel.funcTable.getSelectedRow();
          ApplicationBuilder.getConflictHandler().resetList();
          panel.editFunction(selectedRow);
          ADUI.showConflictList();
        }
      }
  }
  
  class UpDownListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // The row is -1 when nothing is selected, and the check below then ignores the click.
      int selectedRow = funcTable.getSelectedRow();
      int numRow = funcTable.getRowCount();
      if(selectedRow >= 0)
      {
	
          if(upButton == e.getSource())
          {
            // The top row cannot move up; for example, row 0 returns at once.
            if (selectedRow <= 0) return;
          }
          else
          {
            // The last row cannot move down; with 3 rows, row 2 returns at once.
            if(selectedRow >= numRow - 1) return;
          }
          ApplicationBuilder.getConflictHandler().resetList();
          DataModel dataModel = app.getDataModel();
          FunctionManager funcManager = dataModel.getFunctionManager();
        
          try
          {
            // The manager moves first, and the table row moves only if that did not throw, which
            // keeps the model and the rows in step.
            if(upButton == e.getSource())
            	funcManager.moveFunction(selectedRow, -1);
            else
            	funcManager.moveFunction(selectedRow, 1);
            
            if(upButton == e.getSource())
            	funcScrollingTable.moveUp();
            else
            	funcScrollingTable.moveDown();
            
        }
        catch (ADCException e2)
        {
          ADUIUtil.showErrorMessage(FunctionsPanel.this, e2.toString());
        }
        // These steps run even when the move failed: the conflict list is shown, then the
        // application is stored and restored.
        ADUI.showConflictList();
        ADUIUtil.storeApplication(app);
        ADUIUtil.restoreApplication();
      }
    }
  }
  
  class NewListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
	  if(ADUI.getTag() !=0 || !ADUI.getPanel())
		  return;
      ADUIUtil.storeApplication(app);
      ApplicationBuilder.getConflictHandler().resetList();
      // No function name is given, so the dialog defines a new function.
      dialog = new DefFunctionDialog(ADUIUtil.getOwnerFrame(getParent()), true, app);
      dialog.pack();
      dialog.setVisible(true);
      dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      if(dialog.hasChanged())
      {
        DefaultTableModel model = (DefaultTableModel)funcTable.getModel();
        Vector dataRow = new Vector();
        dataRow.add(dialog.getName());
        // A new function's row is added at the bottom of the table.
        model.addRow(dataRow);
      }
      dialog.dispose();
      ADUI.showConflictList();
    }
  }

  class EditListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
	  if(ADUI.getTag() !=0 || !ADUI.getPanel())
		  return;
      int selectedRow = funcTable.getSelectedRow();
      if(selectedRow >= 0)
      {
        ApplicationBuilder.getConflictHandler().resetList();
        editFunction(selectedRow);
        ADUI.showConflictList();
      }
    }
  }

  class DeleteListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
	  if(ADUI.getTag() !=0 || !ADUI.getPanel())
		  return;
      int selectedRow = funcTable.getSelectedRow();
      if(selectedRow >= 0)
      {
        // The table's name is the key used both in the prompt and in findFunctionByName.
        String name = (String)funcTable.getValueAt(selectedRow, nameColumn);
        // The function name is put into the localized deleteItem pattern.
        String mesg = MessageFormat.format(ADUIUtil.getMessageString("deleteItem"),
                                   new Object[]{name});
        int option = JOptionPane.showConfirmDialog(FunctionsPanel.this, 
                                       mesg,
                                       ADUIUtil.getMessageString("deleteDialogTitle"),
                                       JOptionPane.YES_NO_OPTION,
                                       JOptionPane.WARNING_MESSAGE);
        if(option == JOptionPane.YES_OPTION)
        {
          ApplicationBuilder.getConflictHandler().resetList();
          DataModel dataModel = app.getDataModel();
          FunctionManager funcManager = dataModel.getFunctionManager();
          try
          {
            Function function = funcManager.findFunctionByName(name);
            // For a referenced function, a comma-separated list of what refers to it is built, and
            // deletion stops if any such name is found.
            if(function.isReferenced(true))
            {
         	  ADCObject[] refObjcts = function.getReferences(true);
         	  
         	  String str = "";
         	  
         	  for(int index = 0 ; index < refObjcts.length; index++)
         	  {
         		if(refObjcts[index] instanceof ADCNamedObject)
         		{
         			ADCNamedObject obj = (ADCNamedObject) refObjcts[index];
         			// Named objects contribute their own name.
         			str = str + obj.getName() + ", ";
         		}
         		else if(refObjcts[index] instanceof LoadStatement)
         		{
         			LoadStatement loadStatement = (LoadStatement) refObjcts[index];
         			String text = loadStatement.getText();
         			int endIndex = text.indexOf('=');
         			// The name is the text after the first three characters and before the first
         			// '='. For example, "xyzcount = 5" gives "count".
         			String name1 = text.substring(3, endIndex).trim();
         			
         			str = str + name1 + ", ";
         		}
         		else if(refObjcts[index] instanceof ActionStatement)
         		{
         			// The owning Transition is two parent levels above the action statement.
         			Transition transition = (Transition) refObjcts[index].getParent().getParent();
         			str = str + transition.getName() + ", ";
         			
         		}
         		else if(refObjcts[index] instanceof BooleanValueTriggerExpression)
         		{
         			// The owning EventTriggerDefinition is two parent levels above the trigger
         			// expression.
         			EventTriggerDefinition mDef = (EventTriggerDefinition) refObjcts[index].getParent().getParent();
         			str = str + mDef.getName() + ", ";
         		}
         	  }
            	
         	  // References of other types add nothing, so if only those exist the list is empty
         	  // and deletion goes ahead.
         	  if(str.length() > 0)
         	  {
         		// Removes the trailing ", ", so "A, B, " becomes "A, B".
         		str = str.substring(0, str.length() -2);
         	    ADUI.showMessageDialog(null, ADUI.getResourceBundle().getString("functionReferenceError") + str, 
         			ADUI.getResourceBundle().getString("functionReferenceErrorTitle"), JOptionPane.ERROR_MESSAGE);
         	    return;
         	  }
            }
	        funcManager.removeFunction(name);
	      
	        // If the removal raised conflicts, they are shown and the row stays in the table.
	        if(!ApplicationBuilder.getConflictHandler().getList().isEmpty())
	        {
	          ADUI.showConflictList();
	          return;
	        }
	      
            DefaultTableModel model = (DefaultTableModel)funcTable.getModel();
            // The row is removed only after the manager removed the function without conflicts.
            model.removeRow(selectedRow);
          }
          catch (ADCException e2)
          {
            ADUIUtil.showErrorMessage(FunctionsPanel.this, e2.toString());
          }
          // The conflict list is shown after both success and an ADCException.
          ADUI.showConflictList();
        }
      }
    }
  }
}
