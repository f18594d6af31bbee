/*
 * Exception that adds nothing to the object type, name and type code it passes to
 * EVSParseException except an error code, which getErrorCode reads from the inherited group code
 * string.
 */
package com.brirelio.apicore.parserjni;

/**
Exception indicating that event trigger criteria is required.
*/

public class EventTriggerCriteriaExpectedException extends EVSParseException
{
  public
  EventTriggerCriteriaExpectedException( String objectType,
																				 Object objectName,
                                         int _objectTypeCode)
  {
    super(objectType, objectName, _objectTypeCode);
  }

  public
  EventTriggerCriteriaExpectedException( String objectType,
																				 Object objectName,
                                         int _objectTypeCode,
                                         Throwable cause)
  {
    super(objectType, objectName, _objectTypeCode, cause);
  }

  public int
  getErrorCode()
  {
    // Integer.parseInt throws NumberFormatException if the group code string is null or not a
    // decimal integer.
    return Integer.parseInt(getGroupCode());
  }
}
