package com.brirelio.server.config;

/** 
 * This abstract class forms the base class for all configuration classes.
 * It contains the some protected methods that are common to all classes.
 */

public abstract class BaseConfiguration
{

	//-------------------------------------------------------
	// Internal Methods

	protected abstract boolean objectExists();

	/**
	 * Each subclass decides what create and remove touch. ApplicationConfiguration also creates
	 * and drops tables around the stored object.
	 */
	protected abstract void create();

	protected abstract void remove();

	//-------------------------------------------------------
	// External Methods

	public abstract void close();
}
