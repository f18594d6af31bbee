/*
 * Typesafe enumeration of two application states: a private constructor, shared constants compared
 * by int value, and a string mapping in both directions.
 */
package com.brirelio.ltapi;

import java.io.Serializable;

public class ApplicationState implements Serializable {

	private static final int STOPPED_STATE = 0;
	private static final int RUNNING_STATE = 1;
	
	private static final String STOPPED_STRING = "Stopped";
	private static final String RUNNING_STRING = "Running";
	
	private int _value;
	
	public static final ApplicationState STOPPED = new ApplicationState(STOPPED_STATE);
	public static final ApplicationState RUNNING = new ApplicationState(RUNNING_STATE);
	
	private ApplicationState(int value) {
		_value = value;
	}
	
	public boolean equals(Object o) {
		// Class-name comparison rejects other types, while value comparison lets a deserialized
		// copy equal its constant.
		if (o == null || !o.getClass().getName().equals(getClass().getName())) {
			return false;
		}
		return (this._value == ((ApplicationState) o)._value);		
		
	}

	public int hashCode() {
		return _value;
	}

	/**
	 * Exact, case-sensitive match; "running", null or any other text returns null.
	 */
	public static ApplicationState fromString(String value) {
		if (STOPPED_STRING.equals(value)) {
			return STOPPED;
		}
		
		if (RUNNING_STRING.equals(value)) {
			return RUNNING;
		}
		
		return null;
	}
	
	public boolean isRUNNING() {
		return (_value == RUNNING_STATE);
	}
	
	public boolean isSTOPPED() {
		return (_value == STOPPED_STATE);
	}
	
	public String toString() {
		// Any value other than 0 prints as Running.
		return (_value == 0) ? STOPPED_STRING : RUNNING_STRING;
	}
}
