// Stand-in for JHotDraw 5.3's CH.ifa.draw.standard.CreationTool, written from the designer's callers.
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Creates a figure by cloning a prototype: pressing places the clone,
 * dragging sizes it, releasing removes it again if it is empty and ends the tool.
 */
public class CreationTool extends AbstractTool {

    private Figure fPrototype;
    private Figure fCreatedFigure;
    private Point fAnchor;

    public CreationTool(DrawingEditor editor, Figure prototype) {
        super(editor);
        fPrototype = prototype;
    }

    public void mouseDown(MouseEvent e, int x, int y) {
        fAnchor = new Point(x, y);
        fCreatedFigure = (Figure)fPrototype.clone();
        fCreatedFigure.displayBox(fAnchor, fAnchor);
        drawing().add(fCreatedFigure);
    }

    public void mouseDrag(MouseEvent e, int x, int y) {
        if (fCreatedFigure != null)
            fCreatedFigure.displayBox(fAnchor, new Point(x, y));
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
