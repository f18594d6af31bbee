package com.brirelio.adc;

/**
 * Thrown when trying to instantiate float objects above their maximum value.
 * 
 * 
 */
public class FloatTooLargeException
extends FloatValueOutOfRangeException {
  


  /**
   * The maximum comes first. For a 0.0 to 100.0 range, a value of 150.0 gives (100.0, 0.0, 150.0).
   */
  public FloatTooLargeException(double maxValue, double minValue, double thisValue) {
      super(maxValue, minValue, thisValue);
  }

  public FloatTooLargeException(double maxValue, double minValue, double thisValue, Throwable cause) {
      super(maxValue, minValue, thisValue, cause);
  }

}
