/*
 * Abstract base for errors in a non-concurrent submap; both constructors forward their arguments
 * unchanged to InvalidSubmapException.
 */
package com.brirelio.adc.map;

public abstract class InvalidNonConcurrentSubmapException
      extends InvalidSubmapException
{
	public InvalidNonConcurrentSubmapException (String message,
              String detailedMessage,
              String entryStateName)
      {

      // The third argument becomes the parent's submap name, which InvalidStateException stores as
      // its state name.
      super(message, detailedMessage, entryStateName);
      }

    public InvalidNonConcurrentSubmapException (String message,
            String detailedMessage,
            String invalidSubmapName,
            Throwable cause)
        {
        super(message, detailedMessage, invalidSubmapName, cause);
        }
}
