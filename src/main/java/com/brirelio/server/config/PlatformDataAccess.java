package com.brirelio.server.config;

import com.brirelio.apicore.jdbc.ConnectionManager;
import com.brirelio.apicore.jdbc.DataAccessWithKey;
import com.brirelio.apicore.jdbc.SQLGenerator;

/**
 * This class allows for the retrieval and update of
 * platform configuration settings from the 
 * <code>PlatformConfiguration</code> table.  The <code>PlatformConfiguration</code>
 * table is one such that can only contain a single row.
 */
public final class PlatformDataAccess extends DataAccessWithKey
{
	/**
	 * Constructor which takes in an ConnectionManager object.
	 * The ConnectionManager object is used to obtain JDBC Connection objects
	 * necessary to interface with the database.
	 * 
	 * @param connectionManager The ConnectionManager object to use in obtaining
	 *            database connections.
	 */
	protected PlatformDataAccess(final ConnectionManager connectionManager,
							     final SQLGenerator sqlGenerator)
	{
		// This object is keyed, but the only key ever used for it is "1", supplied by
		// PlatformConfiguration.
		super(ConfigurationObjectTypes.PLATFORM_CONFIGURATION.toString(), connectionManager, sqlGenerator);
	}
	
	/* (non-Javadoc)
	 * @see com.brirelio.apicore.jdbc.DataAccessWithKey.initialize()
	 * Note that there is only a single row in the PlatformConfiguration table,
	 * and the primary key value will need to be "1".
	 */
	public void initialize() 
	{
        // No plain create statement is registered. The single row is made with defaults, and only
        // PLATFORM_XML gets get and set statements, so no other property is registered for reading
        // or writing.
        registerObjectExistsStatement();
        registerCreateObjectWithDefaultsStatement();
        registerDeleteObjectStatement();
        registerGetPropertyStatement(ConfigurationPropertyTypes.PLATFORM_XML.toString());
	    registerSetPropertyStatement(ConfigurationPropertyTypes.PLATFORM_XML.toString());
		prepareStatements();
	}
	
	public void uninitialize()
	{
		unprepareStatements();
		close();
	}
}
