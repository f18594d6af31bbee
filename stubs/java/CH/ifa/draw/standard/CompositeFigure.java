// Stand-in for JHotDraw 5.3's CH.ifa.draw.standard.CompositeFigure, written from the designer's callers.
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureChangeListener;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

/**
 * A figure made of child figures, drawn in order (the last one on top). It
 * listens to its children: their repaint areas go on to its own listeners, and
 * a child asking to be removed is removed.
 */
public abstract class CompositeFigure extends AbstractFigure implements FigureChangeListener {

    protected Vector fFigures = new Vector();

    public Figure add(Figure figure) {
        if (!fFigures.contains(figure)) {
            fFigures.addElement(figure);
            figure.addToContainer(this);
        }
        return figure;
    }

    public Figure remove(Figure figure) {
        if (fFigures.contains(figure)) {
            figure.removeFromContainer(this);
            fFigures.removeElement(figure);
            figure.release();
        }
        return figure;
    }

    public void removeAll() {
        FigureEnumeration k = figures();
        while (k.hasMoreElements())
            remove(k.nextFigure());
    }

    public FigureEnumeration figures() {
        return new FigureEnumerator(fFigures);
    }

    public int figureCount() {
        return fFigures.size();
    }

    public Figure findFigure(int x, int y) {
        for (int i = fFigures.size() - 1; i >= 0; i--) {
            Figure figure = (Figure)fFigures.elementAt(i);
            if (figure.containsPoint(x, y))
                return figure;
        }
        return null;
    }

    public Figure findFigureWithout(int x, int y, Figure without) {
        for (int i = fFigures.size() - 1; i >= 0; i--) {
            Figure figure = (Figure)fFigures.elementAt(i);
            if (figure != without && figure.containsPoint(x, y))
                return figure;
        }
        return null;
    }

    /**
     * Looks into the children first, topmost first, then at this figure.
     */
    public Figure findFigureInside(int x, int y) {
        for (int i = fFigures.size() - 1; i >= 0; i--) {
            Figure inside = ((Figure)fFigures.elementAt(i)).findFigureInside(x, y);
            if (inside != null)
                return inside;
        }
        return super.findFigureInside(x, y);
    }

    public Rectangle displayBox() {
        Rectangle r = null;
        for (int i = 0; i < fFigures.size(); i++) {
            Rectangle box = ((Figure)fFigures.elementAt(i)).displayBox();
            if (r == null)
                r = box;
            else
                r.add(box);
        }
        return r == null ? new Rectangle(0, 0, 0, 0) : r;
    }

    /**
     * A composite is moved to the origin; it is not scaled.
     */
    public void basicDisplayBox(Point origin, Point corner) {
        Rectangle r = displayBox();
        basicMoveBy(origin.x - r.x, origin.y - r.y);
    }

    protected void basicMoveBy(int dx, int dy) {
        for (int i = 0; i < fFigures.size(); i++)
            ((Figure)fFigures.elementAt(i)).moveBy(dx, dy);
    }

    public void draw(Graphics g) {
        for (int i = 0; i < fFigures.size(); i++)
            ((Figure)fFigures.elementAt(i)).draw(g);
    }

    /**
     * Unlike JHotDraw, which forwards only when listener() is not null, this stub forwards without
     * that check.
     */
    public void figureInvalidated(FigureChangeEvent e) {
        listener().figureInvalidated(e);
    }

    public void figureChanged(FigureChangeEvent e) {
    }

    public void figureRemoved(FigureChangeEvent e) {
    }

    public void figureRequestRemove(FigureChangeEvent e) {
        remove(e.getFigure());
    }

    public void write(StorableOutput dw) {
        super.write(dw);
        dw.writeInt(fFigures.size());
        for (int i = 0; i < fFigures.size(); i++)
            dw.writeStorable((Figure)fFigures.elementAt(i));
    }

    public void read(StorableInput dr) throws IOException {
        super.read(dr);
        int size = dr.readInt();
        for (int i = 0; i < size; i++)
            add((Figure)dr.readStorable());
    }

    private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
        s.defaultReadObject();
        for (int i = 0; i < fFigures.size(); i++)
            ((Figure)fFigures.elementAt(i)).addFigureChangeListener(this);
    }
}
