// Stand-in for JHotDraw 5.3's CH.ifa.draw.standard.StandardDrawing, written from the designer's callers.
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Drawing;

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
}
