// Stand-in for JHotDraw 5.3's CH.ifa.draw.standard.DeleteCommand, written from the designer's callers.
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.util.Command;

import java.util.Vector;

/**
 * Removes the selected figures from the drawing.
 */
public class DeleteCommand implements Command {

    private String fName;
    private DrawingEditor fEditor;

    public DeleteCommand(String name, DrawingEditor editor) {
        fName = name;
        fEditor = editor;
    }

    public String name() {
        return fName;
    }

    public boolean isExecutable() {
        return fEditor.view().selection().size() > 0;
    }

    /**
     * Unlike JHotDraw 5.3's DeleteCommand, this stub records no undo activity for the deletion.
     */
    public void execute() {
        DrawingView view = fEditor.view();
        Vector selected = view.selection();
        view.clearSelection();
        for (int i = 0; i < selected.size(); i++)
            view.drawing().remove((Figure)selected.elementAt(i));
        view.checkDamage();
    }
}
