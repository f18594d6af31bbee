package com.brirelio.adc.runutils;

import com.brirelio.adc.runutils.exceptions.CouldNotConnectToLogException;
import com.brirelio.adc.runutils.exceptions.CouldNotReadFromFileException;
import com.brirelio.adc.runutils.exceptions.CouldNotWriteToLogException;
import com.brirelio.adc.runutils.exceptions.IllegalArgsException;
import com.brirelio.adc.runutils.exceptions.IllegalLogLevelException;
import com.brirelio.adc.runutils.exceptions.LifeTimeException;
import com.brirelio.adc.runutils.exceptions.LifeTimeNotStartedException;
import com.brirelio.adc.runutils.exceptions.RunModeException;
import com.brirelio.adc.runutils.exceptions.UtilityException;
import com.brirelio.ltapi.LtApplicationAdmin;
import com.brirelio.ltapi.LtException;
import com.brirelio.ltapi.LtSystemAdmin;

import jargs.gnu.CmdLineParser;

import java.io.File;
import java.rmi.RemoteException;
import java.util.List;

/**
 * This utility allows ADE server configuration to be performed.
 * <p>
 * The constructors allow initializing at different levels. At the lowest level
 * the logging and the BAE connection objects are passed in at construction.
 * <p>
 * The following methods are available:
 * <ul>
 * <li>{@link #getServerInstance}
 * <li>{@link #setPlatform}
 * <li>{@link #getPlatform}
 * <li>{@link #listApplications}
 * <li>{@link #loadApplication}
 * <li>{@link #updateApplication}
 * <li>{@link #upgradeApplication}
 * <li>{@link #unloadApplication}
 * <li>{@link #getApplication}
 * <li>{@link #setDeployment}
 * <li>{@link #getDeployment}
 * <li>{@link #checkConfiguration}
 * </ul>
 */
public class ConfigCmd extends CmdUtility {

  /**
   * Display name of this utility.
   */
  public static final String mADC_RUN_UTILITY_NAME = "Configuration Utility";

  /**
   * Initialize with default <code>Log</code> and <code>mSystemAdmin</code>.
   */
  public ConfigCmd() throws CouldNotConnectToLogException,
      CouldNotWriteToLogException, LifeTimeNotStartedException,
      RunModeException {
    // Passing null for both asks CmdUtility for its default Log and system admin. Construction can
    // still fail, for example with LifeTimeNotStartedException or RunModeException, so main builds
    // a ConfigCmd only after the arguments are checked.
    super(null, null);
  }

  /**
   * Initialize with specified <code>Log</code> and default
   * <code>mSystemAdmin</code>.
   */
  public ConfigCmd(Log log) throws CouldNotConnectToLogException,
      CouldNotWriteToLogException, LifeTimeNotStartedException,
      RunModeException {
    // Only the system admin is left to the CmdUtility default, via null. main uses this form so
    // every function shares the Log it built from the command line switches.
    super(log, null);
  }

  /**
   * Initialize with specified <code>Log</code> and specified
   * <code>mSystemAdmin</code>.
   */
  public ConfigCmd(Log log, LtSystemAdmin systemAdmin)
    throws CouldNotConnectToLogException, CouldNotWriteToLogException,
    LifeTimeNotStartedException, RunModeException {
    // Both collaborators are supplied, so nothing is defaulted. Use this form when the caller
    // already holds an LtSystemAdmin.
    super(log, systemAdmin);
  }

