/*
 * Marker type for float fields; it adds nothing to FieldDefinition.
 */
package com.brirelio.adc.datamodel;

public interface FloatFieldDefinition extends FieldDefinition
{
}
