/*
 * Marker type for date-time fields; it adds nothing to FieldDefinition.
 */
package com.brirelio.adc.datamodel;

public interface DateTimeFieldDefinition extends FieldDefinition
{
}
