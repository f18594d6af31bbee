// Stand-in for JHotDraw 5.3's CH.ifa.draw.standard.SelectionTool, written from the designer's callers.
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.framework.Handle;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Selects and changes figures: pressing on a handle drags the handle, pressing
 * on a figure selects it (Shift toggles) and dragging moves the selection,
 * dragging on empty space selects the figures inside a rubber band.
 */
public class SelectionTool extends AbstractTool {

    private static final int NONE = 0;
    private static final int HANDLE = 1;
    private static final int MOVE = 2;
    private static final int AREA = 3;

    private int fMode = NONE;
    private Handle fHandle;
    private int fAnchorX;
    private int fAnchorY;
    private int fLastX;
    private int fLastY;
    private Rectangle fRubberBand;

    public SelectionTool(DrawingEditor editor) {
        super(editor);
    }

    public void mouseDown(MouseEvent e, int x, int y) {
        fAnchorX = fLastX = x;
        fAnchorY = fLastY = y;
        fRubberBand = null;
        fHandle = view().findHandle(x, y);
        if (fHandle != null) {
            // A press on a handle calls nothing on the handle in this stub, whereas JHotDraw's
            // selection tool calls the handle's invokeStart first.
            fMode = HANDLE;
            return;
        }
        Figure figure = drawing().findFigure(x, y);
        if (figure != null) {
            fMode = MOVE;
            if (e.isShiftDown())
                view().toggleSelection(figure);
            else if (!view().selection().contains(figure)) {
                view().clearSelection();
                view().addToSelection(figure);
            }
            return;
        }
        if (!e.isShiftDown())
            view().clearSelection();
        fMode = AREA;
    }

    public void mouseDrag(MouseEvent e, int x, int y) {
        if (fMode == HANDLE)
            fHandle.invokeStep(x, y, fAnchorX, fAnchorY, view());
        else if (fMode == MOVE) {
            FigureEnumeration k = view().selectionElements();
            while (k.hasMoreElements())
                k.nextFigure().moveBy(x - fLastX, y - fLastY);
        }
        else if (fMode == AREA) {
            drawRubberBand();
            fRubberBand = new Rectangle(fAnchorX, fAnchorY, 0, 0);
            fRubberBand.add(x, y);
            drawRubberBand();
        }
        fLastX = x;
        fLastY = y;
    }

    public void mouseUp(MouseEvent e, int x, int y) {
        if (fMode == HANDLE)
            fHandle.invokeEnd(x, y, fAnchorX, fAnchorY, view());
        else if (fMode == AREA && fRubberBand != null) {
            drawRubberBand();
            FigureEnumeration k = drawing().figures();
            while (k.hasMoreElements()) {
                Figure figure = k.nextFigure();
                if (fRubberBand.contains(figure.displayBox()))
                    view().addToSelection(figure);
            }
        }
        fMode = NONE;
        fHandle = null;
        fRubberBand = null;
    }

    // drawn in XOR mode, so drawing it twice removes it
    private void drawRubberBand() {
        if (fRubberBand == null)
            return;
        Component c = (Component)view();
        Graphics g = c.getGraphics();
        if (g == null)
            return;
        g.setXORMode(c.getBackground());
        g.drawRect(fRubberBand.x, fRubberBand.y, fRubberBand.width, fRubberBand.height);
        g.dispose();
    }
}
