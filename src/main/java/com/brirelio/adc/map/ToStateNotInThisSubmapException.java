/*
 * Exception under InvalidToStateException. Both constructors pass the message, an empty string,
 * appErrorMessage and transitionName to the parent; the second also chains a cause.
 */
package com.brirelio.adc.map;

public class ToStateNotInThisSubmapException extends InvalidToStateException
  {
    
    
    public ToStateNotInThisSubmapException (String message,
      String appErrorMessage, String transitionName)
        {

          super(message, "", appErrorMessage, transitionName);

        }
      
    public ToStateNotInThisSubmapException (String message,
      String appErrorMessage, String transitionName, Throwable cause)
        {
          super(message, "", appErrorMessage, transitionName, cause);
          
        }
      
   }
