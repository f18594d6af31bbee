/*
 * Marker subtype of Expression that declares no members of its own.
 */
package com.brirelio.adc;

public interface OutputExpression extends Expression {
}