  /**
   * This method returns the usage for the utility.
   *
   * @return encoded <code>String</code> containing the usage of the utility
   */
  public static String usage() {
    // The text is built fresh on every call. help() prepends this same text, and main prints it on
    // argument errors, so a change here shows up in all three places.
    String retString = "";
    retString += "Usage:\n";
    // The switches listed here must match those registered with CmdLineParser in main: -h or -?,
    // -i, -l and -v.
    retString += "  [-h] [-i initFile] [-l] [-v level] "
      + "<function> [parameters...]\n";
    retString += "\n";
    retString += "  where functions and parameters are:\n";
    retString += "    GetServerInstance\n";
    retString += "    SetPlatform <cfgSpec>\n";
    retString += "    GetPlatform\n";
    retString += "    ListApplications\n";
    retString += "    LoadApplication <cfgSpec>\n";
    retString += "    UpdateApplication <cfgSpec>\n";
    retString += "    UpgradeApplication <appName>\n";
    retString += "    UnloadApplication <appName>\n";
    retString += "    GetApplication <appName>\n";
    retString += "    SetDeployment <appName> <cfgSpec>\n";
    retString += "    GetDeployment <appName>\n";
    retString += "    CheckConfiguration <appName>\n";
    retString += "\n";
    return retString;
  }

  /**
   * This method returns the help information on the utility.
   *
   * @return encoded <code>String</code> containing the help information
   */
  public static String help() {
    String retString = "";
    retString += "Arguments:\n";
    retString += "  -h or -?      View this help\n";
    retString += "\n";
    retString += "  -i initFile   Path (including filename) to a file "
      + "containing\n";
    retString += "                properties for initializing the log file. "
      + "The\n";
    retString += "                default path is \"cfg/ade.properties\".\n";
    retString += "\n";
    retString += "  -l            Flag to disable logging to screen. By default\n";
    retString += "                information goes to the screen and a log "
      + "file.\n";
    retString += "\n";
    retString += "  -v level      Verbosity level for the logging:\n";
    // main rejects levels above 4 with IllegalLogLevelException. Keep this list in step with that
    // check.
    retString += "                  0 - no logging\n";
    retString += "                  1 - errors\n";
    retString += "                  2 - warnings + level 1\n";
    retString += "                  3 - info + level 2\n";
    retString += "                  4 - trace + level 3\n";
    // Keep this default in step with the logLevel = 3 assignment in main.
    retString += "                    Default level is 3\n";
    retString += "\n";
    retString += "  function      Function to perform. Function names are not\n";
    retString += "                case sensitive. Explanations of the functions\n";
    retString += "                are as follows:\n";
    retString += "\n";
    retString += "                GetServerInstance\n";
    retString += "                  Gets the configuration instance of the API Server.\n";
    retString += "\n";
    retString += "                SetPlatform\n";
    retString += "                  Sets the platform configuration for this server.\n";
    retString += "\n";
    retString += "                GetPlatform\n";
    retString += "                  Gets the platform configuration of this server.\n";
    retString += "\n";
    retString += "                ListApplications\n";
    retString += "                  Gets a list of all the loaded applications.\n";
    retString += "\n";
    retString += "                LoadApplication\n";
    retString += "                  Adds a new application to the server.\n";
    retString += "\n";
    retString += "                UpdateApplication\n";
    retString += "                  Updates a loaded application on the server.\n";
    retString += "\n";
    retString += "                UpgradeApplication\n";
    retString += "                  Upgrades application data to be compatible " +
        "with the current version of the software.\n";
    retString += "\n";
    retString += "                UnloadApplication\n";
    retString += "                  Removes a loaded application from the server.\n";
    retString += "\n";
    retString += "                GetApplication\n";
    retString += "                  Gets a loaded application from the server.\n";
    retString += "\n";
    retString += "                SetDeployment\n";
    retString += "                  Sets the deployment for a loaded application.\n";
    retString += "\n";
    retString += "                GetDeployment\n";
    retString += "                  Gets the deployment of a loaded application.\n";
    retString += "\n";
    retString += "                CheckConfiguration\n";
    retString += "                  Validates configuration for a loaded application.\n";
    retString += "\n";
    retString += "  appName       Name of the application to be configured. For\n";
    retString += "                use with the UnloadApplication, GetApplication,\n";
    retString += "                SetDeployment, and getDeployment functions.\n";
    retString += "\n";
    retString += "  cfgSpec       Path (including filename) of a file containing a XML\n";
    retString += "                document that defines part of the BAE configuration.\n";
    retString += "                For use with the LoadApplication, UpdateApplication,\n";
    retString += "                SetPlatform, and SetDeployment functions.\n";
    retString += "\n";
    retString += "Return Value:\n";
    retString += "  0  - success\n";
    retString += "  1+ - failure\n";
    retString += "\n";
    retString += "Example:\n";
    retString += "  To set the deployment information for the RetailSample "
      + "application:\n";
    retString += "    SetDeployment RetailSample "
      + "\"c:\\sas_im_bae\\cfg\\Deployment.xml\"\n";
    retString += "\n";

    // Usage goes first so the help screen opens with the same synopsis that argument errors print.
    retString = usage() + retString;

    return retString;
  }

