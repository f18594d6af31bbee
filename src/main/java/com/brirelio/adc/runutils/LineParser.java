/*
 * Line-by-line source; callers invoke parseLine while hasMoreLines is true.
 */
package com.brirelio.adc.runutils;

public interface LineParser 
{		
	public String getSourceName();

	public void parseLine() throws InvalidLineException;

	public boolean hasMoreLines();

	public int getLineNo();
}
