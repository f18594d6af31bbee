/*
 * Reports a string longer than allowed, keeping the maximum length and the rejected string itself.
 */
package com.brirelio.adc;

public class StringTooLargeException extends ValueOutOfRangeException {

    /**
     * The whole offending string is stored rather than its length, so its actual length can be
     * compared with the limit later.
     */
    public StringTooLargeException(int maxLength, String thisValue) {
        super();
        this._maxLength = maxLength;
        this._thisValue = thisValue;
    }

    public StringTooLargeException(int maxLength, String thisValue, Throwable cause) {
        super(cause);
        this._maxLength = maxLength;
        this._thisValue = thisValue;
    }

    public int getMaxLength() {
        return _maxLength;
    }

    public String getThisValue() {
        return _thisValue;
    }

    public int _maxLength;
    public String _thisValue;
}
