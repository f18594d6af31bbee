package com.brirelio.adui;

import com.brirelio.adc.ADCException;

/**
 * The object that holds all information about an value type conflict that was
 * not properly handled. Because the user has the capability of creating any type
 * of input to the system, there must be an exception handler and exception type
 * set to handle incorrect inputs and notify the user that a conflict has occurred.
 */
public class ADUIValueWrongTypeException extends ADCException
{
    /**
     * Own copy of the text, which getMessage returns in place of any superclass message.
     */
    private String mesg;
    
    /**
     * Instantiates an ADUIValueWrongTypeException object.
     */
    public ADUIValueWrongTypeException ()
    {
        // This form leaves mesg null, so getMessage returns null.
        super();
    }
    
    /* Instantiates an ADUIValueWrongTypeException object.
     *
     * @param mesg The error condition to associate with the object
     */
    public ADUIValueWrongTypeException (String mesg)
    {
        super();
        this.mesg = mesg;
    }
    
    /**
     * Return the error condition associated with this object
     */
    public String getMessage()
    {
        return mesg;
    }
}
