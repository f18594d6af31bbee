/*
 * Implements the data access operations for an object that has no key column. Each statement is
 * generated with no where column, so the existence check, delete, get and set act on the table as
 * a whole and take no key value. Registering a get or set statement also records the property
 * name.
 */
package com.brirelio.apicore.jdbc;

import com.brirelio.apicore.jdbc.ConnectionManager.PreparedStatementData;

/**
 * Data access for an object stored without a primary key.
 */
public abstract class DataAccessNoKey extends DataAccess
{
    protected DataAccessNoKey(String objectName, ConnectionManager connectionManager, SQLGenerator sqlGenerator)
    {
        super(objectName, connectionManager, sqlGenerator);
    }

	public boolean objectExists()
	{
		// Shares the COUNT statement name with getCount. Any positive row count means the object
		// exists.
		return ((Number)_connectionManager.executeQueryStatement(makeStatementName(DMLTypes.COUNT, ""), null, false)).intValue() > 0;
	}

	protected void registerObjectExistsStatement()
	{
		_statementsMap.put(makeStatementName(DMLTypes.COUNT, ""), new PreparedStatementData(_sqlGenerator.generateDML(DMLTypes.COUNT, _objectName, null, null), true, true));
	}

    public void deleteObject()
    {
    	// Passes no parameters, and the DELETE statement is generated with no where column.
    	_connectionManager.executeUpdateStatement(makeStatementName(DMLTypes.DELETE, ""), null);
    }

    protected void registerDeleteObjectStatement()
    {
		_statementsMap.put(makeStatementName(DMLTypes.DELETE, ""), new PreparedStatementData(_sqlGenerator.generateDML(DMLTypes.DELETE, _objectName, null, null), false, false));
    }

    public void createObjectWithDefaults()
    {
    	_connectionManager.executeUpdateStatement(makeStatementName(DMLTypes.INSERT_DEFAULT, ""), null);
    }

    public Object getProperty(String propertyName)
    {
		// Runs the SELECT_COLUMN statement for this property with no parameters. The property must
		// have been registered first, or no statement carries this name.
		return _connectionManager.executeQueryStatement(makeStatementName(DMLTypes.SELECT_COLUMN, propertyName), null, false);
    }

    protected void registerGetPropertyStatement(String propertyName)
    {
    	_statementsMap.put(makeStatementName(DMLTypes.SELECT_COLUMN, propertyName),
    			new PreparedStatementData(_sqlGenerator.generateDML(DMLTypes.SELECT_COLUMN, _objectName, propertyName, null), true, true));

    	addRegisteredPropertyName(propertyName);
    }

    public void setProperty(String propertyName, Object propertyValue)
    {
    	// The new value is the only parameter passed; no key narrows the update.
    	_connectionManager.executeUpdateStatement(makeStatementName(DMLTypes.UPDATE_COLUMN, propertyName),
    			new Object[] {propertyValue});
    }

    protected void registerSetPropertyStatement(String propertyName)
    {
    	_statementsMap.put(makeStatementName(DMLTypes.UPDATE_COLUMN, propertyName),
    			new PreparedStatementData(_sqlGenerator.generateDML(DMLTypes.UPDATE_COLUMN, _objectName, propertyName, null), false, false));

    	addRegisteredPropertyName(propertyName);
    }
}
