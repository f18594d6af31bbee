// Stand-in for JHotDraw 5.3's CH.ifa.draw.standard.ConnectionTool, written from the designer's callers.
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * Connects two figures with a clone of a prototype connection: pressing on a
 * figure connects the start, a line follows the mouse, and releasing on
 * another figure the connection accepts adds the connection to the drawing
 * and connects its end. Released anywhere else, the connection is dropped.
 */
public class ConnectionTool extends AbstractTool {

    private ConnectionFigure fPrototype;
    private ConnectionFigure fConnection;
    private int fStartX;
    private int fStartY;
    private int fLastX;
    private int fLastY;

    public ConnectionTool(DrawingEditor editor, ConnectionFigure prototype) {
        super(editor);
        fPrototype = prototype;
    }

    public void mouseDown(MouseEvent e, int x, int y) {
        Figure target = findConnectableFigure(x, y);
        if (target == null)
            return;
        fConnection = (ConnectionFigure)fPrototype.clone();
        fConnection.startPoint(x, y);
        fConnection.endPoint(x, y);
        fConnection.connectStart(target.connectorAt(x, y));
        fStartX = fLastX = x;
        fStartY = fLastY = y;
    }

    public void mouseDrag(MouseEvent e, int x, int y) {
        if (fConnection == null)
            return;
        drawLine();
        fLastX = x;
        fLastY = y;
        drawLine();
    }

    public void mouseUp(MouseEvent e, int x, int y) {
        if (fConnection != null) {
            drawLine();
            Figure target = findConnectableFigure(x, y);
            if (target != null && fConnection.canConnect(fConnection.startFigure(), target)) {
                fConnection.endPoint(x, y);
                drawing().add(fConnection);
                fConnection.connectEnd(target.connectorAt(x, y));
                fConnection.updateConnection();
            }
            else
                fConnection.release();
        }
        fConnection = null;
        editor().toolDone();
    }

    /**
     * Returns the connection being made, from mouseDown until mouseUp.
     */
    protected ConnectionFigure getConnection() {
        return fConnection;
    }

    private Figure findConnectableFigure(int x, int y) {
        Figure found = null;
        FigureEnumeration k = drawing().figures();
        while (k.hasMoreElements()) {
            Figure figure = k.nextFigure();
            if (!(figure instanceof ConnectionFigure) && figure.containsPoint(x, y))
                found = figure;
        }
        return found;
    }

    // drawn in XOR mode, so drawing it twice removes it
    private void drawLine() {
        if (fLastX == fStartX && fLastY == fStartY)
            return;
        Component c = (Component)view();
        Graphics g = c.getGraphics();
        if (g == null)
            return;
        g.setXORMode(c.getBackground());
        g.drawLine(fStartX, fStartY, fLastX, fLastY);
        g.dispose();
    }
}
