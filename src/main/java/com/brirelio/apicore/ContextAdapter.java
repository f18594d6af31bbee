/*
 * Wraps any object as a Context by capturing its toString once, then reports that string as a
 * single entry named "value".
 */
package com.brirelio.apicore;

import java.util.ArrayList;
import java.util.Collection;

public class ContextAdapter extends Context {
    public ContextAdapter(String name, Object actualContext)
    {
        super(name);
        // The text is fixed at construction, and a null actualContext throws NullPointerException
        // here.
        _value = actualContext.toString();
    }

    public Collection getContextEntries()
    {
        Collection entries = new ArrayList();
        entries.add(new Context.ContextEntry("value",_value));
        return entries;
    }

    public String toString()
    {
        return _value.toString();
    }

    private String _value = null;
}
