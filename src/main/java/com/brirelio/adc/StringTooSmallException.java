/*
 * Reports a string shorter than allowed, keeping the minimum length and the rejected string
 * itself.
 */
package com.brirelio.adc;

public class StringTooSmallException extends ValueOutOfRangeException {

    /**
     * The whole offending string is stored rather than its length, so its actual length can be
     * compared with the limit later.
     */
    public StringTooSmallException(int minLength, String thisValue) {
        super();
        this._minLength = minLength;
        this._thisValue = thisValue;
    }

    public StringTooSmallException(int minLength, String thisValue, Throwable cause) {
        super(cause);
        this._minLength = minLength;
        this._thisValue = thisValue;
    }

    public int getMinLength() {
        return _minLength;
    }

    public String getThisValue() {
        return _thisValue;
    }

    public int _minLength;
    public String _thisValue;
}
