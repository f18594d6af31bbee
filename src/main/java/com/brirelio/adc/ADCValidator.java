package com.brirelio.adc;

import com.brirelio.adc.datamodel.FieldsValidator;
import com.brirelio.adc.datamodel.FunctionsValidator;
import com.brirelio.adc.datamodel.LoadStatementsValidator;
import com.brirelio.adc.datamodel.TransactionMessageFormatsValidator;
import com.brirelio.adc.datamodel.VariablesValidator;
import com.brirelio.adc.map.MapValidator;
import com.brirelio.adc.segments.SegmentsValidator;
import com.brirelio.adc.triggers.EventTriggersValidator;

/**
 * Specialization of <I>Validator</I> for validating the ADC Application structure.
 * Gives access to the validators of the individual parts of the Application.
 * 
 */
public interface ADCValidator extends Validator
{
   /**
    * Returns the <i>Application</i> object, from wich it was generated.
    *
    */
	public Application getApplication();

   /**
    * Returns the <i>ADCVariablesValidator</i>(singleton) object, that was created by
    * this <i>ADCValidator</i>.
    *
    */
	public VariablesValidator getADCVariablesValidator();

    /**
    * Returns the <i>ADCFunctionsValidator</i>(singleton) object, that was created by
    * this <i>ADCValidator</i>.
    *
    */
	public FunctionsValidator getADCFunctionsValidator();

    /**
    * Returns the <i>ADCFieldsValidator</i>(singleton) object, that was created by
    * this <i>ADCValidator</i>.
    *
    */
	public FieldsValidator getADCFieldsValidator();

	/**
    * Returns the <i>ADCLoadStatementsValidator</i>(singleton) object, that was created by
    * this <i>ADCValidator</i>.
    *
    */
	public LoadStatementsValidator getADCLoadStatementsValidator();
	
    /**
    * Returns the <i>ADCTransactionMessageFormatsValidator</i>(singleton) object, that was created by
    * this <i>ADCValidator</i>.
    *
    */
	public TransactionMessageFormatsValidator getADCTransactionMessageFormatsValidator();

    /**
    * Returns the <i>ADCMapValidator</i>(singleton) object, that was created by
    * this <i>ADCValidator</i>.
    *
    */
	public MapValidator getADCMapValidator();

    /**
    * Returns the <i>ADCSegmentsValidator</i>(singleton) object, that was created by
    * this <i>ADCValidator</i>.
    *
    */
	public SegmentsValidator getADCSegmentsValidator();

    /**
    * Returns the <i>ADCEventTriggersValidator</i>(singleton) object, that was created by
    * this <i>ADCValidator</i>.
    *
    */
	public EventTriggersValidator getADCEventTriggersValidator();    


}
