/*
 * Adapts a native engine interface to the engine-agent API. The query and command methods forward
 * to the agent's single EngineNativeInterface, log any engine failure and rethrow it wrapped in
 * LtEngineException. When the failure is a FatalEngineSystemException, they run stop() before
 * rethrowing. The one-argument submitCommand derives a command name and an instance handle, then
 * goes through the synchronized three-argument form.
 */
package com.brirelio.apiimpl.agent.engineharness;

import com.brirelio.apicore.Logger;
import com.brirelio.apicore.enginejni.EngineException;
import com.brirelio.apicore.enginejni.EngineNativeInterface;
import com.brirelio.apicore.enginejni.EngineSystemException;
import com.brirelio.apicore.enginejni.FatalEngineSystemException;
import com.brirelio.apicore.rmi.LtAgentManager;
import com.brirelio.apicore.rmi.UnableToInitializeAgentException;
import com.brirelio.apicore.rmi.UnableToShutdownAgentException;
import com.brirelio.ltapi.engineharness.LtEngineAgent;
import com.brirelio.ltapi.engineharness.LtEngineException;

import java.util.Date;

public class LtEngineAgentImpl
	implements LtEngineAgent, LtAgentManager
{

	/**
	 * Created with the agent; every engine call in this class goes through it.
	 */
	private EngineNativeInterface mEngineJNI = new EngineNativeInterface();

    public LtEngineAgentImpl()
    {
    }

	/**
	 * EngineException from shutdown is only logged, so stop returns normally, which lets the
	 * fatal-error branches below call it without losing their own exception.
	 */
	public synchronized void stop()
    {
        try
        {
            mEngineJNI.shutdown();
        }
        catch(EngineException ex)
        {
            Logger.log(ex);
        }
        return;
    }

    public synchronized boolean timeEvalIsProcessing()
        throws LtEngineException
    {
        boolean flag = false;
        try
        {
            flag = mEngineJNI.timeEvalIsProcessing();
        }
        catch(EngineException ex)
        {
            Logger.log(ex);
            throw new LtEngineException(ex);
        }
        catch(FatalEngineSystemException ex)
        {
            // Java locks are reentrant, so stop(), which is also synchronized, runs while this
            // method holds the lock.
            Logger.log(ex);
            stop();
            throw new LtEngineException(ex);
        }
        catch(EngineSystemException ex)
        {
            Logger.log(ex);
            throw new LtEngineException(ex);
        }
        return flag;
    }

    /**
     * Not synchronized, so waiting here does not hold the agent's lock and the synchronized calls
     * can run meanwhile.
     */
    public void waitForTimeEvals()
        throws LtEngineException
    {
        try
        {
            mEngineJNI.waitForTimeEvals();
        }
        catch(EngineException ex)
        {
            Logger.log(ex);
            throw new LtEngineException(ex);
        }
        catch(FatalEngineSystemException ex)
        {
            Logger.log(ex);
            stop();
            throw new LtEngineException(ex);
        }
        catch(EngineSystemException ex)
        {
            Logger.log(ex);
            throw new LtEngineException(ex);
        }
    }

    public String submitCommand(String xmlCommand)
        throws LtEngineException
    {
        String commandName = "";
        // The handle is the current time in Date.toString form.
        String commandIHandle = (new Date()).toString();
        String xmlPayload = xmlCommand;
        // The command name is the tag name of the element carrying the xmlns attribute
        int i = xmlCommand.lastIndexOf('<', xmlCommand.indexOf(" xmlns="));
        // For "<req><RunJob xmlns="urn:x" id="1"/></req>", indexOf finds the space before xmlns,
        // lastIndexOf('<') searching back from there lands on "<RunJob", and the substring from
        // after '<' up to the next space gives "RunJob".
        commandName = xmlCommand.substring(i + 1, xmlCommand.indexOf(" ", i));
        return submitCommand(commandName, commandIHandle, xmlPayload);
    }

    public synchronized String submitCommand(String commandName, String commandIHandle, String xmlPayload)
        throws LtEngineException
    {
        String retValue;
        // The completion line is logged in finally, so it is written whether the native call
        // returns or throws; the return below is reached only on success.
        Logger.log((new StringBuffer()).append("Command start:").append(commandName).append("\ninstance:").append(commandIHandle).append("\nXML:").append(xmlPayload).append("\nat:").append(new Date()).toString());
        try
        {
            retValue = mEngineJNI.submitCommand(commandName, commandIHandle, xmlPayload);
            Logger.log((new StringBuffer()).append("Response received: ").append(retValue).toString());
        }
        catch(EngineException ex)
        {
            Logger.log(ex);
            throw new LtEngineException(ex);
        }
        catch(FatalEngineSystemException ex)
        {
            Logger.log(ex);
            stop();
            throw new LtEngineException(ex);
        }
        catch(EngineSystemException ex)
        {
            Logger.log(ex);
            throw new LtEngineException(ex);
        }
        finally
        {
            Logger.log((new StringBuffer()).append("Command completed:").append(commandName).append("\nat:").append(new Date()).toString());
        }
        return retValue;
    }

    /**
     * Both lifecycle hooks do nothing in this class.
     */
    public void onStartup()
        throws UnableToInitializeAgentException
    {
    }

    public void onShutdown()
        throws UnableToShutdownAgentException
    {
    }
}
