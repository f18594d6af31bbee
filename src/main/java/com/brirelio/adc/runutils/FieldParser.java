package com.brirelio.adc.runutils;

/**
 * Interface that allows a line parser to parse individual fields of a line.
 */
public interface FieldParser extends LineParser {
    // Returns true if there are more fields to process (including empty
    // fields and null fields) and false if there are no more fields.
    boolean hasMoreFields();

    // Returns the number of the field currently about to be parsed. Fields
    // start at number zero. If hasMoreFields() returns false, this will
    // return one more than the number of the last field.
    int getFieldNo();
}
