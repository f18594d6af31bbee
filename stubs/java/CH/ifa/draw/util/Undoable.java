// Stand-in for JHotDraw 5.3's CH.ifa.draw.util.Undoable, written from the designer's callers.
package CH.ifa.draw.util;

/**
 * An activity that may be undone.
 */
public interface Undoable {

    public boolean isUndoable();

    public boolean undo();
}
