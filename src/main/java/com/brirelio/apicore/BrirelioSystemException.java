package com.brirelio.apicore;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;

/**
 * This class represents unexpected system exceptions that probably do not
 * indicate design defects, but rather some systematic configuration or
 * installation problem. This class should be used as a base class for
 * all application-specific exceptions that indicate a system problem.
 */
public class BrirelioSystemException extends RuntimeException
    implements BrirelioMessage
{
    public BrirelioSystemException()
    {
        super();
        // This must stay in the constructor body. Field initializers run after super() and before
        // the body, so _contexts is set by now.
        setStackContext( this );
    }

    public BrirelioSystemException(String message)
    {
        super(message);
        setStackContext( this );
    }

    public BrirelioSystemException(Throwable e)
    {
        super(e);
        setStackContext( this );
    }

    public BrirelioSystemException(String message, Throwable e)
    {
        super(message,e);
        setStackContext( this );
    }

    /* (non-Javadoc)
     * @see com.brirelio.apicore.BrirelioMessage#getContexts()
     */
    public Collection getContexts()
    {
        return _contexts;
    }

    /* (non-Javadoc)
     * @see com.brirelio.apicore.BrirelioMessage#getFlags()
     */
    public String getFlags()
    {
        return MessageHelper.getMCE( this ).getFlags();
    }

    /* (non-Javadoc)
     * @see com.brirelio.apicore.BrirelioMessage#getGroupCode()
     */
    public String getGroupCode()
    {
        return MessageHelper.getMCE( this ).getGroupCode();
    }

    /* (non-Javadoc)
     * @see com.brirelio.apicore.BrirelioMessage#getMessageID()
     */
    public String getMessageID()
    {
        return MessageHelper.getMessageID( this );
    }

    /* (non-Javadoc)
     * @see com.brirelio.apicore.BrirelioMessage#getMessageText()
     */
    public String getMessageText()
    {
        return MessageHelper.getMessageText( this );
    }

    /* (non-Javadoc)
     * @see com.brirelio.apicore.BrirelioMessage#getSeverityCode()
     */
    public String getSeverityCode()
    {
        return MessageHelper.getMCE( this ).getSeverityCode();
    }

	/* (non-javadoc)
	 * @see java.lang.Throwable#getMessage()
	 */
	public String getMessage()
	{
		// Overrides Throwable, so a message passed to the constructor is never returned here.
		// Throwable's own string form and stack printing go through this method too.
		return getMessageText();
	}
	
	// adds the printed stack trace as a "stackTrace" context
	private void setStackContext( Throwable cause )
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter( sw );
		// Printing calls toString, which reaches getMessage and MessageHelper during construction.
		// The output includes any "Caused by" chain from the wrapped Throwable.
		cause.printStackTrace( pw );
		pw.flush();
		String stackTrace = sw.toString();
		if (stackTrace == null)
			return;
		// Each constructor call adds exactly one "stackTrace" entry to the same collection that
		// getContexts returns.
		getContexts().add(new ContextAdapter( "stackTrace", stackTrace ) );
	}

	/**
	 * The contexts hold information specific to this context and which
	 * was derived via automatic contexts.
	 */
    private Collection _contexts = MessageHelper.accumulateContexts();
}
