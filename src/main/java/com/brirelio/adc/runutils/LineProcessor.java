/*
 * Receives field callbacks, bracketed by beginLine and endLine for each line.
 */
package com.brirelio.adc.runutils;

public interface LineProcessor extends FieldProcessor
{
	public void beginLine(int lineNo) throws InvalidLineException;
	public void endLine() throws InvalidLineException;
}
