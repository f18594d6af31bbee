package com.brirelio.adui;
import com.brirelio.adc.Application;
import com.brirelio.adc.datamodel.CustomerVariablesManager;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TransactionMessageFormatManager;
import com.brirelio.adc.datamodel.TxOperationTypes;
import com.brirelio.adc.datamodel.VarTrendDefinition;
import com.brirelio.adc.datamodel.VariableDefinition;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Dialog for defining a variable. The three-argument constructor starts a new customer variable;
 * the four-argument one loads an existing customer or global variable by name.
 */
public class DefVariableDialog extends JDialog
{
	/**
	 * Set only by setPrimaryKey; nothing in this class clears it.
	 */
	private boolean isCurrentPrimaryKey = false;
	private boolean hasChanged = false;
	private boolean isNewVariable;
	private Application app;
	private ExpressionEditorPanel expressionEditor;
	private TrendVarDefinitionPanel trendPanel;

	// Parameters panel controls
	private JTextField nameField;
	private JLabel scopeLabel;
	private JComboBox scopeCombo;
	private JLabel dataSourceLabel;
	private JComboBox dataSourceCombo;
	private JLabel varTypeLabel;
	private JComboBox varTypeCombo;
	private JLabel lengthLabel;
	private JTextField lengthField;
	private JLabel defaultLabel;
	private JTextField defaultField;
	private JCheckBox primaryKeyCheck;
	private JCheckBox detailCheck;
	private JTextField descriptField;

	private JTable multiSourceTable;
	private JTable trendTable;
	private JTable trendMultiSourceTable;

	private JButton helpButton;
	private JButton okButton;
	private JButton cancelButton;

	private JComboBox expressionList;
	private DefaultComboBoxModel lists;
	
	// Used to track which expression/date is currently being displayed
	class ExpressionGroup
	{
		private Vector exps;
		private Vector positions;
		private int index;
		/**
		 * index starts at -1, so getPos, setPos, getElement and setElement throw until setIndex
		 * picks a valid entry.
		 */
		public ExpressionGroup()
		{
			exps = new Vector();
			positions = new Vector();
			index = -1;
		}
		public int getPos()
		{
			// Reads positions at the same index getElement uses in exps, so callers must keep add
			// and addPos paired to keep the two vectors aligned.
			return ((Integer)positions.get(index)).intValue();
		}
		public void setPos(int i)
		{
			positions.setElementAt(new Integer(i), index);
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
			exps.setElementAt(o, index);
		}
		public Object getElement()
		{
			return exps.get(index);
		}
	}

	private JButton addExpButton;
	private JButton removeExpButton;

	private MyItemListener itemListener;
	/**
	 * Set only when the loaded variable is a TrendVarDefinition.
	 */
	private boolean wasTrendBO = false;

	// Used to suppress certain events while updating the form
	private boolean updating = false;
	// Used to suppress certain events while loading the form
	private boolean loading = true;

	// Values of the variable as it was loaded
	private String oldScope;
	private String oldName;
	private String oldType;
	private String oldDataSource;
	private HashMap oldDetails = new HashMap();
	private HashMap details = new HashMap();
	private String currentDataSource;

	/**
	 * The new-variable constructor puts an empty group in each of these four tables under the
	 * empty data source name "".
	 */
	private Hashtable masterExpressions = new Hashtable();
	private Hashtable masterDates = new Hashtable();
	private Hashtable detailExpressions = new Hashtable();
	private Hashtable detailDates = new Hashtable();

