/*
 * Receives incoming RMI calls for the controller agent, maps each to one of nine operations,
 * unmarshals its arguments, invokes the matching method on LtEngineControllerAgentRemoteImpl and
 * marshals any return value. dispatch first settles an operation number, either from a per-method
 * hash when opnum is negative or by checking the whole interface hash otherwise. Each switch case
 * then follows the same steps: read arguments, release the input stream, call the server, open the
 * result stream and write the result. String arguments go through readString, which limits
 * deserialization to String, and exceptions from the server methods leave dispatch unchanged.
 */
package com.brirelio.remote.impl.controller;

import java.rmi.server.Skeleton;

/**
 * This class implements the methods specified in
 * LtEngineControllerAgentRemote, but is a skeleton class that is used to call into the 
 * LtEngineControllerAgentRemoteImpl.  This is not the class that
 * has the implementation of LtEngineControllerAgent.  This class
 * mearly dispatches the call to the LtEngineControllerAgentRemoteImpl.
 * @see LtEngineControllerAgentRemote
 * @see LtEngineControllerAgentRemoteImpl
 * @see Skeleton
 *
 */
public final  class LtEngineControllerAgentRemoteImpl_Skel
   implements Skeleton 
{
    
   /**
    *
    * The array of candidate operations for this skeleton class.
    */
   private static final java.rmi.server.Operation[] operations =
   {
      new java.rmi.server.Operation("java.lang.String command(java.lang.String)"),
      new java.rmi.server.Operation("java.lang.String createTemporaryFile(java.lang.String)"),
      new java.rmi.server.Operation("java.lang.String getCurrentApplicationName()"),
      new java.rmi.server.Operation("boolean isRunning()"),
      new java.rmi.server.Operation("void runToCompletion(java.lang.String)"),
      new java.rmi.server.Operation("void start(java.lang.String, java.lang.String, int)"),
      new java.rmi.server.Operation("void stop()"),
      new java.rmi.server.Operation("boolean timeEvalIsProcessing()"),
      new java.rmi.server.Operation("void waitForTimeEvals()")
   };
   
   /**
    *
    * The interface hash for this class.
    */
   private static final long interfaceHash = 1174259465786421785L;
   
   /**
    * Reads a java.lang.String argument, accepting no other serialized classes.
    */
   private static java.lang.String readString(java.io.ObjectInput in)
      throws java.io.IOException, java.lang.ClassNotFoundException
   {
      // A filter can only be set on an ObjectInputStream; for any other ObjectInput the type is
      // checked only after the object has been fully read.
      if (in instanceof java.io.ObjectInputStream)
      {
         java.io.ObjectInputStream ois = (java.io.ObjectInputStream) in;
         // A filter already on the stream is left in place, so when start reads two strings from
         // one stream the first readString installs the filter and the second reuses it.
         if (ois.getObjectInputFilter() == null)
         {
            // Checks that carry no class stay undecided, String is allowed and every other class
            // is rejected. For example, a serialized Integer makes readObject fail with
            // InvalidClassException, an IOException that dispatch turns into UnmarshalException.
            ois.setObjectInputFilter(info ->
               info.serialClass() == null ? java.io.ObjectInputFilter.Status.UNDECIDED
               : info.serialClass() == java.lang.String.class ? java.io.ObjectInputFilter.Status.ALLOWED
               : java.io.ObjectInputFilter.Status.REJECTED);
         }
      }
      java.lang.Object value = in.readObject();
      // A null argument passes this check and is returned as null, so the server methods can
      // receive null strings.
      if (value != null && !(value instanceof java.lang.String))
         throw new java.io.InvalidObjectException("unexpected argument type");
      return (java.lang.String) value;
   }
   
   /**
    * Dispatches a remote call to the matching method of the implementation.
    */
   public void dispatch(java.rmi.Remote obj,
                        java.rmi.server.RemoteCall call,
                        int opnum,
                        long hash)
      throws java.lang.Exception
   {
      //Check to make sure the method hashes / number match
      if (opnum < 0)
      {
         // A negative opnum means the client named the method by its own hash; each known hash is
         // mapped to the index of its entry in operations, and an unknown hash ends the call with
         // UnmarshalException.
         if (hash == 3472176341258894307L) //command
            opnum = 0;
         else if (hash == -7091088250537158825L) //createTemporaryFile
            opnum = 1;
         else if (hash == -4005652115556287048L) //getCurrentApplicationName
            opnum = 2;
         else if (hash == -6996876234795405326L) //isRunning
            opnum = 3;
         else if (hash == -2768297793680717669L) //runToCompletion
            opnum = 4;
         else if (hash == -5651356359805970951L) //start
            opnum = 5;
         else if (hash == -2856118408655404442L) //stop
            opnum = 6;
         else if (hash == 6926797875732041923L) //timeEvalIsProcessing
            opnum = 7;
         else if (hash == 6262113466362391244L) //waitForTimeEvals
            opnum = 8;
         else
            throw new java.rmi.UnmarshalException("invalid method hash");
      }
      else
      {
         // A non-negative opnum is used directly as the index and is accepted only when the
         // client's interface hash equals interfaceHash; a matching hash with an opnum outside 0
         // to 8 lands in the default branch.
         if (hash != interfaceHash)
            throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
      }
      
      //Hack to save cast in each method
      LtEngineControllerAgentRemoteImpl server = (LtEngineControllerAgentRemoteImpl) obj;
      // Case numbers must stay in step with the order of the operations array and the hash mapping
      // above; for example start is entry 5 in all three.
      switch (opnum)
      {
         case 0: //command
         {
            //Start with the java.lang.String
            java.lang.String command;
            try
            {
               java.io.ObjectInput in = call.getInputStream();               
               command = readString(in);
            }
            catch (java.io.IOException e)
            {
               throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }
            catch (java.lang.ClassNotFoundException e)
            {
               throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
               // Releasing in finally frees the argument stream even when unmarshalling fails, and
               // always before the server method is invoked.
               call.releaseInputStream();
            }
            //Dispatch to the method
            java.lang.String result = server.command(command);
            try
            {
               // Passing true opens the result stream as a normal return; a server exception
               // thrown earlier skips this and leaves dispatch, so the RMI runtime reports it to
               // the client as an exceptional return.
               java.io.ObjectOutput out = call.getResultStream(true);
               // A null result is written as a null reference.
               out.writeObject(result);
            }
            catch (java.io.IOException e)
            {
               throw new java.rmi.MarshalException("error marshalling return", e);
            }
            break;
         }
         case 1: //createTemporaryFile
         {
            //Start with the java.lang.String
            java.lang.String extension;
            try
            {
               java.io.ObjectInput in = call.getInputStream();               
               extension = readString(in);
            }
            catch (java.io.IOException e)
            {
               throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }
            catch (java.lang.ClassNotFoundException e)
            {
               throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
               call.releaseInputStream();
            }
            //Dispatch to the method
            java.lang.String result = server.createTemporaryFile(extension);
            try
            {
               java.io.ObjectOutput out = call.getResultStream(true);
               out.writeObject(result);
            }
            catch (java.io.IOException e)
            {
               throw new java.rmi.MarshalException("error marshalling return", e);
            }
            break;
         }
         case 2: //getCurrentApplicationName
         {
            // There are no arguments to read, so the input stream is released at once, before the
            // server call.
            call.releaseInputStream();
            java.lang.String result = server.getCurrentApplicationName();
            try
            {
               java.io.ObjectOutput out = call.getResultStream(true);
               out.writeObject(result);
            }
            catch (java.io.IOException e)
            {
               throw new java.rmi.MarshalException("error marshalling return", e);
            }
            break;
         }
         case 3: //isRunning
         {
            call.releaseInputStream();
            boolean result = server.isRunning();
            try
            {
               java.io.ObjectOutput out = call.getResultStream(true);
               // The boolean is written as a raw primitive, so the client side must read it with
               // readBoolean rather than readObject.
               out.writeBoolean(result);
            }
            catch (java.io.IOException e)
            {
               throw new java.rmi.MarshalException("error marshalling return", e);
            }
            break;
         }
         case 4: //runToCompletion
         {
            //Start with the java.lang.String
            java.lang.String applicationName;
            try
            {
               java.io.ObjectInput in = call.getInputStream();               
               applicationName = readString(in);
            }
            catch (java.io.IOException e)
            {
               throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }
            catch (java.lang.ClassNotFoundException e)
            {
               throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
               call.releaseInputStream();
            }
            //Dispatch to the method
            server.runToCompletion(applicationName);
            try
            {
               // For void methods the result stream is still opened to mark a normal return, even
               // though nothing is written to it.
               java.io.ObjectOutput out = call.getResultStream(true);
            }
            catch (java.io.IOException e)
            {
               throw new java.rmi.MarshalException("error marshalling return", e);
            }
            break;
         }
         case 5: //start
         {
            //Start with the java.lang.String
            java.lang.String applicationName;
            java.lang.String instanceConfigurationUrl;
            int instanceId;
            try
            {
               // The three arguments are read in declaration order, two filtered strings and then
               // a raw int, which must match the order in which the client wrote them.
               java.io.ObjectInput in = call.getInputStream();               
               applicationName = readString(in);
               instanceConfigurationUrl = readString(in);
               // The int arrives as a primitive, not an object, so it does not pass through
               // readString or its filter.
               instanceId = in.readInt();
            }
            catch (java.io.IOException e)
            {
               throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }
            catch (java.lang.ClassNotFoundException e)
            {
               throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
               call.releaseInputStream();
            }
            //Dispatch to the method
            server.start(applicationName, instanceConfigurationUrl, instanceId);
            try
            {
               java.io.ObjectOutput out = call.getResultStream(true);
            }
            catch (java.io.IOException e)
            {
               throw new java.rmi.MarshalException("error marshalling return", e);
            }
            break;
         }
         case 6: //stop
         {
            call.releaseInputStream();
            
            //Dispatch to the method
            server.stop();
            try
            {
               java.io.ObjectOutput out = call.getResultStream(true);
            }
            catch (java.io.IOException e)
            {
               throw new java.rmi.MarshalException("error marshalling return", e);
            }
            break;
         }
         case 7: //timeEvalIsProcessing
         {
            call.releaseInputStream();
            boolean result = server.timeEvalIsProcessing();
            try
            {
               java.io.ObjectOutput out = call.getResultStream(true);
               out.writeBoolean(result);
            }
            catch (java.io.IOException e)
            {
               throw new java.rmi.MarshalException("error marshalling return", e);
            }
            break;
         }
         case 8: //waitForTimeEvals
         {
            call.releaseInputStream();
            
            //Dispatch to the method
            server.waitForTimeEvals();
            try
            {
               java.io.ObjectOutput out = call.getResultStream(true);
            }
            catch (java.io.IOException e)
            {
               throw new java.rmi.MarshalException("error marshalling return", e);
            }
            break;
         }
         default:
            // Reached only through the interface-hash path, since the method-hash path always
            // assigns 0 to 8.
            throw new java.rmi.UnmarshalException("invalid method number");
      
      }//End switch
   
   }//End dispatch
   
   /**
    *
    * Return an array of the candidate operations for the skeleton class
    */
   public java.rmi.server.Operation[] getOperations()
   {
      // A copy is returned so callers cannot replace entries in the shared static array.
      return (java.rmi.server.Operation[]) operations.clone();
   }
   
}
