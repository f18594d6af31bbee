/*
 * Holds one mutable name in a serializable object; the no-argument constructor passes a fixed
 * default to the one-argument constructor, and the declared serialVersionUID replaces the one Java
 * would otherwise compute from the class.
 */
package com.brirelio.adui;

import java.io.Serializable;

public class JModellerClass implements Serializable
{
    static final long serialVersionUID=-3748332488864682801L;

    private String myName;

    public JModellerClass()
    {
        this("Acme");
    }

    public JModellerClass(String newClassName)
    {
        setName(newClassName);
    }

    public void setName(String newName)
    {
        myName = newName;
    }

    public String getName()
    {
        return myName;
    }
}
