// Stand-in for JHotDraw 5.3's CH.ifa.draw.figures.LineFigure, written from the designer's callers.
package CH.ifa.draw.figures;

import java.awt.Point;

/**
 * A straight line: a poly line of two points.
 */
public class LineFigure extends PolyLineFigure {

    public LineFigure() {
        fPoints.addElement(new Point());
        fPoints.addElement(new Point());
    }
}
