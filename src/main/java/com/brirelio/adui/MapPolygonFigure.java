/*
 * Polygon shape for the behavior map, filled white, reshaped by basicDisplayBox only while
 * BehaviorMapPanel.sizeChange is set. With the flag set, it is moved so its bounds start at the
 * new origin, then scaleRotate rebuilds its points at 60-degree steps around the center. The
 * radius reaches the new corner, or is 39 while the figure is new. With the flag clear, it moves
 * back to the first recorded origin and keeps its size.
 */
package com.brirelio.adui;

import CH.ifa.draw.contrib.PolygonFigure;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.util.Geom;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class MapPolygonFigure extends PolygonFigure implements BasicMapFigure
{
	private TextFigure textFigure;
	private boolean newFigure = true;
	static double pi=3.14159;
    Point origin;
    Point corner;
    
	public MapPolygonFigure()
	{
		super();
	}
	
	public MapPolygonFigure(int x, int y) {
		this();
		getInternalPolygon().addPoint(x, y);
	}
	
	public MapPolygonFigure(Polygon p){
		super(p);
	}
    
    public void drawBackground(Graphics g)
   	{	
   		g.setColor(Color.white);
   		super.drawBackground(g);
   	}
   	
	public void setNewFlag(boolean b){
		newFigure = b;
	}
	
    /**
     * The parameters shadow the fields, so this.origin is the stored first origin and origin is
     * the requested one.
     */
    public void basicDisplayBox(Point origin, Point corner) {
		Rectangle r = displayBox();
		if(this.origin==null){
			this.origin = origin;
			this.corner = corner;
		}
		
		if(BehaviorMapPanel.sizeChange){			
			int dx = origin.x-r.x;
			int dy = origin.y-r.y;
			getInternalPolygon().translate(dx, dy);
			r = displayBox();
			Point oldCorner = new Point(r.x + r.width, r.y + r.height);
			scaleRotate(oldCorner, getInternalPolygon(), corner);
			this.origin = origin;
			this.corner = corner;	
		}else{	
			// scaleRotate checks the same flag and makes no change here, so only the move back to
			// the stored origin takes effect.
			int dx = this.origin.x-r.x;
			int dy = this.origin.y-r.y;
			getInternalPolygon().translate(dx, dy);
			r = displayBox();
			Point oldCorner = new Point(r.x + r.width, r.y + r.height);
			scaleRotate(oldCorner, getInternalPolygon(), corner);
		}
    }
	
	public Rectangle displayBox(){
		return bounds(getInternalPolygon()); 
	}
	
	public Polygon getIntPolygon(){
		return getInternalPolygon();
	}
	
	public void setText(TextFigure text) {
    	this.textFigure = text;
	}
    
	// rebuilds the polygon as points spaced 60 degrees apart around its center
	public void scaleRotate(Point anchor, Polygon originalPolygon, Point p){
	
		if (BehaviorMapPanel.sizeChange) {
			willChange();
			Point ctr = center(originalPolygon);
			double newLen = Geom.length(ctr.x, ctr.y, p.x, p.y);
			if(newFigure){
				newLen = 39;
			}
			// A corner at the center gives length 0 and leaves the points as they were.
			if (newLen > 0 ){
				int n = originalPolygon.npoints;
				int[] xs = new int[n];
				int[] ys = new int[n];
				for (int i = 0; i < n; i++) {
					// Adding 0.5 before the int cast rounds positive coordinates to nearest: with
					// center (100,100) and length 39, point 0 is (139,100) and point 1 about
					// (120,134).
					xs[i] = (int)(ctr.x + newLen * Math.cos(i * pi/3) + 0.5);
					ys[i] = (int)(ctr.y + newLen * Math.sin(i * pi/3) + 0.5);
				}
				this.setInternalPolygon(new Polygon(xs, ys, n));
			}
			changed();
		}
	}
}
