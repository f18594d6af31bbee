// Stand-in for JHotDraw 5.3's CH.ifa.draw.figures.PolyLineFigure, written from the designer's callers.
package CH.ifa.draw.figures;

import CH.ifa.draw.standard.AbstractFigure;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.io.IOException;
import java.util.Vector;

/**
 * A line through a list of points, drawn in the "FrameColor" attribute (black
 * when unset), with optional decorations at its start and end. Stored as the
 * point count, the x and y of each point, then the two decorations.
 */
public class PolyLineFigure extends AbstractFigure {

    protected Vector fPoints = new Vector();
    private LineDecoration fStartDecoration;
    private LineDecoration fEndDecoration;

    public PolyLineFigure() {
    }

    public void setStartDecoration(LineDecoration decoration) {
        fStartDecoration = decoration;
    }

    public void setEndDecoration(LineDecoration decoration) {
        fEndDecoration = decoration;
    }

    public Rectangle displayBox() {
        if (fPoints.size() == 0)
            return new Rectangle(0, 0, 0, 0);
        Rectangle r = new Rectangle((Point)fPoints.elementAt(0));
        for (int i = 1; i < fPoints.size(); i++)
            r.add((Point)fPoints.elementAt(i));
        return r;
    }

    /**
     * The line is moved to the origin; it is not scaled.
     */
    public void basicDisplayBox(Point origin, Point corner) {
        Rectangle r = displayBox();
        basicMoveBy(origin.x - r.x, origin.y - r.y);
    }

    protected void basicMoveBy(int dx, int dy) {
        for (int i = 0; i < fPoints.size(); i++)
            ((Point)fPoints.elementAt(i)).translate(dx, dy);
    }

    public void setPointAt(Point p, int i) {
        willChange();
        fPoints.setElementAt(new Point(p), i);
        changed();
    }

    public boolean containsPoint(int x, int y) {
        for (int i = 1; i < fPoints.size(); i++) {
            Point a = (Point)fPoints.elementAt(i - 1);
            Point b = (Point)fPoints.elementAt(i);
            if (Line2D.ptSegDist(a.x, a.y, b.x, b.y, x, y) <= 3)
                return true;
        }
        return false;
    }

    public void draw(Graphics g) {
        Color frame = (Color)getAttribute("FrameColor");
        g.setColor(frame != null ? frame : Color.black);
        for (int i = 1; i < fPoints.size(); i++) {
            Point a = (Point)fPoints.elementAt(i - 1);
            Point b = (Point)fPoints.elementAt(i);
            g.drawLine(a.x, a.y, b.x, b.y);
        }
        int n = fPoints.size();
        if (n < 2)
            return;
        if (fStartDecoration != null) {
            Point a = (Point)fPoints.elementAt(0);
            Point b = (Point)fPoints.elementAt(1);
            fStartDecoration.draw(g, a.x, a.y, b.x, b.y);
        }
        if (fEndDecoration != null) {
            Point a = (Point)fPoints.elementAt(n - 1);
            Point b = (Point)fPoints.elementAt(n - 2);
            fEndDecoration.draw(g, a.x, a.y, b.x, b.y);
        }
    }

    /**
     * Returns no handles, so a selected poly line shows none. JHotDraw's PolyLineFigure gives one
     * PolyLineHandle per point for dragging it.
     */
    public Vector handles() {
        return new Vector();
    }

    public void write(StorableOutput dw) {
        super.write(dw);
        dw.writeInt(fPoints.size());
        for (int i = 0; i < fPoints.size(); i++) {
            Point p = (Point)fPoints.elementAt(i);
            dw.writeInt(p.x);
            dw.writeInt(p.y);
        }
        dw.writeStorable(fStartDecoration);
        dw.writeStorable(fEndDecoration);
    }

    public void read(StorableInput dr) throws IOException {
        super.read(dr);
        int size = dr.readInt();
        fPoints = new Vector();
        for (int i = 0; i < size; i++) {
            int x = dr.readInt();
            int y = dr.readInt();
            fPoints.addElement(new Point(x, y));
        }
        fStartDecoration = (LineDecoration)dr.readStorable();
        fEndDecoration = (LineDecoration)dr.readStorable();
    }
}
