package com.brirelio.server.config;

import com.brirelio.apicore.jdbc.ConnectionManager;
import com.brirelio.apicore.jdbc.DataAccessWithKey;
import com.brirelio.apicore.jdbc.SQLGenerator;

/**
 * A DataAccess object which allows the customer variables properties to be
 * set and retrieved.  The properties are keyed by a string.
 */
public final class CustomerVariablesDataAccess extends DataAccessWithKey
{
	/**
	 * Constructor which takes in an ConnectionManager object as well as a time
	 * precision. The ConnectionManager object is used to obtain JDBC Connection
	 * objects necessary to interface with the database.
	 * 
	 * @param connectionManager The ConnectionManager object to use in obtaining
	 *            database connections.
	 */
	public CustomerVariablesDataAccess(final ConnectionManager connectionManager,
									   final SQLGenerator sqlGenerator,
								       final long timePrecisionInMilliseconds)
	{
		super(ConfigurationObjectTypes.CUSTOMER_VARIABLES.toString(), connectionManager, sqlGenerator);
		this._timePrecisionInMilliseconds = timePrecisionInMilliseconds;
	}
	
	/**
	 * Every statement is registered before the single prepareStatements call at the end. A
	 * statement registered after it would not be among those prepared.
	 */
	public void initialize() 
	{
        registerObjectExistsStatement();
        registerCreateObjectStatement();
        registerCreateObjectWithDefaultsStatement();
        registerDeleteObjectStatement();
		registerGetKeysStatement();
	    registerAllGetPropertyStatements();
	    registerAllSetPropertyStatements();
		registerGetCountStatement();
		// Registers a count of rows whose IMEVALUATIONTIME property is below a given value.
		registerGetCountWhereLessThanStatement(ConfigurationPropertyTypes.IMEVALUATIONTIME.toString());
		prepareStatements();
	}
	
	public void uninitialize()
	{
		unprepareStatements();
		// Statements are released before close, the reverse of the order in initialize.
		close();
	}
}
