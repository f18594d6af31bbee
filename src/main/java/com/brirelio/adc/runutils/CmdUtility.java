package com.brirelio.adc.runutils;

import com.brirelio.adc.runutils.exceptions.CouldNotConnectToLogException;
import com.brirelio.adc.runutils.exceptions.CouldNotWriteToLogException;
import com.brirelio.adc.runutils.exceptions.LifeTimeException;
import com.brirelio.adc.runutils.exceptions.LifeTimeNotStartedException;
import com.brirelio.adc.runutils.exceptions.RunModeException;
import com.brirelio.ltapi.LtException;
import com.brirelio.ltapi.LtSystemAdmin;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/** main Command Utility Class */

public abstract class CmdUtility {

    /** Number of times a lookup is attempted before timing out. */ 
    static final int mNUM_RETRIES = 10;

    /** Name of the system object that we're looking for. */
    static final String mSYSTEM_OBJECT_NAME = "system";

    /** Name of the system class. */
    static final String mSYSTEM_CLASS_NAME= "LtSystemAdmin";

    /** Log for message output. This may be set to null, leaving message
    initialisation the responsibility of the subclass instance. */
    static Log mLog = null;

    /** Reference to LtSystemAdmin. This may be set to null, leaving
    server connection and variable initialisation the responsibility of
    the subclass instance. */
    static LtSystemAdmin mSystemAdmin = null;


    /** Initialises Log and LtSystemAdmin members if not already set.
        @param log Log with which to initialise {@link mLog}. May be set to
        null if accessLifeTimeObject has access to Property
        information and has initialised the JNDI connection.
        @param systemAdmin LtSystemAdmin with which to initialise
        {@link mSystemAdmin}. May be set to null, causing
        accessLifeTimeObject to intialise it from a JNDI lookup.
    */
    CmdUtility(Log log, LtSystemAdmin systemAdmin)                     
        throws CouldNotConnectToLogException,
            CouldNotWriteToLogException,
            LifeTimeNotStartedException,
            RunModeException {

        // Initialise log if necessary
        if (log == null) {
            // Log is initialised with default Properties and default
            // message level with verbose C output.
            log = new Log(null, 
                3,
                false);  
        }
        // mLog and mSystemAdmin are static, so each construction overwrites the values seen by
        // every instance and by the static methods.
        mLog = log;

        // Initialise system admin if necessary
        if (systemAdmin == null) {
            // JNDI lookup happens only when no admin object was supplied.
            systemAdmin = (LtSystemAdmin) accessLifeTimeObject(
                log, mSYSTEM_OBJECT_NAME, mSYSTEM_CLASS_NAME);
        }
        mSystemAdmin = systemAdmin;
    }

    public Log getLog() {
        return mLog;
    }

    public LtSystemAdmin getSystemAdmin() {
        return mSystemAdmin;
    }

