package com.brirelio.server.config;

import java.util.List;

/**
 * A class which represents a row in the server's CustomerVariables table.
 */

public final class CustomerVariables extends BaseConfigurationWithKey
{
    /**
	 * Constructor which takes in a data access instance (supplied by the server
	 * configuration instance which creates this instance) and a key value to
     * use in identifying this instance.
	 * 
	 * @param dataAccess
	 *            The designated DataAccess object to use for all the work done
	 *            by this instance.
	 *            
	 * @param functionName
	 *            The key value which uniquely identifies this object.
	 */
	public CustomerVariables(final CustomerVariablesDataAccess dataAccess, final String functionName)
	{
		// The function name becomes this instance's key value, and every property read and write
		// below is scoped to that row through it.
		super(dataAccess, functionName);
	}
	
    /**
     * Get a list of all of the possible property names.
     *
     * @return A collection of all of the possible property names.
     */
    public List getPropertyNames() 
    {
	    // No key is passed, so the list of names is the same for every instance, whatever its key.
	    return _dataAccess.getPropertyNames();
	}

	/**
     * Get the customer variables property.
     *
     * @param propertyName The name of the property to be returned.
     *
     * @return The requested property.
     */
    public Object getProperty(final String propertyName)
    {
        return _dataAccess.getProperty(propertyName, _keyValue);
    }

    /**
     * Set a customer variables property.
     *
     * @param propertyName The name of the property to be updated.
     *
     * @param propertyValue The new value of the requested property.
     */
	public void setProperty(final String propertyName, final Object propertyValue) 
	{
	    // The value goes straight to the data access object under this row's key. Nothing is held
	    // in this instance.
	    _dataAccess.setProperty(propertyName, propertyValue, _keyValue);
	}
	
	/**
	 * Release any resources associated with this object.
	 */
	public void close()
	{
	}
}
