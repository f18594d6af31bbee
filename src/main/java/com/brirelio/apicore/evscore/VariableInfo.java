package com.brirelio.apicore.evscore;

/**
 *  This must be extendable by application to contain more information than
 *  just the dataTypeName.
 */
public class VariableInfo
    extends BasicNamedObject
{
    /**
     *  Construct a VariableInfo with the given user data.
     *  @param userData Data held on behalf of the caller of this constructor.
     *  This data is held in a structure only referenced by the
     *  ReferenceElementImpl. It is, in general, not be referenced by other
     *  elements. Can be set to Null if no data required.
     */
    public VariableInfo( Object userData, String name,
    		                      String dataTypeName, String configurationString )
    {
        super( userData, name );
        _dataTypeName = dataTypeName;
        _configurationString = configurationString;
        // A VariableInfo counts as defined from construction, unlike elements created dynamically
        // before their definition is known.
        setDefined( true );
    }
    
    /**
     *  Construct a VariableInfo with the given user data, and an empty
     *  configuration string.
     *  @param userData Data held on behalf of the caller of this constructor.
     *  This data is held in a structure only referenced by the
     *  ReferenceElementImpl. It is, in general, not be referenced by other
     *  elements. Can be set to Null if no data required.
     */
    public VariableInfo( Object userData, String name,
    		                      String dataTypeName )
    {
    	// Uses the empty configuration string, as for a variable that needs no configuration.
    	this( userData, name, dataTypeName, DEFAULT_CONFIGURATION_STRING );
    }

    /**
     *  Return string which is the datatype of the variable
     *
     */
    public String getDataTypeName()
    {
        return _dataTypeName;
    }
    
    /**
     *  Set string which is the datatype of the variable
     *
     */
    public void setDataTypeName( String dataTypeName )
    {
        // The data type name is stored as given, with no check against known types.
        _dataTypeName = dataTypeName;
    }
    
    /**
     *  Return string which is the configurationString of the variable
     *
     */
    public String getConfigurationString()
    {
        return _configurationString;
    }
    
    /**
     *  Set string which is the configurationString of the variable
     *
     */
    public void setConfigurationString( String configurationString )
    {
        _configurationString = configurationString;
    }
    
    /**
     *  This is the default string returned if no configuration
     *  is required.
     */
    public static final String DEFAULT_CONFIGURATION_STRING = "";
    
    /// the datatype of the variable
    private String _dataTypeName;
    /// the configurationString of the variable
    private String _configurationString;
}
