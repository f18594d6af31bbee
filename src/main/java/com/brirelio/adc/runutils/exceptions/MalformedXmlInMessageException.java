package com.brirelio.adc.runutils.exceptions;

/**
* This exception is thrown when the XML in a message is malformed.
*
*/

public class MalformedXmlInMessageException extends UtilityException
{

	/**
	 * Error number 22. The whole xml text is copied into the message, so a large message gives a
	 * long description.
	 */
	public MalformedXmlInMessageException (String xml, String reason)
	{
		super(22, "MalformedXmlInMessageException",
			"Bad XML :\n" + xml + ".\n" +
			"Reason is:\n" + reason);
	}
}
