package com.brirelio.adui;

import com.brirelio.adc.ADCConflictHandler;
import com.brirelio.adc.ADCException;
import com.brirelio.adc.ADCFormatter;
import com.brirelio.adc.ADCIgnoreConflictHandler;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.datamodel.BooleanVarDefinition;
import com.brirelio.adc.datamodel.CustomerVariablesManager;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.DateTimeVarDefinition;
import com.brirelio.adc.datamodel.FloatVarDefinition;
import com.brirelio.adc.datamodel.GlobalVariablesManager;
import com.brirelio.adc.datamodel.IntegerVarDefinition;
import com.brirelio.adc.datamodel.StringVarDefinition;
import com.brirelio.adc.datamodel.TrendAggregationOperatorTypes;
import com.brirelio.adc.datamodel.TrendFillModeTypes;
import com.brirelio.adc.datamodel.TrendVariableTypes;
import com.brirelio.adc.datamodel.VarTrendDefinition;
import com.brirelio.adc.datamodel.VariableDefinition;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class DefVariableDialog extends JDialog
{
	private boolean isCurrentPrimaryKey = false;
	/**
	 * isNewVariable.
	 */
	private boolean isNewVariable;

	/**
	 * The panel that contains the fields for a trend variable.
	 */
	private TrendVarDefinitionPanel trendPanel;

	private JTextField descriptField;
	private String oldScope;
	private String oldName;
	private String oldType;

	/**
	 * old details
	 */
	private HashMap oldDetails = new HashMap();

	/**
	 * details
	 */
	private HashMap details = new HashMap();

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
			// A click starts editing the selected cell and moves focus to its editor. The cast
			// assumes the default text-field editor.
			JTable myTable = (JTable) e.getSource();
			int row = myTable.getSelectedRow();
			int col = myTable.getSelectedColumn();

			myTable.editCellAt(row, col);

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

		MyDefaultTableModel myModel =
			new MyDefaultTableModel(this, data, ADUIUtil.getDataStrings(
					"multiSourceHeaders",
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

			// Every cell of this table shares a single renderer instance.
			public TableCellRenderer getCellRenderer(int rowIndex, int vColIndex) {
				return myRenderer;
			}
			
		};
		myTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		myTable.getTableHeader().setReorderingAllowed(false);

		return myTable;
	}

	private JTable createTrendTable()
	{
		Vector data = new Vector();
		// The trend table starts with a single empty row of two cells.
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
		int row = -1;

		// Returns the first row whose column 0 equals dsName, or -1 when there is none. dsName
		// must not be null.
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

		boolean hasRemoved = false;
		DataModel dataModel = myApp.getDataModel();
		String type = getType_2();
		String scope = getScope();
		Object varDef = null;
		CustomerVariablesManager customer;
		GlobalVariablesManager global;
		// When an existing variable moves to another scope, its old definition and load statements
		// are removed from the old manager under the old name, and hasRemoved forces it to be
		// recreated below.
		if (!isNewVariable){
			if (!(oldScope.equals(scope))){
				if (oldScope.equalsIgnoreCase("Customer")){
					customer = dataModel.getCustomerVariablesManager();
					// A customer variable that was the primary key stops being one when it leaves
					// the customer scope.
					if (isCurrentPrimaryKey && !isPrimaryKey())
						customer.setPrimaryKeyVariableName("");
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
				hasRemoved = true;
			}
		}

		if (scope.equalsIgnoreCase("Customer")){
			customer = dataModel.getCustomerVariablesManager();
			// A rename removes the definition under the old name. A type change alone removes it
			// under the current name. Either case sets hasRemoved so that a fresh definition of
			// the new type is created.
			if (!(isNewVariable)){
				if (!hasRemoved){
					if (!(oldName.equals(varName))){
						VariableUtil.deleteLoadStatements(dataModel, oldName);
						customer.removeVariableDefinition(oldName);
						hasRemoved = true;
					}
				}
				if (!hasRemoved){
					if (!(oldType.equals(type))){
						VariableUtil.deleteLoadStatements(dataModel, varName);
						customer.removeVariableDefinition(varName);
						hasRemoved = true;
					}
				}
			}

			// New variables and removed ones get a new definition. Otherwise the existing one is
			// looked up by name and updated in place, keeping its other settings.
			if ((isNewVariable) || (hasRemoved))
			{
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
					if (isPrimaryKey())
						customer.setPrimaryKeyVariableName(varName);
	            }
				else
					varDef = customer.createVarTrendDefinition(varName);
            }
			else{
				varDef = customer.findVariableByName(varName);
			}
			// The primary key setting is applied on every save. Unticking it clears the key only
			// if this variable held it when the dialog opened.
			if (isPrimaryKey())
			{
				customer.setPrimaryKeyVariableName(varName);
			}
			else 
			if (isCurrentPrimaryKey && !isPrimaryKey())
				customer.setPrimaryKeyVariableName("");
		}
		else{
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
		
		if (type.equalsIgnoreCase("String"))
		{
		  ((StringVarDefinition)varDef).setMaxLength(ADCFormatter.parseInteger(getLength()));
		 }
		String defaultValue = getDefaultValue();
		// A primary key variable never gets a default value, whatever was typed.
		if (isPrimaryKey())
			defaultValue = null;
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
	        	// Two typed double quotes stand for an empty-string default. An empty field means
	        	// no default at all.
	        	if (defaultValue.equals("\"\""))
	        		defaultValue = "";
	            ((StringVarDefinition)varDef).setMaxLength(ADCFormatter.parseInteger(getLength()));
	        ((StringVarDefinition)varDef).setDefault(defaultValue);
	        }
	    }
		else if (type.equalsIgnoreCase("TrendBO"))
        {
            // Trend variables keep no default value, so the field is cleared.
            setDefaultValue("");
        }

		// If the type is a trend variable definition, update it with the
		// input data from the panel.
		if (type.equalsIgnoreCase("TrendBO")) {

			VarTrendDefinition trend = (VarTrendDefinition) varDef;

			// Conflicts are ignored while the trend properties are set.
            ADCConflictHandler saved = ApplicationBuilder.getConflictHandler();
			// The previous handler is saved first so that the finally block can put it back even
			// when a setter or a parse throws, and later model changes are not silently ignored.
			ApplicationBuilder.setConflictHandler(new ADCIgnoreConflictHandler());
            try
			{
                trend.setSelfEvaluating(trendPanel.getSelfEvaluating());
                trend.setVariableType(TrendVariableTypes.parse(trendPanel.getVariableType()));
                trend.setFillMode(TrendFillModeTypes.parse(trendPanel.getFillMode()));
                trend.setUseTimeSeries(trendPanel.getUseTimeSeries());
                // A trend uses either a maximum number of time-series points or a period and
                // interval, never both, depending on the panel setting.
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

			// Validation runs after the saved conflict handler is back in place, so any conflicts
			// it reports go to that handler rather than being ignored.
			trend.validate();
		}
	}
	
}
