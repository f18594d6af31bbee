package com.brirelio.apicore.parserjni;

/**
The EVSParseException is the superclass of the EVS parser exceptions.
This exception is thrown when the expression fails any EVS specific semantics
checking.
*/

public abstract class EVSParseException extends ParseException
{
  public
  EVSParseException(String objectType, java.lang.Object objectName,
                    int objectTypeCode)
  {
    // Line and offset are 0 and the catalog key is "Not used". The subclasses shown here override
    // getErrorCode instead of relying on that key.
    super(0, 0, "Not used", "Not used");
    _objectType = objectType ;
    _objectName = objectName;
    _objectTypeCode = objectTypeCode;
  }

  public
  EVSParseException(String objectType, java.lang.Object objectName,
                    int objectTypeCode,
                    Throwable cause)
  {
    super(0, 0, "Not used", "Not used", cause);
    _objectType = objectType ;
    _objectName = objectName;
    _objectTypeCode = objectTypeCode;
  }

  /**
   * Overrides ParseException, which always returns -1.
   */
  public int
  getObjectTypeCode()
  {
    return _objectTypeCode;
  }

	/**
	Additional information about the event that occured.
	*/
	public String _objectType;
	public Object _objectName;
  private int _objectTypeCode;
}
