/*
 * Lets a user define a new customer variable, or view and edit an existing customer or global
 * variable, together with the SET load statements that assign it from transaction message formats.
 * The constructors build the form through init. For an existing variable they then parse its
 * current statements into ExpressionGroup tables kept per data source, split into master and
 * detail, with extra date tables for trend business objects. Listeners on the combos, checkboxes,
 * tables and buttons keep those tables, the expression editor and the source tables in step as the
 * user switches source, detail mode or entry. On OK, updateVariable validates the form, rewrites
 * the definition and then the statements, and restores the application when conflicts or errors
 * appear.
 */
package com.brirelio.adui;
import com.brirelio.adc.ADCConflictHandler;
import com.brirelio.adc.ADCException;
import com.brirelio.adc.ADCFormatter;
import com.brirelio.adc.ADCIgnoreConflictHandler;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.Statement;
import com.brirelio.adc.datamodel.BooleanVarDefinition;
import com.brirelio.adc.datamodel.CustomerVariablesManager;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.DateTimeVarDefinition;
import com.brirelio.adc.datamodel.FieldDefinitionManager;
import com.brirelio.adc.datamodel.FloatVarDefinition;
import com.brirelio.adc.datamodel.GlobalVariablesManager;
import com.brirelio.adc.datamodel.IntegerVarDefinition;
import com.brirelio.adc.datamodel.LoadStatementManager;
import com.brirelio.adc.datamodel.StringVarDefinition;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TransactionMessageFormatManager;
import com.brirelio.adc.datamodel.TransactionRecordDefinition;
import com.brirelio.adc.datamodel.TrendAggregationOperatorTypes;
import com.brirelio.adc.datamodel.TrendFillModeTypes;
import com.brirelio.adc.datamodel.TrendVariableTypes;
import com.brirelio.adc.datamodel.TxOperationTypes;
import com.brirelio.adc.datamodel.VarTrendDefinition;
import com.brirelio.adc.datamodel.VariableDefinition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The dialog only hides itself on OK or Cancel; it is never disposed here. Callers read hasChanged
 * to learn whether OK saved successfully, and the getters return the form values, mostly trimmed.
 * The public setters and setPrimaryKey let the owner seed scope, type, length, default and
 * description after construction, since the edit constructor does not set scope or type from the
 * stored definition.
 */
public class DefVariableDialog extends JDialog
{
	/**
	 * Set only by setPrimaryKey, so it records that the variable was already the customer primary
	 * key when the dialog opened. Comparing it with the checkbox tells updateVariableDefinition
	 * when to clear the manager's key name, and tells updateVariable when a variable has only now
	 * become the key and must lose its load statements.
	 */
	private boolean isCurrentPrimaryKey = false;
	/**
	 * Becomes true only after updateVariable has written the definition and the statements and the
	 * whole application has validated without conflicts. Cancel, closing the window and any failed
	 * save leave it false.
	 */
	private boolean hasChanged = false;
	/**
	 * Constructor one sets it true and constructor two false. It chooses between creating fresh
	 * definitions and comparing the form against the old values, and it steers DataSourceListener:
	 * a new variable carries its groups from the previous source to the next one, while an
	 * existing variable only gets empty groups for a source it lacks.
	 */
	private boolean isNewVariable;
	/**
	 * Its DataModel is read to fill the combos and the field map, and written on save. The static
	 * nested table model, renderer and listener classes reach it through their dialog reference,
	 * so setApplication changes what they see as well.
	 */
	private Application app;
	/**
	 * Built by initExpressionEditor before init, which places it in the centre of the dialog and
	 * takes the help, OK and cancel buttons from it. For a plain variable on a single source its
	 * text is the expression of the entry currently shown, and several handlers copy that text
	 * into the groups.
	 */
	private ExpressionEditorPanel expressionEditor;
	/**
	 * Created by initTrendVarDefinition for an existing trend variable, otherwise lazily by
	 * VariableTypeListener the first time TrendBO is chosen. updateVariableDefinition copies its
	 * settings into the trend definition on save, so TrendBO must have been chosen before OK.
	 */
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

	/**
	 * One row per real data source, holding the format name and an expression, used when a plain
	 * variable is set to Multi-Source. It is built by the DataSourceListener constructor during
	 * init, so loadExpressions can write into it even before the user ever selects Multi-Source.
	 */
	private JTable multiSourceTable;
	/**
	 * A single row with the value expression in column 0 and the date expression in column 1, used
	 * for a trend variable on one data source. It is built by the VariableTypeListener constructor
	 * during init.
	 */
	private JTable trendTable;
	/**
	 * Like multiSourceTable with an extra date column, so rows read name, value, date; used for
	 * trend variables on Multi-Source. Also built during init by the VariableTypeListener
	 * constructor.
	 */
	private JTable trendMultiSourceTable;

	private JButton helpButton;
	private JButton okButton;
	private JButton cancelButton;

	/**
	 * Lists the labels Expression 1 to Expression n for the group being shown. Its selected index
	 * mirrors the group's index, and MyItemListener switches the shown entry when the selection
	 * changes. Code rebuilds it through the lists model rather than through the combo.
	 */
	private JComboBox expressionList;
	private DefaultComboBoxModel lists;
	
	// Used to track which expression/date is currently being displayed
	class ExpressionGroup
	{
		/**
		 * exps and positions are parallel. Entry k is an expression text and the load statement
		 * position it was read from, or -1 when no statement exists yet and one must be created on
		 * save. Callers edit both vectors directly through getExps and getPositions, so every add
		 * or remove must touch both to keep them aligned.
		 */
		private Vector exps;
		private Vector positions;
		/**
		 * Index of the entry currently shown, or -1 when none is. Listeners and save code test for
		 * -1 to tell an empty group, where text must be appended as a first entry, from one whose
		 * current slot can be overwritten.
		 */
		private int index;
		public ExpressionGroup()
		{
			exps = new Vector();
			positions = new Vector();
			index = -1;
		}
		/**
		 * Throws for index -1, since Vector.get rejects a negative index; callers check the index
		 * first.
		 */
		public int getPos()
		{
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
		/**
		 * add and addPos append to the two vectors separately; callers pair each add with an
		 * addPos so entry and position stay at the same index.
		 */
		public void add(Object o)
		{
			exps.add(o);
		}
		public void addPos(int i)
		{
			positions.add(new Integer(i));
		}
		/**
		 * setElement and getElement act on the current index, so they need a valid entry selected,
		 * not -1.
		 */
		public void setElement(Object o)
		{
			exps.setElementAt(o, index);
		}
		public Object getElement()
		{
			return exps.get(index);
		}
	}

	/**
	 * Enabled for a single source and for Multi-Source rows whose value cell can be edited.
	 * MultiSourceListener, MultiSourceKeyListener and ScopeListener switch them as the selection
	 * or scope changes.
	 */
	private JButton addExpButton;
	private JButton removeExpButton;

	/**
	 * Several handlers detach this listener while they rebuild expressionList and then attach a
	 * fresh instance, storing it here. Detaching must therefore always use the field's current
	 * value, or a stale instance stays attached.
	 */
	private MyItemListener itemListener;
	/**
	 * Set when TrendBO is chosen or an existing trend variable loads. When the type changes back,
	 * VariableTypeListener uses it once to reset the editor and hide the trend cue card, then
	 * clears it.
	 */
	private boolean wasTrendBO = false;

	// Used to suppress certain events while updating the form
	private boolean updating = false;
	// Used to suppress certain events while loading the form
	private boolean loading = true;

	// Values of the variable as it was loaded
	private String oldScope;
	/**
	 * oldName, oldType, oldScope and oldDataSource are compared with the form on save. When name
	 * (ignoring case), scope, type and source all match, statements are updated in place by their
	 * stored positions; otherwise they are deleted and created anew.
	 */
	private String oldName;
	/**
	 * Holds TrendBO for trend variables rather than the definition's type name, because getType_2
	 * returns the combo spelling and the save code compares the two.
	 */
	private String oldType;
	private String oldDataSource;
	/**
	 * Both map a data source name to "1" when the variable has detail-record statements there and
	 * "0" otherwise. The table builders seed every format with "0", the loaders set "1", and
	 * DetailXactionListener updates details when the box changes.
	 */
	private HashMap oldDetails = new HashMap();
	private HashMap details = new HashMap();
	/**
	 * The value DataSourceListener last read from dataSourceCombo: null before its first event and
	 * after the combo is emptied, "" for no source, a format name, or "Multi-Source" when the
	 * table mode is active.
	 */
	private String currentDataSource;

	/**
	 * Keyed by data source name, with "" standing for no selection; each value is an
	 * ExpressionGroup. Master and detail are kept apart because statements go into the master or
	 * the detail record of a format. The date tables are only filled for trend variables and are
	 * paired with the expression tables by index.
	 */
	private Hashtable masterExpressions = new Hashtable();
	private Hashtable masterDates = new Hashtable();
	private Hashtable detailExpressions = new Hashtable();
	private Hashtable detailDates = new Hashtable();

	// Constructor for creating a new customer variable.
	public DefVariableDialog(Frame owner, boolean modal, Application app)
	{
		// Constructor for a new variable: builds the editor and form, seeds empty groups, and
		// fills the data source combo with customer sources, since a new variable starts in
		// Customer scope.
		super(owner, ADUIUtil.getMessageString("defVarTitle"), modal);

		// Must be set before initExpressionEditor, which hands app to the editor panel, and before
		// init, which reads the data model.
		this.app = app;

		// The editor has to exist before init, because init adds it to the content pane and takes
		// its buttons.
		initExpressionEditor(null);

		init(app.getDataModel(), null);

		// init leaves the type on Float without running VariableTypeListener, because the
		// listeners are attached after the defaults are set, so these lines give the controls the
		// state that listener would give a Float.
		lengthField.setEnabled(false);
		lengthLabel.setEnabled(false);
		primaryKeyCheck.setEnabled(false);
		// Set to empty selection
		dataSourceCombo.setSelectedIndex(0);

		// Set only after the selection above, so the DataSourceListener run it causes takes the
		// existing-variable path, which just ensures groups for the empty key; fresh groups
		// replace them below.
		isNewVariable = true;

		// A detail record can only be chosen once a data source has been picked;
		// DataSourceListener enables the box then.
		detailCheck.setEnabled(false);

		// Fresh groups under the empty key hold whatever the user enters before picking a data
		// source. DataSourceListener hands these same objects to the first source chosen.
		masterExpressions.put("", new ExpressionGroup());
		detailExpressions.put("", new ExpressionGroup());
		masterDates.put("", new ExpressionGroup());
		detailDates.put("", new ExpressionGroup());

		// Populate the data source combo
		DataModel dataModel = app.getDataModel();
		// Customer sources only, leaving out global-update formats, because the scope combo starts
		// on Customer.
		Vector dataSources = getCustomerDataSources(dataModel);

		// Emptying and refilling the combo can run DataSourceListener again, now with
		// isNewVariable set; an empty combo reports a null selection, which the listener records
		// and returns on.
		dataSourceCombo.removeAllItems();
		for(int i=0; i < dataSources.size(); i++)
			dataSourceCombo.addItem(dataSources.elementAt(i));

		// From here on MyItemListener reacts to expression list selections; during construction
		// the loaders add and select labels without anything being saved.
		loading = false;
	}

	// Constructor for viewing or editing customer and global variables.
	public DefVariableDialog(Frame owner, boolean modal, Application app, String varName)
	{
		// Constructor for viewing or editing an existing variable; the title is set below so it
		// can carry the name.
		super(owner, modal);

		this.app = app;
		setTitle(ADUIUtil.getMessageString("defVarTitle") + " " + varName);
		DataModel dataModel = app.getDataModel();
		// The variable must exist in the model. Its definition type decides whether the trend
		// panel and the trend loader are used.
		VariableDefinition  varDef = dataModel.findVariableByName(varName);

		// The editor heading is the expression title followed by the name and an equals sign, so
		// it reads like the left side of an assignment.
		initExpressionEditor(varName);

		String varType = varDef.getType();
		if(varType.equalsIgnoreCase("TrendVarDefinition"))
		{
			// Creates trendPanel and fills it from the stored definition before the form is built,
			// so the panel is ready when the type listener shows it.
			initTrendVarDefinition(dataModel, varName);
		}

		// init builds the form and, through the listener constructors, the three tables that the
		// loaders below write into.
		init(dataModel, varName);

		nameField.setText(varName);

		isNewVariable = false;

		// Determine the scope of this var (global or customer)
		CustomerVariablesManager custVarManager = dataModel.getCustomerVariablesManager();
		// A name found among customer variables is Customer scope; anything else is taken to be
		// Global.
		if (custVarManager.findVariableByName(varName) != null)
			oldScope = "Customer";
		else
			oldScope = "Global";
		oldName = varName;
		oldType = varType;
		// The definition reports TrendVarDefinition, but the type combo and every comparison on
		// save use TrendBO.
		if (varType.equalsIgnoreCase("TrendVarDefinition"))
			oldType = "TrendBO";
		// Load the old values
		if(varType.equalsIgnoreCase("TrendVarDefinition"))
		{
			// The loaders fill the groups, write the first entries into the tables or editor, and
			// select the data source in the combo, so they must run after init.
			loadTrendExpressions(varName, dataModel);
			wasTrendBO = true;
		}
		else
			loadExpressions(varName, dataModel);

		// Read after the loader chose the source: empty when no statements were found, one format
		// name, or Multi-Source.
		oldDataSource = (String)dataSourceCombo.getSelectedItem();
		if(ADUIUtil.isEmpty(oldDataSource))
			detailCheck.setEnabled(false);

		// Remembered because emptying and refilling the combo below loses the selection.
		String curDataSource = (String)dataSourceCombo.getSelectedItem();
		// Populate the data source combo
		Vector dataSources;
		// Refills with the list matching the scope, customer or global-update formats, then
		// selects the remembered source again.
		if(custVarManager.findVariableByName(varName) != null)
			dataSources = getCustomerDataSources(dataModel);
		else
			dataSources = getGlobalDataSources(dataModel);

		dataSourceCombo.removeAllItems();
		for(int i=0; i < dataSources.size(); i++)
			dataSourceCombo.addItem(dataSources.elementAt(i));

		// A source not present in the refilled list is not selected, leaving the empty entry,
		// which is added first, as the selection.
		dataSourceCombo.setSelectedItem(curDataSource);

		// Item events from the expression list are honoured from here on.
		loading = false;
	}

	public boolean isPrimaryKey()
	{
		return primaryKeyCheck.isSelected();
	}
	/**
	 * Lets the owner silence MyItemListener the same way the OK handler does while it saves.
	 */
	public void setUpdating(boolean up)
	{
		updating = up;
	}
	// Marks this variable as the primary key and locks the controls that
	// may not be changed for it.
	public void setPrimaryKey()
	{
		primaryKeyCheck.setSelected(true);
		// Recorded so that save logic can tell a variable that was already the key from one whose
		// box was ticked in this dialog.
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
		// The key variable gets no load statements, so neither the editor nor the expression
		// buttons are usable for it.
		expressionEditor.setEnabled(false);
		addExpButton.setEnabled(false);  
		removeExpButton.setEnabled(false);
	}

	/**
	 * Overrides Component.getName, so anything calling getName on this dialog receives the trimmed
	 * variable name typed in the form.
	 */
	public String getName()
	{
		return nameField.getText().trim();
	}
	/**
	 * Casts and trims the selected item, so it throws if the combo has no selection.
	 */
	public String getScope()
	{
		return ((String)scopeCombo.getSelectedItem()).trim();
	}
	public void setScope(String scope)
	{
		scopeCombo.setSelectedItem(scope);
	}
	/**
	 * Returns the type combo's spelling, such as Float, String or TrendBO, which every type test
	 * on save compares against.
	 */
	public String getType_2()
	{
		return ((String)varTypeCombo.getSelectedItem()).trim();
	}
	public void setType(String type)
	{
		varTypeCombo.setSelectedItem(type);
	}
	/**
	 * Length text as entered; updateVariable checks it is a positive integer for String variables
	 * before it is parsed.
	 */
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
	/**
	 * Returned untrimmed, unlike the other getters.
	 */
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
		// The form is laid out once with fixed components, so resizing is turned off.
		setResizable(false);

		Container content = getContentPane();
		content.setLayout(new BorderLayout());
		JPanel paramPanel = new JPanel();
		paramPanel.setBorder(new EmptyBorder(6, 6, 6, 6));

		// A four-column GridBag grid: rows 1 and 2 hold name, scope and data source, rows 3 and 4
		// type, length, default and primary key, rows 5 and 6 the description and detail box, row
		// 7 a separator and row 8 the expression selector. One constraints object is reused, so
		// each component sets every field it differs in.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints cons = new GridBagConstraints();

		paramPanel.setLayout(gridbag);

		// Horizontal fill stays in force for every component added below.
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
		// The name field spans columns 0 and 1; gridwidth goes back to 1 for the scope combo in
		// column 2.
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
		// New and customer variables see customer formats, global variables the global-update
		// ones, each list starting with the empty entry and ending with Multi-Source.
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
		// Only the separator gets a top gap; the insets are reset on the next row so the gap does
		// not carry into later components.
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
		// A separate model so handlers can clear and refill the labels through lists while
		// expressionList displays them.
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

		// Parameters on top, the expression editor filling the centre.
		content.add(paramPanel,BorderLayout.NORTH);
		content.add(expressionEditor,BorderLayout.CENTER);

		// Defaults set before the listeners are attached below, so neither ScopeListener nor
		// VariableTypeListener runs for them.
		scopeCombo.setSelectedItem("Customer");
		varTypeCombo.setSelectedItem("Float");
		helpButton = expressionEditor.getHelpButton();
		okButton = expressionEditor.getOkButton();
		cancelButton = expressionEditor.getCancelButton();

		// Enable the state & application functions in the expression editor.
		expressionEditor.setApplicationFunctionEnabled(true);
		// Application functions and state are re-enabled here although initExpressionEditor passed
		// them as disabled features.
		expressionEditor.setStateEnabled(true);

		// Field names per format, master and detail, which the listeners look up when a source or
		// a table row is chosen.
		HashMap fieldMap = getFieldMap(dataModel);
		// The full list, global-update formats included, so both multi-source tables get a row for
		// every format; the scope only decides which rows are editable and which are written.
		dataSources = getDataSources(dataModel);

		// The VariableTypeListener constructor builds trendMultiSourceTable and trendTable, and
		// the DataSourceListener constructor builds multiSourceTable, so all three tables exist
		// once init returns.
		varTypeCombo.addActionListener(new VariableTypeListener(dataSources, fieldMap));
		scopeCombo.addActionListener(new ScopeListener());
		dataSourceCombo.addActionListener(new DataSourceListener(dataSources, fieldMap));
		detailCheck.addActionListener(new DetailXactionListener(fieldMap));
		primaryKeyCheck.addActionListener(new PrimaryKeyListener());
		defaultField.addFocusListener(new DefaultValueListener());

		// Button, check, etc. listeners.
		MyActionListener actionListener = new MyActionListener();
		// Kept in a field so handlers can detach it while they rebuild the expression list.
		itemListener = new MyItemListener();

		helpButton.addActionListener(actionListener);
		okButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);
		addExpButton.addActionListener(actionListener);
		removeExpButton.addActionListener(actionListener);
		expressionList.addItemListener(itemListener);

