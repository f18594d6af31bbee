/*
 * Field-definition error that forwards all four names unchanged. Unlike the date-time and
 * primary-key field errors, it takes the data model name from the caller instead of an empty
 * string.
 */
package com.brirelio.adc.datamodel;

public class InvalidStringFieldMaxLengthException extends InvalidFieldDefinitionException
{
  public InvalidStringFieldMaxLengthException(String applicationName, String dataModelName,
                                              String transactionMessageFormatName, String fieldName)
  {
    super(applicationName, dataModelName, transactionMessageFormatName, fieldName);
  }

  public InvalidStringFieldMaxLengthException(String applicationName, String dataModelName,
                                              String transactionMessageFormatName, String fieldName,
                                              Throwable cause)
  {
    super(applicationName, dataModelName, transactionMessageFormatName, fieldName, cause);
  }
}
