/*
 * Declares the engine agent's remote operations: stopping, checking or awaiting time evaluations,
 * and submitting a command either as one XML string or as name, instance handle and payload.
 */
package com.brirelio.ltapi.engineharness;

import java.rmi.RemoteException;

public interface LtEngineAgent
{
    public abstract void stop()
        throws RemoteException;

    public abstract boolean timeEvalIsProcessing()
        throws LtEngineException, RemoteException;

    public abstract void waitForTimeEvals()
        throws LtEngineException, RemoteException;

    public abstract String submitCommand(String s)
        throws LtEngineException, RemoteException;

    public abstract String submitCommand(String s, String s1, String s2)
        throws LtEngineException, RemoteException;
}
