/*
 * Client-side proxy for LtEngineControllerAgentRemote that turns each agent call into a Java RMI
 * call through the inherited RemoteRef field ref. A static initializer checks once whether
 * RemoteRef offers the four-argument invoke that takes a reflected Method. If it does,
 * useNewInvoke is set and each agent method is looked up ahead of time. Otherwise every call uses
 * the newCall, invoke, done sequence keyed by an index into operations. On both paths, runtime and
 * remote exceptions, plus LtControllerException where declared, are rethrown unchanged, and any
 * other checked exception is wrapped in UnexpectedException.
 */
package com.brirelio.remote.impl.controller;

import com.brirelio.ltapi.controller.LtControllerException;
import com.brirelio.remote.interfaces.controller.LtEngineControllerAgentRemote;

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

public final class LtEngineControllerAgentRemoteImpl_Stub extends RemoteStub implements LtEngineControllerAgentRemote {
    private static final long serialVersionUID = 2;
    /**
     * The position of each signature is the operation number the newCall path passes, so command
     * is 0 and waitForTimeEvals is 8; this order and the literal numbers 0 to 8 in the methods
     * below must change together.
     */
    private static final Operation[] operations = { new Operation("java.lang.String command(java.lang.String)"), new Operation("java.lang.String createTemporaryFile(java.lang.String)"), new Operation("java.lang.String getCurrentApplicationName()"), new Operation("boolean isRunning()"), new Operation("void runToCompletion(java.lang.String)"), new Operation("void start(java.lang.String, java.lang.String, int)"), new Operation("void stop()"), new Operation("boolean timeEvalIsProcessing()"), new Operation("void waitForTimeEvals()") };
    /**
     * Passed with every newCall on the operation-number path; one constant serves all nine
     * operations, unlike the per-method constants given to the reflective invoke.
     */
    private static final long interfaceHash = 1174259465786421785L;
    /**
     * False until the static initializer proves the reflective invoke exists, so on any probe
     * failure every call takes the operation-number path.
     */
    private static boolean useNewInvoke;
    /**
     * These nine Method fields are read only inside useNewInvoke branches, each by the invoke of
     * its own method, and they are looked up on LtEngineControllerAgent.
     */
    private static Method $method_command_0;
    private static Method $method_createTemporaryFile_1;
    private static Method $method_getCurrentApplicationName_2;
    private static Method $method_isRunning_3;
    private static Method $method_runToCompletion_4;
    private static Method $method_start_5;
    private static Method $method_stop_6;
    private static Method $method_timeEvalIsProcessing_7;
    private static Method $method_waitForTimeEvals_8;

    /**
     * A stub built this way has no RemoteRef of its own; RemoteObject sets ref when a stub is
     * deserialized, and calls need that ref.
     */
    public LtEngineControllerAgentRemoteImpl_Stub() {
    }

