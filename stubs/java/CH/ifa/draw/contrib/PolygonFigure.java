// Stand-in for JHotDraw 5.3's CH.ifa.draw.contrib.PolygonFigure, written from the designer's callers.
package CH.ifa.draw.contrib;

import CH.ifa.draw.figures.AttributeFigure;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A closed polygon. Stored as the point count and the x and y of each point,
 * then the attributes.
 */
public class PolygonFigure extends AttributeFigure {

    private Polygon fPoly;

    public PolygonFigure() {
        fPoly = new Polygon();
    }

    public PolygonFigure(Polygon p) {
        fPoly = new Polygon(p.xpoints, p.ypoints, p.npoints);
    }

    public static Rectangle bounds(Polygon p) {
        return p.getBounds();
    }

    /**
     * Gives the middle of the bounding box, whereas JHotDraw's PolygonFigure.center averages the
     * points: for (0,0), (10,0), (0,10) this gives (5,5), the average (3,3).
     */
    public static Point center(Polygon p) {
        Rectangle r = p.getBounds();
        return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }

    public Polygon getInternalPolygon() {
        return fPoly;
    }

    public void setInternalPolygon(Polygon p) {
        fPoly = new Polygon(p.xpoints, p.ypoints, p.npoints);
    }

    /**
     * Returns copies of the points.
     */
    public Enumeration points() {
        Vector points = new Vector();
        for (int i = 0; i < fPoly.npoints; i++)
            points.addElement(new Point(fPoly.xpoints[i], fPoly.ypoints[i]));
        return points.elements();
    }

    public void setPointAt(Point p, int i) {
        willChange();
        fPoly.xpoints[i] = p.x;
        fPoly.ypoints[i] = p.y;
        fPoly.invalidate();
        changed();
    }

    public Rectangle displayBox() {
        return bounds(fPoly);
    }

    /**
     * Moves and scales the polygon into the box; a box without size only moves it.
     */
    public void basicDisplayBox(Point origin, Point corner) {
        Rectangle r = displayBox();
        int width = corner.x - origin.x;
        int height = corner.y - origin.y;
        for (int i = 0; i < fPoly.npoints; i++) {
            int dx = fPoly.xpoints[i] - r.x;
            int dy = fPoly.ypoints[i] - r.y;
            if (r.width > 0 && width > 0)
                dx = dx * width / r.width;
            if (r.height > 0 && height > 0)
                dy = dy * height / r.height;
            fPoly.xpoints[i] = origin.x + dx;
            fPoly.ypoints[i] = origin.y + dy;
        }
        fPoly.invalidate();
    }

    protected void basicMoveBy(int dx, int dy) {
        fPoly.translate(dx, dy);
    }

    public void drawBackground(Graphics g) {
        g.fillPolygon(fPoly);
    }

    public void drawFrame(Graphics g) {
        g.drawPolygon(fPoly);
    }

    public void write(StorableOutput dw) {
        super.write(dw);
        dw.writeInt(fPoly.npoints);
        for (int i = 0; i < fPoly.npoints; i++) {
            dw.writeInt(fPoly.xpoints[i]);
            dw.writeInt(fPoly.ypoints[i]);
        }
    }

    public void read(StorableInput dr) throws IOException {
        super.read(dr);
        int size = dr.readInt();
        fPoly = new Polygon();
        for (int i = 0; i < size; i++) {
            int x = dr.readInt();
            fPoly.addPoint(x, dr.readInt());
        }
    }
}
