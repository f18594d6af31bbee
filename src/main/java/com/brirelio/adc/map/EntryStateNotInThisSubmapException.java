/*
 * Exception under InvalidEntryStateException that also keeps the entry state's name in its own
 * public field. That name is read back through getEntryStateName.
 */
package com.brirelio.adc.map;

public class EntryStateNotInThisSubmapException
	extends InvalidEntryStateException
{
	//~ Instance/static variables ==============================================

	public String _entryStateName;

	//~ Constructors ===========================================================

	public EntryStateNotInThisSubmapException
		(String message, String appErrorMessage, String entryStateName)
	{
		
		super (message, "", appErrorMessage);
		// Assigned after super, so the field holds the constructor's entryStateName argument
		// whatever the parent stores; being public, callers can also change it.
		_entryStateName = entryStateName;

	}

	public EntryStateNotInThisSubmapException
		(String message, String appErrorMessage, String entryStateName,
	Throwable cause)
	{
		super (message, "", appErrorMessage, cause);
		_entryStateName = entryStateName;
	}

	//~ Methods ================================================================

	public String getEntryStateName ()
	{
		return _entryStateName;
	}

}