		// Closing the window is routed through the cancel button, so it runs the same handler: the
		// conflict list is reset and the dialog hidden.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				cancelButton.doClick();
			}
		});

		// Control-C, X and V reaching the dialog are forwarded to the expression editor's
		// clipboard actions.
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

	/**
	 * Creates the expression editor with the function and state features passed as disabled. The
	 * heading is the new-expression title for a new variable, or the expression title followed by
	 * the name and an equals sign.
	 */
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

	/**
	 * Creates the trend panel for an existing trend variable and copies every stored trend setting
	 * into it, so the panel shows them when the type listener displays it.
	 */
	private void initTrendVarDefinition(DataModel dataModel, String varName)
	{
		trendPanel = new TrendVarDefinitionPanel(this, expressionEditor);
		VarTrendDefinition varDef = (VarTrendDefinition)dataModel.findVariableByName(varName);

		trendPanel.setSelfEvaluating(varDef.getSelfEvaluating());
		trendPanel.setVariableType(varDef.getVariableType().toString());
		trendPanel.setUseTimeSeries(varDef.getUseTimeSeries());

		// Both branches copy the same settings; without time series the stored maximum point count
		// may be null, and it is then shown as 0.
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
			trendPanel.setMaxTimeSeriesPoints(varDef.getMaxTimeSeriesPoints() == null ? 0 : varDef.getMaxTimeSeriesPoints().intValue());
			trendPanel.setPeriod(varDef.getPeriod());
			trendPanel.setInterval(varDef.getInterval());
			trendPanel.setFillMode(varDef.getFillMode().toString());
			trendPanel.setAggregationOp(varDef.getAggregationOp().toString());
		}

		// Offset and partial-interval settings apply whether or not time series are used.
		trendPanel.setOffset(varDef.getOffset());
		trendPanel.setUsePartialIntervals(varDef.getUsePartialIntervals());
	}

	// Gets a vector of all the names of the message formats in the system
	// This will be used to populate the data source combo
	private Vector getDataSources(DataModel dataModel)
	{
		TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
		String[] dataSourceNames = xactionManager.getTransactionMessageFormatNames();
		Vector dataSourceVect = new Vector();
		dataSourceVect.add("");	// So we can have no selection
		for(int i=0; i < dataSourceNames.length; i++)
			dataSourceVect.add(dataSourceNames[i]);
		// Keep in alphabetical order
		Collections.sort(dataSourceVect);

		// Multi-Source is appended after sorting so it always ends the list, while the empty entry
		// sorts first because an empty string precedes any other. Loops elsewhere therefore visit
		// indexes 1 to size-2 for the real formats. Example: formats B and A give "", A, B,
		// Multi-Source; with no formats the list is only the empty entry.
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
			// Each name is looked up again to read its operation type.
			if (!ds.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE))
				dataSourceVect.add(dataSourceNames[i]);
		}
		// Keep in alphabetical order
		Collections.sort(dataSourceVect);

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
			if (ds.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE))
				dataSourceVect.add(dataSourceNames[i]);
		}
		// Keep in alphabetical order
		Collections.sort(dataSourceVect);

		if (dataSourceNames.length > 0)
			dataSourceVect.add("Multi-Source");	// Always at the end
		return dataSourceVect;
	}

	// Focus listener for the default value field; holds the date/time format
	// and the message for an invalid date/time.
	class DefaultValueListener implements FocusListener
	{
		/**
		 * Both strings are read once, when init creates this listener for the default field.
		 */
		private String format = ADUIUtil.getAdeProperty("adui.datetime.format");
		private String mesg = ADUIValidation.createMessage("invalidDateTime", new String[] {ADUIUtil.getMessageString("defaultLabel")});
		public DefaultValueListener(){}
		public void focusLost(FocusEvent e) {}
		public void focusGained(FocusEvent e) {}
	}

  /**
   * Builds a map from each format name to a two-element array: the sorted master field names, then
   * the sorted detail field names. A missing master or detail record yields an empty list in its
   * cell.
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
      // Cell 0 is master and cell 1 detail; the listeners cast these cells back to Vector when
      // filling the editor's field combo.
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

          // Sorted so the field combo lists names alphabetically.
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
        System.out.println(e);
      }
    }

    return fieldMap;
  } // end getFieldMap

 // end getFieldMap

  private Vector getMasterDetailFields(Vector master, Vector detail) {
    Vector fieldVect = new Vector(master);

    // two vectors contained same fields -> show only once
    Vector intersection = new Vector(fieldVect);
    // retainAll leaves exactly the names the two lists share.
    intersection.retainAll(detail);

    // add the shared fields back only once
    fieldVect.addAll(detail);
    fieldVect.removeAll(intersection);
    fieldVect.addAll(intersection);

    Collections.sort(fieldVect);
    return fieldVect;
  }

  /**
   * Fills the master and detail groups of a plain variable from the statements that assign it in
   * every real format, then picks what the form shows: no source, the one source that has
   * statements, or Multi-Source.
   */
  private void loadExpressions(String varName, DataModel dataModel) {
    try {
      TransactionMessageFormatManager xactionManager =
        dataModel.getTransactionMessageFormatManager();

      // get data source names
      Vector dataSourceNames =
        getDataSources(dataModel);

      // Row i-1 of this table is the format at index i of the list below, because both come from
      // getDataSources in the same order and the table skips the leading empty entry.
      TableModel multiSourceModel =
        multiSourceTable.getModel();

      // create empty expressions for the blank data source entry
      masterExpressions.put("", new ExpressionGroup());
      detailExpressions.put("", new ExpressionGroup());

      int numDataSources = 0;
      String dataSource = null;

      // Skips index 0, the empty entry, and the last index, Multi-Source.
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

        // Each array has at least two cells, null when nothing matched, so testing the first cell
        // finds formats that never assign the variable.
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
          // Counts the formats with statements; the last one seen is kept for the single-source
          // case.
          ++numDataSources;
          dataSource = name;

          // A blank first master entry counts as no master statements.
          if (master[0] != null && master[0].trim().length() > 0) {
            // if at least one master expression exists
            multiSourceModel.setValueAt(master[0], i - 1, 1);

            ExpressionGroup exp = new ExpressionGroup();
            Vector v = exp.getExps();
            Vector p = exp.getPositions();

            // Only non-blank entries are kept, each with its statement position, so the two
            // vectors stay aligned. Example: entries x and y read from positions 2 and 6 give
            // expressions x, y with positions 2, 6.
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

            // A format with only detail statements still needs a master group, since later code
            // looks both up for every source.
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

      // Zero sources leave the combo on the empty entry, one shows that source directly, and two
      // or more switch the form to Multi-Source.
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

          // With both master and detail statements the detail entries are shown, matching the
          // ticked detail box.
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

          // Every real format was seeded with "0" when the table was built, so this lookup always
          // finds an entry.
          if (details.get(dataSource).equals("1")) {
            detailCheck.setSelected(true);
          }

          // Selecting the source runs DataSourceListener, which loads the field list and shows the
          // current entry of the group matching the detail box.
          dataSourceCombo.setSelectedItem(dataSource);
          expressionList.removeAllItems();

          // add the expression elements
          for (int i = 1; i <= number; ++i) {
            // One label per entry; loading is still true, so MyItemListener ignores the selection
            // changes this causes.
            lists.addElement("Expression " + i);
          }

          expressionList.invalidate();
          expressionList.validate();
          break;

        default:
          // More than one format assigns the variable, so the table mode is selected.
          dataSourceCombo.setSelectedItem("Multi-Source");
          String finalExpression = null;

          // iterate to find the first data source with expressions
          boolean done = false;
          // Walks the list from the first real format to the first one with any entries; at least
          // two formats were counted above, so the loop stops on one of them.
          int index = 1;
          Vector masterExp = new Vector();
          Vector detailExp = new Vector();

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

          // Same choice as the single case: detail wins when both kinds exist, and num becomes
          // that group's size.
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

          // Only ticks the box; it is left alone when the first format is master-only.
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

 // loadExpressions

  private void loadTrendExpressions(String varName,
                                    DataModel dataModel) {
    // Trend counterpart of loadExpressions: each format's value statements go into the expression
    // groups and its date statements into the date groups, with the first pair written into
    // columns 1 and 2 of trendMultiSourceTable, then the shown source is chosen as there.
    try {
      TransactionMessageFormatManager xactionManager =
        dataModel.getTransactionMessageFormatManager();
      // get data source names
      Vector dataSourceNames =
        getDataSources(dataModel);

      // Rows map to list indexes as in loadExpressions: row i-1 is the format at index i.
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

        // Arrays come back with at least two cells, so indexes 0 and 1, the first value and first
        // date after interleaving, are always present.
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

          // A pair counts when either its value or its date exists; a null written into the table
          // leaves that cell empty.
          if (master[0] != null || master[1] != null) {
            // if at least one master expression or date exists
            trendMultiSourceModel.setValueAt(master[0], i - 1, 1);
            trendMultiSourceModel.setValueAt(master[1], i - 1, 2);

            ExpressionGroup exp = new ExpressionGroup();
            Vector v = exp.getExps();
            Vector p = exp.getPositions();

            // Even indexes hold values and odd ones dates. Null partners from the interleaving are
            // skipped, so a format with more values than dates ends up with a shorter date group,
            // which VariableTypeListener pads with empty dates. Example: values v1, v2 and date d1
            // interleave to v1, d1, v2, null, giving values v1, v2 and date d1.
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

            // Odd indexes: the dates, with their own statement positions.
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

      // Only the single and multiple cases change the form; with no statements the combo keeps the
      // selection init made.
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
          // The first date shown is the first entry of the date group chosen together with the
          // values.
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
          // Row 0 of the trend table: value in column 0, date in column 1.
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

        // Takes the first real format in list order whether or not it has statements; with none
        // there, num stays 0 and the expression list is left empty.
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

 // loadTrendExpressions

  private Vector getLoadExpressions(TransactionMessageFormat xactionMessage,
                                    String varName,
                                    boolean isTrend)
    throws ADCException {

    // Returns four cells: master texts, master positions, detail texts, detail positions. Every
    // statement of the master record, then of the detail record when there is one, is parsed, and
    // those assigning varName are kept in statement order with their position.
    Vector expressions = new Vector();

    TransactionRecordDefinition xactionRecord =
      xactionMessage.getMasterRecordDefinition();
    // Statements are visited by position from 0 up, so the positions collected below ascend.
    LoadStatementManager loadStmtManager =
      xactionRecord.getLoadStatementManager();
    Vector result = new Vector();
    Vector position = new Vector();
    Vector dates = new Vector();
    Vector datePosition = new Vector();

    for (int pos=0; pos < loadStmtManager.size(); pos++) {
      Statement loadStmt =
        loadStmtManager.findLoadStatementByPosition(pos);

      // removeSemicolon strips the terminator first, so the parsed expression carries none.
      String[] dataPair = parseLoadStatement(
        ADUIUtil.removeSemicolon(loadStmt.getText()),
        varName);

      if (dataPair != null) {
        // Plain variables keep every match. Trend variables split them by property:
        // DataPointValue, compared ignoring case because the parser lowercases it, goes to the
        // values, anything else to the dates.
        if (! isTrend) {
          result.add(dataPair[1]);
          position.add(new Integer(pos));
        }
        else {
          // Values and dates are collected apart, each in statement order, and then paired by
          // order, so the trend loader can split them by even and odd index.
          if (dataPair[0].equalsIgnoreCase("DataPointValue")) {
            result.add(dataPair[1]);
            position.add(new Integer(pos));
          }
          else {
            dates.add(dataPair[1]);
            datePosition.add(new Integer(pos));
          }
        }
      }
    }

    if (isTrend) {
      // Example: a value at position 2, a date at 5 and a value at 8 give values at 2 and 8 and a
      // date at 5, which interleave to value, date, value, null with positions 2, 5, 8, -1.
      interleaveTrendPairs(result, position, dates, datePosition);
    }

    String[] record;
    int[] positions;
    // With no matches the arrays get two null texts and positions 0 and 0, so callers may read
    // indexes 0 and 1 without a length check.
    if (result.size() == 0) {
      // force it to have 2 cells, to avoid invalid array index exceptions
      record = new String[2];
      positions = new int[2];
    }
    else {
      record = new String[result.size()];
      positions = new int[result.size()];
    }

    // Example for a plain variable: matches at positions 3 and 7 give texts e1, e2 and positions
    // 3, 7.
    for (int i = 0; i < result.size(); ++i) {
      record[i] = (String) result.elementAt(i);
      positions[i] = ((Integer) position.elementAt(i)).intValue();
    }

    expressions.add(record);
    expressions.add(positions);

    // The collectors are reset for the detail record, which may be absent; then the detail arrays
    // are built by the same rules.
    xactionRecord = xactionMessage.getDetailRecordDefinition();
    result = new Vector();
    position = new Vector();
    dates = new Vector();
    datePosition = new Vector();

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
              dates.add(dataPair[1]);
              datePosition.add(new Integer(pos));
            }
          }
        }
      }
    }

    if (isTrend) {
      interleaveTrendPairs(result, position, dates, datePosition);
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
   * Rebuilds result and position so that value k sits at index 2k and date k at index 2k + 1.
   * A missing partner is filled with null and position -1.
   */
  private void interleaveTrendPairs(Vector result, Vector position, Vector dates, Vector datePosition) {
    // Copies are taken because result and position are cleared and rebuilt below.
    Vector values = new Vector(result);
    Vector valuePosition = new Vector(position);
    result.clear();
    position.clear();
    // Runs over the longer of the two lists, so every value and every date gets a slot, and the
    // shorter side's missing slots are filled with null and position -1.
    int count = Math.max(values.size(), dates.size());
    for (int i = 0; i < count; ++i) {
      result.add(i < values.size() ? values.get(i) : null);
      position.add(i < values.size() ? valuePosition.get(i) : new Integer(-1));
      result.add(i < dates.size() ? dates.get(i) : null);
      position.add(i < dates.size() ? datePosition.get(i) : new Integer(-1));
    }
  }

  // Returns the trimmed cell text, or "" for an empty cell.
  private static String trimmedText(Object value) {
    return value == null ? "" : ((String) value).trim();
  }

 // getLoadExpressions

  private String[] parseLoadStatement(String loadStmt, String varName) {

    // Returns the property and the expression when the statement assigns varName, otherwise null.
    // The target is cut from after the three-letter keyword up to the first equals sign of the
    // lowercased text, then split at a dot into name and property.
    String property = null;
    String expression = null;

    String tmp = new String(loadStmt);

    // Lowercased only to locate the target; the expression is later cut from the original text, so
    // its capitals are kept.
    tmp = tmp.trim().toLowerCase();

    // The first equals sign ends the target, so equals signs inside the expression do not matter;
    // a statement without one is not treated as an assignment.
    int indexEqual = tmp.indexOf("=");

    if (indexEqual == -1) {
      return null;
    }

    // "set".length() = 3

    String parsedName = tmp.substring(3, indexEqual);
    // Example: SET Total = a + b lowercases to set total = a + b with the equals sign at index 10,
    // so characters 3 to 9 give total after trimming and the expression returned is a + b.
    parsedName = parsedName.trim();
    int indexDot = parsedName.indexOf(".");

    // Example: SET Total.DataPointValue = amt yields name total and property datapointvalue in
    // lower case, which is why callers compare the property ignoring case.
    if (indexDot != -1) {
      StringTokenizer st = new StringTokenizer(parsedName, ".");
      parsedName = (String) st.nextToken();
      property = (String) st.nextToken();
    }

    // The name is compared ignoring case, so a statement written with different capitals still
    // belongs to the variable.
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

	/**
	 * Starts editing the clicked cell of the trend table.
	 */
	static class TrendTableListener extends MouseAdapter
	{
		/**
		 * TrendTableListener.
		 * @param parent DefVariableDialog
		 */
		TrendTableListener(DefVariableDialog parent)
		{
			this.parent = parent;
		}

		/**
		 * parent.
		 */
		private final DefVariableDialog parent;

		/**
		 * mouseClicked.
		 * @param e MouseEvent
		 */
		public void mouseClicked(MouseEvent e)
		{
			// A single click starts editing the selected cell and moves focus into its editor, so
			// a value or date can be typed without a double click.
			JTable myTable = (JTable) e.getSource();
			int row = myTable.getSelectedRow();
			int col = myTable.getSelectedColumn();

			myTable.editCellAt(row, col);

			// The cells hold plain objects, so JTable's default editor, a text field, is the one
			// returned here.
			JTextField comp = (JTextField) myTable.getEditorComponent();
			comp.requestFocus();

		}
	}

	/**
	 * Creates the table of data sources.
	 *
	 * @return JTable
	 */
	private JTable createMultiSourceTable(Vector dataSources)
	{
		// Builds one row per real format: the format name, then an empty expression cell. Every
		// name is also seeded with "0" in details and oldDetails, which the loaders later set to
		// "1" for formats with detail statements.
		JTable myTable = null;

		Vector data = new Vector();

		// The first and the last entries of dataSources are skipped.
		for (int i = 1; i < dataSources.size() - 1; i++) {
			String name = (String) dataSources.get(i);
			Vector row = new Vector();
			row.add(name);
			row.add(null);
			details.put(name, "0");
			oldDetails.put(name, "0");

			data.add(row);
		}

		// MyDefaultTableModel ignores writes to the name column and decides editability per scope;
		// the renderer greys the rows the scope excludes.
		MyDefaultTableModel myModel =
			new MyDefaultTableModel(this, data, ADUIUtil.getDataStrings(
					"multiSourceHeaders",
					false));
		MyDefaultTableRederer myRenderer = new MyDefaultTableRederer(this);
		myTable = new JTable(myModel)
		{
			// The first column can't be edited
			public boolean isCellEditable(int rowIndex, int vColIndex) {
				// Table-level checks, including editCellAt and the listeners' isCellEditable calls
				// on the table, use this override, which allows every column but the name.
				if (vColIndex == 0) {
					return false;
				}
				else
					return true;
			}

			// Every cell uses the same scope-colouring renderer.
			public TableCellRenderer getCellRenderer(int rowIndex, int vColIndex) {
				return myRenderer;
			}
			
		};
		// Single selection makes the selected row name exactly one format; column reordering is
		// off because code addresses columns by index.
		myTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		myTable.getTableHeader().setReorderingAllowed(false);

		return myTable;
	}

	private JTable createTrendTable()
	{
		// One row with empty value and date cells in a plain DefaultTableModel, so both cells are
		// editable.
		Vector data = new Vector();
		Vector row = new Vector();
		row.add(null);
		row.add(null);
		data.add(row);
		DefaultTableModel myModel =
			new DefaultTableModel(data, ADUIUtil.getDataStrings("trendHeaders", false));

		JTable myTable = new JTable(myModel);
		myTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		myTable.getTableHeader().setReorderingAllowed(false);
		myTable.addMouseListener(new TrendTableListener(this));

		return myTable;
	}

	private JTable createTrendMultiSourceTable(Vector dataSources)
	{
		// Same as createMultiSourceTable with a third, date column; it seeds details and
		// oldDetails with "0" again for every name.
		JTable myTable = null;

		Vector data = new Vector();

		// The first and the last entries of dataSources are skipped.
		for (int i = 1; i < dataSources.size() - 1; i++) {
			String name = (String) dataSources.get(i);
			Vector row = new Vector();
			row.add(name);
			row.add(null);
			row.add(null);
			details.put(name, "0");
			oldDetails.put(name, "0");

			data.add(row);
		}

		MyDefaultTableModel myModel =
			new MyDefaultTableModel(this, data, ADUIUtil.getDataStrings(
					"trendMultiSourceHeaders",
					false));
		MyDefaultTableRederer myRenderer = new MyDefaultTableRederer(this);
		myTable = new JTable(myModel)
		{
			// The first column can't be edited
			public boolean isCellEditable(int rowIndex, int vColIndex) {
				if (vColIndex == 0) {
					return false;
				}
				else
					return true;
			}

			public TableCellRenderer getCellRenderer(int rowIndex, int vColIndex) {
				return myRenderer;
			}
		};
		myTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		myTable.getTableHeader().setReorderingAllowed(false);

		return myTable;
	}

	/**
	 * Method findDataSourceFromTable.
	 * @param dsName String
	 * @param model TableModel
	 * @return int
	 */
	private int findDataSourceFromTable(String dsName, TableModel model)
	{
		// Linear scan of column 0 with an exact, case-sensitive match; -1 when no row carries the
		// name.
		int row = -1;

		for (int i = 0; i < model.getRowCount(); i++) {
			String name = (String) model.getValueAt(i, 0);

			if (dsName.equals(name)) {
				row = i;
				break;
			}
		}

		return row;
	}

	/**

	 * Method updateVariableDefinition.
	 * @param myApp Application
	 * @param varName String
	 * @throws ADCException
	 */
	private void updateVariableDefinition(Application myApp, String varName) throws ADCException
	{

		// Writes the definition. A scope change first removes the variable from its old manager; a
		// rename or type change removes it from the current one; a removed or new variable is then
		// created afresh, otherwise the stored definition is reused. Description, length, default
		// and trend settings are applied last.
		boolean hasRemoved = false;
		DataModel dataModel = myApp.getDataModel();
		String type = getType_2();
		String scope = getScope();
		Object varDef = null;
		CustomerVariablesManager customer;
		GlobalVariablesManager global;
		if (!isNewVariable){
			// Scope changed: the old definition and its load statements go before a definition is
			// made in the new scope.
			if (!(oldScope.equals(scope))){
				if (oldScope.equalsIgnoreCase("Customer")){
					customer = dataModel.getCustomerVariablesManager();
					// The old scope was Customer, so if this variable was the key and is no longer
					// ticked, the key name is cleared before the definition goes.
					if (isCurrentPrimaryKey && !isPrimaryKey())
						customer.setPrimaryKeyVariableName("");
					// A renamed variable has to be removed under the name it was loaded with.
					if (!(oldName.equals(varName))){
						VariableUtil.deleteLoadStatements(dataModel, oldName);
						customer.removeVariableDefinition(oldName);
					}
					else {
						VariableUtil.deleteLoadStatements(dataModel, varName);
						customer.removeVariableDefinition(varName);
					}
				}
				else {
					global = dataModel.getGlobalVariablesManager();
					if (!(oldName.equals(varName))){
						VariableUtil.deleteLoadStatements(dataModel, oldName);
					global.removeVariableDefinition(oldName);
					}
					else {
						VariableUtil.deleteLoadStatements(dataModel, varName);
						global.removeVariableDefinition(varName);
					}
				}
				// Forces creation below, since the new scope has no definition for the variable
				// yet.
				hasRemoved = true;
			}
		}

		if (scope.equalsIgnoreCase("Customer")){
			customer = dataModel.getCustomerVariablesManager();
			if (!(isNewVariable)){
				if (!hasRemoved){
					// Rename within Customer scope: the old definition and all its statements go
					// and a new one is created under the new name. Example: A renamed to B with
					// the same type removes A and creates B.
					if (!(oldName.equals(varName))){
						VariableUtil.deleteLoadStatements(dataModel, oldName);
						customer.removeVariableDefinition(oldName);
						hasRemoved = true;
					}
				}
				if (!hasRemoved){
					// Same name, new type: a definition is not converted, it is removed and
					// recreated. Example: Total changed from Float to Integer.
					if (!(oldType.equals(type))){
						VariableUtil.deleteLoadStatements(dataModel, varName);
						customer.removeVariableDefinition(varName);
						hasRemoved = true;
					}
				}
			}

			if ((isNewVariable) || (hasRemoved))
			{
				// Type strings come from the combo; any value not matched, in practice TrendBO,
				// creates a trend definition.
				if (type.equalsIgnoreCase("Boolean")){
					varDef = customer.createBooleanVarDefinition(varName);
	            }
				else if (type.equalsIgnoreCase("DateTime")){
					varDef = customer.createDateTimeVarDefinition(varName);
				}
				else if (type.equalsIgnoreCase("Float")){
					varDef = customer.createFloatVarDefinition(varName);
				}
				else if (type.equalsIgnoreCase("Integer")) {
					varDef = customer.createIntegerVarDefinition(varName);
	            }
				else if (type.equalsIgnoreCase("String")) {
					varDef = customer.createStringVarDefinition(varName);
					// A new String variable that is ticked as key becomes the manager's key
					// variable at once.
					if (isPrimaryKey())
						customer.setPrimaryKeyVariableName(varName);
	            }
				else
					varDef = customer.createVarTrendDefinition(varName);
            }
			else{
				// Neither renamed, retyped nor moved: the stored definition is updated in place.
				varDef = customer.findVariableByName(varName);
			}
			// Applied for any type, although the checkbox is only enabled for String in Customer
			// scope; unticking a current key clears the name.
			if (isPrimaryKey())
			{
				customer.setPrimaryKeyVariableName(varName);
			}
			else 
			if (isCurrentPrimaryKey && !isPrimaryKey())
				customer.setPrimaryKeyVariableName("");
		}
		else{
			// Global scope follows the same rename and type-change rules, with no primary key
			// handling.
			global = dataModel.getGlobalVariablesManager();
			if (!(isNewVariable)){
				if (!hasRemoved){
				if (!(oldName.equals(varName))){
					global.removeVariableDefinition(oldName);
					hasRemoved = true;
				}
				}
				if (!hasRemoved){
					if (!(oldType.equals(type))){
						global.removeVariableDefinition(varName);
						hasRemoved = true;
					}
				}
			}

			if ((isNewVariable) || (hasRemoved))
			{
				if (type.equalsIgnoreCase("Boolean")){
						varDef = global.createBooleanVarDefinition(varName);
			       }
				else if (type.equalsIgnoreCase("DateTime")){
					varDef = global.createDateTimeVarDefinition(varName);
				}
				else if (type.equalsIgnoreCase("Float")){
					varDef = global.createFloatVarDefinition(varName);
				}
				else if (type.equalsIgnoreCase("Integer")) {
					varDef = global.createIntegerVarDefinition(varName);
			    }
				else if (type.equalsIgnoreCase("String")) {
					varDef = global.createStringVarDefinition(varName);
			    }
				else
					varDef = global.createVarTrendDefinition(varName);
			}
			else{
				varDef = global.findVariableByName(varName);
			}
		}

		((VariableDefinition)varDef).setDescription(descriptField.getText());
		
		// String variables take their maximum length from the length field, which updateVariable
		// has checked is a positive integer when filled.
		if (type.equalsIgnoreCase("String"))
		{
		  ((StringVarDefinition)varDef).setMaxLength(ADCFormatter.parseInteger(getLength()));
		 }
		String defaultValue = getDefaultValue();
		// The primary key gets no default, so every branch below stores null for it.
		if (isPrimaryKey())
			defaultValue = null;
		// An empty field stores no default. Example: Boolean text TRUE stores true, and any other
		// text, already checked by isBoolean, stores false.
		if (type.equalsIgnoreCase("Boolean")){
			if (ADUIUtil.isEmpty(defaultValue)){
				((BooleanVarDefinition)varDef).setDefault(null);
			}
			else if (defaultValue.equalsIgnoreCase("true")){
				((BooleanVarDefinition)varDef).setDefault(new Boolean(true));
			}
			else
				((BooleanVarDefinition)varDef).setDefault(new Boolean(false));
	       }
		else if (type.equalsIgnoreCase("DateTime")){
			if (ADUIUtil.isEmpty(defaultValue)){
				((DateTimeVarDefinition)varDef).setDefault(null);
			}
			else
				((DateTimeVarDefinition)varDef).setDefault(ADCFormatter.parseDateTime(defaultValue));
		}
		else if (type.equalsIgnoreCase("Float")){
			// new Double and new Integer throw NumberFormatException, a RuntimeException, on text
			// they cannot parse; updateVariable catches it and restores the application.
			if (ADUIUtil.isEmpty(defaultValue)){
				((FloatVarDefinition)varDef).setDefault(null);
			}
			else
				((FloatVarDefinition)varDef).setDefault(new Double(defaultValue));
		}
		else if (type.equalsIgnoreCase("Integer")) {
			if (ADUIUtil.isEmpty(defaultValue)){
				((IntegerVarDefinition)varDef).setDefault(null);
			}
			else
				((IntegerVarDefinition)varDef).setDefault(new Integer(defaultValue));
	    }
		else if (type.equalsIgnoreCase("String")) {
			if (ADUIUtil.isEmpty(defaultValue)){
				((StringVarDefinition)varDef).setDefault(null);
	        }
	        else 
	        {
	        	// Two double-quote characters store an empty-string default, because a blank field
	        	// already means no default.
	        	if (defaultValue.equals("\"\""))
	        		defaultValue = "";
	            ((StringVarDefinition)varDef).setMaxLength(ADCFormatter.parseInteger(getLength()));
	        ((StringVarDefinition)varDef).setDefault(defaultValue);
	        }
	    }
		else if (type.equalsIgnoreCase("TrendBO"))
        {
            // Trend variables keep no default, so the field is cleared.
            setDefaultValue("");
        }

		// If the type is a trend variable definition, update it with the
		// input data from the panel.
		if (type.equalsIgnoreCase("TrendBO")) {

			VarTrendDefinition trend = (VarTrendDefinition) varDef;

			// Conflicts are ignored while the trend properties are set.
            ADCConflictHandler saved = ApplicationBuilder.getConflictHandler();
			// The ignore handler swallows conflicts raised while the settings change one at a
			// time, when intermediate combinations may be inconsistent. The finally block restores
			// the saved handler even if a setter throws, and validate afterwards checks the final
			// state under that handler.
			ApplicationBuilder.setConflictHandler(new ADCIgnoreConflictHandler());
            try
			{
                trend.setSelfEvaluating(trendPanel.getSelfEvaluating());
                trend.setVariableType(TrendVariableTypes.parse(trendPanel.getVariableType()));
                trend.setFillMode(TrendFillModeTypes.parse(trendPanel.getFillMode()));
                trend.setUseTimeSeries(trendPanel.getUseTimeSeries());
                // With time series only the maximum point count is set; otherwise period and
                // interval are.
                if (trendPanel.getUseTimeSeries()) {
                    trend.setMaxTimeSeriesPoints(new Integer(trendPanel.getMaxTimeSeriesPoints()));
                }
                else 
                {
                    trend.setPeriod(trendPanel.getPeriod());
                    trend.setInterval(trendPanel.getInterval());
                }
				trend.setAggregationOp(TrendAggregationOperatorTypes.parse(trendPanel.getAggregationOp()));

				trend.setOffset(trendPanel.getOffset());

				trend.setUsePartialIntervals(trendPanel.getUsePartialIntervals());

			}
			finally
			{
                ApplicationBuilder.setConflictHandler(saved);
			}

			// Validation runs after the saved handler is back, so its conflicts reach the list
			// updateVariable checks.
			trend.validate();
		}
	}

	private void updateLoadStatement(Application myApp, String varName) throws ADCException {
		// Rewrites the plain variable's SET statements from the groups. No source deletes the
		// statements left on the previous source. One source, or Multi-Source, first stores what
		// is on screen into the shown group, then either updates statements in place when name,
		// scope, type and source are unchanged, or deletes them and creates them anew.
		String currentDsName = (String) dataSourceCombo.getSelectedItem();

		DataModel dataModel = myApp.getDataModel();
		TransactionMessageFormatManager xactionManager =
				dataModel.getTransactionMessageFormatManager();

		Statement loadStmt = null;
		boolean hasRemoved = false;
		Vector positions = null;
  		String type = getType_2();
  		String scope = getScope();
		// No source chosen: statements under both the new and the old name are deleted from the
		// previous source, or from every format when it was Multi-Source.
		if (currentDsName == null || currentDsName.trim().length() == 0) {
			if (oldDataSource != null && oldDataSource.trim().length() > 0) {
				if (oldDataSource.equalsIgnoreCase("Multi-Source")) {
					for (int i=0; i<multiSourceTable.getRowCount(); i++) {
						String dsName = (String) multiSourceTable.getValueAt(i, 0);
						VariableUtil.deleteLoadStatements(dataModel, dsName, varName);
						VariableUtil.deleteLoadStatements(dataModel, dsName, oldName);
					}
				} else {
					VariableUtil.deleteLoadStatements(dataModel, oldDataSource, varName);
					VariableUtil.deleteLoadStatements(dataModel, oldDataSource, oldName);
				}
			}
		} else {
			// A source change on an existing variable deletes all its statements first; hasRemoved
			// then skips the per-source deletes below. For a new variable oldDataSource is null,
			// which the isNewVariable test guards.
			if (!isNewVariable && !oldDataSource.equals(currentDsName)) {
				VariableUtil.deleteLoadStatements(dataModel, varName);
  				hasRemoved = true;
			}
			if (!currentDsName.equalsIgnoreCase("Multi-Source")) {
				TransactionMessageFormat xactionMesg =
					xactionManager.findTransactionMessageFormatByName(currentDsName);
				// Existing positions of the variable in this format; element 0 is used below as
				// the master list and element 1 as the detail list.
				positions = VariableUtil.getLoadStatementPositions(xactionMesg, oldName);
				Vector masterE = ((ExpressionGroup) masterExpressions.get(currentDsName)).getExps();
				Vector detailE = ((ExpressionGroup) detailExpressions.get(currentDsName)).getExps();
				Vector masterEP = ((ExpressionGroup) masterExpressions.get(currentDsName)).getPositions();
				Vector detailEP = ((ExpressionGroup) detailExpressions.get(currentDsName)).getPositions();

				int masterEI = ((ExpressionGroup) masterExpressions.get(currentDsName)).getIndex();
				int detailEI = ((ExpressionGroup) detailExpressions.get(currentDsName)).getIndex();
				// The editor shows the current entry of the master or detail group, per the detail
				// box, so its text is written back there before saving. An empty group takes
				// non-blank text as a new first entry with position -1, and the list gets its
				// first label.
				if (detailCheck.isSelected()) {
					if (detailEI != -1) {
						detailE.setElementAt(expressionEditor.getExpression(), detailEI);
					} else {
						if (expressionEditor.getExpression() != null &&
								expressionEditor.getExpression().trim().length() > 0) {
							detailE.add(expressionEditor.getExpression());
							detailEP.add(new Integer(-1));
							((ExpressionGroup) detailExpressions.get(currentDsName)).setIndex(0);
							lists.addElement("Expression 1");
							expressionList.setSelectedIndex(0);
						}
					}
				} else {
					if (masterEI != -1) {
						masterE.setElementAt(expressionEditor.getExpression(), masterEI);
					} else {
						if (expressionEditor.getExpression() != null &&
								expressionEditor.getExpression().trim().length() > 0) {
							masterE.add(expressionEditor.getExpression());
							masterEP.add(new Integer(-1));
							((ExpressionGroup) masterExpressions.get(currentDsName)).setIndex(0);
							lists.addElement("Expression 1");
							expressionList.setSelectedIndex(0);
						}
					}
				}

  				// Same identity means the stored positions are still valid: entries overwrite the
  				// statements they came from, new entries create statements, and stale statements
  				// are removed. The name compares ignoring case; scope, type and source must match
  				// exactly.
  				if (varName.equalsIgnoreCase(oldName) && oldScope.equals(scope) && oldType.equals(type) &&
  						oldDataSource.equals(currentDsName)) {
  					for (int i=0; i<masterE.size(); i++) {
  						String expression = (String) masterE.elementAt(i);
						// Example: varName Total and expression a + b give SET Total = a + b; with
						// the semicolon added because the text lacks one.
						String statement = "SET " + varName + " = " + expression;
						boolean isEmptyExpression = ADUIUtil.isEmpty(expression);
						if (!statement.endsWith(";")) {
							statement += ";";
						}
						TransactionRecordDefinition xactionRecord =
								xactionMesg.getMasterRecordDefinition();
						LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
						// A blank entry writes nothing.
						if (!isEmptyExpression) {
							int position = ((Integer) masterEP.elementAt(i)).intValue();
							// -1 marks an entry added in the dialog, so a new statement is
							// created; any other value is the position the entry was read from.
							if (position == -1) {
								loadStmt = statmentManager.createLoadStatement();
								loadStmt.setText(statement);
							} else {
								loadStmt = statmentManager.findLoadStatementByPosition(position);
								loadStmt.setText(statement);
							}
						}
  					}
  					// delete unused load stmt
  					Vector oldList = (Vector) positions.elementAt(0);
  					TransactionRecordDefinition xactionRecord =
  							xactionMesg.getMasterRecordDefinition();
					LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
  					// Removes each old master position that no entry still points to. Walking from
  					// the end means that, with ascending positions, a removal cannot disturb
  					// positions still to be checked. Example: old positions 2, 5, 9 with entries
  					// at 2 and 9 remove only the statement at 5.
  					for (int i=oldList.size()-1; i>=0; i--) {
  						int position = ((Integer) oldList.elementAt(i)).intValue();
  						boolean found = false;
  						for (int j=0; j<masterEP.size(); j++) {
  							int pos1 = ((Integer) masterEP.elementAt(j)).intValue();
  							// New entries hold -1 and never match an old position.
  							if (pos1 != -1) {
  								if (position == pos1) {
  									found = true;
  									break;
  								}
  							}
  						}
  						if (!found) {
  							statmentManager.removeLoadStatement(position);
  						}
  					}

					for (int i=0; i<detailE.size(); i++) {
						String expression = (String) detailE.elementAt(i);
						String statement = "SET " + varName + " = " + expression;
						boolean isEmptyExpression = ADUIUtil.isEmpty(expression);
						if (!statement.endsWith(";")) {
							statement += ";";
						}
						// The detail record is created the first time a detail statement is
						// needed.
						xactionRecord = xactionMesg.getDetailRecordDefinition();
						if (xactionRecord == null) {
							xactionRecord = xactionMesg.createDetailRecordDefinition();
						}

						statmentManager = xactionRecord.getLoadStatementManager();
						if (!isEmptyExpression) {
							int position = ((Integer) detailEP.elementAt(i)).intValue();
							if (position == -1) {
								loadStmt = statmentManager.createLoadStatement();
								loadStmt.setText(statement);
							} else {
								loadStmt = statmentManager.findLoadStatementByPosition(position);
								loadStmt.setText(statement);
							}
						}
  					}

  					// delete unused load stmt
  					oldList = (Vector) positions.elementAt(1);
  					xactionRecord =	xactionMesg.getDetailRecordDefinition();
  					// Without a detail record there are no old detail statements to remove.
  					if (xactionRecord != null) {
						statmentManager = xactionRecord.getLoadStatementManager();
	  					for (int i=oldList.size()-1; i>=0; i--) {
	  						int position = ((Integer) oldList.elementAt(i)).intValue();
	  						boolean found = false;
	  						for (int j=0; j<detailEP.size(); j++) {
	  							int pos1 = ((Integer) detailEP.elementAt(j)).intValue();
	  							if (pos1 != -1) {
	  								if (position == pos1) {
	  									found = true;
	  									break;
	  								}
	  							}
	  						}
	  						if (!found) {
	  							statmentManager.removeLoadStatement(position);
	  						}
	  					}
  					}

  				} else {
					// Identity changed: unless everything was already deleted for a source change,
					// statements under both names in this format are deleted, then every non-blank
					// entry becomes a new statement, so stored positions are not used.
					if (!isNewVariable && !hasRemoved) {
						// if name + scope has changed
						VariableUtil.deleteLoadStatements(dataModel, currentDsName, varName);
						VariableUtil.deleteLoadStatements(dataModel, currentDsName, oldName);
					}
					for (int i=0; i<masterE.size(); i++) {
						String expression = (String) masterE.elementAt(i);
						String statement = "SET " + varName + " = " + expression;
						boolean isEmptyExpression = ADUIUtil.isEmpty(expression);
						if (!statement.endsWith(";")) {
							statement += ";";
						}
						TransactionRecordDefinition xactionRecord =
								xactionMesg.getMasterRecordDefinition();
						LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
						if (!isEmptyExpression) {
							loadStmt = statmentManager.createLoadStatement();
							loadStmt.setText(statement);
						}
					}

					for (int i=0; i<detailE.size(); i++) {
						String expression = (String) detailE.elementAt(i);
						String statement = "SET " + varName + " = " + expression;
						boolean isEmptyExpression = ADUIUtil.isEmpty(expression);
						if (!statement.endsWith(";")) {
							statement += ";";
						}
						TransactionRecordDefinition xactionRecord =
								xactionMesg.getDetailRecordDefinition();
						if (xactionRecord == null) {
							xactionRecord = xactionMesg.createDetailRecordDefinition();
						}

						LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
						if (!isEmptyExpression) {
							loadStmt = statmentManager.createLoadStatement();
							loadStmt.setText(statement);
						}
					}
				}

			} else if (currentDsName.equalsIgnoreCase("Multi-Source")) {
				// Commits a cell still being edited, so the model holds the typed text.
				if (multiSourceTable.isEditing()) {
					multiSourceTable.getCellEditor().stopCellEditing();
				}

				// The selected row is the format whose cell the user was editing; its text goes
				// into that format's current slot, or becomes a new first entry.
				int row = multiSourceTable.getSelectedRow();
				String currentDSName = (String) multiSourceTable.getValueAt(row, 0);
				Vector masterExp = ((ExpressionGroup) masterExpressions.get(currentDSName)).getExps();
				Vector detailExp = ((ExpressionGroup) detailExpressions.get(currentDSName)).getExps();
				Vector masterExpP = ((ExpressionGroup) masterExpressions.get(currentDSName)).getPositions();
				Vector detailExpP = ((ExpressionGroup) detailExpressions.get(currentDSName)).getPositions();

				int masterExpI = ((ExpressionGroup) masterExpressions.get(currentDSName)).getIndex();
				int detailExpI = ((ExpressionGroup) detailExpressions.get(currentDSName)).getIndex();

				if (detailCheck.isSelected()) {
					if (multiSourceTable.getValueAt(row, 1) != null &&
							((String) multiSourceTable.getValueAt(row, 1)).trim().length() > 0) {
						if (detailExpI != -1) {
							detailExp.setElementAt((String) multiSourceTable.getValueAt(row, 1), detailExpI);
						} else {
							detailExp.add(multiSourceTable.getValueAt(row, 1));
							detailExpP.add(new Integer(-1));
							((ExpressionGroup) detailExpressions.get(currentDSName)).setIndex(0);
						}
					} else {
						// A blank cell clears the current slot, which then writes nothing.
						if (detailExpI != -1) {
							detailExp.setElementAt("", detailExpI);
						}
					}
				} else {
					if (multiSourceTable.getValueAt(row, 1) != null &&
							((String) multiSourceTable.getValueAt(row, 1)).trim().length() > 0) {
						if (masterExpI != -1) {
							masterExp.setElementAt(multiSourceTable.getValueAt(row, 1), masterExpI);
						} else {
							masterExp.add(multiSourceTable.getValueAt(row, 1));
							masterExpP.add(new Integer(-1));
							((ExpressionGroup) masterExpressions.get(currentDSName)).setIndex(0);
						}
					} else {
						if (masterExpI != -1) {
							masterExp.setElementAt("", masterExpI);
						}
					}
				}

  				// Same identity: every row is processed with the in-place rules of the
  				// single-source case.
  				if (varName.equalsIgnoreCase(oldName) && oldScope.equals(scope) && oldType.equals(type) &&
  						oldDataSource.equals(currentDsName)) {
					// if name + scope has not changed
					for (int i=0; i<multiSourceTable.getRowCount(); i++) {
						String dsName = (String) multiSourceTable.getValueAt(i, 0);
						Vector masterE = ((ExpressionGroup) masterExpressions.get(dsName)).getExps();
						Vector detailE = ((ExpressionGroup) detailExpressions.get(dsName)).getExps();
						Vector masterEP = ((ExpressionGroup) masterExpressions.get(dsName)).getPositions();
						Vector detailEP = ((ExpressionGroup) detailExpressions.get(dsName)).getPositions();

						int masterEI = ((ExpressionGroup) masterExpressions.get(dsName)).getIndex();
						int detailEI = ((ExpressionGroup) detailExpressions.get(dsName)).getIndex();
						TransactionMessageFormat xactionMesg =
							xactionManager.findTransactionMessageFormatByName(dsName);
						// Positions are looked up per format under the loaded name.
						positions = VariableUtil.getLoadStatementPositions(xactionMesg, oldName);
						// customer scope uses non global-update messages, other scopes the global-update ones
						if (((String) scopeCombo.getSelectedItem()).equalsIgnoreCase("Customer")
								? !xactionMesg.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)
								: xactionMesg.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)) {
								// Rows outside the scope are left untouched. Here the semicolon is
								// added to the expression before SET and the name are prepended,
								// and emptiness is judged on the text before that.
								for (int j=0; j<masterE.size(); j++) {
									String expression = (String) masterE.elementAt(j);
									boolean isEmptyExpression = ADUIUtil.isEmpty(expression);
									expression = ADUIUtil.addSemicolon(expression);
									String statement = "SET " + varName + " = " + expression;
									TransactionRecordDefinition xactionRecord =
											xactionMesg.getMasterRecordDefinition();
									LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
									if (!isEmptyExpression) {
										int position = ((Integer) masterEP.elementAt(j)).intValue();
										if (position == -1) {
											loadStmt = statmentManager.createLoadStatement();
											loadStmt.setText(statement);
										} else {
											loadStmt = statmentManager.findLoadStatementByPosition(position);
											loadStmt.setText(statement);
										}
									}
								}

		  						// delete unused load stmt
		  						Vector oldList = (Vector) positions.elementAt(0);
		  						TransactionRecordDefinition xactionRecord =
		  								xactionMesg.getMasterRecordDefinition();
								LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
		  						for (int j=oldList.size()-1; j>=0; j--) {
		  							int position = ((Integer) oldList.elementAt(j)).intValue();
		  							boolean found = false;
		  							for (int k=0; k<masterEP.size(); k++) {
		  								int pos1 = ((Integer) masterEP.elementAt(k)).intValue();
		  								if (pos1 != -1) {
	  										if (position == pos1) {
	  											found = true;
	  											break;
	  										}
	  									}
		  							}
		  							if (!found) {
		  								statmentManager.removeLoadStatement(position);
		  							}
		  						}

								for (int j=0; j<detailE.size(); j++) {
									String expression = (String) detailE.elementAt(j);
									boolean isEmptyExpression = ADUIUtil.isEmpty(expression);
									expression = ADUIUtil.addSemicolon(expression);
									String statement = "SET " + varName + " = " + expression;
									xactionRecord = xactionMesg.getDetailRecordDefinition();
									if (xactionRecord == null) {
										xactionRecord = xactionMesg.createDetailRecordDefinition();
									}

									statmentManager = xactionRecord.getLoadStatementManager();
									if (!isEmptyExpression) {
										int position = ((Integer) detailEP.elementAt(j)).intValue();
										if (position == -1) {
											loadStmt = statmentManager.createLoadStatement();
											loadStmt.setText(statement);
										} else {
											loadStmt = statmentManager.findLoadStatementByPosition(position);
											loadStmt.setText(statement);
										}
									}
		  						}

		  						// delete unused load stmt
		  						oldList = (Vector) positions.elementAt(1);
		  						xactionRecord =	xactionMesg.getDetailRecordDefinition();
		  						if (xactionRecord != null) {
									statmentManager = xactionRecord.getLoadStatementManager();
				  					for (int j=oldList.size()-1; j>=0; j--) {
				  						int position = ((Integer) oldList.elementAt(j)).intValue();
				  						boolean found = false;
		  								for (int k=0; k<detailEP.size(); k++) {
		  									int pos1 = ((Integer) detailEP.elementAt(k)).intValue();
		  									if (pos1 != -1) {
	  											if (position == pos1) {
	  												found = true;
	  												break;
	  											}
	  										}
		  								}
				  						if (!found) {
				  							statmentManager.removeLoadStatement(position);
				  						}
				  					}
		  						}
						}
					}

				} else {
  					for (int i=0; i<multiSourceTable.getRowCount(); i++) {
						String dsName = (String) multiSourceTable.getValueAt(i, 0);
						Vector masterE = ((ExpressionGroup) masterExpressions.get(dsName)).getExps();
						Vector detailE = ((ExpressionGroup) detailExpressions.get(dsName)).getExps();

						int masterEI = ((ExpressionGroup) masterExpressions.get(dsName)).getIndex();
						int detailEI = ((ExpressionGroup) detailExpressions.get(dsName)).getIndex();
						// In this branch statements under both names are deleted on every format
						// first, including formats the scope filter below then skips.
						if (!isNewVariable && !hasRemoved) {
							// if name + scope has changed
							VariableUtil.deleteLoadStatements(dataModel, dsName, varName);
							VariableUtil.deleteLoadStatements(dataModel, dsName, oldName);
						}

						TransactionMessageFormat xactionMesg =
							xactionManager.findTransactionMessageFormatByName(dsName);
						// customer scope uses non global-update messages, other scopes the global-update ones
						if (((String) scopeCombo.getSelectedItem()).equalsIgnoreCase("Customer")
								? !xactionMesg.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)
								: xactionMesg.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)) {
								for (int j=0; j<masterE.size(); j++) {
									String expression = (String) masterE.elementAt(j);
									boolean isEmptyExpression = ADUIUtil.isEmpty(expression);
									expression = ADUIUtil.addSemicolon(expression);
									String statement = "SET " + varName + " = " + expression;
									TransactionRecordDefinition xactionRecord =
											xactionMesg.getMasterRecordDefinition();
									LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
									if (!isEmptyExpression) {
										loadStmt = statmentManager.createLoadStatement();
										loadStmt.setText(statement);
									}
		  						}

								for (int j=0; j<detailE.size(); j++) {
									String expression = (String) detailE.elementAt(j);
									boolean isEmptyExpression = ADUIUtil.isEmpty(expression);
									expression = ADUIUtil.addSemicolon(expression);
									String statement = "SET " + varName + " = " + expression;
									TransactionRecordDefinition xactionRecord =
											xactionMesg.getDetailRecordDefinition();
									if (xactionRecord == null) {
										xactionRecord = xactionMesg.createDetailRecordDefinition();
									}

									LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
									if (!isEmptyExpression) {
										loadStmt = statmentManager.createLoadStatement();
										loadStmt.setText(statement);
									}
		  						}
						}
					}
				}
  			}
		}
	}

	private void updateTrendLoadStatement(Application myApp, String varName) throws ADCException {
		// Trend counterpart of updateLoadStatement: each entry becomes a pair of statements, SET
		// name.DataPointValue and SET name.DataPointDate, and an entry is skipped only when both
		// its value and its date are blank. The no-source case is handled last.
		String currentDsName =  (String)dataSourceCombo.getSelectedItem();
		DataModel dataModel =  myApp.getDataModel();
		TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
		Statement loadStmt = null;
		boolean hasRemoved = false;
		Vector positions = null;
		String type = getType_2();
		String scope = getScope();
		if (currentDsName != null && currentDsName.trim().length() != 0) {
			if (!isNewVariable && !oldDataSource.equals(currentDsName)) {
				VariableUtil.deleteLoadStatements(dataModel, varName);
				hasRemoved = true;
			}
			if (!currentDsName.equalsIgnoreCase("Multi-Source")) {
				TransactionMessageFormat xactionMesg = xactionManager.findTransactionMessageFormatByName(currentDsName);
				positions = VariableUtil.getLoadStatementPositions(xactionMesg, oldName);
				Vector masterE = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(currentDsName)).getExps();
				Vector masterD = ((DefVariableDialog.ExpressionGroup)masterDates.get(currentDsName)).getExps();
				Vector detailE = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(currentDsName)).getExps();
				Vector detailD = ((DefVariableDialog.ExpressionGroup)detailDates.get(currentDsName)).getExps();
				
				Vector masterEP = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(currentDsName)).getPositions();
				Vector masterDP = ((DefVariableDialog.ExpressionGroup)masterDates.get(currentDsName)).getPositions();
				Vector detailEP = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(currentDsName)).getPositions();
				Vector detailDP = ((DefVariableDialog.ExpressionGroup)detailDates.get(currentDsName)).getPositions();
				
				int masterEI = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(currentDsName)).getIndex();
				int masterDI = ((DefVariableDialog.ExpressionGroup)masterDates.get(currentDsName)).getIndex();
				int detailEI = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(currentDsName)).getIndex();
				int detailDI = ((DefVariableDialog.ExpressionGroup)detailDates.get(currentDsName)).getIndex();
				
				// The trend table has one row; a cell still being edited is committed first.
				if (trendTable.isEditing())
					trendTable.getCellEditor().stopCellEditing();
				// The trend table's value and date go back into the shown master or detail slots;
				// an empty group takes non-blank cells as new first entries with position -1.
				if (detailCheck.isSelected()) {
					if (detailEI != -1)
						detailE.setElementAt(trendTable.getValueAt(0,0), detailEI);
					else
						if (trendTable.getValueAt(0,0) != null && ((String)trendTable.getValueAt(0,0)).trim().length() > 0) {
							detailE.add(trendTable.getValueAt(0,0));
							detailEP.add(new Integer(-1));
							((DefVariableDialog.ExpressionGroup)detailExpressions.get(currentDsName)).setIndex(0);
							lists.addElement("Expression " + 1);
							expressionList.setSelectedIndex(0);							
						}
					if (detailDI != -1)
						detailD.setElementAt(trendTable.getValueAt(0,1), detailDI);
					else
						if (trendTable.getValueAt(0,1) != null && ((String)trendTable.getValueAt(0,1)).trim().length() > 0) {
							detailD.add(trendTable.getValueAt(0,1));
							detailDP.add(new Integer(-1));
							((DefVariableDialog.ExpressionGroup)detailDates.get(currentDsName)).setIndex(0);
						}
				}
				else {
					if (masterEI != -1)
						masterE.setElementAt(trendTable.getValueAt(0,0), masterEI);
					else
						if (trendTable.getValueAt(0,0) != null && ((String)trendTable.getValueAt(0,0)).trim().length() > 0) {
							masterE.add(trendTable.getValueAt(0,0));
							masterEP.add(new Integer(-1));
							((DefVariableDialog.ExpressionGroup)masterExpressions.get(currentDsName)).setIndex(0);
							lists.addElement("Expression " + 1);
							expressionList.setSelectedIndex(0);							
						}
					if (masterDI != -1) 
						masterD.setElementAt(trendTable.getValueAt(0,1), masterDI);
					else
						if (trendTable.getValueAt(0,1) != null && ((String)trendTable.getValueAt(0,1)).trim().length() > 0) {
							masterD.add(trendTable.getValueAt(0,1));
							masterDP.add(new Integer(-1));
							((DefVariableDialog.ExpressionGroup)masterDates.get(currentDsName)).setIndex(0);
						}
				}
				if (varName.equalsIgnoreCase(oldName) && oldScope.equals(scope) && oldType.equals(type) && oldDataSource.equals(currentDsName)) {
					//save master value and date
					for(int i = 0; i < masterE.size(); i++){
						// Dates are read at the same index as values; VariableTypeListener pads
						// shorter date groups with empty entries.
						String value = (String) masterE.elementAt(i);
						String date = (String) masterD.elementAt(i);
						boolean isEmptyExpression = ADUIUtil.isEmpty(value) && ADUIUtil.isEmpty(date);
						// Example: Sales with value amt and date ts gives SET Sales.DataPointValue
						// = amt and SET Sales.DataPointDate = ts, each then passed through
						// addSemicolon.
						String valueStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointValue = ").append(value).toString();
						String dateStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointDate = ").append(date).toString();
						valueStmt = ADUIUtil.addSemicolon(valueStmt);
						dateStmt = ADUIUtil.addSemicolon(dateStmt);
						TransactionRecordDefinition xactionRecord = xactionMesg.getMasterRecordDefinition();
						LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
						if (!isEmptyExpression) {
							int position = ((Integer)masterEP.elementAt(i)).intValue();
							if (position == -1) {
								loadStmt = statmentManager.createLoadStatement();
								loadStmt.setText(valueStmt);
							} else {
								loadStmt = statmentManager.findLoadStatementByPosition(position);
								loadStmt.setText(valueStmt);							
							}
							position = ((Integer)masterDP.elementAt(i)).intValue();
							if (position == -1) {
								loadStmt = statmentManager.createLoadStatement();
								loadStmt.setText(dateStmt);
							} else {
								loadStmt = statmentManager.findLoadStatementByPosition(position);
								loadStmt.setText(dateStmt);
							}
						}						
					}
					Vector oldList = (Vector)positions.elementAt(0);
					TransactionRecordDefinition xactionRecord = xactionMesg.getMasterRecordDefinition();
					LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
					// An old statement survives when either a value or a date entry still points
					// at its position.
					for(int i = oldList.size() - 1; i >= 0; i--) {
						int position = ((Integer)oldList.elementAt(i)).intValue();
						boolean found = false;
						for (int j = 0; j < masterEP.size(); j++) {
							int pos1 = ((Integer)masterEP.elementAt(j)).intValue();
							if (pos1 != -1)
								if (position == pos1) {
									found = true;
									break;
								}
						}
						if (!found)
							for (int j = 0; j < masterDP.size(); j++) {
								int pos1 = ((Integer)masterDP.elementAt(j)).intValue();
								if (pos1 != -1) {
									if (position == pos1) {
										found = true;
										break;
									}
								}
							}
						if (!found)
							statmentManager.removeLoadStatement(position);
					}
					//save detail value and date
					for(int i = 0; i < detailE.size(); i++){
						String value = (String) detailE.elementAt(i);
						String date = (String) detailD.elementAt(i);
						boolean isEmptyExpression = ADUIUtil.isEmpty(value) && ADUIUtil.isEmpty(date);
						String valueStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointValue = ").append(value).toString();
						String dateStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointDate = ").append(date).toString();
						valueStmt = ADUIUtil.addSemicolon(valueStmt);
						dateStmt = ADUIUtil.addSemicolon(dateStmt);
						xactionRecord = xactionMesg.getDetailRecordDefinition();
						if (xactionRecord == null)
							xactionRecord = xactionMesg.createDetailRecordDefinition();
						statmentManager = xactionRecord.getLoadStatementManager();
						if (!isEmptyExpression) {
							int position = ((Integer)detailEP.elementAt(i)).intValue();
							if (position == -1) {
								loadStmt = statmentManager.createLoadStatement();
								loadStmt.setText(valueStmt);
							} else {
								loadStmt = statmentManager.findLoadStatementByPosition(position);
								loadStmt.setText(valueStmt);							
							}
							position = ((Integer)detailDP.elementAt(i)).intValue();
							if (position == -1) {
								loadStmt = statmentManager.createLoadStatement();
								loadStmt.setText(dateStmt);
							} else {
								loadStmt = statmentManager.findLoadStatementByPosition(position);
								loadStmt.setText(dateStmt);
							}
						}						
					}
					oldList = (Vector)positions.elementAt(1);
					xactionRecord = xactionMesg.getDetailRecordDefinition();
					if (xactionRecord != null) {
						statmentManager = xactionRecord.getLoadStatementManager();
						for(int i = oldList.size() - 1; i >= 0; i--) {
							int position = ((Integer)oldList.elementAt(i)).intValue();
							boolean found = false;
							for (int j = 0; j < detailEP.size(); j++) {
								int pos1 = ((Integer)detailEP.elementAt(j)).intValue();
								if (pos1 != -1)
									if (position == pos1) {
										found = true;
										break;
									}
							}
							if (!found)
								for (int j = 0; j < detailDP.size(); j++) {
									int pos1 = ((Integer)detailDP.elementAt(j)).intValue();
									if (pos1 != -1) {
										if (position == pos1) {
											found = true;
											break;
										}
									}
								}
							if (!found)
								statmentManager.removeLoadStatement(position);
						}
					}						
				}
				else {
					//if old and new value are not the same, just delete all on current data source
					if (!isNewVariable && !hasRemoved) {
						VariableUtil.deleteLoadStatements(dataModel, currentDsName, varName);
						VariableUtil.deleteLoadStatements(dataModel, currentDsName, oldName);
					}
					//find master table for saving value and date
					for(int i = 0; i < masterE.size(); i++){
						String value = (String) masterE.elementAt(i);
						String date = (String) masterD.elementAt(i);
						boolean isEmptyExpression = ADUIUtil.isEmpty(value) && ADUIUtil.isEmpty(date);
						String valueStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointValue = ").append(value).toString();
						String dateStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointDate = ").append(date).toString();
						valueStmt = ADUIUtil.addSemicolon(valueStmt);
						dateStmt = ADUIUtil.addSemicolon(dateStmt);
						TransactionRecordDefinition xactionRecord = xactionMesg.getMasterRecordDefinition();
						LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
						positions = VariableUtil.getLoadStatementPositions(xactionMesg, oldName);
						if (!isEmptyExpression) {
							// Each non-blank pair becomes two new statements, value first, then
							// date.
							loadStmt = statmentManager.createLoadStatement();
							loadStmt.setText(valueStmt);
							loadStmt = statmentManager.createLoadStatement();
							loadStmt.setText(dateStmt);
						}						
					}
					//find detail table for saving value and date
					for(int i = 0; i < detailE.size(); i++){
						String value = (String) detailE.elementAt(i);
						String date = (String) detailD.elementAt(i);
						boolean isEmptyExpression = ADUIUtil.isEmpty(value) && ADUIUtil.isEmpty(date);
						String valueStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointValue = ").append(value).toString();
						String dateStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointDate = ").append(date).toString();
						valueStmt = ADUIUtil.addSemicolon(valueStmt);
						dateStmt = ADUIUtil.addSemicolon(dateStmt);
						TransactionRecordDefinition xactionRecord = xactionMesg.getDetailRecordDefinition();
						if (xactionRecord == null)
							xactionRecord = xactionMesg.createDetailRecordDefinition();
						LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
						if (!isEmptyExpression) {
							loadStmt = statmentManager.createLoadStatement();
							loadStmt.setText(valueStmt);
							loadStmt = statmentManager.createLoadStatement();
							loadStmt.setText(dateStmt);
						}						
					}
				}
			}
			//process multi source table
			else
				if (currentDsName.equalsIgnoreCase("Multi-Source")) {
					if (trendMultiSourceTable.isEditing()) {
						trendMultiSourceTable.getCellEditor().stopCellEditing();
					}
					int row = trendMultiSourceTable.getSelectedRow();
					String currentDSName = (String)trendMultiSourceTable.getValueAt(row, 0);
					Vector masterExp = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(currentDSName)).getExps();
					Vector detailExp = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(currentDSName)).getExps();
					Vector masterDate = ((DefVariableDialog.ExpressionGroup)masterDates.get(currentDSName)).getExps();
					Vector detailDate = ((DefVariableDialog.ExpressionGroup)detailDates.get(currentDSName)).getExps();					
					Vector masterExpP = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(currentDSName)).getPositions();
					Vector detailExpP = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(currentDSName)).getPositions();
					Vector masterDateP = ((DefVariableDialog.ExpressionGroup)masterDates.get(currentDSName)).getPositions();
					Vector detailDateP = ((DefVariableDialog.ExpressionGroup)detailDates.get(currentDSName)).getPositions();					
					int masterExpI = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(currentDSName)).getIndex();
					int detailExpI = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(currentDSName)).getIndex();
					int masterDateI = ((DefVariableDialog.ExpressionGroup)masterDates.get(currentDSName)).getIndex();
					int detailDateI = ((DefVariableDialog.ExpressionGroup)detailDates.get(currentDSName)).getIndex();
					if (detailCheck.isSelected()) {
						// A row is stored only when both its value and its date cells have text;
						// otherwise its groups are left as they were.
						if (trendMultiSourceTable.getValueAt(row,1) != null && ((String)trendMultiSourceTable.getValueAt(row,1)).trim().length() > 0 && trendMultiSourceTable.getValueAt(row, 2) != null && ((String)trendMultiSourceTable.getValueAt(row, 2)).trim().length() > 0) {
							if (detailExpI != -1)
								detailExp.setElementAt((String)trendMultiSourceTable.getValueAt(row,1), detailExpI);
							else {
								detailExp.add(trendMultiSourceTable.getValueAt(row, 1));
								detailExpP.add(new Integer(-1));
							}
							if (detailDateI != -1)
								detailDate.setElementAt((String)trendMultiSourceTable.getValueAt(row,2), detailDateI);
							else {
								detailDate.add(trendMultiSourceTable.getValueAt(row, 2));
								detailDateP.add(new Integer(-1));
							}
						}
					}
					else {
						if (trendMultiSourceTable.getValueAt(row,1) != null && ((String)trendMultiSourceTable.getValueAt(row,1)).trim().length() > 0 && trendMultiSourceTable.getValueAt(row, 2) != null && ((String)trendMultiSourceTable.getValueAt(row, 2)).trim().length() > 0) {
							if (masterExpI != -1)
								masterExp.setElementAt(trendMultiSourceTable.getValueAt(row,1), masterExpI);
							else {
								masterExp.add(trendMultiSourceTable.getValueAt(row, 1));
								masterExpP.add(new Integer(-1));							
							}
							if (masterDateI != -1)
								masterDate.setElementAt(trendMultiSourceTable.getValueAt(row,2), masterDateI);
							else {
								masterDate.add(trendMultiSourceTable.getValueAt(row, 2));
								masterDateP.add(new Integer(-1));							
							}
						}
					}
					if (varName.equalsIgnoreCase(oldName) && oldScope.equals(scope) && oldType.equals(type) && oldDataSource.equals(currentDsName)) {
						for(int i = 0; i < trendMultiSourceTable.getRowCount(); i++) {
							String dsName = (String)trendMultiSourceTable.getValueAt(i, 0);
							Vector masterE = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(dsName)).getExps();
							Vector detailE = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(dsName)).getExps();
							Vector masterD = ((DefVariableDialog.ExpressionGroup)masterDates.get(dsName)).getExps();
							Vector detailD = ((DefVariableDialog.ExpressionGroup)detailDates.get(dsName)).getExps();							
							Vector masterEP = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(dsName)).getPositions();
							Vector detailEP = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(dsName)).getPositions();
							Vector masterDP = ((DefVariableDialog.ExpressionGroup)masterDates.get(dsName)).getPositions();
							Vector detailDP = ((DefVariableDialog.ExpressionGroup)detailDates.get(dsName)).getPositions();
							int masterEI = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(dsName)).getIndex();
							int detailEI = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(dsName)).getIndex();
							int masterDI = ((DefVariableDialog.ExpressionGroup)masterDates.get(dsName)).getIndex();
							int detailDI = ((DefVariableDialog.ExpressionGroup)detailDates.get(dsName)).getIndex();							
							TransactionMessageFormat xactionMesg = xactionManager.findTransactionMessageFormatByName(dsName);
							positions = VariableUtil.getLoadStatementPositions(xactionMesg, oldName);
							// Customer scope writes only non-global-update formats, other scopes
							// only global-update ones.
							if (((String)scopeCombo.getSelectedItem()).equalsIgnoreCase("Customer") ? !xactionMesg.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE) : xactionMesg.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)) {
								//save master value and date
								for(int j = 0; j < masterE.size(); j++){
									String value = (String) masterE.elementAt(j);
									String date = (String) masterD.elementAt(j);
									boolean isEmptyExpression = ADUIUtil.isEmpty(value) && ADUIUtil.isEmpty(date);
									String valueStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointValue = ").append(value).toString();
									String dateStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointDate = ").append(date).toString();
									valueStmt = ADUIUtil.addSemicolon(valueStmt);
									dateStmt = ADUIUtil.addSemicolon(dateStmt);
									TransactionRecordDefinition xactionRecord = xactionMesg.getMasterRecordDefinition();
									LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
									if (!isEmptyExpression) {
										int position = ((Integer)masterEP.elementAt(j)).intValue();
										if (position == -1) {
											loadStmt = statmentManager.createLoadStatement();
											loadStmt.setText(valueStmt);
										} else {
											loadStmt = statmentManager.findLoadStatementByPosition(position);
											loadStmt.setText(valueStmt);							
										}
										position = ((Integer)masterDP.elementAt(j)).intValue();
										if (position == -1) {
											loadStmt = statmentManager.createLoadStatement();
											loadStmt.setText(dateStmt);
										} else {
											loadStmt = statmentManager.findLoadStatementByPosition(position);
											loadStmt.setText(dateStmt);
										}
									}						
								}
								Vector oldList = (Vector)positions.elementAt(0);
								TransactionRecordDefinition xactionRecord = xactionMesg.getMasterRecordDefinition();
								LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
								for(int j = oldList.size() - 1; j >= 0; j--) {
									int position = ((Integer)oldList.elementAt(j)).intValue();
									boolean found = false;
									for (int k = 0; k < masterEP.size(); k++) {
										int pos1 = ((Integer)masterEP.elementAt(k)).intValue();
										if (pos1 != -1)
											if (position == pos1) {
												found = true;
												break;
											}
									}
									if (!found)
										for (int k = 0; k < masterDP.size(); k++) {
											int pos1 = ((Integer)masterDP.elementAt(k)).intValue();
											if (pos1 != -1) {
												if (position == pos1) {
													found = true;
													break;
												}
											}
										}
									if (!found)
										statmentManager.removeLoadStatement(position);
								}
								//save detail value and date
								for(int j = 0; j < detailE.size(); j++){
									String value = (String) detailE.elementAt(j);
									String date = (String) detailD.elementAt(j);
									boolean isEmptyExpression = ADUIUtil.isEmpty(value) && ADUIUtil.isEmpty(date);
									String valueStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointValue = ").append(value).toString();
									String dateStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointDate = ").append(date).toString();
									valueStmt = ADUIUtil.addSemicolon(valueStmt);
									dateStmt = ADUIUtil.addSemicolon(dateStmt);
									xactionRecord = xactionMesg.getDetailRecordDefinition();
									if (xactionRecord == null)
										xactionRecord = xactionMesg.createDetailRecordDefinition();
									statmentManager = xactionRecord.getLoadStatementManager();
									if (!isEmptyExpression) {
										int position = ((Integer)detailEP.elementAt(j)).intValue();
										if (position == -1) {
											loadStmt = statmentManager.createLoadStatement();
											loadStmt.setText(valueStmt);
										} else {
											loadStmt = statmentManager.findLoadStatementByPosition(position);
											loadStmt.setText(valueStmt);							
										}
										position = ((Integer)detailDP.elementAt(j)).intValue();
										if (position == -1) {
											loadStmt = statmentManager.createLoadStatement();
											loadStmt.setText(dateStmt);
										} else {
											loadStmt = statmentManager.findLoadStatementByPosition(position);
											loadStmt.setText(dateStmt);
										}
									}						
								}
								oldList = (Vector)positions.elementAt(1);
								xactionRecord = xactionMesg.getDetailRecordDefinition();
								if (xactionRecord != null) {
									statmentManager = xactionRecord.getLoadStatementManager();
									for(int j = oldList.size() - 1; j >= 0; j--) {
										int position = ((Integer)oldList.elementAt(j)).intValue();
										boolean found = false;
										for (int k = 0; k < detailEP.size(); k++) {
											int pos1 = ((Integer)detailEP.elementAt(k)).intValue();
											if (pos1 != -1)
												if (position == pos1) {
													found = true;
													break;
												}
										}
										if (!found)
											for (int k = 0; k < detailDP.size(); k++) {
												int pos1 = ((Integer)detailDP.elementAt(k)).intValue();
												if (pos1 != -1) {
													if (position == pos1) {
														found = true;
														break;
													}
												}
											}
										if (!found)
											statmentManager.removeLoadStatement(position);
									}
								}						
							}
						}
					}
					else {
						//if old and new value are not the same, just delete all on current data source
						for(int i = 0; i < trendMultiSourceTable.getRowCount(); i++) {
							String dsName = (String)trendMultiSourceTable.getValueAt(i, 0);
							Vector masterE = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(dsName)).getExps();
							Vector detailE = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(dsName)).getExps();
							Vector masterD = ((DefVariableDialog.ExpressionGroup)masterDates.get(dsName)).getExps();
							Vector detailD = ((DefVariableDialog.ExpressionGroup)detailDates.get(dsName)).getExps();							
							Vector masterEP = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(dsName)).getPositions();
							Vector detailEP = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(dsName)).getPositions();
							Vector masterDP = ((DefVariableDialog.ExpressionGroup)masterDates.get(dsName)).getPositions();
							Vector detailDP = ((DefVariableDialog.ExpressionGroup)detailDates.get(dsName)).getPositions();
							int masterEI = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(dsName)).getIndex();
							int detailEI = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(dsName)).getIndex();
							int masterDI = ((DefVariableDialog.ExpressionGroup)masterDates.get(dsName)).getIndex();
							int detailDI = ((DefVariableDialog.ExpressionGroup)detailDates.get(dsName)).getIndex();							
							//delete all in current data source
							if (!isNewVariable && !hasRemoved) {
								VariableUtil.deleteLoadStatements(dataModel, dsName, varName);
								VariableUtil.deleteLoadStatements(dataModel, dsName, oldName);
							}
							TransactionMessageFormat xactionMesg = xactionManager.findTransactionMessageFormatByName(dsName);
							if (((String)scopeCombo.getSelectedItem()).equalsIgnoreCase("Customer") ? !xactionMesg.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE) : xactionMesg.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)) {
								//find master table for saving value and date
								for(int j = 0; j < masterE.size(); j++){
									String value = (String) masterE.elementAt(j);
									String date = (String) masterD.elementAt(j);
									boolean isEmptyExpression = ADUIUtil.isEmpty(value) && ADUIUtil.isEmpty(date);
									String valueStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointValue = ").append(value).toString();
									String dateStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointDate = ").append(date).toString();
									valueStmt = ADUIUtil.addSemicolon(valueStmt);
									dateStmt = ADUIUtil.addSemicolon(dateStmt);
									TransactionRecordDefinition xactionRecord = xactionMesg.getMasterRecordDefinition();
									LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
									if (!isEmptyExpression) {
										loadStmt = statmentManager.createLoadStatement();
										loadStmt.setText(valueStmt);
										loadStmt = statmentManager.createLoadStatement();
										loadStmt.setText(dateStmt);
									}						
								}
								//find detail table for saving value and date
								for(int j = 0; j < detailE.size(); j++){
									String value = (String) detailE.elementAt(j);
									String date = (String) detailD.elementAt(j);
									boolean isEmptyExpression = ADUIUtil.isEmpty(value) && ADUIUtil.isEmpty(date);
									String valueStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointValue = ").append(value).toString();
									String dateStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointDate = ").append(date).toString();
									valueStmt = ADUIUtil.addSemicolon(valueStmt);
									dateStmt = ADUIUtil.addSemicolon(dateStmt);
									TransactionRecordDefinition xactionRecord = xactionMesg.getDetailRecordDefinition();
									if (xactionRecord == null)
										xactionRecord = xactionMesg.createDetailRecordDefinition();
									LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
									if (!isEmptyExpression) {
										loadStmt = statmentManager.createLoadStatement();
										loadStmt.setText(valueStmt);
										loadStmt = statmentManager.createLoadStatement();
										loadStmt.setText(dateStmt);
									}						
								}
							}
						}
					}
				}
		}
		else {
			// No source: statements under both names go from the previous source, or from every
			// row when it was Multi-Source. The row count comes from the trend table and the names
			// from multiSourceTable; both were built from the same list, so their rows correspond.
			if (oldDataSource != null && oldDataSource.trim().length() > 0) {
				if (oldDataSource.equalsIgnoreCase("Multi-Source")) {
					for(int i = 0; i < trendMultiSourceTable.getRowCount(); i++) {
						String dsName = (String)multiSourceTable.getValueAt(i, 0);
						VariableUtil.deleteLoadStatements(dataModel, dsName, varName);
						VariableUtil.deleteLoadStatements(dataModel, dsName, oldName);
					}
				}
				else {
					VariableUtil.deleteLoadStatements(dataModel, oldDataSource, varName);
					VariableUtil.deleteLoadStatements(dataModel, oldDataSource, oldName);
				}
			}
		}
	}

  /**
   * Does the work behind OK: validates the form, writes the definition and statements, then
   * validates the application, returning true only when all succeed. After each stage a non-empty
   * conflict list is shown, the application restored and false returned.
   */
  public boolean updateVariable() {
    // Commits any open cell editor in the three tables, so the models hold what the user typed.
    if (multiSourceTable.isEditing())
      multiSourceTable.getCellEditor().stopCellEditing();

    if (trendMultiSourceTable.isEditing()) {
      trendMultiSourceTable.getCellEditor().stopCellEditing();
    }

    if (trendTable.isEditing())
      trendTable.getCellEditor().stopCellEditing();

    // Starts from an empty conflict list so only this save's problems are counted.
    ApplicationBuilder.getConflictHandler().resetList();

    /* Name validation */
    String varName = getName();
    String[] fieldNames = new String[] { ADUIUtil.getMessageString("nameLabel") };
    // The ADUIValidation results are not tested here; the conflict list check after all
    // validations decides whether to continue.
    if (!ADUIValidation.isEmpty(varName, fieldNames)) {
      ADUIValidation.isValidName(varName, fieldNames);
    }

    ADUIValidation.isValidDescription(descriptField.getText());

    /* Source validation */
    String type = getType_2();
    // A data source is required once any expression, value or date has been typed.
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
      // A multi-line default is refused at once: a warning is shown, the field cleared and false
      // returned, without consulting the conflict list.
      if (!ADUIUtil.isSingle(defaultValue))
      {
        ADUI.showMessageDialog(this, ADUI.getResourceBundle().getString("MULTIPLE_LINE_ERROR_MESSAGE"), ADUI.getResourceBundle().getString("MULTIPLE_LINE_ERROR_MESSAGE_TITLE"), JOptionPane.WARNING_MESSAGE);
        setDefaultValue("");
        return false;
      }
      fieldNames = new String[] { ADUIUtil.getMessageString("defaultLabel") };
      // Type-specific checks of the default; String and TrendBO accept any single-line text.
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
    // For one chosen format a typed expression is checked. An empty editor with no stored entries
    // in either group only warns, type 2 being WARNING_MESSAGE, and saving carries on.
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

        if ((masterEI == -1) && (detailEI == -1)) {
          ADUI.showMessageDialog(
            this, 
            ADUI.getResourceBundle().getString("NO_EXPRESSION_WARNING_MESSAGE"), 
            ADUI.getResourceBundle().getString("NO_EXPRESSION_WARNING_MESSAGE_TITLE"), 2);
        }
      }

    }

    if (type.equals("TrendBO")) {
      // Trend on one format: both cells empty only warns when no entries are stored; exactly one
      // empty is an error, type 0 being ERROR_MESSAGE, that stops the save; both filled requires a
      // data source.
      if (((String)dataSourceCombo.getSelectedItem() != null) && (((String)dataSourceCombo.getSelectedItem()).trim().length() > 0) && (!((String)dataSourceCombo.getSelectedItem()).equalsIgnoreCase("Multi-Source")))
      {
        String dataValue = (String)trendTable.getValueAt(0, 0);
        String dataDate = (String)trendTable.getValueAt(0, 1);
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

    // Validation conflicts stop the save before the model is touched.
    if (!ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
      ADUI.showConflictList();
      ADUIUtil.restoreApplication();
      return false;
    }
    ApplicationBuilder.getConflictHandler().resetList();

    /* Update Variable */
    try {
      updateVariableDefinition(app, varName);

      // A primary key gets no load statements; a trend variable writes value and date pairs
      // instead of plain statements.
      if (!isPrimaryKey())
        if (!getType_2().equalsIgnoreCase("TrendBO"))
          updateLoadStatement(app, varName);
        else {
          updateTrendLoadStatement(app, varName);
        }

      // A variable that has just become the key loses the statements it had.
      if ((!isCurrentPrimaryKey) && (isPrimaryKey()))
        VariableUtil.deleteLoadStatements(app.getDataModel(), varName);
    }
    catch (ADCException ex)
    {
      // Shows the exception's simple class name and message. Example: an ADCException with message
      // bad type is shown as ADCException: bad type.
      String n = ex.getClass().getName();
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

    // Conflicts raised while writing also undo the change.
    if (!ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
      ADUI.showConflictList();
      ADUIUtil.restoreApplication();
      return false;
    }
    ApplicationBuilder.getConflictHandler().resetList();

    /* Validate application */
    try {
      // Whole-application check after the change; any failure or conflict restores the
      // application.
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
    // Reached only when every stage succeeded.
    hasChanged = true;
    return true;
  }

  public void closeDialog()
  {
    // Clears the conflict list so the next dialog starts clean; OK and Cancel both call it before
    // hiding.
    ApplicationBuilder.getConflictHandler().resetList();
  }

  public void setApplication(Application app) {
    // Replaces the application used by later saves and by the table model and renderer.
    this.app = app;
  }

  /**
   * Table model for both multi-source tables; it reads the live scope from the dialog each time it
   * is asked.
   */
  static class MyDefaultTableModel extends DefaultTableModel {
    private final DefVariableDialog dialog;

    public MyDefaultTableModel(DefVariableDialog d, Vector data, Vector columnNames) {
      super(data, columnNames);
      dialog = d;
    }

    /**
     * Name column never; in Customer scope only rows of non-global-update formats, otherwise only
     * global-update rows. Example: a GLOBALUPDATE format is editable only when the scope is not
     * Customer.
     */
    public boolean isCellEditable(int row, int col) {
      if (col == 0) return false;

      DataModel dataModel = dialog.app.getDataModel();
      TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
      String name = (String)getValueAt(row, 0);

      TransactionMessageFormat ds = xactionManager.findTransactionMessageFormatByName(name);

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

    /**
     * Ignores writes to the name column, so code writing values by row cannot rename a format.
     */
    public void setValueAt(Object value, int row, int col) {
      if (col != 0) super.setValueAt(value, row, col);
    }
  }

  /**
   * Colours each row by the same rule as the model: white for formats the current scope may use,
   * light grey for the others, black text for both. The colours are set after the superclass call,
   * so selected cells show them too.
   */
  static class MyDefaultTableRederer extends DefaultTableCellRenderer
  {
    private final DefVariableDialog dialog;

    MyDefaultTableRederer(DefVariableDialog d) {
      dialog = d;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

      // The format is looked up on every paint, so a scope change shows on the next repaint.
      String name = (String)table.getValueAt(row, 0);
      DataModel dataModel = dialog.app.getDataModel();
      TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();

      TransactionMessageFormat ds = xactionManager.findTransactionMessageFormatByName(name);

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

    /**
     * Handles presses on a multi-source table: saves the previously active row's cells into that
     * format's groups, points the editor's field list at the pressed format, and loads the pressed
     * format's current entry into the row. It keeps its own currentDataSource, separate from the
     * dialog's, so each table's listener remembers the last row it handled.
     */
    static class MultiSourceListener extends MouseAdapter {
        private HashMap fieldMap;
        private Vector fieldVect;
        String currentDataSource;
        private final DefVariableDialog dialog;

        public MultiSourceListener(DefVariableDialog dialog, HashMap fieldMap) {
            this.dialog = dialog;
            fieldVect = new Vector();
            currentDataSource = null;
            this.fieldMap = fieldMap;
        }

        public void mousePressed(final MouseEvent e) {
            final JTable myTable = (JTable) e.getSource();
            int row = myTable.getSelectedRow();  // 0 data source  1 expression  2 date
            int col = myTable.getSelectedColumn();


            // The list and buttons are usable only on a value or date cell of a row whose value
            // column is editable.
            if (col != 0 && myTable.isCellEditable(row, 1)) {
                dialog.expressionList.setEnabled(true);
                dialog.addExpButton.setEnabled(true);
                dialog.removeExpButton.setEnabled(true);
            } else {
                dialog.expressionList.setEnabled(false);
                dialog.addExpButton.setEnabled(false);
                dialog.removeExpButton.setEnabled(false);
            }

            // Pressing a name cell changes nothing else.
            if (col == 0) {
                return;
            }

            // now get old datasource and new datasource from table
            String oldDataSource;
            // The first press has no previous row, so the first row stands in as the previous
            // format.
            if (currentDataSource != null) {
                oldDataSource = currentDataSource;
            } else {
                oldDataSource = (String) myTable.getValueAt(0, 0);
            }
            currentDataSource = (String) myTable.getValueAt(row, 0);

            // now change the field list of the expression editor

            fieldVect.clear();

            // Master fields normally. With the detail box ticked, the detail list is merged with
            // itself, which leaves each detail field once, sorted.
            Object[] records = (Object[]) fieldMap.get(currentDataSource);
            if (!dialog.detailCheck.isSelected()) {
                (fieldVect).addAll((Vector) records[0]);
            } else {
                (fieldVect).addAll((Vector) records[1]);
            }

            if (dialog.detailCheck.isSelected()) {
                fieldVect = dialog.getMasterDetailFields(fieldVect, (Vector) records[1]);
            }

            if (!dialog.detailCheck.isSelected()) {
                dialog.expressionEditor.setDataSourceName(currentDataSource);
            } else {
                dialog.expressionEditor.setDataSourceName(currentDataSource + "");
            }

            dialog.expressionEditor.setFieldCombo(this.fieldVect);
            // Starts editing the pressed cell and focuses its text field.
            if (col != 0 && myTable.isCellEditable(row, col)) {
                myTable.editCellAt(row, col);
                final JTextField comp = (JTextField) myTable.getEditorComponent();
                comp.requestFocus();
            }
            DataModel dataModel = dialog.app.getDataModel();
            TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
            // The detail box is offered only for formats with a detail record.
            TransactionMessageFormat ds = xactionManager.findTransactionMessageFormatByName(currentDataSource);
            if (ds.hasDetail()) {
                dialog.detailCheck.setEnabled(true);
            } else {
                dialog.detailCheck.setEnabled(false);
            }
            // Detached while groups and list are rewritten, so MyItemListener does not save into
            // the wrong group.
            dialog.expressionList.removeItemListener(dialog.itemListener);

            // Saving happens only when moving to a different format.
            if ((oldDataSource != null) && (oldDataSource.trim().length() > 0)
                    && !oldDataSource.equals(currentDataSource)) {
                Vector masterE = ((ExpressionGroup) dialog.masterExpressions.get(oldDataSource)).getExps();
                Vector detailE = ((ExpressionGroup) dialog.detailExpressions.get(oldDataSource)).getExps();
                Vector masterEP = ((ExpressionGroup) dialog.masterExpressions.get(oldDataSource)).getPositions();
                Vector detailEP = ((ExpressionGroup) dialog.detailExpressions.get(oldDataSource)).getPositions();
                int masterEI = ((ExpressionGroup) dialog.masterExpressions.get(oldDataSource)).getIndex();
                int detailEI = ((ExpressionGroup) dialog.detailExpressions.get(oldDataSource)).getIndex();

                int preRow = 0;
                if (myTable.isEditing()) {
                    myTable.getCellEditor().stopCellEditing();
                }
                for (int i = 0; i < myTable.getRowCount(); i++) {
                    if ((oldDataSource.equals((String) myTable.getValueAt(i, 0)))) {
                        preRow = i;
                        break;
                    }
                }

                if (!dialog.detailCheck.isSelected()) {

                    // Any non-null cell, blank included, is stored into the current slot or as a
                    // new first entry; a null cell clears a current slot.
                    if ((myTable.getValueAt(preRow, 1) != null) &&
                            ((((String) myTable.getValueAt(preRow, 1)).trim()).length() >= 0)) {
                        if (masterEI != -1) {
                            masterE.setElementAt(myTable.getValueAt(preRow, 1), masterEI);
                        } else {
                            masterE.add(myTable.getValueAt(preRow, 1));
                            masterEP.add(new Integer(-1));
                            ((ExpressionGroup) dialog.masterExpressions.get(oldDataSource)).setIndex(0);
                        }
                    } else {
                        if (masterEI != -1) {
                            masterE.setElementAt("", masterEI);
                        }
                    }
                } else {

                    if ((myTable.getValueAt(preRow, 1) != null) &&
                            ((((String) myTable.getValueAt(preRow, 1)).trim()).length() >= 0)) {
                        if (detailEI != -1) {
                            detailE.setElementAt(myTable.getValueAt(preRow, 1), detailEI);
                        } else {
                            detailE.add(myTable.getValueAt(preRow, 1));
                            detailEP.add(new Integer(-1));
                            ((ExpressionGroup) dialog.detailExpressions.get(oldDataSource)).setIndex(0);
                        }
                    } else {
                        if (detailEI != -1) {
                            detailE.setElementAt("", detailEI);
                        }
                    }
                }

                // Dates exist only for trend variables and follow the same rules from column 2.
                if (dialog.getType_2().equalsIgnoreCase("TrendBO")) {
                    Vector masterD = ((ExpressionGroup) dialog.masterDates.get(oldDataSource)).getExps();
                    Vector detailD = ((ExpressionGroup) dialog.detailDates.get(oldDataSource)).getExps();
                    Vector masterDP = ((ExpressionGroup) dialog.masterDates.get(oldDataSource)).getPositions();
                    Vector detailDP = ((ExpressionGroup) dialog.detailDates.get(oldDataSource)).getPositions();
                    int masterDI = ((ExpressionGroup) dialog.masterDates.get(oldDataSource)).getIndex();
                    int detailDI = ((ExpressionGroup) dialog.detailDates.get(oldDataSource)).getIndex();

                    if (!dialog.detailCheck.isSelected()) {
                        if ((myTable.getValueAt(preRow, 2) != null) &&
                                ((((String) myTable.getValueAt(preRow, 2)).trim()).length() >= 0)) {
                            if (masterDI != -1) {
                                masterD.setElementAt(myTable.getValueAt(preRow, 2), masterDI);
                            } else {
                                masterD.add(myTable.getValueAt(preRow, 2));
                                masterDP.add(new Integer(-1));
                                ((ExpressionGroup) dialog.masterDates.get(oldDataSource)).setIndex(0);
                            }
                        }
                    } else {
                        if ((myTable.getValueAt(preRow, 2) != null) &&
                                ((((String) myTable.getValueAt(preRow, 2)).trim()).length() >= 0)) {
                            if (detailDI != -1) {
                                detailD.setElementAt(myTable.getValueAt(preRow, 2), detailDI);
                            } else {
                                detailD.add(myTable.getValueAt(preRow, 2));
                                detailDP.add(new Integer(-1));
                                ((ExpressionGroup) dialog.detailDates.get(oldDataSource)).setIndex(0);
                            }
                        }
                    }
                }
            }

            // After saving, the method only re-attaches the item listener unless the pressed cell
            // is editable.
            if (col == 0 || !myTable.isCellEditable(row, col)) {
                dialog.expressionList.addItemListener(dialog.itemListener);
                return;
            }

            // Moving to another format rebuilds the list from its group and writes its current
            // entry, or blanks, into the pressed row.
            if (!oldDataSource.equals(currentDataSource)) {
                Vector masterE = ((ExpressionGroup) dialog.masterExpressions.get(currentDataSource)).getExps();
                Vector detailE = ((ExpressionGroup) dialog.detailExpressions.get(currentDataSource)).getExps();
                int masterEI = ((ExpressionGroup) dialog.masterExpressions.get(currentDataSource)).getIndex();
                int detailEI = ((ExpressionGroup) dialog.detailExpressions.get(currentDataSource)).getIndex();

                int number;
                dialog.expressionList.removeAllItems();
                if (!dialog.detailCheck.isSelected()) {
                    number = masterE.size();
                } else {
                    number = detailE.size();
                }
                for (int i = 1; i <= number; i++) {
                    dialog.lists.addElement("Expression " + i);
                }

                if (!dialog.detailCheck.isSelected()) {

                    if (masterEI != -1) {
                        dialog.expressionList.setSelectedIndex(masterEI);
                        myTable.setValueAt((String) masterE.elementAt(masterEI), row, 1);
                    } else {
                        myTable.setValueAt("", row, 1);
                    }
                } else {

                    if (detailEI != -1) {
                        dialog.expressionList.setSelectedIndex(detailEI);
                        myTable.setValueAt((String) detailE.elementAt(detailEI), row, 1);
                    } else {
                        myTable.setValueAt("", row, 1);
                    }
                }

                if (dialog.getType_2().equalsIgnoreCase("TrendBO")) {
                    Vector masterD = ((ExpressionGroup) dialog.masterDates.get(currentDataSource)).getExps();
                    Vector detailD = ((ExpressionGroup) dialog.detailDates.get(currentDataSource)).getExps();
                    int masterDI = ((ExpressionGroup) dialog.masterDates.get(currentDataSource)).getIndex();
                    int detailDI = ((ExpressionGroup) dialog.detailDates.get(currentDataSource)).getIndex();

                    if (!dialog.detailCheck.isSelected()) {

                        if (masterDI != -1) {
                            myTable.setValueAt((String) masterD.elementAt(masterDI), row, 2);
                        } else {
                            myTable.setValueAt("", row, 2);
                        }
                    } else {

                        if (detailDI != -1) {
                            myTable.setValueAt((String) detailD.elementAt(detailDI), row, 2);
                        } else {
                            myTable.setValueAt("", row, 2);
                        }
                    }
                }

                dialog.expressionList.invalidate();
                dialog.expressionList.validate();
            }

            // A fresh listener is attached and stored so the next detach finds it.
            dialog.itemListener = dialog.new MyItemListener();
            dialog.expressionList.addItemListener(dialog.itemListener);
        }

    }

    /**
     * Keyboard counterpart of MultiSourceListener, run on key release after Tab, Up or Down move
     * the selection. Unlike the mouse handler it does not start editing, does not detach the item
     * listener, and stores the previous row even when the format is unchanged.
     */
    static class MultiSourceKeyListener extends KeyAdapter {
        private HashMap fieldMap;
        private Vector fieldVect;
        String currentDataSource;
        private final DefVariableDialog dialog;

        public MultiSourceKeyListener(DefVariableDialog dialog, HashMap fieldMap) {
            this.dialog = dialog;
            fieldVect = new Vector();
            currentDataSource = null;
            this.fieldMap = fieldMap;
        }


        public void keyReleased(final KeyEvent e) {
            int keyCode = e.getKeyCode();
            // Only keys that move the selection are handled; the branch for them is empty and
            // every other key returns.
            if (keyCode == KeyEvent.VK_TAB || keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) {
            } else {
                return;
            }
            final JTable myTable = (JTable) e.getSource();
            int row = myTable.getSelectedRow();  // 0 data source  1 expression  2 date
            int col = myTable.getSelectedColumn();


            if (col != 0 && myTable.isCellEditable(row, 1)) {
                dialog.expressionList.setEnabled(true);
                dialog.addExpButton.setEnabled(true);
                dialog.removeExpButton.setEnabled(true);
            } else {
                dialog.expressionList.setEnabled(false);
                dialog.addExpButton.setEnabled(false);
                dialog.removeExpButton.setEnabled(false);
            }

            if (col == 0) {
                return;
            }

            // now get old datasource and new datasource from table
            String oldDataSource;
            if (currentDataSource != null) {
                oldDataSource = currentDataSource;
            } else {
                oldDataSource = (String) myTable.getValueAt(0, 0);
            }
            currentDataSource = (String) myTable.getValueAt(row, 0);

            // now change the field list of the expression editor

            fieldVect.clear();

            Object[] records = (Object[]) fieldMap.get(currentDataSource);
            if (!dialog.detailCheck.isSelected()) {
                (fieldVect).addAll((Vector) records[0]);
            } else {
                (fieldVect).addAll((Vector) records[1]);
            }

            if (dialog.detailCheck.isSelected()) {
                fieldVect = dialog.getMasterDetailFields(fieldVect, (Vector) records[1]);
            }

            if (!dialog.detailCheck.isSelected()) {
                dialog.expressionEditor.setDataSourceName(currentDataSource);
            } else {
                dialog.expressionEditor.setDataSourceName(currentDataSource + "");
            }

            dialog.expressionEditor.setFieldCombo(fieldVect);
            // disable detailCheck if currentDataSource has no detail
            DataModel dataModel = dialog.app.getDataModel();
            TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
            TransactionMessageFormat ds = xactionManager.findTransactionMessageFormatByName(currentDataSource);
            if (ds.hasDetail()) {
                dialog.detailCheck.setEnabled(true);
            } else {
                dialog.detailCheck.setEnabled(false);
            }

            // The previous row's cells are saved into its format's groups by the same rules as the
            // mouse handler.
            if ((oldDataSource != null) && (oldDataSource.trim().length() > 0)) {
                Vector masterE = ((ExpressionGroup) dialog.masterExpressions.get(oldDataSource)).getExps();
                Vector detailE = ((ExpressionGroup) dialog.detailExpressions.get(oldDataSource)).getExps();
                Vector masterEP = ((ExpressionGroup) dialog.masterExpressions.get(oldDataSource)).getPositions();
                Vector detailEP = ((ExpressionGroup) dialog.detailExpressions.get(oldDataSource)).getPositions();
                int masterEI = ((ExpressionGroup) dialog.masterExpressions.get(oldDataSource)).getIndex();
                int detailEI = ((ExpressionGroup) dialog.detailExpressions.get(oldDataSource)).getIndex();

                int preRow = 0;
                if (myTable.isEditing()) {
                    myTable.getCellEditor().stopCellEditing();
                }
                for (int i = 0; i < myTable.getRowCount(); i++) {
                    if ((oldDataSource.equals((String) myTable.getValueAt(i, 0)))) {
                        preRow = i;
                        break;
                    }
                }

                if (!dialog.detailCheck.isSelected()) {

                    if ((myTable.getValueAt(preRow, 1) != null) &&
                            ((((String) myTable.getValueAt(preRow, 1)).trim()).length() >= 0)) {
                        if (masterEI != -1) {
                            masterE.setElementAt(myTable.getValueAt(preRow, 1), masterEI);
                        } else {
                            masterE.add(myTable.getValueAt(preRow, 1));
                            masterEP.add(new Integer(-1));
                            ((ExpressionGroup) dialog.masterExpressions.get(oldDataSource)).setIndex(0);
                        }
                    } else {
                        if (masterEI != -1) {
                            masterE.setElementAt("", masterEI);
                        }
                    }
                } else {

                    if ((myTable.getValueAt(preRow, 1) != null) &&
                            ((((String) myTable.getValueAt(preRow, 1)).trim()).length() >= 0)) {
                        if (detailEI != -1) {
                            detailE.setElementAt(myTable.getValueAt(preRow, 1), detailEI);
                        } else {
                            detailE.add(myTable.getValueAt(preRow, 1));
                            detailEP.add(new Integer(-1));
                            ((ExpressionGroup) dialog.detailExpressions.get(oldDataSource)).setIndex(0);
                        }
                    } else {
                        if (detailEI != -1) {
                            detailE.setElementAt("", detailEI);
                        }
                    }
                }

                if (dialog.getType_2().equalsIgnoreCase("TrendBO")) {
                    Vector masterD = ((ExpressionGroup) dialog.masterDates.get(oldDataSource)).getExps();
                    Vector detailD = ((ExpressionGroup) dialog.detailDates.get(oldDataSource)).getExps();
                    Vector masterDP = ((ExpressionGroup) dialog.masterDates.get(oldDataSource)).getPositions();
                    Vector detailDP = ((ExpressionGroup) dialog.detailDates.get(oldDataSource)).getPositions();
                    int masterDI = ((ExpressionGroup) dialog.masterDates.get(oldDataSource)).getIndex();
                    int detailDI = ((ExpressionGroup) dialog.detailDates.get(oldDataSource)).getIndex();

                    if (!dialog.detailCheck.isSelected()) {
                        if ((myTable.getValueAt(preRow, 2) != null) &&
                                ((((String) myTable.getValueAt(preRow, 2)).trim()).length() >= 0)) {
                            if (masterDI != -1) {
                                masterD.setElementAt(myTable.getValueAt(preRow, 2), masterDI);
                            } else {
                                masterD.add(myTable.getValueAt(preRow, 2));
                                masterDP.add(new Integer(-1));
                                ((ExpressionGroup) dialog.masterDates.get(oldDataSource)).setIndex(0);
                            }
                        }
                    } else {
                        if ((myTable.getValueAt(preRow, 2) != null) &&
                                ((((String) myTable.getValueAt(preRow, 2)).trim()).length() >= 0)) {
                            if (detailDI != -1) {
                                detailD.setElementAt(myTable.getValueAt(preRow, 2), detailDI);
                            } else {
                                detailD.add(myTable.getValueAt(preRow, 2));
                                detailDP.add(new Integer(-1));
                                ((ExpressionGroup) dialog.detailDates.get(oldDataSource)).setIndex(0);
                            }
                        }
                    }
                }
            }


            // Moving to another format relabels the list and loads the new format's current entry
            // into the row.
            if (!oldDataSource.equals(currentDataSource)) {
                Vector masterE = ((ExpressionGroup) dialog.masterExpressions.get(currentDataSource)).getExps();
                Vector detailE = ((ExpressionGroup) dialog.detailExpressions.get(currentDataSource)).getExps();
                int masterEI = ((ExpressionGroup) dialog.masterExpressions.get(currentDataSource)).getIndex();
                int detailEI = ((ExpressionGroup) dialog.detailExpressions.get(currentDataSource)).getIndex();

                int number;
                dialog.expressionList.removeAllItems();
                if (!dialog.detailCheck.isSelected()) {
                    number = masterE.size();
                } else {
                    number = detailE.size();
                }
                for (int i = 1; i <= number; i++) {
                    dialog.lists.addElement("Expression " + i);
                }

                if (!dialog.detailCheck.isSelected()) {

                    if (masterEI != -1) {
                        dialog.expressionList.setSelectedIndex(masterEI);
                        myTable.setValueAt((String) masterE.elementAt(masterEI), row, 1);
                    } else {
                        myTable.setValueAt("", row, 1);
                    }
                } else {

                    if (detailEI != -1) {
                        dialog.expressionList.setSelectedIndex(detailEI);
                        myTable.setValueAt((String) detailE.elementAt(detailEI), row, 1);
                    } else {
                        myTable.setValueAt("", row, 1);
                    }
                }

                if (dialog.getType_2().equalsIgnoreCase("TrendBO")) {
                    Vector masterD = ((ExpressionGroup) dialog.masterDates.get(currentDataSource)).getExps();
                    Vector detailD = ((ExpressionGroup) dialog.detailDates.get(currentDataSource)).getExps();
                    int masterDI = ((ExpressionGroup) dialog.masterDates.get(currentDataSource)).getIndex();
                    int detailDI = ((ExpressionGroup) dialog.detailDates.get(currentDataSource)).getIndex();

                    if (!dialog.detailCheck.isSelected()) {

                        if (masterDI != -1) {
                            myTable.setValueAt((String) masterD.elementAt(masterDI), row, 2);
                        } else {
                            myTable.setValueAt("", row, 2);
                        }
                    } else {

                        if (detailDI != -1) {
                            myTable.setValueAt((String) detailD.elementAt(detailDI), row, 2);
                        } else {
                            myTable.setValueAt("", row, 2);
                        }
                    }
                }
                dialog.expressionList.invalidate();
                dialog.expressionList.validate();
            }
        }
    }

    /**
     * Reacts to the type combo. TrendBO shows the trend panel and trend tables and pads date
     * groups to match expressions; other types show the plain editor or multi-source table and set
     * which of length, default and primary key apply.
     */
    class VariableTypeListener implements ActionListener {
        private Vector dataSources;
        private HashMap fieldMap;

        /**
         * Builds trendMultiSourceTable with its listeners, and trendTable, up front, so both exist
         * before any load or type change.
         */
        public VariableTypeListener(Vector dataSources, HashMap fieldMap) {
            this.dataSources = dataSources;
            this.fieldMap = fieldMap;
            trendMultiSourceTable = createTrendMultiSourceTable(dataSources);
            trendMultiSourceTable.addMouseListener(new MultiSourceListener(DefVariableDialog.this, fieldMap));
            trendMultiSourceTable.addKeyListener(new MultiSourceKeyListener(DefVariableDialog.this, fieldMap));
            // Selects the first row's value cell, giving code that reads the selected row a row to
            // work with.
            trendMultiSourceTable.changeSelection(0, 1, false, false);
            trendTable = createTrendTable();
        }

        public void actionPerformed(ActionEvent event) {
            if (((String)varTypeCombo.getSelectedItem()).equalsIgnoreCase("TrendBO")) { // Setup a trend business object
                primaryKeyCheck.setEnabled(false);
                primaryKeyCheck.setSelected(false);
                lengthLabel.setEnabled(false);
                lengthField.setEnabled(false);
                defaultLabel.setEnabled(false);
                defaultField.setEnabled(false);
                dataSourceLabel.setEnabled(true);
                dataSourceCombo.setEnabled(true);
                // Created lazily for a new variable; an existing trend variable already has one.
                if (trendPanel == null)
                    trendPanel = new TrendVarDefinitionPanel(DefVariableDialog.this, expressionEditor);
                // Shows the trend panel inside the editor.
                expressionEditor.showCueCard(trendPanel);
                // currentDataSource is null before DataSourceListener first runs, hence the test
                // before the combo is compared.
                if ((currentDataSource != null) && ((String)dataSourceCombo.getSelectedItem()).equalsIgnoreCase("Multi-Source")) {
                    if (trendMultiSourceTable == null) {
                        trendMultiSourceTable = createTrendMultiSourceTable(dataSources);
                        trendMultiSourceTable.addMouseListener(new MultiSourceListener(DefVariableDialog.this, fieldMap));
                        trendMultiSourceTable.addKeyListener(new MultiSourceKeyListener(DefVariableDialog.this, fieldMap));
                        trendMultiSourceTable.changeSelection(0, 1, false, false);
                    }
                    expressionEditor.setInsertComponent(trendMultiSourceTable);
                    // Every row needs expression and date groups for trend saving; rows whose
                    // expression groups lack dates get date groups.
                    for (int i = 0; i < trendMultiSourceTable.getRowCount(); i++) {
                        String name = ((String)trendMultiSourceTable.getValueAt(i, 0)).trim();
                        if (masterExpressions.get(name) == null) {
                            ExpressionGroup exp = new ExpressionGroup();
                            exp.setIndex(-1);
                            masterExpressions.put(name, exp);
                            exp = new ExpressionGroup();
                            exp.setIndex(-1);
                            masterDates.put(name, exp);
                        }
                        else if (masterDates.get(name) == null) {
                            ExpressionGroup exp = new ExpressionGroup();
                            exp.setIndex(-1);
                            masterDates.put(name, exp);
                        }
                        if (detailExpressions.get(name) == null) {
                            ExpressionGroup exp = new ExpressionGroup();
                            exp.setIndex(-1);
                            detailExpressions.put(name, exp);
                            exp = new ExpressionGroup();
                            exp.setIndex(-1);
                            detailDates.put(name, exp);
                        }
                        else if (detailDates.get(name) == null) {
                            ExpressionGroup exp = new ExpressionGroup();
                            exp.setIndex(-1);
                            detailDates.put(name, exp);
                        }
                    }
                }
                else {
                    if (trendTable == null)
                        trendTable = createTrendTable();
                    expressionEditor.setInsertComponent(trendTable);
                }
                wasTrendBO = true;
                Vector masterE;
                Vector masterD;
                Vector detailE;
                Vector detailD;
                Vector masterDP;
                Vector detailDP;
                int masterEI;
                int detailEI;
                // For one format its groups are padded; for Multi-Source every row's.
                if (!currentDataSource.equalsIgnoreCase("Multi-Source")) {
                    masterE = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getExps();
                    masterD = ((ExpressionGroup)masterDates.get(currentDataSource)).getExps();
                    detailE = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getExps();
                    detailD = ((ExpressionGroup)detailDates.get(currentDataSource)).getExps();
                    ((ExpressionGroup)masterExpressions.get(currentDataSource)).getPositions();
                    masterDP = ((ExpressionGroup)masterDates.get(currentDataSource)).getPositions();
                    ((ExpressionGroup)detailExpressions.get(currentDataSource)).getPositions();
                    detailDP = ((ExpressionGroup)detailDates.get(currentDataSource)).getPositions();
                    masterEI = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getIndex();
                    ((ExpressionGroup)masterDates.get(currentDataSource)).getIndex();
                    detailEI = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getIndex();
                    ((ExpressionGroup)detailDates.get(currentDataSource)).getIndex();
                    // Pads dates with empty entries at -1 until they match the expressions, then
                    // points the date index at the expression index. Example: three expressions
                    // and one date gain two empty dates.
                    if (masterD.size() < masterE.size()) {
                        int diff = masterE.size() - masterD.size();
                        for (int i = 0; i < diff; i++) {
                            masterD.add("");
                            masterDP.add(new Integer(-1));
                        }
                        ((ExpressionGroup)masterDates.get(currentDataSource)).setIndex(masterEI);
                    }
                    if (detailD.size() < detailE.size()) {
                        int diff = detailE.size() - detailD.size();
                        for (int i = 0; i < diff; i++) {
                            detailD.add("");
                            detailDP.add(new Integer(-1));
                        }
                        ((ExpressionGroup)detailDates.get(currentDataSource)).setIndex(detailEI);
                    }
                }
                else {
                    for (int i = 0; i < trendMultiSourceTable.getRowCount(); i++) {
                        String name = ((String)trendMultiSourceTable.getValueAt(i, 0)).trim();
                        masterE = ((ExpressionGroup)masterExpressions.get(name)).getExps();
                        masterD = ((ExpressionGroup)masterDates.get(name)).getExps();
                        detailE = ((ExpressionGroup)detailExpressions.get(name)).getExps();
                        detailD = ((ExpressionGroup)detailDates.get(name)).getExps();
                        ((ExpressionGroup)masterExpressions.get(name)).getPositions();
                        masterDP = ((ExpressionGroup)masterDates.get(name)).getPositions();
                        ((ExpressionGroup)detailExpressions.get(name)).getPositions();
                        detailDP = ((ExpressionGroup)detailDates.get(name)).getPositions();
                        masterEI = ((ExpressionGroup)masterExpressions.get(name)).getIndex();
                        ((ExpressionGroup)masterDates.get(name)).getIndex();
                        detailEI = ((ExpressionGroup)detailExpressions.get(name)).getIndex();
                        ((ExpressionGroup)detailDates.get(name)).getIndex();
                        if (masterD.size() < masterE.size()) {
                            int diff = masterE.size() - masterD.size();
                            for (int j = 0; j < diff; j++) {
                                masterD.add("");
                                masterDP.add(new Integer(-1));
                            }
                            ((ExpressionGroup)masterDates.get(name)).setIndex(masterEI);
                        }
                        if (detailD.size() < detailE.size()) {
                            int diff = detailE.size() - detailD.size();
                            for (int j = 0; j < diff; j++) {
                                detailD.add("");
                                detailDP.add(new Integer(-1));
                            }
                            ((ExpressionGroup)detailDates.get(name)).setIndex(detailEI);
                        }
                    }
                }
                // Shows the list's selected entry, or the group's index when nothing is selected,
                // in the trend table or in each multi-source row.
                if (!currentDataSource.equalsIgnoreCase("Multi-Source")) {
                    if (detailCheck.isSelected()) {
                        detailE = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getExps();
                        detailD = ((ExpressionGroup)detailDates.get(currentDataSource)).getExps();
                        detailEI = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getIndex();
                        ((ExpressionGroup)detailDates.get(currentDataSource)).getIndex();
                        if (detailEI != -1) {
                            if (expressionList.getSelectedIndex() == -1) {
                                trendTable.setValueAt((String)detailE.elementAt(detailEI), 0, 0);
                                trendTable.setValueAt((String)detailD.elementAt(detailEI), 0, 1);
                            }
                            else {
                                trendTable.setValueAt((String)detailE.elementAt(expressionList.getSelectedIndex()), 0, 0);
                                trendTable.setValueAt((String)detailD.elementAt(expressionList.getSelectedIndex()), 0, 1);
                            }
                        }
                    }
                    else {
                        masterE = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getExps();
                        masterD = ((ExpressionGroup)masterDates.get(currentDataSource)).getExps();
                        masterEI = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getIndex();
                        ((ExpressionGroup)masterDates.get(currentDataSource)).getIndex();
                        if (masterEI != -1) {
                            if (expressionList.getSelectedIndex() == -1) {
                                trendTable.setValueAt((String)masterE.elementAt(masterEI), 0, 0);
                                trendTable.setValueAt((String)masterD.elementAt(masterEI), 0, 1);
                            }
                            else {
                                trendTable.setValueAt((String)masterE.elementAt(expressionList.getSelectedIndex()), 0, 0);
                                trendTable.setValueAt((String)masterD.elementAt(expressionList.getSelectedIndex()), 0, 1);
                            }
                        }
                    }
                }
                else {
                    for (int i = 0; i < trendMultiSourceTable.getRowCount(); i++) {
                        String name = ((String)trendMultiSourceTable.getValueAt(i, 0)).trim();
                        if (detailCheck.isSelected()) {
                            detailE = ((ExpressionGroup)detailExpressions.get(name)).getExps();
                            detailD = ((ExpressionGroup)detailDates.get(name)).getExps();
                            detailEI = ((ExpressionGroup)detailExpressions.get(name)).getIndex();
                            ((ExpressionGroup)detailDates.get(name)).getIndex();
                            if (detailEI != -1) {
                                if (expressionList.getSelectedIndex() == -1) {
                                    trendMultiSourceTable.setValueAt((String)detailE.elementAt(detailEI), i, 1);
                                    trendMultiSourceTable.setValueAt((String)detailD.elementAt(detailEI), i, 2);
                                }
                                else {
                                    trendMultiSourceTable.setValueAt((String)detailE.elementAt(expressionList.getSelectedIndex()), i, 1);
                                    trendMultiSourceTable.setValueAt((String)detailD.elementAt(expressionList.getSelectedIndex()), i, 2);
                                }
                            }
                        }
                        else {
                            masterE = ((ExpressionGroup)masterExpressions.get(name)).getExps();
                            masterD = ((ExpressionGroup)masterDates.get(name)).getExps();
                            masterEI = ((ExpressionGroup)masterExpressions.get(name)).getIndex();
                            ((ExpressionGroup)masterDates.get(name)).getIndex();
                            if (masterEI != -1) {
                                if (expressionList.getSelectedIndex() == -1) {
                                    trendMultiSourceTable.setValueAt((String)masterE.elementAt(masterEI), i, 1);
                                    trendMultiSourceTable.setValueAt((String)masterD.elementAt(masterEI), i, 2);
                                }
                                else {
                                    trendMultiSourceTable.setValueAt((String)masterE.elementAt(expressionList.getSelectedIndex()), i, 1);
                                    trendMultiSourceTable.setValueAt((String)masterD.elementAt(expressionList.getSelectedIndex()), i, 2);
                                }
                            }
                        }
                    }
                }
            }
            else { // Setup a normal variable
                // A plain type on Multi-Source shows the plain table, making sure every row has
                // master and detail groups.
                if ((currentDataSource != null) && ((String)dataSourceCombo.getSelectedItem()).equalsIgnoreCase("Multi-Source")) {
                    if (multiSourceTable == null) {
                        multiSourceTable = createMultiSourceTable(dataSources);
                        multiSourceTable.addMouseListener(new MultiSourceListener(DefVariableDialog.this, fieldMap));
                        multiSourceTable.addKeyListener(new MultiSourceKeyListener(DefVariableDialog.this, fieldMap));
                        multiSourceTable.changeSelection(0, 1, false, false);
                    }
                    expressionEditor.setInsertComponent(multiSourceTable);
                    for (int i = 0; i < multiSourceTable.getRowCount(); i++) {
                        String name = ((String)multiSourceTable.getValueAt(i, 0)).trim();
                        if (masterExpressions.get(name) == null) {
                            ExpressionGroup exp = new ExpressionGroup();
                            exp.setIndex(-1);
                            masterExpressions.put(name, exp);
                        }
                        if (detailExpressions.get(name) == null) {
                            ExpressionGroup exp = new ExpressionGroup();
                            exp.setIndex(-1);
                            detailExpressions.put(name, exp);
                        }
                    }
                }
                else if (wasTrendBO)
                    expressionEditor.resetExpression();
                // Leaving TrendBO hides the trend panel, once.
                if (wasTrendBO) {
                    expressionEditor.hideCueCard();
                    wasTrendBO = false;
                }
                defaultLabel.setEnabled(true);
                defaultField.setEnabled(true);
                if (((String)varTypeCombo.getSelectedItem()).equalsIgnoreCase("String")) {
                    // A blank length becomes 32 when String is chosen. Global strings cannot be
                    // the key, customer strings may.
                    if (ADUIUtil.isEmpty(getLength()))
                        setLength("32");
                    lengthLabel.setEnabled(true);
                    lengthField.setEnabled(true);
                    if (((String)scopeCombo.getSelectedItem()).equalsIgnoreCase("Global")) {
                        primaryKeyCheck.setEnabled(false);
                        primaryKeyCheck.setSelected(false);
                    }
                    else
                        primaryKeyCheck.setEnabled(true);
                }
                else {
                    lengthLabel.setEnabled(false);
                    lengthField.setEnabled(false);
                    primaryKeyCheck.setEnabled(false);
                    primaryKeyCheck.setSelected(false);
                    dataSourceLabel.setEnabled(true);
                    dataSourceCombo.setEnabled(true);
                }
            }
        }
    }

	/**
	 * Reacts to the scope combo: enables the editor features for that scope, swaps the data source
	 * list to the scope's formats while keeping the selection, and in Multi-Source mode sets the
	 * list buttons by the selected row.
	 */
	class ScopeListener implements ActionListener {
		
		public void actionPerformed(ActionEvent e) {
			String currentSource;
			Vector dataSources;
			
			if (((String)dataSourceCombo.getSelectedItem()).equalsIgnoreCase("Multi-Source")) {
				if (getType_2().equalsIgnoreCase("TrendBO")) {
					if (trendMultiSourceTable.isEditing()) {
						trendMultiSourceTable.getCellEditor().stopCellEditing();
					}
					int row = trendMultiSourceTable.getSelectedRow();
					
					// Uses the table's editability of column 1 of the selected row.
					if ( trendMultiSourceTable.isCellEditable(row, 1) ) {
						expressionList.setEnabled(true);
						addExpButton.setEnabled(true);
						removeExpButton.setEnabled(true);
					} else {
						expressionList.setEnabled(false);
						addExpButton.setEnabled(false);
						removeExpButton.setEnabled(false);
					}
				} else {
					if (multiSourceTable.isEditing()) {
						multiSourceTable.getCellEditor().stopCellEditing();
					}
					int row = multiSourceTable.getSelectedRow();
					
					if ( multiSourceTable.isCellEditable(row, 1) ) {
						expressionList.setEnabled(true);
						addExpButton.setEnabled(true);
						removeExpButton.setEnabled(true);
					} else {
						expressionList.setEnabled(false);
						addExpButton.setEnabled(false);
						removeExpButton.setEnabled(false);
					}
				}
				if (((String)scopeCombo.getSelectedItem()).equalsIgnoreCase("Customer")) {
					if (!isPrimaryKey()) {
						expressionEditor.setCustomerVariableEnabled(true);
					}
					expressionEditor.setStateEnabled(true);
					expressionEditor.setApplicationFunctionEnabled(true);
					
					currentSource = (String)dataSourceCombo.getSelectedItem();
					
					dataSources = getCustomerDataSources(app.getDataModel());
					
					dataSourceCombo.removeAllItems();
					for (int i=0; i<dataSources.size(); i++) {
						dataSourceCombo.addItem(dataSources.elementAt(i));
					}
					// Keeps the chosen source when the new list has it; otherwise the empty entry
					// added first stays selected. Emptying and refilling the combo runs
					// DataSourceListener.
					dataSourceCombo.setSelectedItem(currentSource);
				} else {
					// Global scope: customer variables and state are unavailable in expressions.
					expressionEditor.setCustomerVariableEnabled(false);
					expressionEditor.setStateEnabled(false);
					expressionEditor.setApplicationFunctionEnabled(true);
					
					currentSource = (String)dataSourceCombo.getSelectedItem();
					
					dataSources = getGlobalDataSources(app.getDataModel());
					
					dataSourceCombo.removeAllItems();
					for (int i=0; i<dataSources.size(); i++) {
						dataSourceCombo.addItem(dataSources.elementAt(i));
					}
					dataSourceCombo.setSelectedItem(currentSource);
				}
			} else {
				if (((String)scopeCombo.getSelectedItem()).equalsIgnoreCase("Customer")) {
					if (((String)varTypeCombo.getSelectedItem()).equalsIgnoreCase("String")) {
						primaryKeyCheck.setEnabled(true);
					}
					if (ADUIUtil.isEmpty(currentDataSource)) {
						detailCheck.setEnabled(false);
					} else {
						detailCheck.setEnabled(true);
					}
					if (!isPrimaryKey()) {
						expressionEditor.setCustomerVariableEnabled(true);
					}
					expressionEditor.setStateEnabled(true);
					expressionEditor.setApplicationFunctionEnabled(true);
					
					currentSource = (String)dataSourceCombo.getSelectedItem();
					
					dataSources = getCustomerDataSources(app.getDataModel());
					
					dataSourceCombo.removeAllItems();
					for (int i=0; i<dataSources.size(); i++) {
						dataSourceCombo.addItem(dataSources.elementAt(i));
					}
					dataSourceCombo.setSelectedItem(currentSource);
				} else {
					primaryKeyCheck.setEnabled(false);
					primaryKeyCheck.setSelected(false);
					
					dataSourceLabel.setEnabled(true);
					dataSourceCombo.setEnabled(true);
					expressionEditor.setEnabled(true);
					expressionEditor.setCustomerVariableEnabled(false);
					expressionEditor.setStateEnabled(false);
					expressionEditor.setApplicationFunctionEnabled(true);
					
					currentSource = (String)dataSourceCombo.getSelectedItem();
					
					dataSources = getGlobalDataSources(app.getDataModel());
					
					dataSourceCombo.removeAllItems();
					for (int i=0; i<dataSources.size(); i++) {
						dataSourceCombo.addItem(dataSources.elementAt(i));
					}
					dataSourceCombo.setSelectedItem(currentSource);
				}
				// Lays the dialog out again after the enabled states changed.
				DefVariableDialog.this.validate();
			}
		}
	}

  /**
   * Reacts to the data source combo. For a new variable it carries the previous source's groups,
   * including what is in the editor or selected row, over to the new one; for an existing variable
   * it makes sure groups exist. It then sets the detail box, the field list, and what the editor
   * or tables show.
   */
  class DataSourceListener implements ActionListener
  {
    private Vector dataSources;
    private HashMap fieldMap;
    private Vector fieldVect = new Vector();

    public DataSourceListener(Vector dataSources, HashMap fieldMap) {
      this.dataSources = dataSources;
      this.fieldMap = fieldMap;

      // Builds multiSourceTable with its listeners, selecting the first row's value cell.
      multiSourceTable = createMultiSourceTable(dataSources);
      multiSourceTable.addMouseListener(new MultiSourceListener(DefVariableDialog.this, fieldMap));
      multiSourceTable.addKeyListener(new MultiSourceKeyListener(DefVariableDialog.this, fieldMap));
      multiSourceTable.changeSelection(0, 1, false, false);
    }

    public void actionPerformed(ActionEvent event)
    {
      // The previous value is kept before currentDataSource is updated; a null selection, as when
      // the combo is emptied, is still recorded, so the next event sees no previous source.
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

          // The editor text is added as the first entry only when the previous source's group is
          // empty or absent; a populated group is not updated from the editor here.
          if (expressionEditor.getExpression()!=null&&expressionEditor.getExpression().length()>0) {
            if(!detailCheck.isSelected()) {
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
          // These become the groups for the new source below, so the same objects then sit under
          // both names.
          mExpressions = ((ExpressionGroup)masterExpressions.get(oldDataSource.trim()));
          dExpressions = ((ExpressionGroup)detailExpressions.get(oldDataSource.trim()));

          mDates=((ExpressionGroup)masterDates.get(oldDataSource.trim()));
          dDates=((ExpressionGroup)detailDates.get(oldDataSource.trim()));

        }

        else if(!((String)varTypeCombo.getSelectedItem()).equalsIgnoreCase("TrendBO")) {
          // Leaving Multi-Source for a plain variable takes the selected row's groups and stores
          // its cell, adding an empty partner date when the entry is new.
          if (multiSourceTable.getRowCount() > 0) {
          if (multiSourceTable.isEditing()) //Stop the edit
            multiSourceTable.getCellEditor().stopCellEditing();
          int row = multiSourceTable.getSelectedRow();
          String currentDSName = (String) multiSourceTable.getValueAt(row,0);

          mExpressions = (ExpressionGroup)masterExpressions.get(currentDSName.trim());
          dExpressions = (ExpressionGroup)detailExpressions.get(currentDSName.trim());
          mDates=((ExpressionGroup)masterDates.get(currentDSName.trim()));
          dDates=((ExpressionGroup)detailDates.get(currentDSName.trim()));
          if (mDates == null) {
            mDates = new ExpressionGroup();
            masterDates.put(currentDSName.trim(), mDates);
          }
          if (dDates == null) {
            dDates = new ExpressionGroup();
            detailDates.put(currentDSName.trim(), dDates);
          }



            if(!detailCheck.isSelected()) {
              if (multiSourceTable.getValueAt(row, 1) != null && ( (String) multiSourceTable.getValueAt(row, 1)).trim().length() > 0) { //User entered an expression
                int index=mExpressions.getIndex();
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
          // Leaving Multi-Source for a trend variable stores the selected row's value and date
          // into its groups.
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
                  mDates.add(trimmedText(trendMultiSourceTable.getValueAt(row, 2)));
                  mDates.addPos( -1);

                }
                else {
                    mDates.setElement(trimmedText(trendMultiSourceTable.getValueAt(row, 2)));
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
                  dDates.add(trimmedText(trendMultiSourceTable.getValueAt(row, 2)));
                  dDates.addPos( -1);

                }
                else {
                    dDates.setElement(trimmedText(trendMultiSourceTable.getValueAt(row, 2)));
                }
              }
            }
          }
        }

      // For a single format the carried groups are stored under its name, and missing date groups
      // are created. Example: text typed before any source lives under the empty key and moves to
      // Orders when Orders is chosen.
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
        // An existing variable only gets empty groups for a source it had none for.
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


      // Any chosen source enables the detail box; a single format then narrows it to whether the
      // format has a detail record.
      if(ADUIUtil.isEmpty(currentDataSource)) {
        detailCheck.setEnabled(false);
      } else {
        //Change the enabled status of the detailCheck
        if(((String)scopeCombo.getSelectedItem()).equalsIgnoreCase("Customer")) {
          detailCheck.setEnabled(true);
        }else {
          detailCheck.setEnabled(true);
        }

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
            // Unless the trend cue card is showing, the editor is cleared and then shows the
            // current entry of the group matching the detail box.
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

          // Field list: master names, merged with detail names when the detail box is ticked.
          Object[] records = (Object[]) fieldMap.get(currentDataSource);

          fieldVect.addAll((Vector) records[0]);
          if (detailCheck.isSelected()) {
            fieldVect = getMasterDetailFields(fieldVect, (Vector) records[1]);
          }
        }

        else { //When the user is creating a multi-source expression

          if(((String)varTypeCombo.getSelectedItem()).equalsIgnoreCase("TrendBO")) {

              if (trendMultiSourceTable == null) {
                trendMultiSourceTable = createTrendMultiSourceTable(dataSources);
                trendMultiSourceTable.addMouseListener(new MultiSourceListener(DefVariableDialog.this, fieldMap));
                trendMultiSourceTable.addKeyListener(new MultiSourceKeyListener(DefVariableDialog.this, fieldMap));

                trendMultiSourceTable.changeSelection(0, 1, false, false);
              }

              expressionEditor.setInsertComponent(trendMultiSourceTable);


            //make sure every data source in the table has expression and date groups
            for (int i = 0; i < trendMultiSourceTable.getRowCount(); i++) {
                String name = ( (String) trendMultiSourceTable.getValueAt(i, 0)).trim();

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
        // Hands the editor the field list built above.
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

  /**
   * Asks for confirmation when the box is ticked. Yes, option 0, locks the data source and editor,
   * since the key has no load statements; no unticks it. Unticking unlocks them.
   */
  class PrimaryKeyListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      String mesg;
      if (DefVariableDialog.this.primaryKeyCheck.isSelected())
      {
        mesg = ADUIUtil.getMessageString("changePrimaryKey");
        int option = JOptionPane.showConfirmDialog(DefVariableDialog.this, mesg, "", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

        if (option == 0) {
          DefVariableDialog.this.primaryKeyCheck.setSelected(true);
          DefVariableDialog.this.dataSourceLabel.setEnabled(false);
          DefVariableDialog.this.dataSourceCombo.setEnabled(false);
          DefVariableDialog.this.expressionEditor.setEnabled(false);
        }
        else {
          DefVariableDialog.this.primaryKeyCheck.setSelected(false);
        }
      } else {
        DefVariableDialog.this.dataSourceLabel.setEnabled(true);
        DefVariableDialog.this.dataSourceCombo.setEnabled(true);
        DefVariableDialog.this.expressionEditor.setEnabled(true);
      }
    }
  }

  /**
   * Toggles between master and detail statements: rebuilds the field list, records the flag in
   * details, stores what is shown into the mode being left, and shows the current entry of the
   * mode entered, relabelling the list.
   */
  class DetailXactionListener
    implements ActionListener
  {
    private HashMap fieldMap;
    private Vector fieldVect = new Vector();

    public DetailXactionListener(HashMap fieldMap) { this.fieldMap = fieldMap; }

    public void actionPerformed(ActionEvent event)
    {
      // Nothing happens until a data source is chosen.
      if (!(ADUIUtil.isEmpty(DefVariableDialog.this.currentDataSource))) {
        this.fieldVect.clear();
        if (!(DefVariableDialog.this.currentDataSource.equalsIgnoreCase("Multi-Source"))) {
          Object[] record = (Object[])this.fieldMap.get(DefVariableDialog.this.currentDataSource);

          this.fieldVect.addAll((Vector)record[0]);
          if (((JCheckBox)event.getSource()).isSelected()) {
            this.fieldVect = DefVariableDialog.this.getMasterDetailFields(this.fieldVect, (Vector)record[1]);
          }
          int row;
          // The flag is recorded only when the relevant multi-source table has a selected row.
          if (DefVariableDialog.this.getType_2().equalsIgnoreCase("TrendBO")) {
            row = DefVariableDialog.this.trendMultiSourceTable.getSelectedRow();
          }
          else {
            row = DefVariableDialog.this.multiSourceTable.getSelectedRow();
          }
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

        if (DefVariableDialog.this.currentDataSource.equalsIgnoreCase("Multi-Source")) {
          if (DefVariableDialog.this.getType_2().equalsIgnoreCase("TrendBO")) {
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

              // Box just ticked, so the row's cells belonged to master: they are written back into
              // the master slots or as new first entries.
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

              // Then the detail entry, or blanks, is shown and the list relabelled for the detail
              // group.
              if (detailEI != -1) {
                DefVariableDialog.this.trendMultiSourceTable.setValueAt((String)detailE.elementAt(detailEI), row, 1);

                DefVariableDialog.this.lists.removeAllElements();
                for (int i = 1; i <= detailE.size(); i++) {
                  DefVariableDialog.this.lists.addElement(new StringBuffer().append("Expression ").append(i).toString());
                }

                DefVariableDialog.this.expressionList.setSelectedIndex(detailEI);
              } else {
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

              // Box just unticked: the row's cells belonged to detail and are stored there before
              // master is shown.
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
          if (DefVariableDialog.this.detailCheck.isSelected()) {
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
          // Single plain format: the editor text goes into master, then the detail entry is shown.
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

          // Box unticked: the editor text goes into detail, then the master entry is shown.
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

        // A fresh listener is attached and stored so the next detach finds it.
        DefVariableDialog.this.itemListener = new MyItemListener();
        DefVariableDialog.this.expressionList.addItemListener(DefVariableDialog.this.itemListener);
      }
    }
  }

    // end class ExpressionGroup {
    class MyItemListener implements ItemListener {
        /**
         * Saves the edited expression of the current data source and shows the one
         * selected in the expression list.
         */
        public void itemStateChanged(ItemEvent e) {
            // updating is set while OK saves and loading until the constructors finish, so list
            // changes made by code then do not move entries.
            if (updating || loading) {
                return;
            }

            // Only SELECTED events are handled, so the DESELECTED event a selection change also
            // sends is ignored.
            if ((e.getID() == ItemEvent.ITEM_STATE_CHANGED) && (e.getStateChange() == ItemEvent.SELECTED)) {
                if (!currentDataSource.equalsIgnoreCase("Multi-Source")) {
                    Vector masterE;
                    Vector detailE;
                    int masterEI;
                    int detailEI;

                    if (getType_2().equalsIgnoreCase("TrendBO")) {
                        Vector masterD;
                        Vector detailD;
                        int masterDI;
                        int detailDI;

                        if (trendTable.isEditing()) {
                            trendTable.getCellEditor().stopCellEditing();
                        }

                        masterE = ((ExpressionGroup) masterExpressions.get(currentDataSource)).getExps();
                        masterD = ((ExpressionGroup) masterDates.get(currentDataSource)).getExps();
                        detailE = ((ExpressionGroup) detailExpressions.get(currentDataSource)).getExps();
                        detailD = ((ExpressionGroup) detailDates.get(currentDataSource)).getExps();
                        masterEI = ((ExpressionGroup) masterExpressions.get(currentDataSource)).getIndex();
                        masterDI = ((ExpressionGroup) masterDates.get(currentDataSource)).getIndex();
                        detailEI = ((ExpressionGroup) detailExpressions.get(currentDataSource)).getIndex();
                        detailDI = ((ExpressionGroup) detailDates.get(currentDataSource)).getIndex();

                        // Stores the shown value and date into the slots at the old index, then
                        // moves both indexes to the list selection and shows that entry. Example:
                        // with entry 0 shown and Expression 3 selected, entry 0 is saved and entry
                        // 2 displayed.
                        if (detailCheck.isSelected()) {
                            if (detailEI != -1) {
                                detailE.setElementAt(trendTable.getValueAt(0, 0), detailEI);
                            }

                            if (detailDI != -1) {
                                detailD.setElementAt(trendTable.getValueAt(0, 1), detailDI);
                            }

                            ((ExpressionGroup) detailExpressions.get(currentDataSource)).setIndex(expressionList
                                    .getSelectedIndex());
                            ((ExpressionGroup) detailDates.get(currentDataSource)).setIndex(expressionList
                                    .getSelectedIndex());
                            trendTable.setValueAt((String) detailE.elementAt(expressionList.getSelectedIndex()), 0, 0);
                            trendTable.setValueAt((String) detailD.elementAt(expressionList.getSelectedIndex()), 0, 1);
                        }    // end if
                        else {
                            if (masterEI != -1) {
                                masterE.setElementAt(trendTable.getValueAt(0, 0), masterEI);
                            }

                            if (masterDI != -1) {
                                masterD.setElementAt(trendTable.getValueAt(0, 1), masterDI);
                            }

                            ((ExpressionGroup) masterExpressions.get(currentDataSource)).setIndex(expressionList
                                    .getSelectedIndex());
                            ((ExpressionGroup) masterDates.get(currentDataSource)).setIndex(expressionList
                                    .getSelectedIndex());
                            trendTable.setValueAt((String) masterE.elementAt(expressionList.getSelectedIndex()), 0, 0);
                            trendTable.setValueAt((String) masterD.elementAt(expressionList.getSelectedIndex()), 0, 1);
                        }    // end else
                    }    // end if
                    else {
                        masterE = ((ExpressionGroup) masterExpressions.get(currentDataSource)).getExps();
                        detailE = ((ExpressionGroup) detailExpressions.get(currentDataSource)).getExps();
                        masterEI = ((ExpressionGroup) masterExpressions.get(currentDataSource)).getIndex();
                        detailEI = ((ExpressionGroup) detailExpressions.get(currentDataSource)).getIndex();

                        if (detailCheck.isSelected()) {
                            if (detailEI != -1) {
                                detailE.setElementAt(expressionEditor.getExpression(), detailEI);
                            }

                            ((ExpressionGroup) detailExpressions.get(currentDataSource)).setIndex(expressionList
                                    .getSelectedIndex());
                            expressionEditor.setExpression((String) detailE.elementAt(expressionList.getSelectedIndex()));
                        }    // end if
                        else {
                            if (masterEI != -1) {
                                masterE.setElementAt(expressionEditor.getExpression(), masterEI);
                            }

                            ((ExpressionGroup) masterExpressions.get(currentDataSource)).setIndex(expressionList
                                    .getSelectedIndex());
                            expressionEditor.setExpression((String) masterE.elementAt(expressionList.getSelectedIndex()));
                        }    // end else
                    }    // end else
                }        // end if
                else {
                    int row;
                    String currentDSName;

                    if (getType_2().equalsIgnoreCase("TrendBO")) {
                        Vector masterE;
                        Vector detailE;
                        Vector masterD;
                        Vector detailD;
                        int masterEI;
                        int detailEI;
                        int masterDI;
                        int detailDI;

                        if (trendMultiSourceTable.isEditing()) {
                            trendMultiSourceTable.getCellEditor().stopCellEditing();
                        }

                        row = trendMultiSourceTable.getSelectedRow();

                        // Nothing is done without a selected row whose value cell is editable.
                        if ((row < 0) || !trendMultiSourceTable.isCellEditable(row, 1)) {
                            return;
                        }

                        currentDSName = (String) trendMultiSourceTable.getValueAt(row, 0);
                        masterE = ((ExpressionGroup) masterExpressions.get(currentDSName)).getExps();
                        detailE = ((ExpressionGroup) detailExpressions.get(currentDSName)).getExps();
                        masterD = ((ExpressionGroup) masterDates.get(currentDSName)).getExps();
                        detailD = ((ExpressionGroup) detailDates.get(currentDSName)).getExps();
                        masterEI = ((ExpressionGroup) masterExpressions.get(currentDSName)).getIndex();
                        detailEI = ((ExpressionGroup) detailExpressions.get(currentDSName)).getIndex();
                        masterDI = ((ExpressionGroup) masterDates.get(currentDSName)).getIndex();
                        detailDI = ((ExpressionGroup) detailDates.get(currentDSName)).getIndex();

                        if (detailCheck.isSelected()) {
                            if (detailEI != -1) {
                                detailE.setElementAt((String) trendMultiSourceTable.getValueAt(row, 1), detailEI);
                            }    // end if

                            ((ExpressionGroup) detailExpressions.get(currentDSName)).setIndex(expressionList
                                    .getSelectedIndex());
                            trendMultiSourceTable.setValueAt((String) detailE.elementAt(expressionList
                                .getSelectedIndex()), row, 1);

                            if (detailDI != -1) {
                                detailD.setElementAt((String) trendMultiSourceTable.getValueAt(row, 2), detailDI);
                            }    // end if

                            ((ExpressionGroup) detailDates.get(currentDSName)).setIndex(expressionList
                                    .getSelectedIndex());
                            trendMultiSourceTable.setValueAt((String) detailD.elementAt(expressionList
                                .getSelectedIndex()), row, 2);
                        }    // end if
                        else {
                            if (masterEI != -1) {
                                masterE.setElementAt((String) trendMultiSourceTable.getValueAt(row, 1), masterEI);
                            }    // end if

                            ((ExpressionGroup) masterExpressions.get(currentDSName)).setIndex(expressionList
                                    .getSelectedIndex());
                            trendMultiSourceTable.setValueAt((String) masterE.elementAt(expressionList
                                .getSelectedIndex()), row, 1);

                            if (masterDI != -1) {
                                masterD.setElementAt((String) trendMultiSourceTable.getValueAt(row, 2), masterDI);
                            }    // end if

                            ((ExpressionGroup) masterDates.get(currentDSName)).setIndex(expressionList
                                    .getSelectedIndex());
                            trendMultiSourceTable.setValueAt((String) masterD.elementAt(expressionList
                                .getSelectedIndex()), row, 2);
                        }    // end else
                    }        // end if
                    else {
                        Vector masterE;
                        Vector detailE;
                        int masterEI;
                        int detailEI;

                        if (multiSourceTable.isEditing()) {
                            multiSourceTable.getCellEditor().stopCellEditing();
                        }

                        row = multiSourceTable.getSelectedRow();

                        if ((row < 0) || !multiSourceTable.isCellEditable(row, 1)) {
                            return;
                        }

                        currentDSName = (String) multiSourceTable.getValueAt(row, 0);
                        masterE = ((ExpressionGroup) masterExpressions.get(currentDSName)).getExps();
                        detailE = ((ExpressionGroup) detailExpressions.get(currentDSName)).getExps();
                        masterEI = ((ExpressionGroup) masterExpressions.get(currentDSName)).getIndex();
                        detailEI = ((ExpressionGroup) detailExpressions.get(currentDSName)).getIndex();

                        if (detailCheck.isSelected()) {
                            if (detailEI != -1) {
                                detailE.setElementAt((String) multiSourceTable.getValueAt(row, 1), detailEI);
                            }    // end if

                            ((ExpressionGroup) detailExpressions.get(currentDSName)).setIndex(expressionList
                                    .getSelectedIndex());
                            multiSourceTable.setValueAt((String) detailE.elementAt(expressionList.getSelectedIndex()),
                                                        row, 1);
                        }    // end if
                        else {
                            if (masterEI != -1) {
                                masterE.setElementAt((String) multiSourceTable.getValueAt(row, 1), masterEI);
                            }    // end if

                            ((ExpressionGroup) masterExpressions.get(currentDSName)).setIndex(expressionList
                                    .getSelectedIndex());
                            multiSourceTable.setValueAt((String) masterE.elementAt(expressionList.getSelectedIndex()),
                                                        row, 1);
                        }    // end else
                    }        // end else
                }            // end else
            }                // end if
        }
    }

    /**
     * Handles help, OK, Cancel and the add and remove expression buttons.
     */
    class MyActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (helpButton == e.getSource()) {
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("VARIABLE_TOPIC"), DefVariableDialog.this);
            } else if(okButton == e.getSource()) {
                // updating silences MyItemListener while the save may change the list; it is
                // cleared again only on failure, since success hides the dialog.
                updating = true;
                if(!updateVariable()) {
                    updating = false;
                    return;
                }
                closeDialog();
                setVisible(false);
            } else if(cancelButton == e.getSource()) {
                closeDialog();
                setVisible(false);
            } else if(addExpButton == e.getSource()) {
                    // Add stores what is shown into the current slot, appends a blank entry with
                    // position -1, makes it current and selects its label, then blanks the
                    // display. Example: two entries become three, labelled Expression 3, at index
                    // 2.
                    if(!currentDataSource.equalsIgnoreCase("Multi-Source")) {
                        if(getType_2().equalsIgnoreCase("TrendBO")){
                            if(trendTable.isEditing()) {
                                trendTable.getCellEditor().stopCellEditing();
                            }                     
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
                                if(detailEI!=-1)detailE.setElementAt(trendTable.getValueAt(0,0),detailEI); 
                                if(detailDI!=-1)detailD.setElementAt(trendTable.getValueAt(0,1),detailDI);                                                                        
                                detailE.add("");
                                detailD.add("");
                                detailEP.add(new Integer(-1));
                                detailDP.add(new Integer(-1));
                                ((ExpressionGroup)detailExpressions.get(currentDataSource)).setIndex(detailE.size()-1);
                                ((ExpressionGroup)detailDates.get(currentDataSource)).setIndex(detailD.size()-1);
                                lists.addElement("Expression "+detailE.size());
                                expressionList.setSelectedIndex(detailE.size()-1);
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
                                // For a plain single format with an empty group, non-blank editor
                                // text is first kept as entry 1, so the blank entry becomes entry
                                // 2. Example: editor text x gives entries x and blank.
                                if(detailEI!=-1)detailE.setElementAt(expressionEditor.getExpression(),detailEI); else if(!ADUIUtil.isEmpty(expressionEditor.getExpression())){detailE.add(expressionEditor.getExpression());detailEP.add(new Integer(-1));lists.addElement("Expression 1");}
                                detailE.add("");
                                detailEP.add(new Integer(-1));
                                ((ExpressionGroup)detailExpressions.get(currentDataSource)).setIndex(detailE.size()-1);                           
                                lists.addElement("Expression "+detailE.size());
                                expressionList.setSelectedIndex(detailE.size()-1);
                                expressionList.invalidate();
                                expressionList.validate();
                            } else {
                                if(masterEI!=-1)masterE.setElementAt(expressionEditor.getExpression(),masterEI); else if(!ADUIUtil.isEmpty(expressionEditor.getExpression())){masterE.add(expressionEditor.getExpression());masterEP.add(new Integer(-1));lists.addElement("Expression 1");}
                                masterE.add("");
                                masterEP.add(new Integer(-1));
                                ((ExpressionGroup)masterExpressions.get(currentDataSource)).setIndex(masterE.size()-1);                           
                                lists.addElement("Expression "+masterE.size());
                                expressionList.setSelectedIndex(masterE.size()-1);
                                expressionList.invalidate();
                                expressionList.validate();
                            }
                            expressionEditor.setExpression("");
                        }
                    } else {
                        // Multi-Source: the selected row's cells are stored into its groups before
                        // the blank entry is appended and the row cleared.
                        if(getType_2().equalsIgnoreCase("TrendBO")){
                            if(trendMultiSourceTable.isEditing()) {
                                trendMultiSourceTable.getCellEditor().stopCellEditing();
                            }  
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
                            multiSourceTable.setValueAt("",row,1);
                        }
                    }    
            } else if(removeExpButton == e.getSource()) {
                // Remove asks first, with No as the default button.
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
                // Index 1 of options is the "No" button, which is also the default choice. Only
                // index 0, the "Yes" button, carries on with the removal.
                if(option!=0) return;
                
                // Detached so relabelling and selecting below do not run MyItemListener.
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
                                detailE.removeElementAt(detailEI);
                                detailEP.removeElementAt(detailEI);
                            }
                            if(detailDI!=-1){
                                detailD.removeElementAt(detailDI);
                                detailDP.removeElementAt(detailDI);
                            }
                            lists.removeAllElements();
                            for(int i=1;i<=detailE.size();i++) {
                                lists.addElement("Expression "+i);
                            }
                            // Picks the neighbour: removing the last entry makes the previous one
                            // current, otherwise the same index now holds the following entry.
                            // Example: from a, b, c removing index 2 shows b at index 1, and
                            // removing index 0 shows b at index 0. An emptied group goes back to
                            // -1 and a blank display.
                            if(detailE.size()>0) {
                                if(detailEI==detailE.size()) {
                                    ((ExpressionGroup)detailExpressions.get(currentDataSource)).setIndex(detailEI-1);
                                    expressionList.setSelectedIndex(detailEI-1);
                                    trendTable.setValueAt(detailE.elementAt(detailEI-1),0,0);
                                    trendTable.setValueAt(detailD.elementAt(detailDI-1),0,1);
                                } else {
                                    expressionList.setSelectedIndex(detailEI);
                                    trendTable.setValueAt(detailE.elementAt(detailEI),0,0);
                                    trendTable.setValueAt(detailD.elementAt(detailDI),0,1);
                                }
                            } else {
                                ((ExpressionGroup)detailExpressions.get(currentDataSource)).setIndex(-1);
                                trendTable.setValueAt("",0,0); 
                                trendTable.setValueAt("",0,1);
                            }
                            // The date index is adjusted on its own by the same rule.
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
                                if(trendMultiSourceTable.isEditing()) {
                                    trendMultiSourceTable.getCellEditor().stopCellEditing();
                                }
                                trendMultiSourceTable.setValueAt("",row,1);  
                            }
                            if(detailD.size()>0) {
                                if(detailDI==detailD.size()) {
                                    ((ExpressionGroup)detailDates.get(currentDSName)).setIndex(detailDI-1);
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
                // A fresh listener is attached and stored so the next detach finds it.
                itemListener = new MyItemListener();
                expressionList.addItemListener(itemListener);
            }
        }
    }
}
