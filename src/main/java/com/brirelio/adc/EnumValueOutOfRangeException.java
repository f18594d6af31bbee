package com.brirelio.adc;

/**
 * Thrown when trying to set a value that is outside the allowed 
 * range for a Enum data type.
 * 
 * 
 */
public class EnumValueOutOfRangeException extends InvalidDataFormatException
{
    public String _allowedValues;

    public EnumValueOutOfRangeException(String value, String allowedValues) {
        // The rejected value goes to InvalidDataFormatException. The allowed values stay here as
        // one string.
        super(value);
        _allowedValues = allowedValues;
    }

    public EnumValueOutOfRangeException(String value, String allowedValues, Throwable cause) {
        // This is the same as the two-argument form, with the cause chained.
        super(value, cause);
        _allowedValues = allowedValues;
    }

    /**
     * 
     * 
     * @return allowed values that this field can be set to.
     */
    public String getAllowedValues()
    {
        return _allowedValues;
    }

}
