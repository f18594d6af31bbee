// Stand-in for JHotDraw 5.3's CH.ifa.draw.figures.ElbowConnection, written from the designer's callers.
package CH.ifa.draw.figures;

import java.awt.Point;

/**
 * A connection drawn with right-angled elbows between its ends.
 */
public class ElbowConnection extends LineConnection {

    public ElbowConnection() {
    }

    public void updateConnection() {
        super.updateConnection();
        updatePoints();
    }

    /**
     * Puts two elbows on the vertical line halfway between the ends.
     */
    protected void updatePoints() {
        willChange();
        Point start = startPoint();
        Point end = endPoint();
        fPoints.removeAllElements();
        fPoints.addElement(start);
        if (start.x != end.x && start.y != end.y) {
            int x = (start.x + end.x) / 2;
            fPoints.addElement(new Point(x, start.y));
            fPoints.addElement(new Point(x, end.y));
        }
        fPoints.addElement(end);
        changed();
    }
}
