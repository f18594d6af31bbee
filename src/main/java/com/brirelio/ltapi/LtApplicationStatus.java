/*
 * Read-only view of an application's name, state and entity counts.
 */
package com.brirelio.ltapi;

public interface LtApplicationStatus {

	String getApplicationName();
	
	ApplicationState getApplicationState();
	
	int getNumEntities();
	
	int getNumEntitiesUptodate();
}
