/*
 * Answers configuration queries by name, reading the server configuration and the one application
 * configuration picked out by the engine's configured application name. Both are looked up once,
 * in static fields, when the class is first initialized, and getConfigurationItem then reads
 * values through their getters on each call. Numbers and flags are turned into text by the two
 * private toString helpers, so every item comes back as a String.
 */
package com.brirelio.server.config;

import com.brirelio.apicore.LifeTimeVersion;
import com.brirelio.server.LifeTimeServer;

public class JNIConfigAccessor
{    
    /**
     * Set once when the class is initialized; the cast assumes the running server's configuration
     * is an EngineConfiguration.
     */
    private static EngineConfiguration _ec = (EngineConfiguration)LifeTimeServer.getServerConfiguration();
    /**
     * Depends on _ec, so it must stay after it: static fields are initialized in textual order.
     * findApplicationConfigurationByName upper-cases the name and returns null when no such
     * application exists; in that case every item read from _ac ends in a NullPointerException.
     */
    private static ApplicationConfiguration _ac = _ec.findApplicationConfigurationByName(_ec.getEngineConfigurationManager().getApplicationName());

    /**
     * Compares itemName by exact, case-sensitive equals and returns on the first match. Any name
     * not listed yields "Not Implemented." instead of an exception, and a null itemName throws a
     * NullPointerException at the first comparison.
     */
    public static String getConfigurationItem(String itemName) throws Exception
    {       
        // The QualifiedTableName and TableName items pass fixed names such as "Customer" or
        // "States" to _ac. Numeric items come back as decimal text, so a thread count of 4 becomes
        // "4".
        if (itemName.equals("application"))
            return _ac.getApplicationXML();
        else
        
        if (itemName.equals("deployment"))
            return _ac.getDeploymentXML();
        else

        if (itemName.equals("platformDefinitions"))
            return _ec.getPlatformConfiguration().getPlatformXML();
        else
            
        if (itemName.equals("DbConnectString"))
            return _ec.getEngineConfigurationManager().getODBCConnectionString();
        else

        if (itemName.equals("TimeEvaluationThreadCount"))
            return toString(_ec.getEngineConfigurationManager().getTimeEvalThreadCount());
        else
        
        if (itemName.equals("TimeEvalPrecisionKey"))
            return _ec.getEngineConfigurationManager().getTimeEvalPrecision();
        else
                    
        if (itemName.equals("EnableThreadStatistics"))
            return toString(_ec.getEngineConfigurationManager().getEnableThreadStatistics());
        else

        if (itemName.equals("AppLogDir"))
            return _ec.getEngineConfigurationManager().getAppLogDir();
        else
                    
        if (itemName.equals("StatesTableUpdateFrequency"))
            return toString(_ec.getEngineConfigurationManager().getStatesTableUpdateFrequency());
        else
                    
        if (itemName.equals("TimeEvaluationEnabled"))
            return toString(_ec.getEngineConfigurationManager().getTimeEvalEnabled());
        else

        if (itemName.equals("ExportBehaviorObjectFields"))
            return toString(_ac.getExportBehaviorObjectFields());
        else
            
        if (itemName.equals("databaseType"))
            return _ec.getEngineConfigurationManager().getDatabaseType().toString();
        else
            
        if (itemName.equals("QualifiedTableNameCustomer"))
            return _ac.getQualifiedTableName("Customer");
        else
            
        if (itemName.equals("QualifiedTableNameGlobal"))
            return _ac.getQualifiedTableName("Global");
        else
         
        if (itemName.equals("QualifiedTableNameModelElementId"))
            return _ac.getQualifiedTableName("ModelElementId");
        else
        
        if (itemName.equals("QualifiedTableNameStates"))
            return _ac.getQualifiedTableName("States");
        else
        
        if (itemName.equals("QualifiedTableNameTransitions"))
            return _ac.getQualifiedTableName("Transitions");
        else
          
        if (itemName.equals("TableNameCustomer"))
            return _ac.getTableName("Customer");
        else
            
        if (itemName.equals("TableNameGlobal"))
            return _ac.getTableName("Global");
        else
         
        if (itemName.equals("TableNameModelElementId"))
            return _ac.getTableName("ModelElementId");
        else
        
        if (itemName.equals("TableNameStates"))
            return _ac.getTableName("States");
        else
        
        if (itemName.equals("TableNameTransitions"))
            return _ac.getTableName("Transitions");
        else

        if (itemName.equals("LengthOfBehaviorPathStateVariable"))
            return toString( _ac.getLengthOfBehaviorPathStateVariable());
        else

        if (itemName.equals("CurrentSoftwareVersion"))
            return LifeTimeVersion.getCurrentVersion();
        else

        
        return "Not Implemented.";
    }


    // private
    
    private static String toString( int i  )
    {
        // Gives plain decimal text; for example, -1 becomes "-1".
        return Integer.toString( i );
    }
    
    private static String toString( boolean b ) 
    {
        // Gives "true" or "false", matching Boolean.toString(b).
        return (new Boolean(b)).toString();
        
    }
    
}
