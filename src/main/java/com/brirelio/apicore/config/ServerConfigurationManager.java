/*
 * Builds one server's connection settings from a server-instance XML file. The constructor reads
 * and parses the file, resolves schema name, credentials, and the ODBC and JDBC connection
 * details, then builds an SQL generator from the server schema template. Field initializers run
 * before the constructor body, so the default database type and schema name from internal settings
 * are already in place and are overwritten only by values found in the XML. Later getters either
 * return the resolved fields or feed parsed XML values into InternalSettingsManager templates.
 * setDatabaseType replaces the type and rebuilds the generator.
 */
package com.brirelio.apicore.config;

import com.brirelio.apicore.jdbc.DatabaseTypeNotSupportedException;
import com.brirelio.apicore.jdbc.DatabaseTypes;
import com.brirelio.apicore.jdbc.ODBCStringParser;
import com.brirelio.apicore.jdbc.SQLGenerator;
import com.brirelio.apicore.jdbc.SQLGeneratorHelper;
import com.brirelio.apicore.rmi.Protocol;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas;
import com.brirelio.apicore.xml.XMLParsingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;

public class ServerConfigurationManager extends BaseConfigurationManager {

  public ServerConfigurationManager(
    String serverInstanceConfigurationUrlString,
    String userName,
    String password,
    String sysConfigFilePath)
    throws CouldNotLoadServerInstanceConfigurationException {

    // The URL string is stored as given and later passed to the engine command-line templates.
    _serverInstanceConfigurationUrl = serverInstanceConfigurationUrlString;
    _password = password;
    // Must run before any use of _serverInstanceConfiguration below; failure ends construction
    // with the wrapping exception.
    loadServerInstanceConfiguration(_serverInstanceConfigurationUrl);

    com.brirelio.apicore.xml.LifeTimeCoreSchemas.XsString schemaName =
      _serverInstanceConfiguration
        .getDatabaseConnectionInformation()
        .getSchemaName();
    // When the XML has no schema name, the default from internal settings stays in effect.
    if (schemaName != null) {
      _schemaName = schemaName.getValue();
    }

    // A non-empty user name argument wins, together with the password argument even if that is
    // empty. Otherwise the XML user is used, with the XML pwd or "" when pwd is absent. Otherwise
    // both are "".
    if (userName.length() > 0) {
      _userName = userName;
      _password = password;
    } else if (
      _serverInstanceConfiguration
        .getDatabaseConnectionInformation()
        .getUser()
        != null) {
      _userName =
        _serverInstanceConfiguration
          .getDatabaseConnectionInformation()
          .getUser()
          .getValue();
      if (_serverInstanceConfiguration
        .getDatabaseConnectionInformation()
        .getPwd()
        != null) {
        _password =
          _serverInstanceConfiguration
            .getDatabaseConnectionInformation()
            .getPwd()
            .getValue();
      } else {
        _password = "";
      }
    } else {
      _userName = "";
      _password = "";
    }
    _sysConfigFilePath = sysConfigFilePath;
    _odbcConnectionString =
      _serverInstanceConfiguration
        .getDatabaseConnectionInformation()
        .getOdbcConnectionString()
        .getValue();
    // The parser is given the resolved credentials, and its rebuilt ODBC string replaces the raw
    // one from the XML.
    ODBCStringParser odbcParser =
      new ODBCStringParser(
        _odbcConnectionString,
        getUserName(),
        getPassword());
    _odbcConnectionString = odbcParser.getODBCConnectionString();
    // An explicit JDBC element supplies both driver class and connection string. Without one, the
    // driver comes from internal settings and the URL is derived from the ODBC string.
    if (_serverInstanceConfiguration
      .getDatabaseConnectionInformation()
      .getJdbcConnectionInfo()
      != null) {
      _jdbcDriverClassName =
        _serverInstanceConfiguration
          .getDatabaseConnectionInformation()
          .getJdbcConnectionInfo()
          .getClassName()
          .getValue();
      _jdbcConnectionString =
        _serverInstanceConfiguration
          .getDatabaseConnectionInformation()
          .getJdbcConnectionInfo()
          .getConnectionString()
          .getValue();
    } else {
      _jdbcDriverClassName = InternalSettingsManager.getDefaultJDBCDriverName();
      _jdbcConnectionString = odbcParser.getJDBCUrl();
    } // end if
    // Runs last because the server schema template is filled with getSchemaName(), which must
    // already hold its final value.
    setDatabaseTypeInternal();
  } // end ctor