    /**
     * Binds the stub to the remote reference that every call below goes through.
     */
    public LtEngineControllerAgentRemoteImpl_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Sends the command text and returns the remote String; the reflective path boxes the argument
     * into an Object array, the other path writes it with writeObject and reads the reply with
     * readObject.
     */
    public String command(String arg0) throws LtControllerException, RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                // The long constant is this invoke's method-hash argument for command and must
                // stay paired with $method_command_0.
                result = ref.invoke((java.rmi.Remote)this, $method_command_0, new Object[] {arg0}, 3472176341258894307L);
                return (String)result;
            } else {
                // Operation 0 is the command entry in operations.
                RemoteCall localCall = ref.newCall(this, operations, 0, interfaceHash);
                try {
                    ObjectOutput out = localCall.getOutputStream();
                    out.writeObject(arg0);
                } catch (IOException ex) {
                    // MarshalException is a RemoteException, so the RemoteException catch below
                    // rethrows it instead of wrapping it.
                    throw new MarshalException("error marshalling arguments", ex);
                }
                // Arguments must be fully written before this call; an exception thrown by the
                // remote method surfaces here and reaches the catches below.
                ref.invoke(localCall);
                try {
                    ObjectInput in = localCall.getInputStream();
                    result = in.readObject();
                    // A reply that is not a String fails this cast with ClassCastException, which
                    // the RuntimeException catch rethrows unchanged.
                    return ((String)result);
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    // Kept in finally so the reference can clean up or reuse the connection even
                    // when reading the reply fails.
                    ref.done(localCall);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (LtControllerException ex) {
            throw ex;
        } catch (Exception ex) {
            // Reached only by checked exceptions other than RemoteException and
            // LtControllerException, which command cannot throw directly and so wraps.
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Same two paths as command with operation 1, but LtControllerException is not declared, so a
     * controller exception from the remote side reaches the catch-all and arrives as
     * UnexpectedException.
     */
    public String createTemporaryFile(String arg0) throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = ref.invoke((java.rmi.Remote)this, $method_createTemporaryFile_1, new Object[] {arg0}, -7091088250537158825L);
                return (String)result;
            } else {
                RemoteCall localCall = ref.newCall(this, operations, 1, interfaceHash);
                try {
                    ObjectOutput out = localCall.getOutputStream();
                    out.writeObject(arg0);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(localCall);
                try {
                    ObjectInput in = localCall.getInputStream();
                    result = in.readObject();
                    return ((String)result);
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(localCall);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Takes no arguments, so the reflective path passes null as the argument array and the other
     * path never opens the output stream.
     */
    public String getCurrentApplicationName() throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = ref.invoke((java.rmi.Remote)this, $method_getCurrentApplicationName_2, null, -4005652115556287048L);
                return (String)result;
            } else {
                RemoteCall localCall = ref.newCall(this, operations, 2, interfaceHash);
                ref.invoke(localCall);
                try {
                    ObjectInput in = localCall.getInputStream();
                    result = in.readObject();
                    return ((String)result);
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(localCall);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * The result is primitive: the reflective path unboxes the returned Boolean, while the
     * operation-number path reads a raw boolean with readBoolean rather than an object.
     */
    public boolean isRunning() throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = ref.invoke((java.rmi.Remote)this, $method_isRunning_3, null, -6996876234795405326L);
                return ((Boolean)result).booleanValue();
            } else {
                RemoteCall localCall = ref.newCall(this, operations, 3, interfaceHash);
                ref.invoke(localCall);
                try {
                    ObjectInput in = localCall.getInputStream();
                    boolean result1 = in.readBoolean();
                    return result1;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(localCall);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Void call with operation 4: after the argument is written there is no reply to read, so done
     * follows invoke directly.
     */
    public void runToCompletion(String arg0) throws LtControllerException, RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke((java.rmi.Remote)this, $method_runToCompletion_4, new Object[] {arg0}, -2768297793680717669L);
            } else {
                RemoteCall localCall = ref.newCall(this, operations, 4, interfaceHash);
                try {
                    ObjectOutput out = localCall.getOutputStream();
                    out.writeObject(arg0);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(localCall);
                ref.done(localCall);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (LtControllerException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    } 

    /**
     * The three values are written in parameter order, server name, workspace name, then port,
     * matching the operation 5 signature.
     */
    public void start(String arg0, String arg1, int arg2) throws LtControllerException, RemoteException {
        try {
            if (useNewInvoke) {
                // The int port is boxed because this invoke takes Object arguments; for example
                // port 8080 travels as Integer 8080.
                ref.invoke((java.rmi.Remote)this, $method_start_5, new Object[] {arg0, arg1, new Integer(arg2)}, -5651356359805970951L);
            } else {
                RemoteCall localCall = ref.newCall(this, operations, 5, interfaceHash);
                try {
                    ObjectOutput out = localCall.getOutputStream();
                    out.writeObject(arg0);
                    out.writeObject(arg1);
                    // On the operation-number path the port goes out as a raw int with writeInt,
                    // matching the int in the signature, not as an Integer object.
                    out.writeInt(arg2);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(localCall);
                ref.done(localCall);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (LtControllerException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 6 has no arguments and no result, so both paths only invoke.
     */
    public void stop() throws LtControllerException, RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke((java.rmi.Remote)this, $method_stop_6, null, -2856118408655404442L);
            } else {
                RemoteCall localCall = ref.newCall(this, operations, 6, interfaceHash);
                ref.invoke(localCall);
                ref.done(localCall);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (LtControllerException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Boolean query handled like isRunning with operation 7, except that LtControllerException is
     * also passed through unchanged.
     */
    public boolean timeEvalIsProcessing() throws LtControllerException, RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = ref.invoke((java.rmi.Remote)this, $method_timeEvalIsProcessing_7, null, 6926797875732041923L);
                return ((Boolean)result).booleanValue();
            } else {
                RemoteCall localCall = ref.newCall(this, operations, 7, interfaceHash);
                ref.invoke(localCall);
                try {
                    ObjectInput in = localCall.getInputStream();
                    boolean result1 = in.readBoolean();
                    return result1;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(localCall);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (LtControllerException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 8; both invoke forms are synchronous, so this returns only once the remote call
     * has replied.
     */
    public void waitForTimeEvals() throws LtControllerException, RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke((java.rmi.Remote)this, $method_waitForTimeEvals_8, null, 6262113466362391244L);
            } else {
                RemoteCall localCall = ref.newCall(this, operations, 8, interfaceHash);
                ref.invoke(localCall);
                ref.done(localCall);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (LtControllerException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * These Class caches are filled lazily by the ternaries in the static initializer, so each
     * class is loaded once and reused; stringClass, for example, is loaded during the command
     * lookup and reused for both String parameters of start.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class agentClass;
    static Class stringClass;

    static {
        try {
            // Falls back to the operation-number call protocol when RemoteRef has no reflective invoke.
            Class localRemoteRefClass = remoteRefClass != null? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"));

            // The probe asks for invoke(Remote, Method, Object[], long); getMethod throws
            // NoSuchMethodException if RemoteRef has no such method, which jumps to the catch and
            // leaves the operation-number path in force.
            Class[] paramTypes = new Class[4];
            paramTypes[0] = (remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote")));
            paramTypes[1] = (methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method")));
            paramTypes[2] = (objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")));
            // Long.TYPE is the primitive long class; Long.class would not match the long parameter
            // and the probe would fail.
            paramTypes[3] = Long.TYPE;
            // The returned Method is discarded; only whether the lookup succeeds matters.
            localRemoteRefClass.getMethod("invoke", paramTypes);

            // Set before the agent Method lookups; if any lookup throws NoSuchMethodException the
            // catch resets it to false, so the reflective path never runs with an unset Method
            // field.
            useNewInvoke = true;
            $method_command_0 = (agentClass != null ? agentClass : (agentClass = loadClass("com.brirelio.ltapi.controller.LtEngineControllerAgent"))).getMethod("command", new Class[] {(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))});
            $method_createTemporaryFile_1 = (agentClass != null ? agentClass : (agentClass = loadClass("com.brirelio.ltapi.controller.LtEngineControllerAgent"))).getMethod("createTemporaryFile", new Class[] {(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))});
            $method_getCurrentApplicationName_2 = (agentClass != null ? agentClass : (agentClass = loadClass("com.brirelio.ltapi.controller.LtEngineControllerAgent"))).getMethod("getCurrentApplicationName", new Class[] {});
            $method_isRunning_3 = (agentClass != null ? agentClass : (agentClass = loadClass("com.brirelio.ltapi.controller.LtEngineControllerAgent"))).getMethod("isRunning", new Class[] {});
            $method_runToCompletion_4 = (agentClass != null ? agentClass : (agentClass = loadClass("com.brirelio.ltapi.controller.LtEngineControllerAgent"))).getMethod("runToCompletion", new Class[] {(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))});
            // Parameter types must match start exactly: two Strings, then Integer.TYPE for the
            // primitive int, since Integer.class would not be found.
            $method_start_5 = (agentClass != null ? agentClass : (agentClass = loadClass("com.brirelio.ltapi.controller.LtEngineControllerAgent"))).getMethod("start", new Class[] {(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), Integer.TYPE});
            $method_stop_6 = (agentClass != null ? agentClass : (agentClass = loadClass("com.brirelio.ltapi.controller.LtEngineControllerAgent"))).getMethod("stop", new Class[] {});
            $method_timeEvalIsProcessing_7 = (agentClass != null ? agentClass : (agentClass = loadClass("com.brirelio.ltapi.controller.LtEngineControllerAgent"))).getMethod("timeEvalIsProcessing", new Class[] {});
            $method_waitForTimeEvals_8 = (agentClass != null ? agentClass : (agentClass = loadClass("com.brirelio.ltapi.controller.LtEngineControllerAgent"))).getMethod("waitForTimeEvals", new Class[] {});

        } catch (NoSuchMethodException localNoSuchMethodException) {
            // Reached when the reflective invoke or an agent method is missing; any Method fields
            // already set are then left unread.
            useNewInvoke = false;
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error rather than NoSuchMethodException,
     * so it escapes the catch above and class initialization fails instead of falling back to the
     * operation-number path.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
