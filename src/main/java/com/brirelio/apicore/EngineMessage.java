package com.brirelio.apicore;

import java.util.ArrayList;
import java.util.Collection;

/*
 * An actual message instance which takes a message ID, a set of arguments and
 * a collection of Contexts and accumulates the descriptive information into a
 * single instance representing the message.
 */
public class EngineMessage implements BrirelioMessage
{
    /**
     * Never null after construction, because a null argument becomes an empty list. A non-null
     * collection is kept as passed, not copied.
     */
    private Collection _contexts = null;

    private String mesgID;
    private String mesgText;
    private MessageCatalog.MessageCatalogEntry mesgCatEntry;

    /**
     * constructs a new EngineMessage instance based upon the identifier, parameter
     * values and message context specification.
     */
    public EngineMessage(String mesgID,String[] args, Collection contexts)
    {
        this.mesgID = mesgID;
        this._contexts = contexts;

        if (this._contexts == null)
            this._contexts = new ArrayList();

        MessageCatalog catalog = MessageCatalog.getCatalog();
        // lookupString throws MissingResourceException for an unknown ID or a missing bundle.
        // lookupEntry alone would return a placeholder entry instead, so this call is what makes
        // construction fail for unknown IDs.
        catalog.lookupString(mesgID); // checks to see if id is valid and exception is thrown if not

        mesgCatEntry = MessageCatalog.getCatalog().lookupEntry(mesgID);
        // The text is formatted once, here. Group, severity and flags are read from the catalog
        // entry on each call.
        mesgText = mesgCatEntry.buildMessage(args);
    }

    public String getMessageID()
    {
        return mesgID;
    }

    public String getGroupCode()
    {
        return mesgCatEntry.getGroupCode();
    }

    public String getSeverityCode()
    {
        return mesgCatEntry.getSeverityCode();
    }

    public String getFlags()
    {
        return mesgCatEntry.getFlags();
    }

    public String getMessageText()
    {
        return this.mesgText;
    }


    public Collection getContexts()
    {
        return this._contexts;
    }

}
