package com.brirelio.adui;

import CH.ifa.draw.contrib.Layoutable;
import CH.ifa.draw.contrib.Layouter;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Lays out the name compartment of a map figure. The children are stacked
 * below the top inset, left pixels in from the compartment's left edge, so the
 * map figures can centre their name by setting left. The compartment is at
 * least width pixels wide and reaches the bottom inset below the last child.
 */
public class MapFigureLayouter implements Layouter {

    private Layoutable myOwner;
    private int myWidth;
    private int myLeft = 0;
    private Insets myInsets = new Insets(0, 0, 0, 0);

    /**
     * The compartment is at least as wide as a map figure.
     */
    public MapFigureLayouter(Layoutable owner) {
        this(owner, BasicMapFigure.WIDTH);
    }

    public MapFigureLayouter(Layoutable owner, int width) {
        myOwner = owner;
        myWidth = width;
    }

    /**
     * Sets the offset of the children from the compartment's left edge; it may
     * be negative when the name is wider than the figure.
     */
    public void setLeft(int left) {
        myLeft = left;
    }

    public void setInsets(Insets insets) {
        myInsets = insets;
    }

    public Rectangle layout(Point origin, Point corner) {
        int x = origin.x + myLeft;
        int y = origin.y + myInsets.top;
        int right = origin.x + myWidth;
        FigureEnumeration fe = myOwner.figures();
        while (fe.hasMoreElements()) {
            Figure f = fe.nextFigure();
            Rectangle r = f.displayBox();
            f.displayBox(new Point(x, y), new Point(x + r.width, y + r.height));
            right = Math.max(right, x + r.width + myInsets.right);
            y += r.height;
        }
        Rectangle area = new Rectangle(origin.x, origin.y, right - origin.x, y + myInsets.bottom - origin.y);
        // a negative left puts the name left of the origin
        area.add(x, origin.y);
        return area;
    }
}
