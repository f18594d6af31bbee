package com.brirelio.apicore.parserjni;

/**
Exception indicating that the segment named is not defined.
*/

public class UndefinedSegmentException extends EVSParseException
{
  public
  UndefinedSegmentException(String objectType, Object objectName,
                            int objectTypeCode, String segmentName)
  {
    super(objectType, objectName, objectTypeCode);
    _segmentName = segmentName;
  }

  public int
  getErrorCode()
  {
    return Integer.parseInt(getGroupCode());
  }

  /**
  The segment name.
  @serial
  */
  public String _segmentName;
}
