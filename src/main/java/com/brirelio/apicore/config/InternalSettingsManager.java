/*
 * Reads a fixed resource bundle of internal settings once, at class load, and serves them through
 * static getters: plain keys come back as raw strings, flag keys are parsed as booleans that fall
 * back to false when the key is missing, and precision keys are parsed as longs. Template getters
 * pack their parameters into an argument array, in the order the template's {0}, {1}… placeholders
 * expect, and hand it to getPopulatedStringFromInternalSettings. That method formats each template
 * line with MessageFormat and joins the results. The two engine command-line builders quote the
 * URL, path and credential values before formatting.
 */
package com.brirelio.apicore.config;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class InternalSettingsManager {

  /**
   * Fills the API log template with the path as {0}, the stdout flag as {1} and the trace flag as
   * {2}; MessageFormat renders the booleans as "true" or "false". A path such as C:\logs\api is
   * placed as C:\\logs\\api.
   */
  public static String getAPILog4JConfiguration(
    String baseFileName,
    boolean stdoutOn,
    boolean traceOn) {
    // backslashes in the path are doubled before the template is filled in
    Object[] args = new Object[] {
      slashEncode(baseFileName),
      Boolean.valueOf(stdoutOn),
      Boolean.valueOf(traceOn)};
    return getPopulatedStringFromInternalSettings(
      API_LOG4J_CONFIGURATION_TEMPLATE_KEY,
      args);
  }
  // end method

  public static String getEngineLog4JConfiguration(
    String baseFileName,
    boolean stdoutOn,
    boolean traceOn) {
    // backslashes in the path are doubled before the template is filled in
    Object[] args = new Object[] {
      slashEncode(baseFileName),
      Boolean.valueOf(stdoutOn),
      Boolean.valueOf(traceOn)};
    // Same arguments and path encoding as the API variant; only the template key differs.
    return getPopulatedStringFromInternalSettings(
      ENGINE_LOG4J_CONFIGURATION_TEMPLATE_KEY,
      args);
  }
  // end method

  public static String getAPIRMIServerConfiguration(
    String protocolName,
    String namePrefix,
    String initialContextFactoryClassName,
    String providerURL) {
    // The four strings map to {0} through {3}; reordering them changes which value lands in which
    // template slot.
    Object[] arguments = new Object[] {
      protocolName,
      namePrefix,
      initialContextFactoryClassName,
      providerURL};
    return getPopulatedStringFromInternalSettings(
      API_RMI_SERVER_CONFIGURATION_TEMPLATE_KEY,
      arguments);
  }
  // end method

  public static String getEngineRMIServerConfiguration(
    String protocolName,
    String namePrefix,
    String initialContextFactoryClassName,
    String providerURL) {
    Object[] arguments = new Object[] {
      protocolName,
      namePrefix,
      initialContextFactoryClassName,
      providerURL};
    return getPopulatedStringFromInternalSettings(
      ENGINE_RMI_SERVER_CONFIGURATION_TEMPLATE_KEY,
      arguments);
  }
  // end method

  public static String getEngineCommandLine(
    String serverInstanceConfigUrlString,
    int serverInstanceId,
    String applicationName,
    String userName,
    String password,
    String sysConfigFilePath) {
    // A value that already contains a single or double quote is left as it is. Otherwise it is
    // wrapped in double quotes, so file:/c:/a b.xml becomes "file:/c:/a b.xml". A null argument
    // here, or in the equals checks below, throws NullPointerException.
    if ((serverInstanceConfigUrlString.indexOf('"') < 0)
      && (serverInstanceConfigUrlString.indexOf('\'') < 0)) {
      // URL does not contain any quotes, enclose in double quotes for good
      // measure
      serverInstanceConfigUrlString =
        '"' + serverInstanceConfigUrlString + '"';
    }
    // end if
    if (userName.equals("")) {
      // An empty user name becomes the two characters "" so its slot in the formatted command is
      // not left blank.
      userName = "\"\"";
    } // end if
    if (password.equals("")) {
      password = "\"\"";
    } // end if
    if ((sysConfigFilePath.indexOf('"') < 0)
      && (sysConfigFilePath.indexOf('\'') < 0)) {
      // path does not contain any quotes, enclose in double quotes for good
      // measure
      sysConfigFilePath = '"' + sysConfigFilePath + '"';
    }
    // end if
    Object[] arguments = new Object[] {
      serverInstanceConfigUrlString,
      new Integer(serverInstanceId),
      applicationName,
      userName,
      password,
      sysConfigFilePath};
    // The Integer id is rendered with the default locale's number format unless the template gives
    // its own format, so 1234 can appear as 1,234.
    return getPopulatedStringFromInternalSettings(
      ENGINE_COMMAND_LINE_TEMPLATE_KEY,
      arguments);
  }
  // end method

  public static String getUpdateEngineCommandLine(
    String serverInstanceConfigUrlString,
    int serverInstanceId,
    String applicationName,
    String oldApplicationUrlString,
    String userName,
    String password,
    String sysConfigFilePath) {
    // Quoting rules match getEngineCommandLine; the old application URL gets the same treatment
    // and becomes {3}, which shifts the credentials and path to {4} through {6}.
    if ((serverInstanceConfigUrlString.indexOf('"') < 0)
      && (serverInstanceConfigUrlString.indexOf('\'') < 0)) {
      // URL does not contain any quotes, enclose in double quotes for good
      // measure
      serverInstanceConfigUrlString =
        '"' + serverInstanceConfigUrlString + '"';
    }
    // end if
    if ((oldApplicationUrlString.indexOf('"') < 0)
      && (oldApplicationUrlString.indexOf('\'') < 0)) {
      // URL does not contain any quotes, enclose in double quotes for good
      // measure
      oldApplicationUrlString = '"' + oldApplicationUrlString + '"';
    }
    // end if
    if (userName.equals("")) {
      userName = "\"\"";
    } // end if
    if (password.equals("")) {
      password = "\"\"";
    } // end if
    if ((sysConfigFilePath.indexOf('"') < 0)
      && (sysConfigFilePath.indexOf('\'') < 0)) {
      // path does not contain any quotes, enclose in double quotes for good
      // measure
      sysConfigFilePath = '"' + sysConfigFilePath + '"';
    }
    // end if
    Object[] arguments = new Object[] {
      serverInstanceConfigUrlString,
      new Integer(serverInstanceId),
      applicationName,
      oldApplicationUrlString,
      userName,
      password,
      sysConfigFilePath};
    return getPopulatedStringFromInternalSettings(
      UPDATE_ENGINE_COMMAND_LINE_TEMPLATE_KEY,
      arguments);
  }
  // end method

  public static String getDefaultJDBCDriverName() {
    // There is no fallback here: a missing key throws MissingResourceException to the caller, as
    // in the other plain string getters.
    return _internalSettings.getString(DEFAULT_JDBC_DRIVER_NAME_KEY);
  }
  // end method

  public static String getJDBCConnectionString() {
    return _internalSettings.getString(JDBC_CONNECTION_STRING_KEY);
  }
  // end method

  public static String getODBCConnectionString() {
    return _internalSettings.getString(ODBC_CONNECTION_STRING_KEY);
  }
  // end method

  public static String getDefaultDatabaseType() {
    return _internalSettings.getString(DEFAULT_DATABASE_TYPE_KEY);
  }
  // end method

  public static String getDefaultSchemaName() {
    return _internalSettings.getString(DEFAULT_SCHEMA_NAME_KEY);
  }

  /**
   * Boolean.valueOf is true only for the text "true" in any letter case. Any other value, and a
   * missing key, yields false.
   */
  public static boolean getValidateUsingADC() {
    try {
      return Boolean.valueOf(_internalSettings.getString(VALIDATE_USING_ADC)).booleanValue();
    }
    catch (MissingResourceException mRE) {
      return false;
    }
    // end try
  } // end method

  public static boolean getValidateUsingEVS() {
    try {
      return Boolean.valueOf(_internalSettings.getString(VALIDATE_USING_EVS)).booleanValue();
    }
    catch (MissingResourceException mRE) {
      return false;
    }
    // end try
  } // end method

  public static boolean getBehaviorPathInRecord() {
    try {
      return Boolean.valueOf(_internalSettings.getString(BEHAVIOR_PATH_IN_RECORD)).booleanValue();
    }
    catch (MissingResourceException mRE) {
      return false;
    }
    // end try
  }
  // end method


  public static boolean getEnableThreadStatistics() {
    try {
      return Boolean.valueOf(_internalSettings.getString(ENABLE_THREAD_STATISTICS)).booleanValue();
    }
    catch (MissingResourceException mRE) {
      return false;
    }
    // end try
  }
  // end method

  public static String getTimeEvalPrecision() {
    // Returned unparsed; ServerConfigurationManager supplies its own fallback when this lookup
    // throws.
    return _internalSettings.getString(TIME_EVAL_PRECISION_KEY);
  }
  // end method

  public static String getServerSchemaXML(String schemaName) {
    // The schema name is the template's only argument, {0}.
    Object[] args = new Object[] { schemaName };
    return getPopulatedStringFromInternalSettings(
      SERVER_SCHEMA_TEMPLATE_KEY,
      args);
  }
  // end method

  public static String getApplicationSchemaXML(
    String schemaName,
    String applicationName,
    boolean useInRowBehaviorPath,
    int sizeOfInRowBehaviorPath,
    String primaryKeyVariableName) {
    // The Boolean at {2} renders as true or false, and the Integer at {3} uses the locale number
    // format.
    Object[] args = new Object[] {
      schemaName,
      applicationName,
      new Boolean(useInRowBehaviorPath),
      new Integer(sizeOfInRowBehaviorPath),
      primaryKeyVariableName};
    return getPopulatedStringFromInternalSettings(
      APPLICATION_SCHEMA_TEMPLATE_KEY,
      args);
  }
  // end method

  private static String getBOFieldSeparator() {
    // Looked up on every call, so both BO schema templates always get the separator currently in
    // the bundle.
    return _internalSettings.getString(BO_FIELD_SEPARATOR);
  }
  // end method

  public static String getExportedBehaviorPathBOSchemaXML(
    String boName,
    int numberOfRampAttributes) {

    // The name goes to {0}, the separator to {1} and the attribute count to {2}.
    Object[] args = new Object[] {
      boName,
      getBOFieldSeparator(),
      new Integer(numberOfRampAttributes)};
    return getPopulatedStringFromInternalSettings(
      EXPORTED_BEHAVIOR_PATH_BO_SCHEMA_TEMPLATE_KEY,
      args);
  }
  // end method

  public static String getExportedTrendBOSchemaXML(String boName) {
    Object[] args = new Object[] { boName, getBOFieldSeparator()};
    return getPopulatedStringFromInternalSettings(
      EXPORTED_TREND_BO_SCHEMA_TEMPLATE_KEY,
      args);
  }
  // end method

  public static long getTimePrecisionInMilliseconds() {
    // Throws NumberFormatException when the value is not a whole number, and
    // MissingResourceException when the key is absent.
    return Long.parseLong(_internalSettings.getString(TIME_PRECISION_IN_MILLISECONDS_KEY));
  }
  // end method

  public static long getDatabaseTimeResolutionInMilliseconds() {
    return Long.parseLong(_internalSettings.getString(DATABASE_TIME_RESOLUTION_IN_MILLISECONDS_KEY));
  }
  // end method

  private static String getPopulatedStringFromInternalSettings(
    String internalSettingsKey,
    Object[] arguments) {
    // Empty tokens are skipped, so blank template lines vanish. Each line is formatted with the
    // same arguments and appended with no separator, so the template "a={0}\nb={1}" with ("x",
    // true) gives "a=xb=true". Any line break wanted in the output must therefore come from the
    // formatted text itself.
    StringBuffer mutableString = new StringBuffer();
    StringTokenizer templateTokens =
      new StringTokenizer(
        _internalSettings.getString(internalSettingsKey),
        "\n");
    while (templateTokens.hasMoreTokens()) {
      // Each line is compiled as its own pattern, so MessageFormat quoting (a single quote opens
      // literal text, '' gives one quote) must be balanced within a line. An unbalanced brace
      // makes the constructor throw IllegalArgumentException.
      MessageFormat resourceTranslation =
        new MessageFormat(templateTokens.nextToken());
      mutableString.append(resourceTranslation.format(arguments));
    }
    // end while
    return mutableString.toString();
  }
  // end method

  private static String slashEncode(String unencoded) {
    // Twice the length is the size needed when every character is a backslash, so the buffer never
    // has to grow.
    StringBuffer encoded = new StringBuffer(unencoded.length() * 2);
    for (int i = 0; i < unencoded.length(); i++) {
      if (unencoded.charAt(i) == '\\') {
        // have to double backslashes
        encoded.append("\\\\");
      } else {
        // pass through all other characters
        encoded.append(unencoded.charAt(i));
      } // end if
    } // end for
    return encoded.toString();
  }
  // end method

  private static final String INTERNAL_SETTINGS_PROPERTIES_NAME =
  "com.brirelio.apicore.config.LifeTimeInternalSettings";

  /**
   * Loaded for the default locale during class initialization; a missing bundle makes the class
   * fail to initialize, and every getter becomes unusable.
   */
  private static ResourceBundle _internalSettings =
    ResourceBundle.getBundle(INTERNAL_SETTINGS_PROPERTIES_NAME);

  // key names for resource lookup
  private static final String API_LOG4J_CONFIGURATION_TEMPLATE_KEY =
    "APILog4JConfigurationTemplate";
  private static final String ENGINE_LOG4J_CONFIGURATION_TEMPLATE_KEY =
    "EngineLog4JConfigurationTemplate";
  private static final String API_RMI_SERVER_CONFIGURATION_TEMPLATE_KEY =
    "APIRMIServerConfigurationTemplate";
  private static final String ENGINE_RMI_SERVER_CONFIGURATION_TEMPLATE_KEY =
    "EngineRMIServerConfigurationTemplate";
  private static final String ENGINE_COMMAND_LINE_TEMPLATE_KEY =
    "EngineCommandLineTemplate";
  private static final String UPDATE_ENGINE_COMMAND_LINE_TEMPLATE_KEY =
    "UpdateEngineCommandLineTemplate";
  private static final String TIME_EVAL_PRECISION_KEY =
    "TimeEvalPrecisionKey";
  private static final String DEFAULT_DATABASE_TYPE_KEY =
    "DefaultDatabaseType";
  private static final String DEFAULT_SCHEMA_NAME_KEY = "DefaultSchemaName";
  private static final String DEFAULT_JDBC_DRIVER_NAME_KEY =
    "DefaultJDBCDriverName";
  private static final String ODBC_CONNECTION_STRING_KEY =
    "ODBCConnectionString";
  private static final String JDBC_CONNECTION_STRING_KEY =
    "JDBCConnectionString";
  private static final String VALIDATE_USING_ADC =
    "ValidateUsingADC";
  private static final String VALIDATE_USING_EVS =
    "ValidateUsingEVS";
  private static final String BEHAVIOR_PATH_IN_RECORD =
    "BehaviorPathInRecord";
  private static final String ENABLE_THREAD_STATISTICS =
    "EnableThreadStatistics";
  private static final String SERVER_SCHEMA_TEMPLATE_KEY =
    "ServerSchemaTemplate";
  private static final String APPLICATION_SCHEMA_TEMPLATE_KEY =
    "ApplicationSchemaTemplate";
  /**
   * The key under which the separator is stored, not the separator itself; getBOFieldSeparator
   * fetches the actual value.
   */
  private static final String BO_FIELD_SEPARATOR = "BOFieldSeparator";
  private static final String EXPORTED_BEHAVIOR_PATH_BO_SCHEMA_TEMPLATE_KEY =
    "ExportedBehaviorPathBOSchemaTemplate";
  private static final String EXPORTED_TREND_BO_SCHEMA_TEMPLATE_KEY =
    "ExportedTrendBOSchemaTemplate";
  private static final String TIME_PRECISION_IN_MILLISECONDS_KEY =
    "TimePrecisionInMilliseconds";
  private static final String DATABASE_TIME_RESOLUTION_IN_MILLISECONDS_KEY =
    "DatabaseTimeResolutionInMilliseconds";

} // end class
