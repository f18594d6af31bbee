/*
 * Drives the Behavior Maps tab against a small application that open builds in code and writes to
 * its own XML file, then checks the model, the drawing and the transition list together. Each test
 * starts with open, which returns the file and leaves the maps tab showing. Mouse gestures go
 * through drag and dialog input through edit, while transition, state, figure and connection read
 * ADUI.app or the drawing shown. figure and connection both scan the drawing through figureWhere,
 * so they share its rule that the last match wins.
 */
package com.brirelio.adui;

import static com.brirelio.adui.Designer.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.datamodel.CustomerVariablesManager;
import com.brirelio.adc.map.NonConcurrentSubmap;
import com.brirelio.adc.map.State;
import com.brirelio.adc.map.Transition;

/**
 * The transitions of the Behavior Maps tab, and the map layout in the application file, on an
 * application opened from a file that holds states Idle and Busy, the transitions
 * Entry1 --> Idle (Transition_1) and Idle --> Busy (Transition_2), and no layout.
 */
public class BehaviorMapTransitionsTest
{
    /**
     * Dragging with the transition tool from Busy to Idle creates the third transition, so it is
     * named Transition_3. The dialog's rule gains a trailing semicolon, and the action row Visits,
     * 0 is stored as set Visits=0;.
     */
    @Test(timeout = 120000)
    public void transitionIsConnectedWithRuleAndActions() throws Exception
    {
        open("Connect");
        // The tool is chosen first so that the next drag draws a connection instead of moving
        // Busy.
        edt(ADUI.MapPanel.transitionButton::doClick);
        drag(center("Busy"), center("Idle"));
        edit("Visits > 5", "Visits", "0");
        Transition t = transition("Transition_3");
        assertSame(state("Busy"), t.getFromState());
        assertSame(state("Idle"), t.getToState());
        assertEquals("Visits > 5;", t.getTransitionRule().getText());
        assertEquals("set Visits=0;", t.getTransitionActionManager().findActionStatementByPosition(0).getText());
        assertTrue(((javax.swing.DefaultListModel<?>) BehaviorMapPanel.transitionList.getModel()).contains("Busy-->Idle(1)"));
    }

    /**
     * The New button beside the transition list adds Transition_3 with no from state. Each end is
     * then dragged onto a state, the start onto Busy and the end onto Idle, and the model must
     * pick up both.
     */
    @Test(timeout = 120000)
    public void danglingTransitionIsConnectedByItsEnds() throws Exception
    {
        open("Dangle");
        click(ADUI.MapPanel.newButton2);
        edit("Visits > 1", "Visits", "1");
        Transition t = transition("Transition_3");
        assertNull(t.getFromState());
        TransitionConnection c = connection("Transition_3");
        // the first press selects the transition, the drag then takes an end's handle
        drag(c.startPoint(), c.startPoint());
        drag(c.startPoint(), center("Busy"));
        drag(c.endPoint(), c.endPoint());
        drag(c.endPoint(), center("Idle"));
        assertSame(state("Busy"), t.getFromState());
        assertSame(state("Idle"), t.getToState());
        assertTrue(((javax.swing.DefaultListModel<?>) BehaviorMapPanel.transitionList.getModel()).contains("Busy-->Idle(1)"));
    }

    /**
     * Transition_2 is chosen in the list by its label Idle-->Busy(0). open gave it no actions, so
     * after the edit the one row filled in leaves exactly one action.
     */
    @Test(timeout = 120000)
    public void transitionIsEditedFromTheList() throws Exception
    {
        open("Edit");
        edt(() -> BehaviorMapPanel.transitionList.setSelectedValue("Idle-->Busy(0)", true));
        click(ADUI.MapPanel.editButton2);
        edit("Visits > 9", "Visits", "7");
        Transition t = ADUI.app.getBehaviorMap().findTransitionByName("Transition_2");
        assertEquals("Visits > 9;", t.getTransitionRule().getText());
        assertEquals(1, t.getTransitionActionManager().size());
        assertEquals("set Visits=7;", t.getTransitionActionManager().findActionStatementByPosition(0).getText());
    }

