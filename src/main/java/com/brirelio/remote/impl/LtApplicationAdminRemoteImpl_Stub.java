/*
 * Forwards each call on the application-admin remote interface across Java RMI to a server object,
 * through the RemoteRef held by RemoteStub. A static initializer decides once per class load which
 * of two call paths the remote methods use. One path is the reflective RemoteRef.invoke with
 * cached Method objects. The other is the newCall, invoke, done sequence driven by the operations
 * table, where a method writes its arguments to the call's output stream, invokes, then reads any
 * return value from the input stream. Each remote method rethrows runtime, remote and declared
 * exceptions unchanged and wraps other checked exceptions in UnexpectedException.
 */
package com.brirelio.remote.impl;

import com.brirelio.ltapi.LtApplicationStatus;
import com.brirelio.ltapi.LtException;
import com.brirelio.ltapi.LtQuery;
import com.brirelio.remote.interfaces.LtApplicationAdminRemote;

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
import java.util.Date;

/**
 * Implements LtApplicationAdminRemote so a client can hold this stub in place of the server
 * object; the state that calls use is the inherited ref plus the static tables below.
 */
public final class LtApplicationAdminRemoteImpl_Stub extends RemoteStub implements LtApplicationAdminRemote {
   /**
    * Position in this array is the operation number passed to newCall, so its order must stay in
    * step with the index literals in the methods below: getApplication passes 1, which selects
    * "java.lang.String getApplication()", and start(boolean) passes 10. Inserting an entry shifts
    * every later index.
    */
   private static final Operation[] operations = {new Operation("void checkConfiguration()"), new Operation("java.lang.String getApplication()"), new Operation("java.lang.String getApplicationName()"), new Operation("java.lang.String getDeployment()"), new Operation("com.brirelio.ltapi.LtQuery getQuery()"), new Operation("com.brirelio.ltapi.LtApplicationStatus getStatus()"), new Operation("java.util.Date getTime()"), new Operation("void setDeployment(java.lang.String)"), new Operation("void setTime(java.util.Date)"), new Operation("int start()"), new Operation("int start(boolean)"), new Operation("void stop()"), new Operation("boolean timeEvalIsProcessing()"), new Operation("void waitForTimeEvals()")};
   /**
    * Equal to the literal each fallback call passes to newCall alongside the operation number.
    */
   private static final long interfaceHash = -9005232636888452459L;
   /**
    * Keeps the serialized form of the stub stable across builds, since RemoteStub is Serializable
    * through RemoteObject.
    */
   private static final long serialVersionUID = 2L;
   /**
    * Set by the static initializer and read by each remote method to choose its call path; it ends
    * up true only if the four-argument RemoteRef.invoke exists and every LtApplicationAdmin method
    * lookup succeeded.
    */
   private static boolean useNewInvoke;
   /**
    * These Method objects are looked up on com.brirelio.ltapi.LtApplicationAdmin, not on the
    * remote interface, and only the reflective path reads them.
    */
   private static Method checkConfigurationMethod;
   private static Method getApplicationMethod;
   private static Method getApplicationNameMethod;
   private static Method getDeploymentMethod;
   private static Method getQueryMethod;
   private static Method getStatusMethod;
   private static Method getTimeMethod;
   private static Method setDeploymentMethod;
   private static Method setTimeMethod;
   private static Method startMethod;
   private static Method startBooleanMethod;
   private static Method stopMethod;
   private static Method timeEvalIsProcessingMethod;
   private static Method waitForTimeEvalsMethod;
   /**
    * Class objects are cached lazily by the static initializer so each is loaded at most once
    * through loadClass; ltApplicationAdminClass is reused by all fourteen method lookups.
    */
   static Class remoteRefClass;
   static Class remoteClass;
   static Class methodClass;
   static Class objectArrayClass;
   static Class ltApplicationAdminClass;
   static Class stringClass;
   static Class dateClass;

