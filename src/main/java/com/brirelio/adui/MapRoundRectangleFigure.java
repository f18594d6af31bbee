/*
 * Rounded rectangle for the behavior map, filled white, that accepts a new box only while
 * BehaviorMapPanel.sizeChange is set and otherwise reapplies the first box it recorded.
 */
package com.brirelio.adui;

import CH.ifa.draw.figures.RoundRectangleFigure;
import CH.ifa.draw.figures.TextFigure;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class MapRoundRectangleFigure extends RoundRectangleFigure implements BasicMapFigure
{
	private TextFigure textFigure;
	private boolean newFigure = true;
	
	Point origin;
	Point corner;
	
	public MapRoundRectangleFigure()
	{
		super();
	}
	
    public void setText(TextFigure text) {
    	this.textFigure = text;
    }    	
    
    public void drawBackground(Graphics g)
   	{	
   		g.setColor(Color.white);
   		super.drawBackground(g);
   	}
   	
   	// the stored box is only replaced while resizing is enabled
   	public void basicDisplayBox(Point newOrigin, Point newCorner)
    {
		// The first call stores the box so later calls with resizing off can restore it.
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
    
	public void setNewFlag(boolean b){
		newFigure = b;
	}
	public Rectangle displayBox(){

		Rectangle r = super.displayBox();
		if(newFigure){
			return new Rectangle(r.x, r.y, 78, 39);
		}
		// Height is half the width by integer division: a width of 78 gives 39, matching the
		// new-figure size, and 75 gives 37.
		return new Rectangle(r.x, r.y, r.width, r.width/2);
		
	}
}
