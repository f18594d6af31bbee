// Stand-in for JHotDraw 5.3's CH.ifa.draw.util.UndoManager, written from the designer's callers.
package CH.ifa.draw.util;

import java.util.Vector;

/**
 * The stack of undoable activities of an application. Nothing in this
 * replacement records activities, so the stack stays empty.
 */
public class UndoManager {

    private Vector fUndoStack = new Vector();

    public int getUndoSize() {
        return fUndoStack.size();
    }

    public Undoable popUndo() {
        Undoable last = (Undoable)fUndoStack.lastElement();
        fUndoStack.removeElementAt(fUndoStack.size() - 1);
        return last;
    }
}
