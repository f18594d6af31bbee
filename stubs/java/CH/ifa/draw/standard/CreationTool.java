// Stand-in for JHotDraw 5.3's CH.ifa.draw.standard.CreationTool, written from the designer's callers.
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Creates a figure by cloning a prototype: pressing places the clone,
 * releasing removes it again if it is empty and ends the tool.
 */
public class CreationTool extends AbstractTool {

    private Figure fPrototype;
    private Figure fCreatedFigure;

    public CreationTool(DrawingEditor editor, Figure prototype) {
        super(editor);
        fPrototype = prototype;
    }

    public void mouseDown(MouseEvent e, int x, int y) {
        fCreatedFigure = (Figure)fPrototype.clone();
        fCreatedFigure.displayBox(new Point(x, y), new Point(x, y));
        drawing().add(fCreatedFigure);
    }

    public void mouseUp(MouseEvent e, int x, int y) {
        if (fCreatedFigure != null && fCreatedFigure.isEmpty())
            drawing().remove(fCreatedFigure);
        fCreatedFigure = null;
        editor().toolDone();
    }

    /**
     * Returns the figure made by the last mouseDown, until mouseUp.
     */
    public Figure getCreatedFigure() {
        return fCreatedFigure;
    }
}
