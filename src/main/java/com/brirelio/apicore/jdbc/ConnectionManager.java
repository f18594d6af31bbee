/*
 * Wraps a JDBC driver and URL in one object that runs ad-hoc update SQL, answers metadata
 * questions, and keeps a map of named prepared statements for queries and for row-level updates,
 * inserts and deletes. Work goes through getConnection and returnConnection. In dedicated mode
 * each call opens a fresh connection and returning it closes it; otherwise every call shares the
 * single connection opened by connect. So connect must run before any statement is prepared or
 * run, and close releases every named statement and then the shared connection. Date and timestamp
 * values are shifted by the default time zone's offset when read and written.
 */
package com.brirelio.apicore.jdbc;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;

public class ConnectionManager {

  /**
   * Delimiter on which executeUpdateSQL splits a script into separate statements.
   */
  private static final String s_StatementSeparator = ";";

  /**
   * Loads the JDK's JDBC-ODBC bridge driver by name and uses dedicated connections.
   */
  public ConnectionManager( String jdbcUrl ) throws CouldNotConnectToDatabaseException {
    this( "sun.jdbc.odbc.JdbcOdbcDriver", jdbcUrl, true );
  }

  /**
   * Shares one connection, opened by connect, across all work.
   */
  public ConnectionManager( String jdbcDriverClassName, String jdbcUrl ) throws CouldNotConnectToDatabaseException {
    this( jdbcDriverClassName, jdbcUrl, false );
  }

  /**
   * Only loads the driver class so DriverManager can find it; no connection opens until connect. A
   * missing class surfaces as CouldNotConnectToDatabaseException carrying the URL and driver name.
   */
  public ConnectionManager( String jdbcDriverClassName, String jdbcUrl, boolean useDedicatedConnections ) throws CouldNotConnectToDatabaseException {

    try {
      Class.forName( jdbcDriverClassName );
    } catch ( ClassNotFoundException e ) {
      throw new CouldNotConnectToDatabaseException( jdbcUrl, jdbcDriverClassName, e );
    }
    _jdbcDriverClassName = jdbcDriverClassName;
    _jdbcUrl = jdbcUrl;

    _useDedicatedConnections = useDedicatedConnections;

  }

  /**
   * Logs the message of e and then, recursively, each exception chained through getNextException,
   * all under the same context.
   */
  private void logSQLException( String context, SQLException e ) {
    com.brirelio.apicore.Logger.log( context + ":" + e.getMessage() );
    if ( e.getNextException() != null ) {
      logSQLException( context, e.getNextException() );
    }
  }

  /**
   * Credentials come from the last connect call, and an empty user name selects the URL-only
   * overload. Auto-commit is forced on, so each statement commits by itself.
   */
  private Connection createConnection() throws SQLException {
    Connection connection;

    if ( _userName.length() > 0 ) {
      connection = DriverManager.getConnection( _jdbcUrl, _userName, _password );
    } else {
      connection = DriverManager.getConnection( _jdbcUrl );
    }
    connection.setAutoCommit( true );
    return connection;
  }

  /**
   * The field is cleared in finally, so a failed close still leaves no stale connection behind.
   */
  private void closeConnection() throws SQLException {
    try {
      if ( _connection != null ) {
        _connection.close();
      }
    } finally {
      _connection = null;
    }
  }

  /**
   * Every caller must pass the result to returnConnection, because in dedicated mode that is what
   * closes it.
   */
  private Connection getConnection() throws SQLException {
    if ( _useDedicatedConnections ) {
      return createConnection();
    } else {
      return _connection;
    }
  }

  /**
   * Does nothing for the shared connection, which only closeConnection closes. Close failures are
   * logged and rethrown as the unchecked DatabaseSystemException.
   */
  private void returnConnection( Connection connection ) {
    try {
      if ( _useDedicatedConnections ) {
        connection.close();
      }
    } catch ( SQLException e ) {
      logSQLException( "returnConnection", e );
      throw new DatabaseSystemException( e );            
    }
  }

