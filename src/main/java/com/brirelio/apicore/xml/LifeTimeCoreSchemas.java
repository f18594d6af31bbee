package com.brirelio.apicore.xml;

/**
 * Defines the schema namespaces, package and class-name prefixes, and the string
 * constants used to name XML elements and attributes. The constants cover the
 * application, version, state, transition, variable, field, function, segment,
 * event trigger, output, deployment, queue, server configuration, logging, RMI,
 * trend and database sections.
 */
public class LifeTimeCoreSchemas
{
	/**
	 * Every constant here is a compile-time constant, so classes that use it copy the value into
	 * their own bytecode when compiled. After changing a value, recompile every class that refers
	 * to it, or the old value stays in effect. Namespace URIs are compared as exact strings and
	 * are not fetched, so any change here, even a trailing slash, stops existing documents from
	 * matching.
	 */
	static public final String TARGET_NAMESPACE = "http://www.schemas.example/2001/LifeTime";
	/**
	 * Standard URIs that must stay character for character as they are. Any difference makes
	 * schema-aware parsers treat them as an unrelated namespace.
	 */
	static public final String XML_SCHEMA_NAMESPACE = "http://www.w3.org/2001/XMLSchema";
	static public final String SCHEMA_INSTANCE_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String ELEMENT_TYPE = "type";
	/**
	 * Must equal the package declaration above. CLASS_PREFIX is built from it, and a mismatch
	 * yields class names that do not resolve.
	 */
	static public final String	PACKAGE_NAME = "com.brirelio.apicore.xml";
	/**
	 * The dollar sign is the separator Java uses in the binary name of a nested class. Appending a
	 * nested class's simple name therefore gives a string that Class.forName accepts: for Entry
	 * this yields "com.brirelio.apicore.xml.LifeTimeCoreSchemas$Entry". A dot in its place would
	 * make that lookup fail. The outer class name is spelled out as text, so renaming this class
	 * means editing this literal as well.
	 */
	static public final String	CLASS_PREFIX = PACKAGE_NAME+".LifeTimeCoreSchemas$";

	/**
	 * A prefix only binds a namespace within one document, and parsers match on the URI. Input
	 * that uses another prefix for the same URI names the same elements.
	 */
	private static final String	xmlSchemaNamespacePrefix = "xs";
	private static final String targetNamespacePrefix = "vbd";
	public static final String APPLICATION = "application";
	public static final String APPLICATION_DATAMODEL = "dataModel";
	public static final String APPLICATION_DATAMODEL_BEHAVIORPATHSIZE = "behaviorPathSize";
	public static final String VERSIONINFO = "versionInfo"; 
	public static final String VERSIONINFO_VERSION = "version";
	public static final String VERSIONINFO_SOFTWAREVERSION = "softwareVersion";
	public static final String VERSION_MAJOR = "major";
	public static final String VERSION_MINOR = "minor";
	public static final String VERSION_REVISION = "revision";


			// ***** start : components of DataModel object
	public static final String BEHAVIORMAP = "behaviorMap";
	public static final String NONCONCURRENTSUBMAP = "nonConcurrentSubmap";

			// ****** start : components of NonConcurrentSubmap
	public static final String STATE = "state";
	public static final String SIMPLESTATE = "simpleState";
  public static final String CONCURRENTSUBMAP = "concurrentSubmap";

			// ***** start: components of simpleState
	public static final String TRANSITION_TRANSITIONRULE = "transitionRule";

				// ***** start : components of transitionRule
	public static final String TRANSITION_FROM = "from";
	public static final String TRANSITION_TO = "to";
	public static final String TRANSITION_TRANSITIONACTIONS = "transitionActions";
	public static final String TRANSITION_TRANSITIONACTIONS_TRANSITIONACTION = "transitionAction";

