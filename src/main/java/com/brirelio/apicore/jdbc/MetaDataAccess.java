/*
 * Manages the schema as a whole through a ConnectionManager and an SQLGenerator. tablesExist
 * checks every category table, and createTables and dropTables each run one generated DDL string.
 * close closes the connection manager.
 */
package com.brirelio.apicore.jdbc;

import java.util.Iterator;

/**
 * Checks for, creates and drops the database tables.
 */
public class MetaDataAccess
{
    public MetaDataAccess(ConnectionManager connectionManager, SQLGenerator sqlGenerator)
    {
    	_connectionManager = connectionManager;
    	_sqlGenerator = sqlGenerator;
    }

	protected ConnectionManager _connectionManager;
	protected SQLGenerator _sqlGenerator;

    public ConnectionManager getConnectionManager()
	{
		return _connectionManager;
	}
	
	public SQLGenerator getSQLGenerator()
	{
		return _sqlGenerator;
	}
	
	/**
	 * Returns whether the tables exist; throws if only some of them do.
	 */
	public boolean tablesExist()
	{
		// The first category fixes the expected state, and each later table must agree. With
		// categories A and B where only A exists, checking B throws DatabaseCorruptedException. An
		// empty category list returns false.
		boolean first = true;
		boolean result = false;
		Iterator it = _sqlGenerator.getCategoryNames().iterator();
		while (it.hasNext())
		{
			String categoryName = (String)it.next();
			if (_connectionManager.tableExists(null, _sqlGenerator.getSchemaName(), _sqlGenerator.generateTableName(categoryName)))
			{
				if (first)
					result = true;
				else if (!result)
				{
					throw new DatabaseCorruptedException();
				}
			}
			else
			{
				if (first)
					result = false;
				else if (result)
					throw new DatabaseCorruptedException();
			}
			
			first = false;
		}
		
		return result;
	}
	
	public void createTables()
	{
		_connectionManager.executeUpdateSQL(_sqlGenerator.generateDDL(DDLTypes.CREATE));
	}
	

	public void dropTables()
	{
		_connectionManager.executeUpdateSQL(_sqlGenerator.generateDDL(DDLTypes.DROP));
	}

	public void close()
	{
		// Skipped when no connection manager was supplied.
		if (_connectionManager != null)
			_connectionManager.close();
	}
}
