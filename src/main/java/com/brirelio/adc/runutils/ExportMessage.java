package com.brirelio.adc.runutils;

import com.brirelio.apicore.xml.LifeTimeCoreSchemas.OutputFieldDefinition;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.OutputMessageDefinition;

/**
 * Contains an export message that uses the OutputMessageDefinision, which holds a list
 * of output fields
 */
public class ExportMessage {
    // The message being used.
    protected OutputMessageDefinition _message;
    
    /**
     * Wrap the given message
     * @param message the message to wrap
     */
    protected ExportMessage(OutputMessageDefinition message) {
        // Keeps the given definition itself, so added fields change the owning query's variables.
        _message = message;
    }

    /**
     * Create a new message definition
     */
    public ExportMessage() {
        _message = new OutputMessageDefinition();
    }

    /**
     * Get the number of fields in the message
     * @return a count of the fields, 0..n
     */
    public int numFields() {
        return _message.getOutputFieldDefinitionList().size(); 
    }
    
    /**
     * Get the field at the given index;
     * @param index the field to retrieve
     * @return the field at the given index
     */
    public ExportMessageField getField(int index) {
        // An index outside 0..numFields()-1 throws from the list. Each call returns a new wrapper
        // over the same field definition.
        return new ExportMessageField((OutputFieldDefinition)_message.getOutputFieldDefinitionList().get(index));
    }
    
    /**
     * Add a field to the message
     * @param field the field to add
     */
    public void addField(ExportMessageField field) {
        // The field's own definition is added. Adding one field twice, or to two messages, puts
        // the same definition in both places.
        _message.getOutputFieldDefinitionList().add(field._field);
    }
    
    /**
     * Print out the contents of this message
     * @return a representation of this message 
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Fields: ");
        for(int i=0; i < numFields(); i++) {
            sb.append(" ");
            sb.append(getField(i).toString());
        }
        return sb.toString();
    }
    
}
