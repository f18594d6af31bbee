/*
 * Lets the user choose which output parameters an event trigger sends by moving names between an
 * available list and a selected list. Names come from three sources: application variables other
 * than trend variables, functions from the function manager, and long-term variables from data
 * strings. Each source is kept both as a full set and as a sorted set of names not yet selected,
 * and the radio buttons pick which available set is shown. Loading a trigger rebuilds the selected
 * list from its output message fields in position order. The move buttons create or remove fields
 * in that message while keeping the sets in step, and they act only after setTriggerName.
 */
package com.brirelio.adui;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.Application;
import com.brirelio.adc.Expression;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.FunctionManager;
import com.brirelio.adc.datamodel.VariableDefinition;
import com.brirelio.adc.triggers.EventTriggerDefinition;
import com.brirelio.adc.triggers.EventTriggerManager;
import com.brirelio.adc.triggers.OutputFieldDefinition;
import com.brirelio.adc.triggers.OutputMessageDefinition;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Panel to display a list of available output variables or user defined
 * functions or long term variables that can be selected to be used as parameters 
 * of an event trigger.
 */
public class OutputParametersPanel extends JPanel 
{
	/**
	 * Source of the data model, function manager and event trigger manager; it is read on every
	 * refresh, so setApplication changes what later updates load.
	 */
	private Application app;
	
	/**
	 * Trigger whose output message is edited; while it is empty or null, updateDataItems and both
	 * move buttons return without acting.
	 */
	private String currentTriggerName;

	private JLabel               title;
	private JLabel               showLabel;
	private JCheckBox            triggerOnceCheck;
	private ButtonGroup buttonGroup;
	private JRadioButton appVarButton;
	private JRadioButton appFuncButton;
	private JRadioButton ltVarButton;
	private JListSelector        listSelector;
	private JButton              leftButton;
	private JButton              rightButton;
	/**
	 * Models of the two lists inside listSelector; the selected model's order matches the
	 * positions of fields in the trigger's output message, which the left button relies on when
	 * removing.
	 */
	private DefaultListModel     availableListModel;
	private DefaultListModel     selectedListModel;
	private JList                availableList;
	private JList                selectedList;

	/**
	 * Full name sets per category that moves never shrink; they decide which available set a name
	 * returns to and which selected names are functions.
	 */
	private HashSet variableSet = new HashSet();
	private HashSet functionSet = new HashSet(); 
	private HashSet ltVariableSet = new HashSet(); 

	// contains available variables
	private TreeSet availableVarSet = new TreeSet();
	// contains available functions
	private TreeSet availableFuncSet = new TreeSet();
	// contains available long term variables
	private TreeSet availableLtVarSet = new TreeSet();
	
