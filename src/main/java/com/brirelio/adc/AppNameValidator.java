package com.brirelio.adc;

/**
 *
 * Interface to allow test of application name without actually creating an Application.
 *
 */

public interface AppNameValidator
{
    /**
    *
    * Tests for acceptable name.
    *
    */
    public boolean testApplicationName(String name) throws InvalidApplicationException; 
}
