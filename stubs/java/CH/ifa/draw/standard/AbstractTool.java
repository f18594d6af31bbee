// Stand-in for JHotDraw 5.3's CH.ifa.draw.standard.AbstractTool, written from the designer's callers.
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Tool;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Base of the tools: it works on the editor's current view and drawing.
 */
public abstract class AbstractTool implements Tool {

    private DrawingEditor fEditor;
    private boolean fActivated;

    public AbstractTool(DrawingEditor editor) {
        fEditor = editor;
    }

    public DrawingEditor editor() {
        return fEditor;
    }

    public DrawingView view() {
        return fEditor.view();
    }

    public Drawing drawing() {
        return view().drawing();
    }

    /**
     * This stub only sets the flag, whereas JHotDraw's AbstractTool.activate also clears the
     * view's selection.
     */
    public void activate() {
        fActivated = true;
    }

    public void deactivate() {
        fActivated = false;
    }

    public boolean isActivated() {
        return fActivated;
    }

    public void mouseDown(MouseEvent e, int x, int y) {
    }

    public void mouseDrag(MouseEvent e, int x, int y) {
    }

    public void mouseUp(MouseEvent e, int x, int y) {
    }

    public void keyDown(KeyEvent e, int key) {
    }
}
