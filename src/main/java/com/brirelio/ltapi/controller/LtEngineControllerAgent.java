package com.brirelio.ltapi.controller;

import java.rmi.RemoteException;

/**
 * Contract for driving one LabTalk Engine. Every method declares RemoteException so the contract
 * can also be served over RMI, where any call may fail in transport even if the engine is fine.
 * Expected order: start, then command or runToCompletion, then stop; stop's contract requires
 * checking isRunning first. timeEvalIsProcessing and waitForTimeEvals let callers hold off
 * stopping until time evaluators finish. createTemporaryFile and getCurrentApplicationName throw
 * only RemoteException, so engine-side failures cannot reach callers as LtControllerException.
 */
public interface LtEngineControllerAgent {

    /**
     * Returns true if the Engine is running.
     * @return boolean
     * @throws RemoteException
     */
    public boolean isRunning() throws RemoteException;

    /**
    * Starts the LabTalk Engine on the specified servername and portnumber.
    * @param servername    server name
    * @param workspaceName relative path to Workspace
    * @param port port number
    * @throws LtControllerException LtControllerException
    * @throws RemoteException remote exception
    */
    public void start(String servername, String workspaceName, int port) throws LtControllerException, RemoteException;

    /**
     * Must ensure the Engine is running before attempting to stop the Engine.
     * @throws LtControllerException Controller exception
     * @throws RemoteException Remote Exception
     */
    public void stop() throws LtControllerException, RemoteException;

    /**
     * Sends a specified command to the LabTalk Engine for execution.
     * @param commandText the LabTalk command to be sent to engine.
     * @return String The response from LabTalk engine.
     * @throws LtControllerException LtControllerException such as Engine not running.
     * @throws RemoteException Allows Java Remote Method Invocation exception(s) to be handled.
     */
    public String command(String commandText) throws LtControllerException, RemoteException;

    /**
     * Returns true if time evaluation is in progress.
     * @return boolean
     * @throws LtControllerException Controller Exception
     * @throws RemoteException Remote exception
     */
    public boolean timeEvalIsProcessing() throws LtControllerException, RemoteException;
    
    /**
     * Waits for Time Evaluators to exit.
     * @throws LtControllerException LT Controller Exception
     * @throws RemoteException remote exception
     */
    public void waitForTimeEvals() throws LtControllerException, RemoteException;

    /**
     * Returns the name of the currently loaded application.
     * @return String
     * @throws RemoteException remote exception
     */
    public String getCurrentApplicationName() throws RemoteException;

    /**
     * Creates a temporary file and returns its full path and name.
     * @param extension eg. .txt
     * @return String
     * @throws RemoteException remote exception
     */
    public String createTemporaryFile(String extension) throws RemoteException;

    /**
     * Runs LabTalk script or application contained in the specified file.
     * @param filePath path of the script file
     * @throws LtControllerException LT Controller Exception
     * @throws RemoteException remote exception
     */
    public void runToCompletion(String filePath) throws LtControllerException, RemoteException;

}
