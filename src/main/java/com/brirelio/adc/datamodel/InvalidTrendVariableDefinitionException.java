/*
 * Variable-definition error for trend variables. Every constructor passes a fixed behavior-object
 * name constant up, and two of the four also record the interval, period and offset values
 * involved. Those three int fields default to zero when the shorter constructors are used, so a
 * reading of 0 cannot tell an unset value from a real zero. Each subclass shown here calls only
 * the shorter forms.
 */
package com.brirelio.adc.datamodel;

public class InvalidTrendVariableDefinitionException
    extends InvalidBehaviorObjectVariableDefinitionException
{
  public InvalidTrendVariableDefinitionException(String applicationName,
                                                 String dataModelName,
                                                 String variableName)
  {
    // The constant is static, so it may be named in the superclass call before this object exists;
    // an instance field could not be used here.
    super(applicationName, dataModelName, variableName, TREND_DATA_TYPE_NAME);
  }

  public InvalidTrendVariableDefinitionException(String applicationName,
                                                 String dataModelName,
                                                 String variableName,
                                                 Throwable cause)
  {
    super(applicationName, dataModelName, variableName,  TREND_DATA_TYPE_NAME, cause);
  }

  public InvalidTrendVariableDefinitionException(String applicationName,
                                                 String dataModelName,
                                                 String variableName,
                                                 int interval,
                                                 int period,
                                                 int offset)
  {
    // The parent is built first, and only then are the three values stored; for example interval
    // 5, period 10 and offset 2 come back unchanged from the getters.
    super(applicationName, dataModelName, variableName,  TREND_DATA_TYPE_NAME);
    _interval = interval;
    _period = period;
    _offset = offset;
  }

  public InvalidTrendVariableDefinitionException(String applicationName,
                                                 String dataModelName,
                                                 String variableName,
                                                 int interval,
                                                 int period,
                                                 int offset,
                                                 Throwable cause)
  {
    super(applicationName, dataModelName, variableName,  TREND_DATA_TYPE_NAME, cause);
    _interval = interval;
    _period = period;
    _offset = offset;
  }

  public int getInterval()
  {
    return _interval;
  }

  public int getPeriod()
  {
    return _period;
  }

  public int getOffset()
  {
    return _offset;
  }

  /**
   * Fixed behavior-object name handed to the parent by all four constructors; changing it changes
   * getBehaviorObjectName for every trend error.
   */
  private static final String TREND_DATA_TYPE_NAME = "TrendBO";
  /**
   * Public and left unset by the three-argument constructors, so these fields read 0 unless one of
   * the six-argument forms is used.
   */
  public int _interval;
  public int _period;
  public int _offset;
}
