// Stand-in for JHotDraw 5.3's CH.ifa.draw.framework.FigureChangeEvent, written from the designer's callers.
package CH.ifa.draw.framework;

import java.awt.Rectangle;
import java.util.EventObject;

/**
 * Tells a FigureChangeListener which figure changed and which area needs repainting.
 */
public class FigureChangeEvent extends EventObject {

    private Rectangle fRectangle;

    public FigureChangeEvent(Figure source, Rectangle r) {
        super(source);
        fRectangle = r;
    }

    public FigureChangeEvent(Figure source) {
        this(source, new Rectangle(0, 0, 0, 0));
    }

    public Figure getFigure() {
        return (Figure)getSource();
    }

    public Rectangle getInvalidatedRectangle() {
        return fRectangle;
    }
}
