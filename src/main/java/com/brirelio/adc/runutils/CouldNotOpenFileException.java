package com.brirelio.adc.runutils;

/**
 * Indicates a file could not be opened for read.
 */
public class CouldNotOpenFileException extends InvalidCSVFileException {
	/**
	 * Constructs the exception.
	 * 
	 * @param fileName
	 *            the file that could not be opened.
	 */
	public CouldNotOpenFileException(String fileName) {
		// Extends InvalidCSVFileException, so handlers catching that type also catch files that
		// could not be opened.
		super(fileName);
	}

	/**
	 * Constructs the exception.
	 * 
	 * @param fileName
	 *            the file that could not be opened.
	 * @param cause
	 *            the exception that caused this exception.
	 */
	public CouldNotOpenFileException(String fileName, Throwable cause) {
		super(fileName, cause);

	}
}
