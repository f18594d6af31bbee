/*
 * Field-definition error built from only the application, message-format and field names. Both
 * constructors fill the parent's data-model-name slot with an empty string, so that name is not
 * available from this error.
 */
package com.brirelio.adc.datamodel;

public class PrimaryKeyFieldNotFoundException extends InvalidFieldDefinitionException
{
  public PrimaryKeyFieldNotFoundException(String applicationName, String transactionMessageFormatName,
                                          String fieldName)
  {
    super(applicationName, "", transactionMessageFormatName, fieldName);
  }

  public PrimaryKeyFieldNotFoundException(String applicationName, String transactionMessageFormatName,
                                          String fieldName, Throwable cause)
  {
    super(applicationName, "", transactionMessageFormatName, fieldName, cause);
  }
}
