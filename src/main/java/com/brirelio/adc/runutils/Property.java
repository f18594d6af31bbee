package com.brirelio.adc.runutils;

import com.brirelio.adc.runutils.exceptions.RunModeException;

import java.io.File;
import java.util.Hashtable;

/*
 * Class for managing run mode properties.
 */
public class Property {

    /*
     * Name of default properties file for Execution Environment
     */
    static final String mDEFAULT_ADE_PROPERTIES_FILE = "cfg/ade.properties";

    /*
     * Constants for specifying default values.
     */
    final String mDEFAULT_VALIDATION_FLAG = "true";

    final String mDEFAULT_LOG_DIR = "./";
    final String mDEFAULT_LOG_PREFIX = "Status";

    /**
     * Default JNDI context factory for an RMI registry.
     */
    final String mDEFAULT_NAME_SERVICE_INIT_FACTORY
        = "com.sun.jndi.rmi.registry.RegistryContextFactory";
    final String mDEFAULT_NAME_SERVICE_PREFIX = "lt_";
    final String mDEFAULT_NAME_SERVICE_PROTOCOL = "JRMP";
    final String mDEFAULT_NAME_SERVICE_PROVIDER_URL = "";

    /*
     * Property names for ADE.
     */
    final String mPROPERTY_VALIDATION_FLAG = "EVS.On";

    final String mPROPERTY_LOG_DIR = "RunModeLogDir";
    final String mPROPERTY_LOG_PREFIX = "RunModeLogPrefix";

    final String mPROPERTY_NAME_SERVICE_INIT_FACTORY
        = "NameServiceInitFactory";

    final String mPROPERTY_NAME_SERVICE_PREFIX = "NameServicePrefix";
    final String mPROPERTY_NAME_SERVICE_PROTOCOL = "NameServiceProtocol";
    final String mPROPERTY_NAME_SERVICE_PROVIDER_URL
        = "NameServiceProviderURL";

    final String mPROPERTY_NAME_TRANSACTION_THREAD_COUNT
        = "TxThreadCount";

    final String PROPERTY_NAME_WAIT_FOR_TIME_UPDATE_BEFORE_APPLYING_TRANSACTIONS
        = "WaitForTimeUpdateBeforeApplyingTransactions";
    final boolean DEFAULT_WAIT_FOR_TIME_UPDATE_BEFORE_APPLYING_TRANSACTIONS
        = true;

    /*
     * Private instance variables, filled in by the constructor.
     */
    private boolean mValidationFlag = Boolean.parseBoolean(
                                                mDEFAULT_VALIDATION_FLAG);

    private String mLogDir = null;
    private String mLogPrefix = null;

    private String mNameServiceInitFactory = null;
    private String mNameServicePrefix = null;
    private String mNameServiceProtocol = null;
    private String mNameServiceProviderURL = null;
    
    private boolean _waitForTimeUpdateBeforeApplyingTransactions = true;
    

    /*
     * Listing of the properties.
     */
    private Hashtable _properties = new Hashtable ();

    /**
     * Return the value of the 'key' property if defined, otherwise
     * return 'default_value'.
     *
     * @param key Property to retrieve.
     * @param default_value Value returned if 'key' is undefined.
     *                      May be null.
     *
     * @return value of the 'key' property.  If 'key' is not a property in
     *         the file, the 'default_value' value is returned, which may be
     *         null if the caller did not provide a default.
     */
    private String getProperty (final String key,
                                final String default_value)
        {
            String value;

            // A key written without '=' in the file is stored with an empty value, so it counts as
            // defined and its default is not used.
            if (_properties.containsKey (key))
            {
                value = (String) _properties.get (key);
            }
            else
            {
                value = default_value;
            }

            return value;
        }

    /**
     * Return the value of the 'key' property if defined, otherwise
     * return null.
     *
     * @param key Property to retrieve.
     *
     * @return value of the 'key' property.  If 'key' is not a property in
     *         the file, null is returned.
     */
    private String getProperty (String key)
        {
            return getProperty (key, null);
        }