  public void setDatabaseType(String databaseProductName)
    throws DatabaseTypeNotSupportedException {
    // If the product name cannot be parsed, the exception leaves the current type and generator
    // unchanged.
    _databaseType = DatabaseTypes.parseProductName(databaseProductName);
    setDatabaseTypeInternal();
  }
  // end method

  private void setDatabaseTypeInternal() {
    // The helper is given the type before the new generator is built from the parsed server schema
    // XML.
    SQLGeneratorHelper.setDatabaseType(_databaseType);
    _sqlGenerator =
      new SQLGenerator(
        (LifeTimeCoreSchemas.DBSchema)parseXMLAndHandleErrors(InternalSettingsManager.getServerSchemaXML(
          getSchemaName())));
  }
  // end method

  private static String readStringFromURL(URL url) throws IOException {
    // Only the URL's file part is used and read from the local file system, so file:/etc/srv.xml
    // reads /etc/srv.xml. Host and protocol are ignored.
    String fileName = url.getFile();
    BufferedReader in = new BufferedReader(new FileReader(fileName));
    StringWriter command = new StringWriter();
    BufferedWriter bufferedCommand = new BufferedWriter(command);
    String line;

    try {
      // Lines are rejoined with the platform line separator, so original line endings are
      // normalized and a trailing separator is added.
      while ((line = in.readLine()) != null) {
        bufferedCommand.write(line);
        bufferedCommand.newLine();
      }
    } finally {
      // Closed in a finally block so the file handle is released even when a read fails.
      in.close();
    }
    // flush the buffer and close it.
    bufferedCommand.flush();
    bufferedCommand.close();
    return command.toString();
  }

  private void loadServerInstanceConfiguration(String urlString)
    throws CouldNotLoadServerInstanceConfigurationException {
    try {
      // A malformed URL, an I/O failure and either XML error are each wrapped with the URL string,
      // so callers handle one exception type.
      URL url = new URL(urlString);
      // The raw text is kept so getServerInstanceConfigurationContents can return exactly what was
      // parsed.
      _serverInstanceConfigurationContents = readStringFromURL(url);
      _serverInstanceConfiguration =
        (com
          .brirelio
          .apicore
          .xml
          .LifeTimeCoreSchemas
          ._ServerInstanceConfiguration)parseXML(_serverInstanceConfigurationContents);

    } catch (MalformedURLException badUrl) {
      throw new CouldNotLoadServerInstanceConfigurationException(
        urlString,
        badUrl);
    } catch (IOException badUrl) {
      throw new CouldNotLoadServerInstanceConfigurationException(
        urlString,
        badUrl);
    } catch (XMLParsingException badXml) {
      throw new CouldNotLoadServerInstanceConfigurationException(
        urlString,
        badXml);
    } catch (LifeTimeCoreSchemas.XMLDataBindingException badXml) {
      throw new CouldNotLoadServerInstanceConfigurationException(
        urlString,
        badXml);
    }
  }

  public String getServerInstanceConfigurationUrl() {
    return _serverInstanceConfigurationUrl;
  }
  // end method

  public String getServerInstanceConfigurationContents() {
    return _serverInstanceConfigurationContents;
  }
  // end method

  public DatabaseTypes getDatabaseType() {
    return _databaseType;
  }
  // end method

  public String getSchemaName() {
    return _schemaName;
  }
  // end method

  public String getUserName() {
    return _userName;
  }
  // end method

  public String getPassword() {
    return _password;
  }
  // end method

  public String getODBCConnectionString() {
    return _odbcConnectionString;
  }
  // end method

  public String getJdbcDriverClassName() {
    return _jdbcDriverClassName;
  }
  // end method

  public String getJdbcConnectionString() {
    return _jdbcConnectionString;
  }
  // end method

