package com.brirelio.adc;

/**
 * Thrown when trying to instantiate float objects below their minimum value.
 * 
 * 
 */
public class FloatTooSmallException
extends FloatValueOutOfRangeException {
  


  /**
   * The maximum still comes first. For a 0.0 to 100.0 range, a value of -5.0 gives (100.0, 0.0,
   * -5.0).
   */
  public FloatTooSmallException(double maxValue, double minValue, double thisValue) {
      super(maxValue, minValue, thisValue);
  }

  public FloatTooSmallException(double maxValue, double minValue, double thisValue, Throwable cause) {
      super(maxValue, minValue, thisValue, cause);
  }

}
