/*
 * Connects over RMI to a remote system-admin object, can open an admin handle for one named
 * application, and exposes that server's platform, application and deployment configuration. Each
 * of the three XML documents is fetched on first request, parsed, and cached in a field until
 * close clears it. Queue connection details are found by matching queue names from the deployment
 * against the named queue definitions in the platform configuration. waitUntilUptoDate polls the
 * application status and adjusts its sleep to how many entities are still out of date. init, or
 * init with an application name for application-level calls, must run before anything else.
 */
package com.brirelio.adc.runutils;

import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.apicore.rmi.CannotConnectToRemoteObjectException;
import com.brirelio.apicore.rmi.Protocol;
import com.brirelio.apicore.rmi.RMIClientConnector;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.QueueConnectInfo;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.TxBatchControlQueueMapping;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.TxQueueMapping;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas._Deployment;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas._PlatformDefinitions;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas._PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition;
import com.brirelio.apicore.xml.XMLHelper;
import com.brirelio.apicore.xml.XMLParsingException;
import com.brirelio.ltapi.ApplicationNotFoundException;
import com.brirelio.ltapi.LtApplicationAdmin;
import com.brirelio.ltapi.LtApplicationStatus;
import com.brirelio.ltapi.LtException;
import com.brirelio.ltapi.LtSystemAdmin;
import com.brirelio.ltapi.LtSystemStatus;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class APIServerConnector extends RMIClientConnector {
    /**
     * Remote interface name, and the suffix that is appended to the caller's lookup prefix to form
     * the lookup name.
     */
    private static final String INTERFACE_NAME = "com.brirelio.ltapi.LtSystemAdmin";
    private static final String LOOKUP_SUFFIX = "system";

    /**
     * Set by init. It is null before init and after close, so any call through it at those times
     * throws NullPointerException.
     */
    private LtSystemAdmin _system;
    /**
     * Set only by init(String); every application-level call goes through it.
     */
    private LtApplicationAdmin _applicationAdmin;

    /**
     * The protocol string is converted by Protocol.fromString, and the object looked up is
     * lookupPrefix followed by "system".
     */
    public APIServerConnector(String initialContextFactory, String providerUrl, String protocol, int retries, String lookupPrefix) {
        super(initialContextFactory, providerUrl, Protocol.fromString(protocol), retries, INTERFACE_NAME, lookupPrefix + LOOKUP_SUFFIX);
    }

    /**
     * Stores the connected system admin; a CannotConnectToRemoteObjectException is rethrown as
     * CouldNotConnectToBAEException.
     */
    public void init() throws RMIException {
        try {
            _system = (LtSystemAdmin) connect();
        } catch (CannotConnectToRemoteObjectException e) {
            throw new CouldNotConnectToBAEException(e);
        }
    }

    /**
     * Connects first, then resolves the named application's admin. A missing application becomes
     * ApplicationNotFoundOnServerException carrying the name; remote and other server errors
     * become ADCUtilitySystemException.
     */
    public void init(String applicationName) throws RMIException {
        init();
        try {
            _applicationAdmin = _system.getApplicationAdmin(applicationName);
        } catch (RemoteException e) {
            throw new ADCUtilitySystemException(e.getMessage(), e);
        } catch (ApplicationNotFoundException e) {
            throw new ApplicationNotFoundOnServerException(applicationName);
        } catch (LtException e) {
            throw new ADCUtilitySystemException(e.getMessage(), e);
        }
    }

    private String getPlatformXML() throws RMIException {
        try {
            return _system.getPlatformConfiguration();
        } catch (RemoteException e) {
            throw new ADCUtilitySystemException(e.getMessage(), e);
        }
    }

    private String getApplicationXML() throws RMIException {
        try {
            return _applicationAdmin.getApplication();
        } catch (RemoteException e) {
            throw new ADCUtilitySystemException(e.getMessage(), e);
        }
    }

    private String getDeploymentXML() {
        try {
            return _applicationAdmin.getDeployment();
        } catch (RemoteException e) {
            throw new ADCUtilitySystemException(e.getMessage(), e);
        }
    }

    /**
     * Parses the platform XML through LifeTimeCoreSchemas on the first call only. Later calls
     * return the cached object without contacting the server until close resets it.
     */
    public _PlatformDefinitions getPlatform() throws RMIException {
        try {
            if (_platform == null) {
                LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();
                _platform = (_PlatformDefinitions) binderFactory.fromXML(XMLHelper.parseXML(getPlatformXML()));
            }
            return _platform;
        } catch (XMLParsingException e) {
            throw new ADCUtilitySystemException(e.getMessage(), e);
        }
    }

    /**
     * Not cached: each call asks the server for fresh status.
     */
    public LtSystemStatus getSystemStatus() {
        try {
            return _system.getStatus();
        } catch (RemoteException e) {
            throw new ADCUtilitySystemException(e.getMessage(), e);
        }
    }

    /**
     * Builds the Application from its XML once and caches it; XML and validation failures both
     * become ADCUtilitySystemException.
     */
    public Application getApplication() throws RMIException {
        try {
            if (_application == null) {
                _application = ApplicationBuilder.createApplicationFromXMLString(getApplicationXML());
            }
            return _application;
        } catch (InvalidXMLException e) {
            throw new ADCUtilitySystemException(e.getMessage(), e);
        } catch (InvalidApplicationException e) {
            throw new ADCUtilitySystemException(e.getMessage(), e);
        }
    }

    /**
     * Parsed and cached the same way as the platform, on first use.
     */
    public _Deployment getDeployment() throws RMIException {
        try {
            if (_deployment == null) {
                LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();
                _deployment = (_Deployment) binderFactory.fromXML(XMLHelper.parseXML(getDeploymentXML()));
            }
            return _deployment;
        } catch (XMLParsingException e) {
            throw new ADCUtilitySystemException(e.getMessage(), e);
        }
    }

    public LtApplicationStatus getApplicationStatus() {
        try {
            return _applicationAdmin.getStatus();
        } catch (RemoteException e) {
            throw new ADCUtilitySystemException(e.getMessage(), e);
        }
    }

    /**
     * Scans the platform's named queue definitions in order for an exact, case-sensitive name
     * match; returns null when nothing matches.
     */
    public QueueConnectInfo findQueueInfoByName(String queueName) throws RMIException {
        for (Iterator it = getPlatform().getNamedQueueDefinitions().getNamedQueueDefinitionList().iterator(); it.hasNext();) {
            _PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition nqd = (_PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition) it.next();
            if (nqd.getName().getValue().equals(queueName)) {
                return nqd.getQueueDefinition();
            }
        }

        return null;
    }



    private List getTransactionQueueList() throws RMIException {
        return getDeployment().getTxQueueMappingList();
    }

    /**
     * Keeps the deployment's mapping order. The first queue name that the platform doesn't define
     * aborts the whole call with
     * TransactionQueueInformationNotFoundInPlatformConfigurationException instead of skipping that
     * queue.
     */
    public List getTransactionQueueInfos() throws RMIException {
        Vector qInfos = new Vector();

        for (Iterator it = getTransactionQueueList().iterator(); it.hasNext();) {
            String queueName = ((TxQueueMapping) it.next()).getQueueDefinition().getValue();
            QueueConnectInfo qInfo = findQueueInfoByName(queueName);
            if (qInfo == null) {
                throw new TransactionQueueInformationNotFoundInPlatformConfigurationException(queueName);
            }
            qInfos.add(qInfo);
        }
        return qInfos;
    }

    /**
     * Returns null both when the deployment has no batch control mapping and when the mapped queue
     * is not defined in the platform.
     */
    public QueueConnectInfo getBatchControlQueueInfo() throws RMIException {
        TxBatchControlQueueMapping batchControlQMap = getDeployment().getTxBatchControlQueueMapping();
        return null == batchControlQMap ? null : findQueueInfoByName(batchControlQMap.getQueueDefinition().getValue());
    }

    /**
     * Unlike the queue lookups, a missing format raises
     * TransactionMessageFormatNotFoundInApplicationException instead of returning null.
     */
    public TransactionMessageFormat getTransactionMessageFormatByName(String transactionMessageFormatName) throws RMIException {
        TransactionMessageFormat t = getApplication().getDataModel().getTransactionMessageFormatManager().findTransactionMessageFormatByName(transactionMessageFormatName);
        if (t == null) {
            throw new TransactionMessageFormatNotFoundInApplicationException(transactionMessageFormatName);
        }

        return t;
    }

    /**
     * Polls until no entity is out of date. Sleep time counts toward the limit only while the
     * remaining count stays the same; any change resets it. Example: maxNoChangeWait 5000 and a
     * steady 2000 sleep with the count stuck at 10 gives totals of 2000, 4000, then 6000, which
     * throws with 6. An interrupt during sleep becomes OperationCancelledException.
     */
    public void waitUntilUptoDate(int maxNoChangeWait, int maxEntities, int minEntities, int maxPollWait, int minPollWait) throws TimeOutException, OperationCancelledException {
        try {
            int left = 0;
            int lastCount = 0;
            int lastWait = 0;
            int noChangeWait = 0;
            while ((left = getNumberLeft()) > 0) {
                if (left == lastCount) {
                    // Adds the sleep just taken, so the total measures time passed without
                    // progress. The first poll never matches, because lastCount starts at 0 and
                    // the loop only runs while left is above 0.
                    noChangeWait += lastWait;
                    if (noChangeWait > maxNoChangeWait) {
                        // Reported in whole units of 1000, truncated by integer division.
                        throw new TimeEvalTimeOutException(noChangeWait / 1000);
                    }
                } else {
                    noChangeWait = 0;
                }

                lastCount = left;

                // The wait is recomputed from the current count before every sleep.
                lastWait = calculatePollWait(left, maxEntities, minEntities, maxPollWait, minPollWait);

                Thread.sleep(lastWait);
            }
        } catch (InterruptedException e) {
            throw new OperationCancelledException(e);
        }
    }

    /**
     * Total entities minus those up to date; each call is a remote status query.
     */
    private int getNumberLeft() {
        LtApplicationStatus status = getApplicationStatus();
        return status.getNumEntities() - status.getNumEntitiesUptodate();
    }

    /**
     * Interpolates linearly between minPollWait and maxPollWait. Example: entity bounds 100/1100,
     * waits 500/5000 and 600 left give 500/1000 × 4500 = 2250, plus 500 = 2750. If both entity
     * bounds are equal, one of the first two checks always returns, so the division is never
     * reached.
     */
    private int calculatePollWait(int numEntitiesLeft, int maxEntities, int minEntities, int maxPollWait, int minPollWait) {
        if (numEntitiesLeft >= maxEntities) {
            return maxPollWait;
        }
        if (numEntitiesLeft <= minEntities) {
            return minPollWait;
        }

        return Math.round(1.0F / (maxEntities - minEntities) * (numEntitiesLeft - minEntities) * (maxPollWait - minPollWait)) + minPollWait;
    }

    /**
     * Clears the caches and references, so init must run again before any further call.
     */
    public void close() {
        _deployment = null;
        _application = null;
        _applicationAdmin = null;
        _platform = null;
        _system = null;
    }

    /**
     * Lazily filled caches; null means not fetched since construction or the last close.
     */
    private _PlatformDefinitions _platform = null;
    private Application _application = null;
    private _Deployment _deployment = null;
}
