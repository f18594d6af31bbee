/*
 * Paints a small triangular arrow icon, pointing up or down, with a bevelled look made from the
 * look and feel's shadow and highlight colors. paintIcon chooses a drawing method from the
 * direction fixed at construction. Each method fills one slanted edge as a band and draws the
 * other edges as single lines. Both sizes come from one field, so the icon is always square.
 */
package com.brirelio.adui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

public class BevelArrowIcon implements Icon {

    public static final int UP = 0;
    public static final int DOWN = 1;

    // bevel colors taken from the current look and feel
    private Color shadow = UIManager.getColor("controlDkShadow");
    private Color highlight = UIManager.getColor("controlLtHighlight");
    private Color fill = UIManager.getColor("control");

    private int size = 8;
    /**
     * Thickness in pixels of the filled bevel band along one slanted edge.
     */
    private int w = 2;

    private int direction;

    public BevelArrowIcon(int direction) {
        this.direction = direction;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // A direction other than UP or DOWN paints nothing.
        switch (direction) {
            case UP:
                drawUpArrow(g, x, y);
                break;
            case DOWN:
                drawDownArrow(g, x, y);
                break;
        }
    }

    public int getIconWidth() {
        return size;
    }

    public int getIconHeight() {
        return size;
    }

    private void drawDownArrow(Graphics g, int x0, int y0) {
        g.setColor(highlight);
        // Highlight band on the right edge: with size 8 and w 2 the points are
        // (8,0),(6,0),(3,7),(4,8) relative to x0,y0.
        int[] xPoints = {x0 + size, x0 + size - w, x0 + (size / 2) - (w / 2), x0 + (size / 2)};
        int[] yPoints = {y0, y0, y0 + size - (w / 2), y0 + size};
        g.fillPolygon(xPoints, yPoints, xPoints.length);
        g.setColor(shadow);
        g.drawLine(x0, y0, x0 + size, y0);
        g.drawLine(x0, y0, x0 + (size / 2), y0 + size);
    }

    private void drawUpArrow(Graphics g, int x0, int y0) {
        g.setColor(highlight);
        g.drawLine(x0, y0 + size, x0 + size, y0 + size);
        g.drawLine(x0 + (size / 2), y0, x0 + size, y0 + size);
        g.setColor(shadow);
        // Shadow band on the left edge: with size 8 and w 2 the points are
        // (4,0),(0,8),(2,8),(5,2).
        int[] xPoints = {x0 + (size / 2), x0, x0 + w, x0 + (size / 2) + (w / 2)};
        int[] yPoints = {y0, y0 + size, y0 + size, y0 + w};
        g.fillPolygon(xPoints, yPoints, xPoints.length);
    }
}
