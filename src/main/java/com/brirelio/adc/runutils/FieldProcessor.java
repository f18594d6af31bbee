package com.brirelio.adc.runutils;

/**
 * Interface implemented by classes that understand fields, and use CharProcessing to
 * manipulate the characters contained in the individual fields in a line of text.
 */
public interface FieldProcessor extends CharProcessor {
    /**
     * Called at the beginning of a field. A new field is considered to begin immediately after
     * the previous field ends. The end of a line ends the last field in the line.
     */
    void beginField(int fieldNo) throws InvalidLineException;

    /**
     * Ends a normal field. The content of the otherwise empty field is 
     * understood to be an empty String
     */
    void endField() throws InvalidLineException;

    /**
     * Ends a null field. Used to specify that the field is not present
     * in the transaction. This is different from an empty field.
     * The content of a field may be either of the two:
     * an empty String, or a null.
     */
    void endNullField() throws InvalidLineException;
}
