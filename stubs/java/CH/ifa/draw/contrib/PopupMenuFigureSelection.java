// Stand-in for JHotDraw 5.3's CH.ifa.draw.contrib.PopupMenuFigureSelection, written from the designer's callers.
package CH.ifa.draw.contrib;

import CH.ifa.draw.framework.Figure;

/**
 * A popup menu that is told for which figure it is shown.
 */
public interface PopupMenuFigureSelection {

    public void setSelectedFigure(Figure figure);
}
