// Stand-in for JHotDraw 5.3's CH.ifa.draw.figures.ArrowTip, written from the designer's callers.
package CH.ifa.draw.figures;

import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import java.awt.Polygon;
import java.io.IOException;

/**
 * An arrow head: its sides leave the tip at +/- angle (radians) to the line
 * and are outerRadius long; its back is innerRadius from the tip on the line.
 * Stored as the angle and the two radii, then the colours.
 */
public class ArrowTip extends AbstractLineDecoration {

    private double fAngle;
    private double fOuterRadius;
    private double fInnerRadius;

    public ArrowTip() {
        this(0.4, 8, 8);
    }

    public ArrowTip(double angle, double outerRadius, double innerRadius) {
        fAngle = angle;
        fOuterRadius = outerRadius;
        fInnerRadius = innerRadius;
    }

    protected Polygon outline(int x1, int y1, int x2, int y2) {
        double direction = Math.atan2(y2 - y1, x2 - x1);
        Polygon p = new Polygon();
        p.addPoint(x1, y1);
        p.addPoint(x1 + (int)Math.round(fOuterRadius * Math.cos(direction + fAngle)),
                   y1 + (int)Math.round(fOuterRadius * Math.sin(direction + fAngle)));
        p.addPoint(x1 + (int)Math.round(fInnerRadius * Math.cos(direction)),
                   y1 + (int)Math.round(fInnerRadius * Math.sin(direction)));
        p.addPoint(x1 + (int)Math.round(fOuterRadius * Math.cos(direction - fAngle)),
                   y1 + (int)Math.round(fOuterRadius * Math.sin(direction - fAngle)));
        return p;
    }

    public void write(StorableOutput dw) {
        dw.writeDouble(fAngle);
        dw.writeDouble(fOuterRadius);
        dw.writeDouble(fInnerRadius);
        super.write(dw);
    }

    public void read(StorableInput dr) throws IOException {
        fAngle = dr.readDouble();
        fOuterRadius = dr.readDouble();
        fInnerRadius = dr.readDouble();
        super.read(dr);
    }
}
