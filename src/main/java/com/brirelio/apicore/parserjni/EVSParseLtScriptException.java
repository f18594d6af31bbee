package com.brirelio.apicore.parserjni;

/**
The EVSParseLtScriptException is the superclass of the EVS parser exceptions
for the LtScript related expression types defined in the EXPRTYPE table
*/

public abstract class EVSParseLtScriptException extends EVSParseException
{
	/**
	 * Adds the return type the expression was expected to have to the object details.
	 */
	public
	EVSParseLtScriptException(String objectType,
														java.lang.Object objectName,
														int objectTypeCode,
            								String returnType)
	{
		super(objectType, objectName, objectTypeCode);
		_returnType = returnType;
	}

	public
	EVSParseLtScriptException(String objectType,
														java.lang.Object objectName,
														int objectTypeCode,
            								String returnType,
                            Throwable cause)
	{
		super(objectType, objectName, objectTypeCode, cause);
		_returnType = returnType;
	}

	/**
	Additional information about the event that occured.
	*/
	public String _returnType;
}
