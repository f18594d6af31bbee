/*
 * Paints a straight line from the icon's origin, running right for HORIZONTAL or down for
 * VERTICAL, with the set length, stroke width and color. The reported size follows the direction:
 * a HORIZONTAL icon of length 25 and width 2 is 25 wide and 2 high, and a VERTICAL one is 2 wide
 * and 25 high. Any other direction value paints a zero-length line and reports a size of 0 by 0.
 */
package com.brirelio.adui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import javax.swing.Icon;

/**
 * Icon that draws a horizontal or vertical line, e.g. as a separator
 * in toolbars or menu items.
 * Sample usage: new LineIcon(LineIcon.HORIZONTAL, 25)
 */

public class LineIcon implements Icon {

    public static final int		HORIZONTAL = 0;
    public static final int		VERTICAL = 1;


    private int			direction;
    private int			length;
    private int			width=1;
    private Color		color=Color.black;

    public LineIcon(int direction, int length) {
    this.direction  = direction;
    this.length     = length;
    }

    public LineIcon(int direction, int length, int width) {
    this.direction  = direction;
    this.length     = length;
    this.width     = width;
    }

    public LineIcon(int direction, int length, int width,Color color) {
    this.direction  = direction;
    this.length     = length;
    this.width     = width;
    this.color = color;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
    double x1 = x;
    double y1 = y;
    double x2 = x;
    double y2 = y;

    switch (direction) {
    case HORIZONTAL:
        x2 = x + length;
        break;
    case VERTICAL:
        y2 = y + length;
        break;
    }

    // The cast assumes a Graphics2D, which Swing supplies when painting components.
    Graphics2D      g2d = (Graphics2D) g;
    
    g2d.setPaint(color);
    // The stroke is centered on the line, so with width 3 about half of it falls above or to the
    // left of the origin.
    g2d.setStroke(new BasicStroke(width));
    g2d.draw(new Line2D.Double(x1,y1,x2,y2));
    }

    public int getIconWidth() {
    int iconWidth = 0;
    switch (direction) {
    case HORIZONTAL:
        iconWidth = length;
        break;
    case VERTICAL:
        iconWidth = width;
        break;
    }
    return iconWidth;
    }

    public int getIconHeight() {
    int iconHeight = 0;
    switch (direction) {
    case HORIZONTAL:
        iconHeight = width;
        break;
    case VERTICAL:
        iconHeight = length;
        break;
    }
    return iconHeight;
    }

}
