/*
 * Sets up STATES table access that only deletes every row. initialize registers and then prepares
 * statements, and uninitialize reverses this.
 */
package com.brirelio.server.config;

import com.brirelio.apicore.jdbc.ConnectionManager;
import com.brirelio.apicore.jdbc.DataAccessWithKey;
import com.brirelio.apicore.jdbc.SQLGenerator;

public final class StatesDataAccess extends DataAccessWithKey
{
    public StatesDataAccess(final ConnectionManager connectionManager,
							final SQLGenerator sqlGenerator)
	{
		super(ConfigurationObjectTypes.STATES.toString(), connectionManager, sqlGenerator);
	}
	
	public void initialize() 
	{
	    // Only the delete-all statement is registered, so no per-key reads or writes get prepared.
	    registerDeleteAllObjectsStatement();
		prepareStatements();
	}
	
	public void uninitialize()
	{
		unprepareStatements();
		// Statements are unprepared before close, reversing the order used in initialize.
		close();
	}
	
}
