package com.brirelio.apicore.rmi;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;

import javax.naming.NamingException;

/**
 * The name service at the provider URL. When none answers there, an RMI registry is started in
 * this JVM on the URL's host and port, so that processes configured with the same URL (the server
 * and its engines) share one registry. A name service that already answers is left alone.
 */
public class EmbeddedNameService extends RMIData {
	public EmbeddedNameService (String initialContextFactory, String providerUrl, Protocol protocol)
	{
		super (initialContextFactory, providerUrl, protocol);
	}

	public synchronized void startIfNotStarted ()
		throws CannotStartEmbeddedNameServiceException
	{
		try {
			// a name service that can list its names is running
			listNames ();
			return;
		}
		catch (NamingException e) {
			// only an RMI registry can be started here
			if (_protocol.isCorba ()) {
				throw new CannotStartEmbeddedNameServiceException (_initialContextFactory, _providerUrl, _protocol, e);
			}
		}

		try {
			// an empty URL, host or port means the local host and the registry's default port
			URI uri = new URI (_providerUrl);
			int port = (uri.getPort () >= 0 ? uri.getPort () : Registry.REGISTRY_PORT);
			final InetAddress address = InetAddress.getByName (uri.getHost ());
			RMIServerSocketFactory socketFactory = new RMIServerSocketFactory () {
				public ServerSocket createServerSocket (int localPort)
					throws IOException
				{
					return new ServerSocket (localPort, 0, address);
				}
			};
			_registry = LocateRegistry.createRegistry (port, null, socketFactory);
		}
		catch (Exception e) {
			throw new CannotStartEmbeddedNameServiceException (_initialContextFactory, _providerUrl, _protocol, e);
		}
	}

	/**
	 * The registry started by this object, kept for the life of the JVM
	 */
	private Registry _registry;
}
