/*
 * Read-only view exposing just the current SystemState of the system.
 */
package com.brirelio.ltapi;

public interface LtSystemStatus {

	SystemState getSystemState();	
}
