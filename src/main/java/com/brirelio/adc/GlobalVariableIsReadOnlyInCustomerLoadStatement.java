package com.brirelio.adc;

/**
 * Thrown when variables of the Global Type is set to anything-but-blank in a Customer Load Statement.
 * 
 * 
 */
public class GlobalVariableIsReadOnlyInCustomerLoadStatement 
extends VariableIsReadOnlyException {

  /**
   * All three strings go to VariableIsReadOnlyException unchanged.
   */
  public GlobalVariableIsReadOnlyInCustomerLoadStatement(String message, String name, String detail) {
  		super(message, name, detail);
  }

  public GlobalVariableIsReadOnlyInCustomerLoadStatement(String message, String name, String detail, Throwable cause) {
  		super(message, name, detail, cause);
  }

}
