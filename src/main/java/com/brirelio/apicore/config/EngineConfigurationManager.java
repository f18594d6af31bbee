package com.brirelio.apicore.config;

import com.brirelio.apicore.xml.LifeTimeCoreSchemas;

import java.util.Iterator;
import java.util.List;

/**
 * A ConfigurationManager that is used to aggregate properties specific to
 * an engine instance.
 */
public class EngineConfigurationManager extends ServerConfigurationManager
{
  /**
   * Constructor.  The constructor takes a URL that points to the server
   * instance configuration XML, along with an application name and
   * the id of the engine.  After the XML is parsed, the engine's instance
   * id is resolved to an EngineInstance in the XML object model.
   *
   * If no EngineInstance can be found, a CouldNotLoadServerInstanceConfigurationException is
   * thrown and the ConfigurationManager is not created.
   *
   * @param serverInstanceConfigurationUrl a URL to the server instance configuration
   */
  public EngineConfigurationManager(String serverInstanceConfigurationUrl, String applicationName,
      int instanceId, String userName, String password)
    throws CouldNotLoadServerInstanceConfigurationException
  {
    // The superclass constructor must have loaded _serverInstanceConfiguration before the lookup
    // below.
    super(serverInstanceConfigurationUrl, userName, password, "");
    _applicationName = applicationName;
    _instanceId = instanceId;

    // Resolve the instance to a engine instance
    List instances = _serverInstanceConfiguration.getEngineInstances().getEngineInstanceList();

    for (Iterator it = instances.iterator(); it.hasNext();)
    {
      LifeTimeCoreSchemas._ServerInstanceConfigurationEngineInstancesEngineInstance instance = (LifeTimeCoreSchemas._ServerInstanceConfigurationEngineInstancesEngineInstance)it.next();

      // parseInt throws NumberFormatException on a non-numeric id, which escapes this constructor
      // unchecked. The first matching instance wins, and later duplicates are ignored.
      if (Integer.parseInt(instance.getEngineInstanceId().getValue()) == instanceId)
      {
        _instance = instance;
        break;
      }
    }

    // Still null when no id matched, including when the instance list is empty.
    if (_instance == null)
    {
      throw new CouldNotLoadServerInstanceConfigurationException("Instance Id not found");
    }
  }

  //--------------------------------------------------------
  // Getters / Setters
  //--------------------------------------------------------
  public String getApplicationName()
  {
    return _applicationName;
  }

  public int getInstanceId()
  {
    return _instanceId;
  }

  //--------------------------------------------------------
  // Custom Getters - these getters return XML-derived properties
  //--------------------------------------------------------

  /**
   * Returns a string representing the log configuration.
   *
   * @return the log configuration.
   */
  public String getLogConfigurationString()
  {
    // The file name is base + "_" + instance id, so "engine" with id 3 gives "engine_3".
    return InternalSettingsManager.getEngineLog4JConfiguration(
        new StringBuffer().append(_instance.getLogConfiguration().getBaseFilename().getValue()).append(
        "_").append(Integer.toString(_instanceId)).toString(),
        _instance.getLogConfiguration().getStdoutOn().getValue(),
        _instance.getLogConfiguration().getTraceOn().getValue());
  }

  public String getRMIServerConfigurationString()
  {
    return InternalSettingsManager.getEngineRMIServerConfiguration(
      _serverInstanceConfiguration.getNamingServiceContext().getProtocol().getValue(),
      _serverInstanceConfiguration.getNamingServiceContext().getNamePrefix().getValue(),
      _serverInstanceConfiguration.getNamingServiceContext().getInitialContextFactory().getValue(),
      _serverInstanceConfiguration.getNamingServiceContext().getProviderURL().getValue()
      );
  }

  public String getAppLogDir()
  {
    String appLogDir = _serverInstanceConfiguration.getAppLogDir().getValue();

    // Strips only one trailing separator, so "logs//" becomes "logs/". An empty value is returned
    // unchanged.
    if (appLogDir.endsWith("/"))
      return appLogDir.substring(0, appLogDir.length()-1);
    else if (appLogDir.endsWith("\\"))
      return appLogDir.substring(0, appLogDir.length()-1);
    else
      return appLogDir;
  }

  /**
   * Returns the value of the TimeEvaluation flag, or true if it is not set.
   */
  public boolean getTimeEvalEnabled()
  {
    // Defaults to true when the element is absent.
    boolean enabled = true;
    if (_instance.getTimeEvaluationEnabled() != null)
      enabled = _instance.getTimeEvaluationEnabled().getValue();
    return enabled;
  }

  /**
   * Returns the number of threads allocated to time evaluation, or 4 if it is not set.
   */
  public int getTimeEvalThreadCount()
  {
    // Defaults to 4 threads when the element is absent.
    int count = 4;
    if (_instance.getTimeEvaluationThreadCount() != null)
      count = _instance.getTimeEvaluationThreadCount().getValue();
    return count;
  }

  /**
   * Returns the states table update frequency, or 0 if it is not set.
   */
  public int getStatesTableUpdateFrequency()
  {
    // Defaults to 0 when the element is absent.
    int frequency = 0;
    if (_instance.getStatesTableUpdateFrequency() != null)
      frequency = _instance.getStatesTableUpdateFrequency().getValue();
    return frequency;
  }

  private String _applicationName;
  private int _instanceId;

  /** The Engine instance that was resolved from _instanceId. */
  protected LifeTimeCoreSchemas._ServerInstanceConfigurationEngineInstancesEngineInstance _instance;
}
