package com.brirelio.server.config;

import com.brirelio.apicore.validation.IncorrectRootElementException;
import com.brirelio.apicore.validation.InvalidPlatformDefinitionsException;
import com.brirelio.apicore.validation.Validation;

/**
 * Class which represents the global platform configuration for the Server
 * instance.
 */
public final class PlatformConfiguration extends BaseConfigurationWithKey
{
    /**
     * The key used to identify the one row in the PlatformConfiguration table.
     */
    private static final String PLATFORM_CONFIGURATION_KEY_VALUE = "1";
    
	/**
	 * Constructor which takes in a data access instance (supplied by the server
	 * configuration instance which creates this instance).
	 * 
	 * @param dataAccess
	 *            The designated DataAccess object to use for all the work done
	 *            by this instance.
	 */
	protected PlatformConfiguration(final PlatformDataAccess dataAccess)
	{
		// The platform table has one row, so every instance uses the fixed key "1".
		super(dataAccess, PLATFORM_CONFIGURATION_KEY_VALUE);
	}

	/**
     * Get the platform configuration property.
     *
     * @return The platform XML.
     */
    public String getPlatformXML()
    {
        // The cast requires the stored PLATFORM_XML value to be a String or null.
        return (String) _dataAccess.getProperty(
            ConfigurationPropertyTypes.PLATFORM_XML.toString(), _keyValue);
    }

    /**
     * Set a platform configuration property.
     *
     * @param propertyValue The new platform XML; validated unless null.
     * 
     * @exception IncorrectRootElementException
     *                Thrown if the specified XML's root element is not correct.
     * @exception InvalidPlatformDefinitionsException
     *                Thrown if the specified XML does not represent valid
     *                platform definitions.
     */
    public void setPlatformXML(final String propertyValue)
        throws IncorrectRootElementException, InvalidPlatformDefinitionsException 
    {
        // A null value skips validation and is stored as given. Any other value must pass
        // validation first, so invalid XML throws before anything is written.
        if (propertyValue != null) 
        {
            Validation.validatePlatformDefinitions(propertyValue);
        }
        _dataAccess.setProperty(
            ConfigurationPropertyTypes.PLATFORM_XML.toString(), propertyValue, _keyValue);
    }
    /**
	 * Release any resources associated with this object.
	 */
	public void close()
    {
	}
}
