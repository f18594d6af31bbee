/*
 * Drives the Data Model tab of a new application through its panels and dialogs, then checks the
 * DataModel held by ADUI.app. The helpers do the user's steps: newDataSource, newFunction and
 * newVariable open a New dialog and fill it, editVariable selects a row by name and presses Edit,
 * and addField, press and typeCell work on tables. loads reads back the load statements that
 * variables write into a data source's master or detail record. Several checks rest on this link:
 * load order follows the variable list, and a data source that a load reads is not deleted.
 */
package com.brirelio.adui;

import static com.brirelio.adui.Designer.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import com.brirelio.adc.datamodel.*;

/** The Data Model tab: data sources, functions and variables through their panels and dialogs. */
public class DataModelTest
{
    /**
     * The new data source names PrimaryKey and DateKey as its key and date fields without the test
     * setting them. The edit switches the operation to new, deletes Amount and adds Code with
     * length 10, and the delete needs the Yes of a confirmation.
     */
    @Test(timeout = 120000)
    public void dataSourceIsDefinedEditedAndDeleted() throws Exception
    {
        startNew("DataSources");
        DataSourcesPanel panel = find(ADUI.ADUIFrame, DataSourcesPanel.class, c -> true);
        JTable list = find(panel, JTable.class, c -> true);
        newDataSource("Orders", "Amount", "Item");
        TransactionMessageFormat f = dataSource("Orders");
        assertEquals("PrimaryKey", f.getPrimaryKeyFieldName());
        assertEquals("DateKey", f.getTxDateTimeFieldName());
        assertEquals("Float", f.getMasterRecordDefinition().getFieldDefinitionManager().findFieldByName("Amount").getType());
        assertEquals("Integer", f.getDetailRecordDefinition().getFieldDefinitionManager().findFieldByName("Item").getType());

        edt(() -> list.setRowSelectionInterval(0, 0));
        click(find(panel, JButton.class, "Edit"));
        DefDataSourceDialog d = dialog(DefDataSourceDialog.class);
        JTable master = find(d, JTable.class, c -> true);
        edt(() -> {
            // The operation combo is the one whose item is update, the value newDataSource leaves
            // there.
            find(d, JComboBox.class, c -> "update".equals(c.getSelectedItem())).setSelectedItem("new");
            // Amount is selected by its name rather than its row before Delete removes it.
            for (int r = 0; r < master.getRowCount(); r++)
                if ("Amount".equals(master.getValueAt(r, 0)))
                    master.setRowSelectionInterval(r, r);
            find(d, JButton.class, "Delete").doClick();
        });
        addField(d, master, "Cod", "String");
        edt(() -> {
            // The added field is the last row; its length goes into column 2 before column 0
            // renames it.
            master.setValueAt("10", master.getRowCount() - 1, 2);
            master.setValueAt("Code", master.getRowCount() - 1, 0);     // renaming keeps the length
        });
        click(find(d, JButton.class, "OK"));
        // Column 1 of the list shows the operation, so seeing new there means the dialog's changes
        // have reached the list.
        until(() -> !d.isShowing() && "new".equals(list.getValueAt(0, 1)));
        f = dataSource("Orders");
        assertEquals(TxOperationTypes.NEW, f.getTxOperation());
        assertNull(f.getMasterRecordDefinition().getFieldDefinitionManager().findFieldByName("Amount"));
        assertEquals(10, ((StringFieldDefinition) f.getMasterRecordDefinition().getFieldDefinitionManager()
            .findFieldByName("Code")).getMaxLength());

        edt(() -> list.setRowSelectionInterval(0, 0));
        click(find(panel, JButton.class, "Delete"));
        click(find(window("Yes"), JButton.class, "Yes"));
        until(() -> list.getRowCount() == 0);
        assertEquals(0, ADUI.app.getDataModel().getTransactionMessageFormatManager().getTransactionMessageFormatNames().length);
    }