	// Constructor for creating a new customer variable.
	public DefVariableDialog(Frame owner, boolean modal, Application app)
	{
		super(owner, ADUIUtil.getMessageString("defVarTitle"), modal);

		this.app = app;

		// The editor must exist before init, which adds it to the content pane and takes the help,
		// OK and Cancel buttons from it.
		initExpressionEditor(null);

		init(app.getDataModel(), null);

		lengthField.setEnabled(false);
		lengthLabel.setEnabled(false);
		primaryKeyCheck.setEnabled(false);
		// Set to empty selection
		dataSourceCombo.setSelectedIndex(0);

		isNewVariable = true;

		detailCheck.setEnabled(false);

		masterExpressions.put("", new ExpressionGroup());
		detailExpressions.put("", new ExpressionGroup());
		masterDates.put("", new ExpressionGroup());
		detailDates.put("", new ExpressionGroup());

		// Populate the data source combo
		DataModel dataModel = app.getDataModel();
		Vector dataSources = getCustomerDataSources(dataModel);

		// Replaces the list init built with the same customer list; loading is still true while
		// this refills the combo and fires its listeners.
		dataSourceCombo.removeAllItems();
		for(int i=0; i < dataSources.size(); i++)
			dataSourceCombo.addItem(dataSources.elementAt(i));

		// Cleared last, so the whole of construction counts as loading.
		loading = false;
	}

	// Constructor for viewing or editing customer and global variables.
	public DefVariableDialog(Frame owner, boolean modal, Application app, String varName)
	{
		super(owner, modal);

		this.app = app;
		setTitle(ADUIUtil.getMessageString("defVarTitle") + " " + varName);
		DataModel dataModel = app.getDataModel();
		// varName must name an existing variable; otherwise getType below throws a
		// NullPointerException.
		VariableDefinition  varDef = dataModel.findVariableByName(varName);

		initExpressionEditor(varName);

		String varType = varDef.getType();
		// Done before init because the trend panel takes the expression editor built just above.
		if(varType.equalsIgnoreCase("TrendVarDefinition"))
		{
			initTrendVarDefinition(dataModel, varName);
		}

		init(dataModel, varName);

		nameField.setText(varName);

		isNewVariable = false;

		// Determine the scope of this var (global or customer)
		CustomerVariablesManager custVarManager = dataModel.getCustomerVariablesManager();
		// Any variable not found in the customer manager is treated as global.
		if (custVarManager.findVariableByName(varName) != null)
			oldScope = "Customer";
		else
			oldScope = "Global";
		oldName = varName;
		oldType = varType;
		// Trend variables are recorded under the type name "TrendBO", not their class name.
		if (varType.equalsIgnoreCase("TrendVarDefinition"))
			oldType = "TrendBO";
		// Load the old values
		if(varType.equalsIgnoreCase("TrendVarDefinition"))
		{
			loadTrendExpressions(varName, dataModel);
			wasTrendBO = true;
		}
		else
			loadExpressions(varName, dataModel);

		// Read after the expressions are loaded, so it reflects whatever selection loading left in
		// the combo.
		oldDataSource = (String)dataSourceCombo.getSelectedItem();
		if(ADUIUtil.isEmpty(oldDataSource))
			detailCheck.setEnabled(false);

		// Saved before the combo is cleared, because removeAllItems drops the selection.
		String curDataSource = (String)dataSourceCombo.getSelectedItem();
		// Populate the data source combo
		Vector dataSources;
		if(custVarManager.findVariableByName(varName) != null)
			dataSources = getCustomerDataSources(dataModel);
		else
			dataSources = getGlobalDataSources(dataModel);

		dataSourceCombo.removeAllItems();
		for(int i=0; i < dataSources.size(); i++)
			dataSourceCombo.addItem(dataSources.elementAt(i));

		// If the saved name is not in the new list, the non-editable combo keeps the first added
		// entry, the empty one.
		dataSourceCombo.setSelectedItem(curDataSource);

		loading = false;
	}

	public boolean isPrimaryKey()
	{
		return primaryKeyCheck.isSelected();
	}
	public void setUpdating(boolean up)
	{
		updating = up;
	}
	// Marks this variable as the primary key and locks the controls that
	// may not be changed for it.
	public void setPrimaryKey()
	{
		primaryKeyCheck.setSelected(true);
		isCurrentPrimaryKey = true;
		scopeLabel.setEnabled(false);				  // Can't change scope
		scopeCombo.setEnabled(false);
		dataSourceLabel.setEnabled(false);			  // Can't change data source
		dataSourceCombo.setEnabled(false);
		varTypeLabel.setEnabled(false);
		varTypeCombo.setEnabled(false);
		defaultLabel.setEnabled(false);
		defaultField.setEnabled(false);
		primaryKeyCheck.setEnabled(false);			  // Can't choose to not be
		detailCheck.setEnabled(false);				  // Primary can't be a detail
		expressionEditor.setEnabled(false);
		addExpButton.setEnabled(false);  
		removeExpButton.setEnabled(false);
	}

