/*
 * Answers, with a boolean or by throwing, whether a function name may be added. It likewise
 * answers whether a function may be renamed from an old name to a new one.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.Validator;

public interface FunctionsValidator extends Validator
{
  public boolean testAddFunctionName(String functionName) throws InvalidApplicationException;

  public boolean testRenameFunction(String oldName, String newName) throws InvalidApplicationException;
}
