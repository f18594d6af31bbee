/*
 * Abstract base for submap errors that adds nothing; the submap name it receives is stored by
 * InvalidStateException as the state name.
 */
package com.brirelio.adc.map;

public abstract class InvalidSubmapException extends InvalidStateException
{
  public InvalidSubmapException (String message, String detailedMessage,
      String invalidSubmapName)
  {
    super(message, detailedMessage, invalidSubmapName);
  }

  public InvalidSubmapException (String message, String detailedMessage,
      String invalidSubmapName, Throwable cause)
  {
    super(message, detailedMessage, invalidSubmapName, cause);
  }
}
