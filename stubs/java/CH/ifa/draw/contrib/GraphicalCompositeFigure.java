// Stand-in for JHotDraw 5.3's CH.ifa.draw.contrib.GraphicalCompositeFigure, written from the designer's callers.
package CH.ifa.draw.contrib;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.standard.CompositeFigure;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * A composite drawn as a presentation figure with its children on top; its
 * display box is the presentation figure's. The children are placed by the
 * layouter, or without one stacked from the presentation figure's origin, and
 * the presentation figure grows to cover the laid out area. The constructor
 * and clone() call initialize().
 */
public class GraphicalCompositeFigure extends CompositeFigure implements Layoutable {

    private Figure fPresentationFigure;
    private Layouter fLayouter;
    private Rectangle fArea;

    public GraphicalCompositeFigure(Figure presentationFigure) {
        setPresentationFigure(presentationFigure);
        initialize();
    }

    /**
     * Sets the figure up; here the children are laid out.
     */
    protected void initialize() {
        layout();
    }

    public Object clone() {
        GraphicalCompositeFigure clone = (GraphicalCompositeFigure)super.clone();
        clone.initialize();
        return clone;
    }

    public Figure getPresentationFigure() {
        return fPresentationFigure;
    }

    public void setPresentationFigure(Figure presentationFigure) {
        if (fPresentationFigure != null)
            fPresentationFigure.removeFigureChangeListener(this);
        fPresentationFigure = presentationFigure;
        fPresentationFigure.addFigureChangeListener(this);
    }

    public Layouter getLayouter() {
        return fLayouter;
    }

    public void setLayouter(Layouter layouter) {
        fLayouter = layouter;
    }

    public Rectangle displayBox() {
        return fPresentationFigure.displayBox();
    }

    // the box a child takes in a layout: a composite child takes its laid out area too
    private static Rectangle extent(Figure child) {
        Rectangle r = child.displayBox();
        if (child instanceof GraphicalCompositeFigure && ((GraphicalCompositeFigure)child).fArea != null)
            r.add(((GraphicalCompositeFigure)child).fArea);
        return r;
    }

    public void basicDisplayBox(Point origin, Point corner) {
        fPresentationFigure.displayBox(origin, corner);
        layout();
    }

    protected void basicMoveBy(int dx, int dy) {
        fPresentationFigure.moveBy(dx, dy);
        super.basicMoveBy(dx, dy);
        if (fArea != null)
            fArea.translate(dx, dy);
    }

    public void layout() {
        Rectangle box = fPresentationFigure.displayBox();
        Point origin = new Point(box.x, box.y);
        Point corner = new Point(box.x + box.width, box.y + box.height);
        Rectangle area;
        if (fLayouter != null)
            area = fLayouter.layout(origin, corner);
        else {
            area = new Rectangle(origin);
            int y = origin.y;
            FigureEnumeration k = figures();
            while (k.hasMoreElements()) {
                Figure child = k.nextFigure();
                Rectangle r = extent(child);
                child.displayBox(new Point(origin.x, y), new Point(origin.x + r.width, y + r.height));
                r = extent(child);
                area.add(r);
                y += r.height;
            }
        }
        fArea = area;
        if (area.x + area.width > corner.x || area.y + area.height > corner.y)
            fPresentationFigure.displayBox(origin, new Point(Math.max(corner.x, area.x + area.width),
                                                             Math.max(corner.y, area.y + area.height)));
    }

    /**
     * Lays the figure out again, with change notification.
     */
    public void update() {
        willChange();
        layout();
        changed();
    }

    public void draw(Graphics g) {
        fPresentationFigure.draw(g);
        super.draw(g);
    }

    private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
        s.defaultReadObject();
        fPresentationFigure.addFigureChangeListener(this);
    }
}
