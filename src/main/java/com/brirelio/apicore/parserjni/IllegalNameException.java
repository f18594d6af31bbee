package com.brirelio.apicore.parserjni;

import com.brirelio.apicore.BrirelioSystemException;

/**
Indicates that an expression parser object has an illegal name.

*/

public class IllegalNameException extends BrirelioSystemException
{
  /**
   * Extends BrirelioSystemException, not ParseException, so code catching ParseException does not
   * catch it. The name travels in _objectName.
   */
  public
  IllegalNameException(String objectType, java.lang.Object objectName,
                       int objectTypeCode)
  {
    super();
    _objectType = objectType ;
    _objectName = objectName;
    _objectTypeCode = objectTypeCode;
  }

  public
  IllegalNameException(String objectType, java.lang.Object objectName,
                       int objectTypeCode,
                       Throwable cause)
  {
    super(cause);
    _objectType = objectType ;
    _objectName = objectName;
    _objectTypeCode = objectTypeCode;
  }

  public int
  getObjectTypeCode()
  {
    return _objectTypeCode;
  }

  /**
  Additional information about the event that occured.

  @serial
  */
  public String _objectType;
  public Object _objectName;

  private int _objectTypeCode;
}