	/**
	 * Overrides Component.getName, so anything asking this dialog for its component name gets the
	 * trimmed name field text.
	 */
	public String getName()
	{
		return nameField.getText().trim();
	}
	public String getScope()
	{
		// Assumes the scope combo has a selection; a null selection throws here.
		return ((String)scopeCombo.getSelectedItem()).trim();
	}
	public void setScope(String scope)
	{
		scopeCombo.setSelectedItem(scope);
	}
	public String getType_2()
	{
		return ((String)varTypeCombo.getSelectedItem()).trim();
	}
	public void setType(String type)
	{
		varTypeCombo.setSelectedItem(type);
	}
	public String getLength()
	{
		return lengthField.getText().trim();
	}
	public void setLength(String length)
	{
		lengthField.setText(length);
	}
	public String getDefaultValue()
	{
		return defaultField.getText().trim();
	}
	public void setDefaultValue(String defaultValue)
	{
		defaultField.setText(defaultValue);
	}
	public String getDescription()
	{
		return descriptField.getText();
	}
	public void setDescription(String description)
	{
		descriptField.setText(description);
	}
	public boolean hasChanged()
	{
		return hasChanged;
	}

	// This method initializes the entire GUI for this dialog.
	private void init(DataModel dataModel, String varName)
	{
		// Expects expressionEditor to be built already; it is placed in the centre and supplies
		// the OK, Cancel and Help buttons.
		setResizable(false);

		Container content = getContentPane();
		content.setLayout(new BorderLayout());
		JPanel paramPanel = new JPanel();
		paramPanel.setBorder(new EmptyBorder(6, 6, 6, 6));

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints cons = new GridBagConstraints();

		paramPanel.setLayout(gridbag);

		cons.fill = GridBagConstraints.HORIZONTAL;

		cons.gridx = 0;
		cons.gridy = 0;
		cons.gridwidth = 1;
		JLabel paramTitle = new JLabel(ADUIUtil.getMessageString("defVarHeader"));
		paramTitle.setFont(new Font("Dialog", Font.BOLD, 16));
		gridbag.setConstraints(paramTitle, cons);
		paramPanel.add(paramTitle);

		cons.gridx = 0;
		cons.gridy = 1;
		JLabel nameLabel = new JLabel(ADUIUtil.getMessageString("nameLabel"));
		gridbag.setConstraints(nameLabel, cons);
		paramPanel.add(nameLabel);

		cons.gridx = 2;
		scopeLabel = new JLabel(ADUIUtil.getMessageString("scopeLabel"));
		gridbag.setConstraints(scopeLabel, cons);
		paramPanel.add(scopeLabel);

		cons.gridx = 3;
		dataSourceLabel = new JLabel(ADUIUtil.getMessageString("dataSourceLabel"));
		gridbag.setConstraints(dataSourceLabel, cons);
		paramPanel.add(dataSourceLabel);

		cons.gridx = 0;
		cons.gridy = 2;
		cons.gridwidth = 2;
		nameField = new JTextField(25);
		gridbag.setConstraints(nameField, cons);
		paramPanel.add(nameField);

		cons.gridx = 2;
		cons.gridwidth = 1;
		scopeCombo = new JComboBox(ADUIUtil.getDataStrings("variableScopes"));
		gridbag.setConstraints(scopeCombo, cons);
		paramPanel.add(scopeCombo);

		cons.gridx = 3;
		// New and customer variables get the non-global data sources,
		// global variables get the global update data sources
		Vector dataSources = getDataSources(dataModel);
		// New and customer variables get non-global formats; a name not in the customer manager
		// gets only global update formats.
		if(varName == null)
			dataSources = getCustomerDataSources(dataModel);
		else
		{
			CustomerVariablesManager custVarManager = dataModel.getCustomerVariablesManager();
			if (custVarManager.findVariableByName(varName) != null)
				dataSources = getCustomerDataSources(dataModel);
			else
				dataSources = getGlobalDataSources(dataModel);
		}
		dataSourceCombo = new JComboBox(dataSources);
		gridbag.setConstraints(dataSourceCombo, cons);
		paramPanel.add(dataSourceCombo);

		cons.gridx = 0;
		cons.gridy = 3;
		varTypeLabel = new JLabel(ADUIUtil.getMessageString("variableTypeLabel"));
		gridbag.setConstraints(varTypeLabel, cons);
		paramPanel.add(varTypeLabel);

		cons.gridx = 1;
		lengthLabel = new JLabel(ADUIUtil.getMessageString("lengthLabel"));
		gridbag.setConstraints(lengthLabel, cons);
		paramPanel.add(lengthLabel);

		cons.gridx = 2;
		defaultLabel = new JLabel(ADUIUtil.getMessageString("defaultLabel"));
		gridbag.setConstraints(defaultLabel, cons);
		paramPanel.add(defaultLabel);

		cons.gridx = 0;
		cons.gridy = 4;
		cons.gridwidth = 1;
		varTypeCombo = new JComboBox(ADUIUtil.getDataStrings("variableTypes"));
		gridbag.setConstraints(varTypeCombo, cons);
		paramPanel.add(varTypeCombo);

		cons.gridx = 1;
		lengthField = new JTextField(15);
		gridbag.setConstraints(lengthField, cons);
		paramPanel.add(lengthField);

		cons.gridx = 2;
		defaultField = new JTextField(15);
		gridbag.setConstraints(defaultField, cons);
		paramPanel.add(defaultField);

		cons.gridx = 3;
		primaryKeyCheck = new JCheckBox(ADUIUtil.getMessageString("primaryKeyLabel"));
		gridbag.setConstraints(primaryKeyCheck, cons);
		paramPanel.add(primaryKeyCheck);

		cons.gridx = 0;
		cons.gridy = 5;
		cons.gridwidth = 1;
		JLabel descriptLabel = new JLabel(ADUIUtil.getMessageString("descriptLabel"));
		gridbag.setConstraints(descriptLabel, cons);
		paramPanel.add(descriptLabel);

		cons.gridx = 3;
		detailCheck = new JCheckBox(ADUIUtil.getMessageString("detailTxLabel"));
		gridbag.setConstraints(detailCheck, cons);
		paramPanel.add(detailCheck);

		cons.gridx = 0;
		cons.gridy = 6;
		cons.gridwidth = 4;
		descriptField = new JTextField(60);
		gridbag.setConstraints(descriptField, cons);
		paramPanel.add(descriptField);

		cons.gridx = 0;
		cons.gridy = 7;
		cons.gridwidth = 4;
		cons.insets = new Insets(10, 5, 0, 0);
		JSeparator separator = new JSeparator();
		gridbag.setConstraints(separator, cons);
		paramPanel.add(separator);

		cons.gridx = 0;
		cons.gridy = 8;
		cons.gridwidth = 1;
		cons.insets = new Insets(0, 0, 0, 0);
		JLabel currentExpression = new JLabel(ADUIUtil.getMessageString("currentLabel"));
		gridbag.setConstraints(currentExpression, cons);
		paramPanel.add(currentExpression);

		cons.gridx = 1;
		cons.gridwidth = 1;
		lists = new DefaultComboBoxModel();
		expressionList = new JComboBox(lists);
		gridbag.setConstraints(expressionList, cons);
		paramPanel.add(expressionList);

		cons.gridx = 2;
		cons.gridwidth = 1;
		addExpButton = new JButton(ADUIUtil.getMessageString("ADD_EXP_BUTTON"));
		gridbag.setConstraints(addExpButton, cons);
		paramPanel.add(addExpButton);

		cons.gridx = 3;
		cons.gridwidth = 1;
		removeExpButton = new JButton(ADUIUtil.getMessageString("REMOVE_EXP_BUTTON"));
		gridbag.setConstraints(removeExpButton, cons);
		paramPanel.add(removeExpButton);

		// An existing variable shows its description
		if(varName != null)
		{
			VariableDefinition varDef = dataModel.findVariableByName(varName);
			setDescription(varDef.getDescription());
		}

		content.add(paramPanel,BorderLayout.NORTH);
		content.add(expressionEditor,BorderLayout.CENTER);

		// These defaults are set before the listeners below are added, so they trigger none of
		// them. A value missing from the combo's data strings leaves the selection unchanged.
		scopeCombo.setSelectedItem("Customer");
		varTypeCombo.setSelectedItem("Float");
		helpButton = expressionEditor.getHelpButton();
		okButton = expressionEditor.getOkButton();
		cancelButton = expressionEditor.getCancelButton();

		// Enable the state & application functions in the expression editor.
		expressionEditor.setApplicationFunctionEnabled(true);
		expressionEditor.setStateEnabled(true);

		HashMap fieldMap = getFieldMap(dataModel);
		// The listeners get the full, unfiltered list of formats, not the scoped list shown in the
		// combo.
		dataSources = getDataSources(dataModel);

		varTypeCombo.addActionListener(new VariableTypeListener(dataSources, fieldMap));
		scopeCombo.addActionListener(new ScopeListener());
		dataSourceCombo.addActionListener(new DataSourceListener(dataSources, fieldMap));
		detailCheck.addActionListener(new DetailXactionListener(fieldMap));
		primaryKeyCheck.addActionListener(new PrimaryKeyListener());
		defaultField.addFocusListener(new DefaultValueListener());

		// Button, check, etc. listeners.
		MyActionListener actionListener = new MyActionListener();
		itemListener = new MyItemListener();

		helpButton.addActionListener(actionListener);
		okButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);
		addExpButton.addActionListener(actionListener);
		removeExpButton.addActionListener(actionListener);
		expressionList.addItemListener(itemListener);