  /**
   * This method gets the server instance configuration for the API server.
   *
   * @return  the server instance configuration for the API server
   * @throws  CouldNotWriteToLogException
   *            when logging to the log file fails
   * @throws  LifeTimeException
   *            when the command fails on server side
   */
  public String getServerInstance()
    throws CouldNotWriteToLogException, LifeTimeException {

    // Must assign locally to mandate initialization.
    String configString = null;

    // Attempt to get the server instance configuration.
    try {
      mLog.trace("Getting the server instance configuration");
      // A RemoteException is rewrapped as LifeTimeException carrying only e.toString(). Callers
      // see one exception type, but the original stack trace is not kept.
      configString = mSystemAdmin.getServerInstanceConfiguration();
    } catch (RemoteException e) {
      throw new LifeTimeException(e.toString());
    }

    // Set the result.
    mLog.info("Successfully retrieved server instance configuration");

    // The success message above is logged only when the server call returned without an exception.
    return configString;
  }

  /**
   * This method sets the platform configuration for this server using a file
   * containing XML.
   *
   * @param cfgFile  file containing XML definition of the platform configuration
   * @throws CouldNotReadFromFileException
   *        when an error occurs reading from a file
   * @throws CouldNotWriteToLogException
   *        when logging to the log file fails
   * @throws LifeTimeException
   *        when the command fails on server side
   */
  public void setPlatform(File cfgFile)
    throws CouldNotReadFromFileException, CouldNotWriteToLogException,
    LifeTimeException {
    // The whole file is read into one String first. A read failure throws
    // CouldNotReadFromFileException before the server is contacted.
    String platformCfg = XmlReader.readStringFromFile(cfgFile);
    setPlatform(platformCfg);
  }

  /**
   * This method sets the platform configuration for this server using a String
   * containing XML.
   *
   * @param platformCfg encoded <code>String</code> containing the XML definition of
   *            the platform configuration
   * @throws  CouldNotWriteToLogException
   *            when logging to the log file fails
   * @throws  LifeTimeException
   *            when the command fails on server side
   */
  public void setPlatform(String platformCfg)
    throws CouldNotWriteToLogException, LifeTimeException {

    // Attempt to set the platform configuration.
    try {
      // The full XML text goes into the trace message, so at verbosity 4 whole configurations are
      // written to the log.
      mLog.trace("Setting the platform configuration from \"" + platformCfg
          + "\"");
      // The success info below is logged only if this call returns normally. Any exception skips
      // it.
      mSystemAdmin.setPlatformConfiguration(platformCfg);
    } catch (LtException e) {
      // A server-side rejection (LtException) and a transport failure (RemoteException) both
      // become LifeTimeException. Callers can tell them apart only by the message text.
      throw new LifeTimeException(e.toString());
    } catch (RemoteException e) {
      throw new LifeTimeException(e.toString());
    }

    // Set the result.
    mLog.info("Successfully set platform configuration");
  }

  /**
   * This method gets the platform configuration for this server.
   *
   * @return  encoded <code>String</code> containing the XML definition of
   *            the platform configuration for this server
   * @throws  CouldNotWriteToLogException
   *            when logging to the log file fails
   * @throws  LifeTimeException
   *            when the command fails on server side
   */
  public String getPlatform()
    throws CouldNotWriteToLogException, LifeTimeException {

    // Must assign locally to mandate initialization.
    String configString = null;

    // Attempt to get the platform configuration.
    try {
      mLog.trace("Getting the platform configuration");
      configString = mSystemAdmin.getPlatformConfiguration();
    } catch (RemoteException e) {
      throw new LifeTimeException(e.toString());
    }

    // Set the result.
    mLog.info("Successfully retrieved platform configuration");

    return configString;
  }

