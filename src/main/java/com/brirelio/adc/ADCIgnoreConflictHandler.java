package com.brirelio.adc;

/**
 * A conflict handler that silently ignores all conflicts.
 * 
 * 
 * @see com.brirelio.adc.ApplicationBuilder
 * @see com.brirelio.adc.ADCConflictHandler
 * 
 */
public class ADCIgnoreConflictHandler extends ADCConflictHandler 
{
    /**
     * Does nothing. The conflict is ignored.
     * 
     */
    public void handleConflict(InvalidApplicationException e) throws InvalidApplicationException
    {
    }
    
    /**
     * Does nothing. The conflict is ignored.
     * 
     */
    public void handleConflict(InvalidXMLException e) throws InvalidXMLException
    {
    }
}
