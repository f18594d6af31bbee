/*
 * Abstract base for to-state errors in a transition. The transition name goes up to
 * InvalidTransitionException, while the to-state name is kept here for getToStateName.
 */
package com.brirelio.adc.map;

public abstract class InvalidToStateException
  extends InvalidTransitionException 
  {
  
  /**
   * Public and mutable; assigned after super from the toStateName argument.
   */
  public String _toStateName;
  
  public InvalidToStateException (String message, String detailedMessage,
    String transitionName, String toStateName)
      {
        super(message, detailedMessage, transitionName);
            
        _toStateName = toStateName;                                        
      }
  
  public InvalidToStateException (String message, String detailedMessage,
    String transitionName, String toStateName, Throwable cause)
      {
        super(message, detailedMessage, transitionName, cause);
        _toStateName = toStateName;                                   
      }
      
  public String getToStateName ()
    {
      return _toStateName;
    }

  }