  /**
   * Describes a statement to prepare: its SQL, whether it runs through a result set, and whether
   * that result set is read-only.
   */
  public static class PreparedStatementData {
    protected java.lang.String _sql;
    protected boolean _usesResultSet;
    protected boolean _readOnly;

    public PreparedStatementData( java.lang.String sql, boolean usesResultSet, boolean readOnly ) {
      _sql = sql;
      _readOnly = readOnly;
      _usesResultSet = usesResultSet;
    }

    public java.lang.String getSQL() {
      return _sql;
    }

    public boolean usesRecordSet() { return _usesResultSet; }

    public boolean isReadOnly() { return _readOnly; }
  }

  /**
   * Inner, not static, so it can use the manager's connection, logging and calendar. Holds one
   * prepared statement, and each public method closes any result set it opens before returning.
   */
  protected class PreparedStatementHolder extends PreparedStatementData {
    private java.sql.PreparedStatement _pStmt;
    private java.sql.ResultSet _rs;
    private java.sql.ResultSetMetaData _rmd;

    protected PreparedStatementHolder( java.lang.String sql, boolean usesResultSet, boolean readOnly ) throws java.sql.SQLException {
      super(sql, usesResultSet, readOnly);

      // In dedicated mode this is a new connection that the holder owns until close.
      Connection conn = getConnection();

      com.brirelio.apicore.Logger.log( "Preparing: " + sql );
      // Read-only result sets are forward-only. Writable ones are scrollable and updatable, which
      // executeUpdate with fields, executeInsert and executeDelete need in order to change rows
      // through the result set.
      if ( _usesResultSet ) {
        if ( _readOnly ) {
          _pStmt = conn.prepareStatement( sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY );
        } else {
          _pStmt = conn.prepareStatement( sql, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE );
        }
      } else {
        _pStmt = conn.prepareStatement( sql );
      }
    }

    /**
     * Returns the default zone's offset in milliseconds, daylight saving included, for the local
     * wall-clock time of dateTime. The last argument is milliseconds since local midnight, so
     * 10:30:05.250 gives ((10*60+30)*60+5)*1000+250 = 37805250. Reuses the shared calendar and
     * overwrites its time.
     */
    private long getTimeOffset( java.util.Date dateTime ) {
      _calendarLocal.setTime( dateTime );

      // now get the timezone offset
      return _calendarLocal.getTimeZone().getOffset(
              _calendarLocal.get( Calendar.ERA ),
              _calendarLocal.get( Calendar.YEAR ),
              _calendarLocal.get( Calendar.MONTH ),
              _calendarLocal.get( Calendar.DAY_OF_MONTH ),
              _calendarLocal.get( Calendar.DAY_OF_WEEK ),
              ((_calendarLocal.get( Calendar.HOUR_OF_DAY ) * 60 + _calendarLocal.get( Calendar.MINUTE )) * 60 + _calendarLocal.get( Calendar.SECOND )) * 1000 +
                      _calendarLocal.get( Calendar.MILLISECOND )
      );
    }

    /**
     * Converts one column of the current row according to its java.sql.Types code. DATE and
     * TIMESTAMP values get the zone offset added, the reverse of setField and setParam. With an
     * offset of +7200000 (UTC+2), a value read as 10:00 UTC comes back as 12:00 UTC.
     */
    private Object getField( java.sql.ResultSet rs, int fieldNo, int fieldType ) throws java.sql.SQLException {
      switch ( fieldType ) {
        case java.sql.Types.LONGVARCHAR:
        case java.sql.Types.CLOB: {
          // Long text is drained character by character into a String, and a null reader means SQL
          // NULL.
          Reader rdr = rs.getCharacterStream( fieldNo );
          if ( rdr == null ) {
            return null;
          }
          StringBuffer sb = new StringBuffer();
          int c;
          try {
            while ( (c = rdr.read()) != -1 ) {
              sb.append( (char) c );
            }
            rdr.close();
            return sb.toString();
          } catch ( IOException e ) {
            throw new DatabaseSystemException( e );
          }
        }

        case java.sql.Types.VARCHAR:
          return rs.getString( fieldNo );

        case java.sql.Types.DATE: {
          java.sql.Date date = rs.getDate( fieldNo );

          if ( date != null ) {
            date = new java.sql.Date( date.getTime() + getTimeOffset( date ) );
          }
          return date;
        }

        case java.sql.Types.TIMESTAMP: {
          java.sql.Timestamp ts = rs.getTimestamp( fieldNo );

          if ( ts != null ) {
            ts = new java.sql.Timestamp( ts.getTime() + getTimeOffset( ts ) );
          }

          return ts;
        }

        default:
          return rs.getObject( fieldNo );
      }
    }

