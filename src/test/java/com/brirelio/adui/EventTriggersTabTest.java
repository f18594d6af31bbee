/*
 * Each test opens a fresh copy of the example shop with the Event Triggers tab showing, then
 * drives the designer's dialogs through the Designer helpers. Clicks that may open a dialog are
 * posted to the event thread, and the test then waits for the window or state it expects. Direct
 * edits to fields run on the event thread through edt. Results are checked on ADUI.app, or on
 * saved(), which reloads the application from its XML and requires an empty conflict list.
 * Switching tabs or pressing another table row is what commits the trigger being shown, so checks
 * of saved() follow one of these.
 */
package com.brirelio.adui;

import static com.brirelio.adui.Designer.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.segments.SegmentDefinition;
import com.brirelio.adc.segments.SegmentManager;
import com.brirelio.adc.triggers.BooleanValueCriteria;
import com.brirelio.adc.triggers.BooleanValueCriteriaTypes;
import com.brirelio.adc.triggers.EventTriggerDefinition;
import com.brirelio.adc.triggers.OutputMessageDefinition;
import com.brirelio.adc.triggers.SegmentFilter;
import com.brirelio.adc.triggers.StateFilter;
import com.brirelio.adc.triggers.TriggerOnTypes;

/** The Event Triggers tab: segments, event triggers and the expression builder with its cue cards. */
public class EventTriggersTabTest
{
    /** What the test types into each card's fields, in their order on the card. */
    private static final Map<String, String[]> INPUT = new HashMap<>();

    static {
        // Each one-argument function gets the name Spent in its single field.
        for (String f : new String[] { "Abs", "Acos", "Asin", "Atan", "Ceiling", "Cos", "Cosh", "Exp",
            "Floor", "IsNull", "Ln", "Log", "Round", "Sin", "Sinh", "Sqrt", "Tan", "Tanh", "ToInteger" })
            INPUT.put(f, new String[] { "Spent" });
        INPUT.put("Between", new String[] { "Visits", "1", "5" });
        INPUT.put("Find", new String[] { "CustomerId", "'7'" });
        INPUT.put("If", new String[] { "Visits > 2", "1", "0" });
        // The empty entry still counts as one field to fill. For this card the test also waits
        // until the state list is enabled before picking a state.
        INPUT.put("IsMember", new String[] { "" }); // the state is picked from the builder's list
        INPUT.put("Max", new String[] { "Visits", "Spent" });
        INPUT.put("Min", new String[] { "Visits", "Spent" });
        INPUT.put("Mod", new String[] { "Visits", "2" });
        INPUT.put("PathContains", new String[] { "Entry1,Loyal" });
        INPUT.put("Power", new String[] { "Spent", "2" });
        INPUT.put("Substr", new String[] { "CustomerId", "1", "2" });
        INPUT.put("TimeAdd", new String[] { "IMEvaluationTime", "3" });
        INPUT.put("TimeDiff", new String[] { "IMEvaluationTime", "2001-08-01 00:00:00" });
        INPUT.put("TimeIn", new String[] { "Loyal" });
        INPUT.put("TimePart", new String[] { "IMEvaluationTime" });
        INPUT.put("ToTime", new String[] { "'2001-08-01 00:00:00'" });
        INPUT.put("ValueIn", new String[] { "Visits", "1,2,3" });
        // The entry has no fields, but it must be present so that INPUT's key set equals the
        // builder's function list.
        INPUT.put("Rand", new String[0]); // inserted without a card
    }

