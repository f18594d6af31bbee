/*
 * Signals that the driver class could not be loaded or a connection could not be opened, keeping
 * the URL as the message alongside the driver class name.
 */
package com.brirelio.apicore.jdbc;

public class CouldNotConnectToDatabaseException extends DatabaseException {
  public CouldNotConnectToDatabaseException( String jdbcUrl, String jdbcDriverClassName ){
    super( jdbcUrl );
    _jdbcDriverClassName = jdbcDriverClassName;
  }
  public CouldNotConnectToDatabaseException( String jdbcUrl, String jdbcDriverClassName, Throwable cause ){
    super( jdbcUrl , cause );
    _jdbcDriverClassName = jdbcDriverClassName;
  }

  public java.lang.String _jdbcDriverClassName;
}
