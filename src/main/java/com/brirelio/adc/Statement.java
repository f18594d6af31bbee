/*
 * Marker subtype of Expression that adds no members of its own.
 */
package com.brirelio.adc;

public interface Statement extends Expression {
}
