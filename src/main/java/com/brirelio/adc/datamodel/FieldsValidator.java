/*
 * Checks whether a field with the given name and optional flag may be added to the named message
 * format. It answers with a boolean or throws.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.Validator;

public interface FieldsValidator extends Validator
{
  public boolean testAddFieldName(String transactionMessageFormatName,
                                  String fieldName,
                                  boolean isOptional)
    throws InvalidApplicationException;
}