	public static final String TRANSITION = "transition";
			/**
			 * Indentation in this block mirrors element nesting only and means nothing to the
			 * compiler. The values are plain local names without a namespace prefix.
			 */
			public static final String VARIABLEDEFINITION = "variableDefinition";
				public static final String CUSTOMERVARIABLES = "customerVariables";
				public static final String GLOBALVARIABLES = "globalVariables";
			public static final String FIELDDEFINITION = "fieldDefinition";
			public static final String TRANSACTIONMESSAGEFORMATS = "transactionMessageFormats";
				public static final String TRANSACTIONMESSAGEFORMAT_MASTERRECORDDEFINITION = "masterRecordDefinition";
				public static final String TRANSACTIONMESSAGEFORMAT_DETAILRECORDDEFINITION = "detailRecordDefinition";
				public static final String TRANSACTIONMESSAGEFORMAT = "transactionMessageFormat";
			public static final String TXOPERATION = "txOperation";
			public static final String FIELDDEFINITIONS = "fieldDefinitions";
		public static final String LOADSTATEMENTS_LOADSTATEMENT = "loadStatement";
		public static final String LOADSTATEMENTS = "loadStatements";
	public static final String FUNCTIONS = "functions";
		public static final String FUNCTION_FUNCTIONDEFINITION = "functionDefinition";
		public static final String FUNCTION = "function";
		public static final String SEGMENTDEFINITION_SEGMENTCRITERIA = "segmentCriteria";
		public static final String SEGMENTDEFINITION = "segmentDefinition";
	public static final String SEGMENTDEFINITIONS = "segmentDefinitions";
	public static final String EVENTTRIGGERDEFINITIONS = "eventTriggerDefinitions";
		public static final String EVENTTRIGGERDEFINITION_FILTER = "filter";
			public static final String EVENTTRIGGERDEFINITION_FILTER_FILTEREXPRESSION = "filterExpression";
		public static final String EVENTTRIGGERDEFINITION = "eventTriggerDefinition";
		public static final String TRIGGERON = "triggerOn";
			public static final String CRITERIA = "criteria";
			public static final String ANYCHANGE_TRIGGEREXPRESSION = "triggerExpression";
			public static final String BOOLEANVALUE_BOOLEANTRIGGEREXPRESSION = "booleanTriggerExpression";
	public static final String OUTPUTMESSAGEDEFINITION = "outputMessageDefinition";
		public static final String OUTPUTFIELDDEFINITION_OUTPUTEXPRESSION = "outputExpression";
		public static final String OUTPUTFIELDDEFINITION = "outputFieldDefinition";
			/**
			 * XML names are case-sensitive. This value is "providerURL", while
			 * RMICONFIGURATION_PROVIDERURL is "providerUrl", and each must match its own schema
			 * declaration exactly.
			 */
			public static final String PROVIDERURL = "providerURL";
			public static final String INITIALCONTEXTFACTORY = "initialContextFactory";
	public static final String APPEXTENSION = "appExtension";
		public static final String STATEREF = "stateRef";
		public static final String TRANSITIONREF = "transitionRef";
		public static final String SEGMENTREF = "segmentRef";
		public static final String VARIABLEREF = "variableRef";
		public static final String FUNCTIONREF = "functionRef";
  		public static final String DESCRIPTION = "description";
	public static final String JAVALIBRARY_JAR = "jar";
	public static final String JAVALIBRARY = "javaLibrary";
    public static final String QUEUECONNECTINFO_QCONNECTIONFACTORY = "qConnectionFactory";
    public static final String QUEUECONNECTINFO_QNAME = "qName";
	/**
	 * The "ID" here is uppercase, whereas THREADINFORMATION_THRID uses "Id" and
	 * BPTRANSITION_TRANSITIONID uses "ID". Names are matched exactly as written.
	 */
	public static final String QUEUECONNECTINFO_CORRELATIONID = "correlationID";
	public static final String QUEUECONNECTINFO_SELECTOR = "selector";
	public static final String QUEUECONNECTINFO_PERSISTENT = "persistent";
    public static final String QUEUECONNECTINFO_USERNAME = "userName";
    public static final String QUEUECONNECTINFO_PASSWORD = "password";
	public static final String QUEUE = "queue";
	// ************** start : deployment-related schema definitions
	public static final String DEPLOYMENT = "deployment";
	public static final String DEPLOYMENT_TXQUEUEMAPPING = "txQueueMapping";
	public static final String DEPLOYMENT_RESPONSEQUEUEMAPPING = "responseQueueMapping";
	public static final String DEPLOYMENT_TXBATCHCONTROLQUEUEMAPPING = "txBatchControlQueueMapping";
	public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS = "eventTriggerQueueMappings";
		public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_GROUPMAPPING = "groupMapping";
		public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_EVENTTRIGGERMAPPING = "eventTriggerMapping";
	// ************** start : platform definition schema definitions
	public static final String PLATFORMDEFINITIONS = "platformDefinitions";
	public static final String PLATFORMDEFINITIONS_NAMEDQUEUEDEFINITIONS = "namedQueueDefinitions";
	public static final String PLATFORMDEFINITIONS_NAMEDQUEUEDEFINITIONS_NAMEDQUEUEDEFINITION = "namedQueueDefinition";
	/**
	 * The local name "queueDefinition" is also used as an attribute name by the queue mapping
	 * constants. XML keeps element and attribute names apart, so the two do not clash.
	 */
	public static final String PLATFORMDEFINITIONS_NAMEDQUEUEDEFINITIONS_NAMEDQUEUEDEFINITION_QUEUEDEFINITION = "queueDefinition";
		// ************** start : server instance configuration schema definitions
	public static final String SERVERINSTANCECONFIGURATION = "serverInstanceConfiguration";
	public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION = "databaseConnectionInformation";
	public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_SCHEMANAME = "schemaName";
	public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_USER = "user";
	public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_PWD = "pwd";
	public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_ODBCCONNECTIONSTRING = "odbcConnectionString";
	public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_JDBCCONNECTIONINFO = "jdbcConnectionInfo";
	public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_JDBCCONNECTIONINFO_CLASSNAME = "className";
	public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_JDBCCONNECTIONINFO_CONNECTIONSTRING = "connectionString";
	public static final String SERVERINSTANCECONFIGURATION_NAMINGSERVICECONTEXT = "namingServiceContext";
	public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES = "engineInstances";
	public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES_ENGINEINSTANCE = "engineInstance";
	public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES_ENGINEINSTANCE_TIMEEVALUATIONENABLED = "timeEvaluationEnabled";
	public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES_ENGINEINSTANCE_TIMEEVALUATIONTHREADCOUNT = "timeEvaluationThreadCount";
	public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES_ENGINEINSTANCE_STATESTABLEUPDATEFREQUENCY = "statesTableUpdateFrequency";
	public static final String SERVERINSTANCECONFIGURATION_APPLOGDIR = "appLogDir";
	public static final String LOGCONFIGURATION = "logConfiguration";
	public static final String RMICONFIGURATION = "rmiConfiguration";
	public static final String RMICLIENTS = "rmiClients";
	public static final String RMICLIENT = "rmiClient";
	public static final String RMISERVICES = "rmiServices";
	public static final String RMISERVICE = "rmiService";
	// ************** start : global log schema definitions
	public static final String LOGENTRY = "logEntry";
	public static final String MSG = "msg";
	public static final String MSG_ID = "id";
	public static final String MSG_SEVERITY = "severity";
	public static final String MSG_TEXT = "text";
	public static final String TXCONTEXT = "txContext";
		public static final String CAUSES = "causes";
			public static final String CAUSES_CAUSE = "cause";
		public static final String CONTEXTS = "contexts";
	// ************** BehaviorPath related
	public static final String BPTRANSITION = "bpTransition";
	public static final String BPENTRY = "bpEntry";

