package com.brirelio.server;

import com.brirelio.apicore.LifeTimeVersion;
import com.brirelio.apicore.Logger;
import com.brirelio.apicore.BrirelioFatalException;
import com.brirelio.apicore.BrirelioSystemException;
import com.brirelio.apicore.config.ConfigurationException;
import com.brirelio.apicore.jdbc.CouldNotConnectToDatabaseException;
import com.brirelio.apicore.jdbc.DatabaseTypeNotSupportedException;
import com.brirelio.apicore.rmi.CannotConnectToRemoteObjectException;
import com.brirelio.apicore.rmi.CannotStartEmbeddedNameServiceException;
import com.brirelio.apicore.rmi.CannotStartRMIServiceException;
import com.brirelio.apicore.rmi.MissingRMIClientException;
import com.brirelio.apicore.rmi.RMIClientConnector;
import com.brirelio.apicore.rmi.RMIClientsManager;
import com.brirelio.apicore.rmi.RMIConfigurationException;
import com.brirelio.apicore.rmi.RMIServicesManager;
import com.brirelio.server.config.EngineConfiguration;
import com.brirelio.server.config.ServerConfiguration;

import java.rmi.Remote;

/**
 * The server component uses the Java RMI API.  This class will start the server by
 * creating it's RMI services.  See the server configuration xml file for the available
 * RMI object configurations.
 */
public class LifeTimeServer 
{
    // Server instance id, return codes and argument counts
    protected final static int SERVER_INSTANCE_ID = 0;
    /**
     * These become the process exit status through main.
     */
    protected final static int RETURN_CODE_SUCCESS = 0;
    protected final static int RETURN_CODE_FAILURE = -1;
    protected final static int MIN_NUM_ARGUMENTS = 1;
    /**
     * Standalone needs URL, id, application name and the placeholder id.
     */
    protected final static int MIN_NUM_STANDALONE_ARGUMENTS = 4;

    /**
     * All server state is static, so there is one server per JVM, and each call to run or
     * runStandAlone overwrites it.
     */
    private static String _serverInstanceConfigurationUrl;
    private static int _instanceId;
    /**
     * These keep an empty string when the optional argument is absent.
     */
    private static String _applicationName = "";
    private static String _databaseUserName = "";
    private static String _databasePassword = "";
    private static String _sysConfigFilePath = "";
    private static ServerConfiguration _serverConfiguration;
    private static RMIServicesManager _rmiServicesManager;
    private static RMIClientsManager _rmiClientsManager;
    /**
     * Read and set under _shuttingDownFlagSyncObject in shutdown, so a second shutdown call is a
     * no-op.
     */
    private static boolean _isShuttingDownFlag = false;
    private static Object _shuttingDownFlagSyncObject = new Object();
    /**
     * Monitor used only to let run wait until the shutdown thread has stopped the RMI services.
     */
    private static Object _rmiObjectShutdownFlag = new Object();
    private static boolean _rmiObjectShutdownComplete = false;

    public static void main(String[] args)
    {
        // Instance id 0 marks the main server: it uses ServerConfiguration, logs server messages
        // and shuts the Logger down on failure.
        System.exit(run(SERVER_INSTANCE_ID, "", args));
    }
    
    /**
     * Method that runs inside a Life Time engine.
     * Arguments are as follows and are "required to be present in and/or in order":
     *  1 - (Required) - Server instance configuration url
     *  2 - (Required) - Server instance id
     *  3 - (Required) - Application name
     *  4 - (Optional) - Database user name
     *  5 - (Optional) - Database password
     */
    public static void runInsideEngine(String[] args)
    {
        // These are read before any length check. Fewer than three arguments throw
        // ArrayIndexOutOfBoundsException, and a non-numeric id throws NumberFormatException.
        int instanceId = Integer.parseInt(args[1]);
        String applicationName = args[2];
        
        // Example: {url, "2", "app", "user", "pw"} becomes run(2, "app", {url, "user", "pw"}). The
        // return code of run is discarded.
        if(args.length > 4)
        {
            // DB password, DB user name and server instance configuration url are passed
            run(instanceId, applicationName, new String[]{args[0], args[3], args[4]});
        }
        else if(args.length > 3)
        {
            // Only DB user name and server configuration url are passed
            run(instanceId, applicationName, new String[]{args[0], args[3]});
        }
        else if(args.length > 2)
        {
            // Only server configuration url is passed
            run(instanceId, applicationName, new String[]{args[0]});
        }
    }
    
