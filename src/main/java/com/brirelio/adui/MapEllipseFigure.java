/*
 * Ellipse shape for the behavior map, filled white, whose box changes only while
 * BehaviorMapPanel.sizeChange is set; it reports a square box.
 */
package com.brirelio.adui;

import CH.ifa.draw.figures.EllipseFigure;
import CH.ifa.draw.figures.TextFigure;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class MapEllipseFigure extends EllipseFigure implements BasicMapFigure
{
	/**
	 * While true, displayBox reports a fixed 78 by 78 box whatever the stored size;
	 * setNewFlag(false) switches it to the stored width.
	 */
	private boolean newFigure = true;
	private TextFigure textFigure;
	
	Point origin;
	Point corner;
	
	public MapEllipseFigure()
	{
		super();
	}

	public void setText(TextFigure text)
	{
		this.textFigure = text;
	}
	
	public void drawBackground(Graphics g)
	{
		g.setColor(Color.white);
		super.drawBackground(g);
	}
	
	public void setNewFlag(boolean b){
		newFigure = b;
	}
	
	// the stored box is only replaced while resizing is enabled
	public void basicDisplayBox(Point newOrigin, Point newCorner)
	{	
		// The first call records the box so later calls made with resizing off have something to
		// restore.
		if(origin==null){
			origin = newOrigin; 
			corner = newCorner;
		}		
		
		if(BehaviorMapPanel.sizeChange){		
			super.basicDisplayBox(newOrigin, newCorner);
			origin = newOrigin; 
			corner = newCorner;
		}else{		
			super.basicDisplayBox(origin, corner); 
		}
		
		if(textFigure != null){
			textFigure.changed();
		}
	}
	
	public Rectangle displayBox()
	{	
		Rectangle r = super.displayBox();
		if(newFigure){
			return new Rectangle(r.x, r.y, 78, 78);
		}
		
		// Height is replaced by width, so a stored 100 by 60 box reports as 100 by 100.
		return new Rectangle(r.x, r.y, r.width, r.width);
	}
	
}