	/**
	 * Builds the layout, wires the listeners and ends with reset, so a new panel shows all
	 * application variables as available and nothing as selected.
	 */
	public OutputParametersPanel(Application app)
	{
		this.app = app;
		
		// Create the Border for this panel
		EtchedBorder outerBorder = new EtchedBorder();
		EmptyBorder  innerBorder = new EmptyBorder (5,5,5,5);
		
		setBorder(new CompoundBorder(outerBorder,innerBorder));                
		
		GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints cons = new GridBagConstraints();

	    setLayout(gridbag);
	    cons.anchor = GridBagConstraints.NORTHWEST;
	    cons.fill = GridBagConstraints.HORIZONTAL;

        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 2;
	    title = new JLabel(ADUIUtil.getMessageString("outputParamTitle"));
	    gridbag.setConstraints(title, cons);
	    add(title);
	    
	    // empty area for a spacer
	    Component emptyArea1 = Box.createRigidArea(new Dimension(10, 10));
        // The single GridBagConstraints is reused, so gridy and gridwidth carry over until
        // changed: this spacer keeps width 2, and the trigger-once box at column 4 stays in row 3.
        cons.gridx = 0;
        cons.gridy = 1;
	    gridbag.setConstraints(emptyArea1, cons);
	    add(emptyArea1);
	    
        cons.gridx = 0;
        cons.gridy = 2;
	    // The list selector spans all five columns used by the rows below it.
	    cons.gridwidth = 5;
	    
	    // Create JListSelector
	    listSelector = new JListSelector()
        {
            // Left empty: the moves are done by LeftRightListener, which is added to the same two
            // buttons further down.
            public void handleLeft()
            {
            }
                
            public void handleRight()
            {
            }
        };
        listSelector.setHandleMove(true);
	    
        // The casts assume JListSelector backs its lists with DefaultListModel; otherwise they
        // throw ClassCastException.
        availableListModel = (DefaultListModel)listSelector.getLeftListModel();
        selectedListModel = (DefaultListModel)listSelector.getRightListModel();
        availableList = listSelector.leftList;
        selectedList = listSelector.rightList;
        listSelector.setLeftTitle(ADUIUtil.getMessageString("availableTitle"));
        listSelector.setRightTitle(ADUIUtil.getMessageString("selectedTitle"));
	    gridbag.setConstraints(listSelector, cons);
	    add(listSelector);

        cons.gridx = 0;
        cons.gridy = 3;
        cons.gridwidth = 1;
        showLabel = new JLabel(ADUIUtil.getMessageString("showLabel") + " ");
	    gridbag.setConstraints(showLabel, cons);
	    add(showLabel);
	    
	    JPanel buttonPanel = new JPanel();
	    buttonGroup = new ButtonGroup();
        appVarButton = new JRadioButton(ADUIUtil.getMessageString("appVariablesLabel"));
        // Every listener here tells the radios apart by action command, and any command other than
        // variables or functions is treated as long-term variables.
        appVarButton.setActionCommand("variables");
        buttonGroup.add(appVarButton);
        appFuncButton = new JRadioButton(ADUIUtil.getMessageString("appFunctionsLabel"));
        appFuncButton.setActionCommand("functions");
        buttonGroup.add(appFuncButton);
        ltVarButton = new JRadioButton(ADUIUtil.getMessageString("ltVariablesLabel"));
        ltVarButton.setActionCommand("ltvariables");
        buttonGroup.add(ltVarButton);

        cons.gridx = 1;
        cons.gridwidth = 1;
	    gridbag.setConstraints(appVarButton, cons);
	    add(appVarButton);
	    
        cons.gridx = 3;
        cons.gridwidth = 1;
        // A blank label used as a fixed-width gap that pushes the trigger-once check box to the
        // right.
        JLabel spaces = new JLabel("                                    ");
        gridbag.setConstraints(spaces, cons);
        add(spaces);
        
        cons.gridx = 4;
        cons.gridwidth = 1;
        triggerOnceCheck = new JCheckBox(ADUIUtil.getMessageString("triggerOnceLabel"));
        gridbag.setConstraints(triggerOnceCheck, cons);
        add(triggerOnceCheck);
        
        cons.gridx = 1;
        cons.gridy = 4;
	    gridbag.setConstraints(appFuncButton, cons);
	    add(appFuncButton);
	    
        cons.gridx = 1;
        cons.gridy = 5;
	    gridbag.setConstraints(ltVarButton, cons);
	    add(ltVarButton);
	    
        // attach listener to radio buttons
        ButtonsListener listener = new ButtonsListener();
        appVarButton.addActionListener(listener);
        appFuncButton.addActionListener(listener);
        ltVarButton.addActionListener(listener);
        leftButton = listSelector.leftButton;
        rightButton = listSelector.rightButton;
        // One listener serves both buttons and tells them apart by event source.
        LeftRightListener lrlistener = new LeftRightListener();
        leftButton.addActionListener(lrlistener);
        rightButton.addActionListener(lrlistener);
        
	    reset();
	}
	
	/**
	 * Sets the name of the trigger.
	 * 
	 * @param name The name of the trigger
	 */
	public void setTriggerName(String name)
	{
	    currentTriggerName = name;
	}
	
	/**
	 * Returns true if trigger once is selected
	 * 
	 * @return boolean
	 */
	public boolean isTriggerOnceSelected()
	{
	    return (triggerOnceCheck.isSelected());
	}
	
	/**
	 * Sets the tigger once check box given the boolean flag
	 * 
	 * @param flag boolean
	 */
	public void setTriggerOnceSelected(boolean flag)
	{
	    triggerOnceCheck.setSelected(flag);
	}
	
	/**
	 * Enable or disable triggger once checkbox
	 * 
	 * @param flag boolean
	 */
	public void setTriggerOnceEnabled(boolean flag)
	{
	    triggerOnceCheck.setEnabled(flag);
	}
	
	/**
	 * Overrides JPanel.setEnabled to reach each child control, including the trigger-once box, so
	 * this call also overrides an earlier setTriggerOnceEnabled.
	 */
	public void setEnabled(boolean enabled) 
	{
		listSelector.setEnabled(enabled);
        title.setEnabled(enabled);
        showLabel.setEnabled(enabled);
        appVarButton.setEnabled(enabled);
        appFuncButton.setEnabled(enabled);
        ltVarButton.setEnabled(enabled);
        triggerOnceCheck.setEnabled(enabled);
	}