    /**
     * A segment is first refused with an unfinished criterion, then accepted, edited under a new
     * name, and deleted.
     */
    @Test(timeout = 120000)
    public void segmentIsDefinedEditedAndDeleted() throws Exception
    {
        openShop("Segments");
        SegmentsPanel panel = find(ADUI.ADUIFrame, SegmentsPanel.class, p -> true);
        JTable table = find(panel, JTable.class, t -> true);

        click(find(panel, AbstractButton.class, "New"));
        DefSegmentDialog dialog = dialog(DefSegmentDialog.class);
        edt(() -> {
            // The name field is the text field with 25 columns, and the group is the editable
            // combo box.
            find(dialog, JTextField.class, f -> f.getColumns() == 25).setText("Big");
            find(dialog, JComboBox.class, c -> c.isEditable()).setSelectedItem("Value");
            // "Spent >" is unfinished, so OK brings up the conflict list naming segment Big
            // instead of closing the dialog. The still-open dialog then takes the corrected
            // expression.
            find(dialog, ExpressionEditorPanel.class, p -> true).setExpression("Spent >");
        });
        click(find(dialog, AbstractButton.class, "OK"));
        assertTrue(conflictList().contains("The criteria of segment Big"));
        edt(() -> find(dialog, ExpressionEditorPanel.class, p -> true).setExpression("Spent > 100"));
        click(find(dialog, AbstractButton.class, "OK"));
        // Two rows are the shop's one segment plus Big.
        until(() -> !dialog.isShowing() && table.getRowCount() == 2);
        SegmentManager segments = ADUI.app.getSegmentManager();
        SegmentDefinition big = segments.findSegmentByName("Big");
        assertEquals("Value", big.getGroupName());
        // The stored criterion ends in a semicolon that the editor does not show: the editor reads
        // "Spent > 100", and the stored text is "Spent > 100;".
        assertEquals("Spent > 100;", big.getCriteria().getText());

        edt(() -> table.setRowSelectionInterval(row(table, "Big"), row(table, "Big")));
        click(find(panel, AbstractButton.class, "Edit"));
        DefSegmentDialog edit = dialog(DefSegmentDialog.class);
        edt(() -> {
            assertEquals("Spent > 100", find(edit, ExpressionEditorPanel.class, p -> true).getExpression(false));
            find(edit, JTextField.class, f -> f.getColumns() == 25).setText("Rich");
            find(edit, ExpressionEditorPanel.class, p -> true).setExpression("Spent > 500");
        });
        click(find(edit, AbstractButton.class, "OK"));
        until(() -> !edit.isShowing() && row(table, "Rich") >= 0);
        // The rename replaces Big instead of adding a second segment, so Big is no longer found.
        assertNull(ADUI.app.getSegmentManager().findSegmentByName("Big"));
        assertEquals("Spent > 500;", ADUI.app.getSegmentManager().findSegmentByName("Rich").getCriteria().getText());

        edt(() -> table.setRowSelectionInterval(row(table, "Rich"), row(table, "Rich")));
        click(find(panel, AbstractButton.class, "Delete"));
        // The confirmation is found by its question text, which names the selected segment.
        click(find(window("Delete Rich?"), AbstractButton.class, "Yes"));
        // Back to the one segment the shop started with.
        until(() -> table.getRowCount() == 1);
        assertNull(ADUI.app.getSegmentManager().findSegmentByName("Rich"));
    }

