// Stand-in for JHotDraw 5.3's CH.ifa.draw.framework.Tool, written from the designer's callers.
package CH.ifa.draw.framework;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Handles the mouse and key input of a drawing view.
 */
public interface Tool {

    public void activate();

    public void deactivate();

    public void mouseDown(MouseEvent e, int x, int y);

    public void mouseDrag(MouseEvent e, int x, int y);

    public void mouseUp(MouseEvent e, int x, int y);

    public void keyDown(KeyEvent e, int key);
}
