/*
 * Shared base for per-object data access. Subclasses register SQL statements, generated by the
 * SQLGenerator, in _statementsMap under names from makeStatementName. prepareStatements then hands
 * each one to the ConnectionManager, and the public methods later run them by the same name.
 * Registration and execution must therefore build identical names. close only unprepares these
 * statements and leaves the connection manager open.
 */
package com.brirelio.apicore.jdbc;

import com.brirelio.apicore.config.InternalSettingsManager;
import com.brirelio.apicore.jdbc.ConnectionManager.PreparedStatementData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base class for data access objects that work through named prepared statements.
 */
public abstract class DataAccess
{
	protected String _objectName;
	protected ConnectionManager _connectionManager;
	protected SQLGenerator _sqlGenerator;
    
    protected DataAccess(String objectName, ConnectionManager connectionManager, SQLGenerator sqlGenerator)
    {
    	_objectName = objectName;
    	_connectionManager = connectionManager;
    	_sqlGenerator = sqlGenerator;
    }

    /**
     * Property names in first-registration order, without duplicates. Subclasses add to it
     * whenever they register a get or set statement.
     */
    protected List _registeredPropertyNames = new ArrayList();
    /**
     * Maps each statement name to its PreparedStatementData. The register methods fill it, and
     * prepareStatements and unprepareStatements read it.
     */
    protected Map _statementsMap = new HashMap();

	protected boolean _initialized = false;

    public ConnectionManager getConnectionManager()
	{
		return _connectionManager;
	}
	
	public SQLGenerator getSQLGenerator()
	{
		return _sqlGenerator;
	}
	
	public boolean isInitialized()
	{
		return _initialized;
	}
	
	public abstract void initialize();
	public abstract void uninitialize();
	
    public List getPropertyNames()
    {
    	// Read-only view: later registrations show through it, but callers cannot change it.
    	return Collections.unmodifiableList(_registeredPropertyNames);
    }

    protected String makeStatementName(DMLTypes operation, String propertyName)
    {
    	// Concatenates the prefix, object name, operation name and property name with no
    	// separators. With prefix "app_", object "Account", SELECT_COLUMN and "balance", the key
    	// is "app_AccountselectColumnbalance".
    	return _sqlGenerator.getTablePrefix() + _objectName + operation.toString() + propertyName;
    }

	protected abstract void registerObjectExistsStatement();
	
    public void createObjectHelper(Object[] keyValues)
    {
    	// Runs the statement stored under the INSERT name by registerCreateObjectStatement, so
    	// that registration and preparation must happen first.
    	_connectionManager.executeInsertStatement(makeStatementName(DMLTypes.INSERT, ""), null, keyValues);
    }
    
    protected void registerCreateObjectStatement()
    {
    	// The INSERT statement is deliberately prepared from a SELECT of all columns.
		this._statementsMap.put(makeStatementName(DMLTypes.INSERT, ""),
				new PreparedStatementData(_sqlGenerator.generateDML(DMLTypes.SELECT_ALL, _objectName, null, null), true, false));
    }
    
    protected void registerCreateObjectWithDefaultsStatement()
    {
		this._statementsMap.put(makeStatementName(DMLTypes.INSERT_DEFAULT, ""),
				new PreparedStatementData(_sqlGenerator.generateDML(DMLTypes.INSERT_DEFAULT, _objectName, null, null), false, false));
    }

	protected abstract void registerDeleteObjectStatement();
	
	protected void addRegisteredPropertyName(String propertyName)
	{
		// Skipping duplicates lets a property registered for both get and set appear only once.
		if (!_registeredPropertyNames.contains(propertyName))
			_registeredPropertyNames.add(propertyName);
	}
	
	protected abstract void registerGetPropertyStatement(String propertyName);
    
