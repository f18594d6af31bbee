/*
 * Manages one external engine process and the RMI link to the engine agent running inside it. It
 * also lets callers start, stop and query that engine. `start` launches the process through the
 * process controller and raises `_runFlag`, and `stopEngine` lowers the flag before asking the
 * engine to stop. The controller's `shutdownHook` checks that flag, so only an exit the code did
 * not ask for shuts down the server. The remote engine reference is created lazily on first use
 * and dropped on each start and stop. `onStartup` must run first, because the lazy connect uses
 * the connector it sets.
 */
package com.brirelio.apiimpl.agent.controller;

import com.brirelio.apicore.Logger;
import com.brirelio.apicore.BrirelioSystemException;
import com.brirelio.apicore.processcontrol.CannotStartProcessException;
import com.brirelio.apicore.processcontrol.ProcessAlreadyRunningException;
import com.brirelio.apicore.processcontrol.ProcessController;
import com.brirelio.apicore.processcontrol.ProcessNotRunningException;
import com.brirelio.apicore.rmi.CannotConnectToRemoteObjectException;
import com.brirelio.apicore.rmi.LtAgentManager;
import com.brirelio.apicore.rmi.MissingRMIClientException;
import com.brirelio.apicore.rmi.RMIClientConnector;
import com.brirelio.apicore.rmi.UnableToInitializeAgentException;
import com.brirelio.apicore.rmi.UnableToShutdownAgentException;
import com.brirelio.ltapi.LtSystemException;
import com.brirelio.ltapi.RemoteAccessException;
import com.brirelio.ltapi.controller.LtCannotStartEngineProcessException;
import com.brirelio.ltapi.controller.LtControllerException;
import com.brirelio.ltapi.controller.LtEngineAlreadyRunningException;
import com.brirelio.ltapi.controller.LtEngineControllerAgent;
import com.brirelio.ltapi.controller.LtEngineNotRunningException;
import com.brirelio.ltapi.engineharness.LtEngineAgent;
import com.brirelio.server.LifeTimeServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;

public class LtEngineControllerAgentImpl implements LtEngineControllerAgent, LtAgentManager {
	String _commandLine;
	private String _applicationName;
	private int _instanceId;
	/**
	 * Guards `_runFlag`, which is read by `shutdownHook` and written by `start` and `stopEngine`,
	 * possibly on different threads.
	 */
	final Object _runFlagSync = new Object();
	/**
	 * True from a successful `start` until `stopEngine` begins, so it marks the window in which a
	 * process exit counts as unexpected.
	 */
	boolean _runFlag = false;
	// Shuts the server down when the engine process ends while it is still meant to run.
	private ProcessController _processController = new ProcessController(true)
	{
		protected void shutdownHook() {
			// Because `stopEngine` clears the flag under this same lock before stopping the
			// engine, a deliberate stop never triggers the server shutdown below.
			synchronized (_runFlagSync) {
				if (_runFlag) {
					Logger.log(new ProcessNotRunningException(_commandLine));
					LifeTimeServer.shutdown();
				}
			}
		}
	};
	/**
	 * Volatile so the unlocked null check in `getRemoteEngine` sees a fully published reference.
	 */
	private volatile LtEngineAgent _remoteEngine = null;
	private Object _remoteEngineLock = new Object();
	private RMIClientConnector _connector = null;
	private static final String ENGINE_INTERFACE = "com.brirelio.ltapi.engineharness.LtEngineAgent";

	public boolean isRunning() {
		return _processController.isRunning();
	}

	/**
	 * The run flag and the saved command line, name and id change only when the controller reports
	 * the process running afterwards, so a failed start leaves the earlier values in place.
	 */
	public synchronized void start(String commandLine, String applicationName, int instanceId) throws LtControllerException {
		try {
			_processController.start(commandLine);
			if (_processController.isRunning()) {
				synchronized (_runFlagSync) {
					_runFlag = true;
				}
				// Drops any reference to an earlier process's engine, so the next remote call
				// connects to the new one.
				clearRemoteEngine();
				_commandLine = commandLine;
				_applicationName = applicationName;
				_instanceId = instanceId;
			}
		} catch (ProcessAlreadyRunningException e) {
			Logger.log(e);
			throw new LtEngineAlreadyRunningException(e.getMessage());
		} catch (CannotStartProcessException e) {
			Logger.log(e);
			throw new LtCannotStartEngineProcessException(e.getMessage());
		}
	}

	public synchronized void stop() throws LtControllerException {
		try {
			_processController.checkRunning();
		} catch (ProcessNotRunningException e) {
			Logger.log(e);
			throw new LtEngineNotRunningException(e.getMessage());
		}
        try {
            stopEngine();
        } catch (RemoteException e) {
            throw new RemoteAccessException(e.getMessage());
        } 
	}
	
