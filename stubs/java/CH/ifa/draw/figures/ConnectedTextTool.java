// Stand-in for JHotDraw 5.3's CH.ifa.draw.figures.ConnectedTextTool, written from the designer's callers.
package CH.ifa.draw.figures;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.TextHolder;

import java.awt.event.MouseEvent;

/**
 * A text tool whose new text, made on a figure, stays centred on that figure.
 */
public class ConnectedTextTool extends TextTool {

    public ConnectedTextTool(DrawingEditor editor, Figure prototype) {
        super(editor, prototype);
    }

    public void mouseDown(MouseEvent e, int x, int y) {
        Figure target = drawing().findFigure(x, y);
        boolean onText = drawing().findFigureInside(x, y) instanceof TextHolder;
        super.mouseDown(e, x, y);
        if (target != null && !onText && getTypingTarget() instanceof TextFigure)
            ((TextFigure)getTypingTarget()).connect(target);
    }
}
