// Stand-in for JHotDraw 5.3's CH.ifa.draw.framework.FigureEnumeration, written from the designer's callers.
package CH.ifa.draw.framework;

import java.util.Enumeration;

/**
 * An Enumeration of figures.
 */
public interface FigureEnumeration extends Enumeration {

    public Figure nextFigure();
}
