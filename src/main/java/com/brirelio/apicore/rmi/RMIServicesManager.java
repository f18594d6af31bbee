/*
 * Reads an XML configuration at construction. From its protocol, context factory and provider URL
 * it builds one RMIObjectsManager and one EmbeddedNameService, which all services share. start
 * ensures the name service runs, then starts each configured service in list order through its own
 * RMIServiceManager and keeps the ones that started. If one fails, stop shuts down those already
 * started and the failure is rethrown. start, stop and findLocalService synchronize on the
 * instance, so the started-service list is never changed while another of them reads it.
 */
package com.brirelio.apicore.rmi;

import com.brirelio.apicore.xml.LifeTimeCoreSchemas;
import com.brirelio.apicore.xml.XMLHelper;
import com.brirelio.apicore.xml.XMLParsingException;

import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Starts and stops the RMI services described by an XML configuration.
 */
public class RMIServicesManager {
	public RMIServicesManager (String configurationXML) 
		throws RMIConfigurationException
	{		
		configure (configurationXML);
	}

	private void configure (String configurationXML)
		throws RMIConfigurationException
	{
		// parse the xml
		try {
			// prepare a binder factory to use for processing the dom
			LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();
			// The cast requires the document root to bind to RMIConfiguration. Otherwise a
			// ClassCastException escapes unwrapped.
			_configuration = (LifeTimeCoreSchemas.RMIConfiguration)binderFactory.fromXML (XMLHelper.parseXML (configurationXML));

			// prepare the RMI objects manager
			Protocol protocol = Protocol.fromString (_configuration.getProtocol().getValue());
			_objects = new RMIObjectsManager (_configuration.getInitialContextFactory().getValue(), _configuration.getProviderUrl().getValue(), protocol);
			// Gets the same context factory, provider URL and protocol as the objects manager.
			_nameService = new EmbeddedNameService (_configuration.getInitialContextFactory().getValue(), _configuration.getProviderUrl().getValue(), protocol);
		}
		catch (XMLParsingException e) {
			// Parse and binding failures are both reported with the source XML.
			throw new RMIConfigurationException (configurationXML, e);
		}
		catch (LifeTimeCoreSchemas.XMLDataBindingException e) {
			throw new RMIConfigurationException (configurationXML, e);
		}		
	}
	
	public synchronized void start ()
		throws CannotStartRMIServiceException, CannotStartEmbeddedNameServiceException
	{
		// Runs before any service, since each service startup ends by publishing its object.
		_nameService.startIfNotStarted ();
		
		Collection servicesConfig = _configuration.getRmiServices().getRmiServiceList ();
		int i = 0;
			
		// for each rmi service
		for (Iterator it = servicesConfig.iterator (); it.hasNext ();){
			LifeTimeCoreSchemas._RmiService serviceConfig = (LifeTimeCoreSchemas._RmiService)it.next ();

			// prepare the rmi service
			try {
				RMIServiceManager service = new RMIServiceManager (serviceConfig.getInterfaceName().getValue(),
																															serviceConfig.getLookupName().getValue(),
																															serviceConfig.getImplementationName().getValue(),
																															_objects);
				// A service that fails is never added to _services. Its own startup has already
				// cleared whatever it registered.
				service.startup ();
				_services.add (service);
				i += 1;
			}
			catch (CannotStartRMIServiceException e) {
				// Stops only the services started earlier in this loop. The name service is left
				// running.
				stop ();
				throw e;
			}
		}
	}

	public synchronized void stop ()
	{
		for (Iterator it = _services.iterator (); it.hasNext();) {
			RMIServiceManager service = (RMIServiceManager)it.next ();
			service.shutdown ();
			// Removing through the iterator empties the list, so a second stop does nothing and
			// start can run again.
			it.remove ();
		}
	}
	
	public LifeTimeCoreSchemas.RMIConfiguration getConfiguration ()
	{
		return _configuration;
	}
	
	public synchronized Remote findLocalService (String interfaceName, String lookupName)
	{
		for (Iterator it = _services.iterator (); it.hasNext();) {
			RMIServiceManager service = (RMIServiceManager)it.next ();
			// Both names must match exactly. The first match wins, and null is returned when none
			// match, including before start.
			if (service.getInterfaceName().equals(interfaceName)
					&& service.getLookupName().equals(lookupName)) {
				return service.getRemoteInterface ();
			}
		}
		return null;
	}
	
	private LifeTimeCoreSchemas.RMIConfiguration _configuration;
	private List _services = new ArrayList ();
	private RMIObjectsManager _objects;
	private EmbeddedNameService _nameService;
}
