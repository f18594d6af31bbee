package com.brirelio.server.config;

import com.brirelio.apicore.config.ApplicationConfigurationManager;
import com.brirelio.apicore.config.CouldNotLoadServerInstanceConfigurationException;
import com.brirelio.apicore.config.ServerConfigurationManager;
import com.brirelio.apicore.jdbc.ConnectionManager;
import com.brirelio.apicore.jdbc.CouldNotConnectToDatabaseException;
import com.brirelio.apicore.jdbc.DatabaseTypeNotSupportedException;
import com.brirelio.apicore.jdbc.MetaDataAccess;
import com.brirelio.apicore.jdbc.SQLGenerator;
import com.brirelio.apicore.validation.IncorrectRootElementException;
import com.brirelio.apicore.validation.InvalidApplicationException;
import com.brirelio.server.config.validation.ADCApplicationException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Model class which represents an entire Server configuration.
 */
public class ServerConfiguration extends BaseConfiguration
{
    /**
     * The ServerConfigurationManager object containing meta-data
     * about this configuration.
     */
    protected ServerConfigurationManager _serverConfigurationManager;

    /**
     * A flag to indicate if the server configuration is 
     * accessed by ODBC.
     */
    protected boolean _useOdbc = false;
    
    /**
     * The MetaDataAccess object used by this instance
     * to communicate with the Server database.
     */
    protected MetaDataAccess _serverMetaDataAccess;
    
	/**
	 * PlatformDataAccess object used by the _platformConfiguration object to
	 * communicate with the database.
	 */
	private PlatformDataAccess _platformDataAccess;

	/**
	 * ApplicationDataAccess object used by the _applications objects to
	 * communicate with the database.
	 */
	private ApplicationDataAccess _applicationDataAccess;

	/**
	 * The Configuration for the Platform object associated with this
	 * configuration.
	 */
	private PlatformConfiguration _platformConfiguration = null;

	/**
	 * Map which contains references to all of the ApplicationConfiguration
	 * objects which have been created by this ServerConfiguration instance.
	 */    
    private Map _applications = new HashMap();
    

    /**
     * This constructor takes no port. Subclasses that need a different manager use the protected
     * constructor and assign _serverConfigurationManager themselves.
     */
    public ServerConfiguration(final String server, final String instance,
                               final String userName, final String password)
        throws CouldNotLoadServerInstanceConfigurationException
    {
		_serverConfigurationManager = new ServerConfigurationManager(
                server, instance, userName, password);
	}
    
    /**
     * Leaves _serverConfigurationManager null. The subclass constructor must assign it before
     * connect() is called.
     */
    protected ServerConfiguration()
    {
        
    }    
    
    public ServerConfigurationManager getServerConfigurationManager()
	{
        return _serverConfigurationManager;
    }
    
    /**
	 * Connect to the database and initialize all database structures. If this
	 * server instance does not already exist then the tables will be created
	 * also.
	 * 
	 * @exception CouldNotConnectToDatabaseException
	 *                Thrown if this ServerConfiguration object could not
	 *                connect to the database.
	 * 
	 * @exception DatabaseTypeNotSupportedException
	 *                Thrown if the database type found is not supported.
	 */
	public void connect()
		throws CouldNotConnectToDatabaseException, DatabaseTypeNotSupportedException
	{
		ConnectionManager connectionManager;
		
		String jdbcDriverClassName = _serverConfigurationManager.getJdbcDriverClassName();
		// The two-argument ConnectionManager is used only when ODBC is off and the driver is not
		// the JDBC-ODBC bridge. Otherwise only the connection string is passed. Because _useOdbc
		// is tested first, the driver name is not compared when it is set.
		if ((!_useOdbc) && (!jdbcDriverClassName.equals("sun.jdbc.odbc.JdbcOdbcDriver")))
		{
			connectionManager = new ConnectionManager(
                    jdbcDriverClassName,
									                  _serverConfigurationManager.getJdbcConnectionString());
		}
		else
		{
		    connectionManager = new ConnectionManager(
				_serverConfigurationManager.getJdbcConnectionString());			
		}

		// Connecting must come before setDatabaseType, which reads the product name from the live
		// connection.
		connectionManager.connect(_serverConfigurationManager.getUserName(),
                _serverConfigurationManager.getPassword());

		// Now give the ServerConfigurationManager the database
		// type that was found (to ensure that the database type is supported):
		_serverConfigurationManager.setDatabaseType(connectionManager.getDatabaseProductName());
		
		// Runs after setDatabaseType, so the SQL generator is fetched once the database type is
		// known.
		initialize(connectionManager, _serverConfigurationManager.getSQLGenerator());

		// Existence is judged by whether the server tables exist. If they do not, create() builds
		// the tables, the child objects and the platform row. If they do, only the child objects
		// are built over the existing tables.
		if (!objectExists())
		{
			create();
		}
		else
		{
			initializeChildObjects();
		}
	}

