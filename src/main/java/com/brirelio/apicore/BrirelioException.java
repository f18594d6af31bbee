package com.brirelio.apicore;

import java.util.Collection;

/**
 * A checked exception. All message fields come from MessageHelper, looked up by this instance.
 */
public class BrirelioException extends Exception implements BrirelioMessage
{
    public BrirelioException()
    {
        super();
    }

    public BrirelioException(Throwable e)
    {
        super(e);
    }

    public BrirelioException(String message, Throwable e)
    {
        super(message,e);
    }

    /* (non-Javadoc)
     * @see com.brirelio.apicore.BrirelioMessage#getMessageID()
     */
    public String getMessageID()
    {
		// Unlike BrirelioSystemException, no stackTrace context is added here.
		return MessageHelper.getMessageID( this );
    }

    /* (non-Javadoc)
     * @see com.brirelio.apicore.BrirelioMessage#getGroupCode()
     */
    public String getGroupCode()
    {
        return MessageHelper.getMCE( this ).getGroupCode();
    }

    /* (non-Javadoc)
     * @see com.brirelio.apicore.BrirelioMessage#getSeverityCode()
     */
    public String getSeverityCode()
    {
        return MessageHelper.getMCE( this ).getSeverityCode();
    }

    /* (non-Javadoc)
     * @see com.brirelio.apicore.BrirelioMessage#getFlags()
     */
    public String getFlags()
    {
        return MessageHelper.getMCE( this ).getFlags();
    }

    /* (non-Javadoc)
     * @see com.brirelio.apicore.BrirelioMessage#getMessageText()
     */
    public String getMessageText()
    {
		return MessageHelper.getMessageText( this );
    }

	/* (non-javadoc)
	 * @see java.lang.Throwable#getMessage()
	 */
	public String getMessage()
	{
		return getMessageText();
	}	
	

    public Collection getContexts()
    {
        return contexts;
    }

    /**
     * The contexts hold information specific to this context and which
     * was derived via automatic contexts.
     */
    private Collection contexts = MessageHelper.accumulateContexts();
}
