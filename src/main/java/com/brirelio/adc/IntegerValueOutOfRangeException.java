/*
 * Records an integer that fell outside a range, keeping the upper bound, the lower bound and the
 * offending value for callers to inspect.
 */
package com.brirelio.adc;

public class IntegerValueOutOfRangeException extends ValueOutOfRangeException {

    /**
     * Arguments come maximum first, then minimum, then the value; swapping the first two would
     * silently report reversed bounds.
     */
    public IntegerValueOutOfRangeException(int maxValue, int minValue, int thisValue) {
        super();
        this._maxValue = maxValue;
        this._minValue = minValue;
        this._thisValue = thisValue;
    }

    public IntegerValueOutOfRangeException(int maxValue, int minValue, int thisValue, Throwable cause) {
        super(cause);
        this._maxValue = maxValue;
        this._minValue = minValue;
        this._thisValue = thisValue;
    }

    public int getMaxValue() {
        return _maxValue;
    }

    public int getMinValue() {
        return _minValue;
    }

    public int getThisValue() {
        return _thisValue;
    }

    /**
     * These public fields hold the same values the getters return, so code may read them either
     * way.
     */
    public int _maxValue;
    public int _minValue;
    public int _thisValue;
}