    /**
     * Functions keep the order they were made in. Up on row 1 swaps it with row 0 in both the list
     * and the manager, so the later delete of row 1 removes Two.
     */
    @Test(timeout = 120000)
    public void functionsAreDefinedEditedReorderedAndDeleted() throws Exception
    {
        startNew("Functions");
        FunctionsPanel panel = find(ADUI.ADUIFrame, FunctionsPanel.class, c -> true);
        JTable list = find(panel, JTable.class, c -> true);
        newFunction(panel, "Two", "1 + 1");
        newFunction(panel, "Three", "3");
        assertArrayEquals(new String[] {"Two", "Three"}, ADUI.app.getDataModel().getFunctionManager().getFunctionNames());

        edt(() -> list.setRowSelectionInterval(0, 0));
        click(find(panel, JButton.class, "Edit"));
        DefFunctionDialog d = dialog(DefFunctionDialog.class);
        assertEquals("1 + 1", find(d, JEditorPane.class, c -> true).getText());
        // The name field holds Two, so the empty text field is the description.
        type(find(d, JTextField.class, c -> "".equals(c.getText())), "two");
        type(find(d, JEditorPane.class, c -> true), "2");
        click(find(d, JButton.class, "OK"));
        until(() -> !d.isShowing());
        Function two = ADUI.app.getDataModel().getFunctionManager().findFunctionByName("Two");
        assertEquals("two", two.getDescription());
        // The body typed as 2 is stored with a trailing semicolon.
        assertEquals("2;", two.getFunctionDefinition().getText());

        edt(() -> list.setRowSelectionInterval(1, 1));
        edt(() -> up(panel).doClick());
        assertArrayEquals(new String[] {"Three", "Two"}, ADUI.app.getDataModel().getFunctionManager().getFunctionNames());
        assertEquals("Three", list.getValueAt(0, 0));

        edt(() -> list.setRowSelectionInterval(1, 1));
        click(find(panel, JButton.class, "Delete"));
        click(find(window("Yes"), JButton.class, "Yes"));
        until(() -> list.getRowCount() == 1);
        assertArrayEquals(new String[] {"Three"}, ADUI.app.getDataModel().getFunctionManager().getFunctionNames());
    }

    /**
     * Each type gets a default that its dialog parses; the DateTime text must equal
     * ADCFormatter.parseDateTime of the same string. Rate is Global, so it is looked up in the
     * global manager.
     */
    @Test(timeout = 120000)
    public void variablesOfEveryTypeTakeTheirDefaultsAndOneBecomesThePrimaryKey() throws Exception
    {
        startNew("Variables");
        VariablesPanel panel = find(ADUI.ADUIFrame, VariablesPanel.class, c -> true);
        JTable list = find(panel, JTable.class, c -> true);
        ok(newVariable(panel, "Flag", "Customer", "Boolean", null, "true"));
        ok(newVariable(panel, "Since", "Customer", "DateTime", null, "2001-08-01T10:00:00Z"));
        ok(newVariable(panel, "Rate", "Global", "Float", null, "1.5"));
        ok(newVariable(panel, "Count", "Customer", "Integer", null, "3"));
        ok(newVariable(panel, "Nick", "Customer", "String", "10", "bob"));
        DataModel m = ADUI.app.getDataModel();
        assertEquals(Boolean.TRUE, ((BooleanVarDefinition) m.findVariableByName("Flag")).getDefault());
        assertEquals(com.brirelio.adc.ADCFormatter.parseDateTime("2001-08-01T10:00:00Z"),
            ((DateTimeVarDefinition) m.findVariableByName("Since")).getDefault());
        assertEquals(Double.valueOf(1.5), ((FloatVarDefinition) m.getGlobalVariablesManager().findVariableByName("Rate")).getDefault());
        assertEquals(Integer.valueOf(3), ((IntegerVarDefinition) m.findVariableByName("Count")).getDefault());
        assertEquals("bob", ((StringVarDefinition) m.findVariableByName("Nick")).getDefault());
        assertEquals(10, ((StringVarDefinition) m.findVariableByName("Nick")).getMaxLength());

        // Making Nick the primary key asks for confirmation. Afterwards Nick has no default and
        // heads the list with 1 in its first column, while row 5 shows that column empty.
        DefVariableDialog d = editVariable(panel, "Nick");
        click(find(d, JCheckBox.class, "Primary Key"));
        click(find(window(ADUIUtil.getMessageString("changePrimaryKey")), JButton.class, "Yes"));
        until(() -> find(d, JCheckBox.class, "Primary Key").isSelected());
        ok(d);
        m = ADUI.app.getDataModel();
        assertEquals("Nick", m.getCustomerVariablesManager().getPrimaryKeyVariableName());
        assertNull(((StringVarDefinition) m.findVariableByName("Nick")).getDefault());
        assertEquals("Nick", list.getValueAt(0, 1));
        assertEquals("1", list.getValueAt(0, 0));
        assertEquals("", list.getValueAt(5, 0));
    }