    /**
     * This method retrieves an LifeTime server object using JNDI.
     */  
    static Object accessLifeTimeObject(
        Log log,
        String objectName,
        String className)                     
        throws CouldNotWriteToLogException, 
               LifeTimeNotStartedException,
               RunModeException {

        // Initialise properties if necessary
        if (log.getProperties() == null) {
            // Properties are dereferenced below, so this call must leave them set.
            log.setProperties(null);
        }

        String lookupName = log.getProperties().getNameServicePrefix() 
            + objectName;

        Object lookedup = null;
        Context ctx = null;

        try {
            // Initial naming context.
            Hashtable env = null;

            // Setup the properties.
            env = new Hashtable(11);		
            env.put(Context.INITIAL_CONTEXT_FACTORY,
                    log.getProperties().getNameServiceInitFactory());

            // The provider URL is added only when non-empty; otherwise it is left out of the
            // environment.
            if (log.getProperties().getNameServiceProviderURL().length()>0) {
                env.put(Context.PROVIDER_URL,
                        log.getProperties().getNameServiceProviderURL());
            }

            // Get the naming context.
            ctx = new InitialContext(env);

            // Look up the object.
            int count = 0;

            // Up to mNUM_RETRIES lookups with a 4 s wait after each failure but the last. With 10
            // retries, a dead server fails after 9 waits, about 36 s.
            while (true) {

                log.info("Attempting to access " + lookupName + " object");

                try {
                    lookedup = ctx.lookup(lookupName);
                } //try
                catch (NamingException e) {
                    //try up to mNUM_RETRIES times
                    if (++count >= mNUM_RETRIES) {
                        log.info("Timing out after " + mNUM_RETRIES + " attempts.");
                        throw e;
                    }
                    else {
                        try {
                            // Wait before the next attempt.
                            Thread.sleep(4*1000);
                        } //try
                        catch(InterruptedException ie) {     
                            Thread.currentThread().interrupt();
                            throw e;
                        } //catch
                    } //else
                    continue;
                } //catch

                log.info("Accessed " + lookupName + " object");
                break;
            } //while
        } //try
        catch (NamingException e) {
            // Any naming failure, including creating the context, is reported as the system not
            // being started.
            throw new LifeTimeNotStartedException();
        } //catch
        finally {
            if (ctx != null) {
                try {
                    ctx.close();
                }
                catch (NamingException e) {
                    // ignore failure to close the context
                }
            }
        } //finally

        /*
         * The object is only narrowed when the name service protocol
         * is IIOP; otherwise it is returned as looked up.
         */ 
        if (!log.getProperties().getNameServiceProtocol().equalsIgnoreCase("IIOP")) {
            return lookedup;
        }

        // Narrow the object
        try {
            // The class name must be loadable by Class.forName, or RunModeException is thrown.
            return PortableRemoteObject.narrow(lookedup, Class.forName(className));
        }
        catch (ClassNotFoundException e) {
            throw new RunModeException(
                "Failed to retrieve class" + className);
        }

    } //accessLifeTimeObject


    /**
     * This method tests the ability of the utility to connect to the 
     * LifeTime system using the current log.
     */   
    public static void testLifeTimeSystem()
        throws CouldNotConnectToLogException,
               CouldNotWriteToLogException,
               LifeTimeException,
               LifeTimeNotStartedException,
               RunModeException {
        // mLog may still be null here, in which case a default log is created.
        testLifeTimeSystem(mLog);
    }

    /**
     * This method tests the ability of the utility to connect to the 
     * LifeTime system. 
     * @param log The message log.
     */   
    public static void testLifeTimeSystem(Log log)
        throws CouldNotConnectToLogException,
               CouldNotWriteToLogException,
               LifeTimeException,
               LifeTimeNotStartedException,
               RunModeException {

        // Initialise log if necessary
        if (log == null) {
            // Log is initialised with default Properties and default
            // message level with verbose C output.
            log = new Log(null, 
                3,
                false);  
        }

        // Reuses the shared admin object if one exists; a freshly looked-up one is not stored
        // back.
        LtSystemAdmin systemAdmin = mSystemAdmin;

        // Get system object if one does not already exist
        if (systemAdmin == null) {
            systemAdmin = (LtSystemAdmin) accessLifeTimeObject(
                log, mSYSTEM_OBJECT_NAME, mSYSTEM_CLASS_NAME);
        }
            
        // Try to get server instance information.
        try {
            // The result is discarded; only whether the remote call succeeds matters.
            systemAdmin.getServerInstanceConfiguration();
        }
        catch (RemoteException e) {
            throw new LifeTimeException(e.toString());
        }

    } //testLifeTimeSystem


    /**
     * This method retrieves a list of all LifeTime applications
     */   
    public List listApplications()  throws CouldNotWriteToLogException,
            LifeTimeException {

        List applicationList = null;

        try {

            mLog.trace("Getting the application list");
            // Uses the static admin, so it depends on a constructor having run first.
            applicationList = mSystemAdmin.listApplications();

        } //try

        catch (LtException e) {
            throw new LifeTimeException(e.toString());
        } //catch

        catch (RemoteException e) {
            throw new LifeTimeException(e.toString());
        } //catch

        mLog.info("Successfully retrieved application list");
        return applicationList;

    } //listApplications

}
