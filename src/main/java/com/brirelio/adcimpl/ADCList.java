/*
 * Wraps a linked list of application objects that are addressed by position and may repeat. It
 * supports insertion, removal, relative moves, index lookup and validation of every element.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.ADCObject;

import java.util.Iterator;
import java.util.LinkedList;

public class ADCList {
    LinkedList _items = new LinkedList();

    public void add(ADCObject obj) {
        _items.add(obj);
    }

    public void add(int i, ADCObject obj) { _items.add(i, obj); }

    public ADCObject get(int i) {
        return (ADCObject) _items.get(i);
    }


    public void remove(int i) {
        _items.remove(i);
    }

    public Iterator iterator() {
        return _items.iterator();
    }

    public int size() {
        return _items.size();
    }

    /**
     * Moves the item at i by delta places; removal happens first, so the target index counts
     * positions in the shortened list. For example, in [a,b,c], move(0,2) removes a to give [b,c],
     * then inserts at 2 to give [b,c,a]. If the target is out of range, the item is put back at i
     * and the exception rethrown.
     */
    public void move(int i, int delta)
    {
        Object obj = null;
        obj = _items.remove(i);
        try {
            _items.add(i + delta, obj);
        } catch (IndexOutOfBoundsException ex) {
            _items.add(i, obj);
            throw ex;
        }

    }

    /**
     * Uses equals and returns the first matching index, or -1 when absent.
     */
    public int getPosition(ADCObject obj) {
        return _items.indexOf(obj);
    }

    /**
     * Validates each element in order; the first exception stops the pass, and boolean results are
     * ignored.
     */
    public void validate() throws ADCException {
        int s = _items.size();
        for (int i = 0; i < s; i++) {
            ADCObject o = (ADCObject) _items.get(i);
            o.validate();
        }
    }

}
