package com.brirelio.server.config;

import com.brirelio.apicore.config.CouldNotLoadServerInstanceConfigurationException;
import com.brirelio.apicore.config.EngineConfigurationManager;

/**
 * Model class which represents an entire Server configuration.
 */
public class EngineConfiguration 
    extends ServerConfiguration
{
    /**
	 * Constructor which takes in the server (or host-name), instance (database
	 * name), port, user name and password. An EngineConfigurationManager object
	 * used to manage connections to the Server database will also be created
	 * in the process.
	 * 
	 * @param server
	 *            The server name.
	 * @param instance
	 *            The instance (or database) name hosted on the above server.
     * @param port The port of the Server.
	 * @param userName
	 *            The user name necessary to connect to the database.
	 * @param password
	 *            The password necessary to connect to the database.
	 * 
	 * @exception CouldNotLoadServerInstanceConfigurationException
	 *            Thrown if the server instance configuration could not be loaded.
	 * 
	 * @see EngineConfigurationManager#EngineConfigurationManager(String,
	 *      String, int, String, String)
	 */
	public EngineConfiguration(final String server, final String instance,
                               final int port, final String userName, final String password)
       throws CouldNotLoadServerInstanceConfigurationException
   {
		// This uses the protected no-argument ServerConfiguration constructor, so only this
		// port-aware manager is created. connect() later reads the driver, connection string and
		// credentials from it.
		_serverConfigurationManager = new EngineConfigurationManager(
                server, instance, port, userName, password);
	}

	public EngineConfigurationManager getEngineConfigurationManager()
	{
	    // The cast holds because the only constructor stores an EngineConfigurationManager.
	    // Assigning any other manager type to the field would make this throw ClassCastException.
	    return (EngineConfigurationManager) _serverConfigurationManager;
	}       
}
