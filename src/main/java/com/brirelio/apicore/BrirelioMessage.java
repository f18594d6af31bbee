package com.brirelio.apicore;

import java.io.Serializable;
import java.util.Collection;

/**
 * This interface should be implemented by exceptions and informational
 * messages coming out of the Brirelio API. Standalone methods of the
 * MessageHelper class use instances of this interface to access
 * preformatted messages.
 */
public interface BrirelioMessage extends Serializable
{
    public String getMessageID();
    public String getGroupCode();
    public String getSeverityCode();
    public String getFlags();
    public String getMessageText();

    /**
     * Implementations here build this collection once, at construction. BrirelioSystemException
     * adds entries to it.
     */
    public Collection getContexts();
}
