/*
 * Typesafe enumeration of the two system states, Idle and Running, built as shared constants
 * through a private constructor and compared by int value.
 */
package com.brirelio.ltapi;

import java.io.Serializable;

public class SystemState implements Serializable {

	private static final int IDLE_STATE = 0;
	private static final int RUNNING_STATE = 1;
	
	private static final String IDLE_STRING = "Idle";
	private static final String RUNNING_STRING = "Running";
	
	private int _value;
	
	public static final SystemState IDLE = new SystemState(IDLE_STATE);
	public static final SystemState RUNNING = new SystemState(RUNNING_STATE);
	
	private SystemState(int value) {
		_value = value;
	}
	
	public boolean equals(Object o) {
		// Matching on class name plus int value means a deserialized copy still equals IDLE or
		// RUNNING, even though it is a separate instance.
		if (o == null || !o.getClass().getName().equals(getClass().getName())) {
			return false;
		}
		return (this._value == ((SystemState) o)._value);		
		
	}

	public int hashCode() {
		return _value;
	}

	public String toString() {
		return (_value == 0) ? IDLE_STRING : RUNNING_STRING;
	}

	/**
	 * Case-sensitive exact match; anything but "Idle" or "Running", including null, returns null.
	 */
	public static SystemState fromString(String value) {
		if (IDLE_STRING.equals(value)) {
			return IDLE;
		}
		
		if (RUNNING_STRING.equals(value)) {
			return RUNNING;
		}
		
		return null;
	}
	
	public boolean isIDLE() {
		return (_value == IDLE_STATE);
	}
	
	public boolean isRUNNING() {
		return (_value == RUNNING_STATE);
	}
}