    /**
     * Writes one column of the current or insert row, and null becomes SQL NULL whatever the type.
     * Text types expect a String and date types a java.util.Date; otherwise the cast throws
     * ClassCastException.
     */
    private void setField( java.sql.ResultSet rs, int fieldNo, int fieldType, Object value ) throws java.sql.SQLException {
      if ( value == null ) {
        rs.updateNull( fieldNo );
        return;
      }

      switch ( fieldType ) {
        case java.sql.Types.LONGVARCHAR:
        case java.sql.Types.CLOB: {
          String tmp = (String) value;
          Reader rdr = new StringReader( tmp );
          rs.updateCharacterStream( fieldNo, rdr, tmp.length() );
          break;
        }

        case java.sql.Types.VARCHAR:
          rs.updateString( fieldNo, (String) value );
          break;

        case java.sql.Types.DATE:
          // Subtracting the offset undoes the addition in getField, so a value written and read
          // back keeps its instant.
          rs.updateDate( fieldNo, new java.sql.Date( ((java.util.Date) value).getTime() - getTimeOffset( (java.util.Date) value ) ) );
          break;

        case java.sql.Types.TIMESTAMP:
          rs.updateTimestamp( fieldNo, new java.sql.Timestamp( ((java.util.Date) value).getTime() - getTimeOffset( (java.util.Date) value ) ) );
          break;

        default:
          rs.updateObject( fieldNo, value );
      }
    }

    /**
     * Fields map by position to columns 1..fields.length. Columns past the end of the array are
     * left untouched, and a null array changes nothing.
     */
    private void setFields( java.sql.ResultSet rs, java.sql.ResultSetMetaData rmd, Object[] fields ) throws java.sql.SQLException {
      if ( fields != null ) {
        for ( int i = 0; i < fields.length; i++ ) {
          setField( rs, i + 1, rmd.getColumnType( i + 1 ), fields[i] );
        }
      }
    }

    private void setParam( String param, int paramNo ) throws SQLException {
      String tmp = param;
      // Strings longer than 65000 characters are bound as a character stream instead of with
      // setString.
      if ( param.length() > 65000 ) {
        Reader rdr = new StringReader( tmp );
        _pStmt.setCharacterStream( paramNo, rdr, tmp.length() );
      } else {
        _pStmt.setString( paramNo, tmp );
      }
    }

    private void setParam( java.util.Date param, int paramNo ) throws SQLException {
      if ( param != null ) {
        _pStmt.setTimestamp( paramNo, new java.sql.Timestamp( param.getTime() - getTimeOffset( param ) ) );
      } else {
        _pStmt.setTimestamp( paramNo, null );
      }
    }

    /**
     * Dispatches on runtime type. A null param matches neither instanceof test and goes to
     * setObject.
     */
    private void setParam( Object param, int paramNo ) throws SQLException {
      if ( param instanceof java.util.Date ) {
        setParam( (java.util.Date) param, paramNo );
      } else if ( param instanceof String ) {
        setParam( (String) param, paramNo );
      } else {
        _pStmt.setObject( paramNo, param );
      }
    }

    private void setParams( Object[] params ) throws java.sql.SQLException {
      // A null array skips clearParameters, so the statement runs with whatever parameters were
      // bound last.
      if ( params != null ) {
        _pStmt.clearParameters();

        for ( int i = 0; i < params.length; i++ ) {
          setParam( params[i], i + 1 );
        }
      }
    }

    private java.sql.ResultSet executeQuery( Object[] params ) throws java.sql.SQLException {
      setParams( params );

      return _pStmt.executeQuery();
    }