	/**
     *   Determine if this ServerConfiguration already exists.
	 * 
	 * @return True if this Server configuration already exists and false
	 *         otherwise.
	 */
	protected boolean objectExists()
    {
	    return _serverMetaDataAccess.tablesExist();
	}

	/**
	 * Create this server configuration object.
	 */
	protected void create()
    {
		// Now we can create the Server tables:
		_serverMetaDataAccess.createTables();
		
		// And create all child objects (including the platform configuration):
		initializeChildObjects();
		// Must follow initializeChildObjects, which is what assigns _platformConfiguration. This
		// writes the single platform row into the new tables.
		_platformConfiguration.create();
	}

	/**
	 * Drop this server configuration object.
	 */
	protected void remove()
    {
		// Remove all child objects, then drop the tables:
		uninitializeChildObjects();
		// Child objects are closed before the tables are dropped.
		_serverMetaDataAccess.dropTables();
	}

	/**
	 * This version of the initialize method is used exclusively by the
	 * ServerConfiguration object itself, and thus is private.
	 * 
	 * @param connectionManager
	 *            The ConnectionManager object to use when accessing data
	 *            persistently.
	 */
	private void initialize(final ConnectionManager connectionManager,
                           final SQLGenerator sqlGenerator)
    {
		// All child data access objects later share this object's ConnectionManager.
		_serverMetaDataAccess = new MetaDataAccess(connectionManager, 
                _serverConfigurationManager.getSQLGenerator());
	}

	public void uninitialize()
    {
		// Close failures are ignored, so uninitialize never throws. Only the metadata access is
		// closed here, not the child objects.
		try
		{
			_serverMetaDataAccess.close();
		}
		catch (final Throwable e)
		{
			// There is nothing to do but ignore the exception.
		}
	}

	/**
	 * Initialize all of the child objects created by this class. Specifically,
	 * this will create the PlatformConfiguration and ApplicationDataAccess
	 * objects required.
	 */
	private void initializeChildObjects()
	{
		// Both data access objects share the metadata access connection manager. Each is
		// initialized, preparing its statements, before it is used.
		_platformDataAccess = new PlatformDataAccess(_serverMetaDataAccess.getConnectionManager(),
													 _serverConfigurationManager.getSQLGenerator());
		_platformDataAccess.initialize();
		_platformConfiguration = new PlatformConfiguration(_platformDataAccess);

		_applicationDataAccess = new ApplicationDataAccess(_serverMetaDataAccess.getConnectionManager(),
                _serverConfigurationManager.getSQLGenerator());
		_applicationDataAccess.initialize();

		// Starts an empty application cache. Entries are added only by find and create.
		_applications = new HashMap();
	}

	/**
	 * Uninitialize all of the objects initialized by the
	 * initializeChildObjects method.
	 */
	private void uninitializeChildObjects()
	{
        // Every cached application is closed before the map is cleared.
        Iterator applications = _applications.keySet().iterator();
        while (applications.hasNext())
        {
            ApplicationConfiguration application =
                (ApplicationConfiguration) _applications.get(applications.next());

            application.close();
        }
        _applications.clear();

		// Until initializeChildObjects runs again, the application methods below that read
		// _applications need a new connect() first.
		_applications = null;

		try
		{
			// If closing the platform configuration fails, closing its data access is skipped, and
			// the failure is ignored.
			_platformConfiguration.close();
            _platformDataAccess.close();
            _applicationDataAccess.close();
		}
		catch (final Throwable e)
		{
			// There is nothing to do but ignore the exception.
		}
	}

	/**
	 * Get the platform configuration property.
	 * 
	 * @return The requested property.
	 */
	public PlatformConfiguration getPlatformConfiguration()
    {
	    return _platformConfiguration;
	}

	/**
	 * Return a List of the known LifeTime application names.
	 * 
	 * @return A List of
     *   the names of all known LifeTime applications.
	 */
	public List listApplicationNames()
	{
        // Names are read from the database keys rather than the cache, so applications not yet
        // looked up are included.
        return _applicationDataAccess.getKeys();
	}
			