	/**
	 * Reloads all three categories from their sources, empties the selected list and shows
	 * variables. setSelected does not fire an ActionEvent, so ButtonsListener does not run, and
	 * the available list is filled by the explicit call at the end.
	 */
	public void reset() 
	{
	    updateFunctions();
	    updateVariables();
	    updateLtVariables();
	    selectedListModel.clear();
	    appVarButton.setSelected(true);
	    updateVariableModel();
	}
	
    /**
     * Updates the output parameters panel with the available variables and functions.
     * 
     * @param name The name of the event trigger 
     */
    public void updateOutputParametersPanel(String name)
    {       
	    // Starts from a clean state in which the selected list is empty and every name is
	    // available again, before the trigger's fields are applied.
	    reset();
	    
        EventTriggerManager triggerManager = app.getEventTriggerManager();
        // The name must match an existing trigger, because its output message is read straight
        // from the result.
        EventTriggerDefinition triggerDef = triggerManager.findEventTriggerDefinitionByName(name);
        OutputMessageDefinition outputDef = triggerDef.getOutputMessageDefinition();
        
        // get all OutputFieldDefinitions
        for (int i = 0; i < outputDef.size(); i++)
        {
            // Fields are read by position from 0, so the selected list comes out in field order;
            // fields with an empty name are skipped.
            OutputFieldDefinition outputField = (OutputFieldDefinition)outputDef.findOutputFieldDefinitionByPosition(i);
            String outName = outputField.getName();
            if (ADUIUtil.isEmpty(outName)) continue;
            outName = outName.trim();
            // A name ending in -f marks a function, so "avg-f" becomes "avg"; endsWith keeps a -f
            // in the middle of a name from counting.
            int index = outName.lastIndexOf("-f");
            if (index != -1 && outName.endsWith("-f"))
            {
                // if a function, name is followed by '-f'
                outName = outName.substring(0, index);
                selectedListModel.addElement(outName);
                // Removing the name from the available set keeps it from showing on both sides.
                availableFuncSet.remove(outName);
            }
            else
            {
                // could be a TrendVarDefinition
                if (isTrendVarDefinition(outName))
                {
                	// use output expression
                    Expression outputExp = outputField.getOutputExpression();
                    // if has semicolon, remove.
                    outName = outputExp.getText();
                    // For a field named after a trend variable, the displayed name is its output
                    // expression without the semicolon, so a field whose expression is "Obj.Var;"
                    // is listed as "Obj.Var".
                    outName = ADUIUtil.removeSemicolon(outName);
                }
                selectedListModel.addElement(outName);
                // A name not found among the available variables is tried as a long-term variable;
                // a name in neither set is still shown as selected.
                if (availableVarSet.remove(outName) == false)
                {
                    availableLtVarSet.remove(outName);
                }
            }
        }
        // reset set the radio to variables, so the variable list is redisplayed without the names
        // just selected.
        updateVariableModel();
    }
    
    /*
     * Updates the available variable set and the variable name set 
     */
    public void updateVariables()
    {
        DataModel dataModel = app.getDataModel();
        String[] names = dataModel.getVariableNames();
	    availableVarSet.clear();
	    variableSet.clear();
        for (int i = 0; i < names.length; i++) 
        {
            String name = names[i];
            VariableDefinition varDef = dataModel.findVariableByName(name);
            // Variables of type TrendVarDefinition, in any letter case, are left out of both sets;
            // each listed name is expected to resolve, since its type is read directly.
            if (!varDef.getType().equalsIgnoreCase("TrendVarDefinition"))
            {
                availableVarSet.add(name);
                variableSet.add(name);
            }
        }
    }

    /*
     * Updates the available function set and the function name set 
     */
    public void updateFunctions()
    {
        DataModel dataModel = app.getDataModel();
        FunctionManager functionManager = dataModel.getFunctionManager();
        String[] names = functionManager.getFunctionNames();
        availableFuncSet.clear();
        // Every function starts out available; any already used by the trigger is taken out again
        // by updateOutputParametersPanel.
        functionSet.clear();
        for (int i = 0; i < names.length; i++) 
        {
            availableFuncSet.add(names[i]);
            functionSet.add(names[i]);
        }
    }    