    /**
     * With returnList, collects the column from every row into a list, which is empty when there
     * are no rows. Otherwise returns the first row's value, or null when there are no rows, which
     * looks the same as a null value.
     */
    private Object getQueryResultFromResultSet( java.sql.ResultSet rs, int fieldNo, boolean returnList, int type ) throws java.sql.SQLException {
      if ( returnList ) {
        List result = new LinkedList();
        while ( rs.next() ) {
          result.add( getField( rs, fieldNo, type ) );
        }
        return result;
      } else {
        if ( !rs.next() ) {
          return null;
        }
        return getField( rs, fieldNo, type );
      }
    }

    private java.sql.ResultSetMetaData getMetaData( java.sql.ResultSet rs ) throws java.sql.SQLException {
      return rs.getMetaData();
    }

    /**
     * Only column 1 is read, and its type from the metadata picks the conversion in getField.
     */
    public Object executeQuery( boolean returnList, Object[] params ) throws java.sql.SQLException {
      java.sql.ResultSet rs = null;
      int type;

      try {
        rs = executeQuery( params );

        java.sql.ResultSetMetaData rmd = getMetaData( rs );
        type = rmd.getColumnType( 1 );

        return getQueryResultFromResultSet( rs, 1, returnList, type );
      } finally {
        if ( rs != null ) {
          rs.close();
        }
      }
    }

    public void executeUpdate( Object[] params ) throws java.sql.SQLException {
      setParams( params );

      _pStmt.executeUpdate();
    }

    /**
     * Changes only the first row the query returns and throws DatabaseSystemException when there
     * is none. Needs a statement prepared with usesResultSet true and readOnly false.
     */
    public void executeUpdate( Object[] params, Object[] fields ) throws java.sql.SQLException {
      java.sql.ResultSet rs = null;

      try {
        rs = executeQuery( params );

        java.sql.ResultSetMetaData rmd = getMetaData( rs );
        if ( !rs.next() ) {
          throw new DatabaseSystemException( "No records to update!!" );
        }

        setFields( rs, rmd, fields );

        rs.updateRow();
      } finally {
        if ( rs != null ) {
          rs.close();
        }
      }
    }

    public void executeInsert( Object[] params, Object[] fields ) throws java.sql.SQLException {
      java.sql.ResultSet rs = null;

      try {
        rs = executeQuery( params );

        java.sql.ResultSetMetaData rmd = getMetaData( rs );

        // The query only supplies an updatable result set of the target columns; the new row is
        // built on its insert row.
        rs.moveToInsertRow();
        setFields( rs, rmd, fields );
        rs.insertRow();
      } finally {
        if ( rs != null ) {
          rs.close();
        }
      }
    }

    public void executeDelete( Object[] params ) throws java.sql.SQLException {
      java.sql.ResultSet rs = null;

      try {
        rs = executeQuery( params );

        getMetaData( rs );

        // Only the first matching row is deleted.
        if ( !rs.next() ) {
          throw new DatabaseSystemException( "No records to delete!!" );
        }

        rs.deleteRow();
      } finally {
        if ( rs != null ) {
          rs.close();
        }
      }
    }

    /**
     * The connection is fetched before the statement is closed, since JDBC statements reject calls
     * once closed. It is then handed to returnConnection, which closes it in dedicated mode. The
     * first SQLException is kept and later ones are only logged; it is rethrown, wrapped, after
     * all cleanup.
     */
    public void close() {
      java.sql.SQLException saved = null;
      Connection conn = null;

      try {
        conn = _pStmt.getConnection();
      } catch ( java.sql.SQLException e ) {
        logSQLException( "close", e );
        saved = e;
      }

      try {

        _pStmt.close();

      } catch ( java.sql.SQLException e ) {
        logSQLException( "close", e );
        if ( saved == null ) {
          saved = e;
        }
      }finally{
        _pStmt = null;
      }

      if( conn != null ) {
        returnConnection( conn );
      }

      if ( saved != null ){
        throw new DatabaseSystemException( saved );
      }
    }
  }

