// Stand-in for JHotDraw 5.3's CH.ifa.draw.contrib.Layouter, written from the designer's callers.
package CH.ifa.draw.contrib;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Places the children of a Layoutable inside a box.
 */
public interface Layouter extends Serializable {

    /**
     * Places the children in the box from origin to corner and returns the
     * area they and the insets take.
     */
    public Rectangle layout(Point origin, Point corner);

    public void setInsets(Insets insets);
}