	/**
	 * Unlike the other names, this one starts with an uppercase letter. Matching is
	 * case-sensitive, so it must be written exactly this way.
	 */
	public static final String LTBEHAVIORPATH = "LtBehaviorPath";

	// ************** trend related
	public static final String TRENDBASE_MEDIAN = "median";
	public static final String TRENDBASE_COUNT = "count";
	public static final String TRENDBASE_SIZE = "size";
	public static final String TRENDBASE_AVERAGE = "average";
	public static final String TRENDBASE_STANDARDDEVIATION = "standardDeviation";
	public static final String TRENDBASE_MINIMUM = "minimum";
	public static final String TRENDBASE_MAXIMUM = "maximum";
	public static final String TRENDBASE_SUM = "sum";
	public static final String TRENDBASE_PERCENTDIFFERENCE = "percentDifference";
	/**
	 * The digits are part of the name. These are two separate names, not one name with a
	 * parameter.
	 */
	public static final String TRENDBASE_PROGRESSIONDISTANCE4 = "progressionDistance4";
	public static final String TRENDBASE_PROGRESSIONDISTANCE12 = "progressionDistance12";
	public static final String TRENDBASE_DIRECTION = "direction";
	public static final String TRENDBASE_MODE = "mode";
	public static final String TRENDBASE = "trendBase";

