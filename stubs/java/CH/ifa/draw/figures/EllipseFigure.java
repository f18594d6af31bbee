// Stand-in for JHotDraw 5.3's CH.ifa.draw.figures.EllipseFigure, written from the designer's callers.
package CH.ifa.draw.figures;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * An ellipse filling its display box.
 */
public class EllipseFigure extends RectangleFigure {

    public EllipseFigure() {
    }

    public void drawBackground(Graphics g) {
        Rectangle r = displayBox();
        g.fillOval(r.x, r.y, r.width, r.height);
    }

    public void drawFrame(Graphics g) {
        Rectangle r = displayBox();
        g.drawOval(r.x, r.y, r.width - 1, r.height - 1);
    }
}
