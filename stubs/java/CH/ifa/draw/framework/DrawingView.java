// Stand-in for JHotDraw 5.3's CH.ifa.draw.framework.DrawingView, written from the designer's callers.
package CH.ifa.draw.framework;

import java.awt.Color;
import java.util.Vector;

/**
 * Shows a drawing, keeps the selection and hands input to the editor's tool.
 */
public interface DrawingView extends FigureChangeListener {

    public DrawingEditor editor();

    public Drawing drawing();

    public void setDrawing(Drawing d);

    /**
     * Returns a copy of the selected figures, in selection order.
     */
    public Vector selection();

    public FigureEnumeration selectionElements();

    public void addToSelection(Figure figure);

    public void removeFromSelection(Figure figure);

    public void toggleSelection(Figure figure);

    public void clearSelection();

    /**
     * Returns the handle of a selected figure at the point, or null.
     */
    public Handle findHandle(int x, int y);

    /**
     * Repaints the areas invalidated since the last call.
     */
    public void checkDamage();

    /**
     * Holds back repainting of invalidated areas until unfreezeView.
     */
    public void freezeView();

    public void unfreezeView();

    public void setBackground(Color c);
}
