package com.brirelio.server.config;

import java.util.Date;

/**
 * This is a class that represents the global variables
 * object as required by the Server.
 */
public final class GlobalVariables extends BaseConfigurationNoKey
{
	/**
	 * Constructor which takes in a data access instance (supplied by the server
	 * configuration instance which creates this instance).
	 * 
	 * @param dataAccess
	 *            The designated DataAccess object to use for all the work done
	 *            by this instance.
	 */
	protected GlobalVariables(final GlobalVariablesDataAccess dataAccess)
	{
		// No key is passed, so every property call below goes to the one global row.
		super(dataAccess);
	}

	/**
     * Get the system time.
     *
     * @return The system time property.
     */
    public Date getTime()
    {
	    // The cast requires the stored IMSYSTEMTIME value to be a Date or null. Any other type
	    // throws ClassCastException.
	    return (Date) getProperty(ConfigurationPropertyTypes.IMSYSTEMTIME.toString());
    }

	/**
     * Set the system time
     *
     * @param systemTime The time to which the system time should be set
     */
    public void setTime(final Date systemTime)
    {
	    // Goes through setProperty below, so the value is written straight to the data access
	    // object.
	    setProperty(ConfigurationPropertyTypes.IMSYSTEMTIME.toString(), systemTime);
	}
	
	/**
     * Get the global variables property.
     *
     * @param propertyName The name of the property to be returned.
     *
     * @return The requested property.
     */
    public Object getProperty(final String propertyName)
    {
        return _dataAccess.getProperty(propertyName);
    }

    /**
     * Set a global variables property.
     *
     * @param propertyName The name of the property to be updated.
     *
     * @param propertyValue The new value of the requested property.
     */
	public void setProperty(final String propertyName, final Object propertyValue) 
	{
	    _dataAccess.setProperty(propertyName, propertyValue);
	}

    /**
	 * Release any resources associated with this object.
	 */
	public void close()
	{
	}		
}