  /**
   * Closes every named statement and the old connection first, so reconnecting drops all
   * registrations. A connection is opened in both modes to log the product and driver names; in
   * dedicated mode it is closed again, leaving only the stored credentials for later calls.
   */
  public void connect( String userName, String password ) throws CouldNotConnectToDatabaseException {

    close();
    _userName = userName;
    _password = password;

    try {
      _connection = createConnection();

      DatabaseMetaData dmd = _connection.getMetaData();
      com.brirelio.apicore.Logger.log( "Connecting to " + dmd.getDatabaseProductName() );
      com.brirelio.apicore.Logger.log( "Driver name " + dmd.getDriverName() );

      if( _useDedicatedConnections ) {
        closeConnection();
      }
    } catch ( SQLException e ) {
      logSQLException( "getConnection", e );
      throw new CouldNotConnectToDatabaseException( _jdbcUrl, _jdbcDriverClassName, e );
    }
  }

  /**
   * Borrows a connection for the call and returns it in finally, whichever mode is active.
   */
  public String getDatabaseProductName() {
    try {
      Connection connection = getConnection();
      try {
        DatabaseMetaData dmd = connection.getMetaData();
        return dmd.getDatabaseProductName();
      } finally {
        returnConnection( connection );
      }
    } catch ( SQLException e ) {
      logSQLException( "getDatabaseProductName", e );
      throw new DatabaseSystemException( e );
    }
  }

  /**
   * 
   * Return true if the database metadata lists a table named tableName in schemaName
   * which is in catalog catalogName.
   *
   */
  public boolean tableExists( String catalogName, String schemaName, String tableName ) {
    try {
      Connection connection = getConnection();
      String[] types = { "TABLE" };
      DatabaseMetaData dmd = connection.getMetaData();
      // Per JDBC, tableName is a pattern, so % and _ act as wildcards, and a null catalog or
      // schema does not narrow the search. Any match returns true.
      ResultSet rs = dmd.getTables( catalogName, schemaName, tableName, types );
      try {
        if ( !rs.next() ) {
          return false;
        } else {
          return true;
        }
      } finally {
        rs.close();
        // The connection is returned only after the metadata result set is closed.
        returnConnection( connection );
      }
    } catch ( SQLException e ) {
      logSQLException( "tableExists", e );
      throw new DatabaseSystemException( e );
    }
  }

  /**
   * Splits on every semicolon and runs each trimmed, non-empty piece as its own update, in order,
   * so "CREATE ...; ;INSERT ..." runs two statements. A failure stops at that piece, and earlier
   * pieces are already committed under auto-commit.
   */
  public void executeUpdateSQL( String sql ) {

    StringTokenizer chopper = new StringTokenizer( sql, s_StatementSeparator );

    if( chopper.countTokens() > 0 ) {
      while( chopper.hasMoreTokens() ) {
        String oneSQL = chopper.nextToken().trim();
        if ( oneSQL.length() == 0 ) {
          continue;  //  Bail without adding an execute statement;  
        } else {
          executeUpdateOneSQL ( oneSQL );
        }
      }
    } else {
      return;  //  Bail without trying to execute a statement
    }

  }

  /**
   * The plain Statement is closed before the connection is returned, and SQL errors become
   * DatabaseSystemException.
   */
  private void executeUpdateOneSQL( String sql ) {
    try {
      com.brirelio.apicore.Logger.log( "Executing update: " + sql );
      Connection connection = getConnection();
      try {
        Statement stmt = connection.createStatement();
        try {
          stmt.executeUpdate( sql );
        } finally {
          stmt.close();
        }
      } finally {
        returnConnection( connection );
      }
    } catch ( SQLException e ) {
      logSQLException( "executeUpdateOneSQL", e );
      throw new DatabaseSystemException( e );
    }
  }

  public boolean statementExists( String name ) {
    return _statements.containsKey( name );
  }

  /**
   * Registering under an existing name closes the old holder first, so each name maps to one open
   * statement.
   */
  private void prepareStatement( java.lang.String name, java.lang.String sql, boolean usesResultSet, boolean readOnly ) {
    try {
      PreparedStatementHolder ph;

      if ( statementExists( name ) ) {
        ph = (PreparedStatementHolder) _statements.get( name );
        ph.close();
      }

      ph = new PreparedStatementHolder( sql, usesResultSet, readOnly );

      _statements.put( name, ph );
    } catch ( java.sql.SQLException e ) {
      logSQLException( "registerStatement", e );
      throw new DatabaseSystemException( e );
    }
  }

