package com.brirelio.adc.runutils.exceptions;

/**
* This exception is thrown when no transaction message format corresponds to
* a given message.
*
*/

public class CouldNotFindTransactionMessageFormat extends UtilityException
{

	/**
	 * Error number 6. The reason is used unchanged as the whole description.
	 */
	public CouldNotFindTransactionMessageFormat (String reason)
	{
		super(6, "CouldNotFindTransactionMessageFormat", reason);
	}
}
