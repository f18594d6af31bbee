/*
 * Declares an ordered collection of output field definitions addressed by position. Fields can be
 * created by name, optionally at a given position, and can be looked up, removed, moved and
 * counted; changes may throw InvalidApplicationException.
 */
package com.brirelio.adc.triggers;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;

public interface OutputMessageDefinition extends ADCObject {
    OutputFieldDefinition createOutputFieldDefinition(String name) throws InvalidApplicationException;

    OutputFieldDefinition createOutputFieldDefinition(String name, int position) throws InvalidApplicationException;

    OutputFieldDefinition findOutputFieldDefinitionByPosition(int position);

    void removeOutputFieldDefinition(int position) throws InvalidApplicationException;

    void moveOutputFieldDefinition(int oldPosition, int newPosition) throws InvalidApplicationException;

    int size();
}