    /**
     * Loads land in the data source a variable names. Total writes two master statements to Orders
     * and Items writes one detail statement. The Multi-Source Seen writes one master statement per
     * data source: 1 for Orders and 2 for Visits.
     */
    @Test(timeout = 120000)
    public void loadExpressionsPerDataSourceAreDefinedEditedReorderedAndDeleted() throws Exception
    {
        startNew("Loads");
        newDataSource("Orders", "Amount", "Qty");
        newDataSource("Visits", "Pages", "Clicks");
        VariablesPanel panel = find(ADUI.ADUIFrame, VariablesPanel.class, c -> true);
        DefVariableDialog d = newVariable(panel, "Total", "Customer", "Float", null, null);
        // Combo 1 chooses the data source that the expression is loaded from.
        edt(() -> combos(d).get(1).setSelectedItem("Orders"));
        type(find(d, JEditorPane.class, c -> true), "Orders.Amount");
        // Add Expression keeps the current expression, and the next one typed becomes a second
        // statement, which gives Total its two loads.
        edt(() -> find(d, JButton.class, "Add Expression").doClick());
        type(find(d, JEditorPane.class, c -> true), "Orders.Amount + 1");
        ok(d);
        DefVariableDialog d2 = newVariable(panel, "Items", "Customer", "Integer", null, null);
        edt(() -> combos(d2).get(1).setSelectedItem("Orders"));
        // Detail Transaction sends the statement to the detail record, so it appears in loads with
        // detail set to true.
        edt(() -> find(d2, JCheckBox.class, "Detail Transaction").doClick());
        type(find(d2, JEditorPane.class, c -> true), "Orders.Qty");
        ok(d2);
        DefVariableDialog d3 = newVariable(panel, "Seen", "Customer", "Integer", null, null);
        edt(() -> combos(d3).get(1).setSelectedItem("Multi-Source"));
        // The multi-source table is the showing one with two columns, with one row per data source
        // and the expression in column 1.
        JTable sources = find(d3, JTable.class, c -> c.isShowing() && c.getColumnCount() == 2);
        // Each cell is pressed before typing so that typeCell edits that selected cell.
        press(sources, 0, 1);
        typeCell(sources, "1");
        press(sources, 1, 1);
        typeCell(sources, "2");
        ok(d3);
        assertArrayEquals(new String[] {"SET Total = Orders.Amount;", "SET Total = Orders.Amount + 1;", "SET Seen = 1;"},
            loads("Orders", false));
        assertArrayEquals(new String[] {"SET Items = Orders.Qty;"}, loads("Orders", true));
        assertArrayEquals(new String[] {"SET Seen = 2;"}, loads("Visits", false));

        // Editing Seen shows the Visits expression 2 back in row 1, and changing it rewrites only
        // the Visits statement.
        DefVariableDialog e = editVariable(panel, "Seen");
        JTable sources2 = find(e, JTable.class, c -> c.isShowing() && c.getColumnCount() == 2);
        assertEquals("2", sources2.getValueAt(1, 1));
        press(sources2, 1, 1);
        typeCell(sources2, "3");
        ok(e);
        assertArrayEquals(new String[] {"SET Seen = 3;"}, loads("Visits", false));

        JTable list = find(panel, JTable.class, c -> true);
        // Seen sits in row 3, and two Up clicks bring it to row 1. Its Orders statement then comes
        // before both of Total's, so load order follows variable order.
        edt(() -> list.setRowSelectionInterval(3, 3));
        edt(() -> up(panel).doClick());
        edt(() -> up(panel).doClick());
        assertEquals("Seen", list.getValueAt(1, 1));
        assertArrayEquals(new String[] {"SET Seen = 1;", "SET Total = Orders.Amount;", "SET Total = Orders.Amount + 1;"},
            loads("Orders", false));

        // Removing Items' only expression asks for Yes, and OK then warns that no expression is
        // left before the dialog closes, leaving the detail record with no loads.
        DefVariableDialog r = editVariable(panel, "Items");
        click(find(r, JButton.class, "Remove Expression"));
        click(find(window("Yes"), JButton.class, "Yes"));
        until(() -> find(r, JEditorPane.class, c -> true).getText().isEmpty());
        click(find(r, JButton.class, "OK"));
        click(find(window(ADUI.res.getString("NO_EXPRESSION_WARNING_MESSAGE")), JButton.class, "OK"));
        until(() -> !r.isShowing());
        assertEquals(0, loads("Orders", true).length);
        // After the moves, row 3 holds Items, so this deletes Items and the list drops to three
        // rows.
        edt(() -> list.setRowSelectionInterval(3, 3));
        click(find(panel, JButton.class, "Delete"));
        click(find(window("Yes"), JButton.class, "Yes"));
        until(() -> list.getRowCount() == 3);
        assertNull(ADUI.app.getDataModel().findVariableByName("Items"));

        // Names are case-insensitive: a load spelled "total" still lists Total once.
        dataSource("Visits").getMasterRecordDefinition().getLoadStatementManager().createLoadStatement()
            .setText("SET total = Visits.Pages;");
        VariablesPanel[] rebuilt = new VariablesPanel[1];
        // The new panel is built inside edt, so its rows come from the model as it stands, with
        // the extra load in place.
        edt(() -> rebuilt[0] = new VariablesPanel(ADUI.app));
        assertEquals(3, find(rebuilt[0], JTable.class, c -> true).getRowCount());

        // A data source whose field a load reads is not deleted, and the loading variable is named.
        DataSourcesPanel dataSources = find(ADUI.ADUIFrame, DataSourcesPanel.class, c -> true);
        JTable table = find(dataSources, JTable.class, c -> true);
        edt(() -> table.setRowSelectionInterval(0, 0));
        assertEquals("Orders", table.getValueAt(0, 0));
        click(find(dataSources, JButton.class, "Delete"));
        click(find(window("Yes"), JButton.class, "Yes"));
        // The error names the loading variable once per statement that reads Orders, so Total's
        // two loads give Total, Total.
        click(find(window(ADUI.res.getString("dataSourceReferenceError") + "Total, Total"), JButton.class, "OK"));
        until(() -> !showing().contains("Total, Total"));
        assertNotNull(dataSource("Orders"));
    }

