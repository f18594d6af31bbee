package com.brirelio.adc;

/**
 * Defines the behavior of objects from the ADC that are uniquely idenified by name.
 * 
 * 
 */
public interface ADCNamedObject extends ADCObject
{
   /**
    *
    * Returns the name of the Object. 
    *
    */
    public String getName();

 
   /**
    *
    * Returns the description of the Object. 
    *
    */
    public String getDescription(); 

    
    /**
     *
     * Sets the name of the Object.
     * 
     */
    public void setName(String name) throws InvalidApplicationException;
    
    /**
     *
     * Sets the description of the Object. 
     *
     */        
    public void setDescription(String description) throws InvalidApplicationException;

}
