package com.brirelio.apicore.parserjni;

/**
Indicates that an expression parser object has a name that is too large.
*/

public class NameTooLargeException extends IllegalNameException
{
  /**
   * The limit crossed is kept in the public _limit field alongside the name details.
   */
  public
  NameTooLargeException(String objectType, java.lang.Object objectName,
                        int objectTypeCode, int limit)
  {
    super(objectType, objectName, objectTypeCode);
    _limit = limit;
  }

  public
  NameTooLargeException(String objectType, java.lang.Object objectName,
                        int objectTypeCode, int limit,
                        Throwable cause)
  {
    super(objectType, objectName, objectTypeCode, cause);
    _limit = limit;
  }

  /**
  The limit.

  @serial
  */
  public int _limit;
}
