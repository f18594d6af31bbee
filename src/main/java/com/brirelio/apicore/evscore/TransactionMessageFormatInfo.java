package com.brirelio.apicore.evscore;

/**
 * A named element holding two flags for a message format: whether it has detail and whether it is
 * global.
 */
public class TransactionMessageFormatInfo
    extends BasicNamedObject
{
    /**
     *  Construct a TransactionMessageFormatInfo with the given user data.
     *  @param userData Data held on behalf of the caller of this constructor.
     *  This data is held in a structure only referenced by the
     *  ReferenceElementImpl. It is, in general, not be referenced by other
     *  elements. Can be set to Null if no data required.
     */
    public TransactionMessageFormatInfo( Object userData, String name,
                                         boolean hasDetail,
                                         boolean isGlobal )
    {
        super( userData, name );
        // The flags are stored as given, and the setters change them after construction. Nothing
        // here links the two flags to each other.
        _hasDetail = hasDetail;
        _isGlobal = isGlobal;
    }

    /**
     *  Return boolean that indicates whether or not the message has detail.
     *
     */
    public boolean hasDetail()
    {
        return _hasDetail;
    }
    
    /**
     *  Set boolean that indicates whether or not the message has detail.
     */
    public void setHasDetail( boolean hasDetail )
    {
        _hasDetail = hasDetail;
    }

    /**
     *  Return boolean that indicates whether or not the message is global
     */
    public boolean isGlobal()
    {
        return _isGlobal;
    }
    
    /**
     *  Set boolean that indicates whether or not the message is global.
     */
    public void setIsGlobal( boolean isGlobal )
    {
        _isGlobal = isGlobal;
    }
    
    /// the boolean that indicates whether or not the message has a detail
    private boolean _hasDetail;
    /// the boolean that indicated that the message is used for global detail
    private boolean _isGlobal;
}
