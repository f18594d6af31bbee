/*
 * JMS exception listener whose onException is native; the static block loads JNIImpl so that call
 * can bind when it is first made.
 */
package com.brirelio.apicore.enginejni;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;

public class QueueExceptionListener implements ExceptionListener {

	private static final String ENGINE_DLL_NAME = "JNIImpl";

	public QueueExceptionListener() {}
	public native void onException(JMSException e);
	
	static {
		System.loadLibrary(ENGINE_DLL_NAME);
	}

}
