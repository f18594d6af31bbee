package com.brirelio.adc;

/**
 * Instances of Expression implement a base facility for all expression-like behavior in the
 * ADC. An expression is held as text.
 * See documentations regarding the specialization of subclasses and interfaces for information
 * about the requirements.
 *
 * 
 */
public interface Expression extends ADCObject
{

    /**
    * Sets the text of the Expression. 
    *
    */
    public void setText(String expression) throws InvalidApplicationException;

    /**
    * Returns the text of the Expression. 
    *
    */
    public String getText();

    

}
