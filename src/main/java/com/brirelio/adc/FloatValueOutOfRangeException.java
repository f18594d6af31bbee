package com.brirelio.adc;

/**
 * Thrown when trying to instantiate float objects outside their legal range.
 * 
 * 
 */
public abstract class FloatValueOutOfRangeException
extends ValueOutOfRangeException
{
  
    /**
     * The values are stored as primitives. The class is abstract, so callers throw
     * FloatTooLargeException or FloatTooSmallException.
     */
    public double _maxValue;
    public double _minValue;
    public double _thisValue;

    /**
     * The order is maximum, minimum, then offending value, e.g. (100.0, 0.0, 150.0). This form
     * chains no cause.
     */
    public FloatValueOutOfRangeException(double maxValue, double minValue, double thisValue) {
        _maxValue = maxValue;
        _minValue = minValue;
        _thisValue = thisValue;
    }

    public FloatValueOutOfRangeException(double maxValue, double minValue, double thisValue, Throwable cause) {
        // Only the cause goes to the superclass. The three values are kept here.
        super(cause);
        _maxValue = maxValue;
        _minValue = minValue;
        _thisValue = thisValue;
    }


    /**
     * @return  max float value allowed for type.
     */
    public double getMaxValue() {
        return _maxValue;
    }

    /**
     * @return  min float value allowed for type.
     */
    public double getMinValue() {
        return _minValue;
    }

    /**
     * 
     * 
     * @return value that violeted the validation.
     */
    public double getThisValue() {
        return _thisValue;
    }

}