  /**
   * This method loads an application onto the server.
   *
   * @param cfgFile  file containing XML definition of the application configuration
   * @throws CouldNotReadFromFileException
   *        when an error occurs reading from a file
   * @throws CouldNotWriteToLogException
   *        when logging to the log file fails
   * @throws LifeTimeException
   *        when the command fails on server side
   */
  public void loadApplication(File cfgFile)
    throws CouldNotReadFromFileException, CouldNotWriteToLogException,
    LifeTimeException {
    // Same pattern as setPlatform(File): the file is read fully, then passed to the String
    // overload. No server call happens if the read fails.
    String applicationCfg = XmlReader.readStringFromFile(cfgFile);
    loadApplication(applicationCfg);
  }

  /**
   * This method loads an application onto the server.
   *
   * @param applicationCfg encoded <code>String</code> containing the XML definition of
   *            the application configuration
   * @throws  CouldNotWriteToLogException
   *            when logging to the log file fails
   * @throws  LifeTimeException
   *            when the command fails on server side
   */
  public void loadApplication(String applicationCfg)
    throws CouldNotWriteToLogException, LifeTimeException {

    // Attempt to load the application.
    try {
      // The whole application XML is logged at trace level, not just a file name.
      mLog.trace("Loading a new application from \"" + applicationCfg + "\"");
      mSystemAdmin.loadApplication(applicationCfg);
    } catch (LtException e) {
      throw new LifeTimeException(e.toString());
    } catch (RemoteException e) {
      throw new LifeTimeException(e.toString());
    }

    // Set the result.
    mLog.info("Successfully loaded the application");
  }

  /**
   * This method updates an application configuration on the server.
   *
   * @param cfgFile  file containing XML definition of the application configuration
   * @throws CouldNotReadFromFileException
   *        when an error occurs reading from a file
   * @throws CouldNotWriteToLogException
   *        when logging to the log file fails
   * @throws LifeTimeException
   *        when the command fails on server side
   */
  public void updateApplication(File cfgFile)
    throws CouldNotReadFromFileException, CouldNotWriteToLogException,
    LifeTimeException {
    // Read first, then delegate, so an unreadable file never reaches updateApplication on the
    // server.
    String applicationCfg = XmlReader.readStringFromFile(cfgFile);
    updateApplication(applicationCfg);
  }

  /**
   * This method updates an application configuration on the server.
   *
   * @param applicationCfg encoded <code>String</code> containing the XML definition of
   *            the application configuration
   * @throws  CouldNotWriteToLogException
   *            when logging to the log file fails
   * @throws  LifeTimeException
   *            when the command fails on server side
   */
  public void updateApplication(String applicationCfg)
    throws CouldNotWriteToLogException, LifeTimeException {

    // Attempt to update the application.
    try {
      mLog.trace("Updating the application from \"" + applicationCfg + "\"");
      mSystemAdmin.updateApplication(applicationCfg);
    } catch (LtException e) {
      throw new LifeTimeException(e.toString());
    } catch (RemoteException e) {
      throw new LifeTimeException(e.toString());
    }

    // Set the result.
    mLog.info("Successfully updated the application configuration");
  }

  /**
   * This method upgrades an application on the server.
   *
   * @param application encoded <code>String</code> containing the name of the
   *            the application to be upgraded
   * @throws  CouldNotWriteToLogException
   *            when logging to the log file fails
   * @throws  LifeTimeException
   *            when the command fails on server side
   */
  public void upgradeApplication(String application)
    throws CouldNotWriteToLogException, LifeTimeException {

    // Attempt to upgrade the application.
    try {
      mLog.trace("Upgrading application \"" + application + "\"");
      // This takes an application name, not XML, which is why there is no File overload.
      mSystemAdmin.upgradeApplication(application);
    } catch (LtException e) {
      throw new LifeTimeException(e.toString());
    } catch (RemoteException e) {
      throw new LifeTimeException(e.toString());
    }

    // Set the result.
    mLog.info("Successfully upgraded the application configuration");
  }

