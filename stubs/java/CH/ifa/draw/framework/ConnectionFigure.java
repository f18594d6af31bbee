// Stand-in for JHotDraw 5.3's CH.ifa.draw.framework.ConnectionFigure, written from the designer's callers.
package CH.ifa.draw.framework;

import java.awt.Point;

/**
 * A figure joining two figures through their connectors.
 */
public interface ConnectionFigure extends Figure, FigureChangeListener {

    public void connectStart(Connector start);

    public void connectEnd(Connector end);

    public boolean canConnect(Figure start, Figure end);

    public void updateConnection();

    public Figure startFigure();

    public Figure endFigure();

    public Point startPoint();

    public Point endPoint();

    public void startPoint(int x, int y);

    public void endPoint(int x, int y);
}
