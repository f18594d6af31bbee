/*
 * Wraps one LtEngineControllerAgentImpl, created in the constructor, and forwards every remote
 * controller call and both agent lifecycle calls to it. Most remote methods let LtSystemException
 * pass unchanged, and LtControllerException too where they declare it. Any other Throwable is
 * wrapped in a BrirelioFatalException, logged, and replaced by a new LtSystemException that holds
 * only its message, so the original exception object never reaches the remote caller.
 * createTemporaryFile, onStartup and onShutdown forward with no wrapping. The skeleton in this
 * package casts its target to this class and invokes these methods by operation number.
 */
package com.brirelio.remote.impl.controller;

import com.brirelio.apicore.Logger;
import com.brirelio.apicore.BrirelioFatalException;
import com.brirelio.apicore.BrirelioSystemException;
import com.brirelio.apicore.rmi.LtAgentManager;
import com.brirelio.apicore.rmi.UnableToInitializeAgentException;
import com.brirelio.apicore.rmi.UnableToShutdownAgentException;
import com.brirelio.apiimpl.agent.controller.LtEngineControllerAgentImpl;
import com.brirelio.ltapi.LtSystemException;
import com.brirelio.ltapi.controller.LtControllerException;
import com.brirelio.remote.interfaces.controller.LtEngineControllerAgentRemote;

public class LtEngineControllerAgentRemoteImpl implements LtEngineControllerAgentRemote, LtAgentManager 
{
    /**
     * Sole delegate, assigned once in the constructor and read by every method of this class, so
     * any agent state is held by the delegate.
     */
    private LtEngineControllerAgentImpl _impl;
    
    public LtEngineControllerAgentRemoteImpl()
    {
        super();
        
        _impl = new LtEngineControllerAgentImpl();  
    }
    
    // ------- Implement parts of the Remote interfaces by forwarding the implementation to the corresponding methods in the regular clases (LtEngineControllerAgentImpl ) -------
    public boolean isRunning() 
    {
        try
        {
            // isRunning declares no checked exceptions, so only LtSystemException is let through
            // as is and everything else goes to the Throwable branch.
            return _impl.isRunning();
        }
        catch(LtSystemException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            // The fatal wrapper is what gets logged; the caller receives just its message text in
            // a fresh LtSystemException.
            BrirelioSystemException vse = new BrirelioFatalException(e);
            Logger.log(vse);
            throw new LtSystemException(vse.getMessage());
        }
    }

    public void start(String applicationName, String instanceConfigurationUrlString, int instanceId) throws LtControllerException 
    {
        try
        {
            _impl.start(applicationName, instanceConfigurationUrlString, instanceId);
        }
        catch(LtControllerException e)
        {
            throw e;
        }
        catch(LtSystemException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            // LtControllerExceptions propagate through (configuration exceptions....)
            BrirelioSystemException vse = new BrirelioFatalException(e);
            Logger.log(vse);
            throw new LtSystemException(vse.getMessage());
        }
    }
    
    public void stop() throws LtControllerException 
    {
        try
        {
            _impl.stop();
        }
        catch(LtControllerException e)
        {
            throw e;
        }
        catch(LtSystemException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            // LtControllerExceptions propagate through (configuration exceptions....)
            BrirelioSystemException vse = new BrirelioFatalException(e);
            Logger.log(vse);
            throw new LtSystemException(vse.getMessage());
        }
    }

    public String command(String command) throws LtControllerException
    {
        try
        {
            return _impl.command(command);
        }
        catch(LtControllerException e)
        {
            throw e;
        }
        catch(LtSystemException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            // LtControllerExceptions propagate through (configuration exceptions....)
            BrirelioSystemException vse = new BrirelioFatalException(e);
            Logger.log(vse);
            throw new LtSystemException(vse.getMessage());
        }        
    }

    public boolean timeEvalIsProcessing() throws LtControllerException 
    {
        try
        {
            // LtControllerException is not caught on its own here. One thrown by the delegate
            // falls into the Throwable branch and reaches the caller as LtSystemException, unlike
            // in start, stop, command and runToCompletion; waitForTimeEvals behaves the same way.
            return _impl.timeEvalIsProcessing();
        }
        catch(LtSystemException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            BrirelioFatalException vse = new BrirelioFatalException(e);
            // Only these two time-evaluation wrappers also print the stack trace to standard error
            // before logging.
            vse.printStackTrace();
            Logger.log(vse);
            throw new LtSystemException(vse.getMessage());
        }
    }
    
    public void waitForTimeEvals() throws LtControllerException 
    {
        try
        {
            _impl.waitForTimeEvals();
        }
        catch(LtSystemException e)
        {
            throw e;
        }
        catch(Throwable e)
        {   
            BrirelioFatalException vse = new BrirelioFatalException(e);
            vse.printStackTrace();
            Logger.log(vse);
            throw new LtSystemException(vse.getMessage());
        }
    }
    
    public String getCurrentApplicationName() throws java.rmi.RemoteException 
    {
        try
        {
            // Although RemoteException is declared, failures other than LtSystemException are
            // still converted to LtSystemException rather than thrown as RemoteException.
            return _impl.getCurrentApplicationName();
        }
        catch(LtSystemException e)
        {
            throw e;
        }
        catch(Throwable e)
        {   
            BrirelioSystemException vse = new BrirelioFatalException(e);
            Logger.log(vse);
            throw new LtSystemException(vse.getMessage());
        }
    }
    
    public String createTemporaryFile(String extension) throws java.rmi.RemoteException
    {
        // No try block: any exception from the delegate, checked or unchecked, reaches the caller
        // unchanged and is not logged here.
        return _impl.createTemporaryFile(extension);
    }
    
    public void runToCompletion(String applicationName) throws LtControllerException, java.rmi.RemoteException
    {
        try
        {
            _impl.runToCompletion(applicationName);
        }
        catch(LtControllerException ce)
        {
            throw ce;
        }
        catch(LtSystemException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            // LtControllerExceptions propagate through (configuration exceptions....)
            BrirelioSystemException vse = new BrirelioFatalException(e);
            Logger.log(vse);
            throw new LtSystemException(vse.getMessage());
        }
    }
    
    // ------- Implement the LtAgentManager interface -------
    // The methods just forward the calls to the corresponding methods in the LtEngineControllerAgentImpl class
    public void onStartup() throws UnableToInitializeAgentException
    {
        // Startup and shutdown failures of the delegate reach the agent manager as their declared
        // types, with no logging or wrapping here.
        _impl.onStartup();
    }

    public void onShutdown() throws UnableToShutdownAgentException
    {
        _impl.onShutdown();
    }
    
    
}