    /**
     * Find an application configuration instance by its name.
     * If the application exists, an ApplicationConfiguration
     * object will be returned, otherwise null.
     * 
     * @param applicationName The name of the application to find.
     * 
     * @return The ApplicationConfiguration object, or, if the
     * application is not found, null.
     */
    public ApplicationConfiguration findApplicationConfigurationByName(String applicationName)
    {
        // Names are upper-cased, so "Sales" and "SALES" share one cache entry. A null name throws
        // NullPointerException.
        applicationName = applicationName.toUpperCase();
        
        if (_applications.containsKey(applicationName))
        {
            final ApplicationConfiguration applicationConfiguration =
                (ApplicationConfiguration)_applications.get(applicationName);
            // A cached entry is checked against the database on every call. If its row is gone,
            // null is returned and the entry is left in the map.
            if (applicationConfiguration.objectExists()) 
            {
                return applicationConfiguration;
            }
            else
            {
                return null;
            }
        }
        else
        {
            final ApplicationConfiguration applicationConfiguration =
                    ApplicationConfiguration.findApplicationByName(_applicationDataAccess,
                            applicationName);
            // Only found applications are cached, so a miss queries the database again next time.
            if (applicationConfiguration != null) 
            {
                _applications.put(applicationName, applicationConfiguration);
            }
            return applicationConfiguration;
        }
    }
				
	/**
     * Get the ApplicationConfigurationManager instance for updating the
     * named application.
     * 
     * @param applicationName The name of the application to find.
     * 
     * @return The ApplicationConfigurationManager object corresponding to the
     * supplied application name.
     *
     * @exception ADCApplicationException Thrown if the specified XML
     *                cannot be validated or some other general issue occurs.
     *
     * @exception InvalidApplicationException Thrown if the specified
     *                application definitions are invalid.
     * 
     * @exception IncorrectRootElementException Thrown if the resource
     *                specified does not have the expected root element.
     * 
     * @exception ApplicationDoesNotExistException Thrown if no application with
     *                applicationName could be found.
	 */
	public ApplicationConfigurationManager getACMForUpdate(final String applicationName)
            throws ADCApplicationException, InvalidApplicationException,
            IncorrectRootElementException, ApplicationDoesNotExistException
	{
        // The result is not placed in the application cache.
        final ApplicationConfigurationManager acm =
            ApplicationConfiguration.getACMForUpdate(_applicationDataAccess, applicationName);
        
        return acm;
	}

    /**
	 * Create a new application configuration with the supplied name and
	 * cache it in this ServerConfiguration.
	 * 
	 * @param applicationName The name of the application to be created.
	 * 
	 * @return The ApplicationConfiguration object created for the supplied
     *      application name.
     *      
	 * @exception ADCApplicationException Thrown if the specified XML
     *                cannot be validated or some other general issue occurs.
     *
     * @exception InvalidApplicationException Thrown if the specified
     *                application definitions are invalid.
     * 
     * @exception IncorrectRootElementException Thrown if the resource
     *                specified does not have the expected root element.
     * 
     * @exception ApplicationAlreadyExistsException Thrown if an application
     *                with applicationName already exists.
	 */
	public ApplicationConfiguration createApplicationConfiguration(final String applicationName)
            throws ADCApplicationException, InvalidApplicationException,
            IncorrectRootElementException, ApplicationAlreadyExistsException
	{
        final ApplicationConfiguration applicationConfiguration =
            ApplicationConfiguration.createApplication(_applicationDataAccess, applicationName);
        
        // The cache key is the created application's own name, upper-cased to match the form used
        // by findApplicationConfigurationByName.
        _applications.put(applicationConfiguration.getApplicationName().toUpperCase(),
                          applicationConfiguration);
        
        return applicationConfiguration;
	}

    /**
     * Delete the named application.
     * 
     * @param applicationName The name of the application to find.
     * 
     * @exception ApplicationDoesNotExistException Thrown if an application with
     *                the specified name does not exist.
     */
    public void removeApplicationConfiguration(final String applicationName)
            throws ApplicationDoesNotExistException
    {
        // This lookup may add the application to the cache before it is removed below.
        final ApplicationConfiguration applicationConfiguration =
            findApplicationConfigurationByName(applicationName);
        if (applicationConfiguration == null)
        {
            throw new ApplicationDoesNotExistException(applicationName);
        }
        
        // The entry is dropped from the cache before the row is removed. If remove() throws, the
        // cache no longer holds it.
        _applications.remove(applicationName.toUpperCase());
        applicationConfiguration.remove();
    }

    /**
	 * Release any resources associated with this object.
	 */
    public void close()
    {
		// Any failure here, including one from uninitializeChildObjects, skips closing the
		// metadata access and is ignored. close never throws.
		try
		{
			uninitializeChildObjects();
			_serverMetaDataAccess.close();
		}
		catch (final Throwable e)
		{
			// There is nothing to do but ignore the exception.
		}
	}
}
