/*
 * Builds a Swing panel for composing an expression, with a text editor at the top, an optional
 * two-column table of variables and expressions in the middle, and rows of choice combo boxes with
 * OK, Cancel and Help buttons at the bottom. Each constructor creates the components and fills the
 * combos, then calls init, which lays everything out and attaches the listeners. Picking a
 * non-placeholder combo entry either inserts text at the caret of the editor or of the table cell
 * being edited, or passes it to an abstract handler, depending on the insertToExpression and
 * insertToTable flags. The combo is then reset to index 0. The combo setters always put a
 * placeholder at index 0, and itemStateChanged relies on that slot to ignore resets and
 * placeholder picks.
 */
package com.brirelio.adui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

/**
 ** Common panel for building expressions. The caller supplies the table model
 ** and the combo box choices, and reacts to the OK, Cancel and Help buttons and
 ** to insert requests through the abstract methods handleOK, handleCancel,
 ** handleHelp, handleInsert, handleLtFunction and handleBoFunction.
 **/
 
public abstract class ExpressionBuilderPanel extends JPanel
                                             implements ActionListener,
                                                        ItemListener,
                                                        MouseListener
{

    /**
    ** Simple Celleditor that allows editing in a table in a single mouse click
    **/
    public static class SingleClickCellEditor extends AbstractCellEditor implements TableCellEditor
    {
        /**
        **  The editor will be a text field
        **/
        JComponent component;
        private final ExpressionBuilderPanel panel;
        /**
         * One text field is created here and reused for every cell this editor edits, so only one
         * cell of the column can be in edit at a time.
         */
        public SingleClickCellEditor(ExpressionBuilderPanel panel)
        {
            super();
        	this.panel = panel;
            component = new JTextField();
        }
        /**
         * Loads the cell's current value into the shared text field before JTable shows it. The
         * cast means cells in this column must hold String values or null; any other type throws
         * ClassCastException here.
         */
        public java.awt.Component getTableCellEditorComponent(JTable table,
            Object value,
            boolean isSelected,
            int rowIndex,
            int vColIndex)
        {
            ((JTextField)component).setText((String) value);
            return component;
        }
        /**
         * JTable copies this text back into the model when editing stops, for example when
         * mousePressed or itemStateChanged calls stopCellEditing.
         */
        public Object getCellEditorValue()
        {
            return ((JTextField)component).getText();
        }
        /**
         * Any mouse click has a click count of at least 1, so a single click starts editing, where
         * DefaultCellEditor on a text field waits for two. Keyboard and other non-mouse events
         * also start editing.
         */
        public boolean isCellEditable(java.util.EventObject evt)
        {
            if (evt instanceof java.awt.event.MouseEvent)
            {
                return ((java.awt.event.MouseEvent)evt).getClickCount() >= 1;
            }
            return true;
        }
    }
    //=========================================================
    //            Instance Variables
    //=========================================================
    /**
    **  The width of the popup panel
    */
    private static int w = 630;
    /**
    ** The application name shown in the application specific border
    */
    String appName;
    /**
    **  The title label in a northpanel,
    **  which is modifiable, i.e. "Define the Trigger: "
    */
    JLabel title;
    /**
    ** Data source name
    **/
    String dataSourceName = null;    
    /**
    **  The editor for expression
    */
    JEditorPane expression;
    /**
    ** The table that allows editing in each cell
    */
    JTable mapping;
    /**
    ** The list of function names
    */
    ScalableComboBox functionType;
    /**
    ** The list of customer variable names
    */
    ScalableComboBox customerVariableType;
    /**
    **  The list of global variable names
    */
    ScalableComboBox globalVariableType;
    /**
    **  The list of optional customer variable names
    */
    ScalableComboBox optionalVariableType=new ScalableComboBox();
    /**
    ** The list of operator names
    */
    ScalableComboBox operatorType;
    /**
    ** The list of special function names
    */
    ScalableComboBox specialFunctionType;
    /**
    ** The list of variable names
    */
    ScalableComboBox variableType;
    /**
    ** The list of BuiltinObject based variable names
    */
    ScalableComboBox BOBasedVariableType;
    /**
    ** The list of field names (for feature)
    */
    ScalableComboBox fieldType;
    /**
    ** The list of state names
    */
    ScalableComboBox stateType;
    /**
    ** The Ok button
    */
    JButton okButton;
    /**
    **  The Cancel button
    */
    JButton cancelButton;
    /**
    ** The Help button
    */
    JButton helpButton;
    /**
     * Stays null when loading the image throws below; the help button is then built with a null
     * icon and shows no picture.
     */
    private ImageIcon helpIcon;
    /**
    **  The model for the data
    */
    private DefaultTableModel tableModel;
    /**
    **  Whether the panel has a table definition in it
    */
    private boolean optional = true;
    /**
    ** Whether the insert choice will go into the expression or an external gui
    */
    private boolean insertToExpression = true;
    /**
     * Only read when insertToExpression is true. When set, combo choices go into the table cell
     * being edited if its editor is a text component, and otherwise into the expression editor.
     */
    private boolean insertToTable = false;
    /**
    ** The label in the South Panel
    */
    private JLabel southLabel;
    /**
    **  The panel on the left side of the lower SouthPanel
    */
    private JPanel sPanel1;
    /**
    ** The panel on the right side of the lower SouthPanel
    */
    private JPanel sPanel2;
    /** last string in the expression tab*/
    private String expString = new String("");
    /** the current panel in the North panel **/
    private JPanel northPanel;
    /** The resource bundle for i18n **/
    private ResourceBundle res =
    ResourceBundle.getBundle("com/brirelio/adui/ADUIResource");

    //====================================================================
    //     Constructors
    //====================================================================
    /** Default constructor
    */
    public ExpressionBuilderPanel()
    {
        // The default constructor leaves optional at true, so the table is always built here;
        // column 0 keeps JTable's default editor because no optional-variable editor is attached.
        super();
        appName = null;
        title = new JLabel("Define Expresion Builder:");

        expression = new JEditorPane();
        expression.setContentType("text/plain");

        // Four rows by two columns, every cell starting as null; column 0 holds variable names and
        // column 1 holds expressions.
        tableModel = new DefaultTableModel(4, 2);
        mapping = new JTable();
        mapping.setModel(tableModel);

        TableColumn column = mapping.getColumnModel().getColumn(0);
        column.setHeaderValue(res.getString("VARIABLE_LABEL"));
        column.setPreferredWidth(100);

        column = mapping.getColumnModel().getColumn(1);
        column.setHeaderValue(res.getString("EXPRESSION_LABEL"));
        column.setPreferredWidth(320);
        // Column 1 edits through SingleClickCellEditor, so one click on an expression cell opens
        // it for typing.
        column.setCellEditor(new SingleClickCellEditor(this));

        mapping.doLayout();

        // Each combo gets a name and a placeholder as item 0. itemStateChanged picks its branch by
        // this name and ignores index 0, so a name change here must be matched there.
        functionType = new ScalableComboBox();
        functionType.setName("function");
        functionType.addItem((String)res.getString("INSERT_FUNCTION"));

        customerVariableType = new ScalableComboBox();
        customerVariableType.setName("cVariable");
        customerVariableType.addItem((String)res.getString("INSERT_CVARIABLE"));

        globalVariableType = new ScalableComboBox();
        globalVariableType.setName("gVariable");
        globalVariableType.addItem((String)res.getString("INSERT_GVARIABLE"));

        operatorType = new ScalableComboBox();
        operatorType.setName("operator");
        operatorType.addItem((String)res.getString("INSERT_OPERATOR"));

        specialFunctionType = new ScalableComboBox();
        specialFunctionType.setName("sFunction");
        // The application-function combo reuses the same placeholder text as the lifetime-function
        // combo; only the component name tells them apart.
        specialFunctionType.addItem((String)res.getString("INSERT_FUNCTION"));

        variableType = new ScalableComboBox();
        variableType.setName("variable");
        variableType.addItem((String)res.getString("INSERT_VARIABLE"));

        BOBasedVariableType = new ScalableComboBox();
        BOBasedVariableType.setName("BOVariable");
        BOBasedVariableType.addItem((String)res.getString("INSERT_BOVARIABLE"));
        
        fieldType = new ScalableComboBox();
        fieldType.setName("field");
        fieldType.addItem((String)res.getString("INSERT_FIELD"));

        stateType = new ScalableComboBox();
        stateType.setName("state");
        stateType.addItem((String)res.getString("INSERT_STATE"));

        // The names "Ok" and "Cancel" are what actionPerformed compares against; renaming a button
        // without changing that method leaves its click unhandled.
        okButton = new JButton(res.getString("OK_BUTTON"));
        okButton.setName("Ok");
        cancelButton = new JButton(res.getString("CANCEL_BUTTON"));
        cancelButton.setName("Cancel");

        // init must come after every component above exists, since it adds them to layouts and
        // attaches listeners; calling it earlier would hit null fields.
        init();
    }

    /**
    ** Constructor - Create the Expression Builder with or without the variable table.
    **
    **/
    public ExpressionBuilderPanel(boolean op)
    {
        super();
        appName = null;
        // optional is set before the table block because it decides whether mapping is created at
        // all; when false, mapping stays null.
        optional = op;

        title = new JLabel("Define Expresion Builder:");

        expression = new JEditorPane();
        expression.setContentType("text/plain");

        // The model is created in both cases, but it is only attached to a table when optional is
        // true.
        tableModel = new DefaultTableModel(4, 2);
        if ( optional ){
          mapping = new JTable();
          mapping.setModel(tableModel);
        
          TableColumn column = mapping.getColumnModel().getColumn(0);
            column.setHeaderValue(res.getString("VARIABLE_LABEL"));
            column.setPreferredWidth(100);
        
          column = mapping.getColumnModel().getColumn(1);
            column.setHeaderValue(res.getString("EXPRESSION_LABEL"));
            column.setPreferredWidth(320);
            column.setCellEditor(new SingleClickCellEditor(this));
          mapping.doLayout();
        }

        // The combo setup matches the default constructor: name plus placeholder at index 0 for
        // each list.
        functionType = new ScalableComboBox();
        functionType.setName("function");
        functionType.addItem((String)res.getString("INSERT_FUNCTION"));

        customerVariableType = new ScalableComboBox();
        customerVariableType.setName("cVariable");
        customerVariableType.addItem((String)res.getString("INSERT_CVARIABLE"));

        globalVariableType = new ScalableComboBox();
        globalVariableType.setName("gVariable");
        globalVariableType.addItem((String)res.getString("INSERT_GVARIABLE"));

        operatorType = new ScalableComboBox();
        operatorType.setName("operator");
        operatorType.addItem((String)res.getString("INSERT_OPERATOR"));

        specialFunctionType = new ScalableComboBox();
        specialFunctionType.setName("sFunction");
        specialFunctionType.addItem((String)res.getString("INSERT_FUNCTION"));

        variableType = new ScalableComboBox();
        variableType.setName("variable");
        variableType.addItem((String)res.getString("INSERT_VARIABLE"));

        BOBasedVariableType = new ScalableComboBox();
        BOBasedVariableType.setName("BOVariable");
        BOBasedVariableType.addItem((String)res.getString("INSERT_BOVARIABLE"));
        
        fieldType = new ScalableComboBox();
        fieldType.setName("field");
        fieldType.addItem((String)res.getString("INSERT_FIELD"));

        stateType = new ScalableComboBox();
        stateType.setName("state");
        stateType.addItem((String)res.getString("INSERT_STATE"));


        okButton = new JButton(res.getString("OK_BUTTON"));
        okButton.setName("Ok");
        cancelButton = new JButton(res.getString("CANCEL_BUTTON"));
        cancelButton.setName("Cancel");

        init();
    }

    /**
    ** Constructor - Create the Expression Builder with a given table model and options.
    **
    */
    public ExpressionBuilderPanel(String n,
                                  String t,
                                  String exp,
                                  boolean op,
                                  DefaultTableModel tableModel,
                                  Vector func,
                                  Vector cvar,
                                  Vector gvar,
                                  Vector opr,
                                  Vector sfunc,
                                  Vector var,
                                  Vector bvar,
                                  Vector f,
                                  Vector st)

    {
        super();
        // appName ends up in parentheses in the title of the application-specific border that init
        // draws.
        appName = n;
        title = new JLabel(t);

        expression = new JEditorPane();
        expression.setContentType("text/plain");
        // init copies expString into the editor, so exp is the text the user sees first.
        expString = exp;
        optional = op;
        // variableType is created and filled before the table. Column 0 takes the optional
        // variable list as its editor, and if cvar is not null, setCustomerVariableCombo below
        // refills that list.
        variableType = new ScalableComboBox();
        variableType.setName("variable");
        // A null var list makes setVariableCombo return early, leaving variableType with no items
        // and no placeholder until a setter is called later.
        setVariableCombo(var);

        if ( optional )
        {
           mapping = new JTable();
           // The model passed in goes straight onto the table; its cells must follow the same
           // two-column layout, since columns 0 and 1 are configured next.
           mapping.setModel(tableModel);
        
          TableColumn column = mapping.getColumnModel().getColumn(0);
            column.setHeaderValue(res.getString("VARIABLE_LABEL"));
            column.setPreferredWidth(100);
            // Column 0 edits through a drop-down over optionalVariableType, so a variable cell is
            // chosen from the optional variable list rather than typed.
            column.setCellEditor(new DefaultCellEditor(optionalVariableType));
     
          column = mapping.getColumnModel().getColumn(1);
            column.setHeaderValue(res.getString("EXPRESSION_LABEL"));
            column.setPreferredWidth(320);
            column.setCellEditor(new SingleClickCellEditor(this));
          mapping.doLayout();
        }

        functionType = new ScalableComboBox();
        functionType.setName("function");
        // Each setter below leaves its combo empty when its list is null, because the setters
        // return before adding the placeholder.
        setFunctionCombo(func);

        customerVariableType = new ScalableComboBox();
        customerVariableType.setName("cVariable");
        // setCustomerVariableCombo also refills optionalVariableType and reinstalls the column 0
        // editor on mapping, so it has to run after the table block above has created mapping.
        setCustomerVariableCombo(cvar);

        globalVariableType = new ScalableComboBox();
        globalVariableType.setName("gVariable");
        setGlobalVariableCombo(gvar);

        operatorType = new ScalableComboBox();
        operatorType.setName("operator");
        setOperatorCombo(opr);

        specialFunctionType = new ScalableComboBox();
        specialFunctionType.setName("sFunction");
        setApplicationFunctionCombo(sfunc);

        BOBasedVariableType = new ScalableComboBox();
        BOBasedVariableType.setName("BOVariable");
        setBOBasedVariableCombo(bvar);        
        
        fieldType = new ScalableComboBox();
        fieldType.setName("field");
        setFieldCombo(f);

        stateType = new ScalableComboBox();
        stateType.setName("state");
        setStateCombo(st);

        // Button names must match the strings tested in actionPerformed.
        okButton = new JButton(res.getString("OK_BUTTON"));
        okButton.setName("Ok");
        cancelButton = new JButton(res.getString("CANCEL_BUTTON"));
        cancelButton.setName("Cancel");

        // Layout and listener wiring happen only after every combo has been filled, so none of the
        // fills above reach itemStateChanged.
        init();
    }    
    /**
    ** Constructor - Create the Expression Builder with a given table model and options.
    **
    */

    public ExpressionBuilderPanel(String n,
                                  String t,
                                  String exp,
                                  boolean op,
                                  DefaultTableModel tableModel,
                                  ArrayList func,
                                  ArrayList cvar,
                                  ArrayList gvar,
                                  ArrayList opr,
                                  ArrayList sfunc,
                                  ArrayList var,
                                  ArrayList bvar,
                                  ArrayList f,
                                  ArrayList st)

    {
        // Mirrors the Vector constructor step for step; only the list type differs, which makes
        // the ArrayList overloads of the setters run.
        super();
        appName = n;
        title = new JLabel(t);

        expression = new JEditorPane();
        expression.setContentType("text/plain");
        expString = exp;
        optional = op;
        // Same order as the Vector constructor: column 0 uses the optional variable list as its
        // editor.
        variableType = new ScalableComboBox();
        variableType.setName("variable");
        // Filled before the table block, in the same order as the Vector constructor.
        setVariableCombo(var);

        if ( optional )
        {
           mapping = new JTable();
           mapping.setModel(tableModel);
        
           TableColumn column = mapping.getColumnModel().getColumn(0);
             column.setHeaderValue(res.getString("VARIABLE_LABEL"));
             column.setPreferredWidth(100);     
             // Column 0 again edits through the optional variable drop-down.
             column.setCellEditor(new DefaultCellEditor(optionalVariableType));
           column = mapping.getColumnModel().getColumn(1);
             column.setHeaderValue(res.getString("EXPRESSION_LABEL"));
             column.setPreferredWidth(320);
             column.setCellEditor(new SingleClickCellEditor(this));
           mapping.doLayout();
        }

        functionType = new ScalableComboBox();
        functionType.setName("function");
        setFunctionCombo(func);

        customerVariableType = new ScalableComboBox();
        customerVariableType.setName("cVariable");
        // Must follow the table block, because this setter reinstalls the column 0 editor on
        // mapping when optional is true.
        setCustomerVariableCombo(cvar);

        globalVariableType = new ScalableComboBox();
        globalVariableType.setName("gVariable");
        setGlobalVariableCombo(gvar);

        operatorType = new ScalableComboBox();
        operatorType.setName("operator");
        setOperatorCombo(opr);

        specialFunctionType = new ScalableComboBox();
        specialFunctionType.setName("sFunction");
        setApplicationFunctionCombo(sfunc);

        BOBasedVariableType = new ScalableComboBox();
        BOBasedVariableType.setName("BOVariable");
        setBOBasedVariableCombo(bvar);        
        
        fieldType = new ScalableComboBox();
        fieldType.setName("field");
        setFieldCombo(f);

        stateType = new ScalableComboBox();
        stateType.setName("state");
        setStateCombo(st);

        okButton = new JButton(res.getString("OK_BUTTON"));
        okButton.setName("Ok");
        cancelButton = new JButton(res.getString("CANCEL_BUTTON"));
        cancelButton.setName("Cancel");

        init();
    }    

    /** Switches all combo boxes to heavyweight popups */
    private void setPopupVisible()
    {
       // Heavyweight popups open in their own window, so a drop-down list is not hidden when it
       // overlaps heavyweight components.
       functionType.setLightWeightPopupEnabled(false);
       customerVariableType.setLightWeightPopupEnabled(false);
       globalVariableType.setLightWeightPopupEnabled(false);
       operatorType.setLightWeightPopupEnabled(false);
       specialFunctionType.setLightWeightPopupEnabled(false); 
       variableType.setLightWeightPopupEnabled(false); 
       BOBasedVariableType.setLightWeightPopupEnabled(false);
       fieldType.setLightWeightPopupEnabled(false); 
       stateType.setLightWeightPopupEnabled(false);                      
    }

    private void init()
    {
          // A 6-pixel empty margin on every side of the whole panel.
          setBorder(new javax.swing.border.EmptyBorder(6,6,6,6));
          title.setFont(new Font("Dialog",Font.BOLD,16));
          // The preferred height is 420 with the table and 300 without it; the width is w, 630, in
          // both cases.
          if ( optional )
             setPreferredSize(new Dimension(w, 420));
          else
             setPreferredSize(new Dimension(w, 300));

        // The icon is loaded relative to this class's package; a failure is only printed, and
        // construction goes on without the icon.
        try { 
        helpIcon = new ImageIcon(getClass().getResource("Images/helpIcon.gif"));
        } 
        catch(Exception e) {
           System.out.println("Have problem to load icon images:"+e.getMessage());
        }
        // The help button is created here rather than in the constructors; its name "Help" is what
        // actionPerformed matches.
        helpButton = new JButton(helpIcon); 
           helpButton.setName("Help");
           helpButton.addActionListener(this);
           helpButton.setPreferredSize(new Dimension(30,30));

        // The buttons come from the constructors, and init attaches their listeners once, so each
        // button reports to actionPerformed exactly once per click.
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        setLayout(new BorderLayout());

        // Kept in a field so setInsertComponent and resetExpression can later swap what sits in
        // its center.
        northPanel = new JPanel(new BorderLayout());
        northPanel.setPreferredSize(new Dimension(w, 100));
        northPanel.add("North", title);
        // Shows the initial text given to the constructor, or an empty string when the constructor
        // took none.
        expression.setText(expString);
        expression.setEditable(true);
        // This listener lets mousePressed end any table cell edit when the user clicks back into
        // the expression editor.
        expression.addMouseListener(this);
        northPanel.add("Center", new JScrollPane(expression));
       add("North", northPanel);

      // The middle section with the table exists only when optional is true; otherwise mapping may
      // be null and is not added.
      if ( optional )
      {
        JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.setPreferredSize(new Dimension(w, 100));
        centerPanel.setBorder(BorderFactory.createEmptyBorder(15, 0, 15, 0));
        JLabel expLabel = new JLabel(res.getString("SET_VARIABLE_LABEL"));
        expLabel.setFont(new Font("Dialog",Font.BOLD,14));
        centerPanel.add("North", expLabel);
        centerPanel.add("Center", new JScrollPane(mapping));

        add("Center", centerPanel);
      }

        // The south area holds both combo grids and the button row, 180 pixels high.
        JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.setPreferredSize(new Dimension(w, 180));
        southLabel = new JLabel(res.getString("BUILD_EXPRESSION_LABEL"));
        southLabel.setFont(new Font("Dialog",Font.BOLD,14));
        southPanel.add("North", southLabel);

        // Three rows with a 15-pixel vertical gap for operators, lifetime functions and variables;
        // width is w/3, which is 210 for w = 630.
        sPanel1 = new JPanel(new GridLayout(3,1, 0,15));
        sPanel1.setPreferredSize(new Dimension(w/3, 180));
        sPanel1.setBorder(BorderFactory.createTitledBorder(res.getString("BUILTIN_LIFETIME_LABEL")));
        sPanel1.add(operatorType);
        sPanel1.add(functionType);
        sPanel1.add(variableType);
        southPanel.add("East", sPanel1);

        // A 3 by 2 grid filled row by row: customer variable and field, then global variable and
        // state, then BO variable and application function. Width is 2*w/3, which is 420 for w =
        // 630.
        sPanel2 = new JPanel(new GridLayout(3,2, 0,15));
        sPanel2.setPreferredSize(new Dimension(2*w/3, 180));
        // Without an application name the border shows only the label; with one, for example
        // "Example 1", it shows the label followed by " (Example 1)".
        if(appName == null)
      {
            sPanel2.setBorder(BorderFactory.createTitledBorder(res.getString("APPLICATION_SPECIFIC_LABEL")));
        }
        else
        {
          sPanel2.setBorder(BorderFactory.createTitledBorder(res.getString("APPLICATION_SPECIFIC_LABEL")+" ("+appName+")"));
        }
        sPanel2.add(customerVariableType);
        sPanel2.add(fieldType);
        sPanel2.add(globalVariableType);
        sPanel2.add(stateType);
        sPanel2.add(BOBasedVariableType);
        sPanel2.add(specialFunctionType);        
        southPanel.add("West", sPanel2);

    // Button row: Ok on the left, then Cancel, then Help
        JPanel lastPanel = new JPanel(new GridBagLayout());
        lastPanel.setPreferredSize(new Dimension(w, 40));

        // The same constraints object is reused for all three buttons; GridBagLayout copies the
        // constraints on each add, so the changes made between adds do not affect buttons already
        // placed.
        GridBagConstraints c = new GridBagConstraints();

        // The help button sits in column 2, at the right of the row.
        c.gridx = 2;
        c.gridy = 0;
        // The horizontal weights are 4 for OK, 2 for Cancel and 2 for Help. Extra width is split
        // in that ratio, so 80 spare pixels give 40, 20 and 20.
        c.weightx = 2.0;
        c.weighty = 1.0;
        // fill is set only once, so all three buttons keep their preferred size inside their
        // cells.
        c.fill = c.NONE;
        c.anchor = c.EAST;
        lastPanel.add(helpButton, c);
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 4.0;
        c.weighty = 1.0;
        c.anchor = c.EAST;
        lastPanel.add(okButton, c);
        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 2.0;
        c.weighty = 1.0;
        c.anchor = c.WEST;
        lastPanel.add(cancelButton, c);

      southPanel.add("South", lastPanel);
        add("South", southPanel);

        // Item listeners are added after all combos have been filled. Otherwise the first addItem
        // on each empty combo would select it and fire itemStateChanged during construction.
        functionType.addItemListener(this);
        variableType.addItemListener(this);
        operatorType.addItemListener(this);
        specialFunctionType.addItemListener(this);
        customerVariableType.addItemListener(this);
        globalVariableType.addItemListener(this);
        BOBasedVariableType.addItemListener(this);
        fieldType.addItemListener(this);
        stateType.addItemListener(this);
}

public void setApplicationName(String name)
{
  // Always rebuilds the border with parentheses; a null name is concatenated as the text "null".
  // sPanel2 exists because every constructor has already run init.
  appName = name;
  sPanel2.setBorder(BorderFactory.createTitledBorder(res.getString("APPLICATION_SPECIFIC_LABEL")+" ("+appName+")"));
}

  public void setTitle(String title)
  {
    // Changes only the label text; the layout of the north panel is untouched.
    this.title.setText(title);
  }


/** Use this to change the table used for optionals. */
  public void setTableModel(DefaultTableModel tableModel)
  {
  // Only panels with the optional table have a mapping table to update
    if (optional)
      {
        // A new model makes JTable rebuild its columns, so the header text, widths and both
        // editors have to be applied again below. The new model must have at least two columns, or
        // getColumn(1) throws.
        mapping.setModel(tableModel);
        // Refreshes the table's look so the rebuilt columns are painted with the current look and
        // feel.
        mapping.updateUI();
        TableColumn column = mapping.getColumnModel().getColumn(0);
          column.setHeaderValue(res.getString("VARIABLE_LABEL"));
          column.setPreferredWidth(100);
          // The column 0 drop-down uses the current contents of optionalVariableType, as set by
          // the customer or optional variable setters.
          column.setCellEditor(new DefaultCellEditor(optionalVariableType));
        column = mapping.getColumnModel().getColumn(1);
          column.setHeaderValue(res.getString("EXPRESSION_LABEL"));
          column.setPreferredWidth(320);
          column.setCellEditor(new SingleClickCellEditor(this));
      }
  }

  /** Returns the table model used for optionals. */
  public DefaultTableModel getTableModel()
  {
    // Reads the model from the table itself, so it reflects any setTableModel call; mapping must
    // have been created, which needs optional to be true.
    return (DefaultTableModel)mapping.getModel();
  }

    /**
     * A null list leaves the combo unchanged. Otherwise all items are replaced by the placeholder
     * at index 0 followed by the entries in order, so ["Between", "Case"] gives 3 items. The
     * removal and the first add fire item events once listeners are attached, but they select only
     * the placeholder, which itemStateChanged ignores.
     */
    public void setFunctionCombo(Vector type)
    {
        if (type == null) return;
        functionType.removeAllItems();
        functionType.addItem((String)res.getString("INSERT_FUNCTION"));
        for (int i = 0; i < type.size(); i++)
            functionType.addItem(type.elementAt(i));
    }
    /**
     * Same as the Vector overload, read through get(i); an empty list leaves just the placeholder.
     */
    public void setFunctionCombo(ArrayList type)
    {
        if (type == null) return;
        functionType.removeAllItems();
        functionType.addItem((String)res.getString("INSERT_FUNCTION"));
        for (int i = 0; i < type.size(); i++)
            functionType.addItem(type.get(i));
    }

    /**
     * Fills two combos from one list. The insert combo gets its placeholder first, and
     * optionalVariableType gets a blank " " entry first, which gives table cells an empty choice.
     * For example ["CustID", "Open_Date"] gives 3 items in each: the placeholder or " ", then the
     * two names.
     */
    public void setCustomerVariableCombo(Vector type)
    {
        if (type == null) return;
        customerVariableType.removeAllItems();
        customerVariableType.addItem((String)res.getString("INSERT_CVARIABLE"));
        optionalVariableType.removeAllItems();
        optionalVariableType.addItem(" ");
        for (int i = 0 ; i < type.size() ; i++)
        {
          customerVariableType.addItem(type.elementAt(i));
          optionalVariableType.addItem(type.elementAt(i));
        }
        // A new DefaultCellEditor is installed so column 0 uses the refreshed list; it is skipped
        // without the table because mapping is then null.
        if(optional)
        {
           TableColumn column = mapping.getColumnModel().getColumn(0);
           column.setCellEditor(new DefaultCellEditor(optionalVariableType));
        }
    }

    /**
     * Same as the Vector overload, including the blank first entry and the column 0 editor
     * refresh.
     */
    public void setCustomerVariableCombo(ArrayList type)
    {
        if (type == null) return;
        customerVariableType.removeAllItems();
        customerVariableType.addItem((String)res.getString("INSERT_CVARIABLE"));
        optionalVariableType.removeAllItems();
        optionalVariableType.addItem(" ");
        for (int i = 0 ; i < type.size() ; i++)
        {
          customerVariableType.addItem(type.get(i));
          optionalVariableType.addItem(type.get(i));
        }
        if(optional)
        {
           TableColumn column = mapping.getColumnModel().getColumn(0);
           column.setCellEditor(new DefaultCellEditor(optionalVariableType));
        }
    }

    /**
     * Refills only the table's variable drop-down, leaving the customer-variable insert combo
     * unchanged, so the table choices can differ from the insert list.
     */
    public void setOptionCustomerVariableCombo(Vector type)
    {
        if (type == null) return;
        optionalVariableType.removeAllItems();
        optionalVariableType.addItem(" ");
        for (int i = 0 ; i < type.size() ; i++)
          optionalVariableType.addItem(type.elementAt(i));

        if(optional)
        {
           TableColumn column = mapping.getColumnModel().getColumn(0);
           column.setCellEditor(new DefaultCellEditor(optionalVariableType));
        }
    }

    /**
     * Same as the Vector overload: a blank first entry, then the list, then the column 0 editor
     * refresh when the table exists.
     */
    public void setOptionCustomerVariableCombo(ArrayList type)
    {
        if (type == null) return;
        optionalVariableType.removeAllItems();
        optionalVariableType.addItem(" ");
        for (int i = 0 ; i < type.size() ; i++)
          optionalVariableType.addItem(type.get(i));

        if(optional)
        {
           TableColumn column = mapping.getColumnModel().getColumn(0);
           column.setCellEditor(new DefaultCellEditor(optionalVariableType));
        }
    }

    /**
     * Global variables: placeholder, then the list, with null meaning no change.
     */
    public void setGlobalVariableCombo(Vector type)
    {
        if (type == null) return;
        globalVariableType.removeAllItems();
        globalVariableType.addItem((String)res.getString("INSERT_GVARIABLE"));
        for (int i = 0; i < type.size(); i++)
            globalVariableType.addItem(type.elementAt(i));
    }

    /**
     * ArrayList form of the global-variable setter.
     */
    public void setGlobalVariableCombo(ArrayList type)
    {
        if (type == null) return;
        globalVariableType.removeAllItems();
        globalVariableType.addItem((String)res.getString("INSERT_GVARIABLE"));
        for (int i = 0; i < type.size(); i++)
            globalVariableType.addItem(type.get(i));
    }

    /**
     * Operators such as "+" or "*" are inserted exactly as listed, with no spaces added around
     * them.
     */
    public void setOperatorCombo(Vector type)
    {
        if (type == null) return;
        operatorType.removeAllItems();
        operatorType.addItem((String)res.getString("INSERT_OPERATOR"));
        for (int i = 0; i < type.size(); i++)
            operatorType.addItem(type.elementAt(i));
    }

    /**
     * ArrayList form of the operator setter.
     */
    public void setOperatorCombo(ArrayList type)
    {
        if (type == null) return;
        operatorType.removeAllItems();
        operatorType.addItem((String)res.getString("INSERT_OPERATOR"));
        for (int i = 0; i < type.size(); i++)
            operatorType.addItem(type.get(i));
    }

    /**
     * Entries are stored by name only; itemStateChanged appends "()" when one is picked.
     */
    public void setApplicationFunctionCombo(Vector type)
    {
        if (type == null) return;
        specialFunctionType.removeAllItems();
        specialFunctionType.addItem((String)res.getString("INSERT_FUNCTION"));
        for (int i = 0; i < type.size(); i++)
            specialFunctionType.addItem(type.elementAt(i));
    }

    /**
     * ArrayList form of the application-function setter.
     */
    public void setApplicationFunctionCombo(ArrayList type)
    {
        if (type == null) return;
        specialFunctionType.removeAllItems();
        specialFunctionType.addItem((String)res.getString("INSERT_FUNCTION"));
        for (int i = 0; i < type.size(); i++)
            specialFunctionType.addItem(type.get(i));
    }

    /**
     * Variables fill the combo in the left-hand grid.
     */
    public void setVariableCombo(Vector type)
    {
        if (type == null) return;
        variableType.removeAllItems();
        variableType.addItem((String)res.getString("INSERT_VARIABLE"));
        for (int i = 0; i < type.size(); i++)
            variableType.addItem(type.elementAt(i));
    }

    /**
     * ArrayList form of the variable setter.
     */
    public void setVariableCombo(ArrayList type)
    {
        if (type == null) return;
        variableType.removeAllItems();
        variableType.addItem((String)res.getString("INSERT_VARIABLE"));
        for (int i = 0; i < type.size(); i++)
            variableType.addItem(type.get(i));
    }

    /**
     * Entries ending in ".Mode" or ".Slope" are passed to handleBoFunction when picked; all others
     * are inserted as plain text.
     */
    public void setBOBasedVariableCombo(Vector type)
    {
        if (type == null) return;
        BOBasedVariableType.removeAllItems();
        BOBasedVariableType.addItem((String)res.getString("INSERT_BOVARIABLE"));
        for (int i = 0; i < type.size(); i++)
            BOBasedVariableType.addItem(type.elementAt(i));  
    }
    
    /**
     * ArrayList form of the BO variable setter, with the same suffix routing on selection.
     */
    public void setBOBasedVariableCombo(ArrayList type)
    {
        if (type == null) return;
        BOBasedVariableType.removeAllItems();
        BOBasedVariableType.addItem((String)res.getString("INSERT_BOVARIABLE"));
        for (int i = 0; i < type.size(); i++)
            BOBasedVariableType.addItem(type.get(i));  
    }
    
    /**
     * Field names are stored bare; itemStateChanged adds the dataSourceName prefix at selection
     * time when that field is non-null.
     */
    public void setFieldCombo(Vector type)
    {
        if (type == null) return;
        fieldType.removeAllItems();
        fieldType.addItem((String)res.getString("INSERT_FIELD"));
        for (int i = 0; i < type.size(); i++)
            fieldType.addItem(type.elementAt(i));
    }

    /**
     * ArrayList form of the field setter.
     */
    public void setFieldCombo(ArrayList type)
    {
        if (type == null) return;
        fieldType.removeAllItems();
        fieldType.addItem((String)res.getString("INSERT_FIELD"));
        for (int i = 0; i < type.size(); i++)
            fieldType.addItem(type.get(i));
    }

    /**
     * States fill the last combo of the right-hand grid.
     */
    public void setStateCombo(Vector type)
    {
        if (type == null) return;
        stateType.removeAllItems();
        stateType.addItem((String)res.getString("INSERT_STATE"));
        for (int i = 0; i < type.size(); i++)
            stateType.addItem(type.elementAt(i));
    }

    /**
     * ArrayList form of the state setter.
     */
    public void setStateCombo(ArrayList type)
    {
        if (type == null) return;
        stateType.removeAllItems();
        stateType.addItem((String)res.getString("INSERT_STATE"));
        for (int i = 0; i < type.size(); i++)
            stateType.addItem(type.get(i));
    }


    public void setExpression(String value)
    {
      // Only the editor text changes. expString catches up on the next insert, because both insert
      // paths read the editor text again before inserting.
      expression.setText(value);
    }

    public String getExpression()
    {
    // Returns the editor's live text, even while setInsertComponent has replaced the editor on
    // screen.
    return expression.getText();
    }

    public void setFunctionEnabled(boolean b)
    {
      // Each of these toggles one combo only; setEnabled below calls all nine.
      functionType.setEnabled(b);
    }

    public void setCustomerVariableEnabled(boolean b)
    {
      customerVariableType.setEnabled(b);
    }

    public void setGlobalVariableEnabled(boolean b)
    {
      globalVariableType.setEnabled(b);
    }

    public void setOperatorEnabled(boolean b)
    {
      operatorType.setEnabled(b);
    }

    public void setApplicationFunctionEnabled(boolean b)
    {
      specialFunctionType.setEnabled(b);
    }

    public void setVariableEnabled(boolean b)
    {
        variableType.setEnabled(b);
    }
    
    public void setBOBasedVariableEnabled(boolean b)
    {
        BOBasedVariableType.setEnabled(b);
    }

    public void setFieldEnabled(boolean b)
    {
        fieldType.setEnabled(b);
    }

    public void setStateEnabled(boolean b)
    {
        stateType.setEnabled(b);
    }

    /**
     * Disables the labels, both combo grids, the editor and each of the nine combos. The table,
     * the three buttons and the panel's own enabled flag are not changed. The combos are set one
     * by one because disabling sPanel1 or sPanel2 does not disable their children in Swing.
     */
    public void setEnabled(boolean b)
    {
        title.setEnabled(b);
    southLabel.setEnabled(b);
    sPanel1.setEnabled(b);
    sPanel2.setEnabled(b);
    expression.setEnabled(b);
        setFunctionEnabled(b);
    setCustomerVariableEnabled(b);
    setGlobalVariableEnabled(b);
    setOperatorEnabled(b);
    setApplicationFunctionEnabled(b);
    setVariableEnabled(b);
    setBOBasedVariableEnabled(b);    
    setFieldEnabled(b);
    setStateEnabled(b);
    }

    //=========================================================
    //            Event Handling Methods
    //=========================================================
    public final void actionPerformed(ActionEvent e)
    {
        // Only button events are handled, and each is matched by component name, not by reference.
        // The method is final, so subclasses react through handleOK, handleCancel and handleHelp.
        if (e.getSource() instanceof JButton)
        {
            if (((JButton)e.getSource()).getName().equals("Ok"))
            {
                handleOK();
            }
            else if (((JButton)e.getSource()).getName().equals("Cancel"))
            {
                handleCancel();
            }
      else if (((JButton)e.getSource()).getName().equals("Help"))
        {
          handleHelp();
        }
            else
            {
                // Reached for a button whose name is none of the three; the event is only printed.
                System.out.println("Can't find supported action!");
            }
        }
    }


/** This simply inserts a string in the editor, at the caret position,
 *  and moves the focus to the expression.
 */
public final void insertText(String item)
{
  // Always targets the expression editor, whatever the insert flags say. Worked example: text
  // "a+b" with the caret at 1 and item "X" becomes "aX+b", with the caret moved to 2.
  int pos = expression.getCaretPosition();
  //get the latest string in the display by storing it in expString
  expString = expression.getText();
  // The text is re-read just above, so edits typed since the last insert are kept.
  StringBuffer str = new StringBuffer(expString);
  expression.setText(str.insert(pos,item).toString());
  //after item is inserted, position the caret after the inserted item
  expression.setCaretPosition(pos + item.length());
  // Focus returns to the editor so the user can keep typing right after the inserted text.
  expression.grabFocus();
}


    /**
     * Final, so subclasses cannot change how picks are routed. Every listener here is on a
     * ScalableComboBox, which is why the cast to it and to JComboBox holds.
     */
    public final void itemStateChanged(ItemEvent e) {
    // A change of selection fires a DESELECTED event for the old item as well; only the SELECTED
    // event for the new item is acted on.
    if (e.getStateChange() == ItemEvent.SELECTED) {
      // ITEM_STATE_CHANGED is the id that item events carry, so this test passes for every event
      // that reaches here.
      if (e.getID() == ItemEvent.ITEM_STATE_CHANGED) {

     /** This needs to be evaluated only if the event is NOT from a key click.
      * While the user is still typing, an insert from the combobox could end up
      * at the wrong place in the text.
      */

    if (!((ScalableComboBox)e.getSource()).key){

        /** The flag insertToExpression will decide if the insert will go to
        *  the expression field or the external component
        *  The flag insertToTable will tell us if the expression component is the table
        *  cell editor, in which case if insertToExpression is true, do not use the
        *  expression textarea, instead use the table editor component to insert the
        *  text.
        */
          if (insertToExpression)
        {
          // The chosen target, the caret position and a copy of its text are set up once, then
          // shared by all the branches below.
          int pos=0;
          String item=null;
          StringBuffer str=null;
          JTextComponent textComponent;

          // Any exception thrown while choosing the target or inserting is caught at the end of
          // this block and dropped, so the event ends without a message.
          try {
            // With table inserting on, text goes into the cell being edited, or into the
            // expression pane when no cell is in edit or the cell's editor is not a text
            // component. Column 1 edits with SingleClickCellEditor, whose component is a JTextField.
            if (!insertToTable)
                 textComponent = expression;
             else if (mapping.isEditing() && mapping.getEditorComponent() instanceof JTextComponent)
               textComponent = (JTextComponent)mapping.getEditorComponent();
             else
               textComponent = expression;

        // Text and caret are read from whichever target was chosen, at the moment of the pick.
        // expString is overwritten even when the target is a table cell.
        expString = textComponent.getText();
        pos = textComponent.getCaretPosition();
        str = new StringBuffer(expString);
    

        //Lifetime functions and ".Mode"/".Slope" BO variables are passed to the
        //handlers; all other choices are inserted at the caret, application
        //functions with a "()" suffix, and the caret is moved after the insert
            if (((JComboBox)e.getSource()).getName().equals("function")) {
          // A combo built from a null list has no items. The count test and the index-0 test keep
          // the placeholder, and an empty combo, from being inserted.
          if (functionType.getItemCount()>0)
          {
                if (functionType.getSelectedIndex() != 0) {
                   item = (String)functionType.getSelectedItem();
                   // The reset to the placeholder fires a nested SELECTED event for index 0. That
                   // event passes the name test but fails the index test, so it does nothing and
                   // causes no loop.
                   functionType.setSelectedIndex(0);
                   // Lifetime functions are never inserted directly, even in direct-insert mode;
                   // the subclass decides what text, if any, they produce.
                   handleLtFunction(item);
              }
          }
        }
        else if (((JComboBox)e.getSource()).getName().equals("cVariable")) {
          if (customerVariableType.getItemCount()>0)
          {
                if (customerVariableType.getSelectedIndex() != 0) {
                  item = (String)customerVariableType.getSelectedItem();
                  // Inserts at the caret. For example, text "x>" with the caret at 2 and "CustID"
                  // becomes "x>CustID".
                  textComponent.setText(str.insert(pos,item).toString());
                  customerVariableType.setSelectedIndex(0);
                  // setText moves the caret, so it is set again after the insert: 2 + 6 = 8 in the
                  // example above, just after the name.
                  textComponent.setCaretPosition(pos + item.length());
                  textComponent.grabFocus();
              }
          }
         }
        else if (((JComboBox)e.getSource()).getName().equals("gVariable")) {
          if (globalVariableType.getItemCount()>0)
          {
                if (globalVariableType.getSelectedIndex() != 0) {
                  item = (String)globalVariableType.getSelectedItem();
                  // Same caret insert as for customer variables.
                  textComponent.setText(str.insert(pos,item).toString());
                  globalVariableType.setSelectedIndex(0);
                  textComponent.setCaretPosition(pos + item.length());
                  textComponent.grabFocus();
              }
          }
        }
            else if (((JComboBox)e.getSource()).getName().equals("operator")) {
          if (operatorType.getItemCount()>0)
          {
                if (operatorType.getSelectedIndex() != 0) {
                  item = (String)operatorType.getSelectedItem();
                 // Operators go in with no padding, so spacing is left to the user.
                 textComponent.setText(str.insert(pos,item).toString());
                  operatorType.setSelectedIndex(0);
                 textComponent.setCaretPosition(pos + item.length());
                  textComponent.grabFocus();
              }
          }
        }
            else if (((JComboBox)e.getSource()).getName().equals("sFunction")) {
          if (specialFunctionType.getItemCount()>0)
          {
                if (specialFunctionType.getSelectedIndex() != 0) {
                  // The "()" suffix is part of the inserted text. "Revenue_Last30Days" (18
                  // characters) becomes "Revenue_Last30Days()", and the caret moves forward by 20.
                  item = (String)specialFunctionType.getSelectedItem() + "()" ;
                  textComponent.setText(str.insert(pos,item).toString());
                  specialFunctionType.setSelectedIndex(0);
                  textComponent.setCaretPosition(pos + item.length());
                  textComponent.grabFocus();
              }
          }
          }
        else if (((JComboBox)e.getSource()).getName().equals("variable")) {
          if (variableType.getItemCount()>0)
          {
                if (variableType.getSelectedIndex() != 0) {
                  item = (String)variableType.getSelectedItem();
                 textComponent.setText(str.insert(pos,item).toString());
                  variableType.setSelectedIndex(0);
                 textComponent.setCaretPosition(pos + item.length());
                  textComponent.grabFocus();
              }
          }
          }
            else if (((JComboBox)e.getSource()).getName().equals("BOVariable")) {
          if (BOBasedVariableType.getItemCount()>0)
          {
                if (BOBasedVariableType.getSelectedIndex() != 0) {
                  item = (String)BOBasedVariableType.getSelectedItem();
            // Checks the ending only, so "A.Mode" is routed to the handler while "A.Modes" is
            // inserted as text; the combo is reset before the handler runs.
            if(item.endsWith(".Mode") || item.endsWith(".Slope")) {
             BOBasedVariableType.setSelectedIndex(0);
             handleBoFunction(item);
    }
    else {
                    textComponent.setText(str.insert(pos,item).toString());
                    BOBasedVariableType.setSelectedIndex(0);
                    textComponent.setCaretPosition(pos + item.length());
                    textComponent.grabFocus();
    }
                  
              }
          }
          }
            else if (((JComboBox)e.getSource()).getName().equals("field")) {
          if (fieldType.getItemCount()>0)
          {
                if (fieldType.getSelectedIndex() != 0) {
                  item = (String)fieldType.getSelectedItem();
                  // With a non-null dataSourceName, for example "Src", the field "CustID" is
                  // inserted as "Src.CustID", and the caret moves past the whole prefixed name.
                  if (dataSourceName != null) item = dataSourceName + "." + item;
                 textComponent.setText(str.insert(pos,item).toString());
                  fieldType.setSelectedIndex(0);
                 textComponent.setCaretPosition(pos + item.length());
                  textComponent.grabFocus();
              }
          }
          }
            else if (((JComboBox)e.getSource()).getName().equals("state")) {
          if (stateType.getItemCount()>0)
          {
                if (stateType.getSelectedIndex() != 0) {
                  item = (String)stateType.getSelectedItem();
                 // States are inserted as listed.
                 textComponent.setText(str.insert(pos,item).toString());
                  stateType.setSelectedIndex(0);
                 textComponent.setCaretPosition(pos + item.length());
                  textComponent.grabFocus();
              }
          }
          }
            else {
                // Reached for a combo whose name matches no branch; the event is only printed.
                System.out.println("Can't find supported action!");
            }
            
            //If table editor is current, stop cell editing so combo box choice gets 
            // registered in the tablemodel
            if (insertToTable && mapping.isEditing()) mapping.getCellEditor().stopCellEditing();            
          }
          catch (Exception exp)
          { 
          }

        }
        else
        {
          // External mode: nothing is inserted here. Each pick is reset to the placeholder first
          // and then handed to a handler, with the same "()" suffix and data source prefix as the
          // direct-insert path.
          String item="";
          if (((JComboBox)e.getSource()).getName().equals("function")) {
             if (functionType.getItemCount()>0)
             {
                if (functionType.getSelectedIndex() != 0) {
                   item = (String)functionType.getSelectedItem();
                   functionType.setSelectedIndex(0);
                   // Lifetime functions go to handleLtFunction in both modes.
                   handleLtFunction(item);
              }
          }
         }
            else if (((JComboBox)e.getSource()).getName().equals("cVariable")) {
          if (customerVariableType.getItemCount()>0)
          {
                if (customerVariableType.getSelectedIndex() != 0) {
                  item = (String)customerVariableType.getSelectedItem();
                customerVariableType.setSelectedIndex(0);
                  // The reset happens before the handler call, so the handler sees the combo
                  // already back at its placeholder.
                  handleInsert(item);
              }
          }
         }
            else if (((JComboBox)e.getSource()).getName().equals("gVariable")) {
          if (globalVariableType.getItemCount()>0)
          {
                if (globalVariableType.getSelectedIndex() != 0) {
                  item = (String)globalVariableType.getSelectedItem();
                globalVariableType.setSelectedIndex(0);
                  handleInsert(item);
              }
          }
         }
            else if (((JComboBox)e.getSource()).getName().equals("operator")) {
          if (operatorType.getItemCount()>0)
          {
                if (operatorType.getSelectedIndex() != 0) {
                  item = (String)operatorType.getSelectedItem();
                operatorType.setSelectedIndex(0);
                  handleInsert(item);
              }
          }
        }
            else if (((JComboBox)e.getSource()).getName().equals("sFunction")) {
          if (specialFunctionType.getItemCount()>0)
          {
                if (specialFunctionType.getSelectedIndex() != 0) {
                  // The suffix is added here as well, so handleInsert receives "Name()" rather
                  // than the bare name.
                  item = ((String)specialFunctionType.getSelectedItem()) + "()";
                specialFunctionType.setSelectedIndex(0);
                  handleInsert(item);
              }
          }
        }
            else if (((JComboBox)e.getSource()).getName().equals("variable")) {
          if (variableType.getItemCount()>0)
          {
                if (variableType.getSelectedIndex() != 0) {
                  item = (String)variableType.getSelectedItem();
                variableType.setSelectedIndex(0);
                  handleInsert(item);
              }
          }
         }
            else if (((JComboBox)e.getSource()).getName().equals("BOVariable")) {
          if (BOBasedVariableType.getItemCount()>0)
          {
                if (BOBasedVariableType.getSelectedIndex() != 0) {
                  item = (String)BOBasedVariableType.getSelectedItem();
                // Reset before the suffix test, so both handlers run with the combo at its
                // placeholder.
                BOBasedVariableType.setSelectedIndex(0);
          
            // ".Mode" and ".Slope" entries go to handleBoFunction; all other BO variables go to
            // handleInsert.
            if(item.endsWith(".Mode") || item.endsWith(".Slope")) {
               handleBoFunction(item);
            }
            else {
               handleInsert(item);
            }        
              }
          }
        }
            else if (((JComboBox)e.getSource()).getName().equals("field")) {
          if (fieldType.getItemCount()>0)
          {
                if (fieldType.getSelectedIndex() != 0) {
                  item = (String)fieldType.getSelectedItem();
                  // The same prefix rule as the direct path, so handleInsert gets "Src.CustID"
                  // when dataSourceName is "Src".
                  if (dataSourceName != null) item = dataSourceName + "." + item;
                fieldType.setSelectedIndex(0);
                  handleInsert(item);
              }
          }
        }
            else if (((JComboBox)e.getSource()).getName().equals("state")) {
          if (stateType.getItemCount()>0)
          {
                if (stateType.getSelectedIndex() != 0) {
                  item = (String)stateType.getSelectedItem();
                stateType.setSelectedIndex(0);
                  handleInsert(item);
              }
          }
        }
            else {
                // Reached for a combo whose name matches no branch; the event is only printed.
                System.out.println("Can't find supported action!");
            }
        }
        }
      }
    }
    }

/** Tells if insert operations should be diverted to an external panel,
 *  or the default expression editor which is part of this panel.
 */
public void setInsertToOther(boolean b){
  // Stored inverted: true here means picks go to the handlers instead of a text component.
  insertToExpression = !b;
}

public void setInsertToTable(boolean b){
  // Has an effect only while insertToExpression is true; the external path never reads it.
  insertToTable = b;
}

public void setInsertComponent(JComponent c)
{
  // Switches to handler mode and shows the given component in place of the expression editor. The
  // editor keeps its text but is no longer on screen.
  setInsertToOther(true);
  northPanel.removeAll();
     // removeAll also removed the title, so it is added back before the new center.
     northPanel.add("North", title);
     northPanel.add("Center", new JScrollPane(c));
     // Makes the swapped north panel redraw under the current look and feel.
     updateUI();
}

public void resetExpression()
{
  // Undoes setInsertComponent: picks go back into a text component, and the same editor returns
  // inside a fresh scroll pane.
  setInsertToOther(false);
  northPanel.removeAll();
     northPanel.add("North", title);
     northPanel.add("Center", new JScrollPane(expression));
     updateUI();
}

public JTable getTable()
{
  // Null for a panel built with op false, since no table is created then.
  return mapping;
}

    /**
     * Empty bodies are required by MouseListener; only mousePressed does anything.
     */
    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    /**
     * The listener is attached only to the expression editor, so this runs for presses there. The
     * optional test is needed because mapping is null without the table.
     */
    public void mousePressed(MouseEvent e)
    {
        // If a table cell is still being edited when the expression field is clicked,
        // stop editing so the changes are registered in the tablemodel.
      if (optional && mapping.isEditing())
        mapping.getCellEditor().stopCellEditing();
    }

    public void mouseReleased(MouseEvent e)
    {
    }
    //=========================================================
    //            Abstract Methods
    //=========================================================

    /**
    ** Tells the parent that the ok button was pressed
    */
    public abstract void handleOK();

    /**
    **  Tells the parent that the cancel button was pressed
    */
    public abstract void handleCancel();

    /**
    **  Tells the parent that the help button was pressed
    */
    public abstract void handleHelp();

    /**
    ** Tells the parent that a general insert was requested
    */
    public abstract void handleInsert(String field);

    /**
    **  Tells the parent that an insert was requested for a lifetime analysis function
     **/
    public abstract void handleLtFunction(String function);

    /**
    **  Tells the parent that an insert was requested for a
    **  BO variable ending in ".Mode" or ".Slope"
     **/
    public abstract void handleBoFunction(String bovariable);

  /**
   * Demonstrates the panel without the table, filling every combo from Vectors and using handlers
   * that show dialogs.
   */
  public static void main(String[] args) {
    try {
            // Failing to switch to the system look and feel only prints a message; the demo
            // continues with the default one.
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            System.out.println("Error setting native LAF: " + e);
        }

   final JFrame trFrame = new JFrame("Expresion Builder Panel Example 1");
   // An anonymous subclass provides the six handlers; op false gives the shorter 300-pixel layout.
   ExpressionBuilderPanel myTRPanel = new ExpressionBuilderPanel(false) {
                            public void handleOK(){
                                 // OK only hides the frame, while Cancel also disposes of it.
                                 trFrame.hide();
                            }

                            public void handleCancel(){
                                 trFrame.hide();
                                 trFrame.dispose();
                            }

                            public void handleHelp() {
                                 JOptionPane.showMessageDialog(trFrame,"Put Help menu here","Help Menu",JOptionPane.INFORMATION_MESSAGE);
                            }

                            public void handleInsert (String item) {
                                 JOptionPane.showMessageDialog(trFrame,"Insert Activity: " + item,"Insert Menu",JOptionPane.INFORMATION_MESSAGE);
                            }

                            public void handleLtFunction (String function) {
                              JOptionPane.showMessageDialog(trFrame,"Insert Activity for Function Combobox: " + function,"Insert Function Menu",JOptionPane.INFORMATION_MESSAGE);
                            }

                            // An empty BO handler is enough here, because none of the demo's BO
                            // entries end in ".Mode" or ".Slope".
                            public void handleBoFunction (String bovariable) {
                            }

                         };
        // Picks are inserted straight into the expression editor instead of going to handleInsert.
        myTRPanel.setInsertToOther(false);
        // The right-hand border title becomes the label followed by " (Example 1)".
        myTRPanel.setApplicationName("Example 1");
        myTRPanel.setTitle("Define Expressions: ");

    Vector functionVector = new Vector();
        functionVector.addElement((String)"Between");
        functionVector.addElement((String)"Case");
        functionVector.addElement((String)"DateAdd");
        // Each setter prepends its placeholder, so this combo ends up with 4 items: the
        // placeholder and three functions.
        myTRPanel.setFunctionCombo(functionVector);

    Vector variableVector = new Vector();
        variableVector.addElement((String)"EvalDate");
        variableVector.addElement((String)"LtCurrentCustomerStates");
        variableVector.addElement((String)"LtCurrentCustomerSegments");
        myTRPanel.setVariableCombo(variableVector);

    Vector operatorVector = new Vector();
        operatorVector.addElement((String)"+");
        operatorVector.addElement((String)"-");
        operatorVector.addElement((String)"*");
        operatorVector.addElement((String)"/");
        myTRPanel.setOperatorCombo(operatorVector);

    Vector specialFunctionVector = new Vector();
        specialFunctionVector.addElement((String)"Revenue_Last30Days");
        specialFunctionVector.addElement((String)"Revenue_300DayTrendTot");
        specialFunctionVector.addElement((String)"Revenue_180DayTrendTot");
        myTRPanel.setApplicationFunctionCombo(specialFunctionVector);

    Vector customerVariableVector = new Vector();
        customerVariableVector.addElement((String)"CustID");
        customerVariableVector.addElement((String)"Open_Date");
        customerVariableVector.addElement((String)"Transaction_Date");
        // Also fills optionalVariableType, but without the table no column 0 editor is installed.
        myTRPanel.setCustomerVariableCombo(customerVariableVector);

    Vector globalVariableVector = new Vector();
        globalVariableVector.addElement((String)"G_CustID");
        globalVariableVector.addElement((String)"G_Open_Date");
        globalVariableVector.addElement((String)"G_Transaction_Date");
        myTRPanel.setGlobalVariableCombo(globalVariableVector);

    Vector BOBasedVariableVector = new Vector();
        BOBasedVariableVector.addElement((String)"Revenue_Last30DaysTrend.Direction");
        BOBasedVariableVector.addElement((String)"Revenue_Last30DaysTrend.ProgressDist4");
        BOBasedVariableVector.addElement((String)"Revenue_Last30DaysTrend.ProgressDist12");
        // None of these end in ".Mode" or ".Slope", so each is inserted as text when picked.
        myTRPanel.setBOBasedVariableCombo(BOBasedVariableVector);

    Vector fieldVector = new Vector();
        fieldVector.addElement((String)"CustID");
        fieldVector.addElement((String)"XactionID");
        fieldVector.addElement((String)"XactionDate");
        fieldVector.addElement((String)"XactionAmount");
        // With dataSourceName still null, field names are inserted without a prefix.
        myTRPanel.setFieldCombo(fieldVector);

    Vector stateVector = new Vector();
        stateVector.addElement((String)"State_A");
        stateVector.addElement((String)"State_B");
        stateVector.addElement((String)"State_C");
        stateVector.addElement((String)"State_D");
        myTRPanel.setStateCombo(stateVector);

        // FlowLayout keeps the panel at its preferred 630 by 300 size, inside a frame of w + 20 =
        // 650 by 460.
        trFrame.getContentPane().setLayout(new FlowLayout());
        trFrame.getContentPane().add(myTRPanel);
        trFrame.setSize(w+20,460);
        // Shows the frame with the panel already filled, so the setter calls above are not seen as
        // user picks.
        trFrame.show();
  }

}
