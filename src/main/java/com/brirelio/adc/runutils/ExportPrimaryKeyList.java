package com.brirelio.adc.runutils;

import com.brirelio.apicore.xml.LifeTimeCoreSchemas.PrimaryKeyList;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.XsString;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas._PrimaryKeyListKey;

/**
 * Contains a list of primary keys.
 */
public class ExportPrimaryKeyList {
    /**
     * When wrapping a CustomerQuery's list, additions here change that query directly.
     */
    protected PrimaryKeyList _list;
    
    /**
     * Wrap a PimaryKeyList
     * @param list the list to wrap
     */
    protected ExportPrimaryKeyList(PrimaryKeyList list) {
        _list = list;
    }
    
    /**
     * Create a new Primary Key List
     */
    public ExportPrimaryKeyList() {
        // Empty but not null. Set on a CustomerQuery, it makes lookupType report CUSTOMER_QUERY,
        // not ALL_CUSTOMERS_QUERY.
        _list = new PrimaryKeyList();
    }
    
    
    /**
     * Retrieve the number of keys in this list
     * @return the key count
     */
    public int numKeys() {
        return _list.getKeyList().size();
    }
    
    /**
     * Get the specific key for this set
     * @param index the index for the key to retrieve
     * @return the key at the given index
     */
    public String getKey(int index) {
        // An index outside 0..numKeys()-1 throws from the list.
        _PrimaryKeyListKey item = (_PrimaryKeyListKey)_list.getKeyList().get(index);
        return item.getValue().getValue();
    }
    
    /**
     * Add a key to this list
     * @param value the key to add
     */
    public void addKey(String value) {
        XsString tmp = new XsString();
        tmp.fromString(value);
        
        _PrimaryKeyListKey item = new _PrimaryKeyListKey();
        item.setValue(tmp);
        // Keys are appended in call order, with no check for duplicates.
        _list.getKeyList().add(item);
    }
    
    /**
     * Add a list of keys to this list
     * @param keys the set of keys to add
     */
    public void addKeys(String[] keys) {
        // A null array throws a NullPointerException. Keys are added in array order.
        for(int i=0; i < keys.length; i++)
            addKey(keys[i]);
    }
    
    /**
     * Convert a key list to a string representation
     * @return the keys
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("PrimaryKeyList:");
        for(int i=0;i < numKeys(); i++) {
            sb.append(" ");
            sb.append(getKey(i));
        }
        return sb.toString();
    }
}
