// Stand-in for JHotDraw 5.3's CH.ifa.draw.standard.FigureEnumerator, written from the designer's callers.
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Enumerates a copy of a vector of figures, so the figures may change while it runs.
 */
public class FigureEnumerator implements FigureEnumeration {

    private Enumeration fEnumeration;

    public FigureEnumerator(Vector figures) {
        fEnumeration = ((Vector)figures.clone()).elements();
    }

    public boolean hasMoreElements() {
        return fEnumeration.hasMoreElements();
    }

    public Object nextElement() {
        return fEnumeration.nextElement();
    }

    public Figure nextFigure() {
        return (Figure)fEnumeration.nextElement();
    }
}
