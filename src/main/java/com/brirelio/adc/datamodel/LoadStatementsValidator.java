/*
 * Checks whether a load statement is acceptable. It weighs the primary key, message-format name,
 * message count, whether duplicates are allowed and the existing load-statement count, then
 * answers with a boolean or throws.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.Validator;

public interface LoadStatementsValidator extends Validator
{
  public boolean testLoadStatement(String primaryKey,
                                   String transactionMessageFormatName,
                                   int transactionMessageCount,
                                   boolean duplicatesAllowed,
                                   int loadStatementsCount)
    throws InvalidApplicationException;
}
