package com.brirelio.apicore.parserjni;

/**
Exception indicating that the state named is not defined.
*/

public class UndefinedStateException extends EVSParseException
{
  public
  UndefinedStateException(String objectType, Object objectName,
                          int objectTypeCode, String stateName)
  {
    super(objectType, objectName, objectTypeCode);
    _stateName = stateName;
  }

  public int
  getErrorCode()
  {
    return Integer.parseInt(getGroupCode());
  }

  /**
  The state name.
  @serial
  */
  public String _stateName;
}
