package com.brirelio.apicore.rmi;

import com.brirelio.apicore.xml.LifeTimeCoreSchemas;

/**
 * The protocol remote objects are exported and looked up with: JRMP (plain Java RMI with an RMI
 * registry) or IIOP (RMI over CORBA with a CosNaming service).
 */
public class Protocol {
	public static final Protocol JRMP = new Protocol (LifeTimeCoreSchemas.RMIPROTOCOLNAME_JRMP, false, "com.sun.jndi.rmi.registry.RegistryContextFactory");
	public static final Protocol IIOP = new Protocol (LifeTimeCoreSchemas.RMIPROTOCOLNAME_IIOP, true, "com.sun.jndi.cosnaming.CNCtxFactory");

	private Protocol (String name, boolean corba, String defaultInitialContextFactoryClassName)
	{
		_name = name;
		_corba = corba;
		_defaultInitialContextFactoryClassName = defaultInitialContextFactoryClassName;
	}

	/**
	 * Returns the protocol of the given name ("JRMP" or "IIOP", in any case).
	 * @throws IllegalArgumentException for any other name
	 */
	public static Protocol fromString (String name)
	{
		if (JRMP._name.equalsIgnoreCase (name)) {
			return JRMP;
		}
		if (IIOP._name.equalsIgnoreCase (name)) {
			return IIOP;
		}
		throw new IllegalArgumentException ("Unknown RMI protocol: " + name);
	}

	/**
	 * Returns true if objects are exported and narrowed through CORBA
	 */
	public boolean isCorba ()
	{
		return _corba;
	}

	/**
	 * Returns the JNDI initial context factory used when none is configured
	 */
	public String getDefaultInitialContextFactoryClassName ()
	{
		return _defaultInitialContextFactoryClassName;
	}

	public String toString ()
	{
		return _name;
	}

	private String _name;
	private boolean _corba;
	private String _defaultInitialContextFactoryClassName;
}
