/*
 * Manages one stored application: its row keyed by the upper-cased application name, its
 * application and deployment XML properties, and the per-application tables and data-access
 * objects derived from that XML. Instances come only from the static factories:
 * findApplicationByName loads an existing application, createApplication validates XML and builds
 * tables and row, and getACMForUpdate builds only a configuration manager for proposed XML.
 * initialize builds the ApplicationConfigurationManager whose SQL generator the metadata access
 * and all child data-access objects share, so it must run before initializeChildObjects. An update
 * calls preUpdate, then postUpdate, with the schema replaced between them.
 */
package com.brirelio.server.config;

import com.brirelio.apicore.config.ApplicationConfigurationManager;
import com.brirelio.apicore.config.InternalSettingsManager;
import com.brirelio.apicore.jdbc.ConnectionManager;
import com.brirelio.apicore.jdbc.DatabaseCorruptedException;
import com.brirelio.apicore.jdbc.MetaDataAccess;
import com.brirelio.apicore.jdbc.SQLGenerator;
import com.brirelio.apicore.parserjni.ExpressionParserNativeInterface;
import com.brirelio.apicore.validation.DeploymentConfigurationNotSetException;
import com.brirelio.apicore.validation.IncorrectRootElementException;
import com.brirelio.apicore.validation.InvalidApplicationException;
import com.brirelio.apicore.validation.InvalidApplicationForUpdateException;
import com.brirelio.apicore.validation.InvalidDeploymentException;
import com.brirelio.apicore.validation.MissingEventTriggerRequirementMappingException;
import com.brirelio.apicore.validation.PlatformConfigurationNotSetException;
import com.brirelio.apicore.validation.UndefinedEventTriggerRequirementMappingException;
import com.brirelio.apicore.validation.UndefinedGroupRequirementMappingException;
import com.brirelio.apicore.validation.UndefinedQueueMappingException;
import com.brirelio.apicore.validation.Validation;
import com.brirelio.server.config.validation.ADCApplicationException;
import com.brirelio.server.config.validation.ADCApplicationValidator;

import java.util.Date;
import java.util.List;

/** 
 * Class for accessing configuration information about an application.
 */