    /**
     * The delete needs the Yes of the confirmation, and afterwards the transition must be gone
     * from the model, the drawing and the list alike.
     */
    @Test(timeout = 120000)
    public void transitionIsDeletedFromTheList() throws Exception
    {
        open("Delete");
        edt(() -> BehaviorMapPanel.transitionList.setSelectedValue("Idle-->Busy(0)", true));
        click(ADUI.MapPanel.deleteButton2);
        Window question = window("Delete the transition?");
        click(find(question, JButton.class, "Yes"));
        // The checks wait for the question to close, so they run after the delete it confirms.
        until(() -> !question.isShowing());
        assertNull(ADUI.app.getBehaviorMap().findTransitionByName("Transition_2"));
        assertNull(connection("Transition_2"));
        assertFalse(((javax.swing.DefaultListModel<?>) BehaviorMapPanel.transitionList.getModel()).contains("Idle-->Busy(0)"));
    }

    /**
     * The file from open holds no layout, so on opening the connection of Transition_2 must be
     * built between the figures of Idle and Busy. Busy is moved 200 across and 150 down, then
     * saved and reopened, and the reopened drawing must keep the moved box and still join the same
     * two figures.
     */
    @Test(timeout = 120000)
    public void layoutIsBuiltWhenMissingAndKeptInTheSavedFile() throws Exception
    {
        File file = open("Layout");
        TransitionConnection c = connection("Transition_2");
        assertSame(figure("Idle"), c.startFigure());
        assertSame(figure("Busy"), c.endFigure());
        Point from = center("Busy");
        drag(from, new Point(from.x + 200, from.y + 150));
        Rectangle moved = figure("Busy").displayBox();
        // The save counts as done only once the file's length differs from the length open wrote.
        long unsaved = file.length();
        menu("SAVE_MENUITEM");
        until(() -> file.length() != unsaved);
        // Reopening replaces ADUI.MapPanel, so the wait looks for a different panel, not merely a
        // showing one.
        Object before = ADUI.MapPanel;
        menu("OPEN_MENUITEM");
        choose(file);
        until(() -> ADUI.MapPanel != before && ADUI.MainTabbedPanel.isShowing());
        // The maps tab is selected again on the reopened application before its figures are read.
        mapsTab();
        assertEquals(moved, figure("Busy").displayBox());
        c = connection("Transition_2");
        assertSame(figure("Idle"), c.startFigure());
        assertSame(figure("Busy"), c.endFigure());
    }

    /**
     * Writes the application to a file of its own folder, opens it from the startup dialog and
     * shows the Behavior Maps tab; returns the file.
     */
    private static File open(String name) throws Exception
    {
        // Id becomes the string primary key and Visits an integer variable, so rules such as
        // Visits > 2 have a variable to name.
        Application app = ApplicationBuilder.createApplication(name, true);
        CustomerVariablesManager variables = app.getDataModel().getCustomerVariablesManager();
        variables.createStringVarDefinition("Id");
        variables.setPrimaryKeyVariableName("Id");
        variables.createIntegerVarDefinition("Visits");
        NonConcurrentSubmap map = app.getBehaviorMap().getMap();
        State idle = map.createSimpleState("Idle");
        State busy = map.createSimpleState("Busy");
        // Transition_1 leaves the entry state with the rule true, and Transition_2 is the one the
        // list shows as Idle-->Busy(0).
        map.createTransition("Transition_1", map.getEntryState(), idle, "true");
        map.createTransition("Transition_2", idle, busy, "Visits > 2");
        // Each name gets its own folder, so tests don't share a file; for example, Connect gives
        // target/designer/Connect/connect.xml.
        File dir = new File("target/designer/" + name).getAbsoluteFile();
        dir.mkdirs();
        File file = new File(dir, name.toLowerCase() + ".xml");
        FileWriter out = new FileWriter(file);
        out.write(app.toXMLTextFormat());
        out.close();

        startOpen(name, file);
        mapsTab();
        return file;
    }

