/*
 * Application error scoped to one message format. It keeps the format name, while the application
 * and data model names, plus an optional cause, go to InvalidApplicationException. It is the base
 * of the field-definition, load-statement and both not-specified error types shown here, so
 * catching it covers all of them. Subclasses may pass an empty data model name.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.InvalidApplicationException;

public class InvalidTransactionMessageFormatException extends InvalidApplicationException
{
  public String _transactionMessageFormatName;

  public InvalidTransactionMessageFormatException(String applicationName,
                                                  String dataModelName,
                                                  String transactionMessageFormatName)
  {
    super(applicationName, dataModelName);
    _transactionMessageFormatName = transactionMessageFormatName;
  }

  public InvalidTransactionMessageFormatException(String applicationName,
                                                  String dataModelName,
                                                  String transactionMessageFormatName,
                                                  Throwable cause)
  {
    super(applicationName, dataModelName, cause);
    _transactionMessageFormatName = transactionMessageFormatName;
  }

  public String getTransactionMessageFormatName()
  {
    return _transactionMessageFormatName;
  }
}
