package com.brirelio.server.config;

import com.brirelio.apicore.jdbc.DataAccessNoKey;

import java.util.List;

/** 
 * This abstract class forms the base class for all configuration classes
 * that do not have a key value.
 * It contains the some protected methods that are common to all classes.
 */

public abstract class BaseConfigurationNoKey
extends BaseConfiguration
{
	//-------------------------------------------------------
	// Internal Data Members

    protected DataAccessNoKey _dataAccess;

	//-------------------------------------------------------
	// Constructors

	protected BaseConfigurationNoKey(
		DataAccessNoKey dataAccess
	)
	{
		_dataAccess = dataAccess;
	}

	//-------------------------------------------------------
	// Internal Methods

	protected boolean objectExists()
	{
		// There is no key, so existence, creation and deletion all act on the single object the
		// data access manages.
		return _dataAccess.objectExists();
	}

	protected void create()
	{
		_dataAccess.createObjectWithDefaults();
	}

	protected void remove()
	{
		// Deletes that one object outright; there is no key to narrow the deletion.
		_dataAccess.deleteObject();
	}

	//-------------------------------------------------------
	// External Methods

	public List getPropertyNames()
	{
		return _dataAccess.getPropertyNames();
	}
}