    /**
     * If filename is null, load from mDEFAULT_ADE_PROPERTIES_FILE,
     * otherwise attempts to read properties from 'filename'.
     *
     * @param filename Property file to read.
     *
     * @exception RunModeException if properties file could not be read.
     */
    private void loadFromFile (String filename)
        throws RunModeException
        {
            // A null name falls back to a relative path, which java.io.File resolves against the
            // working directory.
            if (filename == null)
            {
                filename = mDEFAULT_ADE_PROPERTIES_FILE;
            }

            try
            {
                File pFile = new File (filename);
                PropertyIO  reader = new PropertyIO (pFile);
                reader.read (_properties);
            }
            catch (Exception ex)
            {
                // Any exception from opening or reading the file is reported as this single
                // RunModeException.
                throw new RunModeException ("Could not find ADE " +
                                            "properties file");
            }
        }

    /**
     * Construct with the name of properties file.
     */
    Property (String propFile)
        throws RunModeException
        {
            String validationFlag;

            // Must run before any getProperty call, because every lookup reads _properties, which
            // starts empty.
            loadFromFile (propFile);

            validationFlag
                = getProperty (mPROPERTY_VALIDATION_FLAG,
                               mDEFAULT_VALIDATION_FLAG);

            // Only "false" turns validation off, in any case and with surrounding spaces ignored.
            // Any other value, including an empty or misspelt one, leaves it on.
            if (validationFlag.trim ().equalsIgnoreCase ("false") == true)
            {
                mValidationFlag = false;
            }

            // trim() cannot meet null here. Each default is non-null, and a Hashtable never holds
            // null values, so a key that is present always yields a string.
            mLogDir = getProperty (mPROPERTY_LOG_DIR,
                                   mDEFAULT_LOG_DIR).trim ();
            mLogPrefix = getProperty (mPROPERTY_LOG_PREFIX,
                                      mDEFAULT_LOG_PREFIX).trim ();

            mNameServiceInitFactory
                = getProperty (mPROPERTY_NAME_SERVICE_INIT_FACTORY,
                               mDEFAULT_NAME_SERVICE_INIT_FACTORY).trim ();
            mNameServicePrefix
                = getProperty (mPROPERTY_NAME_SERVICE_PREFIX,
                               mDEFAULT_NAME_SERVICE_PREFIX).trim ();
            mNameServiceProtocol
                = getProperty (mPROPERTY_NAME_SERVICE_PROTOCOL,
                               mDEFAULT_NAME_SERVICE_PROTOCOL).trim ();
            mNameServiceProviderURL
                = getProperty (mPROPERTY_NAME_SERVICE_PROVIDER_URL,
                               mDEFAULT_NAME_SERVICE_PROVIDER_URL).trim ();
            
            // This key has no default, so when it is absent the field keeps its initial true. When
            // it is present, Boolean.valueOf gives true only for "true" in any case. Every other
            // value gives false.
            String tmp = getProperty (PROPERTY_NAME_WAIT_FOR_TIME_UPDATE_BEFORE_APPLYING_TRANSACTIONS);            
            if (tmp != null) {            
                this._waitForTimeUpdateBeforeApplyingTransactions = Boolean.valueOf(tmp);
            }
           
        }
    
    public boolean getValidationFlag ()
        {
            return mValidationFlag;
        }

    public String getLogDir ()
        {
            return mLogDir;
        }

    public String getLogPrefix ()
        {
            return mLogPrefix;
        }

    public String getNameServiceInitFactory ()
        {
            return mNameServiceInitFactory;
        }

    public String getNameServicePrefix ()
        {
            return mNameServicePrefix;
        }

    public String getNameServiceProtocol ()
        {
            return mNameServiceProtocol;
        }

    public String getNameServiceProviderURL ()
        {
            return mNameServiceProviderURL;
        }
    
    public boolean getWaitForTimeUpdateBeforeApplyingTransactions () {
        return this._waitForTimeUpdateBeforeApplyingTransactions;
    }

}
