/*
 * Runs the main method of two designer panels and, for each, waits for a showing frame with the
 * expected title that holds a showing instance of that panel class. A test fails if no such frame
 * shows within the wait, or if the panel is not found in it.
 */
package com.brirelio.adui;

import static com.brirelio.adui.Designer.*;
import static org.junit.Assert.*;

import java.awt.Frame;

import org.junit.Test;

/** The two developer mains of the designer open their example windows. */
public class DemoMainsTest
{
    @Test(timeout = 60000)
    public void expressionBuilderPanelMainShowsItsExample() throws Exception
    {
        ExpressionBuilderPanel.main(new String[0]);
        Frame frame = frame("Expresion Builder Panel Example 1");
        assertNotNull(find(frame, ExpressionBuilderPanel.class, p -> p.isShowing()));
    }

    @Test(timeout = 60000)
    public void jListSelectorMainShowsItsExample() throws Exception
    {
        JListSelector.main(new String[0]);
        Frame frame = frame("JListSelector Example 1");
        assertNotNull(find(frame, JListSelector.class, p -> p.isShowing()));
    }

    /** Waits for the showing frame of that title. */
    private static Frame frame(String title) throws Exception
    {
        // A one-slot array lets the lambda, which until runs on the event thread, hand the frame
        // back. If several frames match, the last one listed wins.
        Frame[] found = new Frame[1];
        until(() -> {
            for (Frame f : Frame.getFrames())
                if (f.isShowing() && title.equals(f.getTitle()))
                    found[0] = f;
            return found[0] != null;
        });
        return found[0];
    }
}
