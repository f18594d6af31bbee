package com.brirelio.adui;

import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Figure;

/**
 * This interface should be implemented for every figure that 
 * represents a Class symbol on the behavior map.
 */
interface MapFigure extends Figure
{
	/**
	 * Accessors for the JModellerClass and the name TextFigure tied to this symbol.
	 */
	public JModellerClass getModellerClass();
	public TextFigure getClassNameFigure();
	public boolean edit(String str);
	public void setDescription(String str);
}
