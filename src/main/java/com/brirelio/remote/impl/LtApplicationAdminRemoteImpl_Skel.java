/*
 * Serves incoming RMI calls on `LtApplicationAdminRemoteImpl`. Each call names its method either
 * by an operation number or by a method hash. `dispatch` resolves that to one of fourteen
 * operations, reads any argument from the call, invokes the matching server method and writes its
 * return value back. The index of each operation is shared by the `operations` table, the hash
 * chain and the switch, so all three must stay in the same order. Exceptions from the server
 * methods are not caught here and propagate out of `dispatch`.
 */
package com.brirelio.remote.impl;

public final class LtApplicationAdminRemoteImpl_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * Position defines the operation number: 0 is `checkConfiguration`, 9 is `start()`, 10 is
     * `start(boolean)` and 13 is `waitForTimeEvals`.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void checkConfiguration()"),
	new java.rmi.server.Operation("java.lang.String getApplication()"),
	new java.rmi.server.Operation("java.lang.String getApplicationName()"),
	new java.rmi.server.Operation("java.lang.String getDeployment()"),
	new java.rmi.server.Operation("com.brirelio.ltapi.LtQuery getQuery()"),
	new java.rmi.server.Operation("com.brirelio.ltapi.LtApplicationStatus getStatus()"),
	new java.rmi.server.Operation("java.util.Date getTime()"),
	new java.rmi.server.Operation("void setDeployment(java.lang.String)"),
	new java.rmi.server.Operation("void setTime(java.util.Date)"),
	new java.rmi.server.Operation("int start()"),
	new java.rmi.server.Operation("int start(boolean)"),
	new java.rmi.server.Operation("void stop()"),
	new java.rmi.server.Operation("boolean timeEvalIsProcessing()"),
	new java.rmi.server.Operation("void waitForTimeEvals()")
    };
    
    /**
     * Checked only when a caller sends a non-negative operation number, to confirm both sides
     * agree on the interface.
     */
    private static final long interfaceHash = -9005232636888452459L;
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy so callers cannot reorder the shared table that defines the numbering.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call,
			 int opnum, long hash)
	throws java.lang.Exception
    {
	// A negative number means the hash alone identifies the method; each known hash maps to its
	// table index, so the hash on the next-but-nine branch yields 9, `start()`. Any other hash is
	// rejected before the server is touched.
	if (opnum < 0) {
	    if (hash == 3546625890637636307L) {
		opnum = 0;
	    } else if (hash == -7428050652508507550L) {
		opnum = 1;
	    } else if (hash == -6480380800389267574L) {
		opnum = 2;
	    } else if (hash == -3965744750579111639L) {
		opnum = 3;
	    } else if (hash == 2582930285243268303L) {
		opnum = 4;
	    } else if (hash == -6063499576438473067L) {
		opnum = 5;
	    } else if (hash == -4949078144305758074L) {
		opnum = 6;
	    } else if (hash == 1452051987622318544L) {
		opnum = 7;
	    } else if (hash == 7057287123568212546L) {
		opnum = 8;
	    } else if (hash == 8564933257430667790L) {
		opnum = 9;
	    } else if (hash == 7054955546733491989L) {
		opnum = 10;
	    } else if (hash == -2856118408655404442L) {
		opnum = 11;
	    } else if (hash == 6926797875732041923L) {
		opnum = 12;
	    } else if (hash == 6262113466362391244L) {
		opnum = 13;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    // For example, opnum 11 with a hash equal to `interfaceHash` goes straight to `stop()`,
	    // while any other hash ends the call with `SkeletonMismatchException`.
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	// `obj` must be this implementation class; any other remote object fails the cast with
	// `ClassCastException`.
	com.brirelio.remote.impl.LtApplicationAdminRemoteImpl server =
	    (com.brirelio.remote.impl.LtApplicationAdminRemoteImpl) obj;
	switch (opnum) {
	case 0:
	{
	    // With no arguments to read, the input stream is released before the server method runs.
	    call.releaseInputStream();
	    // If this throws, no result stream is opened and the exception leaves `dispatch`.
	    server.checkConfiguration();
	    try {
		// Passing true marks a normal return; a void operation writes nothing after the header.
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 1:
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getApplication();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		// Written with `writeObject`, so a null name is sent as null.
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 2:
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getApplicationName();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 3:
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getDeployment();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 4:
	{
	    call.releaseInputStream();
	    com.brirelio.ltapi.LtQuery $result = server.getQuery();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 5:
	{
	    call.releaseInputStream();
	    com.brirelio.ltapi.LtApplicationStatus $result =
		server.getStatus();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 6:
	{
	    call.releaseInputStream();
	    java.util.Date $result = server.getTime();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 7:
	{
	    java.lang.String $param_String_1;
	    // Reads the one argument before the call runs, and `finally` releases the stream whether
	    // or not reading succeeded.
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		// A read failure and an unknown class both become `UnmarshalException`, so `setDeployment`
		// is never called with a missing argument.
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setDeployment($param_String_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 8:
	{
	    java.util.Date $param_Date_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// Wrong types in the stream fail this cast with `ClassCastException` instead of an
		// `UnmarshalException`.
		$param_Date_1 = (java.util.Date) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setTime($param_Date_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 9:
	{
	    call.releaseInputStream();
	    int $result = server.start();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		// Primitive results use `writeInt` and `writeBoolean` instead of `writeObject`, matching
		// how the caller reads them.
		out.writeInt($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 10:
	{
	    boolean $param_boolean_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// A primitive read cannot raise `ClassNotFoundException`, so only I/O failure is caught
		// here.
		$param_boolean_1 = in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    int $result = server.start($param_boolean_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeInt($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 11:
	{
	    call.releaseInputStream();
	    server.stop();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 12:
	{
	    call.releaseInputStream();
	    boolean $result = server.timeEvalIsProcessing();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 13:
	{
	    call.releaseInputStream();
	    // The reply is sent only after this returns, so the remote caller stays blocked for the
	    // whole wait.
	    server.waitForTimeEvals();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	default:
	    // Reached by an operation number outside 0 to 13 that arrived with a matching interface
	    // hash.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