    /**
     * Method that runs "stand alone".
     * Arguments are as follows and are "required to be present in and/or in order":      
     *  1 - (Required) - Server instance configuration url
     *  2 - (Required) - Server instance id
     *  3 - (Required) - Application name
     *  4 - (Required) - Server instance id (again) - We never expect a stand alone server so we just set it here as a place holder for the config tool
     *  5 - (Optional) - Database user name
     *  6 - (Optional) - Database password
     *  7 - (Optional) - System configuration file path
    */
    public static void runStandAlone(String[] args)
    {
        try
        {
            // With too few arguments, the message and stack trace are printed and nothing is
            // configured.
            if(args.length < MIN_NUM_STANDALONE_ARGUMENTS)
            {
                throw new MissingArgumentsException(args.length);
            }
            
            int iArrayIndex= 0;
            _serverInstanceConfigurationUrl = args[iArrayIndex++];
            // The id argument at index 1 is skipped. Because the id is forced to 1, the
            // _instanceId == 0 branches below never run in this method.
            _instanceId = 1;     // Never is zero for stand alone instance
            iArrayIndex++;
            _applicationName = args[iArrayIndex++];
            // Read only to step past the placeholder.
            String serverInstanceId = args[iArrayIndex++];  // Holder for the future config tool -- Never used when running stand alone
 
            if(iArrayIndex < args.length)
            {                
                _databaseUserName = args[iArrayIndex++];
            }

            if(iArrayIndex < args.length)
            {
                _databasePassword = args[iArrayIndex++];
            }
            
            // Stored, but not passed to EngineConfiguration.
            if(iArrayIndex < args.length)
            {
                _sysConfigFilePath = args[iArrayIndex++];
            }
            
            _isShuttingDownFlag = false;

            _serverConfiguration = new EngineConfiguration(_serverInstanceConfigurationUrl, _applicationName, _instanceId, _databaseUserName, _databasePassword);

            // Initialize the logger
            Logger.getLogger(_serverConfiguration.getServerConfigurationManager().getLogConfigurationString());

        } // end try
        catch(MissingArgumentsException mae)
        {
            System.out.println(mae.getMessage());
            mae.printStackTrace();
            return;
        }
        catch(ConfigurationException ce)
        {
            System.out.println(ce.getMessage());
            ce.printStackTrace();
            return;
        }

        // Try to connect to the database now
        try
        {
            // Connect to the database
            try
            {
                // Standalone only connects to the database; it neither starts RMI services nor
                // waits for shutdown.
                _serverConfiguration.connect();
            }
            catch(CouldNotConnectToDatabaseException cce)
            {
                System.out.println(cce.getMessage());
                Logger.log(cce);
                if(_instanceId == 0) Logger.shutdown();
            }
            catch(DatabaseTypeNotSupportedException dtnse)
            {
                System.out.println(dtnse.getMessage());
                Logger.log(dtnse);
                if(_instanceId == 0) Logger.shutdown();
            }
        } // end try

        catch(BrirelioSystemException vse)
        {
            Logger.log(vse);
            if(_instanceId == 0) Logger.shutdown();
        }
        catch(Exception e)
        {
            Logger.log(new BrirelioFatalException(e));
            if(_instanceId == 0) Logger.shutdown();
            e.printStackTrace();
        }
        catch(Error e)
        {
            Logger.log(new BrirelioFatalException(e));
            if(_instanceId == 0) Logger.shutdown();
        }
        
 
    } // end method runStandAlone  
    
