/*
 * Server-side dispatcher for LtEngineAgentRemoteImpl calls under Java RMI's skeleton protocol.
 * dispatch first settles which operation is meant, then unmarshals its String arguments from the
 * call's input stream, releases that stream, invokes the matching method on the target and writes
 * any return value to the result stream. Operation indexes 0 to 4 follow the order of the
 * operations table, which the stub uses too. Exceptions thrown by the target method leave dispatch
 * as they are. Stream failures become UnmarshalException on the argument side and MarshalException
 * on the return side.
 */
package com.brirelio.remote.impl.engineharness;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class LtEngineAgentRemoteImpl_Skel
    implements Skeleton
{

    /**
     * Must equal the value the stub sends with index-based calls; any other value arriving with a
     * non-negative index is rejected as a mismatch.
     */
    private static final long interfaceHash = 1589246624743233479L;
    private static final Operation operations[];

    public LtEngineAgentRemoteImpl_Skel()
    {
    }

    public void dispatch(Remote remote, RemoteCall remotecall, int i, long l)
        throws Exception
    {
        // A negative index means the caller identified the method by the hash in l instead; the
        // five constants map to indexes 0 to 4 in operations order, and an unknown one fails as an
        // invalid method hash.
        if(i < 0)
        {
            if(l == -2856118408655404442L)
                i = 0;
            else
            if(l == 8747395605533722701L)
                i = 1;
            else
            if(l == 6290471734537451728L)
                i = 2;
            else
            if(l == 6926797875732041923L)
                i = 3;
            else
            if(l == 6262113466362391244L)
                i = 4;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if(l != 1589246624743233479L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // The cast throws ClassCastException if any other Remote type is passed to this skeleton.
        LtEngineAgentRemoteImpl ltengineagentremoteimpl = (LtEngineAgentRemoteImpl)remote;
        switch(i)
        {
        default:
            throw new UnmarshalException("invalid method number");

        case 0:
            // Nothing to read for stop, so the input stream is released at once;
            // getResultStream(true) then signals a normal return with no value written.
            remotecall.releaseInputStream();
            ltengineagentremoteimpl.stop();
            try
            {
                remotecall.getResultStream(true);
            }
            catch(IOException ioexception5)
            {
                throw new MarshalException("error marshalling return", ioexception5);
            }
            break;

        case 1:
            String s;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                s = (String)objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            }
            finally
            {
                // Released in finally so the input side is freed even when unmarshalling fails,
                // and always before the target method runs.
                remotecall.releaseInputStream();
            }
            String s2 = ltengineagentremoteimpl.submitCommand(s);
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(s2);
            }
            catch(IOException ioexception4)
            {
                throw new MarshalException("error marshalling return", ioexception4);
            }
            break;

        case 2:
            String s1;
            String s3;
            String s4;
            try
            {
                ObjectInput objectinput1 = remotecall.getInputStream();
                // Arguments are read in the order the stub writes them: command name, instance
                // handle, then XML payload.
                s1 = (String)objectinput1.readObject();
                s3 = (String)objectinput1.readObject();
                s4 = (String)objectinput1.readObject();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception1)
            {
                throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception1);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            String s5 = ltengineagentremoteimpl.submitCommand(s1, s3, s4);
            try
            {
                ObjectOutput objectoutput1 = remotecall.getResultStream(true);
                objectoutput1.writeObject(s5);
            }
            catch(IOException ioexception6)
            {
                throw new MarshalException("error marshalling return", ioexception6);
            }
            break;

        case 3:
            remotecall.releaseInputStream();
            boolean flag = ltengineagentremoteimpl.timeEvalIsProcessing();
            try
            {
                ObjectOutput objectoutput2 = remotecall.getResultStream(true);
                // Written as a primitive boolean, matching the stub's readBoolean.
                objectoutput2.writeBoolean(flag);
            }
            catch(IOException ioexception7)
            {
                throw new MarshalException("error marshalling return", ioexception7);
            }
            break;

        case 4:
            remotecall.releaseInputStream();
            ltengineagentremoteimpl.waitForTimeEvals();
            try
            {
                remotecall.getResultStream(true);
            }
            catch(IOException ioexception3)
            {
                throw new MarshalException("error marshalling return", ioexception3);
            }
            break;
        }
    }

    public Operation[] getOperations()
    {
        // A clone is returned so callers cannot alter the shared static table.
        return (Operation[])operations.clone();
    }

    static 
    {
        // Signatures in index order; dispatch's case numbers and the stub's operation indexes rely
        // on this order.
        operations = (new Operation[] {
            new Operation("void stop()"), new Operation("java.lang.String submitCommand(java.lang.String)"), new Operation("java.lang.String submitCommand(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean timeEvalIsProcessing()"), new Operation("void waitForTimeEvals()")
        });
    }
}
