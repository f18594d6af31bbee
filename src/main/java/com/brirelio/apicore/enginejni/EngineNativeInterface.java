/*
 * Java side of the engine bridge: every method is implemented in native code from the JNIImpl
 * library.
 */
package com.brirelio.apicore.enginejni;

public class EngineNativeInterface {

	private static final String ENGINE_DLL_NAME = "JNIImpl";

	public EngineNativeInterface() {
	}

	public native String submitCommand(String command, String sFileName, String oFileName) throws EngineException;
	public native void shutdown() throws EngineException;
	public native boolean timeEvalIsProcessing() throws EngineException;
	public native void waitForTimeEvals() throws EngineException;

	static {
		// Runs once, when the class is initialized; a missing library raises UnsatisfiedLinkError
		// and class initialization fails.
		System.loadLibrary(ENGINE_DLL_NAME);
	}
}
