/*
 * Exception under InvalidSubmapException; each constructor passes an empty string as the parent's
 * second argument, and the second also chains a cause.
 */
package com.brirelio.adc.map;

public class EmptySubmapException extends InvalidSubmapException
  {
  
  public EmptySubmapException (String message, String appErrorMessage)
    {

    super(message, "", appErrorMessage);
    

    }
  
  public EmptySubmapException (String message, String appErrorMessage,
    Throwable cause)
      {
      super(message, "", appErrorMessage, cause);
    }


  }
