package com.brirelio.stubs.sqlserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Stand-in for Microsoft SQL Server, which can't be had here: a JDBC driver that hands every call
 * on to an H2 database in its SQL Server mode and reports the product name "Microsoft SQL Server",
 * one of the two the server accepts.
 *
 * URL: jdbc:sqlserver-standin:&lt;H2 database path&gt;, e.g. jdbc:sqlserver-standin:./data/lifetime.
 * Several processes (the server and its engine) may open the same file at once.
 */
public class SQLServerDriver implements Driver {

  public static final String URL_PREFIX = "jdbc:sqlserver-standin:";
  private static final String PRODUCT_NAME = "Microsoft SQL Server";
  private static final String H2_SETTINGS = ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;AUTO_SERVER=TRUE";

  static {
    try {
      DriverManager.registerDriver(new SQLServerDriver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private final Driver _h2 = new org.h2.Driver();

  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      return null;
    }
    Connection connection = _h2.connect("jdbc:h2:" + url.substring(URL_PREFIX.length()) + H2_SETTINGS, info);
    Statement statement = connection.createStatement();
    try {
      statement.execute("CREATE SCHEMA IF NOT EXISTS dbo");
    } finally {
      statement.close();
    }
    return (Connection)handOn(Connection.class, connection, null);
  }

  /**
   * A proxy of the given interface that passes every call to target. The connection's proxy
   * answers getMetaData with a proxy of H2's metadata, which in turn answers the product name and
   * getConnection itself.
   */
  private static Object handOn(final Class type, final Object target, final Connection connection) {
    return Proxy.newProxyInstance(SQLServerDriver.class.getClassLoader(), new Class[] {type},
      new InvocationHandler() {
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
          if (type == Connection.class && method.getName().equals("getMetaData")) {
            return handOn(DatabaseMetaData.class, ((Connection)target).getMetaData(), (Connection)proxy);
          }
          if (type == DatabaseMetaData.class && method.getName().equals("getDatabaseProductName")) {
            return PRODUCT_NAME;
          }
          if (type == DatabaseMetaData.class && method.getName().equals("getConnection")) {
            return connection;
          }
          try {
            return method.invoke(target, args);
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
        }
      });
  }

  public boolean acceptsURL(String url) {
    return url != null && url.startsWith(URL_PREFIX);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion() {
    return 1;
  }

  public int getMinorVersion() {
    return 0;
  }

  public boolean jdbcCompliant() {
    return false;
  }

  public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }
}
