// Stand-in for JHotDraw 5.3's CH.ifa.draw.figures.RoundRectangleFigure, written from the designer's callers.
package CH.ifa.draw.figures;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A rectangle with rounded corners.
 */
public class RoundRectangleFigure extends RectangleFigure {

    private static final int ARC = 16;

    public RoundRectangleFigure() {
    }

    public void drawBackground(Graphics g) {
        Rectangle r = displayBox();
        g.fillRoundRect(r.x, r.y, r.width, r.height, ARC, ARC);
    }

    public void drawFrame(Graphics g) {
        Rectangle r = displayBox();
        g.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, ARC, ARC);
    }
}
