/*
 * Exposes one application's query operations to remote callers by handing each call to an
 * LtQueryImpl built from the application admin given to the constructor. Every query method uses
 * the same guard: LtException and LtSystemException pass through unchanged, while any other
 * Throwable is wrapped in a BrirelioFatalException, printed, logged, and replaced by an
 * LtSystemException that carries only its message. The startup and shutdown callbacks required by
 * LtAgentManager are forwarded without that guard, so their exceptions reach the caller exactly as
 * thrown.
 */
package com.brirelio.remote.impl;

import com.brirelio.apicore.Logger;
import com.brirelio.apicore.BrirelioFatalException;
import com.brirelio.apicore.rmi.LtAgentManager;
import com.brirelio.apicore.rmi.UnableToInitializeAgentException;
import com.brirelio.apicore.rmi.UnableToShutdownAgentException;
import com.brirelio.apiimpl.agent.LtApplicationAdminImpl;
import com.brirelio.apiimpl.agent.LtQueryImpl;
import com.brirelio.ltapi.LtCustomerQueryResult;
import com.brirelio.ltapi.LtException;
import com.brirelio.ltapi.LtSystemException;
import com.brirelio.remote.interfaces.LtQueryRemote;

/**
 * Remote wrapper of one application's LtQueryImpl. Each call is forwarded to it; unexpected
 * failures are logged and become LtSystemException.
 */
public class LtQueryRemoteImpl implements LtAgentManager, LtQueryRemote {

	/**
	 * The only state. Every remote call, including the lifecycle callbacks, goes to this one
	 * instance, which is created once per wrapper.
	 */
	private LtQueryImpl _impl;
	
	public LtQueryRemoteImpl(LtApplicationAdminImpl applicationAdmin) {
		_impl = new LtQueryImpl(applicationAdmin);
	}

	/**
	 * Both rethrow branches must stay before the Throwable branch. LtSystemException is not a
	 * subtype of LtException, or Java would reject its catch as unreachable, so each type needs
	 * its own rethrow to avoid being wrapped.
	 */
	public String modelElementQuery() throws LtException {
		try {
			return _impl.modelElementQuery();
		} catch (LtException e) {
			throw e;
		} catch (LtSystemException e) {
			throw e;
		} catch (Throwable t) {
			// Catching Throwable also takes in Errors. The remote caller then sees only the
			// message text, because the stack trace stays in this process's output and log.
			BrirelioFatalException exception = new BrirelioFatalException(t);
			exception.printStackTrace();
			Logger.log(exception);
			LtSystemException systemException = new LtSystemException(exception.getMessage());
			throw systemException;
		}
	}

	/**
	 * The two customerQuery overloads differ only in the extra output variable name, which is
	 * passed on unchanged.
	 */
	public LtCustomerQueryResult customerQuery(String segmentGroupName, String customerId) throws LtException {
		try {
			return _impl.customerQuery(segmentGroupName, customerId);
		} catch (LtException e) {
			throw e;
		} catch (LtSystemException e) {
			throw e;
		} catch (Throwable t) {
			BrirelioFatalException exception = new BrirelioFatalException(t);
			exception.printStackTrace();
			Logger.log(exception);
			LtSystemException systemException = new LtSystemException(exception.getMessage());
			throw systemException;
		}
	}

	public LtCustomerQueryResult customerQuery(String segmentGroupName, String customerId, String outputVarName) throws LtException {
		try {
			return _impl.customerQuery(segmentGroupName, customerId, outputVarName);
		} catch (LtException e) {
			throw e;
		} catch (LtSystemException e) {
			throw e;
		} catch (Throwable t) {
			BrirelioFatalException exception = new BrirelioFatalException(t);
			exception.printStackTrace();
			Logger.log(exception);
			LtSystemException systemException = new LtSystemException(exception.getMessage());
			throw systemException;
		}
	}

	/**
	 * Same guard as the other queries. The int result comes straight from the implementation.
	 */
	public int segmentQuery(String segmentGroupName, String segment1, String segment2) throws LtException {
		try {
			return _impl.segmentQuery(segmentGroupName, segment1, segment2);
		} catch (LtException e) {
			throw e;
		} catch (LtSystemException e) {
			throw e;
		} catch (Throwable t) {
			BrirelioFatalException exception = new BrirelioFatalException(t);
			exception.printStackTrace();
			Logger.log(exception);
			LtSystemException systemException = new LtSystemException(exception.getMessage());
			throw systemException;
		}
	}

	public int segmentXMLQuery(String segmentGroupName, String segment1, String segment2) throws LtException {
		try {
			return _impl.segmentXMLQuery(segmentGroupName, segment1, segment2);
		} catch (LtException e) {
			throw e;
		} catch (LtSystemException e) {
			throw e;
		} catch (Throwable t) {
			BrirelioFatalException exception = new BrirelioFatalException(t);
			exception.printStackTrace();
			Logger.log(exception);
			LtSystemException systemException = new LtSystemException(exception.getMessage());
			throw systemException;
		}
	}

	/**
	 * Unguarded, so an UnableToShutdownAgentException or any unchecked exception from the
	 * implementation reaches the agent manager directly.
	 */
	public void onShutdown() throws UnableToShutdownAgentException {
		_impl.onShutdown();
	}

	public void onStartup() throws UnableToInitializeAgentException {
		_impl.onStartup();
	}
}
