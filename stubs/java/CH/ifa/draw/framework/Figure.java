// Stand-in for JHotDraw 5.3's CH.ifa.draw.framework.Figure, written from the designer's callers.
package CH.ifa.draw.framework;

import CH.ifa.draw.util.Storable;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

/**
 * A graphic element of a drawing: it has a display box, draws itself, offers
 * handles, keeps named attributes and tells its listeners about changes.
 */
public interface Figure extends Storable, Cloneable, Serializable {

    /**
     * Attribute holding the JPopupMenu a selection tool shows for the figure.
     */
    public static final String POPUP_MENU = "POPUP_MENU";

    public void moveBy(int dx, int dy);

    public void displayBox(Point origin, Point corner);

    public void displayBox(Rectangle r);

    public Rectangle displayBox();

    public void draw(Graphics g);

    /**
     * Returns the handles (Handle objects) shown while the figure is selected.
     */
    public Vector handles();

    public Point center();

    public boolean isEmpty();

    public boolean containsPoint(int x, int y);

    /**
     * Returns the innermost figure at the point, this figure or null.
     */
    public Figure findFigureInside(int x, int y);

    public Connector connectorAt(int x, int y);

    public void addFigureChangeListener(FigureChangeListener l);

    public void removeFigureChangeListener(FigureChangeListener l);

    /**
     * Returns a listener that hands each event on to all listeners of the figure.
     */
    public FigureChangeListener listener();

    public void addToContainer(FigureChangeListener c);

    public void removeFromContainer(FigureChangeListener c);

    /**
     * Called when the figure is taken out of its drawing for good.
     */
    public void release();

    public void invalidate();

    public void willChange();

    public void changed();

    public Object getAttribute(String name);

    public void setAttribute(String name, Object value);

    public Object clone();
}
