/*
 * Marker type for boolean fields; it adds nothing to FieldDefinition.
 */
package com.brirelio.adc.datamodel;

public interface BooleanFieldDefinition extends FieldDefinition
{
}
