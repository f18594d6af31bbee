/*
 * Administers one application on the server. Each public operation checks run state with a remote
 * controller reached through the controller host. It then reads or writes the application's stored
 * configuration, or sends XML commands to the engine. Failures of storage, RMI or the controller
 * are logged, shut the whole server down and are rethrown as public API exceptions. Validation and
 * state errors are rethrown without a shutdown. The remote query object is exported on first
 * request and cached in a manager that onStartup creates and onShutdown destroys, so onStartup
 * must run before getQuery.
 */
package com.brirelio.apiimpl.agent;

import com.brirelio.apicore.Logger;
import com.brirelio.apicore.BrirelioSystemException;
import com.brirelio.apicore.config.ApplicationConfigurationManager;
import com.brirelio.apicore.config.ConfigurationSystemException;
import com.brirelio.apicore.enginejni.CouldNotConnectToQueueEngineException;
import com.brirelio.apicore.enginejni.EngineException;
import com.brirelio.apicore.enginejni.SetInitExpiredException;
import com.brirelio.apicore.jdbc.DatabaseSystemException;
import com.brirelio.apicore.parserjni.ExpressionParserNativeInterface;
import com.brirelio.apicore.rmi.LtAgentManager;
import com.brirelio.apicore.rmi.RMIObjectsManager;
import com.brirelio.apicore.rmi.UnableToInitializeAgentException;
import com.brirelio.apicore.rmi.UnableToShutdownAgentException;
import com.brirelio.apicore.validation.DeploymentConfigurationNotSetException;
import com.brirelio.apicore.validation.IncorrectRootElementException;
import com.brirelio.apicore.validation.InvalidApplicationForUpdateException;
import com.brirelio.apicore.validation.InvalidDeploymentException;
import com.brirelio.apicore.validation.MissingEventTriggerRequirementMappingException;
import com.brirelio.apicore.validation.PlatformConfigurationNotSetException;
import com.brirelio.apicore.validation.UndefinedEventTriggerRequirementMappingException;
import com.brirelio.apicore.validation.UndefinedGroupRequirementMappingException;
import com.brirelio.apicore.validation.UndefinedQueueMappingException;
import com.brirelio.apicore.xml.ExtendedISO8601DateTimeFormat;
import com.brirelio.apicore.xml.XMLGenerationException;
import com.brirelio.apicore.xml.XMLHelper;
import com.brirelio.apicore.xml.XMLParsingException;
import com.brirelio.apiimpl.data.LtApplicationStatusImpl;
import com.brirelio.ltapi.ApplicationNotRunningException;
import com.brirelio.ltapi.ApplicationNotStoppedException;
import com.brirelio.ltapi.ApplicationState;
import com.brirelio.ltapi.ApplicationTimeNotSetException;
import com.brirelio.ltapi.CouldNotConnectToQueueException;
import com.brirelio.ltapi.DatabaseAccessException;
import com.brirelio.ltapi.DeploymentNotSetException;
import com.brirelio.ltapi.EventTriggerNotMappedException;
import com.brirelio.ltapi.EventTriggerOrGroupNotDefinedInApplicationException;
import com.brirelio.ltapi.InvalidXMLException;
import com.brirelio.ltapi.LtApplicationAdmin;
import com.brirelio.ltapi.LtApplicationStatus;
import com.brirelio.ltapi.LtException;
import com.brirelio.ltapi.LtQuery;
import com.brirelio.ltapi.LtSystemException;
import com.brirelio.ltapi.PlatformNotSetException;
import com.brirelio.ltapi.QueueNotDefinedInPlatformException;
import com.brirelio.ltapi.RemoteAccessException;
import com.brirelio.ltapi.TimeCannotBeSetInPastException;
import com.brirelio.ltapi.TimeValueOutOfRangeException;
import com.brirelio.ltapi.controller.LtControllerException;
import com.brirelio.ltapi.engineharness.LtEngineException;
import com.brirelio.remote.impl.LtQueryRemoteImpl;
import com.brirelio.server.LifeTimeServer;
import com.brirelio.server.config.ApplicationConfiguration;
import com.brirelio.server.config.GlobalVariables;
import com.brirelio.server.config.ServerConfiguration;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * LtApplicationAdminImpl is the implementation of LtApplicationAdmin.
 */
