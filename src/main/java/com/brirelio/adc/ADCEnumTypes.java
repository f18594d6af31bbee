package com.brirelio.adc;

/**
 *
 * This class basically serves to provide constants and class level enumerations.
 *
 */
public abstract class ADCEnumTypes
{


}
