// Stand-in for JHotDraw 5.3's CH.ifa.draw.contrib.CustomSelectionTool, written from the designer's callers.
package CH.ifa.draw.contrib;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.SelectionTool;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * A selection tool with hooks: the popup trigger shows the popup menu kept in
 * the figure's POPUP_MENU attribute, a double click goes to
 * handleMouseDoubleClick, and a single click to handleMouseClick before the
 * selection is handled.
 */
public class CustomSelectionTool extends SelectionTool {

    public CustomSelectionTool(DrawingEditor editor) {
        super(editor);
    }

    public void mouseDown(MouseEvent e, int x, int y) {
        if (e.isPopupTrigger())
            handlePopupMenu(e, x, y);
        else if (e.getClickCount() == 2)
            handleMouseDoubleClick(e, x, y);
        else {
            handleMouseClick(e, x, y);
            super.mouseDown(e, x, y);
        }
    }

    public void mouseUp(MouseEvent e, int x, int y) {
        if (e.isPopupTrigger())
            handlePopupMenu(e, x, y);
        else
            super.mouseUp(e, x, y);
    }

    protected void handleMouseClick(MouseEvent e, int x, int y) {
    }

    protected void handleMouseDoubleClick(MouseEvent e, int x, int y) {
    }

    protected void handlePopupMenu(MouseEvent e, int x, int y) {
        Figure figure = drawing().findFigure(e.getX(), e.getY());
        if (figure != null && figure.getAttribute(Figure.POPUP_MENU) instanceof JPopupMenu)
            showPopupMenu(figure, e.getX(), e.getY(), e.getComponent());
    }

    protected void showPopupMenu(Figure figure, int x, int y, Component comp) {
        JPopupMenu popup = (JPopupMenu)figure.getAttribute(Figure.POPUP_MENU);
        if (popup instanceof PopupMenuFigureSelection)
            ((PopupMenuFigureSelection)popup).setSelectedFigure(figure);
        popup.show(comp, x, y);
    }
}
