package com.brirelio.adc;

import java.util.Date;

/**
 * Thrown when trying to instantiate date-time objects outside their legal range.
 * 
 * 
 */
public class DateTimeValueOutOfRangeException
extends ValueOutOfRangeException
{
  
    /**
     * These hold the Date references passed in. Later changes to those Date objects show through
     * the getters.
     */
    public Date _maxValue;
    public Date _minValue;
    public Date _thisValue;

    /**
     * The maximum comes first, then the minimum, then the offending value. This form chains no
     * cause.
     */
    public DateTimeValueOutOfRangeException(Date maxValue, Date minValue, Date thisValue) {
        _maxValue = maxValue;
        _minValue = minValue;
        _thisValue = thisValue;
    }

    public DateTimeValueOutOfRangeException(Date maxValue, Date minValue, Date thisValue, Throwable cause) {
        // Only the cause goes to the superclass. The three dates are kept here.
        super(cause);
        _maxValue = maxValue;
        _minValue = minValue;
        _thisValue = thisValue;
    }


    /**
     * @return  max date-time value allowed for type.
     */
    public Date getMaxValue() {
        return _maxValue;
    }

    /**
     * @return  min date-time value allowed for type.
     */
    public Date getMinValue() {
        return _minValue;
    }

    /**
     * 
     * 
     * @return value that violeted the validation.
     */
    public Date getThisValue() {
        return _thisValue;
    }

}
