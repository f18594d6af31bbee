// Stand-in for JHotDraw 5.3's CH.ifa.draw.standard.AbstractFigure, written from the designer's callers.
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureChangeListener;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base of all figures: listeners, attributes, change notification and cloning.
 * A clone is made by serializing the figure; listeners are not copied, and
 * attributes holding components (popup menus) are left out.
 */
public abstract class AbstractFigure implements Figure {

    private transient Vector fListeners;
    private transient FigureChangeListener fMulticaster;
    private transient Hashtable fAttributes;

    public void moveBy(int dx, int dy) {
        willChange();
        basicMoveBy(dx, dy);
        changed();
    }

    protected abstract void basicMoveBy(int dx, int dy);

    public void displayBox(Point origin, Point corner) {
        willChange();
        basicDisplayBox(origin, corner);
        changed();
    }

    public void displayBox(Rectangle r) {
        displayBox(new Point(r.x, r.y), new Point(r.x + r.width, r.y + r.height));
    }

    public abstract void basicDisplayBox(Point origin, Point corner);

    public abstract Rectangle displayBox();

    /**
     * This stub gives every figure the eight box-resize handles, whereas JHotDraw's AbstractFigure
     * leaves handles() abstract for each figure class to supply.
     */
    public Vector handles() {
        Vector handles = new Vector();
        BoxHandleKit.addHandles(this, handles);
        return handles;
    }

    public Point center() {
        Rectangle r = displayBox();
        return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }

    /**
     * A figure smaller than 3 by 3 pixels counts as empty.
     */
    public boolean isEmpty() {
        Rectangle r = displayBox();
        return r.width < 3 || r.height < 3;
    }

    public boolean containsPoint(int x, int y) {
        return displayBox().contains(x, y);
    }

    public Figure findFigureInside(int x, int y) {
        return containsPoint(x, y) ? this : null;
    }

    public Connector connectorAt(int x, int y) {
        return new ChopBoxConnector(this);
    }

    public void addFigureChangeListener(FigureChangeListener l) {
        if (fListeners == null)
            fListeners = new Vector();
        if (!fListeners.contains(l))
            fListeners.addElement(l);
    }

    public void removeFigureChangeListener(FigureChangeListener l) {
        if (fListeners != null)
            fListeners.removeElement(l);
    }

    public FigureChangeListener listener() {
        if (fMulticaster == null) {
            fMulticaster = new FigureChangeListener() {
                public void figureInvalidated(FigureChangeEvent e) {
                    Enumeration k = listeners();
                    while (k.hasMoreElements())
                        ((FigureChangeListener)k.nextElement()).figureInvalidated(e);
                }
                public void figureChanged(FigureChangeEvent e) {
                    Enumeration k = listeners();
                    while (k.hasMoreElements())
                        ((FigureChangeListener)k.nextElement()).figureChanged(e);
                }
                public void figureRemoved(FigureChangeEvent e) {
                    Enumeration k = listeners();
                    while (k.hasMoreElements())
                        ((FigureChangeListener)k.nextElement()).figureRemoved(e);
                }
                public void figureRequestRemove(FigureChangeEvent e) {
                    Enumeration k = listeners();
                    while (k.hasMoreElements())
                        ((FigureChangeListener)k.nextElement()).figureRequestRemove(e);
                }
            };
        }
        return fMulticaster;
    }

    // a copy, so listeners may come and go while an event is handed on
    private Enumeration listeners() {
        if (fListeners == null)
            return new Vector().elements();
        return ((Vector)fListeners.clone()).elements();
    }

    public void addToContainer(FigureChangeListener c) {
        addFigureChangeListener(c);
        invalidate();
    }

    public void removeFromContainer(FigureChangeListener c) {
        invalidate();
        removeFigureChangeListener(c);
    }

    public void release() {
        listener().figureRemoved(new FigureChangeEvent(this));
    }

    public void invalidate() {
        Rectangle r = displayBox();
        r.grow(10, 10);
        listener().figureInvalidated(new FigureChangeEvent(this, r));
    }

    public void willChange() {
        invalidate();
    }

    public void changed() {
        invalidate();
        listener().figureChanged(new FigureChangeEvent(this));
    }

    public Object getAttribute(String name) {
        return fAttributes == null ? null : fAttributes.get(name);
    }

    public void setAttribute(String name, Object value) {
        if (fAttributes == null)
            fAttributes = new Hashtable();
        if (value == null)
            fAttributes.remove(name);
        else
            fAttributes.put(name, value);
    }

    /**
     * Returns the names of the attributes set on this figure.
     */
    protected Enumeration attributeNames() {
        return fAttributes == null ? new Vector().elements() : fAttributes.keys();
    }

    /**
     * On any serialization failure this stub throws IllegalStateException, whereas JHotDraw's
     * AbstractFigure.clone prints the error and returns null.
     */
    public Object clone() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return in.readObject();
        }
        catch (Exception e) {
            throw new IllegalStateException("cannot clone " + getClass().getName() + ": " + e, e);
        }
    }

    public void write(StorableOutput dw) {
    }

    public void read(StorableInput dr) throws IOException {
    }

    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
        Hashtable kept = new Hashtable();
        Enumeration k = attributeNames();
        while (k.hasMoreElements()) {
            Object name = k.nextElement();
            Object value = fAttributes.get(name);
            if (!(value instanceof Component))
                kept.put(name, value);
        }
        s.writeObject(kept);
    }

    private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
        s.defaultReadObject();
        fAttributes = (Hashtable)s.readObject();
    }
}
