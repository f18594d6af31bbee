// Stand-in for JHotDraw 5.3's CH.ifa.draw.standard.StandardDrawing, written from the designer's callers.
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.Figure;

import java.util.Vector;

/**
 * The drawing: a composite of figures with a title. It is written and read
 * as its figure count followed by the figures.
 */
public class StandardDrawing extends CompositeFigure implements Drawing {

    private String fTitle;

    public StandardDrawing() {
    }

    public void setTitle(String title) {
        fTitle = title;
    }

    public String getTitle() {
        return fTitle;
    }

    /**
     * Only figures inside the drawing are found, never the drawing itself.
     */
    public Figure findFigureInside(int x, int y) {
        for (int i = fFigures.size() - 1; i >= 0; i--) {
            Figure inside = ((Figure)fFigures.elementAt(i)).findFigureInside(x, y);
            if (inside != null)
                return inside;
        }
        return null;
    }

    public Vector handles() {
        return new Vector();
    }
}
