/*
 * Declares a named output field that supplies an output expression.
 */
package com.brirelio.adc.triggers;

import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.OutputExpression;

public interface OutputFieldDefinition extends ADCNamedObject {
    OutputExpression getOutputExpression();
}
