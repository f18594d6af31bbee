/*
 * Marks a State as a simple state; it adds no methods.
 */
package com.brirelio.adc.map;

public interface SimpleState extends State
{
}
