package com.brirelio.adc.runutils;

import com.brirelio.apicore.xml.LifeTimeCoreSchemas.Expression;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.OutputFieldDefinition;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.XsName;

/**
 * Contains an export message field that uses the OutputFieldDefinition, which holds 
 * name and expression
 */
public class ExportMessageField {
    // The field being used.
    protected OutputFieldDefinition _field;
    // imscript expression terminator
    private final String IMSCRIPT_TERMINATOR = ";";
    
    /**
     * Wrap the given field
     * @param field the field to wrap
     */
    protected ExportMessageField(OutputFieldDefinition field) {
        // Keeps the given definition itself, so setters change the owning message.
        _field = field;
    }

    /**
     * Create a new field definition
     */
    public ExportMessageField() {
        _field = new OutputFieldDefinition();
    }
    
    /**
     * Create a new export message field with the given name
     * The expression is set to the variable name + IMScript terminator.
     * @param variableName the variable name
     */
    public ExportMessageField(String variableName) {
    	// this() must run first so _field exists before the setters use it.
    	this();
    	setName(variableName);
    	// Example: variable "count" gives the expression "count;".
    	setExpression(variableName + IMSCRIPT_TERMINATOR);
    }

    /**
     * Create a new export message field with the given name and expression
     * @param name the name for this field
     * @param expression the expression for this field
     */
    public ExportMessageField(String name, String expression) { 
    	this();
    	setName(name);
    	setExpression(expression);
    }

    /**
     * Get the name of this field.
     * @return the name
     */
    public String getName() {
        // Throws a NullPointerException if no name was ever set, which is possible after the
        // no-arg constructor.
        return _field.getName().getValue();
    }
    
    /**
     * Set the name for this field.
     * @param name the new name
     */
    public void setName(String name) {
    	XsName tmp = new XsName();
    	tmp.fromString(name);
        _field.setName(tmp);
    }
    
    /**
     * Get the export expression for this field
     * @return the export expression as a string
     */
    public String getExpression() {
        // Throws a NullPointerException if no expression was ever set.
        return _field.getOutputExpression().getValue();
    }
    
    /**
     * Set the expression for this field
     * @param expression the new expression
     */
    public void setExpression(String expression) {
    	Expression tmp = new Expression();
    	tmp.fromString(expression);
        _field.setOutputExpression(tmp);
    }
    
    /**
     * Print out the contents of this field
     * @return a representation of this field 
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Name: ");
        sb.append(getName());
        sb.append(" Expression: ");
        sb.append(getExpression());
        return sb.toString();
    }
    
}
