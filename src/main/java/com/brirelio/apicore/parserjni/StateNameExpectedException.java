package com.brirelio.apicore.parserjni;

/**
Exception indicating that a state name was expected.
*/

public class StateNameExpectedException extends EVSParseException
{
  public
  StateNameExpectedException(String objectType, Object objectName,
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