	public static final String INTERVALTREND_IVAL = "ival";
	public static final String INTERVALTREND = "intervalTrend";

	public static final String DATAPOINTTREND_DVAL = "dval";
	public static final String DATAPOINTTREND = "dataPointTrend";

	/**
	 * The "dB" spelling, with a lowercase d and an uppercase B, is part of each of these names and
	 * must be kept in lookups.
	 */
	public static final String DBSCHEMA = "dBSchema";
	public static final String DBCATEGORY = "dBCategory";
	public static final String DBVARIABLE = "dBVariable";
	public static final String DBVARIABLEREF = "dBVariableRef";
	public static final String DBINDEX = "dBIndex";
	public static final String DBPRIMARYKEYCONSTRAINT = "dBPrimaryKeyConstraint";
	public static final String DBUNIQUECONSTRAINT = "dBUniqueConstraint";

	// ***** element names
	public static final String FILE = "file";
	public static final String TPSPEC = "tpSpec";
	public static final String TPSPEC_DATA = "data";
	public static final String NAMELIST_ITEM = "item";
	public static final String EVENTTRIGGER_TRIGGERS = "triggers";
	public static final String EVENTTRIGGER_GROUPS = "groups";
	public static final String VARIABLES = "variables";
	public static final String LOCATIONQUERY_SEGMENTS = "segments";
	public static final String LOCATIONQUERY_STATES = "states";
	public static final String PRIMARYKEYLIST_KEY = "key";
	public static final String CUSTOMERQUERY_ONLYFORTHESECUSTOMERS = "onlyForTheseCustomers";
	public static final String EXPORTSPEC = "exportSpec";
	public static final String EXPORTSPEC_TXNRESPONSE = "txnResponse";
	public static final String EXPORTSPEC_EVENTTRIGGER = "eventTrigger";
	public static final String EXPORTSPEC_LOCATIONQUERY = "locationQuery";
	public static final String EXPORTSPEC_CUSTOMERQUERY = "customerQuery";
	public static final String ENGINESTARTCMD = "engineStartCmd";
	public static final String ENGINESTARTRESPONSE = "engineStartResponse";
	public static final String ENGINESTARTRESPONSE_STATUS = "status";
	public static final String SETSYSTEMTIMECMD = "setSystemTimeCmd";
	public static final String SETSYSTEMTIMERESPONSE = "setSystemTimeResponse";
	public static final String ENGINESTATUSCMD = "engineStatusCmd";
	public static final String THREADINFORMATION_THRNAME = "thrName";
	public static final String THREADINFORMATION_THRID = "thrId";
	public static final String THREADINFORMATION_THRTYPE = "thrType";
	public static final String THREADINFORMATION_THRFAILEDEVALUATIONS = "thrFailedEvaluations";
	public static final String THREADINFORMATION_THRSUCCESSFULEVALUATIONS = "thrSuccessfulEvaluations";
	public static final String THREADINFORMATION_THRLOCKINGCONFLICTS = "thrLockingConflicts";
	public static final String THREADINFORMATION_THRQUEUE = "thrQueue";
	public static final String ENGINESTATUSRESPONSE = "engineStatusResponse";
	public static final String ENGINESTATUSRESPONSE_THREADINFORMATION = "threadInformation";
	public static final String SEGMENTQUERYCMD = "segmentQueryCmd";
	public static final String SEGMENTQUERYRESPONSE = "segmentQueryResponse";
	public static final String SEGMENTQUERYRESPONSE_CUSTOMERSINSEGMENT = "customersInSegment";
	public static final String CUSTOMERQUERYCMD = "customerQueryCmd";
	public static final String CUSTOMERQUERYRESPONSE = "customerQueryResponse";
	public static final String CUSTOMERQUERYRESPONSE_OUTPUTMESSAGES = "outputMessages";