    /**
     * Running from Main
     * 1st argument is the server instance configuration url string.
     * 2nd argument is optional  and can be used to specify the database user name.
     * 3rd argument is optional and can be used the specify the database password.
     * 4th argument is optional and can be used to specify the system configuration file this server will run against.
     *
     * Running from Engine -- Arguments passed from this method
     * 1st argument is the server instance ID -- basically the engine ID.
     * 2nd argument is the application name
     * 3rd argument is the server instance configuration  file and is required.
     * 4th argument is optional and can be used to specify the database user name.
     * 5th argument is optional and can be used the specify the database password.
     */
    private static int run(int instanceId, String applicationName, String[] args)
    {
        // Reset so that a shutdown() after this run takes effect.
        _isShuttingDownFlag = false;
        synchronized(_rmiObjectShutdownFlag)
        {
            _rmiObjectShutdownComplete = false;
        }
        _instanceId = instanceId;
        _applicationName = applicationName;

        try
        {
            if(args.length < MIN_NUM_ARGUMENTS)
            {
                throw new MissingArgumentsException(args.length);
            }
            
            int iArrayIndex= 0;
            _serverInstanceConfigurationUrl = args[iArrayIndex++];
 
            // The index advances whether or not each optional argument exists. Example: {url,
            // "user"} sets only the user name, and the password and path keep their earlier
            // values.
            if(iArrayIndex < args.length)
            {                
                _databaseUserName = args[iArrayIndex];
            }
            iArrayIndex++;

            if(iArrayIndex < args.length)
            {
                _databasePassword = args[iArrayIndex];
            }
            iArrayIndex++;
            
            if(iArrayIndex < args.length)
            {
                _sysConfigFilePath = args[iArrayIndex];
            }
            iArrayIndex++;
            
            // Only instance 0 gets the system configuration path; engines use EngineConfiguration
            // with the application name and id.
            if(_instanceId == 0) _serverConfiguration = new ServerConfiguration(_serverInstanceConfigurationUrl, _databaseUserName, _databasePassword, _sysConfigFilePath);
            else _serverConfiguration = new EngineConfiguration(_serverInstanceConfigurationUrl, _applicationName, _instanceId, _databaseUserName, _databasePassword);

            // Initialize the logger
            Logger.getLogger(_serverConfiguration.getServerConfigurationManager().getLogConfigurationString());

        } // end try
        catch(MissingArgumentsException mae)
        {
            System.out.println(mae.getMessage());
            return RETURN_CODE_FAILURE;
        }
        catch(ConfigurationException ce)
        {
            System.out.println(ce.getMessage());
            ce.printStackTrace();
            return RETURN_CODE_FAILURE;
        }
        
        // Now we know we have a logger, so log the fact that we are starting
        if(_instanceId == 0) Logger.log(new LifeTimeServerStartupMessage(LifeTimeVersion.getCurrentVersion(), _serverInstanceConfigurationUrl));
        else Logger.log(new LifeTimeEngineStartupMessage(LifeTimeVersion.getCurrentVersion(), _serverInstanceConfigurationUrl, _applicationName, _instanceId));
        
        // Try to connect to the database now
        try
        {
            // Connect to the database
            try
            {
                _serverConfiguration.connect();
            }
            catch(CouldNotConnectToDatabaseException cde)
            {
                System.out.println(cde.getMessage());
                Logger.log(cde);
                if(_instanceId == 0) Logger.shutdown();
                return RETURN_CODE_FAILURE;
            }
            catch(DatabaseTypeNotSupportedException dte)
            {
                System.out.println(dte.getMessage());
                Logger.log(dte);
                if(_instanceId == 0) Logger.shutdown();
                return RETURN_CODE_FAILURE;
            }

            try
            {
                // Create the RMI service manager and the RMI client manager and start them.
                String rmiConfigurationString = _serverConfiguration.getServerConfigurationManager().getRMIServerConfigurationString();
                // Both managers are built from the same RMI configuration string. getRMIObject and
                // getRMIClientConnector depend on them being set here.
                _rmiServicesManager = new RMIServicesManager(rmiConfigurationString);
                _rmiClientsManager = new RMIClientsManager(rmiConfigurationString);
                // Services start only after both managers exist, so lookups made from started
                // services can find the clients manager.
                _rmiServicesManager.start();
            }
            catch(RMIConfigurationException rce)
            {
                Logger.log(rce);
                if(_instanceId == 0) Logger.shutdown();
                System.out.println(rce.getMessage());
                rce.printStackTrace();
                return RETURN_CODE_FAILURE;
            }
            catch(CannotStartRMIServiceException csrse)
            {
                Logger.log(csrse);
                if(_instanceId == 0) Logger.shutdown();
                System.out.println(csrse.getMessage());
                csrse.printStackTrace();
                return RETURN_CODE_FAILURE;
            }
            catch(CannotStartEmbeddedNameServiceException csense)
            {
                Logger.log(csense);
                if(_instanceId == 0) Logger.shutdown();
                System.out.println(csense.getMessage());
                csense.printStackTrace();
                return RETURN_CODE_FAILURE;
            }
            
            // The ready message goes to both the log and standard output, with the server or
            // engine variant chosen by instance id.
            if(_instanceId == 0)
            {
                LifeTimeServerReadyMessage readyMessage = new LifeTimeServerReadyMessage(LifeTimeVersion.getCurrentVersion(), _serverInstanceConfigurationUrl);
                Logger.log(readyMessage);
                System.out.println(readyMessage.getMessageText());
            }
            else
            {
                LifeTimeEngineReadyMessage readyMessage = new LifeTimeEngineReadyMessage(LifeTimeVersion.getCurrentVersion(), _serverInstanceConfigurationUrl, _applicationName, _instanceId);
                Logger.log(readyMessage);
                System.out.println(readyMessage.getMessageText());
            }
            
        }
        catch(BrirelioSystemException vse)
        {
            Logger.log(vse);
            if(_instanceId == 0) Logger.shutdown();
            return RETURN_CODE_FAILURE;
        }        
        catch(Exception e)
        {
            Logger.log(new BrirelioFatalException(e));
            if(_instanceId == 0) Logger.shutdown();
            e.printStackTrace();
            return RETURN_CODE_FAILURE;
        }
        catch(Error e)
        {
            Logger.log(new BrirelioFatalException(e));
            if(_instanceId == 0) Logger.shutdown();
            e.printStackTrace();
            return RETURN_CODE_FAILURE;
        }
        
        // Blocks until notifyRMIObjectShutdown is called from the shutdown thread; run then
        // returns success.
        waitForRMIObjectShutdown();  
        return RETURN_CODE_SUCCESS;
    }

