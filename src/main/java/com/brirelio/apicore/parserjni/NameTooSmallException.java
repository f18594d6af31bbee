package com.brirelio.apicore.parserjni;

/**
Indicates that an expression parser object has a name that is too small.
*/

public class NameTooSmallException extends IllegalNameException
{
  /**
   * The limit not reached is kept in the public _limit field alongside the name details.
   */
  public
  NameTooSmallException(String objectType, java.lang.Object objectName,
                       int objectTypeCode, int limit)
  {
    super(objectType, objectName, objectTypeCode);
    _limit = limit;
  }

  public
  NameTooSmallException(String objectType, java.lang.Object objectName,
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