    private static void mapsTab() throws Exception
    {
        // Index 1 of the main tabs is the Behavior Maps tab, and the wait ends once the map panel
        // shows.
        edt(() -> ADUI.MainTabbedPanel.setSelectedIndex(1));
        until(() -> ADUI.MapPanel.isShowing());
    }

    /** Drags the first button across the view from a to b, in one step. */
    private static void drag(Point a, Point b) throws Exception
    {
        // All three events are queued in one invokeLater task, so the press, drag and release
        // reach the view back to back. The drag carries clickCount 0, and the release carries no
        // button mask because the button is up by then.
        Component view = (Component) BehaviorMapPanel.getWindow().view();
        SwingUtilities.invokeLater(() -> {
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
                a.x, a.y, 1, false, MouseEvent.BUTTON1));
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK,
                b.x, b.y, 0, false, MouseEvent.BUTTON1));
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, b.x, b.y, 1, false,
                MouseEvent.BUTTON1));
        });
        // The empty edt task is queued after the gesture, so drag returns only once the gesture
        // has been handled.
        edt(() -> {});
    }

    /** Fills the transition dialog with the rule and one action and presses its OK button. */
    private static void edit(String rule, String variable, String value) throws Exception
    {
        // The dialog is found by its title from the resources, and its first ExpressionEditorPanel
        // holds both the rule and the action table.
        Window dialog = window(ADUI.res.getString("BM_TRANSITION_DESCRIPTION"));
        ExpressionEditorPanel editor = find(dialog, ExpressionEditorPanel.class, p -> true);
        edt(() -> {
            editor.setExpression(rule);
            // Row 0 of the action table takes the variable in column 0 and the value in column 1.
            DefaultTableModel actions = editor.getOptionalTableModel();
            actions.setValueAt(variable, 0, 0);
            actions.setValueAt(value, 0, 1);
        });
        // The press is queued with invokeLater rather than awaited, and the wait for the dialog to
        // close marks it done.
        JButton ok = editor.getOkButton();
        // the dialog's buttons act on the press
        SwingUtilities.invokeLater(() -> ok.dispatchEvent(new MouseEvent(ok, MouseEvent.MOUSE_PRESSED, 0,
            InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1)));
        until(() -> !dialog.isShowing());
    }

    private static Transition transition(String name) throws Exception
    {
        // Waits for the transition to appear, since a dialog finishes its work on the event
        // thread, then looks it up again for the result.
        until(() -> ADUI.app.getBehaviorMap().findTransitionByName(name) != null);
        return ADUI.app.getBehaviorMap().findTransitionByName(name);
    }

    private static State state(String name)
    {
        return ADUI.app.getBehaviorMap().findStateByName(name);
    }

    private static Point center(String state) throws Exception
    {
        return figure(state).center();
    }

    /** The figure of that state in the drawing shown, or null. */
    private static Figure figure(String state) throws Exception
    {
        // A state's figure is the MapFigure whose modeller class carries the state's name.
        return figureWhere(f -> f instanceof MapFigure && state.equals(((MapFigure) f).getModellerClass().getName()));
    }

    /** The connection of that transition in the drawing shown, or null. */
    private static TransitionConnection connection(String transition) throws Exception
    {
        // A connection is matched by getADCName, and the cast passes null through when nothing
        // matches.
        return (TransitionConnection) figureWhere(f -> f instanceof TransitionConnection
            && transition.equals(((TransitionConnection) f).getADCName()));
    }

    /**
     * The drawing is read inside an edt task, and the match comes out through a one-slot array
     * because the lambda can't assign a local. Every figure is tested, so with several matches the
     * last in enumeration order is returned, and with none the result is null.
     */
    private static Figure figureWhere(java.util.function.Predicate<Figure> test) throws Exception
    {
        Figure[] found = new Figure[1];
        edt(() -> {
            FigureEnumeration k = BehaviorMapPanel.getWindow().view().drawing().figures();
            while (k.hasMoreElements()) {
                Figure f = k.nextFigure();
                if (test.test(f))
                    found[0] = f;
            }
        });
        return found[0];
    }
}
