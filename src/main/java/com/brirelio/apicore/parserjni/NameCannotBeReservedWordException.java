package com.brirelio.apicore.parserjni;

/**
Indicates that an expression parser object has a name that is reserved
by the parser itself.

*/

public class NameCannotBeReservedWordException extends IllegalNameException
{
  /**
   * Adds no fields; the offending name travels in _objectName.
   */
  public
  NameCannotBeReservedWordException(String objectType,
                                    java.lang.Object objectName,
                                    int objectTypeCode)
  {
    super(objectType, objectName, objectTypeCode);
  }

  public
  NameCannotBeReservedWordException(String objectType,
                                    java.lang.Object objectName,
                                    int objectTypeCode,
                                    Throwable cause)
  {
    super(objectType, objectName, objectTypeCode, cause);
  }
}
