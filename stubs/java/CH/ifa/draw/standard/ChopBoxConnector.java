// Stand-in for JHotDraw 5.3's CH.ifa.draw.standard.ChopBoxConnector, written from the designer's callers.
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * Attaches a connection where the line from the owner's centre towards the
 * other end leaves the owner's display box. Stored as its owner.
 */
public class ChopBoxConnector implements Connector {

    private Figure fOwner;

    public ChopBoxConnector() {
    }

    public ChopBoxConnector(Figure owner) {
        fOwner = owner;
    }

    public Figure owner() {
        return fOwner;
    }

    public Rectangle displayBox() {
        return fOwner.displayBox();
    }

    /**
     * This stub always aims at the other figure's centre, or at the loose end point, whereas
     * JHotDraw's ChopBoxConnector aims at the neighbouring point once the connection has more than
     * two points.
     */
    public Point findStart(ConnectionFigure connection) {
        Figure other = connection.endFigure();
        return chop(other != null ? other.center() : connection.endPoint());
    }

    public Point findEnd(ConnectionFigure connection) {
        Figure other = connection.startFigure();
        return chop(other != null ? other.center() : connection.startPoint());
    }

    private Point chop(Point towards) {
        Rectangle r = displayBox();
        Point c = new Point(r.x + r.width / 2, r.y + r.height / 2);
        double dx = towards.x - c.x;
        double dy = towards.y - c.y;
        if (dx == 0 && dy == 0)
            return c;
        double tx = dx == 0 ? Double.MAX_VALUE : (r.width / 2.0) / Math.abs(dx);
        double ty = dy == 0 ? Double.MAX_VALUE : (r.height / 2.0) / Math.abs(dy);
        double t = Math.min(tx, ty);
        return new Point((int)Math.round(c.x + dx * t), (int)Math.round(c.y + dy * t));
    }

    public void write(StorableOutput dw) {
        dw.writeStorable(fOwner);
    }

    public void read(StorableInput dr) throws IOException {
        fOwner = (Figure)dr.readStorable();
    }
}
