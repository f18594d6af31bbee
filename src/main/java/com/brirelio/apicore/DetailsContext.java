/*
 * Collects name/value details for a named Context in insertion order. The addDetail overloads
 * append entries, getContextEntries hands out a copy of the list, and toString renders one "name:
 * value" line per entry.
 */
package com.brirelio.apicore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class DetailsContext extends Context {

    public DetailsContext(String name) {
        super(name);
    }

    public Collection getContextEntries()
    {
        // Returns a new list, so callers that add to or remove from the result leave _entries
        // unchanged.
        List context = new ArrayList();
        context.addAll(_entries);
        return context;
    }

    public String toString()
    {
        StringBuffer tmp = new StringBuffer();
        Iterator it = _entries.iterator();
        while (it.hasNext()) {
            ContextEntry entry = (ContextEntry) it.next();
            tmp.append(entry.getName() + ": " + entry.getValue());
            tmp.append(System.getProperty("line.separator"));
        }
        return tmp.toString();
    }

    public void addDetail(String name, String message) {
        this._entries.add(new ContextEntry(name,message));
    }

    public void  addDetail(BrirelioException reason) {
        // Keyed by the exception's runtime class name rather than by a message ID.
        this._entries.add(new ContextEntry(reason.getClass().getName(),reason.getMessageText()));
    }

    public void addDetail(BrirelioMessage reason) {
        this._entries.add(new ContextEntry(reason.getMessageID(),reason.getMessageText()));
    }

    /**
     * Just in case the consumer cares, return the number of elements in this context
     * @return int count
     */
    public int getDetailCount() {
        return this._entries.size();
    }

    protected List _entries = new ArrayList();
}
