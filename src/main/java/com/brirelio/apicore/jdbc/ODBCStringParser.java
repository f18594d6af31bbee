package com.brirelio.apicore.jdbc;

import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * Parser for an ODBC connection string.  Used to provide
 * a wrapper for making a JDBC connection string.
 * <p>
 * The one thing we are missing in JDBC/ODBC is a connection to a datasource that
 * doesn't exist.  This allows that unsetup of a datasource, and the creation of one.  
 */
public class ODBCStringParser
{

  /**
   * Splits on ';' then on '=', lowercases keys and keeps values as typed. userName and password
   * must not be null, since length() is called on both.
   */
  public ODBCStringParser( String databaseConnectString,
                           String userName,
                           String password)
  {
    // StringTokenizer skips empty tokens, so ";;" or a trailing ';' adds nothing to the map.
    StringTokenizer st1 = new StringTokenizer(databaseConnectString,";");
    while (st1.hasMoreTokens())
    {
      String piece = st1.nextToken();
      StringTokenizer st2 = new StringTokenizer(piece,"=");
      // A piece with no '=' is stored with an empty value, e.g. "foo" gives foo="". Only the first
      // two tokens are read, so "a=b=c" stores a=b.
      String name = "";
      String value = "";
      if (st2.hasMoreTokens())
        name = st2.nextToken().toLowerCase();
      if (st2.hasMoreTokens())
        value = st2.nextToken();
      // The first occurrence of a key wins
      if (!_map.containsKey(name))
      {
        _map.put(name,value);
        // Once driver has been seen, a later dsn no longer decides the mode. Whichever of dsn and
        // driver comes first wins.
        if (!_driverFirst)
        {
          if (name.equals(DSN_KEYWORD))
          {
            // A dsn that is empty or the literal '' does not count as a data source name.
            if ((value.length() > 0) && (!value.equals("''")))
            {
              _dsnFirst  = true;
            }
          }
        }
        if (!_dsnFirst)
        {
          if (name.equals(DRIVER_KEYWORD))
          {
            _driverFirst = true;
          }
        }
      }
    }

    // If the user and password where passed in, stick them in the map
    if (userName.length() > 0)
    {
      // A given user name also writes the password argument, even when it is empty, replacing any
      // pwd from the string.
      _map.put(USER_NAME_KEYWORD,userName);
      _map.put(PASSWORD_KEYWORD,password);
    }
    // We don't require you to have a username to use a password
    if (password.length() > 0)
    {
      _map.put(PASSWORD_KEYWORD,password);
    }
    // If a user is sending the name, it should force a password
    if ((_map.containsKey(USER_NAME_KEYWORD)) && (!_map.containsKey(PASSWORD_KEYWORD)))
    {
      // Guarantees pwd exists whenever uid does, e.g. "uid=bob" alone yields pwd="".
      _map.put(PASSWORD_KEYWORD,"");
    }
  }
  
  /**
   * Return just the ODBC connection string, so it can be set up externally
   * with ODBC to ensure it is correct.  This should have no JDBC
   * connection information in it, and include the catalog.
   */
  public String getODBCConnectionString()
  {
    StringBuffer sb = new StringBuffer(100);
    // TreeMap iterates in key order, not input order. Driver mode drops dsn; otherwise driver is
    // dropped.
    if (_driverFirst)
    {
      for(Iterator it = _map.entrySet().iterator(); it.hasNext(); )
      {
        Map.Entry entry = (Map.Entry)it.next();
        if (!((String)entry.getKey()).equals(DSN_KEYWORD))
        {
          sb.append(makeAttribute((String)entry.getKey(),(String)entry.getValue()));
        }
      }
    }
    else
    {
      for(Iterator it = _map.entrySet().iterator(); it.hasNext(); )
      {
        Map.Entry entry = (Map.Entry)it.next();
        if (!((String)entry.getKey()).equals(DRIVER_KEYWORD))
        {
          sb.append(makeAttribute((String)entry.getKey(),(String)entry.getValue()));
        }
      }
    }
    return sb.toString();
  }

  /**
   * Get the JDBC connection string
   */
  public String getJDBCUrl()
  {
    StringBuffer sb = new StringBuffer(100);
    sb.append(JDBC_PREFIX);
    // Driver mode yields "jdbc:odbc:NotUsed;catalog=XXX;" + attributes + "dsn='';".
    if (_driverFirst)
    {
      // In order to connect to a data source that was not yet
      // created we need to have the DSN as some random value.
      // Since we don't know at this point what table we need
      // to be in, we have to connect blank.  In order for the
      // driver to allow a blank entry we need a dsn, but the
      // real user will probably not override that entry.
      sb.append("NotUsed;catalog=XXX;");
      for(Iterator it = _map.entrySet().iterator(); it.hasNext(); )
      {
        Map.Entry entry = (Map.Entry)it.next();
        if (!((String)entry.getKey()).equals(DSN_KEYWORD))
        {
          sb.append(makeAttribute((String)entry.getKey(),(String)entry.getValue()));
        }
      }
      // In order to trick the JDBC driver to allow us to
      // set up a data source that is not yet defined to the ODBC
      // driver manager we need to always add the dsn back in with nothing
      // in it. 
      sb.append(makeAttribute(DSN_KEYWORD,"''"));
    }
    else
    {
      // DSN mode, e.g. "DSN=Sales;UID=a" with empty user and password gives
      // "jdbc:odbc:Sales;pwd=;uid=a;".
      if (_map.containsKey(DSN_KEYWORD))
      {
        sb.append((String)_map.get(DSN_KEYWORD)+";");
      }
      else
      {
        // Without a dsn the URL starts "jdbc:odbc:;".
        sb.append(";");
      }
      for(Iterator it = _map.entrySet().iterator(); it.hasNext(); )
      {
        Map.Entry entry = (Map.Entry)it.next();
        if ((!((String)entry.getKey()).equals(DSN_KEYWORD)) &&
            (!((String)entry.getKey()).equals(DRIVER_KEYWORD)))
        {
          sb.append(makeAttribute((String)entry.getKey(),(String)entry.getValue()));
        }
      }
    }
      
    return sb.toString();  
  }

  /**
   * Get the username
   */
  public String getUserName()
  {
    // Null when no uid key was set.
    return (String)_map.get(USER_NAME_KEYWORD);
  }
  
  /**
   * Get the password
   */
  public String getPassword()
  {
    // Null when no pwd key was set.
    return (String)_map.get(PASSWORD_KEYWORD);
  }
  
  /**
   * Make the parameter for the string
   */
  private String makeAttribute(String name, String value)
  {
    // Values are written unquoted and unescaped.
    return name+"="+value+";";
  }
    
  /** 
   * The attributes as a map.
   */
  private Map _map = new TreeMap();

  /** 
   * Indicate if dsn is first in the map. 
   */
  private boolean _dsnFirst = false;

  /** 
   * Indicate if driver is first in the map. 
   */
  private boolean _driverFirst = false;

  private static final String USER_NAME_KEYWORD = "uid";
  private static final String PASSWORD_KEYWORD  = "pwd";
  private static final String DRIVER_KEYWORD  = "driver";
  private static final String DSN_KEYWORD  = "dsn";
  private static final String DATABASE_KEYWORD  ="database";

  private static final String JDBC_PREFIX = "jdbc:odbc:";

}