	// ***** attribute names
	public static final String APPLICATION_DATAMODEL_EXPORTBEHAVIOROBJECTFIELDS = "exportBehaviorObjectFields";
	/**
	 * Attribute names are local to their element, so many constants share one value, such as
	 * "name", "default", "queueDefinition" and "value". A map keyed by these strings cannot tell
	 * them apart. Keeping a separate constant per element lets one element's attribute be renamed
	 * without touching the others.
	 */
	public static final String APPLICATION_NAME = "name";
	public static final String NONCONCURRENTSUBMAP_ENTRYSTATE = "entryState";
	public static final String STATE_NAME = "name";
	public static final String TRANSITION_NAME = "name";
	public static final String VARIABLEDEFINITION_NAME = "name";
	/**
	 * Same value as STRINGFIELDDEFINITION_MAXLENGTH. Variable and field definitions each keep
	 * their own constant.
	 */
	public static final String STRINGVARDEFINITION_MAXLENGTH = "maxLength";
	public static final String STRINGVARDEFINITION_DEFAULT = "default";
	public static final String INTEGERVARDEFINITION_DEFAULT = "default";
	public static final String BOOLEANVARDEFINITION_DEFAULT = "default";
	public static final String FLOATVARDEFINITION_DEFAULT = "default";
	public static final String DATETIMEVARDEFINITION_DEFAULT = "default";
	public static final String CUSTOMERVARIABLES_PRIMARYKEYVARIABLENAME = "primaryKeyVariableName";
	public static final String FIELDDEFINITION_NAME = "name";
	public static final String FIELDDEFINITION_OPTIONAL = "optional";
	public static final String STRINGFIELDDEFINITION_MAXLENGTH = "maxLength";
	public static final String TRANSACTIONMESSAGEFORMAT_NAME = "name";
	public static final String TRANSACTIONMESSAGEFORMAT_PRIMARYKEYFIELDNAME = "primaryKeyFieldName";
	public static final String TRANSACTIONMESSAGEFORMAT_TXDATETIMEFIELDNAME = "txDateTimeFieldName";
	public static final String FUNCTION_NAME = "name";
	public static final String SEGMENTDEFINITION_NAME = "name";
	public static final String SEGMENTDEFINITION_GROUPNAME = "groupName";
	public static final String EVENTTRIGGERDEFINITION_NAME = "name";
	public static final String EVENTTRIGGERDEFINITION_GROUPNAME = "groupName";
	public static final String EVENTTRIGGERDEFINITION_TRIGGERONCEPEREVALUATION = "triggerOncePerEvaluation";
	public static final String BOOLEANVALUE_EXPRESSIONVALUE = "expressionValue";
	public static final String MEMBERSHIP_MEMBERSHIPCHANGE = "membershipChange";
	public static final String OUTPUTFIELDDEFINITION_NAME = "name";
	public static final String STATEREF_NAME = "name";
	public static final String TRANSITIONREF_NAME = "name";
	/**
	 * Same values as BPTRANSITION_SEQUENCENUMBER and BPTRANSITION_TIME. Changing one constant
	 * leaves the other spelling unchanged.
	 */
	public static final String TRANSITIONREF_SEQUENCENUMBER = "sequenceNumber";
	public static final String TRANSITIONREF_TIME = "time";
	public static final String SEGMENTREF_NAME = "name";
	public static final String VARIABLEREF_NAME = "name";
	public static final String FUNCTIONREF_NAME = "name";
	public static final String JAVALIBRARY_NAME = "name";

