// Stand-in for JHotDraw 5.3's CH.ifa.draw.contrib.Layoutable, written from the designer's callers.
package CH.ifa.draw.contrib;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

/**
 * A figure whose children a Layouter places.
 */
public interface Layoutable extends Figure {

    public FigureEnumeration figures();
}
