package com.brirelio.adui;

import CH.ifa.draw.figures.LineFigure;

import java.awt.Color;
import java.awt.Graphics;

// draws nothing; only sets the color to white
public class SeparatorFigure extends LineFigure {
	
	/**
	 * Kept fixed so serialized drawings containing this figure still deserialize.
	 */
	static final long serialVersionUID = 7110919055213080660L;
	
	public void draw(Graphics g) {
		g.setColor(Color.white);
	}
}