    /**     
     * This is how the server keeps track of remote objects that are running AND non-remote objects.
     * The RMI subsystem is NOT smart enough weed out  runtime (non-remote) objects that it starts so.
     * It will throw an exception if it can not find the correct configuration in the RMI configuration xml file.
     * Therefore, runtime objects are tracked here, the server knows about them.
     */
    public static Object getRMIObject(String interfaceName) 
                                        throws
                                        MissingRMIClientException, 
                                        CannotConnectToRemoteObjectException
    {
        // Get the client connector
        RMIClientConnector connector = null;
        // Both managers are null until run has created them. The connector's lookup name is used
        // to find a local service first, and only when none is found is a remote connection made.
        connector = _rmiClientsManager.getConnectorByInterfaceName(interfaceName);
        
        // Maybe its a local object
        Remote objectReference = null;
        objectReference = _rmiServicesManager.findLocalService(interfaceName, connector.getLookupName());
        if(objectReference != null)
        {
            // Return the object
            return objectReference;
        } 
        
        // Its not local, so try connecting to a server.
        return connector.connect();        
    }
    
    public static RMIClientConnector getRMIClientConnector(String interfaceName) throws MissingRMIClientException
    {
        return _rmiClientsManager.getConnectorByInterfaceName(interfaceName);
    }
    
    /**
     * Makes sure the RMI object is shutdown only once.
     */
    public final static void shutdown() 
    {
        // The check and set happen under one lock, so concurrent callers start only one shutdown
        // thread.
        synchronized(_shuttingDownFlagSyncObject)
        {
            if(_isShuttingDownFlag) return;
            _isShuttingDownFlag = true;
        }

        try
        {
            // A logging failure is printed and does not stop the shutdown.
            if(_instanceId == 0) Logger.log(new LifeTimeServerShutdownMessage());
        }
        catch(java.lang.Throwable ex)
        {
            System.out.println(ex);
        }

        // shutdown() returns at once; the thread stops the RMI services only after the delay
        // below.
        new Thread() 
        {
            public void run() 
            {
                try
                {
                    // Five one-second sleeps give about 5000 ms; an interrupt ends the delay early
                    // and shutdown continues.
                    int secondsToWaitTillShutdown = 5;                        
                    try 
                    {
                        for(int i=0;i<secondsToWaitTillShutdown;i++)
                        {
                            sleep(1000);
                        }
                    }
                    catch(InterruptedException ie) {}

                    // Stop the RMI services
                    _rmiServicesManager.stop();

                    // All the services are dead or shutting down, so flag completion
                    if(_instanceId == 0)
                    {
                        LifeTimeServerShutdownCompleteMessage shutdownCompleteMessage = new LifeTimeServerShutdownCompleteMessage();
                        Logger.log(shutdownCompleteMessage);
                        System.out.println(shutdownCompleteMessage.getMessageText());
                    }
                    // Only instance 0 shuts the Logger down; engine instances leave it running.
                    if(_instanceId == 0) Logger.shutdown();
                } // end try
                catch(java.lang.Throwable ex) {System.out.println(ex);}
                finally 
                { 
                    // Runs even when stopping the services throws, so run's wait is always
                    // released.
                    notifyRMIObjectShutdown(); // Flag shutdown regardless
                } // end finally
            } // end method run
        }.start();
    } 

    protected static void waitForRMIObjectShutdown()
    {
        synchronized(_rmiObjectShutdownFlag)
        {
            try
            {
                 // Waits until the completion flag is set; an interrupt also ends it, and run
                 // then reports success.
                 while(!_rmiObjectShutdownComplete)
                 {
                     _rmiObjectShutdownFlag.wait();
                 }
            }
            catch(InterruptedException ie) 
            {
            }
        }
    }
    
    protected static void notifyRMIObjectShutdown()
    {
        synchronized(_rmiObjectShutdownFlag)
        {
            // Wakes one thread waiting in waitForRMIObjectShutdown.
            _rmiObjectShutdownComplete = true;
            _rmiObjectShutdownFlag.notify();
        }
    }
    
    public static ServerConfiguration getServerConfiguration()
    {
        // Null until run or runStandAlone has created a configuration.
        return _serverConfiguration;
    }

}
