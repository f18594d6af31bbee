/*
 * Exception for a transition-rule error that adds no state and forwards its arguments, plus an
 * optional cause, unchanged to InvalidTransitionException.
 */
package com.brirelio.adc.map;

public class InvalidTransitionRuleException
  extends InvalidTransitionException
  {
    
    
    public InvalidTransitionRuleException (String message,
      String appErrorMessage, String transitionName)
        {

          super(message, appErrorMessage, transitionName);
                            
        }
      
    public InvalidTransitionRuleException (String message,
      String appErrorMessage, String transitionName, Throwable cause)
        {
          super(message, appErrorMessage, transitionName, cause);
          
        }
      
   }