  /**
   * This method unloads an application from the server.
   *
   * @param application encoded <code>String</code> containing the name of the
   *            the application to be removed from the server configuration
   * @throws  CouldNotWriteToLogException
   *            when logging to the log file fails
   * @throws  LifeTimeException
   *            when the command fails on server side
   */
  public void unloadApplication(String application)
    throws CouldNotWriteToLogException, LifeTimeException {

    // Attempt to unload the application.
    try {
      mLog.trace("Unloading the \"" + application + "\" application");
      mSystemAdmin.unloadApplication(application);
    } catch (LtException e) {
      throw new LifeTimeException(e.toString());
    } catch (RemoteException e) {
      throw new LifeTimeException(e.toString());
    }

    // Set the result.
    mLog.info("Successfully unloaded the application");
  }

  /**
   * This method returns a application's configuration string.
   *
   * @param application encoded <code>String</code> containing the name of the
   *            the application to be retrieved from the server configuration
   * @return encoded <code>String</code> containing the XML configuration of
   *         the given application
   * @throws  CouldNotWriteToLogException
   *            when logging to the log file fails
   * @throws  LifeTimeException
   *            when the command fails on server side
   */
  public String getApplication(String application)
    throws CouldNotWriteToLogException, LifeTimeException {

    // Must assign locally to mandate initialization.
    String configString = null;

    // Attempt to get the application.
    try {
      mLog.trace("Getting the \"" + application + "\" application");
      LtApplicationAdmin applicationAdmin;
      // A fresh LtApplicationAdmin is looked up on every call and nothing is cached. Each
      // per-application method therefore does one lookup, then the operation.
      applicationAdmin = mSystemAdmin.getApplicationAdmin(application);
      // The lookup and this call share one try block, so a failure in either surfaces as the same
      // LifeTimeException.
      configString = applicationAdmin.getApplication();
    } catch (LtException e) {
      throw new LifeTimeException(e.toString());
    } catch (RemoteException e) {
      throw new LifeTimeException(e.toString());
    }

    // set the result
    mLog.info("Successfully retrieved the application");

    return configString;
  }

  /**
   * This method loads a deployment configuration onto the server for a given
   * application.
   *
   * @param application encoded <code>String</code> containing the name of the
   *            the application that the deployment configuration applies to
   * @param cfgFile  file containing XML definition of the deployment configuration
   * @throws CouldNotReadFromFileException
   *        when an error occurs reading from a file
   * @throws CouldNotWriteToLogException
   *        when logging to the log file fails
   * @throws LifeTimeException
   *        when the command fails on server side
   */
  public void setDeployment(String application, File cfgFile)
    throws CouldNotReadFromFileException, CouldNotWriteToLogException,
    LifeTimeException {
    // The deployment file is read before the application is looked up. A read failure is reported
    // even if the application name is wrong.
    String deploymentCfg = XmlReader.readStringFromFile(cfgFile);
    setDeployment(application, deploymentCfg);
  }

  /**
   * This method loads a deployment configuration onto the server for a given
   * application.
   *
   * @param application encoded <code>String</code> containing the name of the
   *            the application that the deployment configuration applies to
   * @param deploymentCfg encoded <code>String</code> containing the XML definition of
   *            the deployment configuration
   * @throws  CouldNotWriteToLogException
   *            when logging to the log file fails
   * @throws  LifeTimeException
   *            when the command fails on server side
   */
  public void setDeployment(String application, String deploymentCfg)
    throws CouldNotWriteToLogException, LifeTimeException {

    // Attempt to set the deployment.
    try {
      mLog.trace("Setting the \"" + application
          + "\" application deployment from \"" + deploymentCfg + "\"");
      LtApplicationAdmin applicationAdmin;
      applicationAdmin = mSystemAdmin.getApplicationAdmin(application);
      // If the lookup fails, setDeployment is never reached. Both failures end in
      // LifeTimeException.
      applicationAdmin.setDeployment(deploymentCfg);
    } catch (LtException e) {
      throw new LifeTimeException(e.toString());
    } catch (RemoteException e) {
      throw new LifeTimeException(e.toString());
    }

    // Set the result.
    mLog.info("Successfully set the deployment configuration");
  }

