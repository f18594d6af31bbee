// Stand-in for JHotDraw 5.3's CH.ifa.draw.framework.FigureChangeListener, written from the designer's callers.
package CH.ifa.draw.framework;

import java.util.EventListener;

/**
 * Observes a figure: its changes, repaint areas and removal.
 */
public interface FigureChangeListener extends EventListener {

    /**
     * An area of the figure needs repainting.
     */
    public void figureInvalidated(FigureChangeEvent e);

    public void figureChanged(FigureChangeEvent e);

    /**
     * The figure was taken out of its drawing.
     */
    public void figureRemoved(FigureChangeEvent e);

    /**
     * The figure asks its container to remove it.
     */
    public void figureRequestRemove(FigureChangeEvent e);
}