    /**
     * A TrendBO variable on Orders writes a DataPointValue and a DataPointDate statement for each
     * expression pair. Its period, fill mode and aggregation must come back from the model as they
     * were set.
     */
    @Test(timeout = 120000)
    public void trendVariableKeepsItsSettingsAndValueAndDateExpressions() throws Exception
    {
        startNew("Trend");
        newDataSource("Orders", "Amount", "Qty");
        VariablesPanel panel = find(ADUI.ADUIFrame, VariablesPanel.class, c -> true);
        DefVariableDialog d = newVariable(panel, "Spend", "Customer", "TrendBO", null, null);
        edt(() -> combos(d).get(1).setSelectedItem("Orders"));
        // Row 0 of the values table holds the value expression in column 0 and the date expression
        // in column 1.
        JTable values = find(d, JTable.class, c -> c.isShowing());
        TrendVarDefinitionPanel trend = find(d, TrendVarDefinitionPanel.class, c -> true);
        edt(() -> {
            values.setValueAt("Orders.Amount", 0, 0);
            values.setValueAt("Orders.DateKey", 0, 1);
            all(trend, JTextField.class).get(0).setText("7");           // period
            combos(trend).get(3).setSelectedItem("Last");               // fill mode
            combos(trend).get(4).setSelectedItem("Average");            // aggregation
        });
        click(find(trend, JButton.class, "OK"));
        until(() -> !d.isShowing());
        VarTrendDefinition v = (VarTrendDefinition) ADUI.app.getDataModel().findVariableByName("Spend");
        assertEquals(7, v.getPeriod());
        assertEquals(TrendFillModeTypes.LAST, v.getFillMode());
        assertEquals(TrendAggregationOperatorTypes.AVERAGE, v.getAggregationOp());
        assertArrayEquals(new String[] {"SET Spend.DataPointValue = Orders.Amount;", "SET Spend.DataPointDate = Orders.DateKey;"},
            loads("Orders", false));

        // Editing shows the saved value expression and fill mode. Switching to Time Series takes a
        // maximum point count in text field 3.
        DefVariableDialog e = editVariable(panel, "Spend");
        JTable values2 = find(e, JTable.class, c -> c.isShowing());
        TrendVarDefinitionPanel trend2 = find(e, TrendVarDefinitionPanel.class, c -> true);
        assertEquals("Orders.Amount", values2.getValueAt(0, 0));
        assertEquals("Last", trend2.getFillMode());
        edt(() -> {
            combos(trend2).get(0).setSelectedItem("Time Series");
            all(trend2, JTextField.class).get(3).setText("10");         // maximum points
            values2.setValueAt("Orders.Amount * 2", 0, 0);
            // Row 0 is refilled after each Add Expression. The saved loads list the pairs in
            // order, *2, *3 then *4, each value followed by the same date statement.
            for (String n : new String[] {"3", "4"}) {
                find(e, JButton.class, "Add Expression").doClick();
                values2.setValueAt("Orders.Amount * " + n, 0, 0);
                values2.setValueAt("Orders.DateKey", 0, 1);
            }
        });
        click(find(trend2, JButton.class, "OK"));
        until(() -> !e.isShowing());
        v = (VarTrendDefinition) ADUI.app.getDataModel().findVariableByName("Spend");
        assertTrue(v.getUseTimeSeries());
        assertEquals(Integer.valueOf(10), v.getMaxTimeSeriesPoints());
        String date = "SET Spend.DataPointDate = Orders.DateKey;";
        assertArrayEquals(new String[] {"SET Spend.DataPointValue = Orders.Amount * 2;", date,
            "SET Spend.DataPointValue = Orders.Amount * 3;", date, "SET Spend.DataPointValue = Orders.Amount * 4;", date},
            loads("Orders", false));
    }

