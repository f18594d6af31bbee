// Stand-in for JHotDraw 5.3's CH.ifa.draw.util.Geom, written from the designer's callers.
package CH.ifa.draw.util;

/**
 * Geometry helpers.
 */
public class Geom {

    public static final int NORTH = 1;
    public static final int SOUTH = 2;
    public static final int WEST = 3;
    public static final int EAST = 4;

    /**
     * Returns where (x2,y2) lies seen from (x1,y1): NORTH or SOUTH when the
     * vertical distance is at least the horizontal one, else WEST or EAST.
     */
    public static int direction(int x1, int y1, int x2, int y2) {
        if (Math.abs(y2 - y1) >= Math.abs(x2 - x1))
            return y2 < y1 ? NORTH : SOUTH;
        return x2 < x1 ? WEST : EAST;
    }

    public static double length(int x1, int y1, int x2, int y2) {
        return Math.sqrt((double)(x2 - x1) * (x2 - x1) + (double)(y2 - y1) * (y2 - y1));
    }
}
