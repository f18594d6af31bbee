/*
 * Exception under InvalidTransitionException that records one state name, taken from the
 * fromStateName argument and exposed through getStateName.
 */
package com.brirelio.adc.map;

public class FromStateAndToStateAreSameException
  extends InvalidTransitionException
  {
  
  public String _stateName;
  
  public FromStateAndToStateAreSameException (String message,
    String appErrorMessage, String fromStateName)
      {

      super(message, "", appErrorMessage);
      // Only the from-state name is kept; neither constructor takes a to-state name.
      _stateName = fromStateName;

      }
    
  public FromStateAndToStateAreSameException (String message,
    String appErrorMessage, String fromStateName, Throwable cause)
      {
      super(message, "", appErrorMessage, cause);
      _stateName = fromStateName;
      }
      
  public String getStateName ()
    {
      return _stateName;
    }
  }
