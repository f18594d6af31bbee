package com.brirelio.apicore;

/**
 * This class represents a system exception that has serious consequences to
 * the functionality of the system.
 */
public class BrirelioFatalException extends BrirelioSystemException
{
    /**
     * This is unchecked because it extends BrirelioSystemException. Each constructor also records a
     * stackTrace context.
     */
    public BrirelioFatalException()
    {
        super();
    }

    public BrirelioFatalException(Throwable e)
    {
        super(e);
    }


}
