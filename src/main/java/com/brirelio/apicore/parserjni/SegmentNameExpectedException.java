package com.brirelio.apicore.parserjni;

/**
Exception indicating that a segment name was expected.
*/

public class SegmentNameExpectedException extends EVSParseException
{
  public
  SegmentNameExpectedException(String objectType, Object objectName,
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
