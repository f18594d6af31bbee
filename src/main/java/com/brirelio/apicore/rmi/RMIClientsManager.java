package com.brirelio.apicore.rmi;

import com.brirelio.apicore.xml.LifeTimeCoreSchemas;
import com.brirelio.apicore.xml.XMLHelper;
import com.brirelio.apicore.xml.XMLParsingException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds one client connector for each rmiClient of an RMI configuration document, keyed by
 * interface name. All connectors share the document's protocol, context factory and provider URL.
 */
public class RMIClientsManager {
	public RMIClientsManager (String configurationXML)
		throws RMIConfigurationException
	{
		try {
			LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();
			LifeTimeCoreSchemas.RMIConfiguration configuration = (LifeTimeCoreSchemas.RMIConfiguration)binderFactory.fromXML (XMLHelper.parseXML (configurationXML));

			Protocol protocol = Protocol.fromString (configuration.getProtocol().getValue());
			String initialContextFactory = configuration.getInitialContextFactory().getValue();
			String providerUrl = configuration.getProviderUrl().getValue();

			// a configuration without clients (an engine's) gives no connectors
			if (configuration.getRmiClients() != null) {
				for (Iterator it = configuration.getRmiClients().getRmiClientList().iterator(); it.hasNext();) {
					LifeTimeCoreSchemas._RmiClient clientConfig = (LifeTimeCoreSchemas._RmiClient)it.next();
					int retries = (clientConfig.getRetryCount() != null ? clientConfig.getRetryCount().getValue() : 0);
					String interfaceName = clientConfig.getInterfaceName().getValue();
					_connectors.put (interfaceName, new RMIClientConnector (initialContextFactory, providerUrl, protocol, retries,
																		   interfaceName, clientConfig.getLookupName().getValue()));
				}
			}
		}
		catch (XMLParsingException e) {
			throw new RMIConfigurationException (configurationXML, e);
		}
		catch (LifeTimeCoreSchemas.XMLDataBindingException e) {
			throw new RMIConfigurationException (configurationXML, e);
		}
	}

	/**
	 * Returns the connector configured for the interface
	 * @throws MissingRMIClientException when the configuration names no client for it
	 */
	public RMIClientConnector getConnectorByInterfaceName (String interfaceName)
		throws MissingRMIClientException
	{
		RMIClientConnector connector = (RMIClientConnector)_connectors.get (interfaceName);
		if (connector == null) {
			throw new MissingRMIClientException (interfaceName);
		}
		return connector;
	}

	private Map _connectors = new HashMap ();
}
