package com.brirelio.apicore.jndi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * A class that will add and remove an object from JNDI
 *
 */
public class JNDIData
{
	/**
	 * This will act as a base class for persisting and getting the data from JNDI.
	 */
	public JNDIData(String initialContextFactory, String providerUrl)
	{
        // No context is created here; the first getContext call builds it.
        _initialContextFactory = initialContextFactory;
        _providerUrl = providerUrl;
    }
    /**
     * Do the basic intialization of the context.
     */
    protected Context getContext() throws NamingException
    {
        // The first null test skips the lock once the context exists. The second test, under the
        // lock, stops two threads that both saw null from each creating a context.
        if (_initialContext == null)
        {
            synchronized (this)
            {
                if (_initialContext == null)
                {
                    Hashtable env = new Hashtable(11);
                    env.put(Context.INITIAL_CONTEXT_FACTORY, _initialContextFactory);
                    // An empty provider URL leaves PROVIDER_URL unset, so the factory's own
                    // default applies. _providerUrl must not be null.
                    if (_providerUrl.length() > 0)
                    {
                        env.put(Context.PROVIDER_URL,_providerUrl);
                    }
                    _initialContext = new InitialContext(env);
                }
                else
                {
                  return _initialContext;
                }
            }
        }
        return _initialContext;
    }
    /**
     * Retrieve the named object.
     * @exception NameNotFoundException This is thrown if the name isn't in JNDI
     */
    protected Object lookup(String name) throws NamingException
    {
        // Like publishObject and unpublishObject, this creates the context on first use.
        return getContext().lookup(name);
    }
    /**
     * Publish the object
     * @exception NameAlreadyBoundException This is thrown if the name is already set in JNDI
     */
    protected void publishObject(String name, Object obj) throws NamingException
    {
        getContext().bind(name,obj);
    }
    /**
     * Unpublish the object
     * @exception NameNotFoundException This is thrown if the name isn't in JNDI
     */
    protected void unpublishObject(String name) throws NamingException
    {
        getContext().unbind(name);
    }
    /**
     * Lists all the names of the entries that are in JNDI at this location
     * @return Returns a collection of strings.
     */
    public Collection listNames() throws NamingException
    {
        Collection result = new ArrayList();
        // Lists the bindings directly under the initial context. Only names are collected; the
        // result is empty when nothing is bound.
        NamingEnumeration en = getContext().list("");
        try
        {
            while (en.hasMore())
            {
                NameClassPair pair = (NameClassPair)en.next();
                result.add(pair.getName());
            }
        }
        finally
        {
            en.close();
        }
        return result;
    }

	/**
	 * Get the initial context factory value
	 */
	public String getInitialContextFactory() { return _initialContextFactory; }
	/**
	 * Get the provider url value
	 */
	public String getProviderUrl() { return _providerUrl; }

    /**
     * Close this object
     * @exception NamingException A naming exception is encountered. 
     */
    protected void close() throws NamingException
    {
        // Requires that getContext has already run; before that the field is null.
        _initialContext.close();
    }
	/**
	 * The name of the factory used to access JNDI
	 */
	protected String _initialContextFactory;
	/**
	 * The provider URL.  This is the location of the directory service.
	 */    
	protected String _providerUrl;
	private volatile InitialContext _initialContext;
}
