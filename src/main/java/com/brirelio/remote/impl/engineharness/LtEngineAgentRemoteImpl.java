/*
 * Server-side object for the engine agent: each call is forwarded to an LtEngineAgentImpl created
 * in the constructor, and exceptions are sorted before they leave. LtSystemException passes
 * through unchanged, as does LtEngineException in the submitCommand methods. Any other throwable
 * is wrapped in BrirelioFatalException, logged, and replaced by a new LtSystemException carrying
 * only that wrapper's message. LtSystemException is thrown from methods that do not declare it, so
 * it is an unchecked type. The startup and shutdown hooks forward straight to the impl.
 */
package com.brirelio.remote.impl.engineharness;

import com.brirelio.apicore.Logger;
import com.brirelio.apicore.BrirelioFatalException;
import com.brirelio.apicore.rmi.LtAgentManager;
import com.brirelio.apicore.rmi.UnableToInitializeAgentException;
import com.brirelio.apicore.rmi.UnableToShutdownAgentException;
import com.brirelio.apiimpl.agent.engineharness.LtEngineAgentImpl;
import com.brirelio.ltapi.LtSystemException;
import com.brirelio.ltapi.engineharness.LtEngineException;
import com.brirelio.remote.interfaces.engineharness.LtEngineAgentRemote;

import java.rmi.RemoteException;

public class LtEngineAgentRemoteImpl
	implements LtEngineAgentRemote, LtAgentManager
{

	/**
	 * Created once per remote object, so each remote object drives its own native engine
	 * interface.
	 */
	private LtEngineAgentImpl _impl;

    public LtEngineAgentRemoteImpl()
    {
        _impl = new LtEngineAgentImpl();
    }

    public void stop()
        throws RemoteException
    {
        try
        {
            _impl.stop();
        }
        catch(LtSystemException ltSysEx)
        {
            throw ltSysEx;
        }
        catch(Throwable th)
        {
            // Any other throwable is logged wrapped in BrirelioFatalException and replaced by an
            // LtSystemException that carries only its message, so the caller gets no cause or
            // stack trace.
            BrirelioFatalException vfEx = new BrirelioFatalException(th);
            Logger.log(vfEx);
            throw new LtSystemException(vfEx.getMessage());
        }
    }

    public String submitCommand(String xmlCommand)
        throws LtEngineException
    {
        String retValue = null;
        try
        {
            retValue = _impl.submitCommand(xmlCommand);
        }
        catch(LtEngineException ltErrorEx)
        {
            throw ltErrorEx;
        }
        catch(LtSystemException ltSysEx)
        {
            throw ltSysEx;
        }
        catch(Throwable th)
        {
            BrirelioFatalException vfEx = new BrirelioFatalException(th);
            Logger.log(vfEx);
            throw new LtSystemException(vfEx.getMessage());
        }
        return retValue;
    }

    public String submitCommand(String commandName, String commandIHandle, String xmlPayload)
        throws LtEngineException
    {
        String retValue = null;
        try
        {
            retValue = _impl.submitCommand(commandName, commandIHandle, xmlPayload);
        }
        catch(LtEngineException ltErrorEx)
        {
            throw ltErrorEx;
        }
        catch(LtSystemException ltSysEx)
        {
            throw ltSysEx;
        }
        catch(Throwable th)
        {
            BrirelioFatalException vfEx = new BrirelioFatalException(th);
            Logger.log(vfEx);
            throw new LtSystemException(vfEx.getMessage());
        }
        return retValue;
    }

    public boolean timeEvalIsProcessing()
        throws LtEngineException
    {
        boolean retValue = false;
        try
        {
            retValue = _impl.timeEvalIsProcessing();
        }
        catch(LtSystemException starEx)
        {
            throw starEx;
        }
        catch(Throwable th)
        {
            BrirelioFatalException vfEx = new BrirelioFatalException(th);
            vfEx.printStackTrace();
            Logger.log(vfEx);
            throw new LtSystemException(vfEx.getMessage());
        }
        return retValue;
    }

    /**
     * Same handling as timeEvalIsProcessing: a stack trace on standard error, a log entry and a
     * message-only LtSystemException.
     */
    public void waitForTimeEvals()
        throws LtEngineException
    {
        try
        {
            _impl.waitForTimeEvals();
        }
        catch(LtSystemException starEx)
        {
            throw starEx;
        }
        catch(Throwable th)
        {
            BrirelioFatalException vfEx = new BrirelioFatalException(th);
            vfEx.printStackTrace();
            Logger.log(vfEx);
            throw new LtSystemException(vfEx.getMessage());
        }
    }

    public void onStartup()
        throws UnableToInitializeAgentException
    {
        _impl.onStartup();
    }

    public void onShutdown()
        throws UnableToShutdownAgentException
    {
        _impl.onShutdown();
    }
}
