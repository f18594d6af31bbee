package com.brirelio.apicore.parserjni;

/**
Exception indicating that a transition has the same from and to state.
*/

public class SameFromAndToStateException extends EVSParseException
{
  public
  SameFromAndToStateException(String objectType, Object objectName,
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
