package com.brirelio.adc;

/**
 * An expression that yields a boolean <i>value</i>.
 * 
 */
public interface BooleanExpression extends Expression
{ 

    // no special behaviors apart from inherited from super interface(s).

}