    /*
     * Updates the available long term variable set and the long term variable name set
     */
    public void updateLtVariables()
    {
        // get long term variable names
        Vector names = ADUIUtil.getDataStrings("ltOutputVariables");
        // Long-term names come from the ltOutputVariables data strings rather than from the data
        // model.
        availableLtVarSet.clear();
        ltVariableSet.clear();
        for (int i = 0; i < names.size(); i++)
        {
            availableLtVarSet.add(names.get(i));
            ltVariableSet.add(names.get(i));
        }
    }
    
    /*
     * Updates the available list model with the variable set names 
     */
    public void updateVariableModel()
    {
        // load available variables into available list model
        Iterator it = availableVarSet.iterator();
        // Clearing first replaces whichever category was shown; TreeSet iteration keeps the list
        // sorted.
        availableListModel.clear();
        while (it.hasNext())
        {
            availableListModel.addElement(it.next());
        }
    }
    
    /*
     * Updates the available list model with the functions set names
     */
    public void updateFunctionModel()
    {
        // load available functions into available list model
        Iterator it = availableFuncSet.iterator();
        // Same refill as updateVariableModel, drawn from the function set.
        availableListModel.clear();
        while (it.hasNext())
        {
            availableListModel.addElement(it.next());
        }
    }
    
    /*
     * Updates the available list model with the long term variables set names
     */
    public void updateLtVariableModel()
    {
        // load available long term variables into available list model
        Iterator it = availableLtVarSet.iterator();
        // Same refill again, drawn from the long-term variable set.
        availableListModel.clear();
        while (it.hasNext())
        {
            availableListModel.addElement(it.next());
        }
    }
    
    /**
     * Updates the variable and function definitions in the panel.
     */
    public void updateDataItems()
    {
        // Without a trigger there is nothing to reload against.
        if (ADUIUtil.isEmpty(currentTriggerName))
        {
            return;
        }
        // The radio choice is saved first because updateOutputParametersPanel calls reset, which
        // switches the radio back to variables, and the branches below restore it. getSelection is
        // non-null because the constructor's reset selected a button.
        String selectedButton = buttonGroup.getSelection().getActionCommand();
        updateVariables();
        updateFunctions();
        updateOutputParametersPanel(currentTriggerName);
        if (selectedButton.equals("variables"))
        {
            updateVariableModel();
        }
        else if (selectedButton.equals("functions"))
        {
            appFuncButton.setSelected(true);
            updateFunctionModel();
        }
        else
        {
            ltVarButton.setSelected(true);
            updateLtVariableModel();
        }
    }

    /*
     * Returns true if name is a trend variable definition name 
     */
    private boolean isTrendVarDefinition(String name)
    {
        // The type must match TrendVarDefinition exactly, case included; a name with no variable
        // counts as not a trend variable.
        DataModel dataModel = app.getDataModel();
        VariableDefinition varDef = dataModel.findVariableByName(name);
        if (varDef != null)
        {
            if (varDef.getType().equals("TrendVarDefinition"))
            {
                return true;
            }
        }
        return false;
    }

    /*
     * Returns the variable definition name from the given name.
     * The given name should be in the form of "VariableBirthObject.VariableName"
     */
    private String getTrendVarDefinitionName(String name)
    {
        // Returns the name itself if it names a trend variable; otherwise, for a dotted name, the
        // part before the first dot, so "Obj.Var" gives "Obj"; a name without a dot gives null.
        String boName = null;
        if (isTrendVarDefinition(name))
        {
            boName = name;
        }
        else
        {
            int dotIndex = name.indexOf(".");
            if (dotIndex != -1)
            {
                boName = name.substring(0, dotIndex);
                if (isTrendVarDefinition(name))
                {
                    boName = name;
                }
            }
        }
        return boName;
    }

    /**
     * Sets the Application
     * 
     * @param app The Application
     */
    public void setApplication(Application app)
    {
        this.app = app;
    }
    
