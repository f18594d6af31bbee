/*
 * A dialog that edits one data source: its name, its scope, a master and a detail field table, and
 * the primary and date key fields. The two constructors build both tables, either seeded with
 * defaults or loaded from an existing TransactionMessageFormat, then call init to lay out widgets
 * and attach listeners, and finally fill the key combos from master table rows. Table edits go
 * through TableListener into resetKeyCombo, and key choices go through KeyComboListener into the
 * required column. On OK, inputs are validated against the shared ApplicationBuilder conflict
 * list, updateDataSource writes the tables into the data model, and any failure calls
 * ADUIUtil.restoreApplication. init installs a global focus manager that closeDialog puts back, so
 * every close path goes through closeDialog.
 */
package com.brirelio.adui;

import com.brirelio.adc.ADCConflictHandler;
import com.brirelio.adc.ADCException;
import com.brirelio.adc.ADCFormatter;
import com.brirelio.adc.ADCIgnoreConflictHandler;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.FieldDefinition;
import com.brirelio.adc.datamodel.FieldDefinitionManager;
import com.brirelio.adc.datamodel.StringFieldDefinition;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TransactionMessageFormatManager;
import com.brirelio.adc.datamodel.TransactionRecordDefinition;
import com.brirelio.adc.datamodel.TxOperationTypes;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultFocusManager;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public class DefDataSourceDialog extends JDialog {

    /**
     * Column indices shared by the table model, the renderer, the listeners and the focus manager;
     * every table built by initJTable uses this order: name, type, length, required.
     */
    private static int nameColumn = 0;
    private static int typeColumn = 1;
    private static int lengthColumn = 2;
    private static int reqColumn = 3;

    /**
     * Preferred column widths in pixels, applied in initJTable.
     */
    private static int nameWidth = 250;
    private static int typeWidth = 75;
    private static int lengthWidth = 75;
    private static int reqWidth = 25;

    /**
     * Set to true only at the end of a fully successful OK; callers read it through hasChanged().
     */
    private boolean hasChanged = false;
    /**
     * True only when built by the new-data-source constructor; updateDataSource uses it to choose
     * between creating a format and looking up oldDsName.
     */
    private boolean isNewDataSource = false;

    private Application app;

    private CardLayout tables;

    private JTextField nameField;
    private JComboBox scopeCombo;

    private JLabel primaryKeyLabel;
    private JComboBox primaryKeyCombo;
    private JComboBox dateKeyCombo;

    private JRadioButton masterRadio;
    private JRadioButton detailRadio;

    private JButton addButton;
    private JButton deleteButton;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;

    private JPanel tablePanel;
    private JTable masterTable;
    private JTable detailTable;
    /**
     * The table whose card is currently shown. Add, delete, cell editability, the click listener
     * and the focus manager all act on it, so MasterDetailListener switches it together with the
     * card.
     */
    private JTable activeTable;

    /**
     * Name the data source had when the dialog opened, or null for a new one; used to find the
     * existing format and to detect a rename.
     */
    private String oldDsName;
    /**
     * Current key field names. In the master table the required cell of these rows cannot be
     * toggled, and KeyComboListener uses them to clear the old key's required flag when a key
     * selection moves.
     */
    private String primaryKeyName;
    private String dateKeyName;

    /**
     * Builds the dialog for a new data source. createMasterTable(null) seeds one String row named
     * PrimaryKey and one DateTime row named DateKey, and sets primaryKeyName and dateKeyName to
     * match, before init runs.
     */
    public DefDataSourceDialog(Frame owner, boolean modal, Application app) {
	super(owner, ADUIUtil.getMessageString("defDataSourceTitle"), modal);
	this.app = app;
	DataModel dataModel = app.getDataModel();
	TransactionMessageFormatManager xactionMesgManager = dataModel.getTransactionMessageFormatManager();
	masterTable = createMasterTable(null);
	detailTable = createDetailTable(null);
	init();
	isNewDataSource = true;
	oldDsName = null;
	resetKeyCombo(primaryKeyCombo, masterTable, "String");
	// After resetKeyCombo, index 0 is the empty entry and index 1 is the only matching seeded row,
	// so this selects PrimaryKey; the selection runs KeyComboListener, which marks that row
	// required.
	primaryKeyCombo.setSelectedIndex(1);
	resetKeyCombo(dateKeyCombo, masterTable, "DateTime");
	dateKeyCombo.setSelectedIndex(1);
    }

    /**
     * Builds the dialog for an existing data source looked up by name; isNewDataSource stays
     * false. Any RuntimeException during loading is shown in an error box instead of propagating,
     * so the constructor still returns.
     */
    public DefDataSourceDialog(Frame owner, boolean modal, Application app, String dataSourceName) {
	super(owner, ADUIUtil.getMessageString("defDataSourceTitle"), modal);
	this.app = app;
	try {
	    DataModel dataModel = app.getDataModel();
	    TransactionMessageFormatManager xactionMesgManager = dataModel.getTransactionMessageFormatManager();
	    TransactionMessageFormat xactionMesg = xactionMesgManager.findTransactionMessageFormatByName(dataSourceName);
	    masterTable = createMasterTable(xactionMesg);
	    detailTable = createDetailTable(xactionMesg);
	    init();
	    oldDsName = dataSourceName;
	    resetKeyCombo(primaryKeyCombo, masterTable, "String");
	    resetKeyCombo(dateKeyCombo, masterTable, "DateTime");
	    // The key name is stored before the combo is set, so KeyComboListener sees the selection
	    // as unchanged and only marks that row required instead of clearing a previous key.
	    primaryKeyName  = xactionMesg.getPrimaryKeyFieldName();
	    primaryKeyCombo.setSelectedItem(primaryKeyName);
	    dateKeyName = xactionMesg.getTxDateTimeFieldName();
	    dateKeyCombo.setSelectedItem(dateKeyName);
	} catch (RuntimeException e) {
	    ADUIUtil.showErrorMessage(this, e.toString());
	}
    }

    /**
     * Overrides Component.getName to return the trimmed text of the name field; updateDataSource
     * and OkListener use it as the data source name.
     */
    public String getName() {
	return nameField.getText().trim();
    }

    public void setName(String name) {
	nameField.setText(name);
    }

    /**
     * Returns null when the scope combo has no selection.
     */
    public String getScope() {
	return (String) scopeCombo.getSelectedItem();

    }

    public void setScope(String scope) {
	scopeCombo.setSelectedItem(scope);
    }
    
    public boolean hasChanged() {
	return hasChanged;
    }

    /**
     * Lays out the dialog and attaches all listeners. Expects masterTable and detailTable to exist
     * already, because it wraps them in scroll panes. One GridBagConstraints object is reused, so
     * every field set for one component carries over to later ones until it is set again.
     */
    private void init() {

	setResizable(false);

	Container content = getContentPane();
	content.setLayout(new BorderLayout());

	JPanel mainPanel = new JPanel();
	mainPanel.setBorder(new EmptyBorder(6, 6, 6, 6));

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints cons = new GridBagConstraints();
	mainPanel.setLayout(gridbag);

	cons.anchor = GridBagConstraints.WEST;
	cons.fill = GridBagConstraints.NONE;
	cons.gridx = 0;
	cons.gridy = 0;
	cons.gridwidth = 1;

	// Left hand side: Name of data source
	JPanel namePanel = new JPanel();
	JLabel nameLabel = new JLabel(ADUIUtil.getMessageString("nameLabel"));
	nameField = new JTextField();
	nameField.setPreferredSize(new Dimension(250, 25));
	nameField.setMinimumSize(new Dimension(150, 25));
	namePanel.add(nameLabel);
	namePanel.add(nameField);
	gridbag.setConstraints(namePanel, cons);
	mainPanel.add(namePanel);

	// Right hand side: Scope of options
	cons.gridx = 2;
	JPanel scopePanel = new JPanel();
	JLabel scopeLabel = new JLabel(ADUIUtil.getMessageString("scopeLabel"));
	Vector scopes = ADUIUtil.getDataStrings("dataSourceScopes");
	scopeCombo = new JComboBox(scopes);
	scopePanel.add(scopeLabel);
	scopePanel.add(scopeCombo);
	gridbag.setConstraints(scopePanel, cons);
	mainPanel.add(scopePanel);

	cons.gridx = 0;
	cons.gridy = 1;
	JLabel tableTitle = new JLabel(ADUIUtil.getMessageString("defDataSourceTableTitle"));
	tableTitle.setFont(new Font("Dialog", Font.BOLD, 16));
	gridbag.setConstraints(tableTitle, cons);
	mainPanel.add(tableTitle);

	// JScrollPane tables
	cons.gridx = 0;
	cons.gridy = 2;
	cons.gridwidth = 3;

	cons.fill = GridBagConstraints.HORIZONTAL;
	// This local panel holds both scroll panes as cards and is handed to MasterDetailListener,
	// which flips between them.
	JPanel tablePanel = new JPanel();

	// Use cardlayout for dynamically changing table
	tables = new CardLayout();
	tablePanel.setLayout(tables);
	tablePanel.setPreferredSize(new Dimension(500, 300));
	tablePanel.setMinimumSize(new Dimension(400, 200));

	JScrollPane masterScrollPane = new JScrollPane(masterTable);
	JScrollPane detailScrollPane = new JScrollPane(detailTable);

	// The card names "master" and "detail" must match the names MasterDetailListener passes to
	// show.
	tablePanel.add(masterScrollPane, "master");
	tablePanel.add(detailScrollPane, "detail");

	gridbag.setConstraints(tablePanel, cons);
	mainPanel.add(tablePanel);

	// Table display options
	cons.fill = GridBagConstraints.NONE;
	cons.gridx = 1;
	cons.gridy = 3;
	cons.gridwidth = 1;

	JPanel showPanel = new JPanel();
	JLabel showLabel = new JLabel(ADUIUtil.getMessageString("showLabel"));
	ButtonGroup showGroup = new ButtonGroup();
	masterRadio = new JRadioButton(ADUIUtil.getMessageString("masterLabel"), true);
	showGroup.add(masterRadio);
	detailRadio = new JRadioButton(ADUIUtil.getMessageString("detailLabel"));
	showGroup.add(detailRadio);
	showPanel.add(showLabel);
	showPanel.add(masterRadio);
	showPanel.add(detailRadio);
	gridbag.setConstraints(showPanel, cons);
	mainPanel.add(showPanel);

	cons.gridx = 0;
	cons.gridy = 4;
	JPanel primaryPanel = new JPanel();
	primaryKeyLabel = new JLabel(ADUIUtil.getMessageString("primaryKeyLabel"));
	primaryKeyCombo = new JComboBox();
	primaryKeyCombo.setPreferredSize(new Dimension(250, 25));
	primaryKeyCombo.setMinimumSize(new Dimension(150, 25));
	primaryPanel.add(primaryKeyLabel);
	primaryPanel.add(primaryKeyCombo);
	gridbag.setConstraints(primaryPanel, cons);
	mainPanel.add(primaryPanel);

	cons.gridx = 2;
	JPanel datePanel = new JPanel();
	JLabel dateKeyLabel = new JLabel(ADUIUtil.getMessageString("dateKeyLabel"));
	dateKeyCombo = new JComboBox();
	dateKeyCombo.setPreferredSize(new Dimension(250, 25));
	dateKeyCombo.setMinimumSize(new Dimension(150, 25));
	datePanel.add(dateKeyLabel);
	datePanel.add(dateKeyCombo);
	gridbag.setConstraints(datePanel, cons);
	mainPanel.add(datePanel);

	// The master card is shown first, matching masterRadio's initial selected state. ScopeListener
	// is attached later, so selecting "update" here does not yet change the primary key widgets.
	activeTable = masterTable;
	scopeCombo.setSelectedItem("update");

	// ButtonPanel
	JPanel buttonPanel = new JPanel();
	buttonPanel.setBorder(new EmptyBorder(3, 3, 3, 3));
	buttonPanel.setLayout(gridbag);

	cons.fill = GridBagConstraints.NONE;
	cons.gridx = 2;
	cons.gridy = 0;
	cons.weightx = 2;

	cons.anchor = GridBagConstraints.EAST;
	// The help icon is loaded as a resource relative to this class.
	helpButton = new JButton(new ImageIcon(getClass().getResource("Images/helpIcon.gif")));
	helpButton.setPreferredSize(new Dimension(30, 30));
	gridbag.setConstraints(helpButton, cons);
	buttonPanel.add(helpButton);

	JPanel button1Panel = new JPanel();

	addButton = new JButton(ADUIUtil.getMessageString("addButton"));
	button1Panel.add(addButton);

	deleteButton = new JButton(ADUIUtil.getMessageString("deleteButton"));
	button1Panel.add(deleteButton);

	okButton = new JButton(ADUIUtil.getMessageString("okButton"));
	button1Panel.add(okButton);

	cancelButton = new JButton(ADUIUtil.getMessageString("cancelButton"));
	button1Panel.add(cancelButton);

	cons.gridx = 1;
	cons.weightx = 2;
	cons.anchor = GridBagConstraints.EAST;

	gridbag.setConstraints(button1Panel, cons);
	buttonPanel.add(button1Panel);

	content.add(mainPanel, BorderLayout.CENTER);
	content.add(buttonPanel, BorderLayout.SOUTH);

	// Done building GUI, now add listeners.
	MasterDetailListener mdListener = new MasterDetailListener(tablePanel);
	masterRadio.addActionListener(mdListener);
	detailRadio.addActionListener(mdListener);

	scopeCombo.addActionListener(new ScopeListener());

	KeyComboListener comboListener = new KeyComboListener();
	primaryKeyCombo.addActionListener(comboListener);
	dateKeyCombo.addActionListener(comboListener);

	addButton.addActionListener(new AddListener());
	deleteButton.addActionListener(new DeleteListener());
	okButton.addActionListener(new OkListener());
	cancelButton.addActionListener(new CancelListener());

	// Replaces the global focus manager so Tab inside a table opens the type editor; closeDialog
	// reinstalls a DefaultFocusManager.
	FocusManager.setCurrentManager(new MyFocusManager(this));

	helpButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		ADUI.displayHelpTopic(ADUIUtil.getMessageString("DATA_SOURCE_TOPIC"), DefDataSourceDialog.this);
	    }
	});

	addWindowListener(new WindowAdapter() {
	    // Closing from the window frame also goes through closeDialog, so the focus manager and
	    // the conflict list are reset.
	    public void windowClosing(WindowEvent we) {
		closeDialog();
	    }
	});

	// Escape is handled by both a key listener on the dialog and a root pane action, so it closes
	// the dialog whichever component has focus.
	addKeyListener(new KeyAdapter() {
	    public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
		    closeDialog();
		    setVisible(false);
		}
	    }
	});
	getRootPane().registerKeyboardAction(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		closeDialog();
		setVisible(false);
	    }
	}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Builds the master table. With a format, its master record's fields are loaded, or the table
     * is left empty when there is no master record. Without one, the two default key rows are
     * added; the DateTime row has a null length, since only String rows use it.
     */
    private JTable createMasterTable(TransactionMessageFormat xactionMesg) {

	JTable table = initJTable();
	DefaultTableModel tableModel = (DefaultTableModel)table.getModel();
	tableModel.addTableModelListener(new TableListener());
	table.addMouseListener(new TableCellListener(this));
	
	if (xactionMesg != null) {
	    TransactionRecordDefinition masterRecord = xactionMesg.getMasterRecordDefinition();
	    if (masterRecord == null ) return table;
	    FieldDefinitionManager fieldManager = masterRecord.getFieldDefinitionManager();
	    loadFields(tableModel, fieldManager);
	} else {
	    primaryKeyName = "PrimaryKey";
	    dateKeyName = "DateKey";
	    Vector vect = new Vector();
	    vect.add(primaryKeyName);
	    vect.add("String");
	    vect.add("32");
	    vect.add(new Boolean(true));
	    tableModel.addRow(vect);
	    vect = new Vector();
	    vect.add(dateKeyName);
	    vect.add("DateTime");
	    vect.add(null);
	    vect.add(new Boolean(true));
	    tableModel.addRow(vect);
	}
	    
	return table;
    }

    /**
     * Builds the detail table the same way, but it starts empty for a new data source, and its
     * listener never rebuilds the key combos, which draw only on master rows.
     */
    private JTable createDetailTable(TransactionMessageFormat xactionMesg) {
	JTable table = initJTable();
	
	DefaultTableModel tableModel = (DefaultTableModel)table.getModel();
	tableModel.addTableModelListener(new DetailTableListener());
	table.addMouseListener(new TableCellListener(this));
	
	if (xactionMesg != null) {
	    TransactionRecordDefinition detailRecord = xactionMesg.getDetailRecordDefinition();
	    if (detailRecord == null) return table;
	    FieldDefinitionManager fieldManager = detailRecord.getFieldDefinitionManager();
	    loadFields(tableModel, fieldManager);
	}
	
	return table;
    }

    /**
     * Creates an empty table on a MyDefaultTableModel with headers from the resource strings. The
     * column model is customised after setModel because setting a new model regenerates the
     * columns. The type column is edited through a combo of the "fieldTypes" strings, and the
     * length column gets DisableRenderer.
     */
    private JTable initJTable() {
	Vector headers = ADUIUtil.getDataStrings("defFieldTableHeaders", false);
	JComboBox typeCombo = new JComboBox(ADUIUtil.getDataStrings("fieldTypes"));
	DefaultTableModel tableModel = new MyDefaultTableModel(this, new Vector(), headers);
	JTable table = new JTable(0, headers.size());
	table.getTableHeader().setReorderingAllowed(false);  // cannot reorder columns
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	table.setModel(tableModel);

	TableColumnModel columnModel = table.getColumnModel();
	columnModel.getColumn(typeColumn).setCellEditor(new DefaultCellEditor(typeCombo));
	
	columnModel.getColumn(lengthColumn).setCellRenderer(new DisableRenderer(this));
	columnModel.getColumn(nameColumn).setPreferredWidth(nameWidth);
	columnModel.getColumn(typeColumn).setPreferredWidth(typeWidth);
	columnModel.getColumn(lengthColumn).setPreferredWidth(lengthWidth);
	columnModel.getColumn(reqColumn).setPreferredWidth(reqWidth);
	
	return table;
    }

    /**
     * Adds one row per field name: name, type, max length as text for String fields and "" for
     * other types, and required as the inverse of optional. For example, a non-optional String
     * field with max length 40 gives [name, "String", "40", true]. A field whose lookup throws is
     * reported and skipped.
     */
    private void loadFields(DefaultTableModel tableModel, FieldDefinitionManager fieldManager) {

	String[] fields = fieldManager.getFieldDefinitionNames();
	for (int index = 0; index < fields.length; index++) {
	    Vector dataRow = new Vector();
	    String name = fields[index];
	    dataRow.add(name);
	    FieldDefinition fieldDef;
	    try {
		fieldDef = fieldManager.findFieldByName(name);
	    } catch (RuntimeException e) {
		ADUIUtil.showErrorMessage(e.toString());
		continue;
	    }
	    String type = fieldDef.getType();
	    dataRow.add(type);
	    if (type.equalsIgnoreCase("String")) {
		String length = String.valueOf(((StringFieldDefinition)fieldDef).getMaxLength());
		dataRow.add(length);
	    } else {
		dataRow.add("");
	    }
	    dataRow.add(new Boolean(!fieldDef.isOptional()));
	    tableModel.addRow(dataRow);
	}
    }

    /**
     * Rebuilds a key combo with an empty first entry followed by the sorted names of rows whose
     * type matches, ignoring case, and whose name is not empty. For example, rows (Id, String),
     * (When, DateTime) and (Code, String) with type "String" give "", Code, Id. The earlier
     * selection is restored when it is still listed.
     */
    private void resetKeyCombo(JComboBox combo, JTable table, String type) {
	String key = (String) combo.getSelectedItem();
	combo.removeAllItems();
	Vector keys = new Vector();
	for (int row = 0; row < table.getRowCount(); row++) {
	    String name = (String) table.getValueAt(row, nameColumn);
	    String rowType = (String) table.getValueAt(row, typeColumn);
	    if (rowType.equalsIgnoreCase(type) && ! ADUIUtil.isEmpty(name))
		keys.add(name);
	}
	Collections.sort(keys);
	combo.addItem("");
	for (int i = 0; i < keys.size(); i++)
	    combo.addItem(keys.get(i));
	combo.setSelectedItem(key);
    }

    /**
     * Sets the required cell of the first row whose name matches exactly (case-sensitive). The
     * update event is for the required column, which TableListener ignores, so the combos are not
     * rebuilt.
     */
    private void setFieldRequired(String fieldName, boolean enabled, JTable table) {
	int numRow = table.getRowCount();
	for (int row = 0; row < numRow; row++) {
	    String name = (String) table.getValueAt(row, nameColumn);
	    if (fieldName.equals(name)) {
		Boolean value = new Boolean(enabled);
		table.setValueAt(value, row, reqColumn);
		break;
	    }
	}
    }

    /**
     * Checks each row. A non-empty name must be a valid name and unique ignoring case, so "Amount"
     * followed by "amount" is reported against row 2. A String row's length is checked against a
     * maximum of 256 and must be a positive integer. Row numbers in messages start at 1.
     * OkListener reads the results from the conflict handler list.
     */
    private String validateTable(JTable table, String tableName) {
	HashSet nameSet = new HashSet();
	StringBuffer buffer = new StringBuffer();
	int numRow = table.getRowCount();
	for (int row = 0; row < numRow; row++) {
	    String name = (String) table.getValueAt(row, nameColumn);
	    String fieldNames[] = { tableName, String.valueOf(row + 1) };
	    if (! ADUIValidation.isEmpty(name, fieldNames)) {
		name = name.trim();
		ADUIValidation.isValidName(name, fieldNames);
		if (! nameSet.add(name.toLowerCase())) {
		    String[] args = {tableName, name, String.valueOf(row + 1)};
		    String mesg = ADUIValidation.createMessage("tableDuplicateName", args);
		    ADUIDuplicateNameException e = new ADUIDuplicateNameException(mesg);
		    ADUIValidation.handleConflict(e);
		}
	    }
	    String type = (String) table.getValueAt(row, typeColumn);
	    String length = (String) table.getValueAt(row, lengthColumn);
	    if (type.equalsIgnoreCase("String")) {
		fieldNames = new String[] { tableName, String.valueOf(row + 1) };
		ADUIValidation.isSmallerThanMax(length, fieldNames, 256);
		ADUIValidation.isPositiveInteger(length, fieldNames);
	    }
	} // for each row

	return buffer.toString();
    }

    /**
     * Writes the dialog state into the data model: it finds the existing format by its old name or
     * creates one under the new name, and renames when the name changed other than in case. A new
     * data source has a null oldDsName, so no rename happens.
     */
    private void updateDataSource(Application myApp) throws ADCException {
	DataModel dataModel = myApp.getDataModel();
	TransactionMessageFormatManager xactionMesgManager = dataModel.getTransactionMessageFormatManager();
	String dataSourceName = getName().trim();
	TransactionMessageFormat xactionMesg;
	
	if (isNewDataSource == false)
	    xactionMesg = xactionMesgManager.findTransactionMessageFormatByName(oldDsName);
	else
	    xactionMesg = xactionMesgManager.createTransactionMessageFormat(dataSourceName);

	if (! ADUIUtil.isEmpty(oldDsName))
	    if (! oldDsName.equalsIgnoreCase(dataSourceName))
		xactionMesg.setName(dataSourceName);

	// During the field updates the global conflict handler is swapped for one that ignores
	// conflicts, and the finally block restores it even if an update throws.
	ADCConflictHandler saved = ApplicationBuilder.getConflictHandler();
	ApplicationBuilder.setConflictHandler(new ADCIgnoreConflictHandler());
	try {
	    String scope = getScope();
	    xactionMesg.setTxOperation(TxOperationTypes.parse(scope));
	    
	    TransactionRecordDefinition xactionRecord = xactionMesg.getMasterRecordDefinition();
	    updateFields(masterTable, xactionRecord);

	    // A non-empty detail table creates a detail record if one is missing; an empty detail
	    // table removes any existing detail record.
	    if (detailTable.getRowCount() > 0) {
		xactionRecord = xactionMesg.getDetailRecordDefinition();
		if (xactionRecord == null)
		    xactionRecord = xactionMesg.createDetailRecordDefinition();
		updateFields(detailTable, xactionRecord);
	    } else {
		xactionRecord = xactionMesg.getDetailRecordDefinition();
		if (xactionRecord != null)
		    xactionMesg.removeDetailRecordDefinition();
	    }
	    // A globalUpdate scope clears the primary key. Otherwise an empty primary key selection
	    // leaves the stored key as it was, and the same applies to an empty date key.
	    if (! scope.equalsIgnoreCase("globalUpdate")) {
		String primaryKey = (String) primaryKeyCombo.getSelectedItem();
		if (! ADUIUtil.isEmpty(primaryKey))
		    xactionMesg.setPrimaryKeyFieldName(primaryKey);
	    } else {
		xactionMesg.setPrimaryKeyFieldName(null);
	    }
	    String dateKey = (String) dateKeyCombo.getSelectedItem();
	    if (! ADUIUtil.isEmpty(dateKey))
		xactionMesg.setTxDateTimeFieldName(dateKey);
	} finally {
	    ApplicationBuilder.setConflictHandler(saved);
	}
	// Validation runs after the original conflict handler is back in place.
	xactionMesg.validate();
    }

    /**
     * Syncs a record's field definitions with the table rows. An existing field whose name occurs
     * once in the table is kept if its type matches and recreated if not. Then String fields get
     * their max length, and every field gets optional as the inverse of required. Afterwards any
     * field not named in the table is removed.
     */
    private void updateFields(JTable table, TransactionRecordDefinition xactionRecord)
	throws ADCException, RuntimeException {
	FieldDefinitionManager fieldManager = xactionRecord.getFieldDefinitionManager();
	
	Vector tableFields = new Vector();
	FieldDefinition fieldDef = null;
	
	int row = 0;
	while (row < table.getRowCount()) {
	    // Names are trimmed, so " Qty" and "Qty" refer to the same field.
	    String fieldName = ((String) table.getValueAt(row, nameColumn)).trim();
	    String type = (String) table.getValueAt(row, typeColumn);
	    String length = (String) table.getValueAt(row, lengthColumn);
	    Boolean req = (Boolean) table.getValueAt(row, reqColumn);
	    Object o = fieldManager.findFieldByName(fieldName);
	    try {
		boolean duplicate = false;
		if (o != null) {
		    int count = 0;
		    // Counts the rows with this name, ignoring case. A count above 1 sets duplicate, which
		    // sends the row to the create branch even though a field already exists.
		    for (int i = 0; i < table.getRowCount(); i++) {
			String f1 = ((String) table.getValueAt(i, nameColumn)).trim();
			if (f1.equalsIgnoreCase(fieldName)) {
			    count++;
			}
		    } // for each row in table
		    if (count == 1) {
			if (! type.equalsIgnoreCase(((FieldDefinition) o).getType())) {
			    // For example, an Integer field "Qty" whose row now says Float is removed here and
			    // then recreated by createFloatField below.
			    fieldManager.removeField(fieldName);
			    o = null;
			}
		    } else {
			duplicate = true;
		    }
		}

		if ((o == null) || duplicate) {
		    if (type.equalsIgnoreCase("Boolean")) {
			o = fieldManager.createBooleanField(fieldName);
		    } else if (type.equalsIgnoreCase("DateTime")) {
			o = fieldManager.createDateTimeField(fieldName);
		    } else if (type.equalsIgnoreCase("Float")) {
			o = fieldManager.createFloatField(fieldName);
		    } else if (type.equalsIgnoreCase("Integer")) {
			o = fieldManager.createIntegerField(fieldName);
		    } else if (type.equalsIgnoreCase("String")) {
			o = fieldManager.createStringField(fieldName);
		    }
		}
		
		// The length text is parsed into the String field's max length; the length cell was
		// already checked by validateTable during OK.
		if (type.equalsIgnoreCase("String")) {
		    ((StringFieldDefinition) o).setMaxLength(ADCFormatter.parseInteger(length));
		}
		((FieldDefinition) o).setOptional(! req);
		tableFields.add(fieldName);
		row++;
	    } catch (ADCException e) {
		throw e;
	    } catch (RuntimeException e) {
		throw e;
	    }
	} // for each row in table

	// remove a field which is deleted from table
	String[] fields = fieldManager.getFieldDefinitionNames();
	try {
	    for (int i = 0; i < fields.length; i++) {
		String fieldName = fields[i];
		if (! tableFields.contains(fieldName))
		    fieldManager.removeField(fieldName);
	    }
	} catch (ADCException e) {
	    ADUIUtil.showErrorMessage(this, e.toString());
	}
    }

    /**
     * Clears the conflict list and reinstalls the default focus manager. It does not hide the
     * dialog, so callers hide it separately.
     */
    final void closeDialog() {
	ApplicationBuilder.getConflictHandler().resetList();
	FocusManager.setCurrentManager(new DefaultFocusManager());
    }

    /**
     * Replaces the application that OkListener updates and validates.
     */
    public void setApplication(Application app) {
	this.app = app;
    }

    /**
     * Table model for both field tables. It holds the dialog so editability can depend on the
     * row's type and on the current key names.
     */
    static class MyDefaultTableModel extends DefaultTableModel {
	private final DefDataSourceDialog dialog;

        public MyDefaultTableModel(DefDataSourceDialog dialog, Vector data, Vector headers) {
	    super(data, headers);
	    this.dialog = dialog;
        }
	
        /**
         * Reads cells through dialog.activeTable rather than this model, which relies on the
         * edited table being the active one. Length is editable only when the type is exactly
         * "String". In the master table, the required cell is locked for the current primary and
         * date key rows.
         */
        public boolean isCellEditable(int row, int column) {
	    if (column == lengthColumn) {
		String type = (String) dialog.activeTable.getValueAt(row, typeColumn);
		if (type.equals("String"))
		    return true;
		else
		    return false;
	    } else if (dialog.activeTable == dialog.masterTable && column == reqColumn) {
		String name = (String) dialog.activeTable.getValueAt(row, nameColumn);
		if (! name.equals(dialog.primaryKeyName) && ! name.equals(dialog.dateKeyName))
		    return true;
		else
		    return false;
	    } else
		return true;
        }
	
	/**
	 * Uses the class of row 0's value, so the Boolean required column gets JTable's check box
	 * renderer and editor; a null value falls back to String.
	 */
	public Class getColumnClass(int column) {
	    Object obj = getValueAt(0, column);
	    if (obj != null)
		return obj.getClass();
	    else
		return stringClass == null?
		    (stringClass = classForName("java.lang.String")): stringClass; 
	}
    }

    /**
     * Cached Class for java.lang.String, filled on first use by getColumnClass.
     */
    static Class stringClass;
    
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Renders the length column disabled unless the row's type is exactly "String". A String row
     * with a null length gets "32" written into the model while it is painted.
     */
    static class DisableRenderer extends DefaultTableCellRenderer {
	private final DefDataSourceDialog dialog;

	DisableRenderer(DefDataSourceDialog dialog) {
	    this.dialog = dialog;
	}
        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	    if (column == lengthColumn) {
		String type = (String) table.getValueAt(row, typeColumn);
		String length = (String) table.getValueAt(row, lengthColumn);
		if (type.equals("String")) {
		    comp.setEnabled(true);
		    if (length == null)
			table.setValueAt("32", row, lengthColumn);
		} else
		    comp.setEnabled(false);
	    }
	    return comp;
	}
    }
    
    /**
     * Choosing globalUpdate disables the primary key label and combo. OkListener then skips the
     * primary key check, and updateDataSource clears the key.
     */
    class ScopeListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    String scope = (String) scopeCombo.getSelectedItem();
	    if (scope != null && scope.equalsIgnoreCase("globalUpdate")) {
		primaryKeyLabel.setEnabled(false);
		primaryKeyCombo.setEnabled(false);
	    } else {
		primaryKeyLabel.setEnabled(true);
		primaryKeyCombo.setEnabled(true);
	    }
	}
    }

    /**
     * Listens to the master model. Inserts are ignored, so a row added by AddListener does not
     * rebuild the combos until its name is edited. Deletes always rebuild both key combos. The
     * cells are read through activeTable, which is the master table when master edits happen.
     */
    class TableListener implements TableModelListener {
	public void tableChanged(TableModelEvent e) {
	    if (e.getType() == TableModelEvent.INSERT)
		return;
	    boolean reset = false;
	    int row = e.getFirstRow();
	    int column = e.getColumn();
	    if (e.getType() == TableModelEvent.DELETE) {
		reset = true;
	    } else {
		// Changing a row's type to String resets its length to "32". The combos are
		// rebuilt only when the name is non-empty, or when a row is deleted.
		if (column == typeColumn || column == nameColumn) {
		    String fieldName = (String) activeTable.getValueAt(row, nameColumn);
		    if (! ADUIUtil.isEmpty(fieldName))
			reset = true;
		    String fieldType = (String) activeTable.getValueAt(row, typeColumn);
		    if (column == typeColumn && fieldType.equals("String"))
			activeTable.setValueAt("32", row, lengthColumn);
		}
	    }
	    if (reset) {
		resetKeyCombo(primaryKeyCombo, masterTable, "String");
		resetKeyCombo(dateKeyCombo, masterTable, "DateTime");
	    }
	}
    }

    /**
     * Listens to the detail model. It only applies the "32" default length when a row's type
     * changes to String; detail rows never feed the key combos.
     */
    class DetailTableListener implements TableModelListener {
	public void tableChanged(TableModelEvent e) {
	    if (e.getType() == TableModelEvent.INSERT)
		return;
	    int row = e.getFirstRow();
	    int column = e.getColumn();
	    if (e.getType() != TableModelEvent.DELETE) {
		if (column == typeColumn || column == nameColumn) {
		    String fieldName = (String) activeTable.getValueAt(row, nameColumn);
		    String fieldType = (String) activeTable.getValueAt(row, typeColumn);
		    if (column == typeColumn && fieldType.equals("String"))
			activeTable.setValueAt("32", row, lengthColumn);
		}
	    }
	}
    }

    /**
     * On a click, starts editing the selected cell of the active table and gives focus to a text
     * field editor, so typing goes straight into the cell.
     */
    static class TableCellListener extends MouseAdapter {
	private final DefDataSourceDialog dialog;

	TableCellListener(DefDataSourceDialog dialog) {
	    this.dialog = dialog;
	}
	public void mouseClicked(MouseEvent e) {
	    int row = dialog.activeTable.getSelectedRow();
	    int col = dialog.activeTable.getSelectedColumn();
	    dialog.activeTable.editCellAt(row, col);
	    Component comp = dialog.activeTable.getEditorComponent();
	    if (comp instanceof JTextField)
		((JTextField) comp).requestFocus();
	}
    }

    /**
     * Global focus manager installed by init. Tab on one of the dialog's listed controls uses
     * normal traversal. Tab elsewhere, such as inside a table, opens the type combo editor when
     * the selected column is the type column, and does nothing otherwise. Other keys get default
     * handling.
     */
    static class MyFocusManager extends DefaultFocusManager {

	private final DefDataSourceDialog dialog;

	MyFocusManager(DefDataSourceDialog dialog) {
	    this.dialog = dialog;
	}

	public void processKeyEvent(Component comp, KeyEvent key) {
	    if (key.getKeyCode() == KeyEvent.VK_TAB) {
		if (comp == dialog.nameField || comp == dialog.scopeCombo || comp == dialog.primaryKeyCombo ||
		    comp == dialog.dateKeyCombo || comp == dialog.masterRadio ||
		    comp == dialog.detailRadio || comp == dialog.okButton ||
		    comp == dialog.cancelButton || comp == dialog.addButton ||
		    comp == dialog.deleteButton || comp == dialog.helpButton) {
		    super.processKeyEvent(comp, key);
		} else {
		    if (dialog.activeTable != null) {
			int row = dialog.activeTable.getSelectedRow();
			int col = dialog.activeTable.getSelectedColumn();
			if (col == typeColumn) {
			    dialog.activeTable.editCellAt(row, col);
			    Component c = dialog.activeTable.getEditorComponent();
			    c.requestFocus();
			}
		    }
		}
	    } else {
		super.processKeyEvent(comp, key);
	    }
	}
    }

    /**
     * Shows the chosen card and points activeTable at the matching table, so both always change
     * together.
     */
    class MasterDetailListener implements ActionListener {
	private JPanel parent;

        public MasterDetailListener(JPanel parent) {
	    this.parent = parent;
        }

        public void actionPerformed(ActionEvent e) {
            if (masterRadio == e.getSource()) {
		tables.show(parent, "master");
		activeTable = masterTable;
	    } else {
		tables.show(parent, "detail");
		activeTable = detailTable;
	    }
        }
    }

    /**
     * When a key is chosen, marks its master row required. If the new name is empty or differs
     * from both current key names, the previous key of that combo loses its required flag and the
     * new name is recorded. For example, with primaryKeyName "Id", choosing "Code" makes Code
     * required, makes Id optional and sets primaryKeyName to "Code".
     */
    class KeyComboListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    JComboBox keyCombo = (JComboBox) e.getSource();
	    String keyName = (String) keyCombo.getSelectedItem();
	    if (! ADUIUtil.isEmpty(keyName))
		setFieldRequired(keyName, true, masterTable);
	    if (ADUIUtil.isEmpty(keyName) || (! keyName.equals(primaryKeyName) && ! keyName.equals(dateKeyName))) {
		if (keyCombo == primaryKeyCombo) {
		    if (! ADUIUtil.isEmpty(primaryKeyName))
			setFieldRequired(primaryKeyName, false, masterTable);
		    primaryKeyName = keyName;
		} else if (keyCombo == dateKeyCombo) {
		    if (! ADUIUtil.isEmpty(dateKeyName))
			setFieldRequired(dateKeyName, false, masterTable);
		    dateKeyName = keyName;
		}
	    }
	}
    }

    /**
     * Appends the row [null, "Float", null, false] to the active table, selects it and opens the
     * name cell for editing with focus, so the user can type the field name at once.
     */
    class AddListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    int numRow = activeTable.getRowCount();
	    DefaultTableModel model = (DefaultTableModel) activeTable.getModel();
	    Vector dataRow = new Vector();
	    dataRow.add(null);
	    dataRow.add("Float");
	    dataRow.add(null);
	    dataRow.add(new Boolean(false));

	    model.addRow(dataRow);
	    activeTable.getSelectionModel().setSelectionInterval(numRow, numRow);
	    activeTable.editCellAt(numRow, nameColumn);

	    JTextField comp = (JTextField) activeTable.getEditorComponent();
	    comp.requestFocus();
	}
    }

    /**
     * Commits any open edit first, so the pending value is written to its own row before the row
     * indices shift. Then the selected row is removed; with no selection, nothing happens. In the
     * master table, the delete event rebuilds the key combos.
     */
    class DeleteListener implements ActionListener {
	public void actionPerformed(ActionEvent event) {

	    if (activeTable.isEditing())
		activeTable.getCellEditor().stopCellEditing();

	    int selectedRow = activeTable.getSelectedRow();
	    if (selectedRow >= 0) {
		String fieldName = (String) activeTable.getValueAt(selectedRow, nameColumn);
		DefaultTableModel tableModel = (DefaultTableModel) activeTable.getModel();
		tableModel.removeRow(selectedRow);
	    }
	}
    }

    /**
     * Handles OK as a staged pipeline: validate the inputs, update the data source, then validate
     * the application. Conflicts or errors at any stage show a message and leave the dialog open;
     * errors after validation also call restoreApplication.
     */
    class OkListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {

	    try {
		// Switching to master first makes activeTable the master table, which isCellEditable and
		// TableListener read while edits are committed. Stopping both editors puts typed values
		// into the models before validation reads them.
		masterRadio.doClick();
		if (masterTable.isEditing())
		    masterTable.getCellEditor().stopCellEditing();
		if (detailTable.isEditing())
		    detailTable.getCellEditor().stopCellEditing();
	    } catch (Exception tableE) {
	    }

	    // The conflict list is cleared so only problems found by the checks below are counted. A
	    // blank name is reported as empty, and only a non-blank name is checked for validity.
	    ApplicationBuilder.getConflictHandler().resetList();

	    String[] fieldNames = { ADUIUtil.getMessageString("nameLabel") };
	    if (! ADUIValidation.isEmpty(getName(), fieldNames))
		ADUIValidation.isValidName(getName(), fieldNames);

	    fieldNames = new String[] { ADUIUtil.getMessageString("scopeLabel") };
	    ADUIValidation.isEmpty(getScope(), fieldNames);

	    // The primary key is required only while its combo is enabled, which means the scope is
	    // not globalUpdate.
	    if (primaryKeyCombo.isEnabled()) {
		String primaryKey = (String) primaryKeyCombo.getSelectedItem();
		fieldNames = new String[] {ADUIUtil.getMessageString("primaryKeyLabel")};
		ADUIValidation.isEmpty(primaryKey, fieldNames);
	    }

	    String dateKey = (String) dateKeyCombo.getSelectedItem();
	    fieldNames = new String[] {ADUIUtil.getMessageString("dateKeyLabel")};
	    ADUIValidation.isEmpty(dateKey, fieldNames);

	    validateTable(masterTable, "Master");
	    validateTable(detailTable, "Detail");

	    if (! ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
		ADUI.showConflictList();
		return;
	    }

	    // Cleared again so conflicts raised during the update can be told apart from validation
	    // ones.
	    ApplicationBuilder.getConflictHandler().resetList();
	    
	    try {
		updateDataSource(app);
	    } catch (ADCException ex) {
		ADUIUtil.showErrorMessage(DefDataSourceDialog.this, ex.toString());
		ADUIUtil.restoreApplication();
		return;
	    } catch (Exception ex) {
		ADUIUtil.showErrorMessage(DefDataSourceDialog.this, ex.toString());
		ADUIUtil.restoreApplication();
		return;
	    }

	    if (! ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
		ADUI.showConflictList();
		ADUIUtil.restoreApplication();
		return;
	    }

	    ApplicationBuilder.getConflictHandler().resetList();
	    try {
		app.validate();
	    } catch (ADCException ex) {
		ADUIUtil.showErrorMessage(DefDataSourceDialog.this, ex.toString());
		ADUIUtil.restoreApplication();
		return;
	    } catch (RuntimeException ex) {
		ADUIUtil.showErrorMessage(DefDataSourceDialog.this, ex.toString());
		ADUIUtil.restoreApplication();
		return;
	    }

	    if (! ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
		ADUI.showConflictList();
		ADUIUtil.restoreApplication();
		return;
	    }

	    // Reached only when no stage failed: the dialog resets shared state, records the change
	    // and hides.
	    closeDialog();
	    hasChanged = true;
	    setVisible(false);
	} // actionPerformed
    } // class OkListener
    
    /**
     * Closes without touching the data model, so hasChanged stays false.
     */
    class CancelListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    closeDialog();
	    setVisible(false);
	}
    }
}
