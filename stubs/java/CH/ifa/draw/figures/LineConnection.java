// Stand-in for JHotDraw 5.3's CH.ifa.draw.figures.LineConnection, written from the designer's callers.
package CH.ifa.draw.figures;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.framework.Handle;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import java.awt.Point;
import java.io.IOException;
import java.util.Vector;

/**
 * A line joining the connectors of two figures. It listens to the figures it
 * is connected to: when one changes the line follows it, when one is removed
 * the line asks to be removed too. Its two end handles reconnect it. Stored
 * as the poly line followed by the start and end connectors.
 */
public class LineConnection extends PolyLineFigure implements ConnectionFigure {

    private Connector fStart;
    private Connector fEnd;

    /**
     * Starts with two points and no decorations, while JHotDraw's LineConnection constructor puts
     * an ArrowTip at each end.
     */
    public LineConnection() {
        fPoints.addElement(new Point());
        fPoints.addElement(new Point());
    }

    public Connector getStartConnector() {
        return fStart;
    }

    public Connector getEndConnector() {
        return fEnd;
    }

    public void setStartConnector(Connector c) {
        fStart = c;
    }

    public void setEndConnector(Connector c) {
        fEnd = c;
    }

    public Figure startFigure() {
        return fStart == null ? null : fStart.owner();
    }

    public Figure endFigure() {
        return fEnd == null ? null : fEnd.owner();
    }

    public Point startPoint() {
        return new Point((Point)fPoints.firstElement());
    }

    public Point endPoint() {
        return new Point((Point)fPoints.lastElement());
    }

    public void startPoint(int x, int y) {
        setPointAt(new Point(x, y), 0);
    }

    public void endPoint(int x, int y) {
        setPointAt(new Point(x, y), fPoints.size() - 1);
    }

    public boolean canConnect(Figure start, Figure end) {
        return true;
    }

    public void connectStart(Connector start) {
        setStartConnector(start);
        if (startFigure() != null) {
            startFigure().addFigureChangeListener(this);
            if (endFigure() != null)
                handleConnect(startFigure(), endFigure());
        }
    }

    public void connectEnd(Connector end) {
        setEndConnector(end);
        if (endFigure() != null) {
            endFigure().addFigureChangeListener(this);
            if (startFigure() != null)
                handleConnect(startFigure(), endFigure());
        }
    }

    public void disconnectStart() {
        Figure start = startFigure();
        if (start != null) {
            handleDisconnect(start, endFigure());
            start.removeFigureChangeListener(this);
        }
        fStart = null;
    }

    public void disconnectEnd() {
        Figure end = endFigure();
        if (end != null) {
            handleDisconnect(startFigure(), end);
            end.removeFigureChangeListener(this);
        }
        fEnd = null;
    }

    /**
     * Called when both ends have been connected.
     */
    protected void handleConnect(Figure start, Figure end) {
    }

    /**
     * Called before an end is disconnected.
     */
    protected void handleDisconnect(Figure start, Figure end) {
    }

    /**
     * Moves the ends to where the connectors place them.
     */
    public void updateConnection() {
        if (startFigure() != null) {
            Point p = fStart.findStart(this);
            startPoint(p.x, p.y);
        }
        if (endFigure() != null) {
            Point p = fEnd.findEnd(this);
            endPoint(p.x, p.y);
        }
    }

    public void release() {
        super.release();
        if (startFigure() != null)
            startFigure().removeFigureChangeListener(this);
        if (endFigure() != null)
            endFigure().removeFigureChangeListener(this);
    }

    public void figureChanged(FigureChangeEvent e) {
        updateConnection();
    }

    public void figureRemoved(FigureChangeEvent e) {
        listener().figureRequestRemove(new FigureChangeEvent(this));
    }

    public void figureInvalidated(FigureChangeEvent e) {
    }

    public void figureRequestRemove(FigureChangeEvent e) {
    }

    /**
     * Gives only the two end handles. JHotDraw's LineConnection also gives a handle for each point
     * between the ends.
     */
    public Vector handles() {
        Vector handles = new Vector();
        handles.addElement(new EndHandle(true));
        handles.addElement(new EndHandle(false));
        return handles;
    }

    public void write(StorableOutput dw) {
        super.write(dw);
        dw.writeStorable(fStart);
        dw.writeStorable(fEnd);
    }

    /**
     * The points are kept as read; the connectors are connected again.
     */
    public void read(StorableInput dr) throws IOException {
        super.read(dr);
        Connector start = (Connector)dr.readStorable();
        Connector end = (Connector)dr.readStorable();
        if (start != null)
            connectStart(start);
        if (end != null)
            connectEnd(end);
    }

    /**
     * Drags one end of the connection: the end comes loose when the drag starts
     * and connects to the figure it is dropped on, if the connection accepts it.
     */
    private class EndHandle extends Handle {

        private boolean fAtStart;
        private boolean fMoved;

        EndHandle(boolean atStart) {
            fAtStart = atStart;
        }

        public Point locate() {
            return fAtStart ? startPoint() : endPoint();
        }

        public void invokeStep(int x, int y, int anchorX, int anchorY, DrawingView view) {
            if (!fMoved) {
                fMoved = true;
                if (fAtStart)
                    disconnectStart();
                else
                    disconnectEnd();
            }
            if (fAtStart)
                startPoint(x, y);
            else
                endPoint(x, y);
        }

        public void invokeEnd(int x, int y, int anchorX, int anchorY, DrawingView view) {
            if (!fMoved)
                return;
            Figure target = findTarget(view.drawing(), x, y);
            // A drop on no figure leaves this end loose here. JHotDraw's ChangeConnectionHandle
            // connects the end back to the connector it had when the drag began.
            if (target == null)
                return;
            if (fAtStart && canConnect(target, endFigure()))
                connectStart(target.connectorAt(x, y));
            else if (!fAtStart && canConnect(startFigure(), target))
                connectEnd(target.connectorAt(x, y));
            else
                return;
            updateConnection();
        }

        private Figure findTarget(Drawing drawing, int x, int y) {
            Figure found = null;
            FigureEnumeration k = drawing.figures();
            while (k.hasMoreElements()) {
                Figure figure = k.nextFigure();
                if (!(figure instanceof ConnectionFigure) && figure.containsPoint(x, y))
                    found = figure;
            }
            return found;
        }
    }
}