    @SuppressWarnings("rawtypes")
    static List<JComboBox> combos(Container c)
    {
        // Holds every JComboBox under the container, in the order all returns them; the tests pick
        // combos by index.
        return all(c, JComboBox.class);
    }

    /** The Up button beside a panel's table. */
    static JButton up(Container panel)
    {
        // The Up button is the first button whose icon is a BevelArrowIcon.
        return find(panel, JButton.class, c -> c.getIcon() instanceof BevelArrowIcon);
    }

    /** Adds a field to the shown table of the data source dialog through its Add button. */
    static void addField(DefDataSourceDialog d, JTable table, String name, String type) throws Exception
    {
        // The row count taken before Add is the index of the row that Add appends. The name goes
        // through the cell editor Add opens and is committed by stopCellEditing, while the type is
        // set directly into column 1.
        int rows = table.getRowCount();
        edt(() -> {
            find(d, JButton.class, "Add").doClick();
            ((JTextField) table.getEditorComponent()).setText(name);
            table.getCellEditor().stopCellEditing();
            table.setValueAt(type, rows, 1);
        });
    }

    /** Defines an update data source with one more master field (Float) and one detail field (Integer). */
    static void newDataSource(String name, String masterField, String detailField) throws Exception
    {
        DataSourcesPanel panel = find(ADUI.ADUIFrame, DataSourcesPanel.class, c -> true);
        click(find(panel, JButton.class, "New"));
        DefDataSourceDialog d = dialog(DefDataSourceDialog.class);
        JTable master = find(d, JTable.class, c -> true);
        // The detail table is the first JTable other than the master.
        JTable detail = find(d, JTable.class, c -> c != master);
        type(find(d, JTextField.class, c -> true), name);
        addField(d, master, masterField, "Float");
        // Choosing Detail shows the detail table, so the Add that follows acts on it.
        edt(() -> find(d, JRadioButton.class, "Detail").doClick());
        addField(d, detail, detailField, "Integer");
        click(find(d, JButton.class, "OK"));
        until(() -> !d.isShowing());
    }

