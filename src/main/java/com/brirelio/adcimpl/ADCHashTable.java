/*
 * Keeps named objects in insertion order in a linked list and rejects an object whose name matches
 * an existing one, ignoring case. Lookup and removal scan the list from the front using
 * case-insensitive comparison. Iteration and getNames follow insertion order, and getMap gives a
 * separate, case-sensitive map view.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.ADCObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * A hash table that stores items by name and prevents addition of an item with a conflicting name.
 */
public class ADCHashTable {
    protected LinkedList _items = new LinkedList();

    /**
     * Uniqueness goes through get, so "Foo" is rejected with IllegalArgumentException when "foo"
     * is already stored.
     */
    public void add(ADCNamedObject obj) {
        if (get(obj.getName()) != null)
            throw new IllegalArgumentException("Cannot add " + obj.getName() + " to ADCHashTable: name not unique.");
        _items.add(obj);
    }

    /**
     * Returns the first item whose name equals the argument ignoring case, or null if none does;
     * every stored name is dereferenced, so none may be null.
     */
    public ADCNamedObject get(String name) {
        int s = _items.size();
        for (int i = 0; i < s; i++) {
            ADCNamedObject o = (ADCNamedObject) _items.get(i);
            if (o.getName().equalsIgnoreCase(name))
                return o;
        }
        return null;
    }

    /**
     * Removes only the first case-insensitive match and throws IllegalArgumentException when no
     * name matches.
     */
    public void remove(String name) {
        int s = _items.size();
        for (int i = 0; i < s; i++) {
            if (((ADCNamedObject) _items.get(i)).getName().equalsIgnoreCase(name)) {
                _items.remove(i);
                return;
            }
        }
        throw new IllegalArgumentException("Cannot remove " + name + " from ADCHashTable.");
    }

    public Iterator iterator() {
        return _items.iterator();
    }

    public int size() {
        return _items.size();
    }

    public String[] getNames() {
        int s = _items.size();
        String[] names = new String[s];
        for (int i = 0; i < s; i++) {
            names[i] = ((ADCNamedObject) _items.get(i)).getName();
        }
        return names;
    }

    /**
     * Validates each item in list order; the first exception stops the pass, and boolean results
     * are ignored.
     */
    public void validate() throws ADCException {
        int s = _items.size();
        for (int i = 0; i < s; i++) {
            ADCObject o = (ADCObject) _items.get(i);
            o.validate();
        }
    }

    /**
     * Builds a new HashMap keyed by exact name, so lookups in it are case-sensitive, unlike get;
     * adding or removing keys in it does not change the table.
     */
    public Map getMap() {
        Map m = new HashMap();
        Iterator i = _items.iterator();
        while (i.hasNext()) {
            ADCNamedObject n = (ADCNamedObject) i.next();
            m.put(n.getName(), n);
        }
        return m;
    }
}
