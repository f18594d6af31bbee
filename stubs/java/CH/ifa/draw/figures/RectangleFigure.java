// Stand-in for JHotDraw 5.3's CH.ifa.draw.figures.RectangleFigure, written from the designer's callers.
package CH.ifa.draw.figures;

import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * A rectangle; stored as x, y, width and height of its display box.
 */
public class RectangleFigure extends AttributeFigure {

    private Rectangle fDisplayBox = new Rectangle(0, 0, 0, 0);

    public RectangleFigure() {
    }

    public void basicDisplayBox(Point origin, Point corner) {
        fDisplayBox = new Rectangle(origin);
        fDisplayBox.add(corner);
    }

    public Rectangle displayBox() {
        return new Rectangle(fDisplayBox);
    }

    protected void basicMoveBy(int dx, int dy) {
        fDisplayBox.translate(dx, dy);
    }

    public void drawBackground(Graphics g) {
        Rectangle r = displayBox();
        g.fillRect(r.x, r.y, r.width, r.height);
    }

    public void drawFrame(Graphics g) {
        Rectangle r = displayBox();
        g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
    }

    public void write(StorableOutput dw) {
        super.write(dw);
        Rectangle r = displayBox();
        dw.writeInt(r.x);
        dw.writeInt(r.y);
        dw.writeInt(r.width);
        dw.writeInt(r.height);
    }

    public void read(StorableInput dr) throws IOException {
        super.read(dr);
        int x = dr.readInt();
        int y = dr.readInt();
        int width = dr.readInt();
        int height = dr.readInt();
        basicDisplayBox(new Point(x, y), new Point(x + width, y + height));
    }
}
