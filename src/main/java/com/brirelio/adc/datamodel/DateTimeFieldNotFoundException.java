/*
 * Field-definition error built from only the application, message-format and field names. The
 * parent's data-model-name slot is always filled with an empty string instead of a caller value.
 */
package com.brirelio.adc.datamodel;

public class DateTimeFieldNotFoundException extends InvalidFieldDefinitionException
{
  public DateTimeFieldNotFoundException(String applicationName, String transactionMessageFormatName,
                                        String fieldName)
  {
    super(applicationName, "", transactionMessageFormatName, fieldName);
  }

  public DateTimeFieldNotFoundException(String applicationName, String transactionMessageFormatName,
                                        String fieldName, Throwable cause)
  {
    super(applicationName, "", transactionMessageFormatName, fieldName, cause);
  }
}
