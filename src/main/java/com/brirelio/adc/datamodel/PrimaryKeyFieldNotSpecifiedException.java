/*
 * Message-format error with no field name. It forwards only the application and format names, one
 * constructor also a cause, and always passes an empty string where the data model name goes.
 */
package com.brirelio.adc.datamodel;

public class PrimaryKeyFieldNotSpecifiedException extends InvalidTransactionMessageFormatException
{
  public PrimaryKeyFieldNotSpecifiedException(String applicationName,
                                              String transactionMessageFormatName)
  {
    super(applicationName, "", transactionMessageFormatName);
  }

  public PrimaryKeyFieldNotSpecifiedException(String applicationName,
                                              String transactionMessageFormatName,
                                              Throwable cause)
  {
    super(applicationName, "", transactionMessageFormatName, cause);
  }
}
