/*
 * Client-side proxy for the engine agent: each LtEngineAgentRemote method sends its call through
 * the RemoteRef held by RemoteStub and returns the decoded result. A static initializer builds the
 * operations table and probes whether RemoteRef offers invoke(Remote, Method, Object[], long). If
 * it does, each method passes its reflected Method, arguments and per-method hash in one call.
 * Otherwise it uses newCall, explicit marshalling, invoke and done with the interface hash and an
 * operation index. RuntimeException, RemoteException and LtEngineException reach the caller
 * unchanged; other checked exceptions become UnexpectedException.
 */
package com.brirelio.remote.impl.engineharness;

import com.brirelio.ltapi.engineharness.LtEngineException;
import com.brirelio.remote.interfaces.engineharness.LtEngineAgentRemote;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class LtEngineAgentRemoteImpl_Stub extends RemoteStub
	implements LtEngineAgentRemote
{

	private static final long serialVersionUID = 2L;
	private static final Operation operations[];
	private static final long interfaceHash = 1589246624743233479L;
	/**
	 * Set by the static probe; false whenever a NoSuchMethodException occurred there.
	 */
	private static boolean useNewInvoke;
	/**
	 * These Method objects are looked up on LtEngineAgent, not on the remote interface, and are
	 * used only when useNewInvoke is true.
	 */
	private static Method stopMethod;
	private static Method submitCommandMethod1;
	private static Method submitCommandMethod2;
	private static Method timeEvalIsProcessingMethod;
	private static Method waitForTimeEvalsMethod;
	/**
	 * Class cache filled lazily by the static initializer's conditional expressions, so each name
	 * is resolved at most once.
	 */
	static Class remoteRefClass;
	static Class remoteClass;
	static Class methodClass;
	static Class objectArrayClass;
	static Class ltEngineAgentClass;
	static Class stringClass;

	public LtEngineAgentRemoteImpl_Stub()
	{
	}

	/**
	 * Stores the remote reference in RemoteStub's ref field, which every call below uses.
	 */
	public LtEngineAgentRemoteImpl_Stub(RemoteRef remoteref)
	{
		super(remoteref);
	}

	/**
	 * A missing class becomes NoClassDefFoundError, which escapes the static initializer's
	 * NoSuchMethodException catch and so fails class initialization.
	 */
	static Class classForName(String s)
	{
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	public void stop() throws RemoteException {
		try {
			if (useNewInvoke) {
				// The reflective path sends the hash the skeleton maps to index 0.
				ref.invoke(this, stopMethod, null, -2856118408655404442L);
			} 
			else {
				// Legacy path: index 0 with the interface hash; done releases the call right after
				// invoke, with no result to read.
				RemoteCall remotecall = ref.newCall(this, operations, 0, 1589246624743233479L);
				ref.invoke(remotecall);
				ref.done(remotecall);
			}
			return;
		}
		catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		}
		catch (RemoteException remoteexception) {
			throw remoteexception;
		}
		catch (Exception exception) {
			// Checked exceptions other than RemoteException cannot be declared by stop, so they
			// are wrapped.
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	public String submitCommand(String s) throws LtEngineException, RemoteException 
	{
		String s1;
		try 
		{
			if (useNewInvoke) {
				// The reflective invoke returns the unmarshalled result as Object, so it is cast
				// back to String.
				s1 = (String)ref.invoke(this, submitCommandMethod1, new Object[] {
						s }, 8747395605533722701L);
				return s1;
			}
			RemoteCall remotecall = ref.newCall(this, operations, 1, 1589246624743233479L);
			try
			{
				// Argument write failures become MarshalException before ref.invoke sends the
				// call.
				ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeObject(s);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(remotecall);
			try
			{
				ObjectInput objectinput = remotecall.getInputStream();
				s1 = (String)objectinput.readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			catch (ClassNotFoundException classnotfoundexception) {
				throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
			}
			finally {
				// done runs in finally so the call is released even when reading the result fails.
				ref.done(remotecall);
			}
			return s1;
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (LtEngineException e) {
			// LtEngineException thrown by the remote method is rethrown as is, since this method
			// declares it.
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public String submitCommand(String s, String s1, String s2)
	throws LtEngineException, RemoteException 
	{
		String s3;
		try 
		{
			if (useNewInvoke) {
				s3 = (String)ref.invoke(this, submitCommandMethod2, new Object[] {
						s, s1, s2 }, 6290471734537451728L);
				return s3;
			}
			RemoteCall remotecall = ref.newCall(this, operations, 2, 1589246624743233479L);
			try
			{
				ObjectOutput objectoutput = remotecall.getOutputStream();
				// Three writeObject calls in parameter order; the skeleton reads three objects
				// back in the same order.
				objectoutput.writeObject(s);
				objectoutput.writeObject(s1);
				objectoutput.writeObject(s2);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(remotecall);
			try
			{
				ObjectInput objectinput = remotecall.getInputStream();
				s3 = (String)objectinput.readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			catch (ClassNotFoundException classnotfoundexception) {
				throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
			}
			finally {
				ref.done(remotecall);
			}
			return s3;
		} 
		catch (RuntimeException e )
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (LtEngineException e)
		{
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public boolean timeEvalIsProcessing() throws LtEngineException, RemoteException
	{
		boolean flag;
		try 
		{
			if (useNewInvoke) {
				// The reflective path returns the result boxed as Boolean, which is unboxed here;
				// the legacy path below reads a primitive boolean instead.
				Boolean boolean1 = (Boolean)ref.invoke(this, timeEvalIsProcessingMethod, null, 6926797875732041923L);
				flag =  boolean1.booleanValue();
				return flag;
			}
			RemoteCall remotecall = ref.newCall(this, operations, 3, 1589246624743233479L);
			ref.invoke(remotecall);
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				flag = objectinput.readBoolean();
			}catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}finally 
			{
				ref.done(remotecall);
			}
			return flag;
		}
		catch (RuntimeException e) {
			throw e;
		}catch (RemoteException e) {
			throw e;
		}catch (LtEngineException e) {
			throw e;
		}catch (Exception e){
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void waitForTimeEvals() 
		throws LtEngineException, RemoteException 
	{
		try 
		{
			// Like stop, a void call: no arguments are written and nothing is read back.
			if (useNewInvoke) 
			{
				ref.invoke(this, waitForTimeEvalsMethod, null, 6262113466362391244L);
			}
			else 
			{
				RemoteCall remotecall = ref.newCall(this, operations, 4, 1589246624743233479L);
				ref.invoke(remotecall);
				ref.done(remotecall);
			}
			return;
		}catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		}
		catch (RemoteException remoteexception) {
			throw remoteexception;
		}
		catch (LtEngineException ltenginex) {
			throw ltenginex;
		}catch (Exception exception) {
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	static {
		// Same signatures in the same order as the skeleton's table; the index passed to newCall
		// selects an entry here.
		operations = (new Operation[] {
				new Operation("void stop()"), new Operation("java.lang.String submitCommand(java.lang.String)"), new Operation("java.lang.String submitCommand(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean timeEvalIsProcessing()"), new Operation("void waitForTimeEvals()")
		});
		try {
			// Use the reflective invoke(Remote, Method, Object[], long) when the runtime offers it
			Class remoteRefType = remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"));
			Class invokeParamTypes[] = {
					remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote")),
							methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method")),
									objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;")),
											Long.TYPE
			};
			// Only the lookup matters: if RemoteRef lacks this overload, getMethod throws
			// NoSuchMethodException and the catch below leaves useNewInvoke false.
			remoteRefType.getMethod("invoke", invokeParamTypes);
			// Set before the Method lookups, so a NoSuchMethodException from any of them is also
			// undone by the catch.
			useNewInvoke = true;
			Class stopOwner[] = {
					ltEngineAgentClass != null ? ltEngineAgentClass : (ltEngineAgentClass = classForName("com.brirelio.ltapi.engineharness.LtEngineAgent"))
			};
			stopMethod = stopOwner[0].getMethod("stop",( Class[]) null);

			Class submitCommandOwner1[] = {
					ltEngineAgentClass != null ? ltEngineAgentClass : (ltEngineAgentClass = classForName("com.brirelio.ltapi.engineharness.LtEngineAgent")),
					stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))
			};
			// The one-String and three-String overloads of submitCommand are told apart by their
			// parameter type arrays.
			submitCommandMethod1 = submitCommandOwner1[0].getMethod("submitCommand", new Class[] {
					stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))
			});

			Class submitCommandOwner2[] = {
					ltEngineAgentClass != null ? ltEngineAgentClass : (ltEngineAgentClass = classForName("com.brirelio.ltapi.engineharness.LtEngineAgent")),
					stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
					stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
					stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))
			};

			submitCommandMethod2 = submitCommandOwner2[0].getMethod("submitCommand", new Class[] {
					stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
									stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))
			});
			Class timeEvalIsProcessingOwner[] = {
					ltEngineAgentClass != null ? ltEngineAgentClass : (ltEngineAgentClass = classForName("com.brirelio.ltapi.engineharness.LtEngineAgent"))
			};
			timeEvalIsProcessingMethod = timeEvalIsProcessingOwner[0].getMethod("timeEvalIsProcessing", (Class[]) null);

			Class waitForTimeEvalsOwner[] = {
					ltEngineAgentClass != null ? ltEngineAgentClass : (ltEngineAgentClass = classForName("com.brirelio.ltapi.engineharness.LtEngineAgent"))
			};
			waitForTimeEvalsMethod = waitForTimeEvalsOwner[0].getMethod("waitForTimeEvals", (Class[])null);

		}
		catch (NoSuchMethodException nosuchmethodexception) {
			// Every method then takes the newCall, invoke, done path.
			useNewInvoke = false;
		}
	}
}
