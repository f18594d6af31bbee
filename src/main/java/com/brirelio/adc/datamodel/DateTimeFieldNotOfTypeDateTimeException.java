/*
 * Field-definition error taking only the application, message-format and field names. Both
 * constructors forward them, one with a cause. The data-model-name slot of the parent always
 * receives an empty string.
 */
package com.brirelio.adc.datamodel;

public class DateTimeFieldNotOfTypeDateTimeException extends InvalidFieldDefinitionException
{
  public DateTimeFieldNotOfTypeDateTimeException(String applicationName,
                                                 String transactionMessageFormatName, String fieldName)
  {
    super(applicationName, "", transactionMessageFormatName, fieldName);
  }

  public DateTimeFieldNotOfTypeDateTimeException(String applicationName,
                                                 String transactionMessageFormatName,
                                                 String fieldName, Throwable cause)
  {
    super(applicationName, "", transactionMessageFormatName, fieldName, cause);
  }
}
