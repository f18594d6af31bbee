package com.brirelio.adc;

/**
 * Thrown when trying to instantiate integer objects above their maximum value.
 * 
 * 
 */
public class IntegerTooLargeException
extends IntegerValueOutOfRangeException {
  


  /**
   * The maximum comes first. For a 0 to 10 range, a value of 12 gives (10, 0, 12).
   */
  public IntegerTooLargeException(int maxValue, int minValue, int thisValue) {
      super(maxValue, minValue, thisValue);
  }

  public IntegerTooLargeException(int maxValue, int minValue, int thisValue, Throwable cause) {
      super(maxValue, minValue, thisValue, cause);
  }

}
