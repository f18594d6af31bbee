package com.brirelio.server.config;

import com.brirelio.apicore.jdbc.ConnectionManager;
import com.brirelio.apicore.jdbc.DataAccessNoKey;
import com.brirelio.apicore.jdbc.SQLGenerator;

/**
 * This class allows for the retrieval and update of
 * global variables settings from the 
 * <code>GlobalVariables</code> table.  The <code>GlobalVariables</code>
 * table is one such that can only contain a single row.
 */
public final class GlobalVariablesDataAccess extends DataAccessNoKey
{
	/**
	 * Constructor which takes in an ConnectionManager object.
	 * The ConnectionManager object is used to obtain JDBC Connection objects
	 * necessary to interface with the database.
	 * 
	 * @param connectionManager The ConnectionManager object to use in obtaining
	 *            database connections.
	 */
	public GlobalVariablesDataAccess(final ConnectionManager connectionManager,
					                 final SQLGenerator sqlGenerator)
	{
		super(ConfigurationObjectTypes.GLOBAL_VARIABLES.toString(), connectionManager, sqlGenerator);
	}
	
	/**
	 * Only create-with-defaults is registered, with no plain create, key listing or count
	 * statements, because this table has no key and holds one row.
	 */
	public void initialize() 
	{
        registerObjectExistsStatement();
        registerCreateObjectWithDefaultsStatement();
        registerDeleteObjectStatement();
	    registerAllGetPropertyStatements();
	    registerAllSetPropertyStatements();
		prepareStatements();
	}
	
	public void uninitialize()
	{
		// Statements are released before close, the reverse of the order in initialize.
		unprepareStatements();
		close();
	}
}
