// Stand-in for JHotDraw 5.3's CH.ifa.draw.standard.ToggleGridCommand, written from the designer's callers.
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.util.Command;

import java.awt.Point;

/**
 * Turns snapping of the view's mouse positions to a grid on and off.
 */
public class ToggleGridCommand implements Command {

    private String fName;
    private DrawingEditor fEditor;
    private Point fGrid;
    private boolean fOn;

    public ToggleGridCommand(String name, DrawingEditor editor, Point grid) {
        fName = name;
        fEditor = editor;
        fGrid = grid;
    }

    public String name() {
        return fName;
    }

    public boolean isExecutable() {
        return fEditor.view() instanceof StandardDrawingView;
    }

    public void execute() {
        fOn = !fOn;
        ((StandardDrawingView)fEditor.view()).setGrid(fOn ? fGrid : null);
    }
}
