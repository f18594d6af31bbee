package com.brirelio.apicore.parserjni;

/**
    Indicates that an expression parser object has an Malformed name.
 */
public class MalformedNameException extends IllegalNameException
{
  /**
   * Adds a position to the name details. It is held in a private field with no accessor in this
   * class.
   */
  public
  MalformedNameException(String objectType, java.lang.Object objectName,
                         int objectTypeCode, int position)
  {
    super(objectType, objectName, objectTypeCode);
    _position = position;
  }

  public
  MalformedNameException(String objectType, java.lang.Object objectName,
                         int objectTypeCode, int position,
                         Throwable cause)
  {
    super(objectType, objectName, objectTypeCode, cause);
    _position = position;
  }

  /**
   * The position in the expression.
   * @serial
   */
  private int _position;
}