	/**
	 * Clearing the flag first means the process ending after `stop()` is treated as expected. The
	 * `finally` discards the cached reference even if the remote stop or the wait fails.
	 */
	private void stopEngine() throws RemoteException {
	    try {
        synchronized (_runFlagSync) {
        	_runFlag = false;
        }
        	getRemoteEngine().stop();
            _processController.waitUntil();
	    } finally {
	        clearRemoteEngine();
	    }
	}

	public synchronized boolean timeEvalIsProcessing() throws LtControllerException {
		try {
		    _processController.checkRunning();
		} catch (ProcessNotRunningException e) {
		    Logger.log(e);
		    throw new LtEngineNotRunningException(e.getMessage());
		}
		try {
		    return getRemoteEngine().timeEvalIsProcessing();
		} catch (RemoteException e) {
			throw new RemoteAccessException(e.getMessage());
		}
	}
	
	/**
	 * Not synchronized, so while it waits on the engine the other synchronized methods of this
	 * object can still run.
	 */
	public void waitForTimeEvals() throws LtControllerException {
		try {
		    _processController.checkRunning();
		} catch (ProcessNotRunningException e) {
		    Logger.log(e);
		    throw new LtEngineNotRunningException(e.getMessage());
		}
		try {
		    getRemoteEngine().waitForTimeEvals();
		} catch (RemoteException e) {
			throw new RemoteAccessException(e.getMessage());
		}
	}

	/**
	 * Checking again after the command means a process that died while handling it is reported as
	 * not running, even though a result came back; unlike the other checks, this one is not
	 * logged.
	 */
	public synchronized String command(String cmd) throws LtControllerException {
		try {
			_processController.checkRunning();
			String result = getRemoteEngine().submitCommand(cmd);
			_processController.checkRunning();
			return result;
		} catch (ProcessNotRunningException e) {
			throw new LtEngineNotRunningException(e.getMessage());
		}
		catch (RemoteException e) {
			throw new RemoteAccessException(e.getMessage());
		}
	}

	public synchronized void onStartup() throws UnableToInitializeAgentException {
		try {
			_connector = LifeTimeServer.getRMIClientConnector(ENGINE_INTERFACE);
		}
		catch (MissingRMIClientException e) {
			throw new UnableToInitializeAgentException(getClass().getName(), e);
		}
	}

	public synchronized void onShutdown() throws UnableToShutdownAgentException {
        try {
            if (isRunning()) {
                stopEngine();
            }
        } catch (RemoteException e) {
            // The engine could not be reached; shutdown goes on regardless.
        }
	}
	
	/**
	 * Double-checked locking: only the first caller after a clear connects, and others reuse the
	 * result. A failed connect surfaces as `RemoteAccessException`, which needs no `throws` clause
	 * here, and leaves the field null so the next call tries again.
	 */
	private LtEngineAgent getRemoteEngine() {
	    if (_remoteEngine == null) {
	        synchronized (_remoteEngineLock) {
	            if (_remoteEngine == null) {
                    try {
                        _remoteEngine = (LtEngineAgent) _connector.connect();
                    } catch (CannotConnectToRemoteObjectException e) {
                        throw new RemoteAccessException(e.getMessage());
                    }
	            }
                return _remoteEngine;
	        }
	    }
	    else {
	        return _remoteEngine;
	    }
	}
	
	private void clearRemoteEngine() {
	    synchronized (_remoteEngineLock) {
	        _remoteEngine = null;
	    }
	}

	/* (non-Javadoc)
	 * @see com.brirelio.ltapi.controller.LtEngineControllerAgent#getCommandLine()
	 */
	public String getCommandLine() {
	    return _commandLine;
	}

	/* (non-Javadoc)
	 * @see com.brirelio.ltapi.controller.LtEngineControllerAgent#getCurrentApplicationName()
	 */
	public String getCurrentApplicationName() throws RemoteException {
	    return _applicationName;
	}

	/**
	 * Leaves the run flag and the cached engine untouched, so an exit of this process never
	 * triggers the server shutdown.
	 */
	public synchronized void runToCompletion(String commandLine) throws LtControllerException, RemoteException {
        try {
            _processController.runToCompletion(commandLine);
        } catch (ProcessAlreadyRunningException e) {
            Logger.log(e);
            throw new LtEngineAlreadyRunningException(e.getMessage());
        } catch (CannotStartProcessException e) {
            Logger.log(e);
            throw new LtCannotStartEngineProcessException(e.getMessage());
        }
    }
	
	public String createTemporaryFile(String content) throws RemoteException {
		try {
			// A null suffix gives the default `.tmp` ending; the writer is closed in `finally` so
			// the file handle is released even when the write fails.
			File file = File.createTempFile("engineFile", null);
			FileWriter writer = new FileWriter(file);
			try {
				writer.write(content);
			} finally {
				writer.close();
			}
			// The file lasts until the JVM exits, and callers get its location as a `file:` URL
			// string.
			file.deleteOnExit();
            return file.toURL().toString();
        } catch (IOException e) {
            Logger.log(new BrirelioSystemException(e));
			throw new LtSystemException(e.getMessage());
        } 
	}
}
