/*
 * Rectangle shape for the behavior map, filled white, that takes a new box only while
 * BehaviorMapPanel.sizeChange is set and otherwise reapplies the first box it was given.
 */
package com.brirelio.adui;

import CH.ifa.draw.figures.RectangleFigure;
import CH.ifa.draw.figures.TextFigure;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class MapRectangleFigure extends RectangleFigure implements BasicMapFigure
{
	private TextFigure textFigure;
	private boolean newFigure = true;
	
	Point origin;
	Point corner;
	
	public MapRectangleFigure()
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

    	// The attached text figure is notified only after the box is settled, whether the box was
    	// newly set or restored.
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
			// A new figure reports 58 by 58; afterwards the width is used for both sides, so a
			// stored 80 by 40 box reports 80 by 80.
			return new Rectangle(r.x, r.y, 58, 58);
		}
		return new Rectangle(r.x, r.y, r.width, r.width);
	}
}
