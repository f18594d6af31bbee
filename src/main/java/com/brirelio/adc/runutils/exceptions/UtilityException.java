package com.brirelio.adc.runutils.exceptions;

/**
* This is the parent class for the utility's own exceptions. The general
* format of an exception message for one of the exceptions that extend this
* class is:
*
* "Utility Error <$errorNumber> [<$errorKey>]: <$description>"
*
*/

public class UtilityException extends Exception
{
	protected int mErrorNumber = 0;
	protected String mErrorKey = "";
	protected String mDescription = "";

	/**
	 * The description is kept in a field and never passed to Exception, so getMessage() returns
	 * null. Use toString() for the text.
	 */
	public UtilityException (int errorNumber, String errorKey, String description)
	{
		mErrorNumber = errorNumber;
		mErrorKey = errorKey;
		mDescription = description;
	}

	public int getErrorNumber()
	{
		return mErrorNumber;
	}


	public String toString()
	{
		// For example, number 29 with key XmlParsingException gives "Utility Error 29
		// [XmlParsingException]: " followed by the description.
		return "Utility Error " + mErrorNumber + " [" + mErrorKey + "]: " + mDescription;
	}

}