    /**
     * A new trigger gets a time-based schedule through the expression dialog. It is then
     * committed, reloaded from the stored definition, renamed and deleted.
     */
    @Test(timeout = 120000)
    public void timeBasedTriggerIsDefinedReloadedEditedAndDeleted() throws Exception
    {
        openShop("Triggers");
        EventTriggersPanel panel = find(ADUI.ADUIFrame, EventTriggersPanel.class, p -> true);
        JTable table = find(panel, JTable.class, t -> true);
        TimeBasedPanel time = find(ADUI.ADUIFrame, TimeBasedPanel.class, p -> true);

        click(find(panel, AbstractButton.class, "New"));
        DefEventTriggerDialog dialog = dialog(DefEventTriggerDialog.class);
        edt(() -> {
            find(dialog, JTextField.class, f -> f.getColumns() == 25).setText("Anniversary");
            find(dialog, JComboBox.class, c -> c.isEditable()).setSelectedItem("Greetings");
        });
        click(find(dialog, AbstractButton.class, "OK"));
        // The new trigger comes after the shop's Welcome trigger and is selected as row 1.
        until(() -> !dialog.isShowing() && table.getRowCount() == 2 && table.getSelectedRow() == 1);
        assertEquals("Greetings", ADUI.app.getEventTriggerManager().findEventTriggerDefinitionByName("Anniversary").getGroupName());

        // The radio button opens no dialog, so it is clicked on the event thread and waited for.
        edt(() -> find(ADUI.ADUIFrame, AbstractButton.class, "Time based").doClick());
        // the trigger time through the expression dialog, which refuses an Integer and keeps it
        // out of the field when it is then closed
        String[] before = new String[1];
        // The trigger time before the refused attempt, to show the refused expression never
        // reaches the field.
        edt(() -> before[0] = time.getTriggerOn());
        click(find(time, AbstractButton.class, "..."));
        DefExpressionDialog refused = dialog(DefExpressionDialog.class);
        edt(() -> find(refused, ExpressionEditorPanel.class, p -> true).setExpression("Visits"));
        click(find(refused, AbstractButton.class, "OK"));
        // The error is the modal JDialog that is not the expression dialog itself.
        JDialog error = dialog(JDialog.class, d -> d != refused && d.isModal());
        assertTrue(find(error, JEditorPane.class, t -> true).getText().contains("Visits is of type Integer"));
        click(find(error, AbstractButton.class, "OK"));
        // A window-closing event closes the dialog the way a user closing the window would, not
        // through its buttons.
        edt(() -> refused.dispatchEvent(new WindowEvent(refused, WindowEvent.WINDOW_CLOSING)));
        until(() -> !refused.isShowing());
        edt(() -> assertEquals(before[0], time.getTriggerOn()));
        click(find(time, AbstractButton.class, "..."));
        // A second instance of the dialog, told apart from the closed one.
        DefExpressionDialog expression = dialog(DefExpressionDialog.class, d -> d != refused);
        ExpressionEditorPanel editor = find(expression, ExpressionEditorPanel.class, p -> true);
        edt(() -> editor.setExpression("ToTime('2001-08-01 00:00:00')"));
        click(find(expression, AbstractButton.class, "OK"));
        until(() -> !expression.isShowing());
        edt(() -> {
            assertEquals("ToTime('2001-08-01 00:00:00')", time.getTriggerOn());
            find(time, AbstractButton.class, "Repeat every").doClick();
            // In depth-first order, the repeat count is text field 1 and the until expression is
            // text field 2.
            List<JTextField> fields = all(time, JTextField.class);
            fields.get(1).setText("2");
            // The time-unit combo box is the one with four items.
            find(time, JComboBox.class, c -> c.getItemCount() == 4).setSelectedItem("Weeks");
            fields.get(2).setText("ToTime('2002-08-01 00:00:00')");
            find(time, JCheckBox.class, "Member of").doClick();
            find(time, AbstractButton.class, "Segment").doClick();
        });
        // Pressing Welcome's row moves away from the new trigger, which commits what was set on
        // it.
        press(table, 0);
        EventTriggerDefinition anniversary = saved().getEventTriggerManager().findEventTriggerDefinitionByName("Anniversary");
        assertEquals(TriggerOnTypes.TIMEONLY, anniversary.getTriggerOn());
        assertEquals("Frequent", ((SegmentFilter) anniversary.getFilter()).getFilterSegment());
        BooleanValueCriteria criteria = (BooleanValueCriteria) anniversary.getCriteria();
        // Four criteria hold the schedule. Position 0 comes from the start time (IMEvaluationTime
        // >= the first ToTime), and position 3 from the until field (IMEvaluationTime < the second
        // ToTime).
        assertEquals(4, criteria.size());
        assertEquals("IMEvaluationTime >= ToTime('2001-08-01 00:00:00');",
            criteria.findBooleanTriggerExpressionByPosition(0).getText());
        assertEquals("IMEvaluationTime < ToTime('2002-08-01 00:00:00');",
            criteria.findBooleanTriggerExpressionByPosition(3).getText());

        // Pressing the trigger again reloads the panel from the stored definition, so these
        // getters show what was saved rather than what was typed.
        press(table, 1);
        edt(() -> {
            assertTrue(time.isRepeatEverySelected());
            assertEquals("2", time.getNumber());
            assertEquals("Weeks", time.getUnit());
            assertEquals("ToTime('2002-08-01 00:00:00')", time.getUntil());
            assertEquals("Frequent", time.getMember());
        });

        click(find(panel, AbstractButton.class, "Edit"));
        DefEventTriggerDialog edit = dialog(DefEventTriggerDialog.class);
        edt(() -> find(edit, JTextField.class, f -> f.getColumns() == 25).setText("Jubilee"));
        click(find(edit, AbstractButton.class, "OK"));
        // The table's first column shows the new name on row 1.
        until(() -> !edit.isShowing() && "Jubilee".equals(table.getValueAt(1, 0)));
        assertNotNull(ADUI.app.getEventTriggerManager().findEventTriggerDefinitionByName("Jubilee"));

        // The row is pressed again so that Delete acts on Jubilee.
        press(table, 1);
        click(find(panel, AbstractButton.class, "Delete"));
        click(find(window("Delete Jubilee?"), AbstractButton.class, "Yes"));
        until(() -> table.getRowCount() == 1);
        assertNull(ADUI.app.getEventTriggerManager().findEventTriggerDefinitionByName("Jubilee"));
    }

