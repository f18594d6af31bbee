package com.brirelio.adc;

/**
 * Default ADC Conflict Handler: Throws every conflict encountered back to the
 * application.
 * 
 * 
 * @see com.brirelio.adc.ApplicationBuilder
 * 
 */
public class ADCDefaultConflictHandler extends ADCConflictHandler 
{
    /**
     * Default Application Conflict Handler: Throws back the Exception.
     * 
     */
    public void handleConflict(InvalidApplicationException e) throws InvalidApplicationException
    {
            // Rethrowing aborts loading at the first conflict. Nothing is added to the conflict
            // list.
            throw e;
    }
    
    /**
     * Default XML Conflict Handler: Throws back the Exception.
     * 
     */
    public void handleConflict(InvalidXMLException e) throws InvalidXMLException
    {
            throw e;
    }
}
