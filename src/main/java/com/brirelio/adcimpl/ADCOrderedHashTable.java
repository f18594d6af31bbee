/*
 * Extends the name-unique table with positional access: insert at an index, find a name's index,
 * read or remove by index, and move by an offset.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.ADCNamedObject;

public class ADCOrderedHashTable extends ADCHashTable {

    /**
     * Applies the same case-insensitive uniqueness check as add(obj), then inserts at i and shifts
     * later items up.
     */
    public void add(int i, ADCNamedObject obj) {
        if (get(obj.getName()) != null)
            throw new IllegalArgumentException("Cannot add " + obj.getName() + " to ADCHashTable: name not unique.");
        _items.add(i, obj);
    }

    /**
     * Returns the index of the first case-insensitive match and throws IllegalArgumentException,
     * rather than returning -1, when the name is absent.
     */
    public int getPosition(String name) {
        int s = _items.size();
        for (int i = 0; i < s; i++) {
            ADCNamedObject o = (ADCNamedObject) _items.get(i);
            if (o.getName().equalsIgnoreCase(name))
                return i;
        }
        throw new IllegalArgumentException("Cannot find " + name + " in ADCOrderedHashTable.");
    }

    public boolean containsName(String name) {
        return (get(name) != null);
    }

    public String getName(int i) {
        return get(i).getName();
    }

    public ADCNamedObject get(int i) {
        return (ADCNamedObject) _items.get(i);
    }

    /**
     * Removes by index without a name check; an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public void remove(int ind) {
        _items.remove(ind);
    }

    /**
     * The target index counts positions after removal, e.g. [a,b,c] with move(0,2) gives [b,c,a];
     * an out-of-range target puts the item back at i before rethrowing.
     */
    public void move(int i, int delta) {
        Object obj = _items.remove(i);
        try {
            _items.add(i + delta, obj);
        } catch (IndexOutOfBoundsException ex) {
            _items.add(i, obj);
            throw ex;
        }

    }

}
