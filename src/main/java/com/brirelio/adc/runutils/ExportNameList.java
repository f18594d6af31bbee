package com.brirelio.adc.runutils;

import com.brirelio.apicore.xml.LifeTimeCoreSchemas.Name;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.NameItem;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.NameList;

/**
 * Base class to share access to name lists
 */
public abstract class ExportNameList {
    /**
     * Null after the no-arg constructor until a subclass assigns it. Every method here
     * dereferences it.
     */
    protected NameList _list;
    
    /**
     * Wrap a name list
     * @param list the name list to wrap
     */
    protected ExportNameList(NameList list) {
        _list = list;
    }
    
    /**
     * Create an ExportNameList
     */
    public ExportNameList() {}
    
    /**
     * Retrieve the number of names in this list
     * @return the name count
     */
    public int numNames() {
        return _list.getItemList().size();
    }
    
    /**
     * Get the specific name for this set
     * @param index the index for the name to retrieve
     * @return the name at the given index
     */
    public String getName(int index) {
        // An index outside 0..numNames()-1 throws from the list.
        NameItem item = (NameItem) _list.getItemList().get(index);
        return item.getName().getValue();
    }
    
    /**
     * Add a name to this list
     * @param name the name to add
     */
    public void addName(String name) {
        Name tmp = new Name();
        tmp.fromString(name);
        
        NameItem item = new NameItem();
        item.setName(tmp);
        // Names are appended in call order, with no check for duplicates.
        _list.getItemList().add(item);
    }
    
    /**
     * Add a list of names to this list
     * @param names the set of names to add
     */
    public void addNames(String[] names) {
        // A null array throws a NullPointerException. Names are added in array order.
        for(int i=0; i < names.length; i++)
            addName(names[i]);
    }
    
    /**
     * Convert a name list to a string representation
     * @return the names
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for(int i=0;i < numNames(); i++) {
            sb.append(" ");
            sb.append(getName(i));
        }
        return sb.toString();
    }
}
