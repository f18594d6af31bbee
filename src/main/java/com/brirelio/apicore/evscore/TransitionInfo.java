package com.brirelio.apicore.evscore;

/**
 * A named element for a transition between two states, identified by name and guarded by a rule
 * string.
 */
public class TransitionInfo
    extends BasicNamedObject
{
    /**
     *  Construct a TransitionInfo with the given user data.
     *  @param userData Data held on behalf of the caller of this constructor.
     *  This data is held in a structure only referenced by the
     *  ReferenceElementImpl. It is, in general, not be referenced by other
     *  elements. Can be set to Null if no data required.
     */
    public TransitionInfo( Object userData, String name, String rule,
                                    String fromStateName,
                                    String toStateName )
    {
        super( userData, name );
        _rule = rule;
        // The state names are stored as plain strings. They are not looked up or checked here and
        // may be null.
        _fromStateName = fromStateName;
        _toStateName = toStateName;
    }

    /**
     *  Return string which is the name of the state the transition is from
     *
     */
    public String getFromStateName()
    {
        return _fromStateName;
    }
    
    /**
     *  Set string which is the name of the state the transition is from
     */
    public void setFromStateName( String fromStateName )
    {
        // Changing a state name here does not add or remove any ReferenceElement links.
        _fromStateName = fromStateName;
    }

    /**
     *  Return string which is the name of the state the transition is to
     */
    public String getToStateName()
    {
        return _toStateName;
    }
    
    /**
     *  Set string which is the name of the state the transition is to
     */
    public void setToStateName( String toStateName )
    {
        _toStateName = toStateName;
    }
    
    /**
     *  Return string which is the rule associated with the transition.
     */
    public String getRule()
    {
        return _rule;
    }
    
    /**
     *  Set string which is the rule associated with the transition.
     */
    public void setRule( String rule )
    {
        _rule = rule;
    }
    
    /// the rule associated with the transition
    private String _rule;
    /// the name of the state the transition is from
    private String _fromStateName;
    /// the name of the state the transition is to
    private String _toStateName;
}
