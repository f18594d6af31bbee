package com.brirelio.adc.runutils;

import com.brirelio.apicore.xml.LifeTimeCoreSchemas;

/**
 * Subclass of ExportNameList allowing for States in the list.
 */
public class ExportStateList extends ExportNameList {
    /**
     * Constructor using a State List
     */
    protected ExportStateList(LifeTimeCoreSchemas.StateList list) {
        super(list);
    }
    
    /**
     * Constructor for a new list
     */
    public ExportStateList() {
        // Always backs a new list with a StateList, the type addStateQuery casts to.
        _list = new LifeTimeCoreSchemas.StateList();
    }
    
    /**
     * Returns a String describing this state list
     * @return a String containing the configuration details of the 
     * ExportStateList
     */
    public String toString() {
        // Output is "StateList:" followed by the parent class's text.
        StringBuffer sb = new StringBuffer();
        sb.append("StateList:");
        sb.append(super.toString());
        return sb.toString();
    }
}