    static TransactionMessageFormat dataSource(String name)
    {
        return ADUI.app.getDataModel().getTransactionMessageFormatManager().findTransactionMessageFormatByName(name);
    }

    /** The texts of the load statements of a data source's master or detail record. */
    static String[] loads(String dataSource, boolean detail)
    {
        TransactionMessageFormat f = dataSource(dataSource);
        TransactionRecordDefinition record = detail ? f.getDetailRecordDefinition() : f.getMasterRecordDefinition();
        LoadStatementManager m = record.getLoadStatementManager();
        // The array is sized from the manager and filled by position from 0 to size minus one, so
        // a record with no loads gives an empty array.
        String[] s = new String[m.size()];
        for (int i = 0; i < s.length; i++)
            s[i] = m.findLoadStatementByPosition(i).getText();
        return s;
    }

    /** Defines a function through the New button. */
    static void newFunction(FunctionsPanel panel, String name, String expression) throws Exception
    {
        click(find(panel, JButton.class, "New"));
        DefFunctionDialog d = dialog(DefFunctionDialog.class);
        // The name goes into the first text field and the expression into the editor pane.
        type(find(d, JTextField.class, c -> true), name);
        type(find(d, JEditorPane.class, c -> true), expression);
        click(find(d, JButton.class, "OK"));
        until(() -> !d.isShowing());
    }

    /** Opens the New variable dialog and fills in name, scope, type, length and default. */
    static DefVariableDialog newVariable(VariablesPanel panel, String name, String scope, String type, String length,
        String dflt) throws Exception
    {
        click(find(panel, JButton.class, "New"));
        DefVariableDialog d = dialog(DefVariableDialog.class);
        // A null length or default leaves that field as the dialog set it, and the dialog stays
        // open for the caller to finish.
        edt(() -> {
            List<JTextField> fields = all(d, JTextField.class);    // name, length, default, description
            fields.get(0).setText(name);
            combos(d).get(0).setSelectedItem(scope);                // scope, data source, type, expression
            combos(d).get(2).setSelectedItem(type);
            if (length != null)
                fields.get(1).setText(length);
            if (dflt != null)
                fields.get(2).setText(dflt);
        });
        return d;
    }

    /** Opens the variable's dialog through the Edit button. */
    static DefVariableDialog editVariable(VariablesPanel panel, String name) throws Exception
    {
        JTable list = find(panel, JTable.class, c -> true);
        edt(() -> {
            // Selects the row whose column 1 holds the name, so Edit opens that variable.
            for (int r = 0; r < list.getRowCount(); r++)
                if (name.equals(list.getValueAt(r, 1)))
                    list.setRowSelectionInterval(r, r);
        });
        click(find(panel, JButton.class, "Edit"));
        return dialog(DefVariableDialog.class);
    }

    static void ok(DefVariableDialog d) throws Exception
    {
        click(find(d, JButton.class, "OK"));
        until(() -> !d.isShowing());
    }

    /** Presses the mouse on that cell, as a user choosing it. */
    static void press(JTable table, int row, int column) throws Exception
    {
        edt(() -> {
            // The press lands 2 pixels inside the cell's top left corner, measured without
            // spacing, and the press and release share one timestamp.
            Rectangle r = table.getCellRect(row, column, false);
            long now = System.currentTimeMillis();
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK,
                r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, now, 0, r.x + 2, r.y + 2, 1, false,
                MouseEvent.BUTTON1));
        });
    }

    /** Types into the selected cell (typing starts editing it, as in any JTable). */
    static void typeCell(JTable table, String text) throws Exception
    {
        edt(() -> {
            // If the table is not already editing, editing starts on the selected cell. The text
            // then goes into the editor component, and editing is not stopped here.
            if (!table.isEditing())
                table.editCellAt(table.getSelectedRow(), table.getSelectedColumn());
            ((JTextField) table.getEditorComponent()).setText(text);
        });
    }
}
