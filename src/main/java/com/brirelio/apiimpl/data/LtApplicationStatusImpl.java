/*
 * Value holder behind the application status interface: the constructor stores a name, a state and
 * two entity counts, and each getter returns its field unchanged, with no setters.
 */
package com.brirelio.apiimpl.data;

import com.brirelio.ltapi.ApplicationState;
import com.brirelio.ltapi.LtApplicationStatus;

import java.io.Serializable;

public class LtApplicationStatusImpl implements LtApplicationStatus, Serializable {

	private String _applicationName;
	private ApplicationState _applicationState;
	private int _numEntities;
	private int _numEntitiesUptodate;
	
	public LtApplicationStatusImpl(String applicationName, ApplicationState state, int numEntities, int numEntitiesUptodate) {
		_applicationName = applicationName;
		_applicationState = state;
		_numEntities = numEntities;
		// Counts are stored as passed; nothing checks that the up-to-date count is at most the
		// total or that either is non-negative.
		_numEntitiesUptodate = numEntitiesUptodate;
	}

	public String getApplicationName() {
		return _applicationName;
	}

	public ApplicationState getApplicationState() {
		return _applicationState;
	}
	
	public int getNumEntities() {
		return _numEntities;
	}

	public int getNumEntitiesUptodate() {
		return _numEntitiesUptodate;
	}
}