    /**
     * Welcome is switched to a transaction criterion with a segment filter, and then to a behavior
     * criterion with an extra output field. Each change is committed by leaving the tab and
     * checked on the reloaded application.
     */
    @Test(timeout = 120000)
    public void transactionAndBehaviorCriteriaWithFiltersAndOutputs() throws Exception
    {
        openShop("TriggerCriteria");
        TransactionBasedPanel xaction = find(ADUI.ADUIFrame, TransactionBasedPanel.class, p -> true);
        BehaviorBasedPanel behavior = find(ADUI.ADUIFrame, BehaviorBasedPanel.class, p -> true);
        OutputParametersPanel outputs = find(ADUI.ADUIFrame, OutputParametersPanel.class, p -> true);
        edt(() -> {
            // The shop's Welcome trigger starts as a behavior trigger on Loyal with the On Entry
            // condition.
            assertEquals("Loyal", behavior.getMember());
            assertEquals("On Entry", behavior.getCondition());
            find(ADUI.ADUIFrame, AbstractButton.class, "Transaction based").doClick();
            // Combo boxes are picked by their depth-first position on the panel: field,
            // comparator, then the segment at index 2.
            combo(xaction, 0).setSelectedItem("Visits");
            combo(xaction, 1).setSelectedItem(">=");
            all(xaction, JTextField.class).get(0).setText("5");
            find(xaction, JCheckBox.class, "Member of").doClick();
            find(xaction, AbstractButton.class, "Segment").doClick();
            combo(xaction, 2).setSelectedItem("Frequent");
        });
        leaveTab();
        EventTriggerDefinition welcome = saved().getEventTriggerManager().findEventTriggerDefinitionByName("Welcome");
        // Visits, >= and 5 are stored as the single criterion "Visits >= 5;" with criteria type
        // TRUE.
        assertEquals(TriggerOnTypes.EITHERTRANSACTIONORTIME, welcome.getTriggerOn());
        assertEquals("Frequent", ((SegmentFilter) welcome.getFilter()).getFilterSegment());
        BooleanValueCriteria criteria = (BooleanValueCriteria) welcome.getCriteria();
        assertEquals(BooleanValueCriteriaTypes.TRUE, criteria.getBooleanValueCriteriaType());
        assertEquals("Visits >= 5;", criteria.findBooleanTriggerExpressionByPosition(0).getText());

        // the segment the filter names can't be deleted
        SegmentsPanel segments = find(ADUI.ADUIFrame, SegmentsPanel.class, p -> true);
        JTable table = find(segments, JTable.class, t -> true);
        // Row 0 is Frequent, the segment Welcome's filter now names.
        edt(() -> table.setRowSelectionInterval(0, 0));
        click(find(segments, AbstractButton.class, "Delete"));
        click(find(window("Delete Frequent?"), AbstractButton.class, "Yes"));
        // The refusal lists Welcome as the user of the segment, and the segment stays in the table
        // and the model.
        click(find(window("The segment cannot be deleted; it is used by:\nWelcome"), AbstractButton.class, "OK"));
        until(() -> table.getRowCount() == 1);
        assertNotNull(ADUI.app.getSegmentManager().findSegmentByName("Frequent"));

        edt(() -> {
            // The behavior panel's combo boxes are picked by position, and its number is text
            // field 0.
            find(ADUI.ADUIFrame, AbstractButton.class, "Behavior based").doClick();
            combo(behavior, 1).setSelectedItem("Time In");
            combo(behavior, 2).setSelectedItem(">");
            all(behavior, JTextField.class).get(0).setText("3");
            combo(behavior, 3).setSelectedItem("Weeks");
            find(outputs, JCheckBox.class, "Trigger once").doClick();
            find(outputs, JList.class, l -> true).setSelectedValue("Visits", false);
            // The button is found by its component name, and it moves the selected Visits into the
            // outputs.
            find(outputs, AbstractButton.class, b -> "Right".equals(b.getName())).doClick();
        });
        leaveTab();
        welcome = saved().getEventTriggerManager().findEventTriggerDefinitionByName("Welcome");
        // The filter is now the behavior panel's state, Loyal, instead of the segment Frequent.
        assertEquals("Loyal", ((StateFilter) welcome.getFilter()).getFilterState());
        criteria = (BooleanValueCriteria) welcome.getCriteria();
        assertEquals(BooleanValueCriteriaTypes.FALSETOTRUE, criteria.getBooleanValueCriteriaType());
        // The Time In condition is built from the member Loyal, the unit Weeks, the comparator >
        // and the number 3. This gives "TimeIn(Loyal, Weeks) > 3;" with criteria type FALSETOTRUE.
        assertEquals("TimeIn(Loyal, Weeks) > 3;", criteria.findBooleanTriggerExpressionByPosition(0).getText());
        OutputMessageDefinition output = welcome.getOutputMessageDefinition();
        // Visits is added after the shop's existing output, at position 1 of two, with the
        // expression "Visits;".
        assertEquals(2, output.size());
        assertEquals("Visits", output.findOutputFieldDefinitionByPosition(1).getName());
        assertEquals("Visits;", output.findOutputFieldDefinitionByPosition(1).getOutputExpression().getText());
    }

