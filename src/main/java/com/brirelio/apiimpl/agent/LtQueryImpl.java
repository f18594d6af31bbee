/*
 * Runs queries against the running application: segment queries by segment name or by segment XML,
 * customer queries and a model-element query. Each one checks that the owning application is
 * running, builds a command XML string, sends it through the remote controller inherited from
 * ControllerHostImpl and, except for the model-element query, parses the reply. Errors are
 * translated into public API exceptions. XML build or parse errors become InvalidXMLException.
 * Engine errors with a recognised cause become specific exceptions. Remote, controller and
 * unrecognised engine failures shut the server down and are then rethrown.
 */
package com.brirelio.apiimpl.agent;

import com.brirelio.apicore.Logger;
import com.brirelio.apicore.BrirelioSystemException;
import com.brirelio.apicore.enginejni.CouldNotConnectToQueueEngineException;
import com.brirelio.apicore.enginejni.CustomerNotFoundEngineException;
import com.brirelio.apicore.enginejni.EngineException;
import com.brirelio.apicore.enginejni.LtScriptCompilationEngineException;
import com.brirelio.apicore.enginejni.QueueNotDefinedInPlatformEngineException;
import com.brirelio.apicore.enginejni.SegmentGroupNameNotFoundEngineException;
import com.brirelio.apicore.enginejni.SegmentNotFoundEngineException;
import com.brirelio.apicore.rmi.LtAgentManager;
import com.brirelio.apicore.xml.XMLGenerationException;
import com.brirelio.apicore.xml.XMLHelper;
import com.brirelio.apicore.xml.XMLParsingException;
import com.brirelio.apiimpl.data.LtCustomerQueryResultImpl;
import com.brirelio.ltapi.CouldNotConnectToQueueException;
import com.brirelio.ltapi.CustomerNotFoundException;
import com.brirelio.ltapi.InvalidXMLException;
import com.brirelio.ltapi.LtCustomerQueryResult;
import com.brirelio.ltapi.LtException;
import com.brirelio.ltapi.LtQuery;
import com.brirelio.ltapi.LtScriptCompilationException;
import com.brirelio.ltapi.LtSystemException;
import com.brirelio.ltapi.QueueNotDefinedInPlatformException;
import com.brirelio.ltapi.RemoteAccessException;
import com.brirelio.ltapi.SegmentGroupNotDefinedException;
import com.brirelio.ltapi.SegmentNotDefinedException;
import com.brirelio.ltapi.controller.LtControllerException;
import com.brirelio.ltapi.engineharness.LtEngineException;
import com.brirelio.server.LifeTimeServer;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Serves as the public query API and also as an agent handled through LtAgentManager.
 */
