// Stand-in for JHotDraw 5.3's CH.ifa.draw.figures.TextFigure, written from the designer's callers.
package CH.ifa.draw.figures;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureChangeListener;
import CH.ifa.draw.standard.TextHolder;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * A line of text at an origin; its size follows from the text and the font.
 * A text connected to a figure stays centred on it. Stored as the origin, the
 * text, the font name, style and size, then the attributes.
 */
public class TextFigure extends AttributeFigure implements TextHolder, FigureChangeListener {

    private static final Graphics2D METRICS = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

    private int fOriginX;
    private int fOriginY;
    private String fText = "";
    private Font fFont = new Font("Helvetica", Font.PLAIN, 12);
    private Figure fObservedFigure;

    public TextFigure() {
    }

    public String getText() {
        return fText;
    }

    public void setText(String newText) {
        if (!newText.equals(fText)) {
            willChange();
            fText = newText;
            changed();
        }
    }

    public Font getFont() {
        return fFont;
    }

    public void setFont(Font newFont) {
        willChange();
        fFont = newFont;
        changed();
    }

    public Rectangle displayBox() {
        FontMetrics fm = METRICS.getFontMetrics(fFont);
        return new Rectangle(fOriginX, fOriginY, fm.stringWidth(fText), fm.getHeight());
    }

    public Rectangle textDisplayBox() {
        return displayBox();
    }

    public void basicDisplayBox(Point origin, Point corner) {
        fOriginX = origin.x;
        fOriginY = origin.y;
    }

    protected void basicMoveBy(int dx, int dy) {
        fOriginX += dx;
        fOriginY += dy;
    }

    public void drawFrame(Graphics g) {
        g.setFont(fFont);
        g.drawString(fText, fOriginX, fOriginY + METRICS.getFontMetrics(fFont).getAscent());
    }

    /**
     * Keeps the text centred on the figure from now on.
     */
    public void connect(Figure figure) {
        if (fObservedFigure != null)
            fObservedFigure.removeFigureChangeListener(this);
        fObservedFigure = figure;
        fObservedFigure.addFigureChangeListener(this);
        figureChanged(new FigureChangeEvent(figure));
    }

    /**
     * Always recentres on the figure's center, so a connected text moved on its own jumps back at
     * the figure's next change. JHotDraw keeps an offset from the figure's text locator, and
     * moving the text updates that offset.
     */
    public void figureChanged(FigureChangeEvent e) {
        if (e.getFigure() != fObservedFigure)
            return;
        Point c = fObservedFigure.center();
        Rectangle r = displayBox();
        moveBy(c.x - r.width / 2 - r.x, c.y - r.height / 2 - r.y);
    }

    public void figureRemoved(FigureChangeEvent e) {
        if (e.getFigure() == fObservedFigure)
            listener().figureRequestRemove(new FigureChangeEvent(this));
    }

    public void figureInvalidated(FigureChangeEvent e) {
    }

    public void figureRequestRemove(FigureChangeEvent e) {
    }

    public void release() {
        super.release();
        if (fObservedFigure != null)
            fObservedFigure.removeFigureChangeListener(this);
    }

    /**
     * JHotDraw also stores the read-only flag, the observed figure and its locator. This stub
     * writes none of them, so a text read back is connected to no figure.
     */
    public void write(StorableOutput dw) {
        super.write(dw);
        dw.writeInt(fOriginX);
        dw.writeInt(fOriginY);
        dw.writeString(fText);
        dw.writeString(fFont.getName());
        dw.writeInt(fFont.getStyle());
        dw.writeInt(fFont.getSize());
    }

    public void read(StorableInput dr) throws IOException {
        super.read(dr);
        fOriginX = dr.readInt();
        fOriginY = dr.readInt();
        fText = dr.readString();
        String name = dr.readString();
        int style = dr.readInt();
        fFont = new Font(name, style, dr.readInt());
    }
}
