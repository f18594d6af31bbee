/*
 * Abstract base for from-state errors in a transition. The transition name goes up to
 * InvalidTransitionException, while the from-state name is kept here for getFromStateName.
 */
package com.brirelio.adc.map;

public abstract class InvalidFromStateException
  extends InvalidTransitionException
  {
  
  /**
   * Public and mutable; assigned after super from the fromStateName argument.
   */
  public String _fromStateName;
  
  public InvalidFromStateException (String message, String detailedMessage,
    String transitionName, String fromStateName)
      {

        super(message, detailedMessage, transitionName);
        _fromStateName = fromStateName;

      }
    
  public InvalidFromStateException (String message, String detailedMessage,
    String transitionName, String fromStateName, Throwable cause)
      {
        super(message, detailedMessage, transitionName, cause);                          
        _fromStateName = fromStateName;
      }
      
  public String getFromStateName ()
    {
      return _fromStateName;
    }

  }
