// Stand-in for JHotDraw 5.3's CH.ifa.draw.framework.DrawingEditor, written from the designer's callers.
package CH.ifa.draw.framework;

/**
 * The owner of a view and of the current tool.
 */
public interface DrawingEditor {

    public DrawingView view();

    public Tool tool();

    /**
     * Called when a tool has finished; the editor goes back to its default tool.
     */
    public void toolDone();
}