    /*
     * ButtonsListener class when the radio buttons are selected.
     */
    public class ButtonsListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Shows the available set for the chosen radio; names already selected stay in the
            // selected list.
            String selectedButton = buttonGroup.getSelection().getActionCommand();
            if (selectedButton.equals("variables"))
            {
                updateVariableModel();
            }
            else if (selectedButton.equals("functions"))
            {
                updateFunctionModel();
            }
            else
            {
                updateLtVariableModel();
            }
        }
    }

    /*
     * LeftRightListener class when the left or right add buttons are selected.
     */
    class LeftRightListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            OutputFieldDefinition outputField;
            // Both moves edit the current trigger's output message directly, so they need a
            // trigger name.
            if (ADUIUtil.isEmpty(currentTriggerName))
            {
                return;
            }
            EventTriggerManager triggerManager = app.getEventTriggerManager();
            EventTriggerDefinition triggerDef = null;
            triggerDef = triggerManager.findEventTriggerDefinitionByName(currentTriggerName);
            OutputMessageDefinition outputDef = triggerDef.getOutputMessageDefinition();
            // Read once, so the right button's bookkeeping and the final refresh both use the
            // category on screen.
            String selectedButton = buttonGroup.getSelection().getActionCommand();
            
            if (e.getSource() == leftButton)
            {
                if (!selectedList.isSelectionEmpty() && !ADUIUtil.isEmpty(currentTriggerName))
                {
                    // Removal goes by position, because a selected-list index is also the output
                    // field position. getSelectedIndices is ascending and each removal shifts
                    // later items down one, so counter is subtracted: selecting 1 and 3 removes 1,
                    // then the former 3 now at 2.
                    int[] selectedIndices = selectedList.getSelectedIndices();
                    int counter = 0;
                    for (int i = 0; i < selectedIndices.length; i++)
                    {
                        int index = selectedIndices[i];
                        index = index - counter;
                        String name = (String)selectedList.getModel().getElementAt(index);
                        String origName = new String(name);
                        if (functionSet.contains(name))
                        {
                            name = name + "-f";
                        }
                        try
                        {
                            // counter grows only after a successful removal; a failed one leaves
                            // the positions unchanged and shows the error instead.
                            outputDef.removeOutputFieldDefinition(index);
                            counter++;
                            selectedListModel.removeElement(origName);
                            // The name returns to the available set of the category it belongs to,
                            // checking variables first, then functions, then long-term variables.
                            if (variableSet.contains(origName))
                            {
                                availableVarSet.add(origName);
                            }
                            else if (functionSet.contains(origName))
                            {
                                availableFuncSet.add(origName);
                            }
                            else if (ltVariableSet.contains(origName))
                            {
                                availableLtVarSet.add(origName);
                            }
                        }
                        catch (ADCException ex)
                        {
                            ADUIUtil.showErrorMessage(OutputParametersPanel.this, ex.toString());
                        }
                    }
                }
            }
            else if (e.getSource() == rightButton)
            {
                if (!availableList.isSelectionEmpty() && !ADUIUtil.isEmpty(currentTriggerName))
                {
                    // Each selected available name becomes a new field appended to the output
                    // message and to the end of the selected list, which keeps the two in the same
                    // order.
                    int[] indices = availableList.getSelectedIndices();
                    for (int i = 0; i < indices.length; i++)
                    {
                        String name = (String)availableListModel.get(indices[i]);
                        String origName = new String(name);
                        String outExpression = name;
                        // Functions get a field name ending in -f and a call expression, so "avg"
                        // gives field "avg-f" with expression "avg();".
                        if (functionSet.contains(name))
                        {
                            name = name + "-f";
                            outExpression = outExpression + "()";
                        }
                        else
                        {
                            // Other names stay as the expression, and the field name becomes what
                            // getTrendVarDefinitionName returns when it finds one, so "Obj.Var" is
                            // stored in a field named "Obj".
                            String trendName = getTrendVarDefinitionName(name);
                            if (trendName != null)
                            {
                                name = trendName;
                            }
                        }
                        try
                        {
                            outputField = outputDef.createOutputFieldDefinition(name);
                            Expression outputExp = (Expression)outputField.getOutputExpression();
                            // The expression always ends in a semicolon, which
                            // updateOutputParametersPanel strips again when reloading.
                            outputExp.setText(outExpression + ";");
                            selectedListModel.addElement(origName);
                            // The name leaves the set of the category on display, which is the set
                            // the available list was filled from.
                            if (selectedButton.equals("variables"))
                            {
                                availableVarSet.remove(origName);
                            }
                            else if (selectedButton.equals("functions"))
                            {
                                availableFuncSet.remove(origName);
                            }
                            else
                            {
                                availableLtVarSet.remove(origName);
                            }
                        }
                        catch (ADCException ex)
                        {
                            ADUIUtil.showErrorMessage(OutputParametersPanel.this, ex.toString());
                        }
                    }
                }
            }
            // Refreshes the available list so that moved names appear or disappear in the category
            // on screen.
            if (selectedButton.equals("variables"))
            {
                updateVariableModel();
            }
            else if (selectedButton.equals("functions"))
            {
                updateFunctionModel();
            }
            else
            {
                updateLtVariableModel();
            }
        }
    }
}
