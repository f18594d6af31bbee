/*
 * Field-definition error taking only the application, message-format and field names. Both
 * constructors, one with a cause, forward these names and fill the data-model-name slot with an
 * empty string. Callers identify the field through getFieldName and the format through
 * getTransactionMessageFormatName.
 */
package com.brirelio.adc.datamodel;

public class PrimaryKeyFieldNotOfTypeStringException extends InvalidFieldDefinitionException
{
  public PrimaryKeyFieldNotOfTypeStringException(String applicationName,
                                                 String transactionMessageFormatName,
                                                 String fieldName)
  {
    super(applicationName, "", transactionMessageFormatName, fieldName);
  }

  public PrimaryKeyFieldNotOfTypeStringException(String applicationName,
                                                 String transactionMessageFormatName,
                                                 String fieldName,
                                                 Throwable cause)
  {
    super(applicationName, "", transactionMessageFormatName, fieldName, cause);
  }
}
