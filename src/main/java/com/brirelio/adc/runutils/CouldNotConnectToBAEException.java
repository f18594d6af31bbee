package com.brirelio.adc.runutils;

/** Exception to signal problems connecting to the BAE */
public class CouldNotConnectToBAEException extends RMIException {
  /** Default constructor */
  public CouldNotConnectToBAEException() {
    super();
  }

  /**
   * Construct a CouldNotConnectToBAEException wrapped around the
   * exception that caused this problem.
   * @param cause The original Throwable that caused this exception
   */
  public CouldNotConnectToBAEException(Throwable cause) {
    // The cause is handed to RMIException unchanged. Use this form when wrapping a connection
    // failure.
    super(cause);
  }
}
