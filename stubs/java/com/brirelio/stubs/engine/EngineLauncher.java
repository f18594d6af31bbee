package com.brirelio.stubs.engine;

import com.brirelio.server.LifeTimeServer;

/**
Stand-in for the native engine executable, which embedded a JVM and ran the server's Java part
inside itself. The server's controller agent starts it from EngineCommandLineTemplate with the
arguments url, id, application, user, password and system configuration path, and it runs
LifeTimeServer.runInsideEngine until the engine is shut down. The update command line
(UpdateEngineCommandLineTemplate) has the old application's URL as a fourth argument, seven in
all; then it runs LifeTimeServer.runStandAlone and ends. The engine's natives (libJNIImpl) hand
on to EngineStandIn.
*/
public class EngineLauncher
{
	private static final int UPDATE_ARGUMENTS = 7;

	public static void main(String[] args)
	{
		if(args.length >= UPDATE_ARGUMENTS)
		{
			LifeTimeServer.runStandAlone(args);
		}
		else
		{
			LifeTimeServer.runInsideEngine(args);
		}
		// The database and RMI threads would keep the process alive.
		System.exit(0);
	}
}