	// ************** deployment-related attribute names
	public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_GROUPMAPPING_NAME = "name";
	public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_GROUPMAPPING_OUTPUTQUEUEDEFINITION = "outputQueueDefinition";
	public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_GROUPMAPPING_DISABLED = "disabled";
	public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_EVENTTRIGGERMAPPING_NAME = "name";
	public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_EVENTTRIGGERMAPPING_OUTPUTQUEUEDEFINITION = "outputQueueDefinition";
	public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_EVENTTRIGGERMAPPING_DISABLED = "disabled";
	public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_DEFAULTQUEUEDEFINITION = "defaultQueueDefinition";  
	public static final String DEPLOYMENT_PERXACTIONRESPONSES = "perXActionResponses";  

	// ************** server instance configuration related attribute names
	public static final String TXQUEUEMAPPING_QUEUEDEFINITION = "queueDefinition";  
	public static final String TXBATCHCONTROLQUEUEMAPPING_QUEUEDEFINITION = "queueDefinition";  
	public static final String RESPONSEQUEUEMAPPING_QUEUEDEFINITION = "queueDefinition";  
	public static final String PLATFORMDEFINITIONS_NAMEDQUEUEDEFINITIONS_NAMEDQUEUEDEFINITION_NAME = "name";
	public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES_ENGINEINSTANCE_ENGINEINSTANCEID = "engineInstanceId";
	public static final String LOGCONFIGURATION_BASEFILENAME = "baseFilename";
	public static final String LOGCONFIGURATION_STDOUTON = "stdoutOn";
	public static final String LOGCONFIGURATION_TRACEON = "traceOn";
	public static final String NAMINGSERVICECONTEXT_NAMEPREFIX = "namePrefix";
	public static final String NAMINGSERVICECONTEXT_PROTOCOL = "protocol";
	public static final String RMICONFIGURATION_PROTOCOL = "protocol"; 
	public static final String RMICONFIGURATION_INITIALCONTEXTFACTORY = "initialContextFactory";
	/**
	 * Differs only in case from PROVIDERURL ("providerURL"), so the two are not interchangeable.
	 */
	public static final String RMICONFIGURATION_PROVIDERURL = "providerUrl"; 
	public static final String RMICLIENT_INTERFACENAME = "interfaceName"; 
	public static final String RMICLIENT_LOOKUPNAME = "lookupName"; 
	public static final String RMICLIENT_RETRYCOUNT = "retryCount"; 
	public static final String RMISERVICE_INTERFACENAME = "interfaceName"; 
	public static final String RMISERVICE_LOOKUPNAME = "lookupName"; 
	public static final String RMISERVICE_IMPLEMENTATIONNAME = "implementationName"; 

	// ************** BehaviorPath related
	public static final String BPTRANSITION_TRANSITIONID = "transitionID";
	public static final String BPTRANSITION_SEQUENCENUMBER = "sequenceNumber";
	public static final String BPTRANSITION_TIME = "time";
	public static final String BPENTRY_ENTERED = "entered";
	public static final String BPENTRY_EXITED = "exited";

	// ************** Trend related
	public static final String INTERVALENTRY_VALUE = "value";
	public static final String INTERVALENTRY_NUMDATAPOINTS = "numDataPoints";
	public static final String DATAPOINTENTRY_VALUE = "value";
	public static final String DATAPOINTENTRY_TIME = "time";
	public static final String MODE_VALUE = "value";
	public static final String MODE_RANK = "rank";
	public static final String TRENDBASE_FIRSTINDEX = "firstIndex";
	public static final String TRENDBASE_LASTINDEX = "lastIndex";
	public static final String TRENDBASE_MAXABSPERCENTDIFF = "maxAbsPercentDiff";
	public static final String TRENDBASE_FILLMODE = "fillMode";
	public static final String INTERVALTREND_USEPARTIALINTERVALS = "usePartialIntervals";
	public static final String INTERVALTREND_OFFSET = "offset";
	public static final String INTERVALTREND_INTERVAL = "interval";
}
