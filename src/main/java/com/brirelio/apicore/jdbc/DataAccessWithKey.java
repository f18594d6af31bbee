/*
 * Implements the data access operations for objects addressed by a primary key, whose column name
 * is read from the SQLGenerator at construction. Per-object statements are generated with that key
 * as their where column and take the key value as a parameter. deleteAllObjects and getKeys use
 * statements generated without one. Each register method must run, and prepareStatements be
 * called, before the matching operation.
 */
package com.brirelio.apicore.jdbc;

import com.brirelio.apicore.jdbc.ConnectionManager.PreparedStatementData;

import java.util.List;

/**
 * Data access for objects identified by a primary key.
 */
public abstract class DataAccessWithKey extends DataAccess
{
    protected String _keyName;

    protected DataAccessWithKey(String objectName, ConnectionManager connectionManager, SQLGenerator sqlGenerator)
	{
		super(objectName, connectionManager, sqlGenerator);
        // Runs after super so that _sqlGenerator is already set. Every keyed statement depends on
        // this name.
        _keyName = _sqlGenerator.getPrimaryKeyVariableName(objectName);
	}

	public boolean objectExists(String keyValue)
	{
		Object[] params = new Object[] {keyValue};
		// Named with an empty suffix, although the SQL is generated for the key column. A count
		// above zero means a row with this key exists.
		return ((Number)_connectionManager.executeQueryStatement(makeStatementName(DMLTypes.COUNT_WHERE, ""), params, false)).intValue() > 0;
	}

	protected void registerObjectExistsStatement()
	{
		_statementsMap.put(makeStatementName(DMLTypes.COUNT_WHERE, ""), new PreparedStatementData(_sqlGenerator.generateDML(DMLTypes.COUNT_WHERE, _objectName, _keyName, null), true, true));
	}

    public void deleteObject(String keyValue)
    {
		Object[] params = new Object[] {keyValue};
    	_connectionManager.executeUpdateStatement(makeStatementName(DMLTypes.DELETE_WHERE, ""), params);
    }

    protected void registerDeleteObjectStatement()
    {
		_statementsMap.put(makeStatementName(DMLTypes.DELETE_WHERE, ""), new PreparedStatementData(_sqlGenerator.generateDML(DMLTypes.DELETE_WHERE, _objectName, _keyName, null), false, false));
    }

    public void deleteAllObjects()
    {
    	// Uses the DELETE name, which registerDeleteAllObjectsStatement fills with SQL generated
    	// without a where column.
    	_connectionManager.executeUpdateStatement(makeStatementName(DMLTypes.DELETE, ""), null);
    }

    protected void registerDeleteAllObjectsStatement()
    {
		_statementsMap.put(makeStatementName(DMLTypes.DELETE, ""), new PreparedStatementData(_sqlGenerator.generateDML(DMLTypes.DELETE, _objectName, null, null), false, false));
    }

    public void createObjectWithDefaults(String keyValue)
    {
		Object[] params = new Object[] {keyValue};
    	// The key value is the only parameter passed to the INSERT_DEFAULT statement registered by
    	// the base class.
    	_connectionManager.executeUpdateStatement(makeStatementName(DMLTypes.INSERT_DEFAULT, ""), params);
    }

	public List getKeys()
    {
    	// Passes true where the single-value queries pass false, and casts the result to List.
    	return (List)_connectionManager.executeQueryStatement(makeStatementName(DMLTypes.SELECT_COLUMN, _keyName), null, true);
    }
    
    protected void registerGetKeysStatement()
    {
    	// Named from SELECT_COLUMN plus the key name, which cannot collide with property getters
    	// because they use SELECT_COLUMN_WHERE.
    	_statementsMap.put(makeStatementName(DMLTypes.SELECT_COLUMN, _keyName),
    			new PreparedStatementData(_sqlGenerator.generateDML(DMLTypes.SELECT_COLUMN, _objectName, _keyName, null), true, true));
    }

    public Object getProperty(String propertyName, String keyValue)
    {
		Object[] params = new Object[] {keyValue};
		return _connectionManager.executeQueryStatement(makeStatementName(DMLTypes.SELECT_COLUMN_WHERE, propertyName), params, false);
    }

    protected void registerGetPropertyStatement(String propertyName)
    {
        _statementsMap.put(makeStatementName(DMLTypes.SELECT_COLUMN_WHERE, propertyName),
                new PreparedStatementData(_sqlGenerator.generateDML(DMLTypes.SELECT_COLUMN_WHERE, _objectName, propertyName, _keyName), true, true));

        addRegisteredPropertyName(propertyName);
    }

    public void setProperty(String propertyName, Object propertyValue, String keyValue)
    {
    	// Parameter order is the new value, then the key. The statement is generated with the
    	// property name before the key name.
    	_connectionManager.executeUpdateStatement(makeStatementName(DMLTypes.UPDATE_COLUMN_WHERE, propertyName),
    			new Object[] {propertyValue, keyValue});
    }

    protected void registerSetPropertyStatement(String propertyName)
    {
    	_statementsMap.put(makeStatementName(DMLTypes.UPDATE_COLUMN_WHERE, propertyName),
    			new PreparedStatementData(_sqlGenerator.generateDML(DMLTypes.UPDATE_COLUMN_WHERE, _objectName, propertyName, _keyName), false, false));
    
    	addRegisteredPropertyName(propertyName);
    }
}
