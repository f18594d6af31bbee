// Stand-in for JHotDraw 5.3's CH.ifa.draw.framework.Handle, written from the designer's callers.
package CH.ifa.draw.framework;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * A small square on a selected figure that changes the figure when dragged.
 */
public abstract class Handle {

    public static final int SIZE = 7;

    /**
     * Returns the centre of the handle.
     */
    public abstract Point locate();

    public abstract void invokeStep(int x, int y, int anchorX, int anchorY, DrawingView view);

    public void invokeEnd(int x, int y, int anchorX, int anchorY, DrawingView view) {
    }

    public boolean containsPoint(int x, int y) {
        Point p = locate();
        return Math.abs(x - p.x) <= SIZE / 2 && Math.abs(y - p.y) <= SIZE / 2;
    }

    public void draw(Graphics g) {
        Point p = locate();
        g.setColor(Color.white);
        g.fillRect(p.x - SIZE / 2, p.y - SIZE / 2, SIZE, SIZE);
        g.setColor(Color.black);
        g.drawRect(p.x - SIZE / 2, p.y - SIZE / 2, SIZE - 1, SIZE - 1);
    }
}
