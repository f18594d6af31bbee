package com.brirelio.apicore;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Base for named contexts attached to a message. Logger writes the name as an XML element and each
 * entry as a child element of it.
 */
public abstract class Context implements Serializable {

    /**
     * An internal ContextEntry value class for building Message Contexts
     */
    public class ContextEntry implements Serializable {
        public ContextEntry()
        {
        }

        public ContextEntry(String name, String value)
        {
            _name = name;
            _value = value;
        }

        public String getName()
        {
            return this._name;
        }

        public String getValue()
        {
            return this._value;
        }

        private String _name;
        private String _value;
    }


    /**
     * A null name falls back to the fully qualified runtime class name, for example
     * "com.brirelio.apicore.DetailsContext".
     */
    public Context(String name)
    {
        if (name == null)
            _name = this.getClass().getName();
        else
            _name = name;
    }

    public String getName()
    {
        return _name;
    }

    /*
     * returns a collection of ContextEntry elements, each containing
     * an element name and it's associated value.
     */
    public Collection getContextEntries()
    {
        int count;
        Field[] f;
        ArrayList entries;
        // getFields returns only public fields, inherited ones included. Each becomes one entry
        // named after the field, holding the field value's toString.
        f      = this.getClass().getFields();
        entries = new ArrayList(f.length);

        for (count=0; count < f.length; count++) {
            try {
                entries.add(new ContextEntry(f[count].getName(), f[count].get(this) == null ? null : f[count].get(this).toString()));
            }
            catch (IllegalAccessException ie) {
                // An inaccessible field still adds an entry, with null name and value, so the list
                // keeps one entry per public field.
                entries.add(new ContextEntry());
            }
        }
        return entries;
    }

    private String _name;

}
