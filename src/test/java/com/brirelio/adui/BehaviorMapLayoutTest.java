/*
 * Builds a behavior map in code without showing the designer: a simple state, a non-concurrent
 * submap and a transition from the state to the submap. A BehaviorMapPanel draws that map from the
 * model, its layout is stored, and the drawing is looked up again by the map's name. The test then
 * checks that each figure names its model element, that the transition figure joins the two state
 * figures, and that no mismatch was recorded.
 */
package com.brirelio.adui;
import static org.junit.Assert.*;
import java.util.ResourceBundle;
import javax.swing.JFrame;
import org.junit.Test;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.map.NonConcurrentSubmap;
import com.brirelio.adc.map.State;
public class BehaviorMapLayoutTest {
    @Test(timeout = 60000)
    public void mapLayoutIsKeptInTheApplication() throws Exception {
        // Fills ADUI's static fields in place of a running designer: the resources, a frame that
        // is never shown, and the bcolor and Routing properties.
        ADUI.res = ResourceBundle.getBundle("com/brirelio/adui/ADUIResource");
        ADUI.ADUIFrame = new JFrame();
        ADUI.setProperty("bcolor", "-1");
        ADUI.setProperty("Routing", "true");
        Application app = ApplicationBuilder.createApplication("Layout", false);
        ADUI.app = app;
        NonConcurrentSubmap map = app.getBehaviorMap().getMap();
        State idle = map.createSimpleState("Idle");
        State sub = map.createNonConcurrentSubmap("Sub");
        map.createTransition("Transition_1", idle, sub, "true");
        // the panel draws the map from the model, then the layout goes into the application and back
        BehaviorMapPanel panel = new BehaviorMapPanel(app);
        panel.updateBehaviorMap();
        // drawStore is static, so it is emptied before setDrawStore runs, with add set to false.
        BehaviorMapPanel.drawStore.clear();
        BehaviorMapPanel.add = false;
        panel.setDrawStore();
        Drawing drawing = BehaviorMapPanel.getDrawing(map.getName());
        // The loop keeps the last figure of each kind, and the map has exactly one of each.
        SimpleStateFigure state = null; NonConcurrentSubmapFigure submap = null; TransitionConnection transition = null;
        FigureEnumeration k = drawing.figures();
        while (k.hasMoreElements()) {
            Figure f = k.nextFigure();
            if (f instanceof SimpleStateFigure) state = (SimpleStateFigure) f;
            else if (f instanceof NonConcurrentSubmapFigure) submap = (NonConcurrentSubmapFigure) f;
            else if (f instanceof TransitionConnection) transition = (TransitionConnection) f;
        }
        assertEquals("Idle", state.getModellerClass().getName());
        assertEquals("Sub", submap.getModellerClass().getName());
        assertEquals("Transition_1", transition.getADCName());
        assertSame(state, transition.startFigure());
        assertSame(submap, transition.endFigure());
        // The transition figure's name joins its start and end state names with -->.
        assertEquals("Idle-->Sub", transition.getName());
        assertEquals(0, BehaviorMapPanel.mismatches.size());
    }
}