   // Uses the reflective RemoteRef.invoke when available, otherwise falls back to the operation-based call protocol.
   static {
      // The probe for the four-argument invoke comes first; if it is absent, getMethod throws
      // NoSuchMethodException before useNewInvoke is set, leaving it false.
      try {
         (remoteRefClass != null ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke", remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote")), methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method")), objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")), Long.TYPE);
         // Set before the interface lookups, so if any lookup below throws NoSuchMethodException
         // the catch resets the flag and the remote methods use the operation table, even though
         // some Method fields may already be assigned.
         useNewInvoke = true;
         checkConfigurationMethod = (ltApplicationAdminClass != null ? ltApplicationAdminClass : (ltApplicationAdminClass = loadClass("com.brirelio.ltapi.LtApplicationAdmin"))).getMethod("checkConfiguration");
         getApplicationMethod = (ltApplicationAdminClass != null ? ltApplicationAdminClass : (ltApplicationAdminClass = loadClass("com.brirelio.ltapi.LtApplicationAdmin"))).getMethod("getApplication");
         getApplicationNameMethod = (ltApplicationAdminClass != null ? ltApplicationAdminClass : (ltApplicationAdminClass = loadClass("com.brirelio.ltapi.LtApplicationAdmin"))).getMethod("getApplicationName");
         getDeploymentMethod = (ltApplicationAdminClass != null ? ltApplicationAdminClass : (ltApplicationAdminClass = loadClass("com.brirelio.ltapi.LtApplicationAdmin"))).getMethod("getDeployment");
         getQueryMethod = (ltApplicationAdminClass != null ? ltApplicationAdminClass : (ltApplicationAdminClass = loadClass("com.brirelio.ltapi.LtApplicationAdmin"))).getMethod("getQuery");
         getStatusMethod = (ltApplicationAdminClass != null ? ltApplicationAdminClass : (ltApplicationAdminClass = loadClass("com.brirelio.ltapi.LtApplicationAdmin"))).getMethod("getStatus");
         getTimeMethod = (ltApplicationAdminClass != null ? ltApplicationAdminClass : (ltApplicationAdminClass = loadClass("com.brirelio.ltapi.LtApplicationAdmin"))).getMethod("getTime");
         setDeploymentMethod = (ltApplicationAdminClass != null ? ltApplicationAdminClass : (ltApplicationAdminClass = loadClass("com.brirelio.ltapi.LtApplicationAdmin"))).getMethod("setDeployment", stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
         setTimeMethod = (ltApplicationAdminClass != null ? ltApplicationAdminClass : (ltApplicationAdminClass = loadClass("com.brirelio.ltapi.LtApplicationAdmin"))).getMethod("setTime", dateClass != null ? dateClass : (dateClass = loadClass("java.util.Date")));
         startMethod = (ltApplicationAdminClass != null ? ltApplicationAdminClass : (ltApplicationAdminClass = loadClass("com.brirelio.ltapi.LtApplicationAdmin"))).getMethod("start");
         // Boolean.TYPE selects the primitive-parameter overload, keeping start(boolean) distinct
         // from the no-argument start above.
         startBooleanMethod = (ltApplicationAdminClass != null ? ltApplicationAdminClass : (ltApplicationAdminClass = loadClass("com.brirelio.ltapi.LtApplicationAdmin"))).getMethod("start", Boolean.TYPE);
         stopMethod = (ltApplicationAdminClass != null ? ltApplicationAdminClass : (ltApplicationAdminClass = loadClass("com.brirelio.ltapi.LtApplicationAdmin"))).getMethod("stop");
         timeEvalIsProcessingMethod = (ltApplicationAdminClass != null ? ltApplicationAdminClass : (ltApplicationAdminClass = loadClass("com.brirelio.ltapi.LtApplicationAdmin"))).getMethod("timeEvalIsProcessing");
         waitForTimeEvalsMethod = (ltApplicationAdminClass != null ? ltApplicationAdminClass : (ltApplicationAdminClass = loadClass("com.brirelio.ltapi.LtApplicationAdmin"))).getMethod("waitForTimeEvals");
      } catch (NoSuchMethodException e) {
         // Only NoSuchMethodException is handled here; a missing class surfaces from loadClass as
         // NoClassDefFoundError and fails class initialization.
         useNewInvoke = false;
      }

   }

   /**
    * Leaves the inherited ref unset; a remote method called before a ref is supplied would throw
    * NullPointerException on this.ref, which the runtime-exception catch rethrows unchanged.
    */
   public LtApplicationAdminRemoteImpl_Stub() {
   }

   /**
    * Each remote method below sends its call through the ref given here.
    */
   public LtApplicationAdminRemoteImpl_Stub(RemoteRef ref) {
      super(ref);
   }

   public void checkConfiguration() throws LtException, RemoteException {
      try {
         if (useNewInvoke) {
            // The argument array is null because the method takes no parameters; the long is the
            // per-method value handed to RemoteRef.invoke alongside the Method, and it differs for
            // each method in this class.
            this.ref.invoke(this, checkConfigurationMethod, (Object[])null, 3546625890637636307L);
         } else {
            // Operation number 0 selects checkConfiguration in the operations table; with no
            // arguments and a void return, nothing is written before invoke or read after it.
            RemoteCall call = this.ref.newCall(this, operations, 0, -9005232636888452459L);
            this.ref.invoke(call);
            // done runs only when invoke returns normally; if invoke throws, the exception goes
            // straight to the catches below.
            this.ref.done(call);
         }
      } catch (RuntimeException e) {
         // Runtime and remote exceptions pass through as they are, so callers see the original
         // failure; LtException is rethrown because this method declares it.
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (LtException e) {
         throw e;
      } catch (Exception e) {
         // Any other checked exception can't leave this signature, so it is wrapped in
         // UnexpectedException, a RemoteException subclass the caller already handles.
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the static
    * initializer's NoSuchMethodException catch does not intercept.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public String getApplication() throws RemoteException {
      try {
         if (useNewInvoke) {
            // The reflective path returns the unmarshalled result as Object, so the cast to String
            // is the only conversion; a null return passes through as null.
            Object response = this.ref.invoke(this, getApplicationMethod, (Object[])null, -7428050652508507550L);
            return (String)response;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 1, -9005232636888452459L);
            // The request goes out here, and the response stream is read only after invoke
            // returns.
            this.ref.invoke(call);

            Object result;
            try {
               ObjectInput in = call.getInputStream();
               // A ClassNotFoundException from readObject is reported as UnmarshalException, the
               // same as an I/O failure.
               result = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               // done sits in finally, so the reference can clean up or reuse the connection even
               // when reading the return fails.
               this.ref.done(call);
            }

            return (String)result;
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         // getApplication does not declare LtException, so any checked exception other than a
         // RemoteException ends up wrapped here.
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public String getApplicationName() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object response = this.ref.invoke(this, getApplicationNameMethod, (Object[])null, -6480380800389267574L);
            return (String)response;
         } else {
            // Operation 2 matches "java.lang.String getApplicationName()"; the string read back is
            // handled exactly as in getApplication.
            RemoteCall call = this.ref.newCall(this, operations, 2, -9005232636888452459L);
            this.ref.invoke(call);

            Object result;
            try {
               ObjectInput in = call.getInputStream();
               result = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }

            return (String)result;
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public String getDeployment() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object response = this.ref.invoke(this, getDeploymentMethod, (Object[])null, -3965744750579111639L);
            return (String)response;
         } else {
            // Index 3 must stay aligned with the "java.lang.String getDeployment()" entry in
            // operations.
            RemoteCall call = this.ref.newCall(this, operations, 3, -9005232636888452459L);
            this.ref.invoke(call);

            Object result;
            try {
               ObjectInput in = call.getInputStream();
               result = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }

            return (String)result;
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public LtQuery getQuery() throws LtException, RemoteException {
      try {
         if (useNewInvoke) {
            Object response = this.ref.invoke(this, getQueryMethod, (Object[])null, 2582930285243268303L);
            return (LtQuery)response;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 4, -9005232636888452459L);
            this.ref.invoke(call);

            Object result;
            try {
               ObjectInput in = call.getInputStream();
               // The cast happens inside the try, so a response of the wrong type raises
               // ClassCastException; that is not an IOException, so it reaches the
               // RuntimeException catch, and finally still runs done.
               result = (LtQuery)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }

            return (LtQuery)result;
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (LtException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public LtApplicationStatus getStatus() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object response = this.ref.invoke(this, getStatusMethod, (Object[])null, -6063499576438473067L);
            return (LtApplicationStatus)response;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 5, -9005232636888452459L);
            this.ref.invoke(call);

            Object result;
            try {
               ObjectInput in = call.getInputStream();
               // The client must be able to load the LtApplicationStatus class the server sent, or
               // readObject fails and the call ends in UnmarshalException.
               result = (LtApplicationStatus)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }

            return (LtApplicationStatus)result;
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public Date getTime() throws RemoteException {
      try {
         if (useNewInvoke) {
            // The returned Date is a deserialized copy, so modifying it changes nothing on the
            // server.
            Object response = this.ref.invoke(this, getTimeMethod, (Object[])null, -4949078144305758074L);
            return (Date)response;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 6, -9005232636888452459L);
            this.ref.invoke(call);

            Object result;
            try {
               ObjectInput in = call.getInputStream();
               result = (Date)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }

            return (Date)result;
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setDeployment(String deployment) throws LtException, RemoteException {
      try {
         if (useNewInvoke) {
            // The argument array holds the single string; a null deployment is sent as null.
            this.ref.invoke(this, setDeploymentMethod, new Object[]{deployment}, 1452051987622318544L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 7, -9005232636888452459L);

            try {
               ObjectOutput out = call.getOutputStream();
               // Arguments must be written after newCall and before invoke, because invoke sends
               // the request that contains them; a write failure becomes MarshalException and
               // invoke is never reached.
               out.writeObject(deployment);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            // No return value is read for this void call.
            this.ref.done(call);
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (LtException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setTime(Date date) throws LtException, RemoteException {
      try {
         if (useNewInvoke) {
            // The Date is serialized by value, so changes the caller makes to it after this call
            // don't reach the server.
            this.ref.invoke(this, setTimeMethod, new Object[]{date}, 7057287123568212546L);
         } else {
            // Index 8 selects "void setTime(java.util.Date)" in operations.
            RemoteCall call = this.ref.newCall(this, operations, 8, -9005232636888452459L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(date);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (LtException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public int start() throws LtException, RemoteException {
      try {
         if (useNewInvoke) {
            Object response = this.ref.invoke(this, startMethod, (Object[])null, 8564933257430667790L);
            // The int comes back boxed as an Integer and is unboxed here, while the fallback path
            // reads a raw int.
            return ((Integer)response).intValue();
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 9, -9005232636888452459L);
            this.ref.invoke(call);

            int result;
            try {
               ObjectInput in = call.getInputStream();
               // readInt reads a primitive and can't throw ClassNotFoundException, so only
               // IOException is caught here, unlike the object-returning getters.
               result = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (LtException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public int start(boolean flag) throws LtException, RemoteException {
      try {
         if (useNewInvoke) {
            // The primitive flag is boxed because the reflective invoke takes an Object array.
            Object response = this.ref.invoke(this, startBooleanMethod, new Object[]{new Boolean(flag)}, 7054955546733491989L);
            return ((Integer)response).intValue();
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 10, -9005232636888452459L);

            try {
               ObjectOutput out = call.getOutputStream();
               // writeBoolean sends the flag as a primitive, matching the boolean parameter of
               // operation 10.
               out.writeBoolean(flag);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            // Both directions are used here: the flag is written first, then invoke runs, then the
            // int result is read.
            this.ref.invoke(call);

            int result;
            try {
               ObjectInput in = call.getInputStream();
               result = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (LtException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void stop() throws LtException, RemoteException {
      try {
         if (useNewInvoke) {
            this.ref.invoke(this, stopMethod, (Object[])null, -2856118408655404442L);
         } else {
            // Operation 11 carries no arguments and no return value, so the call is just newCall,
            // invoke and done.
            RemoteCall call = this.ref.newCall(this, operations, 11, -9005232636888452459L);
            this.ref.invoke(call);
            this.ref.done(call);
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (LtException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public boolean timeEvalIsProcessing() throws LtException, RemoteException {
      try {
         if (useNewInvoke) {
            Object response = this.ref.invoke(this, timeEvalIsProcessingMethod, (Object[])null, 6926797875732041923L);
            // The Boolean response is unboxed; a null response would throw NullPointerException,
            // which the RuntimeException catch rethrows.
            return ((Boolean)response).booleanValue();
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 12, -9005232636888452459L);
            this.ref.invoke(call);

            boolean result;
            try {
               ObjectInput in = call.getInputStream();
               // readBoolean reads the primitive boolean result from the response stream.
               result = in.readBoolean();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (LtException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void waitForTimeEvals() throws LtException, RemoteException {
      try {
         if (useNewInvoke) {
            // The remote call is synchronous, so the caller blocks until the server's
            // waitForTimeEvals returns.
            this.ref.invoke(this, waitForTimeEvalsMethod, (Object[])null, 6262113466362391244L);
         } else {
            // Index 13 is the last entry of operations.
            RemoteCall call = this.ref.newCall(this, operations, 13, -9005232636888452459L);
            this.ref.invoke(call);
            this.ref.done(call);
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (LtException e) {
         throw e;
      } catch (Exception e) {
         // Same exception mapping as the other methods that declare LtException: only
         // RuntimeException, RemoteException and LtException escape unwrapped.
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }
}
