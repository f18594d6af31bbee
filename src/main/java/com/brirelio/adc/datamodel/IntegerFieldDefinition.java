/*
 * Marker type for integer fields; it adds nothing to FieldDefinition.
 */
package com.brirelio.adc.datamodel;

public interface IntegerFieldDefinition extends FieldDefinition
{
}