  public void prepareStatement( String name, PreparedStatementData psData ) {
    prepareStatement( name, psData.getSQL(), psData.usesRecordSet(), psData.isReadOnly() );
  }

  /**
   * The name must have been registered with prepareStatement; otherwise the lookup yields null and
   * the call throws NullPointerException. Results follow PreparedStatementHolder.executeQuery.
   */
  public Object executeQueryStatement( String name, Object[] params, boolean returnList ) {
    try {
      PreparedStatementHolder ph = (PreparedStatementHolder) _statements.get( name );

      return ph.executeQuery( returnList, params );
    } catch ( java.sql.SQLException e ) {
      logSQLException( "executeQueryStatement", e );
      throw new DatabaseSystemException( e );
    }
  }

  public void executeUpdateStatement( String name, Object[] params ) {
    try {
      PreparedStatementHolder ph = (PreparedStatementHolder) _statements.get( name );

      ph.executeUpdate( params );
    } catch ( java.sql.SQLException e ) {
      logSQLException( "executeUpdateStatement", e );
      throw new DatabaseSystemException( e );
    }
  }

  public void executeUpdateStatement( String name, Object[] params, Object[] fields ) {
    try {
      PreparedStatementHolder ph = (PreparedStatementHolder) _statements.get( name );

      ph.executeUpdate( params, fields );
    } catch ( java.sql.SQLException e ) {
      logSQLException( "executeUpdateStatement", e );
      throw new DatabaseSystemException( e );
    }
  }

  public void executeInsertStatement( String name, Object[] params, Object[] fields ) {
    try {
      PreparedStatementHolder ph = (PreparedStatementHolder) _statements.get( name );

      ph.executeInsert( params, fields );
    } catch ( java.sql.SQLException e ) {
      logSQLException( "executeUpdateStatement", e );
      throw new DatabaseSystemException( e );
    }
  }

  public void executeDeleteStatement( String name, Object[] params ) {
    try {
      PreparedStatementHolder ph = (PreparedStatementHolder) _statements.get( name );

      ph.executeDelete( params );
    } catch ( java.sql.SQLException e ) {
      logSQLException( "executeUpdateStatement", e );
      throw new DatabaseSystemException( e );
    }
  }

  /**
   * Removes the entry before closing, so a failing close still unregisters the name. Unknown names
   * are ignored.
   */
  public void unprepareStatement( java.lang.String name ) {
    if ( statementExists( name ) ) {
      PreparedStatementHolder ph = (PreparedStatementHolder) _statements.get( name );

      _statements.remove( name );

      ph.close();
    }
  }

  /**
   * Names are copied to an array first because unprepareStatement removes entries from the map
   * being walked. A statement close failure propagates at once, before the connection is closed.
   */
  public void close() {
    java.sql.SQLException saved = null;

    Object[] names = _statements.keySet().toArray();

    for ( int i = 0; i < names.length; i++ ) {
      unprepareStatement( (String) names[i] );
    }

    try {
      closeConnection();
    } catch ( java.sql.SQLException e ) {
      logSQLException( "close", e );
      if ( saved == null ) {
        saved = e;
      }
    }

    if ( saved != null ) {
      throw new DatabaseSystemException( saved );
    }
  }

  private boolean _useDedicatedConnections = false;
  private java.lang.String _jdbcDriverClassName;
  private java.lang.String _jdbcUrl;
  private java.lang.String _userName;
  private java.lang.String _password;
  /**
   * Used only when dedicated connections are off; it is null before connect and after close.
   */
  private java.sql.Connection _connection = null;
  /**
   * Maps each statement name to its PreparedStatementHolder.
   */
  private java.util.Map _statements = new java.util.HashMap();
  /**
   * Shared by every holder for offset lookups in the JVM's default time zone.
   */
  private final Calendar _calendarLocal = new GregorianCalendar( SimpleTimeZone.getDefault() );

}
