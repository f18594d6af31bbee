/*
 * Field-definition error built from only the application, message-format and field names. Both
 * constructors fill the parent's data-model-name slot with an empty string.
 */
package com.brirelio.adc.datamodel;

public class DateTimeFieldOptionalException extends InvalidFieldDefinitionException
{
  public DateTimeFieldOptionalException(String applicationName, String transactionMessageFormatName,
                                        String fieldName)
  {
    super(applicationName, "", transactionMessageFormatName, fieldName);
  }

  public DateTimeFieldOptionalException(String applicationName, String transactionMessageFormatName,
                                        String fieldName, Throwable cause)
  {
    super(applicationName, "", transactionMessageFormatName, fieldName, cause);
  }
}
