/*
 * Exposes two read-only Version objects, a general one and a software one.
 */
package com.brirelio.adc;

public interface VersionInfo extends ADCObject
{
  public Version getVersion();

  public Version getSoftwareVersion();
}
