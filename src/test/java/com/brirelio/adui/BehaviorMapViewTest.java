/*
 * Checks three actions of the behavior map view that a user reaches from its own popup menu or
 * keys: choosing a background colour, the F3 relayout and printing. Each test starts on the maps
 * tab through startMaps. popup opens the menu with a right-button press and clicks an item that
 * menuItem finds by a depth-first search of the showing windows, while figure reads the drawing
 * shown.
 */
package com.brirelio.adui;

import static com.brirelio.adui.BehaviorMapStatesTest.*;
import static com.brirelio.adui.Designer.*;
import static org.junit.Assert.*;
import static org.junit.Assume.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JMenuItem;

import org.junit.Test;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

/**
 * The view of the Behavior Maps tab: its background colour, relayout (F3) and print, from
 * the view's own popup menu and keys.
 */
public class BehaviorMapViewTest
{
    /**
     * The colour is checked on the view and in the bcolor property, a decimal integer that new
     * Color(int) turns back into red, green and blue. That constructor gives an opaque colour,
     * which equals the opaque (10, 120, 200) chosen.
     */
    @Test(timeout = 120000)
    public void backgroundColourIsChosenAndKept() throws Exception
    {
        startMaps("Colour");
        popup("Background Color...");
        Window dialog = window("OK");
        JColorChooser chooser = find(dialog, JColorChooser.class, c -> true);
        Color chosen = new Color(10, 120, 200);
        edt(() -> chooser.setColor(chosen));
        click(find(dialog, JButton.class, "OK"));
        until(() -> !dialog.isShowing());
        assertEquals(chosen, view().getBackground());
        // as the next map panel reads it
        assertEquals(chosen, new Color(Integer.parseInt(ADUI.getProperty("bcolor"))));
    }

    /**
     * F3 reaches the map panel as a key press. Afterwards the name figure of Idle must lie inside
     * the state's box and share its horizontal centre within one pixel, while the concurrent
     * submap Both keeps the box it had.
     */
    @Test(timeout = 120000)
    public void relayoutPlacesTheNamesAndKeepsTheSizes() throws Exception
    {
        startMaps("Relayout");
        fromPalette(ADUI.MapPanel.simpleStateButton, "Idle", 300, 100);
        fromPalette(ADUI.MapPanel.conSubmapButton, "Both", 300, 300);
        Rectangle both = figure("Both").displayBox();
        edt(() -> ADUI.MapPanel.dispatchEvent(new KeyEvent(ADUI.MapPanel, KeyEvent.KEY_PRESSED, 0, 0,
            KeyEvent.VK_F3, KeyEvent.CHAR_UNDEFINED)));
        Rectangle idle = figure("Idle").displayBox();
        Rectangle name = ((MapFigure) figure("Idle")).getClassNameFigure().displayBox();
        assertTrue(idle.contains(name));
        assertEquals(idle.getCenterX(), name.getCenterX(), 1);
        assertEquals(both, figure("Both").displayBox());
    }

    @Test(timeout = 120000)
    public void printGoesToThePrintDialog() throws Exception
    {
        // The test runs only where no print service exists; there, Print ends in the message
        // dialog, and elsewhere the assumption skips the test.
        assumeTrue(PrinterJob.lookupPrintServices().length == 0);
        startMaps("Print");
        popup("Print");
        // with no printer the print dialog says so, and nothing is printed
        Window message = window("No print service found.");
        click(find(message, JButton.class, "OK"));
        until(() -> !message.isShowing());
    }

    /** Opens the view's popup menu on an empty place and chooses the item. */
    private static void popup(String item) throws Exception
    {
        Component view = view();
        // The press at (600, 500) is flagged as a popup trigger, so the view opens its menu there.
        edt(() -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0,
            InputEvent.BUTTON3_DOWN_MASK, 600, 500, 1, true, MouseEvent.BUTTON3)));
        JMenuItem[] found = new JMenuItem[1];
        // Every showing window is searched, and the found[0] == null check keeps the first hit
        // once there is one.
        until(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && found[0] == null)
                    found[0] = menuItem(w, item);
            return found[0] != null;
        });
        click(found[0]);
    }

    private static JMenuItem menuItem(Container c, String text)
    {
        for (Component k : c.getComponents()) {
            // Only a showing item with exactly that text counts. Otherwise the search goes depth
            // first into each container and returns the first match, or null.
            if (k instanceof JMenuItem && k.isShowing() && text.equals(((JMenuItem) k).getText()))
                return (JMenuItem) k;
            if (k instanceof Container) {
                JMenuItem found = menuItem((Container) k, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** The figure of that state in the drawing shown, or null. */
    private static Figure figure(String name) throws Exception
    {
        // Scans inside an edt task; because every figure is tested, the last MapFigure with that
        // name is returned, or null.
        Figure[] found = new Figure[1];
        edt(() -> {
            FigureEnumeration k = BehaviorMapPanel.getWindow().view().drawing().figures();
            while (k.hasMoreElements()) {
                Figure f = k.nextFigure();
                if (f instanceof MapFigure && name.equals(((MapFigure) f).getModellerClass().getName()))
                    found[0] = f;
            }
        });
        return found[0];
    }
}
