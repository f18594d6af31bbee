// Stand-in for JHotDraw 5.3's CH.ifa.draw.framework.Connector, written from the designer's callers.
package CH.ifa.draw.framework;

import CH.ifa.draw.util.Storable;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * The place on a figure where a connection is attached.
 */
public interface Connector extends Storable, Serializable {

    public Figure owner();

    public Rectangle displayBox();

    public Point findStart(ConnectionFigure connection);

    public Point findEnd(ConnectionFigure connection);
}
