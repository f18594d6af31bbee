/*
 * Message-format error with no field name of its own. It forwards the application and format
 * names, one constructor with a cause, and always passes an empty string as the data model name.
 */
package com.brirelio.adc.datamodel;

public class DateTimeFieldNotSpecifiedException extends InvalidTransactionMessageFormatException
{
  public DateTimeFieldNotSpecifiedException(String applicationName,
                                            String transactionMessageFormatName)
  {
    super(applicationName, "", transactionMessageFormatName);
  }

  public DateTimeFieldNotSpecifiedException(String applicationName,
                                            String transactionMessageFormatName,
                                            Throwable cause)
  {
    super(applicationName, "", transactionMessageFormatName, cause);
  }
}