		// Closing the window runs the same path as pressing Cancel.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				cancelButton.doClick();
			}
		});

		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if(e.isControlDown())
				{
					int code = e.getKeyCode();
					// Handle Cut/Copy/Paste in the expression editor.
					if (code == KeyEvent.VK_C)
						expressionEditor.copy();
					else if (code == KeyEvent.VK_X)
						expressionEditor.cut();
					else if (code == KeyEvent.VK_V)
						expressionEditor.paste();
				}
			}
		});
	}

	private void initExpressionEditor(String varName)
	{
		// Editor features to disable
		String[] disabled = {"function", "state"};

		String expressionTitle;
		if(varName == null)
			expressionTitle = ADUIUtil.getMessageString("newExpressionTitle");
		else
			expressionTitle = ADUIUtil.getMessageString("expressionTitle") + varName + " = ";

		expressionEditor = new ExpressionEditorPanel(this, app, expressionTitle, disabled);
	}

	private void initTrendVarDefinition(DataModel dataModel, String varName)
	{
		trendPanel = new TrendVarDefinitionPanel(this, expressionEditor);
		VarTrendDefinition varDef = (VarTrendDefinition)dataModel.findVariableByName(varName);

		trendPanel.setSelfEvaluating(varDef.getSelfEvaluating());
		trendPanel.setVariableType(varDef.getVariableType().toString());
		trendPanel.setUseTimeSeries(varDef.getUseTimeSeries());

		if (varDef.getUseTimeSeries())
		{
			trendPanel.setMaxTimeSeriesPoints(varDef.getMaxTimeSeriesPoints());
			trendPanel.setPeriod(varDef.getPeriod());
			trendPanel.setInterval(varDef.getInterval());
			trendPanel.setFillMode(varDef.getFillMode().toString());
			trendPanel.setAggregationOp(varDef.getAggregationOp().toString());
		}
		else
		{
			// Without a time series the maximum may be null; it is then passed as 0.
			trendPanel.setMaxTimeSeriesPoints(varDef.getMaxTimeSeriesPoints() == null ? 0 : varDef.getMaxTimeSeriesPoints().intValue());
			trendPanel.setPeriod(varDef.getPeriod());
			trendPanel.setInterval(varDef.getInterval());
			trendPanel.setFillMode(varDef.getFillMode().toString());
			trendPanel.setAggregationOp(varDef.getAggregationOp().toString());
		}

		trendPanel.setOffset(varDef.getOffset());
		trendPanel.setUsePartialIntervals(varDef.getUsePartialIntervals());
	}

	// Gets a vector of all the names of the message formats in the system
	// This will be used to populate the data source combo
	private Vector getDataSources(DataModel dataModel)
	{
		// The list starts with "" and ends with "Multi-Source".
		TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
		String[] dataSourceNames = xactionManager.getTransactionMessageFormatNames();
		Vector dataSourceVect = new Vector();
		// "" sorts before any non-empty name, so it is always index 0. Formats {"Trades",
		// "Alerts"} give ["", "Alerts", "Trades", "Multi-Source"].
		dataSourceVect.add("");	// So we can have no selection
		for(int i=0; i < dataSourceNames.length; i++)
			dataSourceVect.add(dataSourceNames[i]);
		// Keep in alphabetical order
		Collections.sort(dataSourceVect);

		// Added after sorting so it stays last; left out when no formats exist, giving just [""].
		if (dataSourceNames.length > 0)
			dataSourceVect.add("Multi-Source");	// Always at the end
		return dataSourceVect;
	}
	// Gets a vector of all the names of the message formats in the system to populate the data source
	// combo box.  This excludes all the global message format names from showing up in the list.
	private Vector getCustomerDataSources(DataModel dataModel)
	{
		TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
		String[] dataSourceNames = xactionManager.getTransactionMessageFormatNames();
		Vector dataSourceVect = new Vector();
		dataSourceVect.add("");	// So we can have no selection
		for(int i=0; i < dataSourceNames.length; i++)
		{
			TransactionMessageFormat ds = xactionManager.findTransactionMessageFormatByName(dataSourceNames[i]);
			// Every format that is not GLOBALUPDATE is kept.
			if (!ds.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE))
				dataSourceVect.add(dataSourceNames[i]);
		}
		// Keep in alphabetical order
		Collections.sort(dataSourceVect);

		// Tests the count of all formats, not of the ones kept, so "Multi-Source" is added even
		// when the filter kept none.
		if (dataSourceNames.length > 0)
			dataSourceVect.add("Multi-Source");	// Always at the end
		return dataSourceVect;
	}
	// Gets a vector of all the names of the message formats in the system that are of the global update type.
	private Vector getGlobalDataSources(DataModel dataModel)
	{
		TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
		String[] dataSourceNames = xactionManager.getTransactionMessageFormatNames();
		Vector dataSourceVect = new Vector();
		dataSourceVect.add("");	// So we can have no selection
		for(int i=0; i < dataSourceNames.length; i++)
		{
			TransactionMessageFormat ds = xactionManager.findTransactionMessageFormatByName(dataSourceNames[i]);
			// The inverse of the filter in getCustomerDataSources: only GLOBALUPDATE formats are
			// kept.
			if (ds.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE))
				dataSourceVect.add(dataSourceNames[i]);
		}
		// Keep in alphabetical order
		Collections.sort(dataSourceVect);

		// As in getCustomerDataSources, the test counts every format, not only the global ones.
		if (dataSourceNames.length > 0)
			dataSourceVect.add("Multi-Source");	// Always at the end
		return dataSourceVect;
	}

	// Focus listener for the default value field; holds the date/time format
	// and the message for an invalid date/time.
	class DefaultValueListener implements FocusListener
	{
		/**
		 * The format and message are read once, when the listener is built in init.
		 */
		private String format = ADUIUtil.getAdeProperty("adui.datetime.format");
		private String mesg = ADUIValidation.createMessage("invalidDateTime", new String[] {ADUIUtil.getMessageString("defaultLabel")});
		public DefaultValueListener(){}
		public void focusLost(FocusEvent e) {}
		public void focusGained(FocusEvent e) {}
	}
}
