package com.brirelio.server.config;

import com.brirelio.apicore.jdbc.DataAccessWithKey;

import java.util.List;

/** 
 * This abstract class forms the base class for all configuration classes
 * that have a key value.
 * It contains the some protected methods that are common to all classes.
 */

public abstract class BaseConfigurationWithKey
extends BaseConfiguration
{
	//-------------------------------------------------------
	// Internal Data Members

    protected DataAccessWithKey _dataAccess;
	/**
	 * May be null until a subclass assigns it. Every call below reads the current value, so
	 * reassigning it retargets all of them.
	 */
	protected String _keyValue;

	//-------------------------------------------------------
	// Constructors

	protected BaseConfigurationWithKey(
		DataAccessWithKey dataAccess,
		String keyValue
	)
	{
		_dataAccess = dataAccess;
		_keyValue = keyValue;
	}

	//-------------------------------------------------------
	// Internal Methods

	public String getKeyValue()
	{
		return _keyValue;
	}

	protected boolean objectExists()
	{
		return _dataAccess.objectExists(_keyValue);
	}

	protected void create()
	{
		_dataAccess.createObjectWithDefaults(_keyValue);
	}

	protected void remove()
	{
		_dataAccess.deleteObject(_keyValue);
	}

	protected void removeAll()
	{
		// Deletes every object held by this data access, not only the one under _keyValue.
		_dataAccess.deleteAllObjects();
	}

	//-------------------------------------------------------
	// External Methods

	public List getPropertyNames()
	{
		return _dataAccess.getPropertyNames();
	}
}
