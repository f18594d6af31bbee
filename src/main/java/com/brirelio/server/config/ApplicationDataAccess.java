/*
 * Wraps the keyed data access for rows of the "Application" object type. initialize registers
 * exactly the statements ApplicationConfiguration uses (exists, create with defaults, delete, list
 * keys, and the application name, application XML and deployment XML properties), then prepares
 * them, so it must be called before any lookup; uninitialize releases them.
 */
package com.brirelio.server.config;

import com.brirelio.apicore.jdbc.ConnectionManager;
import com.brirelio.apicore.jdbc.DataAccessWithKey;
import com.brirelio.apicore.jdbc.SQLGenerator;

/** 
 * Class for accessing the applications in the server.
 */

public final class ApplicationDataAccess
extends DataAccessWithKey
{
	//-----------------------------------------------------------
    // Constructor

	public ApplicationDataAccess(
		ConnectionManager connectionManager,
		SQLGenerator sqlGenerator
	)
	{// Constructor

		super(ConfigurationObjectTypes.APPLICATION_CONFIGURATION.toString(),
			  connectionManager,
              sqlGenerator);
	}// Constructor

    //-----------------------------------------------------------
    // Internal Methods

	public void initialize()
	{
		// Every register call must come before prepareStatements, which prepares what has been
		// registered.
		registerObjectExistsStatement();
		registerCreateObjectWithDefaultsStatement();
	    registerDeleteObjectStatement();
	    registerGetKeysStatement();

		// The application name has only a set statement registered and no get statement.
		registerSetPropertyStatement(ConfigurationPropertyTypes.APPLICATION_NAME.toString());
		registerGetPropertyStatement(ConfigurationPropertyTypes.APPLICATION_XML.toString());
		registerSetPropertyStatement(ConfigurationPropertyTypes.APPLICATION_XML.toString());
		registerGetPropertyStatement(ConfigurationPropertyTypes.DEPLOYMENT_XML.toString());
		registerSetPropertyStatement(ConfigurationPropertyTypes.DEPLOYMENT_XML.toString());

		prepareStatements();
	}

	public void uninitialize()
	{
		// Statements are unprepared before the data access itself is closed.
		unprepareStatements();
		close();
	}
}