  /**
   * This method returns a deployment's configuration string for a given
   * application.
   *
   * @param application encoded <code>String</code> containing the name of the
   *            the application that the deployment configuration is from
   * @return encoded <code>String</code> containing the XML configuration of
   *         the given deployment
   * @throws  CouldNotWriteToLogException
   *            when logging to the log file fails
   * @throws  LifeTimeException
   *            when the command fails on server side
   */
  public String getDeployment(String application)
    throws CouldNotWriteToLogException, LifeTimeException {

    // Must assign locally to mandate initialization.
    String configString = null;

    // Attempt to get the deployment.
    try {
      mLog.trace("Getting the \"" + application + "\" application deployment");
      LtApplicationAdmin applicationAdmin;
      applicationAdmin = mSystemAdmin.getApplicationAdmin(application);
      configString = applicationAdmin.getDeployment();
    } catch (LtException e) {
      throw new LifeTimeException(e.toString());
    } catch (RemoteException e) {
      throw new LifeTimeException(e.toString());
    }

    // set the result
    mLog.info("Successfully retrieved the deployment configuration");

    return configString;
  }

  /**
   * This method validates the configuration for the given application.
   *
   * @param application encoded <code>String</code> containing the name of the
   *            the application that the deployment configuration applies to
   * @throws  CouldNotWriteToLogException
   *            when logging to the log file fails
   * @throws  LifeTimeException
   *            when the command fails on server side
   */
  public void checkConfiguration(String application)
    throws CouldNotWriteToLogException, LifeTimeException {

    // Attempt to check the configuration.
    try {
      mLog.trace("Checking configuration for \"" + application
          + "\" application");
      LtApplicationAdmin applicationAdmin;
      applicationAdmin = mSystemAdmin.getApplicationAdmin(application);
      // Nothing is returned, so the outcome is reported only by whether an exception is thrown.
      applicationAdmin.checkConfiguration();
    } catch (LtException e) {
      throw new LifeTimeException(e.toString());
    } catch (RemoteException e) {
      throw new LifeTimeException(e.toString());
    }

    // Set the result.
    mLog.info("Successfully validated the configuration");
  }

