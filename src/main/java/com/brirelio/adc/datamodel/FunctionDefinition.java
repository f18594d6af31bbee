/*
 * Marker type: a function body is an Expression with nothing added.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.Expression;

public interface FunctionDefinition extends Expression
{
}
