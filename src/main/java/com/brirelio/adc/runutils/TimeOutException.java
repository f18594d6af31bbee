package com.brirelio.adc.runutils;

/**
 * The class <code>TimeOutException</code> is used as the parent of 
 * the time out exception classes. It is abstract and cannot be 
 * instantiated.
 */
public abstract class TimeOutException extends ADCUtilityException {
    /**
     * Set by both constructors; public so handlers can read which wait expired.
     */
    public long _waitTime;

    public TimeOutException(long waitTime){
	super();
	_waitTime = waitTime;
    }

    public TimeOutException(long waitTime, Throwable cause){
	super(cause);
	_waitTime = waitTime;
    }
}