  /**
   * The <code>main</code> method to create and execute the utility. Arguments
   * are as described by {@link #usage}.
   *
   * @param args  command line arguments
   */
  public static void main(String[] args) {
    // log stays null until the first try builds it. The second try relies on every path through
    // the first either assigning it or calling System.exit.
    Log log = null;
    String requiredArguments[] = null;
    String functionArg = null;
    int logLevel;
    boolean logScreen;

    try {

      // Parse command line switches.
      CmdLineParser parser = new CmdLineParser();
      // -? and -h are both registered so either switch selects help.
      CmdLineParser.Option helpOption1 = parser.addBooleanOption('?', "help");
      CmdLineParser.Option helpOption2 = parser.addBooleanOption('h', "help");
      CmdLineParser.Option initFileOption = parser.addStringOption('i',
          "initFile");
      CmdLineParser.Option logScreenOption = parser.addBooleanOption('l',
          "logScreen");
      CmdLineParser.Option logLevelOption = parser.addIntegerOption('v',
          "verbosity");
      // Non-option arguments are kept in order in requiredArguments: the function name first, then
      // its parameters.
      parser.parse(args);
      requiredArguments = parser.getRemainingArgs();

      // Print the help or usage.
      if (parser.getOptionValue(helpOption1) != null
          || parser.getOptionValue(helpOption2) != null) {
        System.out.println(help());
        // Exit right after printing help, so no log is created and no function runs.
        System.exit(0);
      }

      // Parse the log level.
      logLevel = 3;
      Object logLevelValue = parser.getOptionValue(logLevelOption);
      if (logLevelValue != null) {
        // The Integer option value is unboxed here. Values above 4 throw IllegalLogLevelException,
        // and the handler below turns its error number into the exit code.
        logLevel = (Integer) logLevelValue;
        if (logLevel > 4) {
          throw new IllegalLogLevelException(logLevel);
        }
      }

      // Parse the log to screen flag.
      logScreen = true;
      // -l disables output: its presence turns screen logging off, and its absence leaves the
      // default of true.
      if (parser.getOptionValue(logScreenOption) != null) {
        logScreen = false;
      }

      // Initialize the log.
      String initFile = (String) parser.getOptionValue(initFileOption);
      if (initFile != null) {
        // The init file path is passed to Log as given.
        log = new Log(initFile, logLevel, logScreen);
      } else {
        // With no -i switch, Log receives null for the init file.
        log = new Log(null, logLevel, logScreen);
      }

      // Handle command line exceptions.
    } catch (CmdLineParser.OptionException e) {
      // Malformed switches exit with code 1. Utility errors exit with their own error number.
      System.out.println(ConfigCmd.usage() + e);
      System.exit(1);
    } catch (UtilityException e) {
      System.out.println(ConfigCmd.usage() + e);
      System.exit(e.getErrorNumber());
    }

    // Do the work.
    try {
      // Both handlers above end in System.exit, so log and requiredArguments are set once this
      // point is reached.
      log.info("Starting " + ConfigCmd.mADC_RUN_UTILITY_NAME);

      // Check for function name.
      if (requiredArguments.length < 1) {
        // An empty remainder, for example when only switches were given, is reported as an
        // argument error.
        throw new IllegalArgsException(
            "Required \"function\" argument not present\n");
      }

      // Handle the functions.
      functionArg = requiredArguments[0];
      // Function names match case-insensitively; for example, getplatform and GETPLATFORM both
      // select GetPlatform.
      if (functionArg.equalsIgnoreCase("GetServerInstance")) {
        // Together with the length < 1 check above, this allows exactly one argument: the function
        // name alone.
        if (requiredArguments.length > 1) {
          throw new IllegalArgsException(
              "Invalid number of arguments for \"" + functionArg
                  + "\" function.");
        }
        // No ConfigCmd is constructed until the argument count is known to be right, so a wrong
        // count is reported before a system admin is set up.
        ConfigCmd ltConfig = new ConfigCmd(log);
        System.out.println(ltConfig.getServerInstance());
      } else if (functionArg.equalsIgnoreCase("SetPlatform")) {
        // Exactly two arguments are allowed: the function name and the cfgSpec path.
        if (requiredArguments.length != 2) {
          throw new IllegalArgsException(
              "Invalid number of arguments for \"" + functionArg
                  + "\" function.");
        }
        ConfigCmd ltConfig = new ConfigCmd(log);
        // The path is used as given. A relative path resolves against the process working
        // directory.
        ltConfig.setPlatform(new File(requiredArguments[1]));
      } else if (functionArg.equalsIgnoreCase("GetPlatform")) {
        if (requiredArguments.length > 1) {
          throw new IllegalArgsException(
              "Invalid number of arguments for \"" + functionArg
                  + "\" function.");
        }
        ConfigCmd ltConfig = new ConfigCmd(log);
        System.out.println(ltConfig.getPlatform());
      } else if (functionArg.equalsIgnoreCase("ListApplications")) {
        if (requiredArguments.length > 1) {
          throw new IllegalArgsException(
              "Invalid number of arguments for \"" + functionArg
                  + "\" function.");
        }
        ConfigCmd ltConfig = new ConfigCmd(log);
        // Each element is printed on its own line, using its toString.
        List applicationList = ltConfig.listApplications();
        for (int count = 0; count < applicationList.size(); count ++) {
          System.out.println(applicationList.get(count));
        }
      } else if (functionArg.equalsIgnoreCase("LoadApplication")) {
        if (requiredArguments.length != 2) {
          throw new IllegalArgsException(
              "Invalid number of arguments for \"" + functionArg
                  + "\" function.");
        }
        ConfigCmd ltConfig = new ConfigCmd(log);
        ltConfig.loadApplication(new File(requiredArguments[1]));
      } else if (functionArg.equalsIgnoreCase("UpdateApplication")) {
        if (requiredArguments.length != 2) {
          throw new IllegalArgsException(
              "Invalid number of arguments for \"" + functionArg
                  + "\" function.");
        }
        ConfigCmd ltConfig = new ConfigCmd(log);
        ltConfig.updateApplication(new File(requiredArguments[1]));
      } else if (functionArg.equalsIgnoreCase("UpgradeApplication")) {
        // UpgradeApplication takes an appName, not a cfgSpec, even though it has the same argument
        // count as LoadApplication.
        if (requiredArguments.length != 2) {
          throw new IllegalArgsException(
              "Invalid number of arguments for \"" + functionArg
                  + "\" function.");
        }
        ConfigCmd ltConfig = new ConfigCmd(log);
        ltConfig.upgradeApplication(requiredArguments[1]);
      } else if (functionArg.equalsIgnoreCase("UnloadApplication")) {
        if (requiredArguments.length != 2) {
          throw new IllegalArgsException(
              "Invalid number of arguments for \"" + functionArg
                  + "\" function.");
        }
        ConfigCmd ltConfig = new ConfigCmd(log);
        ltConfig.unloadApplication(requiredArguments[1]);
      } else if (functionArg.equalsIgnoreCase("GetApplication")) {
        if (requiredArguments.length != 2) {
          throw new IllegalArgsException(
              "Invalid number of arguments for \"" + functionArg
                  + "\" function.");
        }
        ConfigCmd ltConfig = new ConfigCmd(log);
        System.out.println(ltConfig.getApplication(requiredArguments[1]));
      } else if (functionArg.equalsIgnoreCase("SetDeployment")) {
        // Exactly three arguments are allowed, in this order: function, appName and cfgSpec path.
        if (requiredArguments.length != 3) {
          throw new IllegalArgsException(
              "Invalid number of arguments for \"" + functionArg
                  + "\" function.");
        }
        ConfigCmd ltConfig = new ConfigCmd(log);
        // The appName comes before the file, matching the setDeployment(String, File) parameter
        // order.
        ltConfig.setDeployment(requiredArguments[1],
            new File(requiredArguments[2]));
      } else if (functionArg.equalsIgnoreCase("GetDeployment")) {
        if (requiredArguments.length != 2) {
          throw new IllegalArgsException(
              "Invalid number of arguments for \"" + functionArg
                  + "\" function.");
        }
        ConfigCmd ltConfig = new ConfigCmd(log);
          System.out.println(ltConfig.getDeployment(requiredArguments[1]));
      } else if (functionArg.equalsIgnoreCase("CheckConfiguration")) {
        if (requiredArguments.length != 2) {
          throw new IllegalArgsException(
              "Invalid number of arguments for \"" + functionArg
                  + "\" function.");
        }
        ConfigCmd ltConfig = new ConfigCmd(log);
          ltConfig.checkConfiguration(requiredArguments[1]);
      } else {
        // Unknown names take the same IllegalArgsException path, so the usage is printed and the
        // error number becomes the exit code.
        throw new IllegalArgsException(
            "Function \"" + functionArg + "\" does not exist");
      }

      // Handle argument and utility exceptions.
    } catch (IllegalArgsException e) {
      // This handler comes before the UtilityException one, so argument errors get the usage text.
      // Other utility failures are only logged.
      System.out.println(ConfigCmd.usage());
      // A failure while logging is printed to stdout and swallowed, so the process still exits
      // with the original error number.
      try { log.error(e); } catch (Exception err) { System.out.println(err); }
      System.exit(e.getErrorNumber());
    } catch (UtilityException e) {
      try { log.error(e); } catch (Exception err) { System.out.println(err); }
      System.exit(e.getErrorNumber());
    }
  }
}