public final class ApplicationConfiguration
extends BaseConfigurationWithKey
{
	//-----------------------------------------------------------
	// Internal Data Members

	private boolean _isBehaviorPathInRecord = InternalSettingsManager.getBehaviorPathInRecord();
	/**
	 * Built in initialize and rebuilt by setToDBVersion; null until then, so calling
	 * getApplicationName or initializeChildObjects first throws NullPointerException.
	 */
	private ApplicationConfigurationManager _applicationConfigurationManager;
	/**
	 * Checks, creates and drops this application's own tables; it uses the manager's SQL
	 * generator, not the shared one in _dataAccess.
	 */
	private MetaDataAccess _applicationMetaDataAccess;
	/**
	 * The child fields are null until initializeChildObjects runs, and they are replaced each time
	 * it runs again.
	 */
	private GlobalVariablesDataAccess _globalVariablesDataAccess;
	private GlobalVariables _globalVariables;
	private CustomerVariablesDataAccess _customerVariablesDataAccess;
	private States _states;
	private StatesDataAccess _statesDataAccess;

    //-----------------------------------------------------------
    // Constructors

	private ApplicationConfiguration(
		ApplicationDataAccess dataAccess,
		String keyValue
	)
	{// Constructor
        // Key may be null here (createApplication, getACMForUpdate); initialize then sets it from
        // the name in the XML.
        super(dataAccess,
              keyValue);
	}// Constructor

    //-----------------------------------------------------------
    // Internal Methods

	private int calculateBehaviorPathVariableLength(
		String applicationXML,
		int paramStartOffset,
		int paramAttribute
	)
	{
		// The flag is read once per instance from InternalSettingsManager; when it is off, the
		// length is 0 and no parser object is created.
		if(_isBehaviorPathInRecord){
			
			// A new parser object is created on each call and is not kept.
			ExpressionParserNativeInterface expressionParserNativeInterface = new ExpressionParserNativeInterface();
			
			// Both numeric arguments come straight from the callers: initialize passes 1 and 3,
			// while setToDBVersion passes 1 and 2.
			int columnSize  = expressionParserNativeInterface.GetTypeSize(
					paramStartOffset,
					paramAttribute,
					"LtBehaviorPath",
					0,
					applicationXML
			);
			
			// The size is handed unchanged to the ApplicationConfigurationManager constructor as
			// the behavior path length.
			return columnSize;
		}
		else{
			return 0; // not used
		}
	}	

	private int calculateBehaviorPathVariableLength(
		String applicationXML
	)
	{		
		// These fixed arguments are the ones initialize uses; setToDBVersion passes a different
		// attribute value directly.
		int paramStartOffset = 1;
		int paramAttribute = 3;
		return calculateBehaviorPathVariableLength(applicationXML, paramStartOffset, paramAttribute);
		
	}
	private void initialize(
		String applicationXML
	)
	{
		// Computed before the manager exists because the manager constructor takes it as an
		// argument.
		int behaviorPathVariableLength = calculateBehaviorPathVariableLength(applicationXML);
		
		// The schema name comes from the server-level SQL generator, while the application's own
		// generator comes from the new manager.
		_applicationConfigurationManager = new ApplicationConfigurationManager(
			(_dataAccess.getSQLGenerator()).getSchemaName(),
			applicationXML,
			_isBehaviorPathInRecord,
			behaviorPathVariableLength);
		// The key becomes the upper-cased name from the XML, e.g. "Orders" is stored under
		// "ORDERS". findApplicationByName checks existence with the upper-cased name.
		_keyValue = _applicationConfigurationManager.getApplicationName().toUpperCase();
		// Must be set before verifyDatabaseConsistency, create or remove, which all use it.
		_applicationMetaDataAccess = new MetaDataAccess(
			_dataAccess.getConnectionManager(),
			_applicationConfigurationManager.getSQLGenerator());
	}

	/**
	 * Builds the three data-access objects in a fixed order, each initialized right after
	 * construction, over one connection manager and the application's SQL generator.
	 */
	private void initializeChildObjects()
	{
		ConnectionManager connectionManager =
			_dataAccess.getConnectionManager();
		// Every child data-access object shares this generator, so the tables they address follow
		// the current manager.
		SQLGenerator sqlGenerator = _applicationConfigurationManager.getSQLGenerator();

		_globalVariablesDataAccess =
			new GlobalVariablesDataAccess(connectionManager,
                                          sqlGenerator);
		// Initialized before GlobalVariables wraps it.
		_globalVariablesDataAccess.initialize();
		_globalVariables = new GlobalVariables(_globalVariablesDataAccess);

		// Also gets the time precision from the manager, unlike the other two data-access objects.
		_customerVariablesDataAccess =
			new CustomerVariablesDataAccess(connectionManager,
                                            sqlGenerator
                                            ,_applicationConfigurationManager.getTimePrecisionInMilliseconds()
                                            );
		_customerVariablesDataAccess.initialize();

		_statesDataAccess =
			new StatesDataAccess(connectionManager,
                                 sqlGenerator);
		_statesDataAccess.initialize();
		// The second argument is passed as null.
		_states = new States(_statesDataAccess,
                             null);
	}

	/**
	 * Closes children in reverse order of creation. Each block swallows any Throwable, so one
	 * failure does not stop the rest, and calling it before initializeChildObjects (null fields)
	 * is harmless.
	 */
	private void uninitializeChildObjects()
	{
		// A failure here still lets the customer-variable and global blocks run.
		try
		{
			_statesDataAccess.close();
		}
		catch(Throwable t)
		{
			// ignore and continue with the uninitialization.
		}
		try
		{
			_customerVariablesDataAccess.close();
		}
		catch(Throwable t)
		{
			// ignore and continue with the uninitialization.
		}
		// These two calls share one block, so if _globalVariables.close() throws, the data-access
		// close after it is skipped.
		try
		{
			_globalVariables.close();
			_globalVariablesDataAccess.close();
		}
		catch(Throwable t)
		{
			// ignore and continue with the uninitialization.
		}
	}

	/**
	 * Treats the table set and the application row as a pair that must match: both present or both
	 * absent is fine, while one without the other throws DatabaseCorruptedException.
	 */
	protected void verifyDatabaseConsistency()
	{
		boolean tablesExist;
		boolean objectExists;

		tablesExist = _applicationMetaDataAccess.tablesExist();
		objectExists = super.objectExists();

		// Example: tables exist but no row for "ORDERS" → true && !false → corrupted. Neither
		// exists → both terms false → passes.
		if ((tablesExist && !objectExists) ||
		    (!tablesExist && objectExists))
		{
			throw new DatabaseCorruptedException();
		}
	}

	/**
	 * Order matters: tables first, then the row with defaults, then child objects, because
	 * _globalVariables exists only after initializeChildObjects.
	 */
	protected void create()
	{
		_applicationMetaDataAccess.createTables();
		super.create();
		initializeChildObjects();
		// Creates the global-variable entry once its data access is ready.
		_globalVariables.create();
	}

	/**
	 * Reverse of create: close children, delete the row, then drop the tables.
	 */
	protected void remove()
	{
		uninitializeChildObjects();
		super.remove();
		_applicationMetaDataAccess.dropTables();
	}

    //-----------------------------------------------------------
    // Internal Static Methods

	protected static ApplicationConfiguration findApplicationByName(
		ApplicationDataAccess dataAccess,
		String applicationName
	)
	{
		// The name is upper-cased here so lookups are case-insensitive; "orders" and "ORDERS" find
		// the same row.
		ApplicationConfiguration applicationConfiguration =
			new ApplicationConfiguration(dataAccess,
			                             applicationName.toUpperCase());
		// A missing row gives null rather than an exception; callers must check.
		if(!applicationConfiguration.objectExists())
		{
			return null;
		}
		
		// initialize replaces _keyValue with the upper-cased name from the stored XML, and it must
		// run before the check below because that check uses _applicationMetaDataAccess.
		applicationConfiguration.initialize(
			applicationConfiguration.getApplicationXML()); // reads XML from the database
		applicationConfiguration.verifyDatabaseConsistency();
		// Child objects open only after the consistency check passes, so a corrupted application
		// leaves none open.
		applicationConfiguration.initializeChildObjects();
		return applicationConfiguration;
	}

	protected static ApplicationConfiguration createApplication(
		ApplicationDataAccess dataAccess,
		String applicationXML
	)
	throws
		ADCApplicationException,
		InvalidApplicationException,
		IncorrectRootElementException,
		ApplicationAlreadyExistsException
	{
		// Starts with a null key; initialize fills it from the XML name, so the existence check
		// below sees the real key.
		ApplicationConfiguration applicationConfiguration =
			new ApplicationConfiguration(dataAccess,
			                             null);
		// Validation runs before any database work, so invalid XML throws without creating
		// anything.
		applicationConfiguration.validateApplication(applicationXML);
		applicationConfiguration.initialize(applicationXML);
		// A half-present application (tables without a row or the reverse) throws corruption
		// before the duplicate check.
		applicationConfiguration.verifyDatabaseConsistency();
		// Reached only when tables and row are both present or both absent; both present means a
		// duplicate.
		if(applicationConfiguration.objectExists())
		{
			throw new ApplicationAlreadyExistsException(
				applicationConfiguration.getKeyValue());
		}
		// At this point neither the tables nor the row exist.
		applicationConfiguration.create();
		// The XML is stored after the row has been created.
		applicationConfiguration.setApplicationXML(applicationXML);
		return applicationConfiguration;
	}

	protected static ApplicationConfigurationManager getACMForUpdate(
		ApplicationDataAccess dataAccess,
		String applicationXML	
	)
	throws
		ADCApplicationException,
		InvalidApplicationException,
		IncorrectRootElementException
	{
		// Throwaway instance: it is validated and initialized, but no database check runs and no
		// child objects are opened; only its manager is returned.
		ApplicationConfiguration applicationConfiguration =
			new ApplicationConfiguration(dataAccess,
			                             null);
		applicationConfiguration.validateApplication(applicationXML);
		applicationConfiguration.initialize(applicationXML);
		return applicationConfiguration._applicationConfigurationManager;
	}

    //-----------------------------------------------------------
    // External Methods

   	public String getApplicationName()
	{
		// Returns the name as written in the XML, not the upper-cased key.
		return _applicationConfigurationManager.getApplicationName();
	}

	/**
	 * Reads the stored XML for the current key; null, empty or whitespace-only text such as "   "
	 * is treated as corruption.
	 */
	public String getApplicationXML()
	{
		String applicationXML = 
			(String)_dataAccess.getProperty(
				ConfigurationPropertyTypes.APPLICATION_XML.toString(),
			                                _keyValue);
		if(applicationXML == null ||
		   applicationXML.trim().length() == 0)
		{
			throw new DatabaseCorruptedException();
		}
		return applicationXML;
	}

	/**
	 * Unlike getApplicationXML, no null or empty check is applied here.
	 */
	public String getDeploymentXML()
	{
		return (String)_dataAccess.getProperty(
			ConfigurationPropertyTypes.DEPLOYMENT_XML.toString(),
			_keyValue);
	}

	public void setDeploymentXML(
		String deploymentXML
	)
	throws
		InvalidDeploymentException,
        IncorrectRootElementException
	{
		// A null deployment skips validation and is passed straight to setProperty.
		if(deploymentXML != null)
		{
			Validation.validateDeployment(deploymentXML);// throws Exception if invalid
		}
		_dataAccess.setProperty(ConfigurationPropertyTypes.DEPLOYMENT_XML.toString(),
		                       deploymentXML,
		                       _keyValue);
     }

     /**
      * First half of an update. It validates the new XML against the current one, closes child
      * objects, runs the pre-update SQL built by the new manager from the current XML and current
      * behavior path length, then stores the new XML. The old manager stays in place until
      * postUpdate.
      */
     public void preUpdate(
		ApplicationConfigurationManager updatedApplicationConfigurationManager
	)
	throws
		InvalidApplicationForUpdateException
	{
		// Check if it's a valid configuration for update.

		String currentApplicationXML = _applicationConfigurationManager.getApplicationXML();
		// The new XML is taken from the new manager, while the current XML comes from this
		// instance's own manager, not from the database.
		String updatedApplicationXML = updatedApplicationConfigurationManager.getApplicationXML();

        // Validation can throw before anything is closed or changed.
        validateApplicationForUpdate(updatedApplicationXML,
                                     currentApplicationXML);

		// Do work as required before schema is replaced.

		uninitializeChildObjects();
		
		// Child objects are already closed here, so they do not hold state across the schema
		// change.
		ConnectionManager connectionManager = _dataAccess.getConnectionManager();

		connectionManager.executeUpdateSQL(
			updatedApplicationConfigurationManager.getPreUpdateSchemaSQL(
				currentApplicationXML, 
				this._applicationConfigurationManager.getLengthOfBehaviorPathVariable()
			));
		// After this, getApplicationXML returns the new XML, which postUpdate reloads.
		setApplicationXML(updatedApplicationConfigurationManager.getApplicationXML());
	}

	/**
	 * Second half of an update. It runs the new manager's post-update SQL, still passing the old
	 * XML held by the unreplaced manager, then rebuilds the manager from the stored new XML,
	 * reopens child objects and clears all states.
	 */
	public void postUpdate(
		ApplicationConfigurationManager updatedApplicationConfigurationManager
	)
	{
		// The SQL call below still reads _applicationConfigurationManager, which preUpdate left as
		// the old manager.
		ConnectionManager connectionManager = _dataAccess.getConnectionManager();

		// Do work as required after schema is replaced.

		connectionManager.executeUpdateSQL(
			updatedApplicationConfigurationManager.getPostUpdateSchemaSQL(
				_applicationConfigurationManager.getApplicationXML(),
				this._applicationConfigurationManager.getLengthOfBehaviorPathVariable()
			));
		// Reloads from the database the XML that preUpdate stored, replacing the manager, key and
		// metadata access.
		initialize(getApplicationXML());
		initializeChildObjects();
		// Clearing states requires _states, which initializeChildObjects has just created.
		_states.removeAll();
	}	
	public GlobalVariables getGlobalVariables()
	{
		return _globalVariables;
	}

	public CustomerVariables getCustomerVariables(
		String customerKey
	)
	{
		// Each call returns a new wrapper over the shared customer-variable data access.
		return new CustomerVariables(_customerVariablesDataAccess,
		                             customerKey);
	}

	public List getCustomerKeys()
	{
		return _customerVariablesDataAccess.getKeys();
	}

	public int getNumEntities()
	{
		return _customerVariablesDataAccess.getCount();
	}

	public int getNumEntitiesNotUpToDate(
		Date timeOfLastChange
	)
	{
		// Counts customer entries whose IMEvaluationTime property is less than the given time.
		return _customerVariablesDataAccess.getCountWhereLessThan(
				ConfigurationPropertyTypes.IMEVALUATIONTIME.toString(),
				timeOfLastChange);
	}

	private void setApplicationName(
		String applicationName
	)
	{
		_dataAccess.setProperty(ConfigurationPropertyTypes.APPLICATION_NAME.toString(),
		                       applicationName,
		                       _keyValue);
	}

	private void setApplicationXML(
		String applicationXML
	)
	{
		_dataAccess.setProperty(ConfigurationPropertyTypes.APPLICATION_XML.toString(),
		                       applicationXML,
		                       _keyValue);
	}

	public void close()
	{
		uninitializeChildObjects();
	}

	/**
	 * The ADC check runs only when that setting is on, but Validation.validateApplication always
	 * runs afterwards.
	 */
	private void validateApplication(String applicationXML)
	throws
		ADCApplicationException,
		InvalidApplicationException,
		IncorrectRootElementException
	{
		// Setting is read on each call, not cached like the behavior path flag.
		if (InternalSettingsManager.getValidateUsingADC())
		{
			new ADCApplicationValidator(applicationXML).validate();
		}
		Validation.validateApplication(applicationXML);
	}

	private void validateApplicationForUpdate(
        String updatedApplicationXML,
        String currentApplicationXML
    )
	throws
		InvalidApplicationForUpdateException
	{
		// With the ADC setting off, no update check is done and any update XML passes.
		if (InternalSettingsManager.getValidateUsingADC())
		{
			new ADCApplicationValidator(currentApplicationXML).validateForUpdate(updatedApplicationXML);
		}
	}	
	/**
	 * Checks the application against its deployment, then the deployment against the given
	 * platform XML; the first failure throws. getApplicationXML can also throw
	 * DatabaseCorruptedException.
	 */
	public void validateDependencies(
		String platformXML
	)
	throws
		PlatformConfigurationNotSetException,
		DeploymentConfigurationNotSetException,
		UndefinedQueueMappingException,
		DeploymentConfigurationNotSetException,
		MissingEventTriggerRequirementMappingException,
		UndefinedGroupRequirementMappingException,
		UndefinedEventTriggerRequirementMappingException
	{
		String applicationName = getApplicationName();
		String applicationXML = getApplicationXML();
		String deploymentXML = getDeploymentXML();
		// Throws exception if invalid
		Validation.validateApplicationDeploymentDependencies(applicationName, applicationXML, deploymentXML);
		Validation.validateDeploymentPlatformDependencies(applicationName, deploymentXML, platformXML);
	}

    public String getQualifiedTableName(String tableName){
		
		return _applicationConfigurationManager.getQualifiedTableName(tableName); 
	}

	public String getTableName(String baseTableName){
		
		return _applicationConfigurationManager.getTableName(baseTableName); 
	}

	public boolean getExportBehaviorObjectFields(){	
    	return _applicationConfigurationManager.getExportBehaviorObjectFields();
	}	
	public int getLengthOfBehaviorPathStateVariable(){	
		return _applicationConfigurationManager.getLengthOfBehaviorPathStateVariable();
	}
	/**
	 * Swaps in a manager built with attribute 2 instead of the 3 that initialize uses, reopens
	 * child objects on it, and returns the previous manager to the caller.
	 */
	public ApplicationConfigurationManager setToDBVersion() {
		
		String applicationXML;
		ApplicationConfigurationManager applicationConfigurationManager;
		int behaviorPathVariableLength;
		
		// Re-create the configuration manager with a behavior path length
		// computed for a different type attribute; the previous manager
		// is returned to the caller.

		applicationConfigurationManager = _applicationConfigurationManager;
		// The XML comes from the manager in memory, not from the database.
		applicationXML = applicationConfigurationManager.getApplicationXML();
		
		int paramStartOffset = 1;
		// This attribute value is the only input that differs from initialize.
		int paramAttribute = 2;

		// Child objects are closed before the manager and SQL generator they use are replaced.
		close();

		// With the behavior path flag off this is 0, so the new manager differs only by being a
		// fresh instance.
		behaviorPathVariableLength = calculateBehaviorPathVariableLength(applicationXML, paramStartOffset, paramAttribute);

		_applicationConfigurationManager = new ApplicationConfigurationManager(
			_dataAccess.getSQLGenerator().getSchemaName(),
			applicationXML,
			_isBehaviorPathInRecord,
			behaviorPathVariableLength
		);
		// These steps repeat initialize, but with the length computed above.
		_keyValue = _applicationConfigurationManager.getApplicationName().toUpperCase();
		_applicationMetaDataAccess = new MetaDataAccess(
			_dataAccess.getConnectionManager(),
			_applicationConfigurationManager.getSQLGenerator()
		);

		initializeChildObjects();
		
		// This is the manager from before the swap; this instance now uses the new one.
		return applicationConfigurationManager;
	}
}
