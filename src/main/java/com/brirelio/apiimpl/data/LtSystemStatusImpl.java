/*
 * Serializable value holder for the system status interface, storing one SystemState at
 * construction and returning it unchanged; there is no setter.
 */
package com.brirelio.apiimpl.data;

import com.brirelio.ltapi.LtSystemStatus;
import com.brirelio.ltapi.SystemState;

import java.io.Serializable;

public class LtSystemStatusImpl implements LtSystemStatus, Serializable {

	private SystemState _systemState;
	
	public LtSystemStatusImpl(SystemState systemState) {
		_systemState = systemState;
	}

	public SystemState getSystemState() {
		return _systemState;
	}
}
