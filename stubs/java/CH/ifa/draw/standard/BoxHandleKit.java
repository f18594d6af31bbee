// Stand-in for JHotDraw 5.3's CH.ifa.draw.standard.BoxHandleKit, written from the designer's callers.
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Handle;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Makes the eight handles on the corners and edges of a figure's display box
 * that resize it.
 */
public class BoxHandleKit {

    public static void addHandles(Figure figure, Vector handles) {
        for (int h = -1; h <= 1; h++) {
            for (int v = -1; v <= 1; v++) {
                if (h != 0 || v != 0)
                    handles.addElement(new BoxHandle(figure, h, v));
            }
        }
    }

    // h and v are -1, 0 or 1 for the left/top edge, the middle and the right/bottom edge
    private static class BoxHandle extends Handle {

        private Figure fOwner;
        private int fH;
        private int fV;

        BoxHandle(Figure owner, int h, int v) {
            fOwner = owner;
            fH = h;
            fV = v;
        }

        public Point locate() {
            Rectangle r = fOwner.displayBox();
            return new Point(r.x + (fH + 1) * r.width / 2, r.y + (fV + 1) * r.height / 2);
        }

        public void invokeStep(int x, int y, int anchorX, int anchorY, DrawingView view) {
            Rectangle r = fOwner.displayBox();
            int left = r.x;
            int top = r.y;
            int right = r.x + r.width;
            int bottom = r.y + r.height;
            if (fH < 0)
                left = Math.min(x, right - 1);
            else if (fH > 0)
                right = Math.max(x, left + 1);
            if (fV < 0)
                top = Math.min(y, bottom - 1);
            else if (fV > 0)
                bottom = Math.max(y, top + 1);
            fOwner.displayBox(new Point(left, top), new Point(right, bottom));
        }
    }
}