  public String getLogConfigurationString() {
    // Uses the API log template; the base filename has its backslashes doubled inside
    // InternalSettingsManager.
    return InternalSettingsManager.getAPILog4JConfiguration(
      _serverInstanceConfiguration
        .getLogConfiguration()
        .getBaseFilename()
        .getValue(),
      _serverInstanceConfiguration.getLogConfiguration().getStdoutOn().getValue(),
      _serverInstanceConfiguration.getLogConfiguration().getTraceOn().getValue());

  }
  // end method

  public Protocol getRMIProtocol() {
    return Protocol.fromString(_serverInstanceConfiguration
      .getNamingServiceContext()
      .getProtocol()
      .getValue());
  }
  // end method

  public String getRMIInitialContextFactory() {
    return _serverInstanceConfiguration
      .getNamingServiceContext()
      .getInitialContextFactory()
      .getValue();
  }
  // end method

  public String getRMIProviderURL() {
    return _serverInstanceConfiguration
      .getNamingServiceContext()
      .getProviderURL()
      .getValue();
  }
  // end method

  public String getRMIServerConfigurationString() {
    // Passes the raw protocol text rather than a Protocol value, with the four naming values in
    // the template's placeholder order.
    return InternalSettingsManager.getAPIRMIServerConfiguration(
      _serverInstanceConfiguration.getNamingServiceContext().getProtocol().getValue(),
      _serverInstanceConfiguration.getNamingServiceContext().getNamePrefix().getValue(),
      _serverInstanceConfiguration
        .getNamingServiceContext()
        .getInitialContextFactory()
        .getValue(),
      _serverInstanceConfiguration
        .getNamingServiceContext()
        .getProviderURL()
        .getValue());
  }
  // end method

  public boolean getValidateUsingADC() {
    // These flags come from internal settings, not the server XML; a missing key gives false.
    return InternalSettingsManager.getValidateUsingADC();
  }
  // end method

  public boolean getValidateUsingEVS() {
    return InternalSettingsManager.getValidateUsingEVS();
  }
  // end method

  public boolean getBehaviorPathInRecord() {
    return InternalSettingsManager.getBehaviorPathInRecord();
  }
  // end method

  public boolean getEnableThreadStatistics() {
    return InternalSettingsManager.getEnableThreadStatistics();
  }
  // end method

  public String getTimeEvalPrecision() {
    // Any failure of the lookup, such as a missing key, falls through to the fixed value below.
    try {
      return InternalSettingsManager.getTimeEvalPrecision();
    } catch (Exception e) {
    }
    return "P1D";
  }
  // end method

  public String getEngineCommandLine(
    String applicationName,
    int serverInstanceId) {
    // The stored URL, credentials and system config path are quoted by InternalSettingsManager
    // before formatting.
    return InternalSettingsManager.getEngineCommandLine(
      _serverInstanceConfigurationUrl,
      serverInstanceId,
      applicationName,
      _userName,
      _password,
      _sysConfigFilePath);
  }
  // end method

  public String getUpdateEngineCommandLine(
    String applicationName,
    int serverInstanceId,
    String oldApplicationUrl) {
    return InternalSettingsManager.getUpdateEngineCommandLine(
      _serverInstanceConfigurationUrl,
      serverInstanceId,
      applicationName,
      oldApplicationUrl,
      _userName,
      _password,
      _sysConfigFilePath);
  }
  // end method

  private String _serverInstanceConfigurationUrl;

  private String _serverInstanceConfigurationContents;
  /**
   * Used until setDatabaseType replaces it; setDatabaseTypeInternal reads it during construction.
   */
  private DatabaseTypes _databaseType =
    DatabaseTypes.parse(InternalSettingsManager.getDefaultDatabaseType());
  /**
   * Replaced in the constructor only when the XML names a schema.
   */
  private String _schemaName = InternalSettingsManager.getDefaultSchemaName();
  private String _userName;
  private String _password;
  private String _sysConfigFilePath;
  private String _odbcConnectionString;
  private String _jdbcDriverClassName;
  private String _jdbcConnectionString;
  /**
   * Protected, so subclasses can read parsed XML values that have no getter here.
   */
  protected LifeTimeCoreSchemas._ServerInstanceConfiguration _serverInstanceConfiguration;
} // end class
