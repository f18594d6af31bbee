/*
 * Binds a label name as the key of a States row; close releases nothing.
 */
package com.brirelio.server.config;

public final class States extends BaseConfigurationWithKey
{
    public States(final StatesDataAccess dataAccess, final String labelName)
    {
        super(dataAccess, labelName);
    }

    public void close()
    {
        
    }
    
}