    /**
     * Welcome is given a Time In condition. A new trigger is then shown with a segment filter, and
     * after that Welcome is shown again. Welcome must still show, and save, its Time In condition.
     */
    @Test(timeout = 120000)
    public void timeInTriggerKeepsItsConditionWhenShownAfterASegmentTrigger() throws Exception
    {
        openShop("TimeInReload");
        EventTriggersPanel panel = find(ADUI.ADUIFrame, EventTriggersPanel.class, p -> true);
        JTable table = find(panel, JTable.class, t -> true);
        BehaviorBasedPanel behavior = find(ADUI.ADUIFrame, BehaviorBasedPanel.class, p -> true);
        edt(() -> {
            combo(behavior, 1).setSelectedItem("Time In");
            combo(behavior, 2).setSelectedItem(">");
            all(behavior, JTextField.class).get(0).setText("3");
            combo(behavior, 3).setSelectedItem("Weeks");
        });
        click(find(panel, AbstractButton.class, "New"));
        DefEventTriggerDialog dialog = dialog(DefEventTriggerDialog.class);
        edt(() -> find(dialog, JTextField.class, f -> f.getColumns() == 25).setText("Lapsed"));
        click(find(dialog, AbstractButton.class, "OK"));
        until(() -> !dialog.isShowing() && table.getRowCount() == 2 && table.getSelectedRow() == 1);
        // Lapsed, the trigger showing, is switched to a segment filter before the test moves back
        // to Welcome.
        edt(() -> find(behavior, AbstractButton.class, "Segment").doClick());

        press(table, 0);
        // Welcome's condition is read after the panel has shown Lapsed's segment filter.
        edt(() -> assertEquals("Time In", behavior.getCondition()));
        leaveTab();
        BooleanValueCriteria criteria = (BooleanValueCriteria)
            saved().getEventTriggerManager().findEventTriggerDefinitionByName("Welcome").getCriteria();
        assertEquals("TimeIn(Loyal, Weeks) > 3;", criteria.findBooleanTriggerExpressionByPosition(0).getText());
    }

    /**
     * Every function in the builder's list is inserted through its cue card, with the INPUT
     * values. The resulting text must name the function and parse with no conflicts.
     */
    @Test(timeout = 120000)
    public void everyCueCardInsertsACallTheParserAccepts() throws Exception
    {
        openShop("CueCards");
        SegmentsPanel segments = find(ADUI.ADUIFrame, SegmentsPanel.class, p -> true);
        click(find(segments, AbstractButton.class, "New"));
        DefSegmentDialog dialog = dialog(DefSegmentDialog.class);
        ExpressionEditorPanel editor = find(dialog, ExpressionEditorPanel.class, p -> true);
        JComboBox<?> functions = find(dialog, JComboBox.class, c -> "function".equals(c.getName()));
        JComboBox<?> states = find(dialog, JComboBox.class, c -> "state".equals(c.getName()));

        List<String> names = new ArrayList<>();
        edt(() -> {
            // Item 0 of the function list is skipped, and names are read from item 1 on.
            for (int i = 1; i < functions.getItemCount(); i++)
                names.add((String) functions.getItemAt(i));
        });
        // Any function in the list without an INPUT entry, or any INPUT entry not in the list,
        // fails here.
        assertEquals(INPUT.keySet(), new HashSet<>(names));
        for (String name : names) {
            String[] input = INPUT.get(name);
            edt(() -> {
                // Clearing first makes the inserted call the only text in the editor.
                editor.setExpression("");
                functions.setSelectedItem(name);
            });
            // A function with no fields, such as Rand, is inserted as soon as it is selected, so
            // no card is waited for.
            if (input.length > 0) {
                until(() -> editor.cuecardShown);
                CueCardPanel card = editor.activeCueCard;
                List<JTextField> fields = new ArrayList<>();
                edt(() -> {
                    fields.addAll(all(card, JTextField.class));
                    for (int i = 0; i < input.length; i++)
                        fields.get(i).setText(input[i]);
                    // IsMember's state list is only enabled once its field has focus, which the
                    // next step waits for.
                    fields.get(0).requestFocusInWindow();
                });
                if (name.equals("IsMember")) {
                    until(() -> fields.get(0).isFocusOwner() && states.isEnabled());
                    edt(() -> states.setSelectedItem("Loyal"));
                }
                // OK is posted because the card closes itself, and the test then waits for it to
                // go.
                click(card.getOkButton());
                until(() -> !editor.cuecardShown);
            }
            String text = editor.getExpression(false);
            // The inserted text must contain the function name followed by an opening parenthesis,
            // for example "Abs(".
            assertTrue(name + ": " + text, text.contains(name + "("));
            // The conflict list is reset so that only conflicts from parsing this expression
            // count. A null type or any conflict fails the function.
            ApplicationBuilder.getConflictHandler().resetList();
            Object type = ADUI.app.getADCValidator().getADCEventTriggersValidator().getExpressionType(text);
            assertTrue(text + ": " + ApplicationBuilder.getConflictHandler().getList(),
                type != null && ApplicationBuilder.getConflictHandler().getList().isEmpty());
        }
    }

