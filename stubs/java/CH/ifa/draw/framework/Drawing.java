// Stand-in for JHotDraw 5.3's CH.ifa.draw.framework.Drawing, written from the designer's callers.
package CH.ifa.draw.framework;

/**
 * A container of figures, shown by a DrawingView. Child figures report their
 * changes to the drawing, which hands repaint areas on to its own listeners.
 */
public interface Drawing extends Figure, FigureChangeListener {

    public Figure add(Figure figure);

    /**
     * Removes the figure and releases it.
     */
    public Figure remove(Figure figure);

    public FigureEnumeration figures();

    /**
     * Returns the topmost figure containing the point, or null.
     */
    public Figure findFigure(int x, int y);

    public Figure findFigureWithout(int x, int y, Figure without);

    public void setTitle(String title);

    public String getTitle();
}