    protected void registerAllGetPropertyStatements()
    {
		// Both register-all methods walk the generator's variable names for this object, giving
		// each one a statement of the matching kind.
		Collection variableNames = _sqlGenerator.getVariableNames(_objectName);
		
		Iterator it = variableNames.iterator();
		while (it.hasNext())
		{
			String variableName = (String)it.next();
			registerGetPropertyStatement(variableName);
		}
    }
	
	protected abstract void registerSetPropertyStatement(String propertyName);
    
    protected void registerAllSetPropertyStatements()
    {
		Collection variableNames = _sqlGenerator.getVariableNames(_objectName);
		
		Iterator it = variableNames.iterator();
		while (it.hasNext())
		{
			String variableName = (String)it.next();
			registerSetPropertyStatement(variableName);
		}
    }
	
	public int getCount()
	{
		// The query result is cast to Number and narrowed to int. It uses the statement registered
		// by registerGetCountStatement.
		return ((Number)_connectionManager.executeQueryStatement(makeStatementName(DMLTypes.COUNT, ""), null, false)).intValue();
	}
	
    protected void registerGetCountStatement()
    {
		// DataAccessNoKey registers the same key with the same SQL for objectExists, so
		// registering both just replaces the entry.
		this._statementsMap.put(makeStatementName(DMLTypes.COUNT, ""),
				new PreparedStatementData(_sqlGenerator.generateDML(DMLTypes.COUNT, _objectName, null, null), true, true));
    }

	public int getCountWhereLessThan(String whereValueName, Object whereValue)
	{
		// The value passes unchanged; only the Date overload below shifts it. Overloads are chosen
		// by static type, so a Date held in an Object variable reaches this method.
		Object[] params = new Object[] {whereValue};
		return ((Number)_connectionManager.executeQueryStatement(makeStatementName(DMLTypes.COUNT_WHERE_LESS_THAN, whereValueName), params, false)).intValue();
	}
	
	/**
	 * The date is shifted by the configured time precision and the database time resolution before comparing.
	 */
	public int getCountWhereLessThan(String whereValueName, Date whereValue)
	{
		// With whereValue at 10000 ms, a precision of 1000 and a resolution of 10, the comparison
		// uses 9010 ms.
		Object[] params = new Object[] {
			new Date(whereValue.getTime() - _timePrecisionInMilliseconds + _databaseTimeResolutionInMilliseconds)
		};
		return ((Number)_connectionManager.executeQueryStatement(makeStatementName(DMLTypes.COUNT_WHERE_LESS_THAN, whereValueName), params, false)).intValue();
	}
	
	protected void registerGetCountWhereLessThanStatement(String whereValueName)
	{
		this._statementsMap.put(makeStatementName(DMLTypes.COUNT_WHERE_LESS_THAN, whereValueName),
				new PreparedStatementData(_sqlGenerator.generateDML(DMLTypes.COUNT_WHERE_LESS_THAN, _objectName, whereValueName, null), true, true));
	}

	public void prepareStatements()
	{
		// HashMap order is unspecified, so statements are prepared in no fixed order.
		Iterator it = _statementsMap.keySet().iterator();
		while (it.hasNext())
		{
			String key = (String)it.next();
			PreparedStatementData psData = (PreparedStatementData)_statementsMap.get(key);
			_connectionManager.prepareStatement(key, psData);
		}
	}
	
	public void unprepareStatements()
	{
		// Every name in the map is passed, regardless of whether prepareStatements ran.
		Iterator it = _statementsMap.keySet().iterator();
		while (it.hasNext())
		{
			String key = (String)it.next();
			_connectionManager.unprepareStatement(key);
		}
	}

	public void close()
	{
		this.unprepareStatements();
	}

	/**
	 * Read from the settings once per instance, when it is built. Only the Date overload of
	 * getCountWhereLessThan uses these.
	 */
	protected long _timePrecisionInMilliseconds = InternalSettingsManager.getTimePrecisionInMilliseconds();
	protected long _databaseTimeResolutionInMilliseconds = InternalSettingsManager.getDatabaseTimeResolutionInMilliseconds();
}