    /** Starts the designer, opens examples/shop.xml from the startup dialog and shows the Event Triggers tab. */
    private static void openShop(String name) throws Exception
    {
        Designer.openShop(name);
        edt(() -> ADUI.MainTabbedPanel.setSelectedIndex(2));
    }

    /** Waits for the conflict list, closes it and gives its text. */
    private static String conflictList() throws Exception
    {
        // The conflict list is told apart from other dialogs by its title.
        JDialog list = dialog(JDialog.class, d -> "Conflict List".equals(d.getTitle()));
        String text = find(list, JTextArea.class, t -> true).getText();
        click(find(list, AbstractButton.class, "OK"));
        until(() -> !list.isShowing());
        return text;
    }

    /**
     * Gives the first row whose first column equals the name, or -1 if there is none. Conditions
     * such as row(table, "Rich") >= 0 depend on that -1.
     */
    private static int row(JTable table, String name)
    {
        for (int i = 0; i < table.getRowCount(); i++)
            if (name.equals(table.getValueAt(i, 0)))
                return i;
        return -1;
    }

    /** Presses the mouse on a row of the table, as a user picking that trigger. */
    private static void press(JTable table, int row) throws Exception
    {
        edt(() -> {
            // The event lands 2 pixels inside the row's first cell, spacing included.
            Rectangle r = table.getCellRect(row, 0, true);
            // The press and release go through the table's mouse handling, as a user's pick does,
            // rather than only setting its selection.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                MouseEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
        });
        // Waits for the row to be selected and the table to be enabled again before the test goes
        // on.
        until(() -> table.getSelectedRow() == row && table.isEnabled());
    }

    /** The n-th combo box of a panel. */
    private static JComboBox<?> combo(Container panel, int n)
    {
        // The counter sits in an array so the lambda can change it. find only calls the test on
        // combo boxes, in depth-first order, so the test accepts the n-th one: with n = 2, it
        // rejects calls 0 and 1 and accepts call 2.
        int[] i = { 0 };
        return find(panel, JComboBox.class, c -> i[0]++ == n);
    }

    /** Leaves the Event Triggers tab and comes back, which commits the trigger shown. */
    private static void leaveTab() throws Exception
    {
        // Tab 0 and then tab 2, each waited for on the event thread.
        edt(() -> ADUI.MainTabbedPanel.setSelectedIndex(0));
        edt(() -> ADUI.MainTabbedPanel.setSelectedIndex(2));
    }

    /** The application as the designer would save and load it, which must raise no conflict. */
    private static Application saved() throws Exception
    {
        // The conflict list is reset so that only conflicts from this reload and validation are
        // checked.
        ApplicationBuilder.getConflictHandler().resetList();
        Application app = ApplicationBuilder.createApplicationFromXMLString(ADUI.app.toXML(), true);
        app.validate();
        // Comparing the list's text to "[]" makes a failure show the conflicts themselves.
        assertEquals("[]", ApplicationBuilder.getConflictHandler().getList().toString());
        return app;
    }
}