public class LtApplicationAdminImpl implements LtApplicationAdmin,
                                               LtAgentManager
{
    /**
     * Gives access to the remote controller that launches, commands and stops the engine. The
     * controller host's own startup and shutdown are driven from onStartup and onShutdown.
     */
    private ControllerHostImpl _controllerHost = new ControllerHostImpl();

    /**
     * Per-application store of the application XML, the deployment XML, the global variables that
     * hold the application time, and the entity counts.
     */
    private ApplicationConfiguration _applicationConfiguration;

    /**
     * Server-wide settings: the platform XML that checkConfiguration validates against, and the
     * manager that supplies engine command lines and RMI connection settings.
     */
    private ServerConfiguration _serverConfiguration;

    /**
     * Used in exceptions and log messages, and in the case-insensitive match against the name of
     * the application the controller currently runs.
     */
    private String _applicationName;

    private static final String ENGINE_START_COMMAND = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
        "<engineStartCmd xmlns=\"http://www.brirelio.com/2001/LifeTime\"/>";

    /**
     * setTime fills {0} with String.replace, not MessageFormat, so every literal {0} in this text
     * is substituted with the formatted time.
     */
    private static final String ENGINE_SET_TIME_COMMAND = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
        "<setSystemTimeCmd xmlns=\"http://www.brirelio.com/2001/LifeTime\" systemTime=\"{0}\"/>";

    /**
     * RMIObjectsManager which is used to manage LtQueryRemoteImpl
     * object export and reexport.
     */
    private RMIObjectsManager _queries;

    /**
     * Suffix to add the application name to to obtain the name of
     * the RMI object name for the query interface.
     */
    private static final String RMI_QUERY_OBJECT_NAME_SUFFIX = "query";

    /**
     * The RMI object name for the query interface.
     */
    private String _queryObjectRMIName;

    /**
     * Constructs an LtApplicationAdminImpl object.
     *
     * @param serverConfiguration the ServerConfiguration object
     * @param applicationConfiguration the ApplicationConfiguration object
     */
    public LtApplicationAdminImpl(ServerConfiguration serverConfiguration,
                                  ApplicationConfiguration applicationConfiguration)
    {
        _serverConfiguration = serverConfiguration;
        _applicationConfiguration = applicationConfiguration;
        // The name is read once here, so every later operation and the RMI query name use this
        // value.
        _applicationName = _applicationConfiguration.getApplicationName();
        // The suffix is appended with no separator, so an application named Billing gets the RMI
        // name Billingquery.
        _queryObjectRMIName = new StringBuffer()
            .append(_applicationName)
            .append(RMI_QUERY_OBJECT_NAME_SUFFIX)
            .toString();
    }

    /**
     *
     * @see com.brirelio.ltapi.LtApplicationAdmin#checkConfiguration()
     */
    public synchronized void checkConfiguration()
        throws LtException
    {
        // Validates the application's event-trigger, group and queue mappings against the platform
        // XML. A validation exception becomes the matching public exception carrying the offending
        // name, and the server is not shut down. Storage failures below are treated as fatal.
        try
        {
            // A platform that has never been set surfaces here as
            // PlatformConfigurationNotSetException and reaches the caller as
            // PlatformNotSetException.
            String platformXML = _serverConfiguration.getPlatformConfiguration().getPlatformXML();
            _applicationConfiguration.validateDependencies(platformXML);
        }
        catch (PlatformConfigurationNotSetException e)
        {
            Logger.log(e);
            throw new PlatformNotSetException(e.getMessage());
        }
        catch (DeploymentConfigurationNotSetException e)
        {
            Logger.log(e);
            // Only this translation adds the application name, since the missing deployment
            // belongs to this application.
            throw new DeploymentNotSetException(_applicationName, e.getMessage());
        }
        catch (MissingEventTriggerRequirementMappingException e)
        {
            Logger.log(e);
            throw new EventTriggerNotMappedException(e._requirementName, e.getMessage());
        }
        catch (UndefinedEventTriggerRequirementMappingException e)
        {
            Logger.log(e);
            // An undefined event trigger and an undefined group both map to the same public
            // exception; only the name passed differs.
            throw new EventTriggerOrGroupNotDefinedInApplicationException(e._eventTriggerName, e.getMessage());
        }
        catch (UndefinedGroupRequirementMappingException e)
        {
            Logger.log(e);
            throw new EventTriggerOrGroupNotDefinedInApplicationException(e._groupName, e.getMessage());
        }
        catch (UndefinedQueueMappingException e)
        {
            Logger.log(e);
            throw new QueueNotDefinedInPlatformException(e._queueDefinitionName, e.getMessage());
        }
        catch (ConfigurationSystemException e)
        {
            Logger.log(e);
            // The shutdown runs before the exception is thrown, so the caller gets the exception
            // after the server has already begun stopping.
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (DatabaseSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
    }

    /**
     *
     * @see com.brirelio.ltapi.LtApplicationAdmin#getApplication()
     */
    public synchronized String getApplication()
    {
        try
        {
            // Any configuration or database failure here shuts the server down. The method
            // declares no exceptions, so DatabaseAccessException must be unchecked.
            return _applicationConfiguration.getApplicationXML();
        }
        catch (ConfigurationSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (DatabaseSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
    }

    /**
     *
     * @see com.brirelio.ltapi.LtApplicationAdmin#getApplicationName()
     */
    public String getApplicationName()
    {
        return _applicationName;
    }

    /**
     *
     * @see com.brirelio.ltapi.LtApplicationAdmin#getDeployment()
     */
    public synchronized String getDeployment()
    {
        try
        {
            // Same fatal handling as getApplication: storage failures stop the whole server.
            return _applicationConfiguration.getDeploymentXML();
        }
        catch (ConfigurationSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (DatabaseSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
    }

    /**
     *
     * @see com.brirelio.ltapi.LtApplicationAdmin#getQuery()
     */
    public synchronized LtQuery getQuery()
        throws LtException
    {
        try
        {
            // ApplicationNotRunningException from this check is not caught below, so it reaches
            // the caller without a server shutdown.
            checkRunning("Cannot get Query interface if the application is not running.");
            // Reusing the exported object means repeated calls return the same remote instance
            // instead of registering a second object under the same name.
            if (_queries.isExported(_queryObjectRMIName))
            {
                return (LtQueryRemoteImpl) _queries.getRegisteredObject(_queryObjectRMIName);
            }
            else
            {
                // The new query object is handed this admin object.
                LtQueryRemoteImpl query = new LtQueryRemoteImpl(this);
                // The order is add, initialize, export. Initialization and export look the object
                // up by name, and isExported only succeeds on later calls after export has
                // completed.
                _queries.add(_queryObjectRMIName, query);
                _queries.initialize(_queryObjectRMIName);
                _queries.export(_queryObjectRMIName);
                return query;
            }
        }
        catch (ConfigurationSystemException e)
        {
            Logger.log(e);
            // in case query is partially constructed, clear it
            _queries.clear(_queryObjectRMIName);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (DatabaseSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (UnableToInitializeAgentException e)
        {
            Logger.log(e);
            // in case query is partially constructed, clear it
            _queries.clear(_queryObjectRMIName);
            LifeTimeServer.shutdown();
            throw new RemoteAccessException(e.getMessage());
        }
        catch (RemoteException e)
        {
            Logger.log(new BrirelioSystemException(e));
            // in case query is partially constructed, clear it
            _queries.clear(_queryObjectRMIName);
            LifeTimeServer.shutdown();
            throw new RemoteAccessException(e.getMessage());
        }
    }

    /**
     * Returns false without asking whether evaluation is in progress unless the controller runs
     * this application. That means it is running and its current name matches, ignoring case.
     */
    public synchronized boolean timeEvalIsProcessing()
        throws LtException
    {
        try
        {
            // getRemoteController is called once for the name check and again for the query below.
            if (isRunning() && _applicationName.equalsIgnoreCase(_controllerHost.getRemoteController().getCurrentApplicationName()))
            {
                return _controllerHost.getRemoteController().timeEvalIsProcessing();
            }
        }
        catch (RemoteException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new RemoteAccessException(e.getMessage());
        }
        catch (LtControllerException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new LtSystemException(e.getMessage());
        }
        // Reached when the controller is stopped or runs another application.
        return false;
    }

    /**
     * Not synchronized, so a long wait on the controller does not hold this object's lock. Other
     * admin calls can run meanwhile, apart from the brief locks taken by isRunning and hasSameName
     * inside checkRunning.
     */
    public void waitForTimeEvals()
        throws LtException
    {
        try
        {
            checkRunning("Cannot wait for all customers to be up to date if the application is not running.");
            // Blocks until the controller returns. Remote and controller failures below are fatal
            // to the server.
            _controllerHost.getRemoteController().waitForTimeEvals();
        }
        catch (RemoteException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new RemoteAccessException(e.getMessage());
        }
        catch (LtControllerException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new LtSystemException(e.getMessage());
        }
    }

    /**
     * @see com.brirelio.ltapi.LtApplicationAdmin#getStatus()
     */
    public synchronized LtApplicationStatus getStatus()
    {
        try
        {
            // A null time means the application time was never set. The counts then stay 0 and the
            // state is STOPPED without asking the controller.
            Date time = getTime();
            int numEntities = 0;
            int numEntitiesLessThanTime = 0;
            if (time != null)
            {
                numEntities = _applicationConfiguration.getNumEntities();
                // The count of entities not up to date is taken against the application time,
                // fetched again here rather than reusing time.
                int numEntitiesNotLessThanTime = _applicationConfiguration.getNumEntitiesNotUpToDate(getTime());
                // For example, 100 entities with 30 not up to date at the application time gives
                // 70 up to date.
                numEntitiesLessThanTime = numEntities - numEntitiesNotLessThanTime;
                // RUNNING here only means the controller is running. Unlike checkRunning, the
                // controller's current application name is not compared.
                if (_controllerHost.getRemoteController().isRunning())
                {
                    return new LtApplicationStatusImpl(_applicationName, ApplicationState.RUNNING, numEntities,
                                                       numEntitiesLessThanTime);
                }
                return new LtApplicationStatusImpl(_applicationName, ApplicationState.STOPPED, numEntities,
                                                   numEntitiesLessThanTime);
            }
            return new LtApplicationStatusImpl(_applicationName, ApplicationState.STOPPED, numEntities,
                                               numEntitiesLessThanTime);
        }
        catch (ConfigurationSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (DatabaseSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (RemoteException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new RemoteAccessException(e.getMessage());
        }
    }

    /**
     *
     * @see com.brirelio.ltapi.LtApplicationAdmin#getTime()
     */
    public synchronized Date getTime()
    {
        try
        {
            // A null result means no time has been set; start, update, upgrade and getStatus rely
            // on that.
            return _applicationConfiguration.getGlobalVariables().getTime();
        }
        catch (ConfigurationSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (DatabaseSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
    }

    /**
     * @see com.brirelio.ltapi.LtApplicationAdmin#setDeployment(String)
     */
    public synchronized void setDeployment(String deploymentXML)
        throws LtException
    {
        try
        {
            // Only this application running blocks the change, because checkStopped also needs a
            // name match. Another application running on the controller does not.
            checkStopped("Cannot set deployment if the application is not stopped.");
            // A wrong root element becomes InvalidXMLException. Deployment content that fails
            // validation becomes the public exception with the same simple name, hence the fully
            // qualified name below.
            _applicationConfiguration.setDeploymentXML(deploymentXML);
            // Logged only after the store succeeded, so failed attempts leave no set-deployment
            // message.
            Logger.log(new LifeTimeSetDeploymentMessage(_applicationName, deploymentXML));
        }
        catch (IncorrectRootElementException e)
        {
            Logger.log(e);
            throw new InvalidXMLException(e.getMessage());
        }
        catch (InvalidDeploymentException e)
        {
            Logger.log(e);
            throw new com.brirelio.ltapi.InvalidDeploymentException(e.getMessage());
        }
        catch (ConfigurationSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (DatabaseSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
    }

    /**
     * @see com.brirelio.ltapi.LtApplicationAdmin#setTime(Date)
     */
    public synchronized void setTime(final Date time)
        throws LtException
    {
        // Null is rejected before any storage or parser call.
        if (time == null)
        {
            throw new NullPointerException("time is null!");
        }
        try
        {
            GlobalVariables globalVariables = _applicationConfiguration.getGlobalVariables();
            // The parser checks that the time is in range and writes its reason into errorMessage,
            // which becomes the exception's message.
            ExpressionParserNativeInterface parser = new ExpressionParserNativeInterface();
            StringBuffer errorMessage = new StringBuffer();
            if (!parser.isTimeValid(time, errorMessage))
            {
                throw new TimeValueOutOfRangeException(time, errorMessage.toString());
            }
            // Only a current time strictly after the new one is rejected. Setting the same time
            // twice succeeds, and with no time stored yet any in-range time is accepted.
            Date currentTime = globalVariables.getTime();
            if ( currentTime != null && currentTime.after(time))
            {
                throw new TimeCannotBeSetInPastException(currentTime, time,
                    "Cannot set time in the past.");
            }
            // The new time is stored before the engine is told. If the command below fails, the
            // stored time has already changed and the server is shut down.
            globalVariables.setTime(time);

            // Only a running controller is sent the new time. This check does not compare the
            // controller's current application name with this one.
            if (_controllerHost.getRemoteController().isRunning())
            {
                // The time is formatted by generateUTCTime and substituted into the set-time
                // command XML.
                _controllerHost.getRemoteController().command(
                    ENGINE_SET_TIME_COMMAND.replace("{0}", generateUTCTime(time)));
            }

            // Logged only once both the store and any engine command succeeded.
            Logger.log(new LifeTimeSetApplicationTimeMessage(_applicationName, time));
        }
        catch (ConfigurationSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (DatabaseSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (RemoteException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new RemoteAccessException(e.getMessage());
        }
        catch (LtEngineException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new LtSystemException(e.getMessage());
        }
        catch (LtControllerException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new LtSystemException(e.getMessage());
        }
    }

    /**
     *
     * @see com.brirelio.ltapi.LtApplicationAdmin#start()
     */
    public synchronized int start()
        throws LtException
    {
        // The no-argument form always performs an initial start.
        return start(true);
    }

    /**
     * The two flags record progress so that the finally block can tell whether engines were
     * launched without the start command getting a response.
     */
    public synchronized int start(boolean initialStart)
        throws LtException
    {
        boolean enginesStarted = false;
        boolean startCommandSent = false;
        try
        {
            // Unlike checkStopped, any running application blocks a start, whatever its name.
            checkAllStopped("Cannot start application if any application is running.");
            // Mapping errors from checkConfiguration propagate as they are. They are not caught
            // below and do not trigger emergencyStop, since no engine has been started yet.
            checkConfiguration();
            if (getTime() == null)
            {
                throw new ApplicationTimeNotSetException(_applicationName,
                    "Cannot start application without setting the time.");
            }
            // The same index is used both to build the engine command line and to tell the
            // controller which engine it launches.
            final int ENGINE_INDEX = 1;
            _controllerHost.getRemoteController().start(
                _serverConfiguration.getServerConfigurationManager().getEngineCommandLine(
                    _applicationName, ENGINE_INDEX), _applicationName, ENGINE_INDEX);
            // Set only after the controller accepted the launch, so a failed launch does not
            // trigger emergencyStop.
            enginesStarted = true;
            // initialStart chooses the content of the start command XML; the engine's reply is
            // parsed below.
            String startCommandResponse = _controllerHost.getRemoteController().command(
                XMLHelper.buildStartApplicationCommandXMLString(initialStart));
            // Set as soon as a reply arrives and before parsing it, so a reply that cannot be
            // parsed leaves the engine running.
            startCommandSent = true;
            int state = XMLHelper.parseStartApplicationResponse(startCommandResponse);
            Logger.log(new LifeTimeStartApplicationMessage(_applicationName));
            // 1 and 2 mark the grace and warning periods of the start-up state
            if (state == 1)
            {
                Logger.log(new LifeTimeSetInitMessage("Grace"));
            }
            else if (state == 2)
            {
                Logger.log(new LifeTimeSetInitMessage("Warning"));
            }
            // The parsed state is returned whatever its value; only 1 and 2 are logged specially.
            return state;
        }
        catch (XMLParsingException e)
        {
            // XML building or parsing failures are reported without shutting the server down.
            Logger.log(e);
            throw new LtSystemException(e.getMessage());
        }
        catch (XMLGenerationException e)
        {
            Logger.log(e);
            throw new LtSystemException(e.getMessage());
        }
        catch (RemoteException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new RemoteAccessException(e.getMessage());
        }
        catch (LtEngineException e)
        {
            // Engine errors arrive wrapped as the cause. A queue connection failure and an expired
            // start-up period are reported to the caller without a shutdown. Any other engine
            // error, or a cause of another type, shuts the server down.
            if (e.getCause() instanceof EngineException)
            {
                EngineException engineException = (EngineException) e
                    .getCause();
                Logger.log(engineException);
                if (engineException instanceof CouldNotConnectToQueueEngineException)
                {
                    throw new CouldNotConnectToQueueException(engineException
                        .getMessageParameter(), engineException
                        .getErrorMessage());
                }
                else if (engineException instanceof SetInitExpiredException)
                {
                    throw new com.brirelio.ltapi.SetInitExpiredException(engineException
                        .getErrorMessage());
                }
                LifeTimeServer.shutdown();
                throw new LtSystemException(engineException.getMessage());
            }
            else
            {
                LifeTimeServer.shutdown();
                throw new LtSystemException(e.getMessage());
            }
        }
        catch (LtControllerException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new LtSystemException(e.getMessage());
        }
        catch (DatabaseSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (ConfigurationSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        finally
        {
            // emergencyStop swallows every exception, so it cannot replace the exception already
            // on its way to the caller.
            if (enginesStarted && !startCommandSent)
            {
                // the engines were launched but the start command failed
                emergencyStop();
            }
        }
    }

    /**
     *
     * @see com.brirelio.ltapi.LtApplicationAdmin#stop()
     */
    public synchronized void stop()
        throws LtException
    {
        try
        {
            // Throws ApplicationNotRunningException, uncaught below, when the controller is
            // stopped or runs another application.
            checkRunning("Cannot stop an application that is already stopped.");
            // The stop message is logged only after the controller has stopped without error.
            _controllerHost.getRemoteController().stop();
            Logger.log(new LifeTimeStopApplicationMessage(_applicationName));
        }
        catch (ConfigurationSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (DatabaseSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (RemoteException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new RemoteAccessException(e.getMessage());
        }
        catch (LtControllerException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new LtSystemException(e.getMessage());
        }
    }

    /**
     *
     * @see com.brirelio.ltapi.LtApplicationAdmin#update(ApplicationConfigurationManager)
     */
    public synchronized void update(ApplicationConfigurationManager applicationConfigurationManager)
        throws LtException
    {
        try
        {
            // The preconditions are the same as for start, except that only this application needs
            // to be stopped.
            checkStopped("Cannot update application if it is running.");
            checkConfiguration();
            if (getTime() == null)
            {
                throw new ApplicationTimeNotSetException(_applicationName,
                    "Cannot update application without setting the time.");
            }
            final int ENGINE_INDEX = 1;
            // A copy of the current application XML goes to a temporary file created by the
            // controller. Its name is passed on the update engine command line, so it is taken
            // before preUpdate runs.
            String tempFileName = _controllerHost.getRemoteController().createTemporaryFile(_applicationConfiguration.getApplicationXML());

            // The steps must run in order: preUpdate, then the update engine run to completion,
            // then postUpdate. A failure in the engine run skips postUpdate and shuts the server
            // down.
            _applicationConfiguration.preUpdate(applicationConfigurationManager);
            _controllerHost.getRemoteController().runToCompletion(
                _serverConfiguration.getServerConfigurationManager().
                    getUpdateEngineCommandLine(_applicationName, ENGINE_INDEX, tempFileName));
            _applicationConfiguration.postUpdate(applicationConfigurationManager);
       }
        catch (RemoteException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new RemoteAccessException(e.getMessage());
        }
        catch (LtControllerException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new LtSystemException(e.getMessage());
        }
        catch (DatabaseSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (ConfigurationSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (InvalidApplicationForUpdateException e)
        {
            Logger.log(e);
            // An application that is invalid for update is reported to the caller without a server
            // shutdown.
            throw new com.brirelio.ltapi.InvalidApplicationForUpdateException(e.getMessage());
        }
    }

    public synchronized void upgrade()
        throws LtException
    {
        try
        {
            // Same checks and messages as update.
            checkStopped("Cannot update application if it is running.");
            checkConfiguration();
            if (getTime() == null)
            {
                throw new ApplicationTimeNotSetException(_applicationName,
                    "Cannot update application without setting the time.");
            }
            final int ENGINE_INDEX = 1;

            // The manager for the pre- and post-update steps comes from setToDBVersion, not from
            // the caller as in update.
            ApplicationConfigurationManager applicationConfigurationManager = _applicationConfiguration.setToDBVersion();
            _applicationConfiguration.preUpdate(applicationConfigurationManager);
            // No application copy is made here, so the update command line gets an empty temporary
            // file name.
            _controllerHost.getRemoteController().runToCompletion(
                _serverConfiguration.getServerConfigurationManager().
                    getUpdateEngineCommandLine(_applicationName, ENGINE_INDEX, ""));
            _applicationConfiguration.postUpdate(applicationConfigurationManager);
       }
        catch (RemoteException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new RemoteAccessException(e.getMessage());
        }
        catch (LtControllerException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new LtSystemException(e.getMessage());
        }
        catch (DatabaseSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (ConfigurationSystemException e)
        {
            Logger.log(e);
            LifeTimeServer.shutdown();
            throw new DatabaseAccessException(e.getMessage());
        }
        catch (InvalidApplicationForUpdateException e)
        {
            Logger.log(e);
            throw new com.brirelio.ltapi.InvalidApplicationForUpdateException(e.getMessage());
        }
    }

    /**
     *
     * @see com.brirelio.apicore.rmi.LtAgentManager#onShutdown()
     */
    public synchronized void onShutdown()
        throws UnableToShutdownAgentException
    {
        // The application is stopped first, while the controller host is still up to carry the
        // stop.
        try
        {
            emergencyStop();
            _controllerHost.onShutdown();
        }
        finally
        {
            // we try to do all of our shutdown logic, if anything fails,
            // we want to still destroy the queries object.
            _queries.clearAll();
            // After this, onStartup must run again before getQuery is called, since getQuery
            // dereferences _queries.
            _queries = null;
        }
    }

    /**
     * @see com.brirelio.apicore.rmi.LtAgentManager#onStartup()
     */
    public synchronized void onStartup()
        throws UnableToInitializeAgentException
    {
        // The controller host is started first. The query manager is then built from the server's
        // RMI context factory, provider URL and protocol.
        _controllerHost.onStartup();
        _queries = new RMIObjectsManager(_serverConfiguration.
                getServerConfigurationManager().
                    getRMIInitialContextFactory(),
                    _serverConfiguration.getServerConfigurationManager().
                    getRMIProviderURL(),
                    _serverConfiguration.getServerConfigurationManager().
                    getRMIProtocol());
    }

    /**
     * Stops the application if it is running, ignoring any failure.
     */
    private void emergencyStop()
    {
        try
        {
            // Called from start and onShutdown while this object's lock is held. stop is
            // synchronized on the same object, and Java monitors are reentrant, so the nested call
            // does not block. Every exception, including the unchecked access exceptions, is
            // swallowed.
            if (isRunning())
            {
                stop();
            }
        }
        catch (Exception e)
        {
            //Ignored
        }
    }

    /**
     * Reports whether the controller runs any application, not whether it runs this one.
     * RemoteAccessException escapes undeclared, so it is unchecked.
     */
    public synchronized boolean isRunning()
    {
        try
        {
            return _controllerHost.getRemoteController().isRunning();
        }
        catch (RemoteException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new RemoteAccessException(e.getMessage());
        }
    }

    public synchronized boolean hasSameName()
    {
        try
        {
            // Matching ignores case, so Billing and BILLING count as the same application.
            return _applicationName.equalsIgnoreCase(_controllerHost.getRemoteController().getCurrentApplicationName());
        }
        catch (RemoteException e)
        {
            Logger.log(new BrirelioSystemException(e));
            LifeTimeServer.shutdown();
            throw new RemoteAccessException(e.getMessage());
        }
    }

    /**
     * Both failures throw the same exception with the same message. Each check makes its own
     * remote call, so the controller's state can change between them.
     */
    public void checkRunning(String message)
        throws ApplicationNotRunningException
    {
        if (!isRunning())
        {
            throw new ApplicationNotRunningException(_applicationName, message);
        }
        if (!hasSameName())
        {
            throw new ApplicationNotRunningException(_applicationName, message);
        }
    }

    public void checkStopped(String message)
        throws ApplicationNotStoppedException
    {
        // When the controller runs another application, this application counts as stopped.
        if (isRunning() && hasSameName())
        {
            throw new ApplicationNotStoppedException(_applicationName, message);
        }
    }

    public void checkAllStopped(String message)
        throws ApplicationNotStoppedException
    {
        // Fails if the controller runs any application, whatever its name.
        if (isRunning())
        {
            throw new ApplicationNotStoppedException(_applicationName, message);
        }
    }

    private String generateUTCTime(Date time)
    {
        // A new formatter is built on each call, so no formatter instance is shared between calls.
        return new ExtendedISO8601DateTimeFormat().format(time);
    }
}
