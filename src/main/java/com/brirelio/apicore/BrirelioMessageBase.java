package com.brirelio.apicore;

import java.io.Serializable;
import java.util.Collection;

/**
 * Carries informational messages without being an exception. There is no Throwable message, so
 * text is only available through getMessageText.
 */
public class BrirelioMessageBase implements BrirelioMessage, Serializable
{
    /* (non-Javadoc)
     * @see com.brirelio.apicore.BrirelioMessage#getMessageID()
     */
    public String getMessageID()
    {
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

    /**
     * Returns the stored collection itself, not a copy. Changes made by a caller are seen by later
     * calls.
     */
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
