/*
 * Abstract base for entry-state errors under InvalidNonConcurrentSubmapException. It adds no
 * fields and forwards its arguments, plus an optional cause, unchanged.
 */
package com.brirelio.adc.map;

public abstract class InvalidEntryStateException
  extends InvalidNonConcurrentSubmapException
  {
  
  public InvalidEntryStateException (String message, String appErrorMessage,
    String entryStateName)
      {
        super(message, appErrorMessage, entryStateName);
  
      }
    
  public InvalidEntryStateException (String message, String appErrorMessage,
    String entryStateName, Throwable cause)
      {
        super(message, appErrorMessage, entryStateName, cause);
      }
  }
