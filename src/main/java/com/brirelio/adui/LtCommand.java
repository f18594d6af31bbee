package com.brirelio.adui;

import java.awt.Component;
import java.awt.Cursor;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/*
 * Reflective command that runs a constructor or method call on a worker thread.
 */
public class LtCommand {
    /**
     * Exactly one of myMethod and myConstructor is set by the constructors. The worker calls the
     * method when it is set, otherwise the constructor.
     */
    private Method myMethod = null;
    private Constructor myConstructor = null;
    private Object classInstance = null;
    private Object[] params;

    /**
     * Create an instance of LtCommand
     *
     * @param className the name of the class.
     * @param paramTypes the parameter types for the constructor.
     * @param params parameters for the constructor.
     */
    public LtCommand(String className, Class[] paramTypes, Object[] params)
                        throws ClassNotFoundException, NoSuchMethodException {
        this.params = params;
        Class myClass = Class.forName(className);
        // getConstructor finds only public constructors whose parameter types match paramTypes
        // exactly.
        myConstructor = myClass.getConstructor(paramTypes);
    }

    /**
     * Create an instance of LtCommand
     *
     * @param classInstance class instance object.
     * @param methodName the name of the method.
     * @param paramTypes the parameter types for the method.
     * @param params parameters for the method.
     */
    public LtCommand(Object classInstance,
                     String methodName,
                     Class[] paramTypes,
                     Object[] params) throws NoSuchMethodException {
        this.classInstance = classInstance;
        this.params = params;
        Class myClass = classInstance.getClass();
        // getMethod finds only public methods, including inherited ones, matching paramTypes
        // exactly.
        myMethod = myClass.getMethod(methodName, paramTypes);
    }

    /**
     * Run the command.
     *
     */
    public Object run() throws Exception {
        return run(null);
    }

    /**
     * Run the command.
     *
     * @param comp component used for displaying wait cursor.
     */
    public Object run(Component comp) throws Exception {
        // Blocks the caller until the worker ends, polling every 500 ms. A result can therefore
        // arrive up to half a second after the work finishes.
        LtCommandThread cmdThread = new LtCommandThread(this);
        cmdThread.start();
        if (comp != null) {
            comp.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }
        while (cmdThread.isAlive()) {
            Thread.sleep(500);
            if (comp != null) {
                // The wait cursor is set again on every poll.
                comp.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            }
        }
        if (comp != null) {
            comp.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        // A failure on the worker thread is rethrown here, in the caller's thread.
        Exception e = cmdThread.getException();
        if (e != null) {
            throw e;
        }
        return cmdThread.getResult();
    }

    // Worker thread that performs the reflective call and keeps its result or exception.
    static class LtCommandThread extends Thread {
        private final LtCommand command;
        private Object result;
        private Exception cmdE;

        LtCommandThread(LtCommand command) {
            this.command = command;
            result = null;
            cmdE = null;
        }

        public void run() {
            try {
                if (command.myMethod != null) {
                    result = command.myMethod.invoke(command.classInstance, command.params);
                }
                else {
                    result = command.myConstructor.newInstance(command.params);
                }
            }
            catch (InvocationTargetException invokeE) {
                // Unwraps the reflective wrapper so the caller sees an exception thrown by the
                // invoked code itself; an Error stays wrapped.
                Throwable target = invokeE.getTargetException();
                cmdE = (target instanceof Exception) ? (Exception)target : invokeE;
            }
            catch (Exception e) {
                cmdE = e;
            }
        }

        public Object getResult() {
            return result;
        }

        public Exception getException() {
            return cmdE;
        }
    }
}
