/*
 * Contract for a three-part version number: major, minor and revision, each an Integer. Each
 * setter declares InvalidApplicationException, so a value can be rejected.
 */
package com.brirelio.adc;

public interface Version extends ADCObject
{
  public void setMajorVersion(Integer major) throws InvalidApplicationException;

  public Integer getMajorVersion();

  public void setMinorVersion(Integer minor) throws InvalidApplicationException;

  public Integer getMinorVersion();

  public void setRevisionVersion(Integer revision) throws InvalidApplicationException;

  public Integer getRevisionVersion();
}
