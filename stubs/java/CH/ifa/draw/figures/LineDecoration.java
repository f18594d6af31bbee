// Stand-in for JHotDraw 5.3's CH.ifa.draw.figures.LineDecoration, written from the designer's callers.
package CH.ifa.draw.figures;

import CH.ifa.draw.util.Storable;

import java.awt.Graphics;
import java.io.Serializable;

/**
 * A decoration drawn at an end of a line.
 */
public interface LineDecoration extends Storable, Serializable {

    /**
     * Draws the decoration at (x1,y1) on a line coming from (x2,y2).
     */
    public void draw(Graphics g, int x1, int y1, int x2, int y2);
}
