// Stand-in for JHotDraw 5.3's CH.ifa.draw.figures.AbstractLineDecoration, written from the designer's callers.
package CH.ifa.draw.figures;

import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.io.IOException;

/**
 * A decoration drawn as a polygon, filled and outlined in its own colours
 * (null draws nothing). Stored as the two colours, 0 for none.
 */
public abstract class AbstractLineDecoration implements LineDecoration {

    private Color fFillColor;
    private Color fBorderColor = Color.black;

    public void setFillColor(Color c) {
        fFillColor = c;
    }

    public void setBorderColor(Color c) {
        fBorderColor = c;
    }

    /**
     * Returns the outline of the decoration at (x1,y1) on a line from (x2,y2).
     */
    protected abstract Polygon outline(int x1, int y1, int x2, int y2);

    public void draw(Graphics g, int x1, int y1, int x2, int y2) {
        Polygon p = outline(x1, y1, x2, y2);
        Color old = g.getColor();
        if (fFillColor != null) {
            g.setColor(fFillColor);
            g.fillPolygon(p);
        }
        if (fBorderColor != null) {
            g.setColor(fBorderColor);
            g.drawPolygon(p);
        }
        g.setColor(old);
    }

    public void write(StorableOutput dw) {
        dw.writeInt(fFillColor == null ? 0 : fFillColor.getRGB());
        dw.writeInt(fBorderColor == null ? 0 : fBorderColor.getRGB());
    }

    public void read(StorableInput dr) throws IOException {
        int fill = dr.readInt();
        int border = dr.readInt();
        fFillColor = fill == 0 ? null : new Color(fill, true);
        fBorderColor = border == 0 ? null : new Color(border, true);
    }
}
