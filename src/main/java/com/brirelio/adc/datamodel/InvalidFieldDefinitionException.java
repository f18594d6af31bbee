/*
 * Message-format error narrowed to one field. It passes the application, data model and format
 * names up and keeps the field name itself. Several field errors extend it. Some of them fill the
 * data model name with an empty string rather than a caller value, so getFieldName is the reliable
 * key.
 */
package com.brirelio.adc.datamodel;

public class InvalidFieldDefinitionException extends InvalidTransactionMessageFormatException
{
  public String _fieldName;

  public InvalidFieldDefinitionException(String applicationName, String dataModelName,
                                         String transactionMessageFormatName, String fieldName)
  {
    super(applicationName, dataModelName, transactionMessageFormatName);
    _fieldName = fieldName;
  }

  public InvalidFieldDefinitionException(String applicationName, String dataModelName,
                                         String transactionMessageFormatName, String fieldName,
                                         Throwable cause)
  {
    super(applicationName, dataModelName, transactionMessageFormatName, cause);
    _fieldName = fieldName;
  }

  public String getFieldName()
  {
    return _fieldName;
  }
}