public class LtQueryImpl extends ControllerHostImpl implements
		LtQuery, LtAgentManager {

	/**
	 * Application admin that owns this object; every query calls it first to confirm the
	 * application is running, so it must be set before any query runs.
	 */
	private LtApplicationAdminImpl _applicationAdminImpl;
	
	public LtQueryImpl(LtApplicationAdminImpl applicationAdmin) {
		_applicationAdminImpl = applicationAdmin;
	}

	/**
	 * Returns the integer that XMLHelper.parseSegmentQueryResponse extracts from the controller's
	 * reply. The null checks run before any remote work, so a bad argument never reaches the
	 * controller.
	 */
	public synchronized int segmentQuery(String segmentName, String outputVariablesXML, String queueName) throws LtException {
		if (segmentName == null) {
			throw new NullPointerException("segmentName is null!");
		}
		if (outputVariablesXML == null) {
			throw new NullPointerException("outputVariablesXML is null!");
		}
		if (queueName == null) {
			throw new NullPointerException("queueName is null!");
		}
		try {
			// Only called for its effect; the returned application is not used. checkRunning then
			// receives the message to report if the application is not running.
			_applicationAdminImpl.getApplication();
			_applicationAdminImpl.checkRunning("Cannot run query if the application is not running");
			// Builds the command, sends it and parses the reply in one expression; a failure in
			// any of the three stages lands in the matching catch below.
			return XMLHelper.parseSegmentQueryResponse(getRemoteController().command(XMLHelper.buildSegmentQueryCommandXMLString(segmentName, outputVariablesXML, queueName)));
		} catch (XMLParsingException e) {
			Logger.log(e);
			throw new InvalidXMLException(e.getMessage());
		} catch (XMLGenerationException e) {
			Logger.log(e);
			throw new InvalidXMLException(e.getMessage());
		} catch (RemoteException e) {
			// A remote failure is fatal: it is logged wrapped in a system exception, the whole
			// server is shut down, and only then does the caller get RemoteAccessException.
			Logger.log(new BrirelioSystemException(e));
			LifeTimeServer.shutdown();
			throw new RemoteAccessException(e.getMessage());
		} catch (LtEngineException e) {
			// Without an EngineException cause there is no specific error to map, so the failure
			// is handled as a system failure and the server is shut down.
			if (!(e.getCause() instanceof EngineException)) {
				LifeTimeServer.shutdown();
				throw new LtSystemException(e.getMessage());
			} else {
				EngineException exception = (EngineException)e.getCause();
				Logger.log(exception);
				// Only errors the caller can act on are mapped, each keeping the engine's message
				// parameter and error message; for example SegmentNotFoundEngineException becomes
				// SegmentNotDefinedException. Any other engine error reaches the last branch and
				// stops the server.
				if (exception instanceof LtScriptCompilationEngineException) {
					throw new LtScriptCompilationException(exception.getMessageParameter(), exception.getErrorMessage());
				} else if (exception instanceof SegmentNotFoundEngineException) {
					throw new SegmentNotDefinedException(exception.getMessageParameter(), exception.getErrorMessage());
				} else if (exception instanceof QueueNotDefinedInPlatformEngineException) {
					throw new QueueNotDefinedInPlatformException(exception.getMessageParameter(), exception.getErrorMessage());
				} else if (exception instanceof CouldNotConnectToQueueEngineException) {
					throw new CouldNotConnectToQueueException(exception.getMessageParameter(), exception.getErrorMessage());
				} else {
					LifeTimeServer.shutdown();
					throw new LtSystemException(exception.getMessage());
				}
			}
		} catch (LtControllerException e) {
			// Controller failures shut the server down like remote failures, but surface as
			// LtSystemException.
			Logger.log(new BrirelioSystemException(e));
			LifeTimeServer.shutdown();
			throw new LtSystemException(e.getMessage());
		}
	}

	/**
	 * Same flow as segmentQuery, except that the segment is given as XML and the command is built
	 * by buildSegmentXMLQueryCommandXMLString.
	 */
	public int segmentXMLQuery(String segmentXML, String outputVariablesXML, String queueName) throws LtException {
		if (segmentXML == null) {
			throw new NullPointerException("segmentXML is null!");
		}
		if (outputVariablesXML == null) {
			throw new NullPointerException("outputVariablesXML is null!");
		}
		if (queueName == null) {
			throw new NullPointerException("queueName is null!");
		}
		try {
			_applicationAdminImpl.getApplication();
			_applicationAdminImpl.checkRunning("Cannot run query if the application is not running");
			return XMLHelper.parseSegmentQueryResponse(getRemoteController().command(XMLHelper.buildSegmentXMLQueryCommandXMLString(segmentXML, outputVariablesXML, queueName)));
		} catch (XMLParsingException e) {
			Logger.log(e);
			throw new InvalidXMLException(e.getMessage());
		} catch (XMLGenerationException e) {
			Logger.log(e);
			throw new InvalidXMLException(e.getMessage());
		} catch (RemoteException e) {
			Logger.log(new BrirelioSystemException(e));
			LifeTimeServer.shutdown();
			throw new RemoteAccessException(e.getMessage());
		} catch (LtEngineException e) {
			if (!(e.getCause() instanceof EngineException)) {
				LifeTimeServer.shutdown();
				throw new LtSystemException(e.getMessage());
			} else {
				EngineException exception = (EngineException)e.getCause();
				Logger.log(exception);
				// This mapping has no SegmentNotFoundEngineException branch, so that error falls
				// to the final else here and shuts the server down.
				if (exception instanceof LtScriptCompilationEngineException) {
					throw new LtScriptCompilationException(exception.getMessageParameter(), exception.getErrorMessage());
				} else if (exception instanceof QueueNotDefinedInPlatformEngineException) {
					throw new QueueNotDefinedInPlatformException(exception.getMessageParameter(), exception.getErrorMessage());
				} else if (exception instanceof CouldNotConnectToQueueEngineException) {
					throw new CouldNotConnectToQueueException(exception.getMessageParameter(), exception.getErrorMessage());
				} else {
					LifeTimeServer.shutdown();
					throw new LtSystemException(exception.getMessage());
				}
			}
		} catch (LtControllerException e) {
			Logger.log(new BrirelioSystemException(e));
			LifeTimeServer.shutdown();
			throw new LtSystemException(e.getMessage());
		}
	}

	/**
	 * Delegates with "" as the context name; the three-argument form accepts it because only null
	 * is rejected there.
	 */
	public synchronized LtCustomerQueryResult customerQuery(String customerId, String outputVariablesXML) throws LtException {
		return customerQuery(customerId, outputVariablesXML, "");
	}
	
	/**
	 * Returns null when the parser yields no segment list. Otherwise it returns a result holding
	 * the segment names plus the parallel name and value lists filled by the parser.
	 */
	public synchronized LtCustomerQueryResult customerQuery(String customerId, String outputVariablesXML, String contextName) throws LtException {
		if (customerId == null) {
			throw new NullPointerException("CustomerID is null!");
		}
		if (outputVariablesXML == null) {
			throw new NullPointerException("outputVariablesXML is null!");
		}
		if (contextName == null) {
			throw new NullPointerException("contextName is null!");
		}
		try {
			_applicationAdminImpl.getApplication();
			_applicationAdminImpl.checkRunning("Cannot run query if the application is not running");
			String queryResponseXML = getRemoteController().command(XMLHelper.buildCustomerQueryCommandXMLString(customerId, outputVariablesXML, contextName));
	    	// Fresh vectors are created on every call because the parser fills them and they
	    	// become part of the returned result.
	    	Vector outputVariableValues = new Vector();
	    	Vector outputVariableNames = new Vector();
	    	Vector segmentNames = XMLHelper.parseCustomerQueryResponse(queryResponseXML, outputVariableNames, outputVariableValues);
	    	// A missing segment list becomes a null result rather than an exception, so callers
	    	// must check for null.
	    	if (segmentNames == null) {
	    		return null;
			}
	    	LtCustomerQueryResultImpl impl = new LtCustomerQueryResultImpl();
	    	impl.setSegmentNames(segmentNames);
	    	impl.setOutputVariableNames(outputVariableNames);
	    	impl.setOutputVariableValues(outputVariableValues);
	    	return impl;
		} catch (XMLParsingException e) {
			Logger.log(e);
			throw new InvalidXMLException(e.getMessage());
		} catch (XMLGenerationException e) {
			Logger.log(e);
			throw new InvalidXMLException(e.getMessage());
		} catch (RemoteException e) {
			Logger.log(new BrirelioSystemException(e));
			LifeTimeServer.shutdown();
			throw new RemoteAccessException(e.getMessage());
		} catch (LtEngineException e) {
			if (!(e.getCause() instanceof EngineException)) {
				LifeTimeServer.shutdown();
				throw new LtSystemException(e.getMessage());
			} else {
				EngineException exception = (EngineException)e.getCause();
				Logger.log(exception);
				// Customer queries map compilation, customer-not-found and segment-group-not-found
				// errors; any other engine error stops the server.
				if (exception instanceof LtScriptCompilationEngineException) {
					throw new LtScriptCompilationException(exception.getMessageParameter(), exception.getErrorMessage());
				} else if (exception instanceof CustomerNotFoundEngineException) {
					throw new CustomerNotFoundException(exception.getMessageParameter(), exception.getErrorMessage());
				} else if (exception instanceof SegmentGroupNameNotFoundEngineException) {
					throw new SegmentGroupNotDefinedException(exception.getMessageParameter(), exception.getErrorMessage());
				} else {
					LifeTimeServer.shutdown();
					throw new LtSystemException(exception.getMessage());
				}
			}
		} catch (LtControllerException e) {
			Logger.log(new BrirelioSystemException(e));
			LifeTimeServer.shutdown();
			throw new LtSystemException(e.getMessage());
		}
	}

	/**
	 * Takes no arguments and returns the controller's reply string as it is, without parsing it.
	 */
	public synchronized String modelElementQuery() throws LtException {
		try {
			_applicationAdminImpl.getApplication();
			_applicationAdminImpl.checkRunning("Cannot run query if the application is not running");
			return getRemoteController().command(XMLHelper.buildModelElementQueryCommandXMLString());
		} catch (XMLParsingException e) {
			Logger.log(e);
			throw new InvalidXMLException(e.getMessage());
		} catch (XMLGenerationException e) {
			Logger.log(e);
			throw new InvalidXMLException(e.getMessage());
		} catch (RemoteException e) {
			Logger.log(new BrirelioSystemException(e));
			LifeTimeServer.shutdown();
			throw new RemoteAccessException(e.getMessage());
		} catch (LtEngineException e) {
			// Here every LtEngineException, whatever its cause, is treated as a system failure and
			// shuts the server down.
			LifeTimeServer.shutdown();
			throw new LtSystemException(e.getMessage());
		} catch (LtControllerException e) {
			Logger.log(new BrirelioSystemException(e));
			LifeTimeServer.shutdown();
			throw new LtSystemException(e.getMessage());
		}
	}
}
