package com.brirelio.adc.runutils;

/**
 * The class <code>TimeEvalTimeOutException</code> occurs when the time evaluation of an event times out.
 */
public class TimeEvalTimeOutException extends TimeOutException {
    /**
     * The wait time is kept on the parent in _waitTime.
     */
    public TimeEvalTimeOutException(long waitTime){
	super(waitTime);
    }

    public TimeEvalTimeOutException(long waitTime, Throwable cause){
	super(waitTime, cause);
    }
}
