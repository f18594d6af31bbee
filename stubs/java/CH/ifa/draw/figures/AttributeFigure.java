// Stand-in for JHotDraw 5.3's CH.ifa.draw.figures.AttributeFigure, written from the designer's callers.
package CH.ifa.draw.figures;

import CH.ifa.draw.standard.AbstractFigure;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A figure drawn as a background in the "FillColor" attribute (white when
 * unset) and a frame in the "FrameColor" attribute (black when unset). Its
 * colour and string attributes are stored as a count followed by name, kind
 * and value of each.
 */
public abstract class AttributeFigure extends AbstractFigure {

    public void draw(Graphics g) {
        Color fill = (Color)getAttribute("FillColor");
        g.setColor(fill != null ? fill : Color.white);
        drawBackground(g);
        Color frame = (Color)getAttribute("FrameColor");
        g.setColor(frame != null ? frame : Color.black);
        drawFrame(g);
    }

    /**
     * Fills the figure's shape in the current colour.
     */
    protected void drawBackground(Graphics g) {
    }

    /**
     * Outlines the figure's shape in the current colour.
     */
    protected void drawFrame(Graphics g) {
    }

    public void write(StorableOutput dw) {
        super.write(dw);
        Vector names = new Vector();
        Enumeration k = attributeNames();
        while (k.hasMoreElements()) {
            String name = (String)k.nextElement();
            Object value = getAttribute(name);
            if (value instanceof Color || value instanceof String)
                names.addElement(name);
        }
        dw.writeInt(names.size());
        for (int i = 0; i < names.size(); i++) {
            String name = (String)names.elementAt(i);
            Object value = getAttribute(name);
            dw.writeString(name);
            if (value instanceof Color) {
                dw.writeString("Color");
                dw.writeInt(((Color)value).getRGB());
            }
            else {
                dw.writeString("String");
                dw.writeString((String)value);
            }
        }
    }

    public void read(StorableInput dr) throws IOException {
        super.read(dr);
        int size = dr.readInt();
        for (int i = 0; i < size; i++) {
            String name = dr.readString();
            String kind = dr.readString();
            if (kind.equals("Color"))
                setAttribute(name, new Color(dr.readInt(), true));
            else if (kind.equals("String"))
                setAttribute(name, dr.readString());
            else
                throw new IOException("unknown attribute kind " + kind);
        }
    }
}
