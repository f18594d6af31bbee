/*
 * Exception under InvalidEntryStateException that keeps the entry state's name in its own field,
 * returned by getEntryStateName.
 */
package com.brirelio.adc.map;

public class EntryStateNotSimpleException extends InvalidEntryStateException
  {
  
  /**
   * Public and mutable; set from the entryStateName argument after the parent constructor runs.
   */
  public String _entryStateName;
  
  public EntryStateNotSimpleException (String message, String appErrorMessage,
    String entryStateName)
      {

      super(message, "", appErrorMessage);
      _entryStateName = entryStateName;

    }
  
  public EntryStateNotSimpleException (String message, String appErrorMessage,
    String entryStateName, Throwable cause)
      {
        super(message, "", appErrorMessage, cause);
        _entryStateName = entryStateName;
      }
      
  public String getEntryStateName ()
    {
      return _entryStateName;
    }

  }
