/*
 * Keeps named functions in positional order. Four create overloads add a function, with or without
 * a description and with or without a position. Functions can be found by name or by position, and
 * converted between name and index. They can also be moved from one position to another and
 * removed by name. Creation, index conversion, moves and removal declare
 * InvalidApplicationException; the two find methods do not.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;

public interface FunctionManager extends ADCObject
{
  public Function createFunction(String name)
    throws InvalidApplicationException;

  public Function createFunction(String name, int pos)
    throws InvalidApplicationException;

  public Function createFunction(String name, String description)
    throws InvalidApplicationException;

  public Function createFunction(String name, String description, int pos)
    throws InvalidApplicationException;

  public String[] getFunctionNames();

  public Function findFunctionByName(String name);

  public Function findFunctionByPosition(int pos);

  public int getFunctionIndex(String functionName)
    throws InvalidApplicationException;

  public String getFunctionName(int pos)
    throws InvalidApplicationException;

  public void moveFunction(int posFrom, int posTo)
    throws InvalidApplicationException;

  public void removeFunction(String name) throws InvalidApplicationException;
}
