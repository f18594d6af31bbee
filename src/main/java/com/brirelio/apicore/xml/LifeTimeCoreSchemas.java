/*
 * Turns a namespace-aware DOM document into a tree of plain Java objects by reflection. The public
 * fromXML(Document) looks up the root element's local name in tagMap, loads that nested class by
 * its binary name, creates it and calls its fromXML. Each fromXML reads its element's unqualified
 * attributes into simple-value wrappers, then passes each recognised direct child to
 * XsBase.createMember, so the tree is built depth-first in document order. createMember takes the
 * class from a child's xsi:type when present and from tagMap otherwise. An xsi:type naming no
 * nested class falls back to a matching _UnknownType holder that keeps the element as serialized
 * text.
 */
package com.brirelio.apicore.xml;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.xml.XMLConstants;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Defines the schema namespaces, package and class-name prefixes, and the string
 * constants used to name XML elements and attributes. The constants cover the
 * application, version, state, transition, variable, field, function, segment,
 * event trigger, output, deployment, queue, server configuration, logging, RMI,
 * trend and database sections.
 * <p>
 * Each nested class reads its own XML attributes and child elements in fromXML, after its parent
 * class has read its share.
 * <p>
 * Holds the XML binding classes. Complex types read themselves from a DOM Element in fromXML, and
 * simple types go through the toString and fromString of XsSimpleBase.
 * <p>
 * Holder for the nested binding classes. Each fromXML reads its own unqualified attributes first,
 * then walks only the direct children. Text nodes, comments and elements with unrecognised local
 * names are skipped without error.
 * <p>
 * XML-bound schema types for engine, logging, naming, RMI, and message configuration.
 * <p>
 * Nested binding classes. The Xs* types wrap one simple text value, and the others fill their
 * fields from a DOM element in fromXML.
 * <p>
 * Data-binding classes that fill themselves from a DOM element via fromXML. Each fromXML calls
 * super.fromXML first, so inherited attributes and children are read before the subclass's own.
 * <p>
 * Holds the binding classes as static nested types, so each can be created without an outer
 * instance. Every fromXML calls the parent's fromXML before reading its own attributes and
 * children.
 * <p>
 * Holds the tag-name lookup table used to map XML element names to their binding classes,
 * the binding exception type, and the entry point that reads a parsed document into its
 * bound object tree.
 */
public class LifeTimeCoreSchemas
{
	static public final String TARGET_NAMESPACE = "http://www.schemas.example/2001/LifeTime";
	static public final String XML_SCHEMA_NAMESPACE = "http://www.w3.org/2001/XMLSchema";
	/**
	 * The binders look up xsi:type under this same URI, but each call site spells the URI out as a
	 * literal or takes it from XMLConstants, so this constant and those call sites must be kept in
	 * step by hand.
	 */
	static public final String SCHEMA_INSTANCE_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";
	/**
	 * Local name of the xsi:type attribute; together with the schema-instance namespace it is what
	 * createMember reads to choose a concrete class for a child element.
	 */
	public static final String ELEMENT_TYPE = "type";
	/**
	 * Must match the package declaration above, because class names built from it, and the literal
	 * class names in tagMap and createMember, are resolved with Class.forName and fail to load if
	 * the package differs.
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
	 * removeNamespacePrefix drops whatever prefix an xsi:type value carries without resolving it,
	 * so documents are not required to use these two prefixes for the schema or the target
	 * namespace.
	 */
	private static final String	xmlSchemaNamespacePrefix = "xs";
	private static final String targetNamespacePrefix = "vbd";
	/**
	 * Element and attribute names below are plain local names. The binders and tagMap compare DOM
	 * local names against string literals with these same values rather than against the
	 * constants, so editing a constant here does not change what gets bound.
	 */
	public static final String APPLICATION = "application";
	/**
	 * Names the dataModel child of application, which _Application reads and tagMap maps to
	 * _ApplicationDataModel.
	 */
	public static final String APPLICATION_DATAMODEL = "dataModel";
	/**
	 * behaviorPathSize is read as a child element of dataModel, not as an attribute, and binds to
	 * XsPositiveInteger.
	 */
	public static final String APPLICATION_DATAMODEL_BEHAVIORPATHSIZE = "behaviorPathSize";
	/**
	 * The version names below are child elements of versionInfo; version and softwareVersion share
	 * the Version binder, which reads major, minor and revision as child elements holding text.
	 */
	public static final String VERSIONINFO = "versionInfo"; 
	public static final String VERSIONINFO_VERSION = "version";
	public static final String VERSIONINFO_SOFTWAREVERSION = "softwareVersion";
	public static final String VERSION_MAJOR = "major";
	public static final String VERSION_MINOR = "minor";
	public static final String VERSION_REVISION = "revision";


			// ***** start : components of DataModel object
	public static final String BEHAVIORMAP = "behaviorMap";
	/**
	 * A nonConcurrentSubmap is itself a state, so it can appear both under behaviorMap and nested
	 * inside another submap or a concurrentSubmap.
	 */
	public static final String NONCONCURRENTSUBMAP = "nonConcurrentSubmap";

			// ****** start : components of NonConcurrentSubmap
	public static final String STATE = "state";
	/**
	 * simpleState, nonConcurrentSubmap and concurrentSubmap are the three element names
	 * NonConcurrentSubmap collects into its state list; the plain state name maps to an abstract
	 * class in tagMap.
	 */
	public static final String SIMPLESTATE = "simpleState";
  public static final String CONCURRENTSUBMAP = "concurrentSubmap";

			// ***** start: components of simpleState
	public static final String TRANSITION_TRANSITIONRULE = "transitionRule";

				// ***** start : components of transitionRule
	public static final String TRANSITION_FROM = "from";
	/**
	 * from and to hold a state name as element text and bind to StateRef, unlike stateRef
	 * elements, which carry the name in an attribute.
	 */
	public static final String TRANSITION_TO = "to";
	public static final String TRANSITION_TRANSITIONACTIONS = "transitionActions";
	/**
	 * Each transitionAction child becomes a Statement and is appended to the list of its
	 * transitionActions parent in document order.
	 */
	public static final String TRANSITION_TRANSITIONACTIONS_TRANSITIONACTION = "transitionAction";

	/**
	 * transition elements are collected by NonConcurrentSubmap into its transition list,
	 * separately from its states.
	 */
	public static final String TRANSITION = "transition";
			/**
			 * variableDefinition maps to an abstract class, so each such element needs an xsi:type
			 * naming one of the five concrete variable kinds.
			 */
			public static final String VARIABLEDEFINITION = "variableDefinition";
				/**
				 * customerVariables and globalVariables bind to the same list shape; only
				 * customerVariables also reads a primaryKeyVariableName attribute.
				 */
				public static final String CUSTOMERVARIABLES = "customerVariables";
				public static final String GLOBALVARIABLES = "globalVariables";
			/**
			 * fieldDefinition, like variableDefinition, maps to an abstract class and needs
			 * xsi:type to pick a concrete field kind.
			 */
			public static final String FIELDDEFINITION = "fieldDefinition";
			public static final String TRANSACTIONMESSAGEFORMATS = "transactionMessageFormats";
				/**
				 * Master and detail record definitions share one binder class; only the element
				 * name decides which field of the message format receives the object.
				 */
				public static final String TRANSACTIONMESSAGEFORMAT_MASTERRECORDDEFINITION = "masterRecordDefinition";
				public static final String TRANSACTIONMESSAGEFORMAT_DETAILRECORDDEFINITION = "detailRecordDefinition";
				public static final String TRANSACTIONMESSAGEFORMAT = "transactionMessageFormat";
			public static final String TXOPERATION = "txOperation";
			public static final String FIELDDEFINITIONS = "fieldDefinitions";
		/**
		 * loadStatement and transitionAction both bind to Statement, which keeps the statement
		 * text unparsed.
		 */
		public static final String LOADSTATEMENTS_LOADSTATEMENT = "loadStatement";
		public static final String LOADSTATEMENTS = "loadStatements";
	/**
	 * functions holds function children; each function has a name attribute, a description and a
	 * functionDefinition whose text is kept as an Expression.
	 */
	public static final String FUNCTIONS = "functions";
		public static final String FUNCTION_FUNCTIONDEFINITION = "functionDefinition";
		public static final String FUNCTION = "function";
		/**
		 * segmentCriteria binds to BooleanExpression, the same text holder used for transition
		 * rules and trigger expressions.
		 */
		public static final String SEGMENTDEFINITION_SEGMENTCRITERIA = "segmentCriteria";
		public static final String SEGMENTDEFINITION = "segmentDefinition";
	public static final String SEGMENTDEFINITIONS = "segmentDefinitions";
	/**
	 * eventTriggerDefinitions collects eventTriggerDefinition children into a list in document
	 * order.
	 */
	public static final String EVENTTRIGGERDEFINITIONS = "eventTriggerDefinitions";
		/**
		 * filter holds exactly one alternative at a time: a segmentRef, a stateRef or a
		 * filterExpression, whichever appears last.
		 */
		public static final String EVENTTRIGGERDEFINITION_FILTER = "filter";
			public static final String EVENTTRIGGERDEFINITION_FILTER_FILTEREXPRESSION = "filterExpression";
		public static final String EVENTTRIGGERDEFINITION = "eventTriggerDefinition";
		/**
		 * triggerOn is a child element holding a token; the TRIGGERON_ constants further down list
		 * its expected values.
		 */
		public static final String TRIGGERON = "triggerOn";
			/**
			 * criteria maps to an abstract class; its xsi:type selects AnyChange, BooleanValue or
			 * Membership.
			 */
			public static final String CRITERIA = "criteria";
			public static final String ANYCHANGE_TRIGGEREXPRESSION = "triggerExpression";
			public static final String BOOLEANVALUE_BOOLEANTRIGGEREXPRESSION = "booleanTriggerExpression";
	/**
	 * outputMessageDefinition also serves as the binder for the variables element of queries,
	 * through tagMap.
	 */
	public static final String OUTPUTMESSAGEDEFINITION = "outputMessageDefinition";
		public static final String OUTPUTFIELDDEFINITION_OUTPUTEXPRESSION = "outputExpression";
		public static final String OUTPUTFIELDDEFINITION = "outputFieldDefinition";
			/**
			 * providerURL and initialContextFactory are child elements here and in
			 * QueueConnectInfo, but RMIConfiguration reads its own initialContextFactory and
			 * providerUrl as attributes.
			 */
			public static final String PROVIDERURL = "providerURL";
			public static final String INITIALCONTEXTFACTORY = "initialContextFactory";
	/**
	 * appExtension binds to a class that reads nothing, so any content under it is dropped.
	 */
	public static final String APPEXTENSION = "appExtension";
		/**
		 * The *Ref names bind to element-form reference classes that read a name attribute, e.g.
		 * <stateRef name="Idle"/>.
		 */
		public static final String STATEREF = "stateRef";
		public static final String TRANSITIONREF = "transitionRef";
		public static final String SEGMENTREF = "segmentRef";
		public static final String VARIABLEREF = "variableRef";
		public static final String FUNCTIONREF = "functionRef";
  		/**
  		 * description appears under many parents and always binds to XsString unless the child
  		 * carries its own xsi:type.
  		 */
  		public static final String DESCRIPTION = "description";
	public static final String JAVALIBRARY_JAR = "jar";
	/**
	 * A javaLibrary has a name attribute and any number of jar children, each holding a file name
	 * as text.
	 */
	public static final String JAVALIBRARY = "javaLibrary";
    /**
     * The queue connection names below are child elements of a queue definition; all bind to
     * XsString except persistent, which binds to XsBoolean.
     */
    public static final String QUEUECONNECTINFO_QCONNECTIONFACTORY = "qConnectionFactory";
    public static final String QUEUECONNECTINFO_QNAME = "qName";
	public static final String QUEUECONNECTINFO_CORRELATIONID = "correlationID";
	public static final String QUEUECONNECTINFO_SELECTOR = "selector";
	public static final String QUEUECONNECTINFO_PERSISTENT = "persistent";
    public static final String QUEUECONNECTINFO_USERNAME = "userName";
    public static final String QUEUECONNECTINFO_PASSWORD = "password";
	/**
	 * queue maps to QueueConnectInfo in tagMap, while the queue attribute of a location query is
	 * read separately as a QueueDefinitionRef.
	 */
	public static final String QUEUE = "queue";
	// ************** start : deployment-related schema definitions
	public static final String DEPLOYMENT = "deployment";
	public static final String DEPLOYMENT_TXQUEUEMAPPING = "txQueueMapping";
	public static final String DEPLOYMENT_RESPONSEQUEUEMAPPING = "responseQueueMapping";
	public static final String DEPLOYMENT_TXBATCHCONTROLQUEUEMAPPING = "txBatchControlQueueMapping";
	/**
	 * eventTriggerQueueMappings carries a defaultQueueDefinition attribute and two lists, one for
	 * group mappings and one for single trigger mappings.
	 */
	public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS = "eventTriggerQueueMappings";
		public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_GROUPMAPPING = "groupMapping";
		public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_EVENTTRIGGERMAPPING = "eventTriggerMapping";
	// ************** start : platform definition schema definitions
	public static final String PLATFORMDEFINITIONS = "platformDefinitions";
	public static final String PLATFORMDEFINITIONS_NAMEDQUEUEDEFINITIONS = "namedQueueDefinitions";
	public static final String PLATFORMDEFINITIONS_NAMEDQUEUEDEFINITIONS_NAMEDQUEUEDEFINITION = "namedQueueDefinition";
	/**
	 * queueDefinition as a child element maps to QueueConnectInfo; the attribute of the same name
	 * on the queue mapping classes is a plain name reference.
	 */
	public static final String PLATFORMDEFINITIONS_NAMEDQUEUEDEFINITIONS_NAMEDQUEUEDEFINITION_QUEUEDEFINITION = "queueDefinition";
		// ************** start : server instance configuration schema definitions
	public static final String SERVERINSTANCECONFIGURATION = "serverInstanceConfiguration";
	public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION = "databaseConnectionInformation";
	public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_SCHEMANAME = "schemaName";
	public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_USER = "user";
	public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_PWD = "pwd";
	public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_ODBCCONNECTIONSTRING = "odbcConnectionString";
	/**
	 * jdbcConnectionInfo nests className and connectionString as text children under
	 * databaseConnectionInformation.
	 */
	public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_JDBCCONNECTIONINFO = "jdbcConnectionInfo";
	public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_JDBCCONNECTIONINFO_CLASSNAME = "className";
	public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_JDBCCONNECTIONINFO_CONNECTIONSTRING = "connectionString";
	public static final String SERVERINSTANCECONFIGURATION_NAMINGSERVICECONTEXT = "namingServiceContext";
	public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES = "engineInstances";
	/**
	 * Each engineInstance has an engineInstanceId attribute and reads the three settings below as
	 * child elements.
	 */
	public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES_ENGINEINSTANCE = "engineInstance";
	public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES_ENGINEINSTANCE_TIMEEVALUATIONENABLED = "timeEvaluationEnabled";
	public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES_ENGINEINSTANCE_TIMEEVALUATIONTHREADCOUNT = "timeEvaluationThreadCount";
	public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES_ENGINEINSTANCE_STATESTABLEUPDATEFREQUENCY = "statesTableUpdateFrequency";
	public static final String SERVERINSTANCECONFIGURATION_APPLOGDIR = "appLogDir";
	/**
	 * logConfiguration reads all of its values as attributes; it can appear both at server level
	 * and per engine instance.
	 */
	public static final String LOGCONFIGURATION = "logConfiguration";
	/**
	 * rmiConfiguration holds rmiClients and rmiServices lists, each entry described only by
	 * attributes.
	 */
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
	/**
	 * txContext binds to a class that reads nothing from its element.
	 */
	public static final String TXCONTEXT = "txContext";
		public static final String CAUSES = "causes";
			public static final String CAUSES_CAUSE = "cause";
		public static final String CONTEXTS = "contexts";
	// ************** BehaviorPath related
	public static final String BPTRANSITION = "bpTransition";
	public static final String BPENTRY = "bpEntry";

	/**
	 * This element name starts with an upper-case L, unlike the others, and tagMap lookup is
	 * case-sensitive.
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
	public static final String TRENDBASE_PROGRESSIONDISTANCE4 = "progressionDistance4";
	public static final String TRENDBASE_PROGRESSIONDISTANCE12 = "progressionDistance12";
	public static final String TRENDBASE_DIRECTION = "direction";
	public static final String TRENDBASE_MODE = "mode";
	/**
	 * trendBase maps to an abstract class; intervalTrend and dataPointTrend name the concrete
	 * kinds.
	 */
	public static final String TRENDBASE = "trendBase";

	/**
	 * ival children hold interval entries of an interval trend, dval children hold data points of
	 * a data point trend.
	 */
	public static final String INTERVALTREND_IVAL = "ival";
	public static final String INTERVALTREND = "intervalTrend";

	public static final String DATAPOINTTREND_DVAL = "dval";
	public static final String DATAPOINTTREND = "dataPointTrend";

	/**
	 * Database schema names: a dBSchema holds dBCategory children, each with variables, one
	 * primary key constraint, and lists of unique constraints and indexes.
	 */
	public static final String DBSCHEMA = "dBSchema";
	public static final String DBCATEGORY = "dBCategory";
	public static final String DBVARIABLE = "dBVariable";
	public static final String DBVARIABLEREF = "dBVariableRef";
	public static final String DBINDEX = "dBIndex";
	/**
	 * The primary key, unique constraints and indexes all bind to DBIndex; only the element name
	 * decides which field or list receives them.
	 */
	public static final String DBPRIMARYKEYCONSTRAINT = "dBPrimaryKeyConstraint";
	public static final String DBUNIQUECONSTRAINT = "dBUniqueConstraint";

	// ***** element names
	public static final String FILE = "file";
	public static final String TPSPEC = "tpSpec";
	public static final String TPSPEC_DATA = "data";
	/**
	 * item is the child of every name list; triggers, groups, segments and states all bind to
	 * subclasses of the same list class.
	 */
	public static final String NAMELIST_ITEM = "item";
	public static final String EVENTTRIGGER_TRIGGERS = "triggers";
	public static final String EVENTTRIGGER_GROUPS = "groups";
	public static final String VARIABLES = "variables";
	public static final String LOCATIONQUERY_SEGMENTS = "segments";
	public static final String LOCATIONQUERY_STATES = "states";
	/**
	 * key children of a primary key list each carry their value in an attribute.
	 */
	public static final String PRIMARYKEYLIST_KEY = "key";
	public static final String CUSTOMERQUERY_ONLYFORTHESECUSTOMERS = "onlyForTheseCustomers";
	/**
	 * exportSpec gathers eventTrigger, locationQuery and customerQuery children into one mixed
	 * list and keeps a single txnResponse.
	 */
	public static final String EXPORTSPEC = "exportSpec";
	public static final String EXPORTSPEC_TXNRESPONSE = "txnResponse";
	public static final String EXPORTSPEC_EVENTTRIGGER = "eventTrigger";
	public static final String EXPORTSPEC_LOCATIONQUERY = "locationQuery";
	public static final String EXPORTSPEC_CUSTOMERQUERY = "customerQuery";
	/**
	 * The command and response names below can each be a document root, since the public fromXML
	 * dispatches on the root's local name through tagMap.
	 */
	public static final String ENGINESTARTCMD = "engineStartCmd";
	public static final String ENGINESTARTRESPONSE = "engineStartResponse";
	public static final String ENGINESTARTRESPONSE_STATUS = "status";
	/**
	 * setSystemTimeCmd, setSystemTimeResponse and engineStatusCmd bind to XsString in tagMap, so
	 * their whole content is read as text.
	 */
	public static final String SETSYSTEMTIMECMD = "setSystemTimeCmd";
	public static final String SETSYSTEMTIMERESPONSE = "setSystemTimeResponse";
	public static final String ENGINESTATUSCMD = "engineStatusCmd";
	/**
	 * The thr* names are child elements of threadInformation, all read as text.
	 */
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
	 * Many attribute constants share the value "name"; each is looked up on its own element only,
	 * so the shared value never clashes between classes.
	 */
	public static final String APPLICATION_NAME = "name";
	/**
	 * entryState names the first state of a submap and is stored as a Name without being resolved
	 * to a state object.
	 */
	public static final String NONCONCURRENTSUBMAP_ENTRYSTATE = "entryState";
	public static final String STATE_NAME = "name";
	public static final String TRANSITION_NAME = "name";
	public static final String VARIABLEDEFINITION_NAME = "name";
	/**
	 * String and field definitions read maxLength as an attribute, e.g. maxLength="20".
	 */
	public static final String STRINGVARDEFINITION_MAXLENGTH = "maxLength";
	/**
	 * All variable kinds use an attribute named default; each class wraps its text in the matching
	 * simple type, parsed only on demand.
	 */
	public static final String STRINGVARDEFINITION_DEFAULT = "default";
	public static final String INTEGERVARDEFINITION_DEFAULT = "default";
	public static final String BOOLEANVARDEFINITION_DEFAULT = "default";
	public static final String FLOATVARDEFINITION_DEFAULT = "default";
	public static final String DATETIMEVARDEFINITION_DEFAULT = "default";
	/**
	 * primaryKeyVariableName is read only by the customerVariables binder.
	 */
	public static final String CUSTOMERVARIABLES_PRIMARYKEYVARIABLENAME = "primaryKeyVariableName";
	public static final String FIELDDEFINITION_NAME = "name";
	/**
	 * optional is a boolean attribute: "true" or "1" reads as true, anything else as false, and an
	 * absent attribute leaves the field null.
	 */
	public static final String FIELDDEFINITION_OPTIONAL = "optional";
	public static final String STRINGFIELDDEFINITION_MAXLENGTH = "maxLength";
	public static final String TRANSACTIONMESSAGEFORMAT_NAME = "name";
	public static final String TRANSACTIONMESSAGEFORMAT_PRIMARYKEYFIELDNAME = "primaryKeyFieldName";
	/**
	 * txDateTimeFieldName names the message field that holds the transaction time; the name is
	 * stored, not checked against the field list.
	 */
	public static final String TRANSACTIONMESSAGEFORMAT_TXDATETIMEFIELDNAME = "txDateTimeFieldName";
	public static final String FUNCTION_NAME = "name";
	public static final String SEGMENTDEFINITION_NAME = "name";
	public static final String SEGMENTDEFINITION_GROUPNAME = "groupName";
	public static final String EVENTTRIGGERDEFINITION_NAME = "name";
	public static final String EVENTTRIGGERDEFINITION_GROUPNAME = "groupName";
	/**
	 * triggerOncePerEvaluation is an XsBoolean attribute of eventTriggerDefinition.
	 */
	public static final String EVENTTRIGGERDEFINITION_TRIGGERONCEPEREVALUATION = "triggerOncePerEvaluation";
	/**
	 * expressionValue and membershipChange are token attributes on the BooleanValue and Membership
	 * criteria.
	 */
	public static final String BOOLEANVALUE_EXPRESSIONVALUE = "expressionValue";
	public static final String MEMBERSHIP_MEMBERSHIPCHANGE = "membershipChange";
	public static final String OUTPUTFIELDDEFINITION_NAME = "name";
	public static final String STATEREF_NAME = "name";
	public static final String TRANSITIONREF_NAME = "name";
	/**
	 * Transition references carry sequenceNumber and time as attributes; time stays text until
	 * read through XsDateTime.getValue.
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
	/**
	 * defaultQueueDefinition is an attribute of eventTriggerQueueMappings, holding a queue
	 * definition name.
	 */
	public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_DEFAULTQUEUEDEFINITION = "defaultQueueDefinition";  
	/**
	 * perXActionResponses is an attribute on the deployment element itself.
	 */
	public static final String DEPLOYMENT_PERXACTIONRESPONSES = "perXActionResponses";  

	// ************** server instance configuration related attribute names
	public static final String TXQUEUEMAPPING_QUEUEDEFINITION = "queueDefinition";  
	public static final String TXBATCHCONTROLQUEUEMAPPING_QUEUEDEFINITION = "queueDefinition";  
	public static final String RESPONSEQUEUEMAPPING_QUEUEDEFINITION = "queueDefinition";  
	public static final String PLATFORMDEFINITIONS_NAMEDQUEUEDEFINITIONS_NAMEDQUEUEDEFINITION_NAME = "name";
	/**
	 * engineInstanceId is the only attribute of engineInstance; its other settings are child
	 * elements.
	 */
	public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES_ENGINEINSTANCE_ENGINEINSTANCEID = "engineInstanceId";
	/**
	 * baseFilename, stdoutOn and traceOn are all attributes of logConfiguration.
	 */
	public static final String LOGCONFIGURATION_BASEFILENAME = "baseFilename";
	public static final String LOGCONFIGURATION_STDOUTON = "stdoutOn";
	public static final String LOGCONFIGURATION_TRACEON = "traceOn";
	/**
	 * namePrefix and protocol are attributes of namingServiceContext, while its context factory
	 * and provider URL are child elements.
	 */
	public static final String NAMINGSERVICECONTEXT_NAMEPREFIX = "namePrefix";
	public static final String NAMINGSERVICECONTEXT_PROTOCOL = "protocol";
	public static final String RMICONFIGURATION_PROTOCOL = "protocol"; 
	public static final String RMICONFIGURATION_INITIALCONTEXTFACTORY = "initialContextFactory";
	/**
	 * The RMI provider attribute is spelled providerUrl, with lower-case "rl", unlike the
	 * providerURL child element of naming and queue settings.
	 */
	public static final String RMICONFIGURATION_PROVIDERURL = "providerUrl"; 
	public static final String RMICLIENT_INTERFACENAME = "interfaceName"; 
	public static final String RMICLIENT_LOOKUPNAME = "lookupName"; 
	/**
	 * retryCount is read as XsInt and parsed only when getValue is called.
	 */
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
	/**
	 * mode children carry value and rank attributes and are collected into a list on the trend.
	 */
	public static final String MODE_VALUE = "value";
	public static final String MODE_RANK = "rank";
	/**
	 * Trend-level attributes read by TrendBase before its statistics children.
	 */
	public static final String TRENDBASE_FIRSTINDEX = "firstIndex";
	public static final String TRENDBASE_LASTINDEX = "lastIndex";
	public static final String TRENDBASE_MAXABSPERCENTDIFF = "maxAbsPercentDiff";
	public static final String TRENDBASE_FILLMODE = "fillMode";
	/**
	 * Interval trend attributes, read after the shared trend attributes and statistics.
	 */
	public static final String INTERVALTREND_USEPARTIALINTERVALS = "usePartialIntervals";
	public static final String INTERVALTREND_OFFSET = "offset";
	public static final String INTERVALTREND_INTERVAL = "interval";

    /**
     * Unchecked, so fromXML methods can declare it without forcing callers to catch it; the
     * reflective failures caught in this class are rethrown as this type with the underlying
     * exception message.
     */
    public static class XMLDataBindingException extends RuntimeException {

        public XMLDataBindingException(String s) { super(s); }
    }

    //Base of the binding types. createMember builds an object of the class named by the
    //XML Schema type attribute of an element, or of the default class registered for the
    //element name when no type is declared.
    //Subclasses read and write their own XML in fromXML and toXML.
    public abstract static class XsBase {
        /**
         * Does nothing, so every subclass can call super.fromXML(n) first and the chain ends
         * harmlessly here; subclasses then read attributes before children.
         */
        public void fromXML(org.w3c.dom.Element n) throws XMLDataBindingException { }
        /**
         * None of the complex binding classes override this, so calling it on them appends nothing
         * to o.
         */
        public void toXML(org.w3c.dom.Document doc, org.w3c.dom.Element o) throws XMLDataBindingException { }

        /**
         * Cuts at the first colon: "vbd:SegmentDefinition" gives "SegmentDefinition", "a:b:c"
         * gives "b:c", and a value with no colon comes back unchanged. The prefix is never
         * resolved against a namespace declaration, so any prefix is accepted.
         */
        protected static String removeNamespacePrefix(String prefixedString) {
            int i = prefixedString.indexOf(":");
            if (i != -1) {
                return prefixedString.substring(i+1);
            }
            return prefixedString;
        }

        /**
         * Creates one child object: chooses a class, makes an instance through its public
         * no-argument constructor and lets it read element n. elementName is the tagMap key used
         * for the default class and for the unknown-type fallback. Callers cast the result; a
         * loaded class of the wrong kind shows up as ClassCastException in the caller, which is
         * not wrapped here.
         */
        protected static XsBase createMember(org.w3c.dom.Attr typeAttr, String elementName, org.w3c.dom.Node n) throws XMLDataBindingException
        {
            try {
                // With a type attribute, the class name is built from the type's local part as a
                // nested class of this file, so "vbd:SegmentDefinition" loads
                // "com.brirelio.apicore.xml.LifeTimeCoreSchemas$SegmentDefinition". Renaming a
                // nested class changes which xsi:type values resolve. Without a type attribute,
                // the class registered in tagMap for the element name is used.
                Class c = Class.forName( (typeAttr == null) ? (String)tagMap.get(elementName) : "com.brirelio.apicore.xml.LifeTimeCoreSchemas$" + removeNamespacePrefix(typeAttr.getValue()));
                // newInstance needs a public no-argument constructor; for the abstract classes
                // State, Criteria, VariableDefinition, FieldDefinition and TrendBase it throws
                // InstantiationException, which is wrapped below, so elements mapped to them in
                // tagMap must carry xsi:type.
                XsBase object = (XsBase)c.newInstance();
                // The new object reads its own element before it is returned, so a child's whole
                // subtree is bound before the parent stores it in a field or list.
                object.fromXML((org.w3c.dom.Element)n);
                // Reached only after the child has bound successfully; any failure deeper in the
                // subtree has already left through an exception.
                return object;
            }
            catch (ClassNotFoundException e) {

                //default type?
                if (typeAttr == null)
                    throw new XMLDataBindingException(e.getMessage());

                //Possible derived undefined type?
                return createUnknownAbstarctMember(typeAttr, elementName, n);
            }
            catch (InstantiationException e) { throw new XMLDataBindingException(e.getMessage()); }
            catch (IllegalAccessException e) { throw new XMLDataBindingException(e.getMessage()); }
        }

        /**
         * Fallback for an xsi:type that names no nested class: loads the class registered for
         * elementName with "_UnknownType" appended. For a criteria element with xsi:type
         * "vbd:Foo", the nested Foo fails to load, so Criteria_UnknownType is used and keeps the
         * raw XML. Only State, VariableDefinition, FieldDefinition, Criteria and TrendBase have
         * such variants here; for other element names, or a name with no tagMap entry, loading
         * fails and XMLDataBindingException carries the exception class name and message.
         */
        protected static XsBase createUnknownAbstarctMember(org.w3c.dom.Attr typeAttr, String elementName, org.w3c.dom.Node n) throws XMLDataBindingException {
            try {
                //Get abstract base type
                String abstractType = (String)tagMap.get(elementName);

                //Create "_UnknownType" derived object
                Class c = Class.forName( abstractType + "_UnknownType");
                // The _UnknownType classes have public no-argument constructors, so this succeeds
                // whenever the class loaded.
                XsBase object = (XsBase)c.newInstance();
                // The holder's fromXML builds an XsUnknownAbstractType, which itself requires the
                // xsi:type attribute that led here.
                object.fromXML((org.w3c.dom.Element)n);
                return object;
            }
            catch (ClassNotFoundException e) { throw new XMLDataBindingException(e.getClass().getName() + " " + e.getMessage()); }
            catch (InstantiationException e) { throw new XMLDataBindingException(e.getClass().getName() + " " + e.getMessage()); }
            catch (IllegalAccessException e) { throw new XMLDataBindingException(e.getClass().getName() + " " + e.getMessage()); }
        }
    }

    //A base class for the simple xs types.
    public static class XsSimpleBase extends LifeTimeCoreSchemas.XsBase {

        /**
         * Returns the raw text as stored: null until fromString or fromXML has run, and "" after
         * fromXML on an element with no text.
         */
        public String toString() { return _value; }
        /**
         * validate runs before the value is stored, so a validate that throws leaves the previous
         * value in place.
         */
        public void fromString(String str) { validate(str); _value = str; }

        /**
         * Hook for subclasses to reject text; none of the subclasses here override it, so any
         * string is accepted and typed checks happen only when a getValue parses it.
         */
        protected void validate(String str) { }

        /**
         * Text and CDATA children, and the text of entity references, are joined in document
         * order, so text split by a comment or other node is kept whole. An element with no text
         * yields "".
         */
        public void fromXML(org.w3c.dom.Element n) throws XMLDataBindingException
        {
            // Reset first, so re-reading an element with no text clears any earlier value instead
            // of keeping it.
            _value = "";
            StringBuffer text = new StringBuffer();
            org.w3c.dom.NodeList nl = ((org.w3c.dom.Element)n).getChildNodes();
            // Only direct children are visited; text inside a nested child element is not
            // collected.
            for (int i = 0; i < nl.getLength(); i++) {
                org.w3c.dom.Node child = nl.item(i);
                short type = child.getNodeType();
                // Entity reference nodes exist only when the parser left them unexpanded;
                // getTextContent then supplies their replacement text so it is not lost.
                if (type == org.w3c.dom.Node.TEXT_NODE || type == org.w3c.dom.Node.CDATA_SECTION_NODE
                        || type == org.w3c.dom.Node.ENTITY_REFERENCE_NODE)
                    text.append(child.getTextContent());
            }
            // fromString is skipped for empty text, so validate never sees an empty string from
            // this path and the stored value stays "". Leading and trailing whitespace is kept as
            // it appears.
            if (text.length() > 0)
                fromString(text.toString());
        }

        /**
         * Appends the stored text as one text node to o, which the caller creates and names; no
         * attributes are written.
         */
        public void toXML(org.w3c.dom.Document doc, org.w3c.dom.Element o) throws XMLDataBindingException
        {
            o.appendChild(doc.createTextNode(toString()));
        }

        /**
         * Single storage for every simple type; typed views such as XsInt.getValue parse this text
         * on each call.
         */
        private String _value;
    }

    //Holds the type name, name attribute and raw XML of an element with a declared type
    public static class XsUnknownAbstractType {
        /**
         * Local part of the element's xsi:type, e.g. "Foo" for "vbd:Foo".
         */
        public String getType() { return _type; }
        /**
         * The element re-serialized as text, including its own start and end tags and all
         * descendants.
         */
        public String getXML() { return _xml; }
        /**
         * Null when the element had no name attribute.
         */
        public Name getName() { return _name; }

        /**
         * Package-private and only built by the _UnknownType holders; construction throws
         * XMLDataBindingException when the element carries no xsi:type.
         */
        XsUnknownAbstractType(org.w3c.dom.Element n) {  fromXML(n); }

        public String toString() {
            //Empty string when no XML has been stored
            if (_xml == null) return "";

            return _xml;
        }

        /**
         * Captures three things from the element: the xsi:type local part, the name attribute
         * wrapped in Name, and the whole element serialized back to text.
         */
        public void fromXML(org.w3c.dom.Element n) throws XMLDataBindingException
        {
            //Get the type name from the document
            org.w3c.dom.Attr typeAttr = ((org.w3c.dom.Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
            // The message is just the element's qualified name, e.g. "vbd:criteria", so callers
            // see which element lacked the type.
            if (typeAttr == null)
                throw new XMLDataBindingException(n.getNodeName());

            // Prefix stripped, so xsi:type="vbd:Foo" stores "Foo".
            _type = XsBase.removeNamespacePrefix(typeAttr.getValue());

            // Reset before reading, so calling fromXML again on an element without a name does not
            // keep the earlier name.
            _name = null;
            org.w3c.dom.Attr nameAttr = ((org.w3c.dom.Element)n).getAttributeNode("name");
            if (nameAttr != null) {
                _name = new Name();
                // The name attribute also goes through removeNamespacePrefix, so name="x:abc"
                // stores "abc".
                _name.setValue(XsBase.removeNamespacePrefix(nameAttr.getValue()));
            }

            //Get the xml from the document
            java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
            try {
                //Serializes the node through a generic XSL identity transform.
                NodeToStream((org.w3c.dom.Node)n, baos);
            }
            catch (javax.xml.transform.TransformerException e) {
                //Reported with the type name only
                throw new XMLDataBindingException(_type);
            }
            // Decoded as UTF-8, the default output encoding of the XSLT xml output method when the
            // stylesheet sets none; under the same defaults the text begins with an XML
            // declaration.
            _xml = new String(baos.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        }

        /**
         * Writes the captured XML as a single text node, so on serialization its markup is escaped
         * and appears as character data, not as elements.
         */
        public void toXML(org.w3c.dom.Document doc, org.w3c.dom.Element o) throws XMLDataBindingException
        {
            o.appendChild(doc.createTextNode(toString()));
        }

        //Writes the node to the stream through an identity XSL transform.
        //Lines of the stylesheet end with the line.separator system property.
        public static void NodeToStream(org.w3c.dom.Node source, java.io.OutputStream ostream)
        throws javax.xml.transform.TransformerException
        {
            //Stylesheet header with the namespace declarations
            final String ENDL = System.getProperty("line.separator");
            final String DIFF_XSL_START =
            "<xsl:stylesheet  version='1.0' " + ENDL +
            "xmlns:xsl='http://www.w3.org/1999/XSL/Transform' " + ENDL +
            "xmlns:vbd='http://www.brirelio.com/2001/LifeTime' " + ENDL +
            "xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' >" + ENDL;

            //The identity transform template copies every node and attribute
            final String DIFF_XSL_IDENTITY =
                "<xsl:template match='node()|@*'>" + ENDL +
                "   <xsl:copy>" + ENDL +
                "      <xsl:apply-templates select='node()|@*'/>" + ENDL +
                "   </xsl:copy>" + ENDL +
                "</xsl:template>" + ENDL;

            // Closes the stylesheet element opened in DIFF_XSL_START; the three parts must be
            // concatenated in this order to form a well-formed stylesheet.
            final String DIFF_XSL_END = "</xsl:stylesheet>" + ENDL;

            final String xsl =
                DIFF_XSL_START +
                DIFF_XSL_IDENTITY +
                DIFF_XSL_END;

            // A DOMSource on an element rather than on a document serializes only that element and
            // its descendants.
            javax.xml.transform.Source xmlFileSource = new javax.xml.transform.dom.DOMSource(source);
            javax.xml.transform.stream.StreamResult dest = new javax.xml.transform.stream.StreamResult(ostream);

            // A new factory and compiled stylesheet are created on each call; nothing is cached
            // between calls.
            javax.xml.transform.TransformerFactory tf = javax.xml.transform.TransformerFactory.newInstance();
            java.io.StringReader xslReader = new java.io.StringReader(xsl);
            javax.xml.transform.Transformer trans =
                tf.newTransformer(new javax.xml.transform.stream.StreamSource(xslReader));
            // A TransformerException from compiling or running the transform propagates; fromXML
            // above reports it as XMLDataBindingException carrying only the type name.
            trans.transform(xmlFileSource, dest);
        }

        private String _type;
        /**
         * Null only before fromXML completes; toString maps that case to "".
         */
        private String _xml;
        private Name _name;
    }

    //A string type.
    public static class XsString extends XsSimpleBase
    {
        /**
         * Same text as toString(): null until a value has been set or read.
         */
        public String getValue() { return toString(); }

        /**
         * Goes through fromString, so validate runs before the value is stored.
         */
        public void setValue(String value) { fromString(value); }
    }

    /**
     * Same behaviour as XsString but on a separate branch of the hierarchy, so an XsName cannot be
     * cast to XsString or Name.
     */
    public static class XsName extends XsSimpleBase
    {
        public String getValue() { return toString(); }

        public void setValue(String value) { fromString(value); }
    }

    /**
     * Inherits XsString unchanged; the name-token character rules are not checked.
     */
    public static class XsNMTOKEN extends XsString { }

    /**
     * Inherits XsString unchanged; whitespace is not collapsed as the token name would suggest.
     */
    public static class XsToken extends XsString { }

    public static class XsBoolean extends XsSimpleBase
    {
        /**
         * Parses the stored text on every call rather than caching a boolean.
         */
        public boolean getValue() { return convert(toString()); }

        /**
         * Stores "true" or "false", which convert reads back as the same boolean.
         */
        public void setValue(boolean value) { fromString((new Boolean(value)).toString()); }

        /**
         * Case-insensitive: "TRUE", "true" and "1" give true; "false", "0", "yes", "" and any
         * other text give false, with no error.
         */
        private boolean convert(String str) {
            if (str.equalsIgnoreCase("true"))
                return true;

            if (str.equalsIgnoreCase("1"))
                return true;

            return false;
        }
    }

    public static class XsInt extends XsSimpleBase
    {
        /**
         * Parses on every call: "42" gives 42, while " 42", "" and values outside the int range
         * throw NumberFormatException, so surrounding whitespace from pretty-printed text makes
         * this fail.
         */
        public int getValue() { return Integer.parseInt(toString()); }

        /**
         * Stores the decimal form, e.g. -7 becomes "-7".
         */
        public void setValue(int value) { fromString((new Integer(value)).toString()); }
    }

    /**
     * Adds no range check over XsInt, so "-1" is stored and reads back as -1.
     */
    public static class XsNonNegativeInteger extends LifeTimeCoreSchemas.XsInt { }

    /**
     * Likewise unchecked; "0" and negative text are stored as given.
     */
    public static class XsPositiveInteger extends LifeTimeCoreSchemas.XsNonNegativeInteger { }

    public static class XsFloat extends XsSimpleBase
    {
        /**
         * Float.parseFloat trims surrounding whitespace and accepts forms such as "1.5", "1e3",
         * "NaN" and "Infinity"; other text throws NumberFormatException.
         */
        public float getValue() { return Float.parseFloat(toString()); }

        /**
         * Stores Float.toString form, e.g. 0.1f as "0.1" and 1e10f as "1.0E10".
         */
        public void setValue(float value) { fromString((new Float(value)).toString()); }
    }

    public static class XsDateTime extends XsSimpleBase
    {
        /**
         * Parses the stored text on each call; a ParseException is rethrown as
         * IllegalArgumentException with the same message, so callers see an unchecked error.
         */
        public java.util.Date getValue() {
            try {
                return _df.parse(toString());
            }
            catch (java.text.ParseException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }

        /**
         * Stores the formatter's text form rather than the Date, so getValue parses it again on
         * every read.
         */
        public void setValue(java.util.Date dateTime)
        {
            fromString(_df.format(dateTime));
        }

        /**
         * One formatter per instance, not static, so separate XsDateTime objects never share
         * formatting state.
         */
        ExtendedISO8601DateTimeFormat _df = new ExtendedISO8601DateTimeFormat();
    }

    /**
     * Token holder for triggerOn; the TRIGGERON_ constants list the expected values but nothing
     * enforces them.
     */
    public static class TriggerOn extends LifeTimeCoreSchemas.XsNMTOKEN { }

    /**
     * Token holder for the membershipChange attribute; expected values are the MEMBERSHIPCHANGE_
     * constants, unchecked.
     */
    public static class MembershipChange extends LifeTimeCoreSchemas.XsNMTOKEN { }

    /**
     * Token holder for the expressionValue attribute; expected values are the EXPRESSIONVALUE_
     * constants, unchecked.
     */
    public static class ExpressionValue extends LifeTimeCoreSchemas.XsNMTOKEN { }

    /**
     * A Name subtype for state references given as element text, such as from and to, so they can
     * be told apart with instanceof.
     */
    public static class StateRef extends Name { }

    /**
     * Name subtype used by _TransitionRef for its name attribute.
     */
    public static class TransitionRef extends Name { }

    /**
     * Name subtype used by _SegmentRef for its name attribute.
     */
    public static class SegmentRef extends Name { }

    /**
     * Shared base of the reference types above; it adds nothing to XsString but lets callers
     * accept any of them as Name.
     */
    public static class Name extends LifeTimeCoreSchemas.XsString { }

    /**
     * Holds expression text exactly as written, whitespace included; the text is not parsed while
     * binding.
     */
    public static class Expression extends LifeTimeCoreSchemas.XsString { }

    /**
     * Name of a queue definition, read from attributes such as queueDefinition,
     * outputQueueDefinition and queue.
     */
    public static class QueueDefinitionRef extends Name { }

    /**
     * Holds the protocol text as given; RMIPROTOCOLNAME_IIOP and RMIPROTOCOLNAME_JRMP name the
     * expected values.
     */
    public static class RmiProtocolName extends LifeTimeCoreSchemas.XsString
    {
    }

    /**
     * Token for the aggregationMode attribute; TRENDAGGREGATIONTYPE_ constants list the expected
     * values.
     */
    public static class TrendAggregationType extends LifeTimeCoreSchemas.XsToken { }

    /**
     * Token for the fillMode attribute; TRENDFILLTYPE_ constants list the expected values.
     */
    public static class TrendFillType extends LifeTimeCoreSchemas.XsToken { }

    /**
     * Plain string holding a variable name; distinct from _DBVariableRef, the element binder that
     * stores one of these as its name.
     */
    public static class DBVariableRef extends LifeTimeCoreSchemas.XsString { }

    /**
     * String holder whose expected values are the OUTPUTMESSAGEPROPERTY_ constants.
     */
    public static class OutputMessageProperty extends LifeTimeCoreSchemas.XsString { }

    /**
     * Token for the timeControls attribute of tpSpec; TIMECONTROLS_ constants list the expected
     * values.
     */
    public static class _TpSpecTimeControls extends LifeTimeCoreSchemas.XsNMTOKEN { }

    /**
     * XsInt subtype for the statusMsgLevel attribute, parsed only when getValue is called.
     */
    public static class _TpSpecStatusMsgLevel extends LifeTimeCoreSchemas.XsInt { }

    /**
     * Token for thrType; THREADTYPE_ constants list the expected values.
     */
    public static class ThreadType extends LifeTimeCoreSchemas.XsNMTOKEN { }

    /**
     * More attribute names for trend, database, file, export and command elements, followed by the
     * expected token values of the simple types above.
     */
    public final static String INTERVALTREND_PERIOD = "period";
    public final static String INTERVALTREND_STARTDATE = "startDate";
    public final static String INTERVALTREND_AGGREGATIONMODE = "aggregationMode";
    public final static String DATAPOINTTREND_NOWINDEX = "nowIndex";
    public final static String DBSCHEMA_NAME = "name";
    public final static String DBSCHEMA_TABLEPREFIX = "tablePrefix";
    public final static String DBCATEGORY_NAME = "name";
    public final static String DBCATEGORY_STORAGELOCATION = "storageLocation";
    public final static String DBVARIABLE_NAME = "name";
    public final static String DBVARIABLE_LTSCRIPTTYPE = "ltScriptType";
    public final static String DBVARIABLE_LENGTH = "length";
    public final static String DBVARIABLE_INRECORD = "inRecord";
    public final static String DBVARIABLE_NULLABLE = "nullable";
    public final static String DBVARIABLE_DEFAULTVALUE = "defaultValue";
    public final static String DBVARIABLE_OLDDEFAULTVALUE = "oldDefaultValue";
    public final static String DBVARIABLEREF_NAME = "name";
    public final static String DBINDEX_NAME = "name";
    public final static String DBINDEX_CLUSTERED = "clustered";
    public final static String DBINDEX_COMPRESSPREFIXSIZE = "compressPrefixSize";
    public final static String DBINDEX_INDEXFILLFACTOR = "indexFillFactor";
    public final static String DBINDEX_STORAGELOCATION = "storageLocation";
    public final static String FILE_NAME = "name";
    public final static String TPSPEC_DATA_SOURCE = "source";
    public final static String TPSPEC_POLLINTERVAL = "pollInterval";
    public final static String TPSPEC_TIMECONTROLS = "timeControls";
    public final static String TPSPEC_STATUSMSGLEVEL = "statusMsgLevel";
    /**
     * FileItem reads an attribute named file; every export item subclass inherits that read.
     */
    public final static String FILEITEM_FILE = "file";
    public final static String NAMEITEM_NAME = "name";
    public final static String TXNRESPONSE_TYPE = "type";
    public final static String LOCATIONQUERY_QUEUE = "queue";
    public final static String PRIMARYKEYLIST_KEY_VALUE = "value";
    public final static String CUSTOMERQUERY_EXPORTCURRENTSTATES = "exportCurrentStates";
    public final static String CUSTOMERQUERY_EXPORTCURRENTSEGMENTS = "exportCurrentSegments";
    public final static String CUSTOMERQUERY_SEGMENTGROUP = "segmentGroup";
    public final static String CUSTOMERQUERY_EXPORTBEHAVIORPATH = "exportBehaviorPath";
    public final static String EXPORTSPEC_EXPORTJMSPROPERTIES = "exportJMSProperties";
    public final static String ENGINESTARTCMD_TIMEEVALON = "timeEvalOn";
    public final static String SEGMENTQUERYCMD_OUTPUTQUEUEDEFINITION = "outputQueueDefinition";
    public final static String CUSTOMERQUERYCMD_CUSTOMERID = "customerID";
    public final static String CUSTOMERQUERYCMD_GROUPNAME = "groupName";
    /**
     * Expected values of txOperation; _TxOperation stores any text it is given, so compare
     * getValue() against these rather than relying on binding to reject others.
     */
    public final static String TXOPERATION_NEW = "new";
    public final static String TXOPERATION_UPDATE = "update";
    public final static String TXOPERATION_DELETE = "delete";
    public final static String TXOPERATION_GLOBALUPDATE = "globalUpdate";
    /**
     * Expected values of triggerOn.
     */
    public final static String TRIGGERON_TRANSACTIONONLY = "transactionOnly";
    public final static String TRIGGERON_TIMEONLY = "timeOnly";
    public final static String TRIGGERON_EITHERTRANSACTIONORTIME = "eitherTransactionOrTime";
    /**
     * Expected values of membershipChange.
     */
    public final static String MEMBERSHIPCHANGE_ENTER = "enter";
    public final static String MEMBERSHIPCHANGE_EXIT = "exit";
    /**
     * Expected values of expressionValue.
     */
    public final static String EXPRESSIONVALUE_TRUE = "true";
    public final static String EXPRESSIONVALUE_FALSETOTRUE = "falseToTrue";
    /**
     * Expected values of the protocol attribute on naming and RMI configuration.
     */
    public final static String RMIPROTOCOLNAME_IIOP = "IIOP";
    public final static String RMIPROTOCOLNAME_JRMP = "JRMP";
    /**
     * Expected values of aggregationMode; case matters when comparing.
     */
    public final static String TRENDAGGREGATIONTYPE_ADDITION = "Addition";
    public final static String TRENDAGGREGATIONTYPE_AVERAGE = "Average";
    public final static String TRENDAGGREGATIONTYPE_OVERWRITE = "Overwrite";
    /**
     * Expected values of fillMode.
     */
    public final static String TRENDFILLTYPE_ZERO = "Zero";
    public final static String TRENDFILLTYPE_LAST = "Last";
    /**
     * Expected values of OutputMessageProperty text.
     */
    public final static String OUTPUTMESSAGEPROPERTY_IMNAME = "IMName";
    public final static String OUTPUTMESSAGEPROPERTY_IMGROUPNAME = "IMGroupName";
    public final static String OUTPUTMESSAGEPROPERTY_IMAPPLICATIONNAME = "IMApplicationName";
    public final static String OUTPUTMESSAGEPROPERTY_IMSOURCETYPE = "IMSourceType";
    public final static String OUTPUTMESSAGEPROPERTY_IMPRIMARYKEY = "IMPrimaryKey";
    /**
     * Expected values of the tpSpec timeControls attribute.
     */
    public final static String TIMECONTROLS_ACCURACY = "Accuracy";
    public final static String TIMECONTROLS_PERFORMANCE = "Performance";
    /**
     * Expected values of the txnResponse type attribute.
     */
    public final static String TYPE_ALL = "All";
    public final static String TYPE_REJECTS = "Rejects";
    /**
     * Expected values of thrType in thread information.
     */
    public final static String THREADTYPE_TRANSACTION = "transaction";
    public final static String THREADTYPE_TIMEEVALUATION = "timeEvaluation";
    /**
     * Token holder for the type attribute of txnResponse.
     */
    public static class _TxnResponseType extends LifeTimeCoreSchemas.XsNMTOKEN
    {
    }

    /**
     * Token holder for the txOperation child of a transaction message format; tagMap maps
     * txOperation here.
     */
    public static class _TxOperation extends LifeTimeCoreSchemas.XsToken
    {
    }

    /**
     * Binder for an application element: one name attribute plus seven single-valued children,
     * each created through createMember and left null when absent.
     */
    public static class _Application extends LifeTimeCoreSchemas.XsBase
    {
        public Name getName() { return _name; }
        public void setName(Name name) { _name = name; }
        public XsString getDescription() { return _description; }
        public void setDescription(XsString description) { _description = description; }
        public _VersionInfo getVersionInfo() { return _versionInfo; }
        public void setVersionInfo(_VersionInfo versionInfo) { _versionInfo = versionInfo; }
        public _ApplicationDataModel getDataModel() { return _dataModel; }
        public void setDataModel(_ApplicationDataModel dataModel) { _dataModel = dataModel; }
        public BehaviorMap getBehaviorMap() { return _behaviorMap; }
        public void setBehaviorMap(BehaviorMap behaviorMap) { _behaviorMap = behaviorMap; }
        public _SegmentDefinitions getSegmentDefinitions() { return _segmentDefinitions; }
        public void setSegmentDefinitions(_SegmentDefinitions segmentDefinitions) { _segmentDefinitions = segmentDefinitions; }
        public _EventTriggerDefinitions getEventTriggerDefinitions() { return _eventTriggerDefinitions; }
        public void setEventTriggerDefinitions(_EventTriggerDefinitions eventTriggerDefinitions) { _eventTriggerDefinitions = eventTriggerDefinitions; }
        public _AppExtension getAppExtension() { return _appExtension; }
        public void setAppExtension(_AppExtension appExtension) { _appExtension = appExtension; }

        public void fromXML(org.w3c.dom.Element n) throws XMLDataBindingException
        {
            // XsBase.fromXML does nothing, but calling it keeps the same read order as the other
            // binders.
            super.fromXML(n);

            //name
            org.w3c.dom.Attr name_attr = ((org.w3c.dom.Element)n).getAttributeNode("name");
            if (name_attr != null) {
                Name name = new Name();
                // The attribute text is stored unchanged, without removing any prefix.
                name.fromString(name_attr.getValue());
                _name = name;
            }

            org.w3c.dom.Node m;
            org.w3c.dom.NodeList nl = ((org.w3c.dom.Element)n).getChildNodes();
            // Walks direct children only, in document order; for a repeated single-valued child
            // such as two description elements, the later one replaces the earlier.
            for (int i = 0; i < nl.getLength(); i++) {
                m = nl.item(i);
                // Only element nodes are considered. getLocalName below needs a namespace-aware
                // parse; nodes built without namespace support return null there and the equals
                // test throws NullPointerException.
                if (m.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {

                    //Get the type attribute
                    org.w3c.dom.Attr typeAttr = ((org.w3c.dom.Element)m).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");

                    //Get the child elementName
                    if (m.getLocalName().equals("description")) {
                        // The second argument is the tagMap key; here description maps to XsString
                        // unless the child's xsi:type names another class.
                        _description = (XsString)createMember(typeAttr, "description", m);
                    }
                    if (m.getLocalName().equals("versionInfo")) {
                        // The tests are separate ifs rather than else-if, but the local names
                        // differ, so at most one branch runs per child.
                        _versionInfo = (_VersionInfo)createMember(typeAttr, "versionInfo", m);
                    }
                    if (m.getLocalName().equals("dataModel")) {
                        // dataModel gets _ApplicationDataModel from tagMap, which recurses into
                        // variables, functions and message formats.
                        _dataModel = (_ApplicationDataModel)createMember(typeAttr, "dataModel", m);
                    }
                    if (m.getLocalName().equals("behaviorMap")) {
                        // behaviorMap recursion builds the whole state tree before this
                        // assignment.
                        _behaviorMap = (BehaviorMap)createMember(typeAttr, "behaviorMap", m);
                    }
                    if (m.getLocalName().equals("segmentDefinitions")) {
                        _segmentDefinitions = (_SegmentDefinitions)createMember(typeAttr, "segmentDefinitions", m);
                    }
                    if (m.getLocalName().equals("eventTriggerDefinitions")) {
                        _eventTriggerDefinitions = (_EventTriggerDefinitions)createMember(typeAttr, "eventTriggerDefinitions", m);
                    }
                    if (m.getLocalName().equals("appExtension")) {
                        // _AppExtension reads nothing, so only the presence of the element is
                        // recorded.
                        _appExtension = (_AppExtension)createMember(typeAttr, "appExtension", m);
                    }
                }
            }
        }

        /**
         * Every field stays null when its attribute or child is absent; nothing here supplies
         * defaults.
         */
        private Name _name;
        private XsString _description;
        private _VersionInfo _versionInfo;
        private _ApplicationDataModel _dataModel;
        private BehaviorMap _behaviorMap;
        private _SegmentDefinitions _segmentDefinitions;
        private _EventTriggerDefinitions _eventTriggerDefinitions;
        private _AppExtension _appExtension;
    }

    //A collection of SegmentDefinition objects.
    public static class _SegmentDefinitions extends LifeTimeCoreSchemas.XsBase
    {
        //Use getSegmentDefinitionList() to return a reference to the internal storage.
        public List getSegmentDefinitionList() { return _segmentDefinitionList; }

        /**
         * Collects every segmentDefinition child; other children are ignored.
         */
        public void fromXML(org.w3c.dom.Element n) throws XMLDataBindingException
        {
            super.fromXML(n);

            //Unbounded child elements are collected into the list.
            org.w3c.dom.Node m;
            org.w3c.dom.NodeList nl = ((org.w3c.dom.Element)n).getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                m = nl.item(i);
                if (m.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {

                    //Get the type attribute
                    org.w3c.dom.Attr typeAttr = ((org.w3c.dom.Element)m).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");

                    if (m.getLocalName().equals("segmentDefinition")) {
                        // Appended in document order; an element with no such children leaves the
                        // list empty rather than null.
                        _segmentDefinitionList.add((SegmentDefinition)createMember(typeAttr, "segmentDefinition", m));
                    }
                }
            }
        }

        /**
         * Created once per instance, so calling fromXML twice on the same object appends the
         * second element's entries after the first.
         */
        private ArrayList _segmentDefinitionList = new ArrayList();
    }

    //A collection of EventTriggerDefinition objects.
    public static class _EventTriggerDefinitions extends LifeTimeCoreSchemas.XsBase
    {
        //Use getEventTriggerDefinitionList() to return a reference to the internal storage.
        public List getEventTriggerDefinitionList() { return _eventTriggerDefinitionList; }

        /**
         * Collects every eventTriggerDefinition child in document order; other children are
         * ignored.
         */
        public void fromXML(org.w3c.dom.Element n) throws XMLDataBindingException
        {
            super.fromXML(n);

            //Unbounded child elements are collected into the list.
            org.w3c.dom.Node m;
            org.w3c.dom.NodeList nl = ((org.w3c.dom.Element)n).getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                m = nl.item(i);
                if (m.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {

                    //Get the type attribute
                    org.w3c.dom.Attr typeAttr = ((org.w3c.dom.Element)m).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");

                    if (m.getLocalName().equals("eventTriggerDefinition")) {
                        // Each definition binds its own attributes, criteria, filter and output
                        // definition before being appended.
                        _eventTriggerDefinitionList.add((EventTriggerDefinition)createMember(typeAttr, "eventTriggerDefinition", m));
                    }
                }
            }
        }

        /**
         * Returned directly by the getter, so callers adding to that list change this object.
         */
        private ArrayList _eventTriggerDefinitionList = new ArrayList();
    }

    //This is a holder for any application-specific extensions as necessary.
    public static class _AppExtension extends LifeTimeCoreSchemas.XsBase
    {
        /**
         * Reads neither attributes nor children, so any extension content is dropped while
         * binding.
         */
        public void fromXML(org.w3c.dom.Element n) throws XMLDataBindingException
        {
            super.fromXML(n);
        }

    }

	/**
	 * A variable list plus the name of the key variable: VariableDefs reads the description and
	 * variableDefinition children, then this class adds the primaryKeyVariableName attribute.
	 */
	public static class _CustomerVariables extends VariableDefs
	{
		public _CustomerVariables()
		{
		}

		private Name _primaryKeyVariableName;
		public Name getPrimaryKeyVariableName()
		{
			return _primaryKeyVariableName;
		}

		public void setPrimaryKeyVariableName(Name newValue)
		{
			_primaryKeyVariableName = newValue;
		}

		/**
		 * The inherited list and description are filled first; the attribute is then read into a
		 * separate field, so the order does not affect the result.
		 */
		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			Attr attr;
			// The key name is stored as given and not checked against the variables just read.
			attr = element.getAttributeNode("primaryKeyVariableName");
			if (attr != null)
			{
				Name object = new Name();
				object.fromString(attr.getValue());
				_primaryKeyVariableName = object;
			}
		}

	}

	/**
	 * Collects transactionMessageFormat children in document order.
	 */
	public static class _TransactionMessageFormats extends XsBase
	{
		public _TransactionMessageFormats()
		{
		}

		private ArrayList _transactionMessageFormatList = new ArrayList();
		public List getTransactionMessageFormatList()
		{
			return _transactionMessageFormatList;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					// Each match is cast to TransactionMessageFormat, so an xsi:type naming an
					// unrelated nested class fails with ClassCastException.
					if (node.getLocalName().equals("transactionMessageFormat")) _transactionMessageFormatList.add((TransactionMessageFormat) createMember(typeAttr, "transactionMessageFormat", node));
				}
			}
		}

	}

	/**
	 * Collects function children in document order; other children are ignored.
	 */
	public static class _Functions extends XsBase
	{
		public _Functions()
		{
		}

		private ArrayList _functionList = new ArrayList();
		public List getFunctionList()
		{
			return _functionList;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					// Each function reads its name attribute, description and functionDefinition
					// text before it is appended.
					if (node.getLocalName().equals("function")) _functionList.add((Function) createMember(typeAttr, "function", node));
				}
			}
		}

	}

	/**
	 * Text-only like Expression; tagMap maps transitionRule, segmentCriteria, filterExpression and
	 * booleanTriggerExpression to it.
	 */
	public static class BooleanExpression extends Expression
	{
		public BooleanExpression()
		{
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			// Delegates to the text reader in XsSimpleBase; the element's text becomes the
			// expression.
			super.fromXML(element);
		}

	}

	/**
	 * Text-only like Expression; tagMap maps transitionAction and loadStatement to it.
	 */
	public static class Statement extends Expression
	{
		public Statement()
		{
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
		}

	}

	/**
	 * Binds dataModel: one boolean attribute and five single-valued children.
	 */
	public static class _ApplicationDataModel extends XsBase
	{
		public _ApplicationDataModel()
		{
		}

		private XsBoolean _exportBehaviorObjectFields;
		public XsBoolean getExportBehaviorObjectFields()
		{
			return _exportBehaviorObjectFields;
		}

		public void setExportBehaviorObjectFields(XsBoolean newValue)
		{
			_exportBehaviorObjectFields = newValue;
		}

		/**
		 * behaviorPathSize arrives as a child element, not an attribute; its text is parsed only
		 * when getValue is called.
		 */
		private XsPositiveInteger _behaviorPathSize;
		public XsPositiveInteger getBehaviorPathSize()
		{
			return _behaviorPathSize;
		}

		public void setBehaviorPathSize(XsPositiveInteger newValue)
		{
			_behaviorPathSize = newValue;
		}

		/**
		 * The customer list may name its key variable; the global list below uses the plain
		 * VariableDefs class.
		 */
		private _CustomerVariables _customerVariables;
		public _CustomerVariables getCustomerVariables()
		{
			return _customerVariables;
		}

		public void setCustomerVariables(_CustomerVariables newValue)
		{
			_customerVariables = newValue;
		}

		private VariableDefs _globalVariables;
		public VariableDefs getGlobalVariables()
		{
			return _globalVariables;
		}

		public void setGlobalVariables(VariableDefs newValue)
		{
			_globalVariables = newValue;
		}

		private _Functions _functions;
		public _Functions getFunctions()
		{
			return _functions;
		}

		public void setFunctions(_Functions newValue)
		{
			_functions = newValue;
		}

		private _TransactionMessageFormats _transactionMessageFormats;
		public _TransactionMessageFormats getTransactionMessageFormats()
		{
			return _transactionMessageFormats;
		}

		public void setTransactionMessageFormats(_TransactionMessageFormats newValue)
		{
			_transactionMessageFormats = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			Attr attr;
			// Attribute text goes straight into XsBoolean; "1" or "true" read back as true, "yes"
			// as false.
			attr = element.getAttributeNode("exportBehaviorObjectFields");
			if (attr != null)
			{
				XsBoolean object = new XsBoolean();
				object.fromString(attr.getValue());
				_exportBehaviorObjectFields = object;
			}
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					// Single-valued children are reassigned on each match, so a repeated child
					// keeps only its last occurrence.
					if (node.getLocalName().equals("behaviorPathSize")) _behaviorPathSize = (XsPositiveInteger) createMember(typeAttr, "behaviorPathSize", node);
					// customerVariables gets the subclass that also reads the key attribute, while
					// globalVariables gets plain VariableDefs, though both read the same variable
					// list.
					if (node.getLocalName().equals("customerVariables")) _customerVariables = (_CustomerVariables) createMember(typeAttr, "customerVariables", node);
					if (node.getLocalName().equals("globalVariables")) _globalVariables = (VariableDefs) createMember(typeAttr, "globalVariables", node);
					if (node.getLocalName().equals("functions")) _functions = (_Functions) createMember(typeAttr, "functions", node);
					// The message format list recurses into master and detail record definitions.
					if (node.getLocalName().equals("transactionMessageFormats")) _transactionMessageFormats = (_TransactionMessageFormats) createMember(typeAttr, "transactionMessageFormats", node);
				}
			}
		}

	}

	/**
	 * Holds two Version children; tagMap maps both version and softwareVersion to Version.
	 */
	public static class _VersionInfo extends XsBase
	{
		public _VersionInfo()
		{
		}

		private Version _version;
		public Version getVersion()
		{
			return _version;
		}

		public void setVersion(Version newValue)
		{
			_version = newValue;
		}

		private Version _softwareVersion;
		public Version getSoftwareVersion()
		{
			return _softwareVersion;
		}

		public void setSoftwareVersion(Version newValue)
		{
			_softwareVersion = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					// The element name alone decides which field receives the Version object.
					if (node.getLocalName().equals("version")) _version = (Version) createMember(typeAttr, "version", node);
					if (node.getLocalName().equals("softwareVersion")) _softwareVersion = (Version) createMember(typeAttr, "softwareVersion", node);
				}
			}
		}

	}

	/**
	 * major, minor and revision are child elements holding text, e.g. <major>2</major>; a missing
	 * part leaves its field null rather than 0.
	 */
	public static class Version extends XsBase
	{
		public Version()
		{
		}

		private XsNonNegativeInteger _major;
		public XsNonNegativeInteger getMajor()
		{
			return _major;
		}

		public void setMajor(XsNonNegativeInteger newValue)
		{
			_major = newValue;
		}

		private XsNonNegativeInteger _minor;
		public XsNonNegativeInteger getMinor()
		{
			return _minor;
		}

		public void setMinor(XsNonNegativeInteger newValue)
		{
			_minor = newValue;
		}

		private XsNonNegativeInteger _revision;
		public XsNonNegativeInteger getRevision()
		{
			return _revision;
		}

		public void setRevision(XsNonNegativeInteger newValue)
		{
			_revision = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					// XsNonNegativeInteger does not reject negative text; it is stored and parsed
					// as an int only when read.
					if (node.getLocalName().equals("major")) _major = (XsNonNegativeInteger) createMember(typeAttr, "major", node);
					if (node.getLocalName().equals("minor")) _minor = (XsNonNegativeInteger) createMember(typeAttr, "minor", node);
					if (node.getLocalName().equals("revision")) _revision = (XsNonNegativeInteger) createMember(typeAttr, "revision", node);
				}
			}
		}

	}

	/**
	 * Binds behaviorMap: a description and one nonConcurrentSubmap.
	 */
	public static class BehaviorMap extends XsBase
	{
		public BehaviorMap()
		{
		}

		private XsString _description;
		public XsString getDescription()
		{
			return _description;
		}

		public void setDescription(XsString newValue)
		{
			_description = newValue;
		}

		private NonConcurrentSubmap _nonConcurrentSubmap;
		public NonConcurrentSubmap getNonConcurrentSubmap()
		{
			return _nonConcurrentSubmap;
		}

		public void setNonConcurrentSubmap(NonConcurrentSubmap newValue)
		{
			_nonConcurrentSubmap = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					if (node.getLocalName().equals("description")) _description = (XsString) createMember(typeAttr, "description", node);
					// Only one submap is kept; its fromXML recurses through every nested state and
					// submap.
					if (node.getLocalName().equals("nonConcurrentSubmap")) _nonConcurrentSubmap = (NonConcurrentSubmap) createMember(typeAttr, "nonConcurrentSubmap", node);
				}
			}
		}

	}

	/**
	 * A state that also contains states and transitions: State.fromXML reads name and description,
	 * then this class reads entryState and walks the same children again for transitions and
	 * states.
	 */
	public static class NonConcurrentSubmap extends State
	{
		public NonConcurrentSubmap()
		{
		}

		/**
		 * Stored as a name only; nothing checks that a state of this name exists in the list.
		 */
		private Name _entryState;
		public Name getEntryState()
		{
			return _entryState;
		}

		public void setEntryState(Name newValue)
		{
			_entryState = newValue;
		}

		/**
		 * Transitions in document order, each bound with its rule, endpoints and actions.
		 */
		private ArrayList _transitionList = new ArrayList();
		public List getTransitionList()
		{
			return _transitionList;
		}

		/**
		 * Mixed list of SimpleState, NonConcurrentSubmap and ConcurrentSubmap objects in document
		 * order, stored uncast, so callers tell them apart with instanceof.
		 */
		private ArrayList _stateList = new ArrayList();
		public List getStateList()
		{
			return _stateList;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			// State.fromXML walks the children once for description; this method walks them a
			// second time for its own elements.
			super.fromXML(element);
			Attr attr;
			attr = element.getAttributeNode("entryState");
			if (attr != null)
			{
				Name object = new Name();
				object.fromString(attr.getValue());
				_entryState = object;
			}
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					if (node.getLocalName().equals("transition")) _transitionList.add((Transition) createMember(typeAttr, "transition", node));
					// Added without a cast, unlike transitions, since the list holds several state
					// classes.
					if (node.getLocalName().equals("simpleState")) _stateList.add(createMember(typeAttr, "simpleState", node));
					// A nested submap recurses into this same method, so the state tree can be any
					// depth.
					if (node.getLocalName().equals("nonConcurrentSubmap")) _stateList.add(createMember(typeAttr, "nonConcurrentSubmap", node));
					if (node.getLocalName().equals("concurrentSubmap")) _stateList.add(createMember(typeAttr, "concurrentSubmap", node));
				}
			}
		}

	}

	/**
	 * Abstract, so createMember cannot create it from tagMap's state entry alone; the concrete
	 * class comes from xsi:type or from the simpleState, nonConcurrentSubmap and concurrentSubmap
	 * names.
	 */
	abstract public static class State extends XsBase
	{
		public State()
		{
		}

		private Name _name;
		public Name getName()
		{
			return _name;
		}

		public void setName(Name newValue)
		{
			_name = newValue;
		}

		private XsString _description;
		public XsString getDescription()
		{
			return _description;
		}

		public void setDescription(XsString newValue)
		{
			_description = newValue;
		}

		/**
		 * Subclasses call this first, so name and description are set before their own parts are
		 * read.
		 */
		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			Attr attr;
			attr = element.getAttributeNode("name");
			if (attr != null)
			{
				Name object = new Name();
				object.fromString(attr.getValue());
				_name = object;
			}
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					// description is the only child read here; subclasses walk the children again
					// for their own elements.
					if (node.getLocalName().equals("description")) _description = (XsString) createMember(typeAttr, "description", node);
				}
			}
		}

	}

	/**
	 * Holder chosen by the unknown-type fallback when a state element's xsi:type names no nested
	 * class; it keeps the raw XML instead of binding fields.
	 */
	public static class State_UnknownType extends State
	{
		public State_UnknownType()
		{
		}

		private XsUnknownAbstractType _unknownAbstractType = null;
		/**
		 * Does not call super.fromXML, so the inherited name and description fields stay null;
		 * getName below returns the captured name instead.
		 */
		public void fromXML(Element node) throws XMLDataBindingException
		{
			_unknownAbstractType = new XsUnknownAbstractType(node);
		}

		/**
		 * Throws NullPointerException if called before fromXML, since the holder is created only
		 * there.
		 */
		public String getType()
		{
			return _unknownAbstractType.getType();
		}

		public String getXML()
		{
			return _unknownAbstractType.getXML();
		}

		/**
		 * Overrides State.getName, so code holding a State reference gets the name captured from
		 * the raw element.
		 */
		public Name getName()
		{
			return _unknownAbstractType.getName();
		}

	}

	/**
	 * Adds nothing to State; only the class identity marks a simple state.
	 */
	public static class SimpleState extends State
	{
		public SimpleState()
		{
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
		}

	}

	/**
	 * Holds a list of NonConcurrentSubmap children, each bound recursively with its own states and
	 * transitions.
	 */
	public static class ConcurrentSubmap extends State
	{
		public ConcurrentSubmap()
		{
		}

		private ArrayList _nonConcurrentSubmapList = new ArrayList();
		public List getNonConcurrentSubmapList()
		{
			return _nonConcurrentSubmapList;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			// Name and description come from State first; then the children are walked again for
			// submaps.
			super.fromXML(element);
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					// Other children, including simpleState, are ignored here.
					if (node.getLocalName().equals("nonConcurrentSubmap")) _nonConcurrentSubmapList.add((NonConcurrentSubmap) createMember(typeAttr, "nonConcurrentSubmap", node));
				}
			}
		}

	}

	/**
	 * Binds a transition: a name attribute and five single-valued children.
	 */
	public static class Transition extends XsBase
	{
		public Transition()
		{
		}

		private Name _name;
		public Name getName()
		{
			return _name;
		}

		public void setName(Name newValue)
		{
			_name = newValue;
		}

		private XsString _description;
		public XsString getDescription()
		{
			return _description;
		}

		public void setDescription(XsString newValue)
		{
			_description = newValue;
		}

		/**
		 * Rule text kept as a BooleanExpression; it is not evaluated while binding.
		 */
		private BooleanExpression _transitionRule;
		public BooleanExpression getTransitionRule()
		{
			return _transitionRule;
		}

		public void setTransitionRule(BooleanExpression newValue)
		{
			_transitionRule = newValue;
		}

		/**
		 * StateRef holds the state name as element text, e.g. <from>Idle</from>; it is not
		 * resolved to a State object here.
		 */
		private StateRef _from;
		public StateRef getFrom()
		{
			return _from;
		}

		public void setFrom(StateRef newValue)
		{
			_from = newValue;
		}

		private StateRef _to;
		public StateRef getTo()
		{
			return _to;
		}

		public void setTo(StateRef newValue)
		{
			_to = newValue;
		}

		private _TransitionTransitionActions _transitionActions;
		public _TransitionTransitionActions getTransitionActions()
		{
			return _transitionActions;
		}

		public void setTransitionActions(_TransitionTransitionActions newValue)
		{
			_transitionActions = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			Attr attr;
			// The name attribute is read before children, but the two parts fill separate fields.
			attr = element.getAttributeNode("name");
			if (attr != null)
			{
				Name object = new Name();
				object.fromString(attr.getValue());
				_name = object;
			}
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					if (node.getLocalName().equals("description")) _description = (XsString) createMember(typeAttr, "description", node);
					// transitionRule maps to BooleanExpression in tagMap, so its body text becomes
					// the rule.
					if (node.getLocalName().equals("transitionRule")) _transitionRule = (BooleanExpression) createMember(typeAttr, "transitionRule", node);
					// from and to both map to StateRef; only the element name decides which field
					// receives it.
					if (node.getLocalName().equals("from")) _from = (StateRef) createMember(typeAttr, "from", node);
					if (node.getLocalName().equals("to")) _to = (StateRef) createMember(typeAttr, "to", node);
					// The actions wrapper recurses to collect each transitionAction as a
					// Statement.
					if (node.getLocalName().equals("transitionActions")) _transitionActions = (_TransitionTransitionActions) createMember(typeAttr, "transitionActions", node);
				}
			}
		}

	}

	/**
	 * Collects transitionAction children as Statements; list order is document order.
	 */
	public static class _TransitionTransitionActions extends XsBase
	{
		public _TransitionTransitionActions()
		{
		}

		private ArrayList _transitionActionList = new ArrayList();
		public List getTransitionActionList()
		{
			return _transitionActionList;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					// The cast requires Statement or a subclass; tagMap supplies Statement when no
					// xsi:type is given.
					if (node.getLocalName().equals("transitionAction")) _transitionActionList.add((Statement) createMember(typeAttr, "transitionAction", node));
				}
			}
		}

	}

	/**
	 * Abstract; a variableDefinition element needs xsi:type naming StringVarDefinition,
	 * IntegerVarDefinition, BooleanVarDefinition, FloatVarDefinition or DateTimeVarDefinition.
	 * Without it, creation fails with XMLDataBindingException; an unknown name falls back to
	 * VariableDefinition_UnknownType.
	 */
	abstract public static class VariableDefinition extends XsBase
	{
		public VariableDefinition()
		{
		}

		private Name _name;
		public Name getName()
		{
			return _name;
		}

		public void setName(Name newValue)
		{
			_name = newValue;
		}

		private XsString _description;
		public XsString getDescription()
		{
			return _description;
		}

		public void setDescription(XsString newValue)
		{
			_description = newValue;
		}

		/**
		 * Reads the shared name attribute and description child; each concrete kind then adds its
		 * own default attribute.
		 */
		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			Attr attr;
			attr = element.getAttributeNode("name");
			if (attr != null)
			{
				Name object = new Name();
				object.fromString(attr.getValue());
				_name = object;
			}
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					// description is the only child read at this level; the concrete kinds read
					// attributes only.
					if (node.getLocalName().equals("description")) _description = (XsString) createMember(typeAttr, "description", node);
				}
			}
		}

	}

	/**
	 * Holder for a variable definition whose xsi:type names no nested class; it keeps the raw XML.
	 */
	public static class VariableDefinition_UnknownType extends VariableDefinition
	{
		public VariableDefinition_UnknownType()
		{
		}

		private XsUnknownAbstractType _unknownAbstractType = null;
		/**
		 * Skips super.fromXML, so the inherited fields stay null; getName below returns the
		 * captured name.
		 */
		public void fromXML(Element node) throws XMLDataBindingException
		{
			_unknownAbstractType = new XsUnknownAbstractType(node);
		}

		/**
		 * Local part of the unrecognised xsi:type; NullPointerException if fromXML has not run.
		 */
		public String getType()
		{
			return _unknownAbstractType.getType();
		}

		public String getXML()
		{
			return _unknownAbstractType.getXML();
		}

		public Name getName()
		{
			return _unknownAbstractType.getName();
		}

	}

	/**
	 * Both extra values are attributes, e.g. maxLength="20" default="abc".
	 */
	public static class StringVarDefinition extends VariableDefinition
	{
		public StringVarDefinition()
		{
		}

		private XsPositiveInteger _maxLength;
		public XsPositiveInteger getMaxLength()
		{
			return _maxLength;
		}

		public void setMaxLength(XsPositiveInteger newValue)
		{
			_maxLength = newValue;
		}

		private XsString _default;
		public XsString getDefault()
		{
			return _default;
		}

		public void setDefault(XsString newValue)
		{
			_default = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			Attr attr;
			// maxLength is kept as text; a non-numeric value only fails when getValue parses it.
			attr = element.getAttributeNode("maxLength");
			if (attr != null)
			{
				XsPositiveInteger object = new XsPositiveInteger();
				object.fromString(attr.getValue());
				_maxLength = object;
			}
			// default is stored as written; it is not checked against maxLength.
			attr = element.getAttributeNode("default");
			if (attr != null)
			{
				XsString object = new XsString();
				object.fromString(attr.getValue());
				_default = object;
			}
		}

	}

	/**
	 * The default text is parsed only when getDefault().getValue() is called, so default="x" binds
	 * without error and fails later.
	 */
	public static class IntegerVarDefinition extends VariableDefinition
	{
		public IntegerVarDefinition()
		{
		}

		private XsInt _default;
		public XsInt getDefault()
		{
			return _default;
		}

		public void setDefault(XsInt newValue)
		{
			_default = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			Attr attr;
			// An absent default leaves the field null rather than 0.
			attr = element.getAttributeNode("default");
			if (attr != null)
			{
				XsInt object = new XsInt();
				object.fromString(attr.getValue());
				_default = object;
			}
		}

	}

	/**
	 * default="1" or "true" reads as true; any other text reads as false.
	 */
	public static class BooleanVarDefinition extends VariableDefinition
	{
		public BooleanVarDefinition()
		{
		}

		private XsBoolean _default;
		public XsBoolean getDefault()
		{
			return _default;
		}

		public void setDefault(XsBoolean newValue)
		{
			_default = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			Attr attr;
			attr = element.getAttributeNode("default");
			if (attr != null)
			{
				XsBoolean object = new XsBoolean();
				object.fromString(attr.getValue());
				_default = object;
			}
		}

	}

    // Variable definition with a float default value
    public static class FloatVarDefinition extends VariableDefinition {
        private LifeTimeCoreSchemas.XsFloat _default;

        public LifeTimeCoreSchemas.XsFloat getDefault() {
            return _default;
        }

        public void setDefault(LifeTimeCoreSchemas.XsFloat newValue) {
            _default = newValue;
        }

        /**
         * Name and description are read by VariableDefinition first; then the default attribute.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr;

            // Parsed by Float.parseFloat only on getValue, which tolerates surrounding whitespace.
            attr = element.getAttributeNode("default");
            if (attr != null) {
                LifeTimeCoreSchemas.XsFloat object = new LifeTimeCoreSchemas.XsFloat();
                object.fromString(attr.getValue());
                _default = object;
            }
        }
    }

    /**
     * The default text is checked only when XsDateTime.getValue parses it; a bad value then throws
     * IllegalArgumentException.
     */
    public static class DateTimeVarDefinition extends VariableDefinition {
        private LifeTimeCoreSchemas.XsDateTime _default;

        public LifeTimeCoreSchemas.XsDateTime getDefault() {
            return _default;
        }

        public void setDefault(LifeTimeCoreSchemas.XsDateTime newValue) {
            _default = newValue;
        }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr;

            // An absent default leaves the field null.
            attr = element.getAttributeNode("default");
            if (attr != null) {
                LifeTimeCoreSchemas.XsDateTime object = new LifeTimeCoreSchemas.XsDateTime();
                object.fromString(attr.getValue());
                _default = object;
            }
        }
    }

    /**
     * Holds a description and any number of variableDefinition children, each bound to the
     * concrete class its xsi:type names.
     */
    public static class VariableDefs extends XsBase {
        private LifeTimeCoreSchemas.XsString _description;

        public LifeTimeCoreSchemas.XsString getDescription() {
            return _description;
        }

        public void setDescription(LifeTimeCoreSchemas.XsString newValue) {
            _description = newValue;
        }

        /**
         * Returned directly by the getter; entries are typed by their concrete subclass.
         */
        private ArrayList _variableDefinitionList = new ArrayList();

        public List getVariableDefinitionList() {
            return _variableDefinitionList;
        }

        /**
         * Walks direct children; the description and each variable definition fill separate
         * fields.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("description")) {
                        _description = (LifeTimeCoreSchemas.XsString) createMember(typeAttr, "description", node);
                    }
                    if (node.getLocalName().equals("variableDefinition")) {
                        // Each definition is created through createMember, so its xsi:type decides
                        // the concrete kind or triggers the unknown-type fallback.
                        _variableDefinitionList.add((VariableDefinition) createMember(typeAttr, "variableDefinition", node));
                    }
                }
            }
        }
    }

    // Holds the base attributes needed to define any field
    public static abstract class FieldDefinition extends XsBase {
        /**
         * Read from the name attribute; subclasses do not override it except the unknown-type
         * holder.
         */
        private Name _name;

        public Name getName() {
            return _name;
        }

        public void setName(Name newValue) {
            _name = newValue;
        }

        // Whether the field is optional
        private LifeTimeCoreSchemas.XsBoolean _optional;

        public LifeTimeCoreSchemas.XsBoolean getOptional() {
            return _optional;
        }

        public void setOptional(LifeTimeCoreSchemas.XsBoolean newValue) {
            _optional = newValue;
        }

        private LifeTimeCoreSchemas.XsString _description;

        public LifeTimeCoreSchemas.XsString getDescription() {
            return _description;
        }

        public void setDescription(LifeTimeCoreSchemas.XsString newValue) {
            _description = newValue;
        }

        /**
         * Reads name and optional attributes, then the description child; subclasses call this
         * first and add their own attributes.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr;

            attr = element.getAttributeNode("name");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _name = object;
            }

            // An absent optional attribute leaves the field null, which callers must tell apart
            // from false.
            attr = element.getAttributeNode("optional");
            if (attr != null) {
                LifeTimeCoreSchemas.XsBoolean object = new LifeTimeCoreSchemas.XsBoolean();
                object.fromString(attr.getValue());
                _optional = object;
            }

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("description")) {
                        _description = (LifeTimeCoreSchemas.XsString) createMember(typeAttr, "description", node);
                    }
                }
            }
        }
    }

    /**
     * Holder for a field definition whose xsi:type names no nested class; it keeps the raw XML.
     */
    public static class FieldDefinition_UnknownType extends FieldDefinition {
        private XsUnknownAbstractType _unknownAbstractType = null;

        /**
         * Skips super.fromXML, so name, optional and description fields stay null.
         */
        public void fromXML(Element node) throws XMLDataBindingException {
            _unknownAbstractType = new XsUnknownAbstractType(node);
        }

        public String getType() {
            return _unknownAbstractType.getType();
        }

        public String getXML() {
            return _unknownAbstractType.getXML();
        }

        /**
         * Returns the captured name instead of the unset inherited field.
         */
        public Name getName() {
            return _unknownAbstractType.getName();
        }
    }

    // Defines a field whose type is string
    public static class StringFieldDefinition extends FieldDefinition {
        private XsPositiveInteger _maxLength;

        public XsPositiveInteger getMaxLength() {
            return _maxLength;
        }

        public void setMaxLength(XsPositiveInteger newValue) {
            _maxLength = newValue;
        }

        /**
         * Base fields are read first; maxLength is the only extra attribute.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr;

            // Kept as text and parsed only on getValue.
            attr = element.getAttributeNode("maxLength");
            if (attr != null) {
                XsPositiveInteger object = new XsPositiveInteger();
                object.fromString(attr.getValue());
                _maxLength = object;
            }
        }
    }

    // Defines a field whose type is an integer
    public static class IntegerFieldDefinition extends FieldDefinition {
        /**
         * Delegates only; the class identity carries the integer field kind.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }

    // Defines a field whose type is boolean
    public static class BooleanFieldDefinition extends FieldDefinition {
        /**
         * Delegates only; the class identity carries the boolean field kind.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }

    // Defines a field whose type is float
    public static class FloatFieldDefinition extends FieldDefinition {
        /**
         * Delegates only; the class identity carries the float field kind.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }

    // Defines a field whose type is DateTime
    public static class DateTimeFieldDefinition extends FieldDefinition {
        /**
         * Delegates only; the class identity carries the date-time field kind.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }

    /**
     * Binds one message format: three name-valued attributes and four single-valued children.
     */
    public static class TransactionMessageFormat extends XsBase {
        private Name _name;

        public Name getName() {
            return _name;
        }

        public void setName(Name newValue) {
            _name = newValue;
        }

        // Name of the primary key field in the message.
        private Name _primaryKeyFieldName;

        public Name getPrimaryKeyFieldName() {
            return _primaryKeyFieldName;
        }

        public void setPrimaryKeyFieldName(Name newValue) {
            _primaryKeyFieldName = newValue;
        }

        // Name of the field in the message which holds the transaction timestamp.
        private Name _txDateTimeFieldName;

        public Name getTxDateTimeFieldName() {
            return _txDateTimeFieldName;
        }

        public void setTxDateTimeFieldName(Name newValue) {
            _txDateTimeFieldName = newValue;
        }

        private LifeTimeCoreSchemas.XsString _description;

        public LifeTimeCoreSchemas.XsString getDescription() {
            return _description;
        }

        public void setDescription(LifeTimeCoreSchemas.XsString newValue) {
            _description = newValue;
        }

        // Represents the operation to be performed as a result of transaction message processing.
        private _TxOperation _txOperation;

        public _TxOperation getTxOperation() {
            return _txOperation;
        }

        public void setTxOperation(_TxOperation newValue) {
            _txOperation = newValue;
        }

        // Defines the fields and load statements for the master record of a transaction message.
        private TransactionRecordDefinition _masterRecordDefinition;

        public TransactionRecordDefinition getMasterRecordDefinition() {
            return _masterRecordDefinition;
        }

        public void setMasterRecordDefinition(TransactionRecordDefinition newValue) {
            _masterRecordDefinition = newValue;
        }

        // Defines the fields and load statements for the detail record of a transaction message.
        private TransactionRecordDefinition _detailRecordDefinition;

        public TransactionRecordDefinition getDetailRecordDefinition() {
            return _detailRecordDefinition;
        }

        public void setDetailRecordDefinition(TransactionRecordDefinition newValue) {
            _detailRecordDefinition = newValue;
        }

        /**
         * Attributes are read first, then the children; the parts fill separate fields.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr;

            attr = element.getAttributeNode("name");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _name = object;
            }

            // The key field name is stored only; it is not checked against the field definitions.
            attr = element.getAttributeNode("primaryKeyFieldName");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _primaryKeyFieldName = object;
            }

            attr = element.getAttributeNode("txDateTimeFieldName");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _txDateTimeFieldName = object;
            }

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("description")) {
                        _description = (LifeTimeCoreSchemas.XsString) createMember(typeAttr, "description", node);
                    }
                    if (node.getLocalName().equals("txOperation")) {
                        // txOperation maps to _TxOperation, which keeps the token text as given.
                        _txOperation = (_TxOperation) createMember(typeAttr, "txOperation", node);
                    }
                    if (node.getLocalName().equals("masterRecordDefinition")) {
                        // masterRecordDefinition and detailRecordDefinition share one class; only
                        // the element name decides which field receives the object.
                        _masterRecordDefinition = (TransactionRecordDefinition) createMember(typeAttr, "masterRecordDefinition", node);
                    }
                    if (node.getLocalName().equals("detailRecordDefinition")) {
                        _detailRecordDefinition = (TransactionRecordDefinition) createMember(typeAttr, "detailRecordDefinition", node);
                    }
                }
            }
        }
    }

    // Defines the fields and load statements for a master or detail record of a transaction message.
    public static class TransactionRecordDefinition extends XsBase {
        private LifeTimeCoreSchemas.XsString _description;

        public LifeTimeCoreSchemas.XsString getDescription() {
            return _description;
        }

        public void setDescription(LifeTimeCoreSchemas.XsString newValue) {
            _description = newValue;
        }

        // Defines the fields for a transaction record.
        private FieldDefinitions _fieldDefinitions;

        public FieldDefinitions getFieldDefinitions() {
            return _fieldDefinitions;
        }

        public void setFieldDefinitions(FieldDefinitions newValue) {
            _fieldDefinitions = newValue;
        }

        // Defines the statements used to load the transaction record.
        private LoadStatements _loadStatements;

        public LoadStatements getLoadStatements() {
            return _loadStatements;
        }

        public void setLoadStatements(LoadStatements newValue) {
            _loadStatements = newValue;
        }

        /**
         * Reads only child elements; attributes on the record element are ignored.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("description")) {
                        _description = (LifeTimeCoreSchemas.XsString) createMember(typeAttr, "description", node);
                    }
                    if (node.getLocalName().equals("fieldDefinitions")) {
                        // The field definitions wrapper recurses into each polymorphic field
                        // definition.
                        _fieldDefinitions = (FieldDefinitions) createMember(typeAttr, "fieldDefinitions", node);
                    }
                    if (node.getLocalName().equals("loadStatements")) {
                        // Load statements are collected as Statement text in document order.
                        _loadStatements = (LoadStatements) createMember(typeAttr, "loadStatements", node);
                    }
                }
            }
        }
    }

    // Holds the list of field definitions of a transaction record.
    public static class FieldDefinitions extends XsBase {
        private ArrayList _fieldDefinitionList = new ArrayList();

        public List getFieldDefinitionList() {
            return _fieldDefinitionList;
        }

        /**
         * Collects fieldDefinition children in document order.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("fieldDefinition")) {
                        // FieldDefinition is abstract, so each child needs xsi:type naming a
                        // concrete field kind; an unknown name gives FieldDefinition_UnknownType.
                        _fieldDefinitionList.add((FieldDefinition) createMember(typeAttr, "fieldDefinition", node));
                    }
                }
            }
        }
    }

    // Holds the list of statements used to load a transaction record.
    public static class LoadStatements extends XsBase {
        private ArrayList _loadStatementList = new ArrayList();

        public List getLoadStatementList() {
            return _loadStatementList;
        }

        /**
         * Collects loadStatement children in document order.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("loadStatement")) {
                        // Each statement keeps its text exactly as written.
                        _loadStatementList.add((Statement) createMember(typeAttr, "loadStatement", node));
                    }
                }
            }
        }
    }

    // Defines a single named function.
    public static class Function extends XsBase {
        private Name _name;

        public Name getName() {
            return _name;
        }

        public void setName(Name newValue) {
            _name = newValue;
        }

        private LifeTimeCoreSchemas.XsString _description;

        public LifeTimeCoreSchemas.XsString getDescription() {
            return _description;
        }

        public void setDescription(LifeTimeCoreSchemas.XsString newValue) {
            _description = newValue;
        }

        private Expression _functionDefinition;

        public Expression getFunctionDefinition() {
            return _functionDefinition;
        }

        public void setFunctionDefinition(Expression newValue) {
            _functionDefinition = newValue;
        }

        /**
         * Reads the name attribute, then description and functionDefinition children.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr;

            attr = element.getAttributeNode("name");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _name = object;
            }

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("description")) {
                        _description = (LifeTimeCoreSchemas.XsString) createMember(typeAttr, "description", node);
                    }
                    if (node.getLocalName().equals("functionDefinition")) {
                        // functionDefinition maps to Expression and keeps the body text unparsed.
                        _functionDefinition = (Expression) createMember(typeAttr, "functionDefinition", node);
                    }
                }
            }
        }
    }

    // Defines a segment by its name, group and membership criteria.
    public static class SegmentDefinition extends XsBase {
        private Name _name;

        public Name getName() {
            return _name;
        }

        public void setName(Name newValue) {
            _name = newValue;
        }

        private Name _groupName;

        public Name getGroupName() {
            return _groupName;
        }

        public void setGroupName(Name newValue) {
            _groupName = newValue;
        }

        private LifeTimeCoreSchemas.XsString _description;

        public LifeTimeCoreSchemas.XsString getDescription() {
            return _description;
        }

        public void setDescription(LifeTimeCoreSchemas.XsString newValue) {
            _description = newValue;
        }

        private BooleanExpression _segmentCriteria;

        public BooleanExpression getSegmentCriteria() {
            return _segmentCriteria;
        }

        public void setSegmentCriteria(BooleanExpression newValue) {
            _segmentCriteria = newValue;
        }

        /**
         * Reads name and groupName attributes, then description and segmentCriteria children.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr;

            attr = element.getAttributeNode("name");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _name = object;
            }

            // groupName is stored as a Name; segments with the same group are not collected
            // together here.
            attr = element.getAttributeNode("groupName");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _groupName = object;
            }

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("description")) {
                        _description = (LifeTimeCoreSchemas.XsString) createMember(typeAttr, "description", node);
                    }
                    if (node.getLocalName().equals("segmentCriteria")) {
                        // segmentCriteria maps to BooleanExpression, holding the criteria text.
                        _segmentCriteria = (BooleanExpression) createMember(typeAttr, "segmentCriteria", node);
                    }
                }
            }
        }
    }

    // Child elements may carry an xsi:type attribute that selects the concrete class created for them.
    public static class EventTriggerDefinition extends XsBase {
        private Name _name;
        private Name _groupName;
        private XsBoolean _triggerOncePerEvaluation;
        private XsString _description;
        private TriggerOn _triggerOn;
        private Criteria _criteria;
        private _EventTriggerDefinitionFilter _filter;
        private OutputMessageDefinition _outputMessageDefinition;

        public Name getName() { return _name; }
        public void setName(Name newValue) { _name = newValue; }
        public Name getGroupName() { return _groupName; }
        public void setGroupName(Name newValue) { _groupName = newValue; }
        public XsBoolean getTriggerOncePerEvaluation() { return _triggerOncePerEvaluation; }
        public void setTriggerOncePerEvaluation(XsBoolean newValue) { _triggerOncePerEvaluation = newValue; }
        public XsString getDescription() { return _description; }
        public void setDescription(XsString newValue) { _description = newValue; }
        public TriggerOn getTriggerOn() { return _triggerOn; }
        public void setTriggerOn(TriggerOn newValue) { _triggerOn = newValue; }
        public Criteria getCriteria() { return _criteria; }
        public void setCriteria(Criteria newValue) { _criteria = newValue; }
        public _EventTriggerDefinitionFilter getFilter() { return _filter; }
        public void setFilter(_EventTriggerDefinitionFilter newValue) { _filter = newValue; }
        public OutputMessageDefinition getOutputMessageDefinition() { return _outputMessageDefinition; }
        public void setOutputMessageDefinition(OutputMessageDefinition newValue) { _outputMessageDefinition = newValue; }

        /**
         * Reads three attributes, then five single-valued children; a repeated child keeps the
         * later occurrence.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _name = object;
            }
            attr = element.getAttributeNode("groupName");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _groupName = object;
            }
            // "true" or "1" reads as true later; any other text as false.
            attr = element.getAttributeNode("triggerOncePerEvaluation");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _triggerOncePerEvaluation = object;
            }
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("description")) {
                        _description = (XsString) createMember(typeAttr, "description", node);
                    }
                    if (node.getLocalName().equals("triggerOn")) {
                        // triggerOn binds to the TriggerOn token class.
                        _triggerOn = (TriggerOn) createMember(typeAttr, "triggerOn", node);
                    }
                    if (node.getLocalName().equals("criteria")) {
                        // criteria maps to abstract Criteria, so this child needs xsi:type naming
                        // AnyChange, BooleanValue or Membership; an unknown name gives
                        // Criteria_UnknownType.
                        _criteria = (Criteria) createMember(typeAttr, "criteria", node);
                    }
                    if (node.getLocalName().equals("filter")) {
                        // The filter binder keeps one alternative in an Object field.
                        _filter = (_EventTriggerDefinitionFilter) createMember(typeAttr, "filter", node);
                    }
                    if (node.getLocalName().equals("outputMessageDefinition")) {
                        // The output definition recurses into its list of output field
                        // definitions.
                        _outputMessageDefinition = (OutputMessageDefinition) createMember(typeAttr,
                                "outputMessageDefinition", node);
                    }
                }
            }
        }
    }

    /**
     * Holds one alternative in a single Object field: a _SegmentRef, a _StateRef or a
     * BooleanExpression, chosen by element name through tagMap.
     */
    public static class _EventTriggerDefinitionFilter extends XsBase {
        /**
         * If several alternatives appear, the last one in document order is kept; callers tell the
         * kinds apart with instanceof.
         */
        private Object _filterType;

        public Object getFilterType() { return _filterType; }
        public void setFilterType(Object newValue) { _filterType = newValue; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("segmentRef")) {
                        // segmentRef maps to _SegmentRef, which reads the name attribute.
                        _filterType = createMember(typeAttr, "segmentRef", node);
                    }
                    if (node.getLocalName().equals("stateRef")) {
                        _filterType = createMember(typeAttr, "stateRef", node);
                    }
                    if (node.getLocalName().equals("filterExpression")) {
                        // filterExpression maps to BooleanExpression, holding the text.
                        _filterType = createMember(typeAttr, "filterExpression", node);
                    }
                }
            }
        }
    }

    /**
     * Abstract marker for the trigger criteria kinds; it reads nothing itself.
     */
    public abstract static class Criteria extends XsBase {
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }

    // Holds a criteria element whose xsi:type is not known to this binding.
    public static class Criteria_UnknownType extends Criteria {
        private XsUnknownAbstractType _unknownAbstractType = null;

        /**
         * Skips super.fromXML; everything is captured by the holder.
         */
        public void fromXML(Element node) throws XMLDataBindingException {
            _unknownAbstractType = new XsUnknownAbstractType(node);
        }

        /**
         * Local part of the unrecognised xsi:type; NullPointerException before fromXML.
         */
        public String getType() { return _unknownAbstractType.getType(); }
        public String getXML() { return _unknownAbstractType.getXML(); }
        public Name getName() { return _unknownAbstractType.getName(); }
    }

    /**
     * Criteria with one triggerExpression child holding expression text.
     */
    public static class AnyChange extends Criteria {
        private Expression _triggerExpression;

        public Expression getTriggerExpression() { return _triggerExpression; }
        public void setTriggerExpression(Expression newValue) { _triggerExpression = newValue; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("triggerExpression")) {
                        // triggerExpression maps to Expression; a repeated child keeps the later
                        // one.
                        _triggerExpression = (Expression) createMember(typeAttr, "triggerExpression", node);
                    }
                }
            }
        }
    }

    /**
     * Criteria with an expressionValue attribute and a list of booleanTriggerExpression children.
     */
    public static class BooleanValue extends Criteria {
        private ExpressionValue _expressionValue;

        public ExpressionValue getExpressionValue() { return _expressionValue; }
        public void setExpressionValue(ExpressionValue newValue) { _expressionValue = newValue; }

        private ArrayList _booleanTriggerExpressionList = new ArrayList<>();

        public List getBooleanTriggerExpressionList() { return _booleanTriggerExpressionList; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            // Token stored as given; EXPRESSIONVALUE_ constants list the expected values.
            Attr attr = element.getAttributeNode("expressionValue");
            if (attr != null) {
                ExpressionValue object = new ExpressionValue();
                object.fromString(attr.getValue());
                _expressionValue = object;
            }
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("booleanTriggerExpression")) {
                        // Appended in document order; other children are ignored.
                        _booleanTriggerExpressionList.add((BooleanExpression) createMember(typeAttr,
                                "booleanTriggerExpression", node));
                    }
                }
            }
        }
    }

    /**
     * Criteria with a membershipChange attribute and one reference, either a segmentRef or a
     * stateRef, kept as Object.
     */
    public static class Membership extends Criteria {
        private MembershipChange _membershipChange;
        private Object _memberType;

        public MembershipChange getMembershipChange() { return _membershipChange; }
        public void setMembershipChange(MembershipChange newValue) { _membershipChange = newValue; }
        public Object getMemberType() { return _memberType; }
        public void setMemberType(Object newValue) { _memberType = newValue; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("membershipChange");
            if (attr != null) {
                MembershipChange object = new MembershipChange();
                object.fromString(attr.getValue());
                _membershipChange = object;
            }
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("segmentRef")) {
                        // segmentRef and stateRef share _memberType, so with both present the
                        // later child wins.
                        _memberType = createMember(typeAttr, "segmentRef", node);
                    }
                    if (node.getLocalName().equals("stateRef")) {
                        _memberType = createMember(typeAttr, "stateRef", node);
                    }
                }
            }
        }
    }

    /**
     * Collects outputFieldDefinition children; tagMap also maps the variables element of queries
     * here.
     */
    public static class OutputMessageDefinition extends XsBase {
        private ArrayList _outputFieldDefinitionList = new ArrayList<>();

        public List getOutputFieldDefinitionList() { return _outputFieldDefinitionList; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("outputFieldDefinition")) {
                        // Each field definition binds its name, description and output expression
                        // before being appended.
                        _outputFieldDefinitionList.add((OutputFieldDefinition) createMember(typeAttr,
                                "outputFieldDefinition", node));
                    }
                }
            }
        }
    }

    /**
     * name is XsName rather than Name, so it is neither a Name nor an XsString for instanceof or
     * casts.
     */
    public static class OutputFieldDefinition extends XsBase {
        private XsName _name;
        private XsString _description;
        private Expression _outputExpression;

        public XsName getName() { return _name; }
        public void setName(XsName newValue) { _name = newValue; }
        public XsString getDescription() { return _description; }
        public void setDescription(XsString newValue) { _description = newValue; }
        public Expression getOutputExpression() { return _outputExpression; }
        public void setOutputExpression(Expression newValue) { _outputExpression = newValue; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            // The name attribute is stored as given.
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                XsName object = new XsName();
                object.fromString(attr.getValue());
                _name = object;
            }
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("description")) {
                        _description = (XsString) createMember(typeAttr, "description", node);
                    }
                    if (node.getLocalName().equals("outputExpression")) {
                        // outputExpression maps to Expression, keeping the text unparsed.
                        _outputExpression = (Expression) createMember(typeAttr, "outputExpression", node);
                    }
                }
            }
        }
    }

    /**
     * Element form of a state reference: the name sits in an attribute, e.g. <stateRef
     * name="Idle"/>, unlike from and to, where the name is element text.
     */
    public static class _StateRef extends XsBase {
        private StateRef _name;

        public StateRef getName() { return _name; }
        public void setName(StateRef newValue) { _name = newValue; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                StateRef object = new StateRef();
                object.fromString(attr.getValue());
                _name = object;
            }
        }
    }

    /**
     * name, sequenceNumber and time all come from attributes; time stays text until getValue
     * parses it.
     */
    public static class _TransitionRef extends XsBase {
        private TransitionRef _name;
        private XsNonNegativeInteger _sequenceNumber;
        private XsDateTime _time;

        public TransitionRef getName() { return _name; }
        public void setName(TransitionRef newValue) { _name = newValue; }
        public XsNonNegativeInteger getSequenceNumber() { return _sequenceNumber; }
        public void setSequenceNumber(XsNonNegativeInteger newValue) { _sequenceNumber = newValue; }
        public XsDateTime getTime() { return _time; }
        public void setTime(XsDateTime newValue) { _time = newValue; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                TransitionRef object = new TransitionRef();
                object.fromString(attr.getValue());
                _name = object;
            }
            attr = element.getAttributeNode("sequenceNumber");
            if (attr != null) {
                XsNonNegativeInteger object = new XsNonNegativeInteger();
                object.fromString(attr.getValue());
                _sequenceNumber = object;
            }
            // A bad time value binds without error and fails only on getValue.
            attr = element.getAttributeNode("time");
            if (attr != null) {
                XsDateTime object = new XsDateTime();
                object.fromString(attr.getValue());
                _time = object;
            }
        }
    }

    /**
     * Element form of a segment reference with the name in an attribute.
     */
    public static class _SegmentRef extends XsBase {
        private SegmentRef _name;

        public SegmentRef getName() { return _name; }
        public void setName(SegmentRef newValue) { _name = newValue; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                SegmentRef object = new SegmentRef();
                object.fromString(attr.getValue());
                _name = object;
            }
        }
    }

    /**
     * Element form of a variable reference; name is plain XsString, not a Name subtype.
     */
    public static class _VariableRef extends XsBase {
        private XsString _name;

        public XsString getName() { return _name; }
        public void setName(XsString newValue) { _name = newValue; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _name = object;
            }
        }
    }

    /**
     * Element form of a function reference; name is plain XsString.
     */
    public static class _FunctionRef extends XsBase {
        private XsString _name;

        public XsString getName() { return _name; }
        public void setName(XsString newValue) { _name = newValue; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _name = object;
            }
        }
    }

    /**
     * Text-only; tagMap maps jar elements here, so <jar>lib.jar</jar> stores "lib.jar".
     */
    public static class Filename extends XsString {
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }

    /**
     * A library with a name attribute and a list of jar file names.
     */
    public static class JavaLibrary extends XsBase {
        private XsString _name;

        public XsString getName() { return _name; }
        public void setName(XsString newValue) { _name = newValue; }

        private ArrayList _jarList = new ArrayList<>();

        public List getJarList() { return _jarList; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _name = object;
            }
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("jar")) {
                        // Each jar is a Filename holding text; order is document order.
                        _jarList.add((Filename) createMember(typeAttr, "jar", node));
                    }
                }
            }
        }
    }

    /**
     * Collects javaLibrary children; tagMap has no key for a wrapper element of this class, so it
     * is reached through an xsi:type naming it or a direct fromXML call.
     */
    public static class JavaLibraries extends XsBase {
        private ArrayList _javaLibraryList = new ArrayList<>();

        public List getJavaLibraryList() { return _javaLibraryList; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("javaLibrary")) {
                        // Each library binds its name and jar list before being appended.
                        _javaLibraryList.add((JavaLibrary) createMember(typeAttr, "javaLibrary", node));
                    }
                }
            }
        }
    }

    /**
     * Nine optional child elements, each read as text; attributes on the element itself are
     * ignored.
     */
    public static class QueueConnectInfo extends XsBase {
        private XsString _qConnectionFactory;
        private XsString _initialContextFactory;
        private XsString _providerURL;
        private XsString _qName;
        private XsString _correlationID;
        private XsString _selector;
        private XsBoolean _persistent;
        private XsString _userName;
        private XsString _password;

        public XsString getQConnectionFactory() { return _qConnectionFactory; }
        public void setQConnectionFactory(XsString newValue) { _qConnectionFactory = newValue; }
        public XsString getInitialContextFactory() { return _initialContextFactory; }
        public void setInitialContextFactory(XsString newValue) { _initialContextFactory = newValue; }
        public XsString getProviderURL() { return _providerURL; }
        public void setProviderURL(XsString newValue) { _providerURL = newValue; }
        public XsString getQName() { return _qName; }
        public void setQName(XsString newValue) { _qName = newValue; }
        public XsString getCorrelationID() { return _correlationID; }
        public void setCorrelationID(XsString newValue) { _correlationID = newValue; }
        public XsString getSelector() { return _selector; }
        public void setSelector(XsString newValue) { _selector = newValue; }
        public XsBoolean getPersistent() { return _persistent; }
        public void setPersistent(XsBoolean newValue) { _persistent = newValue; }
        public XsString getUserName() { return _userName; }
        public void setUserName(XsString newValue) { _userName = newValue; }
        public XsString getPassword() { return _password; }
        public void setPassword(XsString newValue) { _password = newValue; }

        /**
         * A repeated child keeps only the later occurrence, since each field is single-valued.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("qConnectionFactory")) {
                        _qConnectionFactory = (XsString) createMember(typeAttr, "qConnectionFactory", node);
                    }
                    if (node.getLocalName().equals("initialContextFactory")) {
                        _initialContextFactory = (XsString) createMember(typeAttr, "initialContextFactory", node);
                    }
                    if (node.getLocalName().equals("providerURL")) {
                        _providerURL = (XsString) createMember(typeAttr, "providerURL", node);
                    }
                    if (node.getLocalName().equals("qName")) {
                        _qName = (XsString) createMember(typeAttr, "qName", node);
                    }
                    if (node.getLocalName().equals("correlationID")) {
                        _correlationID = (XsString) createMember(typeAttr, "correlationID", node);
                    }
                    if (node.getLocalName().equals("selector")) {
                        _selector = (XsString) createMember(typeAttr, "selector", node);
                    }
                    if (node.getLocalName().equals("persistent")) {
                        // persistent is an XsBoolean, so "true" or "1" means true.
                        _persistent = (XsBoolean) createMember(typeAttr, "persistent", node);
                    }
                    if (node.getLocalName().equals("userName")) {
                        _userName = (XsString) createMember(typeAttr, "userName", node);
                    }
                    if (node.getLocalName().equals("password")) {
                        // password is bound as plain text, like the other values.
                        _password = (XsString) createMember(typeAttr, "password", node);
                    }
                }
            }
        }
    }

/**
 * Binds the deployment element: the perXActionResponses attribute, a list of txQueueMapping
 * children and three single-valued mappings.
 */
public static class _Deployment extends XsBase
{
    private XsBoolean _perXActionResponses;
    public XsBoolean getPerXActionResponses()
    {
	return _perXActionResponses;
    }
    public void setPerXActionResponses(XsBoolean newValue)
    {
	_perXActionResponses = newValue;
    }

    /**
     * The only list here; callers add through the list the getter returns.
     */
    private ArrayList _txQueueMappingList = new ArrayList();

    private ResponseQueueMapping _responseQueueMapping;
    private TxBatchControlQueueMapping _txBatchControlQueueMapping;
    private _DeploymentEventTriggerQueueMappings _eventTriggerQueueMappings;

    public List getTxQueueMappingList()
    {
	return _txQueueMappingList;
    }
    public ResponseQueueMapping getResponseQueueMapping()
    {
	return _responseQueueMapping;
    }
    public void  setResponseQueueMapping(ResponseQueueMapping newValue)
    {
	_responseQueueMapping = newValue;
    }
    public TxBatchControlQueueMapping getTxBatchControlQueueMapping()
    {
	return _txBatchControlQueueMapping;
    }
    public void  setTxBatchControlQueueMapping(TxBatchControlQueueMapping newValue)
    {
	_txBatchControlQueueMapping = newValue;
    }
    public _DeploymentEventTriggerQueueMappings getEventTriggerQueueMappings()
    {
	return _eventTriggerQueueMappings;
    }
    public void  setEventTriggerQueueMappings(_DeploymentEventTriggerQueueMappings newValue)
    {
	_eventTriggerQueueMappings = newValue;
    }

    /**
     * Reads the attribute first, then walks the children.
     */
    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	// Absent attribute leaves the field null rather than false.
	attr = e.getAttributeNode("perXActionResponses");
	if (attr != null) 
	{
	    XsBoolean object = new XsBoolean();

	    object.fromString(attr.getValue());

	    _perXActionResponses = object;
	}

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		// Uses XMLConstants for the schema-instance namespace, the same URI the other binders
		// write as a literal; attr now holds the child's xsi:type, the element's own attribute
		// having been consumed above.
		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		if (n.getLocalName().equals("txQueueMapping"))
		{
		    // Each txQueueMapping reads a queueDefinition attribute holding a name.
		    TxQueueMapping object = (TxQueueMapping)createMember(attr, "txQueueMapping", n);
		    _txQueueMappingList.add(object);
		}
		if (n.getLocalName().equals("responseQueueMapping"))
		{
		    ResponseQueueMapping object = (ResponseQueueMapping)createMember(attr, "responseQueueMapping", n);
		    _responseQueueMapping = object;
		}
		if (n.getLocalName().equals("txBatchControlQueueMapping"))
		{
		    TxBatchControlQueueMapping object = (TxBatchControlQueueMapping)createMember(attr, "txBatchControlQueueMapping", n);
		    _txBatchControlQueueMapping = object;
		}
		if (n.getLocalName().equals("eventTriggerQueueMappings"))
		{
		    // The nested mappings element recurses into group and trigger lists.
		    _DeploymentEventTriggerQueueMappings object = (_DeploymentEventTriggerQueueMappings)createMember(attr, "eventTriggerQueueMappings", n);
		    _eventTriggerQueueMappings = object;
		}
	    }
	}
    }

}

/**
 * defaultQueueDefinition attribute plus two lists, groupMapping and eventTriggerMapping, both in
 * document order.
 */
public static class _DeploymentEventTriggerQueueMappings extends XsBase
{
    private QueueDefinitionRef _defaultQueueDefinition;
    public QueueDefinitionRef getDefaultQueueDefinition()
    {
	return _defaultQueueDefinition;
    }
    public void setDefaultQueueDefinition(QueueDefinitionRef newValue)
    {
	_defaultQueueDefinition = newValue;
    }

    private ArrayList _groupMappingList = new ArrayList();

    private ArrayList _eventTriggerMappingList = new ArrayList();

    public List getGroupMappingList()
    {
	return _groupMappingList;
    }
    public List getEventTriggerMappingList()
    {
	return _eventTriggerMappingList;
    }

    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	// The default queue is a name, stored as QueueDefinitionRef.
	attr = e.getAttributeNode("defaultQueueDefinition");
	if (attr != null) 
	{
	    QueueDefinitionRef object = new QueueDefinitionRef();

	    object.fromString(attr.getValue());

	    _defaultQueueDefinition = object;
	}

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		// attr is reused here to hold each child's xsi:type.
		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		if (n.getLocalName().equals("groupMapping"))
		{
		    // Group mappings and trigger mappings go to separate lists even when interleaved in
		    // the document.
		    _DeploymentEventTriggerQueueMappingsGroupMapping object = (_DeploymentEventTriggerQueueMappingsGroupMapping)createMember(attr, "groupMapping", n);
		    _groupMappingList.add(object);
		}
		if (n.getLocalName().equals("eventTriggerMapping"))
		{
		    _DeploymentEventTriggerQueueMappingsEventTriggerMapping object = (_DeploymentEventTriggerQueueMappingsEventTriggerMapping)createMember(attr, "eventTriggerMapping", n);
		    _eventTriggerMappingList.add(object);
		}
	    }
	}
    }

}

/**
 * Reads three attributes only; child elements are ignored.
 */
public static class _DeploymentEventTriggerQueueMappingsGroupMapping extends XsBase
{
    private Name _name;
    public Name getName()
    {
	return _name;
    }
    public void setName(Name newValue)
    {
	_name = newValue;
    }

    private QueueDefinitionRef _outputQueueDefinition;
    public QueueDefinitionRef getOutputQueueDefinition()
    {
	return _outputQueueDefinition;
    }
    public void setOutputQueueDefinition(QueueDefinitionRef newValue)
    {
	_outputQueueDefinition = newValue;
    }

    private XsBoolean _disabled;
    public XsBoolean getDisabled()
    {
	return _disabled;
    }
    public void setDisabled(XsBoolean newValue)
    {
	_disabled = newValue;
    }


    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	attr = e.getAttributeNode("name");
	if (attr != null) 
	{
	    Name object = new Name();

	    object.fromString(attr.getValue());

	    _name = object;
	}
	attr = e.getAttributeNode("outputQueueDefinition");
	if (attr != null) 
	{
	    QueueDefinitionRef object = new QueueDefinitionRef();

	    object.fromString(attr.getValue());

	    _outputQueueDefinition = object;
	}
	// "true" or "1" reads as true later; an absent attribute leaves the field null.
	attr = e.getAttributeNode("disabled");
	if (attr != null) 
	{
	    XsBoolean object = new XsBoolean();

	    object.fromString(attr.getValue());

	    _disabled = object;
	}
    }

}

/**
 * Same attribute set as the group mapping but a separate class, so the two lists can be told apart
 * by type.
 */
public static class _DeploymentEventTriggerQueueMappingsEventTriggerMapping extends XsBase
{
    private Name _name;
    public Name getName()
    {
	return _name;
    }
    public void setName(Name newValue)
    {
	_name = newValue;
    }

    private QueueDefinitionRef _outputQueueDefinition;
    public QueueDefinitionRef getOutputQueueDefinition()
    {
	return _outputQueueDefinition;
    }
    public void setOutputQueueDefinition(QueueDefinitionRef newValue)
    {
	_outputQueueDefinition = newValue;
    }

    private XsBoolean _disabled;
    public XsBoolean getDisabled()
    {
	return _disabled;
    }
    public void setDisabled(XsBoolean newValue)
    {
	_disabled = newValue;
    }


    /**
     * Attributes only; child elements are ignored.
     */
    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	attr = e.getAttributeNode("name");
	if (attr != null) 
	{
	    Name object = new Name();

	    object.fromString(attr.getValue());

	    _name = object;
	}
	attr = e.getAttributeNode("outputQueueDefinition");
	if (attr != null) 
	{
	    QueueDefinitionRef object = new QueueDefinitionRef();

	    object.fromString(attr.getValue());

	    _outputQueueDefinition = object;
	}
	attr = e.getAttributeNode("disabled");
	if (attr != null) 
	{
	    XsBoolean object = new XsBoolean();

	    object.fromString(attr.getValue());

	    _disabled = object;
	}
    }

}

/**
 * queueDefinition here is an attribute holding a queue name, unlike the queueDefinition child of a
 * named queue definition, which binds to QueueConnectInfo.
 */
public static class TxQueueMapping extends XsBase
{
    private QueueDefinitionRef _queueDefinition;
    public QueueDefinitionRef getQueueDefinition()
    {
	return _queueDefinition;
    }
    public void setQueueDefinition(QueueDefinitionRef newValue)
    {
	_queueDefinition = newValue;
    }


    /**
     * Reads a single attribute; any children are ignored.
     */
    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	attr = e.getAttributeNode("queueDefinition");
	if (attr != null) 
	{
	    QueueDefinitionRef object = new QueueDefinitionRef();

	    object.fromString(attr.getValue());

	    _queueDefinition = object;
	}
    }

}

/**
 * Same single-attribute shape as TxQueueMapping, kept as its own class so the deployment can tell
 * the roles apart.
 */
public static class TxBatchControlQueueMapping extends XsBase
{
    private QueueDefinitionRef _queueDefinition;
    public QueueDefinitionRef getQueueDefinition()
    {
	return _queueDefinition;
    }
    public void setQueueDefinition(QueueDefinitionRef newValue)
    {
	_queueDefinition = newValue;
    }


    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	attr = e.getAttributeNode("queueDefinition");
	if (attr != null) 
	{
	    QueueDefinitionRef object = new QueueDefinitionRef();

	    object.fromString(attr.getValue());

	    _queueDefinition = object;
	}
    }

}

/**
 * Same single-attribute shape as the other two mappings.
 */
public static class ResponseQueueMapping extends XsBase
{
    private QueueDefinitionRef _queueDefinition;
    public QueueDefinitionRef getQueueDefinition()
    {
	return _queueDefinition;
    }
    public void setQueueDefinition(QueueDefinitionRef newValue)
    {
	_queueDefinition = newValue;
    }


    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	attr = e.getAttributeNode("queueDefinition");
	if (attr != null) 
	{
	    QueueDefinitionRef object = new QueueDefinitionRef();

	    object.fromString(attr.getValue());

	    _queueDefinition = object;
	}
    }

}

/**
 * Wraps one namedQueueDefinitions child.
 */
public static class _PlatformDefinitions extends XsBase
{
    private _PlatformDefinitionsNamedQueueDefinitions _namedQueueDefinitions;
    public _PlatformDefinitionsNamedQueueDefinitions getNamedQueueDefinitions()
    {
	return _namedQueueDefinitions;
    }
    public void setNamedQueueDefinitions(_PlatformDefinitionsNamedQueueDefinitions newValue)
    {
	_namedQueueDefinitions = newValue;
    }


    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	// attr is only set inside the loop, to each child's xsi:type.
	Attr attr;

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		if (n.getLocalName().equals("namedQueueDefinitions"))
		{
		    // The wrapper recurses into its list of named definitions.
		    _PlatformDefinitionsNamedQueueDefinitions object = (_PlatformDefinitionsNamedQueueDefinitions)createMember(attr, "namedQueueDefinitions", n);
		    _namedQueueDefinitions = object;
		}
	    }
	}
    }

}

/**
 * Collects namedQueueDefinition children in document order.
 */
public static class _PlatformDefinitionsNamedQueueDefinitions extends XsBase
{
    private ArrayList _namedQueueDefinitionList = new ArrayList();

    public List getNamedQueueDefinitionList()
    {
	return _namedQueueDefinitionList;
    }

    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		if (n.getLocalName().equals("namedQueueDefinition"))
		{
		    _PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition object = (_PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition)createMember(attr, "namedQueueDefinition", n);
		    // Each entry pairs a name with its connection details.
		    _namedQueueDefinitionList.add(object);
		}
	    }
	}
    }

}

/**
 * Pairs a name attribute with queue connection details read from a queueDefinition child.
 */
public static class _PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition extends XsBase
{
    private Name _name;
    public Name getName()
    {
	return _name;
    }
    public void setName(Name newValue)
    {
	_name = newValue;
    }

    private QueueConnectInfo _queueDefinition;
    public QueueConnectInfo getQueueDefinition()
    {
	return _queueDefinition;
    }
    public void setQueueDefinition(QueueConnectInfo newValue)
    {
	_queueDefinition = newValue;
    }


    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	// The name is read first; the queue details come from the child loop below.
	attr = e.getAttributeNode("name");
	if (attr != null) 
	{
	    Name object = new Name();

	    object.fromString(attr.getValue());

	    _name = object;
	}

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		if (n.getLocalName().equals("queueDefinition"))
		{
		    // queueDefinition maps to QueueConnectInfo in tagMap, so its nine text children are
		    // read.
		    QueueConnectInfo object = (QueueConnectInfo)createMember(attr, "queueDefinition", n);
		    _queueDefinition = object;
		}
	    }
	}
    }

}

/**
 * Five single-valued children; appLogDir is read as text.
 */
public static class _ServerInstanceConfiguration extends XsBase
{
    private _ServerInstanceConfigurationDatabaseConnectionInformation _databaseConnectionInformation;
    public _ServerInstanceConfigurationDatabaseConnectionInformation getDatabaseConnectionInformation()
    {
	return _databaseConnectionInformation;
    }
    public void setDatabaseConnectionInformation(_ServerInstanceConfigurationDatabaseConnectionInformation newValue)
    {
	_databaseConnectionInformation = newValue;
    }

    private LogConfiguration _logConfiguration;
    public LogConfiguration getLogConfiguration()
    {
	return _logConfiguration;
    }
    public void setLogConfiguration(LogConfiguration newValue)
    {
	_logConfiguration = newValue;
    }

    private NamingServiceContext _namingServiceContext;
    public NamingServiceContext getNamingServiceContext()
    {
	return _namingServiceContext;
    }
    public void setNamingServiceContext(NamingServiceContext newValue)
    {
	_namingServiceContext = newValue;
    }

    private _ServerInstanceConfigurationEngineInstances _engineInstances;
    public _ServerInstanceConfigurationEngineInstances getEngineInstances()
    {
	return _engineInstances;
    }
    public void setEngineInstances(_ServerInstanceConfigurationEngineInstances newValue)
    {
	_engineInstances = newValue;
    }

    private XsString _appLogDir;
    public XsString getAppLogDir()
    {
	return _appLogDir;
    }
    public void setAppLogDir(XsString newValue)
    {
	_appLogDir = newValue;
    }


    /**
     * Reads child elements only; attributes on this element are ignored.
     */
    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		if (n.getLocalName().equals("databaseConnectionInformation"))
		{
		    _ServerInstanceConfigurationDatabaseConnectionInformation object = (_ServerInstanceConfigurationDatabaseConnectionInformation)createMember(attr, "databaseConnectionInformation", n);
		    // The database details recurse into the nested JDBC information.
		    _databaseConnectionInformation = object;
		}
		if (n.getLocalName().equals("logConfiguration"))
		{
		    LogConfiguration object = (LogConfiguration)createMember(attr, "logConfiguration", n);
		    // This log configuration sits at server level; engine instances read their own.
		    _logConfiguration = object;
		}
		if (n.getLocalName().equals("namingServiceContext"))
		{
		    NamingServiceContext object = (NamingServiceContext)createMember(attr, "namingServiceContext", n);
		    _namingServiceContext = object;
		}
		if (n.getLocalName().equals("engineInstances"))
		{
		    _ServerInstanceConfigurationEngineInstances object = (_ServerInstanceConfigurationEngineInstances)createMember(attr, "engineInstances", n);
		    _engineInstances = object;
		}
		if (n.getLocalName().equals("appLogDir"))
		{
		    XsString object = (XsString)createMember(attr, "appLogDir", n);
		    // appLogDir maps to XsString, so the directory is stored as text.
		    _appLogDir = object;
		}
	    }
	}
    }

}

/**
 * Four text children plus a nested jdbcConnectionInfo; each is optional and left null when absent.
 */
public static class _ServerInstanceConfigurationDatabaseConnectionInformation extends XsBase
{
    private XsString _schemaName;
    public XsString getSchemaName()
    {
	return _schemaName;
    }
    public void setSchemaName(XsString newValue)
    {
	_schemaName = newValue;
    }

    private XsString _user;
    public XsString getUser()
    {
	return _user;
    }
    public void setUser(XsString newValue)
    {
	_user = newValue;
    }

    private XsString _pwd;
    public XsString getPwd()
    {
	return _pwd;
    }
    public void setPwd(XsString newValue)
    {
	_pwd = newValue;
    }

    private XsString _odbcConnectionString;
    public XsString getOdbcConnectionString()
    {
	return _odbcConnectionString;
    }
    public void setOdbcConnectionString(XsString newValue)
    {
	_odbcConnectionString = newValue;
    }

    private _ServerInstanceConfigurationDatabaseConnectionInformationJdbcConnectionInfo _jdbcConnectionInfo;
    public _ServerInstanceConfigurationDatabaseConnectionInformationJdbcConnectionInfo getJdbcConnectionInfo()
    {
	return _jdbcConnectionInfo;
    }
    public void setJdbcConnectionInfo(_ServerInstanceConfigurationDatabaseConnectionInformationJdbcConnectionInfo newValue)
    {
	_jdbcConnectionInfo = newValue;
    }


    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		if (n.getLocalName().equals("schemaName"))
		{
		    XsString object = (XsString)createMember(attr, "schemaName", n);
		    _schemaName = object;
		}
		if (n.getLocalName().equals("user"))
		{
		    XsString object = (XsString)createMember(attr, "user", n);
		    _user = object;
		}
		if (n.getLocalName().equals("pwd"))
		{
		    XsString object = (XsString)createMember(attr, "pwd", n);
		    // pwd is bound as plain text.
		    _pwd = object;
		}
		if (n.getLocalName().equals("odbcConnectionString"))
		{
		    XsString object = (XsString)createMember(attr, "odbcConnectionString", n);
		    _odbcConnectionString = object;
		}
		if (n.getLocalName().equals("jdbcConnectionInfo"))
		{
		    _ServerInstanceConfigurationDatabaseConnectionInformationJdbcConnectionInfo object = (_ServerInstanceConfigurationDatabaseConnectionInformationJdbcConnectionInfo)createMember(attr, "jdbcConnectionInfo", n);
		    // The JDBC child reads className and connectionString as text.
		    _jdbcConnectionInfo = object;
		}
	    }
	}
    }

}

/**
 * Two text children; a repeated child keeps its later occurrence.
 */
public static class _ServerInstanceConfigurationDatabaseConnectionInformationJdbcConnectionInfo extends XsBase
{
    private XsString _className;
    public XsString getClassName()
    {
	return _className;
    }
    public void setClassName(XsString newValue)
    {
	_className = newValue;
    }

    private XsString _connectionString;
    public XsString getConnectionString()
    {
	return _connectionString;
    }
    public void setConnectionString(XsString newValue)
    {
	_connectionString = newValue;
    }


    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		if (n.getLocalName().equals("className"))
		{
		    XsString object = (XsString)createMember(attr, "className", n);
		    _className = object;
		}
		if (n.getLocalName().equals("connectionString"))
		{
		    XsString object = (XsString)createMember(attr, "connectionString", n);
		    _connectionString = object;
		}
	    }
	}
    }

}

/**
 * Collects engineInstance children in document order.
 */
public static class _ServerInstanceConfigurationEngineInstances extends XsBase
{
    private ArrayList _engineInstanceList = new ArrayList();

    public List getEngineInstanceList()
    {
	return _engineInstanceList;
    }

    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		if (n.getLocalName().equals("engineInstance"))
		{
		    _ServerInstanceConfigurationEngineInstancesEngineInstance object = (_ServerInstanceConfigurationEngineInstancesEngineInstance)createMember(attr, "engineInstance", n);
		    // Each instance binds its id attribute and settings before being appended.
		    _engineInstanceList.add(object);
		}
	    }
	}
    }

}

    /**
     * engineInstanceId is an attribute; the other four values are child elements.
     */
    public static class _ServerInstanceConfigurationEngineInstancesEngineInstance extends XsBase {

        public XsString getEngineInstanceId() { return _engineInstanceId; }
        public void setEngineInstanceId(XsString newValue) { _engineInstanceId = newValue; }
        public LogConfiguration getLogConfiguration() { return _logConfiguration; }
        public void setLogConfiguration(LogConfiguration newValue) { _logConfiguration = newValue; }
        public XsBoolean getTimeEvaluationEnabled() { return _timeEvaluationEnabled; }
        public void setTimeEvaluationEnabled(XsBoolean newValue) { _timeEvaluationEnabled = newValue; }
        public XsNonNegativeInteger getTimeEvaluationThreadCount() { return _timeEvaluationThreadCount; }
        public void setTimeEvaluationThreadCount(XsNonNegativeInteger newValue) { _timeEvaluationThreadCount = newValue; }
        public XsNonNegativeInteger getStatesTableUpdateFrequency() { return _statesTableUpdateFrequency; }
        public void setStatesTableUpdateFrequency(XsNonNegativeInteger newValue) { _statesTableUpdateFrequency = newValue; }
        /**
         * Reads the id attribute first, then walks the children.
         */
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            Attr a;
            a = e.getAttributeNode("engineInstanceId");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _engineInstanceId = x;
            }
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    if (n.getLocalName().equals("logConfiguration")) {
                        // A per-instance logConfiguration, separate from the server-level one.
                        _logConfiguration = (LogConfiguration)createMember(at, "logConfiguration", n);
                    }
                    if (n.getLocalName().equals("timeEvaluationEnabled")) {
                        // Read from element text, e.g.
                        // <timeEvaluationEnabled>1</timeEvaluationEnabled> reads as true.
                        _timeEvaluationEnabled = (XsBoolean)createMember(at, "timeEvaluationEnabled", n);
                    }
                    if (n.getLocalName().equals("timeEvaluationThreadCount")) {
                        // Count kept as text and parsed on getValue; surrounding whitespace in the
                        // element makes that parse throw.
                        _timeEvaluationThreadCount = (XsNonNegativeInteger)createMember(at, "timeEvaluationThreadCount", n);
                    }
                    if (n.getLocalName().equals("statesTableUpdateFrequency")) {
                        _statesTableUpdateFrequency = (XsNonNegativeInteger)createMember(at, "statesTableUpdateFrequency", n);
                    }
                }
            }
        }
        private XsString _engineInstanceId;
        private LogConfiguration _logConfiguration;
        private XsBoolean _timeEvaluationEnabled;
        private XsNonNegativeInteger _timeEvaluationThreadCount;
        private XsNonNegativeInteger _statesTableUpdateFrequency;
    }

    /**
     * All three values are attributes; children are ignored.
     */
    public static class LogConfiguration extends XsBase {

        public XsString getBaseFilename() { return _baseFilename; }
        public void setBaseFilename(XsString newValue) { _baseFilename = newValue; }
        public XsBoolean getStdoutOn() { return _stdoutOn; }
        public void setStdoutOn(XsBoolean newValue) { _stdoutOn = newValue; }
        public XsBoolean getTraceOn() { return _traceOn; }
        public void setTraceOn(XsBoolean newValue) { _traceOn = newValue; }
        /**
         * Each attribute is optional and leaves its field null when absent.
         */
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            Attr a;
            a = e.getAttributeNode("baseFilename");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _baseFilename = x;
            }
            // stdoutOn="1" or "true" reads as true; any other text as false.
            a = e.getAttributeNode("stdoutOn");
            if (a != null) {
                XsBoolean x = new XsBoolean();
                x.fromString(a.getValue());
                _stdoutOn = x;
            }
            a = e.getAttributeNode("traceOn");
            if (a != null) {
                XsBoolean x = new XsBoolean();
                x.fromString(a.getValue());
                _traceOn = x;
            }
        }
        private XsString _baseFilename;
        private XsBoolean _stdoutOn;
        private XsBoolean _traceOn;
    }

    /**
     * namePrefix and protocol are attributes, while initialContextFactory and providerURL are
     * child elements.
     */
    public static class NamingServiceContext extends XsBase {

        public XsString getNamePrefix() { return _namePrefix; }
        public void setNamePrefix(XsString newValue) { _namePrefix = newValue; }
        public RmiProtocolName getProtocol() { return _protocol; }
        public void setProtocol(RmiProtocolName newValue) { _protocol = newValue; }
        public XsString getInitialContextFactory() { return _initialContextFactory; }
        public void setInitialContextFactory(XsString newValue) { _initialContextFactory = newValue; }
        public XsString getProviderURL() { return _providerURL; }
        public void setProviderURL(XsString newValue) { _providerURL = newValue; }
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            Attr a;
            a = e.getAttributeNode("namePrefix");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _namePrefix = x;
            }
            // Protocol text is stored as given; nothing checks it against IIOP or JRMP.
            a = e.getAttributeNode("protocol");
            if (a != null) {
                RmiProtocolName x = new RmiProtocolName();
                x.fromString(a.getValue());
                _protocol = x;
            }
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    if (n.getLocalName().equals("initialContextFactory")) {
                        _initialContextFactory = (XsString)createMember(at, "initialContextFactory", n);
                    }
                    if (n.getLocalName().equals("providerURL")) {
                        // The child element is spelled providerURL with upper-case URL.
                        _providerURL = (XsString)createMember(at, "providerURL", n);
                    }
                }
            }
        }
        private XsString _namePrefix;
        private RmiProtocolName _protocol;
        private XsString _initialContextFactory;
        private XsString _providerURL;
    }

    /**
     * Unlike NamingServiceContext, initialContextFactory and providerUrl are attributes here, and
     * the URL attribute is spelled with lower-case "rl".
     */
    public static class RMIConfiguration extends XsBase {

        public RmiProtocolName getProtocol() { return _protocol; }
        public void setProtocol(RmiProtocolName newValue) { _protocol = newValue; }
        public XsString getInitialContextFactory() { return _initialContextFactory; }
        public void setInitialContextFactory(XsString newValue) { _initialContextFactory = newValue; }
        public XsString getProviderUrl() { return _providerUrl; }
        public void setProviderUrl(XsString newValue) { _providerUrl = newValue; }
        public _RmiClients getRmiClients() { return _rmiClients; }
        public void setRmiClients(_RmiClients newValue) { _rmiClients = newValue; }
        public _RmiServices getRmiServices() { return _rmiServices; }
        public void setRmiServices(_RmiServices newValue) { _rmiServices = newValue; }
        /**
         * Three attributes are read first, then the client and service lists.
         */
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            Attr a;
            a = e.getAttributeNode("protocol");
            if (a != null) {
                RmiProtocolName x = new RmiProtocolName();
                x.fromString(a.getValue());
                _protocol = x;
            }
            a = e.getAttributeNode("initialContextFactory");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _initialContextFactory = x;
            }
            a = e.getAttributeNode("providerUrl");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _providerUrl = x;
            }
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    if (n.getLocalName().equals("rmiClients")) {
                        // rmiClients and rmiServices each recurse into a list of attribute-only
                        // entries.
                        _rmiClients = (_RmiClients)createMember(at, "rmiClients", n);
                    }
                    if (n.getLocalName().equals("rmiServices")) {
                        _rmiServices = (_RmiServices)createMember(at, "rmiServices", n);
                    }
                }
            }
        }
        private RmiProtocolName _protocol;
        private XsString _initialContextFactory;
        private XsString _providerUrl;
        private _RmiClients _rmiClients;
        private _RmiServices _rmiServices;
    }

    /**
     * Holds a single txContext and a single causes child.
     */
    public static class _Contexts extends XsBase {

        public _TxContext getTxContext() { return _txContext; }
        public void setTxContext(_TxContext newValue) { _txContext = newValue; }
        public _Causes getCauses() { return _causes; }
        public void setCauses(_Causes newValue) { _causes = newValue; }
        /**
         * Reads child elements only.
         */
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    if (n.getLocalName().equals("txContext")) {
                        _txContext = (_TxContext)createMember(at, "txContext", n);
                    }
                    if (n.getLocalName().equals("causes")) {
                        _causes = (_Causes)createMember(at, "causes", n);
                    }
                }
            }
        }
        private _TxContext _txContext;
        private _Causes _causes;
    }

    /**
     * Binds nothing, so any content of txContext is dropped.
     */
    public static class _TxContext extends XsBase {

        public _TxContext() { super(); }
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
        }
    }

    /**
     * Holds only one cause: a second cause child replaces the first.
     */
    public static class _Causes extends XsBase {

        public LogEntry getCause() { return _cause; }
        public void setCause(LogEntry newValue) { _cause = newValue; }
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    if (n.getLocalName().equals("cause")) {
                        // cause maps to LogEntry, which can hold contexts with further causes, so
                        // binding recurses to whatever depth the document has.
                        _cause = (LogEntry)createMember(at, "cause", n);
                    }
                }
            }
        }
        private LogEntry _cause;
    }

    public static class _BpTransition extends XsBase {
            // attributes
        public XsNonNegativeInteger getTransitionID() { return _transitionID; }
        public void setTransitionID(XsNonNegativeInteger newValue) { _transitionID = newValue; }
        public XsNonNegativeInteger getSequenceNumber() { return _sequenceNumber; }
        public void setSequenceNumber(XsNonNegativeInteger newValue) { _sequenceNumber = newValue; }
        public XsDateTime getTime() { return _time; }
        public void setTime(XsDateTime newValue) { _time = newValue; }
        /**
         * All three values are attributes; no children are read.
         */
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            Attr a;
            a = e.getAttributeNode("transitionID");
            if (a != null) {
                XsNonNegativeInteger x = new XsNonNegativeInteger();
                x.fromString(a.getValue());
                _transitionID = x;
            }
            a = e.getAttributeNode("sequenceNumber");
            if (a != null) {
                XsNonNegativeInteger x = new XsNonNegativeInteger();
                x.fromString(a.getValue());
                _sequenceNumber = x;
            }
            // The time text is parsed only when getValue is called.
            a = e.getAttributeNode("time");
            if (a != null) {
                XsDateTime x = new XsDateTime();
                x.fromString(a.getValue());
                _time = x;
            }
        }
        private XsNonNegativeInteger _transitionID;
        private XsNonNegativeInteger _sequenceNumber;
        private XsDateTime _time;
    }

    public static class _RmiService extends XsBase {
            // attributes
        public XsString getInterfaceName() { return _interfaceName; }
        public void setInterfaceName(XsString newValue) { _interfaceName = newValue; }
        public XsString getLookupName() { return _lookupName; }
        public void setLookupName(XsString newValue) { _lookupName = newValue; }
        public XsString getImplementationName() { return _implementationName; }
        public void setImplementationName(XsString newValue) { _implementationName = newValue; }
        /**
         * Three string attributes, no children.
         */
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            Attr a;
            a = e.getAttributeNode("interfaceName");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _interfaceName = x;
            }
            a = e.getAttributeNode("lookupName");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _lookupName = x;
            }
            a = e.getAttributeNode("implementationName");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _implementationName = x;
            }
        }
        private XsString _interfaceName;
        private XsString _lookupName;
        private XsString _implementationName;
    }

    public static class _RmiClient extends XsBase {
            // attributes
        public XsString getInterfaceName() { return _interfaceName; }
        public void setInterfaceName(XsString newValue) { _interfaceName = newValue; }
        public XsString getLookupName() { return _lookupName; }
        public void setLookupName(XsString newValue) { _lookupName = newValue; }
        public XsInt getRetryCount() { return _retryCount; }
        public void setRetryCount(XsInt newValue) { _retryCount = newValue; }
        /**
         * Three attributes; retryCount is XsInt and parsed only when getValue is called.
         */
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            Attr a;
            a = e.getAttributeNode("interfaceName");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _interfaceName = x;
            }
            a = e.getAttributeNode("lookupName");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _lookupName = x;
            }
            a = e.getAttributeNode("retryCount");
            if (a != null) {
                XsInt x = new XsInt();
                x.fromString(a.getValue());
                _retryCount = x;
            }
        }
        private XsString _interfaceName;
        private XsString _lookupName;
        private XsInt _retryCount;
    }

    public static class _Msg extends XsBase {
        // elements
        public XsString getId() { return _id; }
        public void setId(XsString newValue) { _id = newValue; }
        public XsInt getSeverity() { return _severity; }
        public void setSeverity(XsInt newValue) { _severity = newValue; }
        public XsString getText() { return _text; }
        public void setText(XsString newValue) { _text = newValue; }
        /**
         * id, severity and text are child elements, each single-valued.
         */
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    if (n.getLocalName().equals("id")) {
                        _id = (XsString)createMember(at, "id", n);
                    }
                    if (n.getLocalName().equals("severity")) {
                        // severity is XsInt; text with surrounding whitespace makes getValue
                        // throw.
                        _severity = (XsInt)createMember(at, "severity", n);
                    }
                    if (n.getLocalName().equals("text")) {
                        _text = (XsString)createMember(at, "text", n);
                    }
                }
            }
        }
        private XsString _id;
        private XsInt _severity;
        private XsString _text;
    }

    public static class LogEntry extends XsBase {

        public _Msg getMsg() { return _msg; }
        public void setMsg(_Msg newValue) { _msg = newValue; }
        public _Contexts getContexts() { return _contexts; }
        public void setContexts(_Contexts newValue) { _contexts = newValue; }
        /**
         * Reads a single msg and a single contexts child.
         */
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    if (n.getLocalName().equals("msg")) {
                        _msg = (_Msg)createMember(at, "msg", n);
                    }
                    if (n.getLocalName().equals("contexts")) {
                        _contexts = (_Contexts)createMember(at, "contexts", n);
                    }
                }
            }
        }
        private _Msg _msg;
        private _Contexts _contexts;
    }

    public static class _RmiClients extends XsBase {

        public List getRmiClientList() { return _rmiClientList; }
        /**
         * Collects rmiClient children in document order.
         */
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    if (n.getLocalName().equals("rmiClient")) {
                        _rmiClientList.add((_RmiClient)createMember(at, "rmiClient", n));
                    }
                }
            }
        }
        private ArrayList _rmiClientList = new ArrayList();
    }

    public static class _RmiServices extends XsBase {

        public List getRmiServiceList() { return _rmiServiceList; }
        /**
         * Collects rmiService children in document order.
         */
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    if (n.getLocalName().equals("rmiService")) {
                        _rmiServiceList.add((_RmiService)createMember(at, "rmiService", n));
                    }
                }
            }
        }
        private ArrayList _rmiServiceList = new ArrayList();
    }

	/**
	 * Binds one behavior path entry: entered and exited attributes, one stateRef child and a list
	 * of transitionRef children.
	 */
	public static class _BpEntry extends XsBase
	{		private XsDateTime _entered;

		public XsDateTime getEntered ()
			{
			return _entered;
			}

		public void setEntered ( XsDateTime newValue )
			{
			_entered = newValue;
			}

		private XsDateTime _exited;

		public XsDateTime getExited ()
			{
			return _exited;
			}

		public void setExited ( XsDateTime newValue )
			{
			_exited = newValue;
			}

		private _StateRef _stateRef;

		public _StateRef getStateRef ()
			{
			return _stateRef;
			}

		public void setStateRef ( _StateRef newValue )
			{
			_stateRef = newValue;
			}
		private ArrayList _transitionRefList = new ArrayList();

		public List getTransitionRefList ()
			{
			return _transitionRefList;
			}


		/**
		 * Attributes first, then children; the parts fill separate fields.
		 */
		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		super.fromXML   (element);
		Attr attr;
		attr = element.getAttributeNode("entered");
		if (attr != null)
			{
			XsDateTime object = new XsDateTime();
			object.fromString(attr.getValue());
			_entered = object;
			}
		attr = element.getAttributeNode("exited");
		if (attr != null)
			{
			XsDateTime object = new XsDateTime();
			object.fromString(attr.getValue());
			_exited = object;
			}
		NodeList nl = element.getChildNodes();
		for (int i=0; i<nl.getLength(); i++)
			{
			Node node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
				{
				Attr typeAttr =
					((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance","type");

				if (node.getLocalName().equals("stateRef"))
					_stateRef = (_StateRef) createMember(typeAttr,"stateRef",node);

				if (node.getLocalName().equals("transitionRef"))
					_transitionRefList.add((_TransitionRef) createMember(typeAttr,"transitionRef",node));

				}
			}
		}
	}

	/**
	 * The tagMap key is "LtBehaviorPath" with an upper-case L, so only that exact local name
	 * matches as a root.
	 */
	public static class _LtBehaviorPath extends XsBase
	{		private ArrayList _bpEntryList = new ArrayList();

		public List getBpEntryList ()
			{
			return _bpEntryList;
			}


		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		super.fromXML   (element);
		NodeList nl = element.getChildNodes();
		for (int i=0; i<nl.getLength(); i++)
			{
			Node node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
				{
				Attr typeAttr =
					((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance","type");

				if (node.getLocalName().equals("bpEntry"))
					_bpEntryList.add((_BpEntry) createMember(typeAttr,"bpEntry",node));

				}
			}
		}
	}

	/**
	 * Two attributes: a float value and a data point count.
	 */
	public static class IntervalEntry extends XsBase
	{		private XsFloat _value;

		public XsFloat getValue ()
			{
			return _value;
			}

		public void setValue ( XsFloat newValue )
			{
			_value = newValue;
			}

		private XsNonNegativeInteger _numDataPoints;

		public XsNonNegativeInteger getNumDataPoints ()
			{
			return _numDataPoints;
			}

		public void setNumDataPoints ( XsNonNegativeInteger newValue )
			{
			_numDataPoints = newValue;
			}


		/**
		 * Attributes only; children are ignored.
		 */
		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		super.fromXML   (element);
		Attr attr;
		attr = element.getAttributeNode("value");
		if (attr != null)
			{
			XsFloat object = new XsFloat();
			object.fromString(attr.getValue());
			_value = object;
			}
		attr = element.getAttributeNode("numDataPoints");
		if (attr != null)
			{
			XsNonNegativeInteger object = new XsNonNegativeInteger();
			object.fromString(attr.getValue());
			_numDataPoints = object;
			}
		}
	}

	/**
	 * Two attributes: a float value and a time kept as text.
	 */
	public static class DataPointEntry extends XsBase
	{		private XsFloat _value;

		public XsFloat getValue ()
			{
			return _value;
			}

		public void setValue ( XsFloat newValue )
			{
			_value = newValue;
			}

		private XsDateTime _time;

		public XsDateTime getTime ()
			{
			return _time;
			}

		public void setTime ( XsDateTime newValue )
			{
			_time = newValue;
			}


		/**
		 * Attributes only; children are ignored.
		 */
		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		super.fromXML   (element);
		Attr attr;
		attr = element.getAttributeNode("value");
		if (attr != null)
			{
			XsFloat object = new XsFloat();
			object.fromString(attr.getValue());
			_value = object;
			}
		attr = element.getAttributeNode("time");
		if (attr != null)
			{
			XsDateTime object = new XsDateTime();
			object.fromString(attr.getValue());
			_time = object;
			}
		}
	}

	/**
	 * Two attributes: a float value and its rank.
	 */
	public static class Mode extends XsBase
	{		private XsFloat _value;

		public XsFloat getValue ()
			{
			return _value;
			}

		public void setValue ( XsFloat newValue )
			{
			_value = newValue;
			}

		private XsNonNegativeInteger _rank;

		public XsNonNegativeInteger getRank ()
			{
			return _rank;
			}

		public void setRank ( XsNonNegativeInteger newValue )
			{
			_rank = newValue;
			}


		/**
		 * Attributes only; children are ignored.
		 */
		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		super.fromXML   (element);
		Attr attr;
		attr = element.getAttributeNode("value");
		if (attr != null)
			{
			XsFloat object = new XsFloat();
			object.fromString(attr.getValue());
			_value = object;
			}
		attr = element.getAttributeNode("rank");
		if (attr != null)
			{
			XsNonNegativeInteger object = new XsNonNegativeInteger();
			object.fromString(attr.getValue());
			_rank = object;
			}
		}
	}

	/**
	 * Abstract; a trendBase element needs xsi:type naming IntervalTrend or DataPointTrend, or
	 * falls back to TrendBase_UnknownType.
	 */
	public static abstract class TrendBase extends XsBase
	{		private XsNonNegativeInteger _firstIndex;

		public XsNonNegativeInteger getFirstIndex ()
			{
			return _firstIndex;
			}

		public void setFirstIndex ( XsNonNegativeInteger newValue )
			{
			_firstIndex = newValue;
			}

		private XsNonNegativeInteger _lastIndex;

		public XsNonNegativeInteger getLastIndex ()
			{
			return _lastIndex;
			}

		public void setLastIndex ( XsNonNegativeInteger newValue )
			{
			_lastIndex = newValue;
			}

		private XsFloat _maxAbsPercentDiff;

		public XsFloat getMaxAbsPercentDiff ()
			{
			return _maxAbsPercentDiff;
			}

		public void setMaxAbsPercentDiff ( XsFloat newValue )
			{
			_maxAbsPercentDiff = newValue;
			}

		private TrendFillType _fillMode;

		public TrendFillType getFillMode ()
			{
			return _fillMode;
			}

		public void setFillMode ( TrendFillType newValue )
			{
			_fillMode = newValue;
			}

		private XsFloat _median;

		public XsFloat getMedian ()
			{
			return _median;
			}

		public void setMedian ( XsFloat newValue )
			{
			_median = newValue;
			}

		/**
		 * count is held as a float like the other statistics, so getValue on "3" returns 3.0f.
		 */
		private XsFloat _count;

		public XsFloat getCount ()
			{
			return _count;
			}

		public void setCount ( XsFloat newValue )
			{
			_count = newValue;
			}

		private XsFloat _size;

		public XsFloat getSize ()
			{
			return _size;
			}

		public void setSize ( XsFloat newValue )
			{
			_size = newValue;
			}

		private XsFloat _average;

		public XsFloat getAverage ()
			{
			return _average;
			}

		public void setAverage ( XsFloat newValue )
			{
			_average = newValue;
			}

		private XsFloat _standardDeviation;

		public XsFloat getStandardDeviation ()
			{
			return _standardDeviation;
			}

		public void setStandardDeviation ( XsFloat newValue )
			{
			_standardDeviation = newValue;
			}

		private XsFloat _minimum;

		public XsFloat getMinimum ()
			{
			return _minimum;
			}

		public void setMinimum ( XsFloat newValue )
			{
			_minimum = newValue;
			}

		private XsFloat _maximum;

		public XsFloat getMaximum ()
			{
			return _maximum;
			}

		public void setMaximum ( XsFloat newValue )
			{
			_maximum = newValue;
			}

		private XsFloat _sum;

		public XsFloat getSum ()
			{
			return _sum;
			}

		public void setSum ( XsFloat newValue )
			{
			_sum = newValue;
			}

		private XsFloat _percentDifference;

		public XsFloat getPercentDifference ()
			{
			return _percentDifference;
			}

		public void setPercentDifference ( XsFloat newValue )
			{
			_percentDifference = newValue;
			}

		private XsFloat _progressionDistance4;

		public XsFloat getProgressionDistance4 ()
			{
			return _progressionDistance4;
			}

		public void setProgressionDistance4 ( XsFloat newValue )
			{
			_progressionDistance4 = newValue;
			}

		private XsFloat _progressionDistance12;

		public XsFloat getProgressionDistance12 ()
			{
			return _progressionDistance12;
			}

		public void setProgressionDistance12 ( XsFloat newValue )
			{
			_progressionDistance12 = newValue;
			}

		private XsFloat _direction;

		public XsFloat getDirection ()
			{
			return _direction;
			}

		public void setDirection ( XsFloat newValue )
			{
			_direction = newValue;
			}
		/**
		 * Mode entries in document order; their rank attribute is not used to sort them.
		 */
		private ArrayList _modeList = new ArrayList();

		public List getModeList ()
			{
			return _modeList;
			}


		/**
		 * Four attributes, then twelve single-valued statistics and a list of mode children.
		 */
		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		super.fromXML   (element);
		Attr attr;
		attr = element.getAttributeNode("firstIndex");
		if (attr != null)
			{
			XsNonNegativeInteger object = new XsNonNegativeInteger();
			object.fromString(attr.getValue());
			_firstIndex = object;
			}
		attr = element.getAttributeNode("lastIndex");
		if (attr != null)
			{
			XsNonNegativeInteger object = new XsNonNegativeInteger();
			object.fromString(attr.getValue());
			_lastIndex = object;
			}
		attr = element.getAttributeNode("maxAbsPercentDiff");
		if (attr != null)
			{
			XsFloat object = new XsFloat();
			object.fromString(attr.getValue());
			_maxAbsPercentDiff = object;
			}
		// fillMode is a token; TRENDFILLTYPE_ constants list the expected values.
		attr = element.getAttributeNode("fillMode");
		if (attr != null)
			{
			TrendFillType object = new TrendFillType();
			object.fromString(attr.getValue());
			_fillMode = object;
			}
		NodeList nl = element.getChildNodes();
		for (int i=0; i<nl.getLength(); i++)
			{
			Node node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
				{
				Attr typeAttr =
					((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance","type");

				if (node.getLocalName().equals("median"))
					_median = (XsFloat) createMember(typeAttr,"median",node);

				if (node.getLocalName().equals("count"))
					_count = (XsFloat) createMember(typeAttr,"count",node);

				if (node.getLocalName().equals("size"))
					_size = (XsFloat) createMember(typeAttr,"size",node);

				if (node.getLocalName().equals("average"))
					_average = (XsFloat) createMember(typeAttr,"average",node);

				if (node.getLocalName().equals("standardDeviation"))
					_standardDeviation = (XsFloat) createMember(typeAttr,"standardDeviation",node);

				if (node.getLocalName().equals("minimum"))
					_minimum = (XsFloat) createMember(typeAttr,"minimum",node);

				if (node.getLocalName().equals("maximum"))
					_maximum = (XsFloat) createMember(typeAttr,"maximum",node);

				if (node.getLocalName().equals("sum"))
					_sum = (XsFloat) createMember(typeAttr,"sum",node);

				if (node.getLocalName().equals("percentDifference"))
					_percentDifference = (XsFloat) createMember(typeAttr,"percentDifference",node);

				if (node.getLocalName().equals("progressionDistance4"))
					_progressionDistance4 = (XsFloat) createMember(typeAttr,"progressionDistance4",node);

				if (node.getLocalName().equals("progressionDistance12"))
					_progressionDistance12 = (XsFloat) createMember(typeAttr,"progressionDistance12",node);

				if (node.getLocalName().equals("direction"))
					_direction = (XsFloat) createMember(typeAttr,"direction",node);

				if (node.getLocalName().equals("mode"))
					_modeList.add((Mode) createMember(typeAttr,"mode",node));

				}
			}
		}
	}

	/**
	 * Holder for a trend whose xsi:type names no nested class; it keeps the raw XML.
	 */
	public static class TrendBase_UnknownType extends TrendBase
	{
		private XsUnknownAbstractType _unknownAbstractType = null;

		/**
		 * Skips super.fromXML, so all inherited statistics and the mode list stay unset.
		 */
		public void fromXML ( Element node ) throws XMLDataBindingException
			{
			_unknownAbstractType = new XsUnknownAbstractType(node);
			}
		public String getType() { return _unknownAbstractType.getType(); }
		public String getXML()   { return _unknownAbstractType.getXML();  }
		public Name getName()    { return _unknownAbstractType.getName(); }
	}

	/**
	 * Interval trend: six attributes and a list of ival entries on top of the shared trend data.
	 */
	public static class IntervalTrend extends TrendBase
	{		private XsBoolean _usePartialIntervals;

		public XsBoolean getUsePartialIntervals ()
			{
			return _usePartialIntervals;
			}

		public void setUsePartialIntervals ( XsBoolean newValue )
			{
			_usePartialIntervals = newValue;
			}

		private XsNonNegativeInteger _offset;

		public XsNonNegativeInteger getOffset ()
			{
			return _offset;
			}

		public void setOffset ( XsNonNegativeInteger newValue )
			{
			_offset = newValue;
			}

		private XsNonNegativeInteger _interval;

		public XsNonNegativeInteger getInterval ()
			{
			return _interval;
			}

		public void setInterval ( XsNonNegativeInteger newValue )
			{
			_interval = newValue;
			}

		private XsNonNegativeInteger _period;

		public XsNonNegativeInteger getPeriod ()
			{
			return _period;
			}

		public void setPeriod ( XsNonNegativeInteger newValue )
			{
			_period = newValue;
			}

		private XsDateTime _startDate;

		public XsDateTime getStartDate ()
			{
			return _startDate;
			}

		public void setStartDate ( XsDateTime newValue )
			{
			_startDate = newValue;
			}

		private TrendAggregationType _aggregationMode;

		public TrendAggregationType getAggregationMode ()
			{
			return _aggregationMode;
			}

		public void setAggregationMode ( TrendAggregationType newValue )
			{
			_aggregationMode = newValue;
			}
		private ArrayList _ivalList = new ArrayList();

		public List getIvalList ()
			{
			return _ivalList;
			}


		/**
		 * TrendBase.fromXML walks the children once for statistics and modes; this method walks
		 * them again for ival entries.
		 */
		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		super.fromXML   (element);
		Attr attr;
		attr = element.getAttributeNode("usePartialIntervals");
		if (attr != null)
			{
			XsBoolean object = new XsBoolean();
			object.fromString(attr.getValue());
			_usePartialIntervals = object;
			}
		attr = element.getAttributeNode("offset");
		if (attr != null)
			{
			XsNonNegativeInteger object = new XsNonNegativeInteger();
			object.fromString(attr.getValue());
			_offset = object;
			}
		// interval and period are kept as text and parsed only on getValue.
		attr = element.getAttributeNode("interval");
		if (attr != null)
			{
			XsNonNegativeInteger object = new XsNonNegativeInteger();
			object.fromString(attr.getValue());
			_interval = object;
			}
		attr = element.getAttributeNode("period");
		if (attr != null)
			{
			XsNonNegativeInteger object = new XsNonNegativeInteger();
			object.fromString(attr.getValue());
			_period = object;
			}
		attr = element.getAttributeNode("startDate");
		if (attr != null)
			{
			XsDateTime object = new XsDateTime();
			object.fromString(attr.getValue());
			_startDate = object;
			}
		// aggregationMode is a token; TRENDAGGREGATIONTYPE_ constants list the expected values.
		attr = element.getAttributeNode("aggregationMode");
		if (attr != null)
			{
			TrendAggregationType object = new TrendAggregationType();
			object.fromString(attr.getValue());
			_aggregationMode = object;
			}
		NodeList nl = element.getChildNodes();
		for (int i=0; i<nl.getLength(); i++)
			{
			Node node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
				{
				Attr typeAttr =
					((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance","type");

				if (node.getLocalName().equals("ival"))
					_ivalList.add((IntervalEntry) createMember(typeAttr,"ival",node));

				}
			}
		}
	}

	/**
	 * Data point trend: a nowIndex attribute and a list of dval entries on top of the shared trend
	 * data.
	 */
	public static class DataPointTrend extends TrendBase
	{		private XsNonNegativeInteger _nowIndex;

		public XsNonNegativeInteger getNowIndex ()
			{
			return _nowIndex;
			}

		public void setNowIndex ( XsNonNegativeInteger newValue )
			{
			_nowIndex = newValue;
			}
		private ArrayList _dvalList = new ArrayList();

		public List getDvalList ()
			{
			return _dvalList;
			}


		/**
		 * Shared trend data is read first, then nowIndex, then the dval children.
		 */
		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		super.fromXML   (element);
		Attr attr;
		attr = element.getAttributeNode("nowIndex");
		if (attr != null)
			{
			XsNonNegativeInteger object = new XsNonNegativeInteger();
			object.fromString(attr.getValue());
			_nowIndex = object;
			}
		NodeList nl = element.getChildNodes();
		for (int i=0; i<nl.getLength(); i++)
			{
			Node node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
				{
				Attr typeAttr =
					((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance","type");

				if (node.getLocalName().equals("dval"))
					_dvalList.add((DataPointEntry) createMember(typeAttr,"dval",node));

				}
			}
		}
	}

	/**
	 * A schema with name and tablePrefix attributes and a list of dBCategory children.
	 */
	public static class DBSchema extends XsBase
	{		private XsString _name;

		public XsString getName ()
			{
			return _name;
			}

		public void setName ( XsString newValue )
			{
			_name = newValue;
			}

		private XsString _tablePrefix;

		public XsString getTablePrefix ()
			{
			return _tablePrefix;
			}

		public void setTablePrefix ( XsString newValue )
			{
			_tablePrefix = newValue;
			}
		private ArrayList _dBCategoryList = new ArrayList();

		public List getDBCategoryList ()
			{
			return _dBCategoryList;
			}


		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		super.fromXML   (element);
		Attr attr;
		attr = element.getAttributeNode("name");
		if (attr != null)
			{
			XsString object = new XsString();
			object.fromString(attr.getValue());
			_name = object;
			}
		attr = element.getAttributeNode("tablePrefix");
		if (attr != null)
			{
			XsString object = new XsString();
			object.fromString(attr.getValue());
			_tablePrefix = object;
			}
		NodeList nl = element.getChildNodes();
		for (int i=0; i<nl.getLength(); i++)
			{
			Node node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
				{
				Attr typeAttr =
					((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance","type");

				if (node.getLocalName().equals("dBCategory"))
					_dBCategoryList.add((DBCategory) createMember(typeAttr,"dBCategory",node));

				}
			}
		}
	}
    
    /**
     * A category with name and storageLocation attributes, a list of variables, one primary key
     * constraint, and lists of unique constraints and indexes.
     */
    public static class DBCategory extends XsBase {
        
        private XsString _name;
        
        public XsString getName() { return _name; }
        public void setName(XsString newValue) { _name = newValue; } 
        
        private XsString _storageLocation;
        
        public XsString getStorageLocation() { return _storageLocation; }
        public void setStorageLocation(XsString newValue) { _storageLocation = newValue; } 
        
        private ArrayList _dBVariableList = new ArrayList();
        
        public List getDBVariableList() { return _dBVariableList; }
        
        /**
         * One DBIndex for the primary key, while unique constraints and plain indexes are lists of
         * the same class.
         */
        private DBIndex _dBPrimaryKeyConstraint;
        
        public DBIndex getDBPrimaryKeyConstraint() { return _dBPrimaryKeyConstraint; }
        public void setDBPrimaryKeyConstraint(DBIndex newValue) { _dBPrimaryKeyConstraint = newValue; } 
        
        private ArrayList _dBUniqueConstraintList = new ArrayList();
        
        public List getDBUniqueConstraintList() { return _dBUniqueConstraintList; }
        
        private ArrayList _dBIndexList = new ArrayList();
        
        public List getDBIndexList() { return _dBIndexList; }
        
        /**
         * Attributes first, then children; all four child kinds are told apart by local name.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _name = object;
            }
            
            attr = element.getAttributeNode("storageLocation");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _storageLocation = object;
            }
            
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                // node.ELEMENT_NODE reads the static constant through an instance, the same value
                // as Node.ELEMENT_NODE.
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    if (node.getLocalName().equals("dBVariable")) {
                        _dBVariableList.add((DBVariable)createMember(typeAttr, "dBVariable", node));
                    }
                    
                    if (node.getLocalName().equals("dBPrimaryKeyConstraint")) {
                        // A repeated dBPrimaryKeyConstraint keeps the later one.
                        _dBPrimaryKeyConstraint = (DBIndex)createMember(typeAttr, "dBPrimaryKeyConstraint", node);
                    }
                    
                    if (node.getLocalName().equals("dBUniqueConstraint")) {
                        _dBUniqueConstraintList.add((DBIndex)createMember(typeAttr, "dBUniqueConstraint", node));
                    }
                    
                    if (node.getLocalName().equals("dBIndex")) {
                        // Indexes are appended in document order.
                        _dBIndexList.add((DBIndex)createMember(typeAttr, "dBIndex", node));
                    }
                }
            }        }
    }
    
    /**
     * Seven attributes, no children.
     */
    public static class DBVariable extends XsBase {
        
        private XsString _name;
        
        public XsString getName() { return _name; }
        public void setName(XsString newValue) { _name = newValue; } 
        
        private XsString _ltScriptType;
        
        public XsString getLtScriptType() { return _ltScriptType; }
        public void setLtScriptType(XsString newValue) { _ltScriptType = newValue; } 
        
        private XsInt _length;
        
        public XsInt getLength() { return _length; }
        public void setLength(XsInt newValue) { _length = newValue; } 
        
        private XsBoolean _inRecord;
        
        public XsBoolean getInRecord() { return _inRecord; }
        public void setInRecord(XsBoolean newValue) { _inRecord = newValue; } 
        
        private XsBoolean _nullable;
        
        public XsBoolean getNullable() { return _nullable; }
        public void setNullable(XsBoolean newValue) { _nullable = newValue; } 
        
        private XsString _defaultValue;
        
        public XsString getDefaultValue() { return _defaultValue; }
        public void setDefaultValue(XsString newValue) { _defaultValue = newValue; } 
        
        private XsString _oldDefaultValue;
        
        public XsString getOldDefaultValue() { return _oldDefaultValue; }
        public void setOldDefaultValue(XsString newValue) { _oldDefaultValue = newValue; } 
        
        /**
         * Each attribute is optional and leaves its field null when absent.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _name = object;
            }
            
            attr = element.getAttributeNode("ltScriptType");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _ltScriptType = object;
            }
            
            // length is XsInt, parsed only on getValue.
            attr = element.getAttributeNode("length");
            if (attr != null) {
                XsInt object = new XsInt();
                object.fromString(attr.getValue());
                _length = object;
            }
            
            attr = element.getAttributeNode("inRecord");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _inRecord = object;
            }
            
            // nullable="1" or "true" reads as true; any other text as false.
            attr = element.getAttributeNode("nullable");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _nullable = object;
            }
            
            attr = element.getAttributeNode("defaultValue");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _defaultValue = object;
            }
            
            // oldDefaultValue is stored as text next to defaultValue; the two are not compared
            // here.
            attr = element.getAttributeNode("oldDefaultValue");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _oldDefaultValue = object;
            }
        }
    }
    
    /**
     * Element form of a variable reference; the name is read from an attribute into DBVariableRef.
     */
    public static class _DBVariableRef extends XsBase {
        
        private DBVariableRef _name;
        
        public DBVariableRef getName() { return _name; }
        public void setName(DBVariableRef newValue) { _name = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                DBVariableRef object = new DBVariableRef();
                object.fromString(attr.getValue());
                _name = object;
            }
        }
    }
    
    /**
     * An index with five attributes and a list of dBVariableRef children naming its columns.
     */
    public static class DBIndex extends XsBase {
        
        private XsString _name;
        
        public XsString getName() { return _name; }
        public void setName(XsString newValue) { _name = newValue; } 
        
        private XsBoolean _clustered;
        
        public XsBoolean getClustered() { return _clustered; }
        public void setClustered(XsBoolean newValue) { _clustered = newValue; } 
        
        private XsInt _compressPrefixSize;
        
        public XsInt getCompressPrefixSize() { return _compressPrefixSize; }
        public void setCompressPrefixSize(XsInt newValue) { _compressPrefixSize = newValue; } 
        
        private XsInt _indexFillFactor;
        
        public XsInt getIndexFillFactor() { return _indexFillFactor; }
        public void setIndexFillFactor(XsInt newValue) { _indexFillFactor = newValue; } 
        
        private XsString _storageLocation;
        
        public XsString getStorageLocation() { return _storageLocation; }
        public void setStorageLocation(XsString newValue) { _storageLocation = newValue; } 
        
        private ArrayList _dBVariableRefList = new ArrayList();
        
        public List getDBVariableRefList() { return _dBVariableRefList; }
        
        /**
         * Attributes first, then the column references.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _name = object;
            }
            
            attr = element.getAttributeNode("clustered");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _clustered = object;
            }
            
            attr = element.getAttributeNode("compressPrefixSize");
            if (attr != null) {
                XsInt object = new XsInt();
                object.fromString(attr.getValue());
                _compressPrefixSize = object;
            }
            
            // indexFillFactor is XsInt; no range is enforced while binding.
            attr = element.getAttributeNode("indexFillFactor");
            if (attr != null) {
                XsInt object = new XsInt();
                object.fromString(attr.getValue());
                _indexFillFactor = object;
            }
            
            attr = element.getAttributeNode("storageLocation");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _storageLocation = object;
            }
            
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    if (node.getLocalName().equals("dBVariableRef")) {
                        // Each dBVariableRef maps to _DBVariableRef and keeps document order,
                        // which preserves column order.
                        _dBVariableRefList.add((_DBVariableRef)createMember(typeAttr, "dBVariableRef", node));
                    }
                }
            }        }
    }
    
    /**
     * A file entry whose name is an attribute.
     */
    public static class _File extends XsBase {
        
        private XsString _name;
        
        public XsString getName() { return _name; }
        public void setName(XsString newValue) { _name = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _name = object;
            }
        }
    }
    
    /**
     * pollInterval, timeControls and statusMsgLevel are attributes; data children are collected
     * into a list.
     */
    public static class _TpSpec extends XsBase {
        
        private XsPositiveInteger _pollInterval;
        
        public XsPositiveInteger getPollInterval() { return _pollInterval; }
        public void setPollInterval(XsPositiveInteger newValue) { _pollInterval = newValue; } 
        
        private _TpSpecTimeControls _timeControls;
        
        public _TpSpecTimeControls getTimeControls() { return _timeControls; }
        public void setTimeControls(_TpSpecTimeControls newValue) { _timeControls = newValue; } 
        
        private _TpSpecStatusMsgLevel _statusMsgLevel;
        
        public _TpSpecStatusMsgLevel getStatusMsgLevel() { return _statusMsgLevel; }
        public void setStatusMsgLevel(_TpSpecStatusMsgLevel newValue) { _statusMsgLevel = newValue; } 
        
        private ArrayList _dataList = new ArrayList();
        
        public List getDataList() { return _dataList; }
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("pollInterval");
            // pollInterval is XsPositiveInteger; zero or negative text is not rejected while
            // binding.
            if (attr != null) {
                XsPositiveInteger object = new XsPositiveInteger();
                object.fromString(attr.getValue());
                _pollInterval = object;
            }
            
            attr = element.getAttributeNode("timeControls");
            // timeControls is stored as a token; TIMECONTROLS_ constants list the expected values.
            if (attr != null) {
                _TpSpecTimeControls object = new _TpSpecTimeControls();
                object.fromString(attr.getValue());
                _timeControls = object;
            }
            
            attr = element.getAttributeNode("statusMsgLevel");
            if (attr != null) {
                _TpSpecStatusMsgLevel object = new _TpSpecStatusMsgLevel();
                object.fromString(attr.getValue());
                _statusMsgLevel = object;
            }
            
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    if (node.getLocalName().equals("data")) {
                        // data maps to _TpSpecData, which reads a source attribute and file
                        // children.
                        _dataList.add((_TpSpecData)createMember(typeAttr, "data", node));
                    }
                }
            }        }
    }
    
    /**
     * A data entry with a source attribute and a list of file children.
     */
    public static class _TpSpecData extends XsBase {
        
        private XsString _source;
        
        public XsString getSource() { return _source; }
        public void setSource(XsString newValue) { _source = newValue; } 
        
        private ArrayList _fileList = new ArrayList();
        
        public List getFileList() { return _fileList; }
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("source");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _source = object;
            }
            
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    if (node.getLocalName().equals("file")) {
                        // file maps to _File, which reads a name attribute.
                        _fileList.add((_File)createMember(typeAttr, "file", node));
                    }
                }
            }        }
    }
    
    /**
     * Base of the export items: reads the file attribute, and subclasses add their own parts after
     * super.fromXML.
     */
    public static class FileItem extends XsBase {
        
        private XsString _file;
        
        public XsString getFile() { return _file; }
        public void setFile(XsString newValue) { _file = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("file");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _file = object;
            }
        }
    }
    
    /**
     * A list item whose value is the name attribute.
     */
    public static class NameItem extends XsBase {
        
        private Name _name;
        
        public Name getName() { return _name; }
        public void setName(Name newValue) { _name = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _name = object;
            }
        }
    }
    
    /**
     * Holds item children as NameItem; EventTriggerList, EventGroupList, SegmentList and StateList
     * reuse it unchanged.
     */
    public static class NameList extends XsBase {
        
        private ArrayList _itemList = new ArrayList();
        
        public List getItemList() { return _itemList; }
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    if (node.getLocalName().equals("item")) {
                        // Items keep document order; duplicate names are kept.
                        _itemList.add((NameItem)createMember(typeAttr, "item", node));
                    }
                }
            }        }
    }
    
    /**
     * Delegates only; the class distinguishes a list of trigger names from other name lists.
     */
    public static class EventTriggerList extends NameList {
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }
    
    /**
     * Delegates only; the class distinguishes a list of group names.
     */
    public static class EventGroupList extends NameList {
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }
    
    /**
     * _triggerItems holds either an EventTriggerList from triggers or an EventGroupList from
     * groups; with both present the later child wins.
     */
    public static class EventTrigger extends FileItem {
        
        private Object _triggerItems;
        
        public Object getTriggerItems() { return _triggerItems; }
        public void setTriggerItems(Object newValue) { _triggerItems = newValue; } 
        
        /**
         * FileItem reads the file attribute first, then the children are walked here.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    if (node.getLocalName().equals("triggers")) {
                        _triggerItems = createMember(typeAttr, "triggers", node);
                    }
                    
                    if (node.getLocalName().equals("groups")) {
                        _triggerItems = createMember(typeAttr, "groups", node);
                    }
                }
            }        }
    }
    
    /**
     * Adds a type attribute to the inherited file attribute; TYPE_ALL and TYPE_REJECTS list its
     * expected values.
     */
    public static class TxnResponse extends FileItem {
        
        private _TxnResponseType _type;
        
        public _TxnResponseType getType() { return _type; }
        public void setType(_TxnResponseType newValue) { _type = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("type");
            // An absent type attribute leaves the field null.
            if (attr != null) {
                _TxnResponseType object = new _TxnResponseType();
                object.fromString(attr.getValue());
                _type = object;
            }
        }
    }
    
    /**
     * The file attribute from FileItem plus an optional variables child, which tagMap maps to
     * OutputMessageDefinition.
     */
    public static class Query extends FileItem {
        
        private OutputMessageDefinition _variables;
        
        public OutputMessageDefinition getVariables() { return _variables; }
        public void setVariables(OutputMessageDefinition newValue) { _variables = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    if (node.getLocalName().equals("variables")) {
                        // A repeated variables child keeps the later one.
                        _variables = (OutputMessageDefinition)createMember(typeAttr, "variables", node);
                    }
                }
            }        }
    }
    
    /**
     * Delegates only; the class marks a list of segment names.
     */
    public static class SegmentList extends NameList {
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }
    
    /**
     * Delegates only; the class marks a list of state names.
     */
    public static class StateList extends NameList {
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }
    
    /**
     * Query and FileItem parts are read first through super.fromXML; then the queue attribute and
     * one locations child, either a SegmentList or a StateList.
     */
    public static class LocationQuery extends Query {
        
        private QueueDefinitionRef _queue;
        
        public QueueDefinitionRef getQueue() { return _queue; }
        public void setQueue(QueueDefinitionRef newValue) { _queue = newValue; } 
        
        private Object _locations;
        
        public Object getLocations() { return _locations; }
        public void setLocations(Object newValue) { _locations = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("queue");
            // The queue attribute is a name stored as QueueDefinitionRef; it does not pass through
            // tagMap.
            if (attr != null) {
                QueueDefinitionRef object = new QueueDefinitionRef();
                object.fromString(attr.getValue());
                _queue = object;
            }
            
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    if (node.getLocalName().equals("segments")) {
                        // segments and states share _locations, so with both present the later
                        // child wins; callers tell them apart with instanceof.
                        _locations = createMember(typeAttr, "segments", node);
                    }
                    
                    if (node.getLocalName().equals("states")) {
                        _locations = createMember(typeAttr, "states", node);
                    }
                }
            }        }
    }
    
    /**
     * Collects key children, each carrying its value in an attribute.
     */
    public static class PrimaryKeyList extends XsBase {
        
        private ArrayList _keyList = new ArrayList();
        
        public List getKeyList() { return _keyList; }
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    if (node.getLocalName().equals("key")) {
                        // Keys keep document order; duplicates are kept.
                        _keyList.add((_PrimaryKeyListKey)createMember(typeAttr, "key", node));
                    }
                }
            }        }
    }
    
    /**
     * Key value is an attribute, e.g. <key value="C42"/>.
     */
    public static class _PrimaryKeyListKey extends XsBase {
        
        private XsString _value;
        
        public XsString getValue() { return _value; }
        public void setValue(XsString newValue) { _value = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("value");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _value = object;
            }
        }
    }

    /**
     * Adds four attributes and an optional onlyForTheseCustomers list to the inherited file
     * attribute and variables child.
     */
    public static class CustomerQuery extends Query {

        private XsBoolean _exportCurrentStates;
        private XsBoolean _exportCurrentSegments;
        private XsString _segmentGroup;
        private XsBoolean _exportBehaviorPath;
        private PrimaryKeyList _onlyForTheseCustomers;

        public XsBoolean getExportCurrentStates() {
            return _exportCurrentStates;
        }

        public void setExportCurrentStates(XsBoolean newValue) {
            _exportCurrentStates = newValue;
        }

        public XsBoolean getExportCurrentSegments() {
            return _exportCurrentSegments;
        }

        public void setExportCurrentSegments(XsBoolean newValue) {
            _exportCurrentSegments = newValue;
        }

        public XsString getSegmentGroup() {
            return _segmentGroup;
        }

        public void setSegmentGroup(XsString newValue) {
            _segmentGroup = newValue;
        }

        public XsBoolean getExportBehaviorPath() {
            return _exportBehaviorPath;
        }

        public void setExportBehaviorPath(XsBoolean newValue) {
            _exportBehaviorPath = newValue;
        }

        public PrimaryKeyList getOnlyForTheseCustomers() {
            return _onlyForTheseCustomers;
        }

        public void setOnlyForTheseCustomers(PrimaryKeyList newValue) {
            _onlyForTheseCustomers = newValue;
        }

        /**
         * Query.fromXML runs first, walking the children for variables; this method walks them
         * again for the customer list.
         */
        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            Attr attr = null;

            // Each flag is optional and leaves its field null when absent.
            attr = element.getAttributeNode("exportCurrentStates");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _exportCurrentStates = object;
            }

            attr = element.getAttributeNode("exportCurrentSegments");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _exportCurrentSegments = object;
            }

            // segmentGroup is a plain string naming a segment group.
            attr = element.getAttributeNode("segmentGroup");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _segmentGroup = object;
            }

            attr = element.getAttributeNode("exportBehaviorPath");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _exportBehaviorPath = object;
            }


            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    if (node.getLocalName().equals("onlyForTheseCustomers")) {
                        // The list maps to PrimaryKeyList, whose key children each carry a value
                        // attribute.
                        _onlyForTheseCustomers = (PrimaryKeyList) createMember(typeAttr,
                                "onlyForTheseCustomers",
                                node);
                    } //!onlyForTheseCustomers
                } // working node
            } // Child node iteration
        }
    }

    /**
     * _exportItemsList gathers eventTrigger, locationQuery and customerQuery children in document
     * order, mixed and uncast; txnResponse is single-valued.
     */
    public static class _ExportSpec extends XsBase {

        private XsBoolean _exportJMSProperties;
        private TxnResponse _txnResponse;
        private ArrayList _exportItemsList = new ArrayList();

        public XsBoolean getExportJMSProperties() {
            return _exportJMSProperties;
        }

        public void setExportJMSProperties(XsBoolean newValue) {
            _exportJMSProperties = newValue;
        }

        public TxnResponse getTxnResponse() {
            return _txnResponse;
        }

        public void setTxnResponse(TxnResponse newValue) {
            _txnResponse = newValue;
        }

        public List getExportItemsList() {
            return _exportItemsList;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            Attr attr = null;

            // exportJMSProperties is read as XsBoolean.
            attr = element.getAttributeNode("exportJMSProperties");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _exportJMSProperties = object;
            }


            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    if (node.getLocalName().equals("txnResponse")) {
                        // A repeated txnResponse keeps the later one.
                        _txnResponse = (TxnResponse) createMember(typeAttr,
                                "txnResponse",
                                node);
                    } //!txnResponse
                    if (node.getLocalName().equals("eventTrigger")) {
                        // Each item is created through createMember, so tagMap decides its class
                        // unless xsi:type overrides it.
                        _exportItemsList.add(createMember(typeAttr,
                                "eventTrigger",
                                node));
                    } //!eventTrigger
                    if (node.getLocalName().equals("locationQuery")) {
                        _exportItemsList.add(createMember(typeAttr,
                                "locationQuery",
                                node));
                    } //!locationQuery
                    if (node.getLocalName().equals("customerQuery")) {
                        _exportItemsList.add(createMember(typeAttr,
                                "customerQuery",
                                node));
                    } //!customerQuery
                } // working node
            } // Child node iteration
        }
    }

    /**
     * A command with a single timeEvalOn attribute.
     */
    public static class _EngineStartCmd extends XsBase {

        private XsBoolean _timeEvalOn;

        public XsBoolean getTimeEvalOn() {
            return _timeEvalOn;
        }

        public void setTimeEvalOn(XsBoolean newValue) {
            _timeEvalOn = newValue;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            Attr attr = null;

            // An absent timeEvalOn leaves the field null rather than false.
            attr = element.getAttributeNode("timeEvalOn");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _timeEvalOn = object;
            }

        }
    }

    /**
     * A response with a single status child read as XsInt.
     */
    public static class _EngineStartResponse extends XsBase {

        private XsInt _status;

        public XsInt getStatus() {
            return _status;
        }

        public void setStatus(XsInt newValue) {
            _status = newValue;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    if (node.getLocalName().equals("status")) {
                        // status is parsed only on getValue; surrounding whitespace makes that
                        // parse throw.
                        _status = (XsInt) createMember(typeAttr,
                                "status",
                                node);
                    } //!status
                } // working node
            } // Child node iteration
        }
    }

    /**
     * Seven child elements, all read as text and parsed only when a typed getValue is called.
     */
    public static class ThreadInformation extends XsBase {

        private XsString _thrName;
        private XsString _thrId;
        private ThreadType _thrType;
        private XsNonNegativeInteger _thrFailedEvaluations;
        private XsNonNegativeInteger _thrSuccessfulEvaluations;
        private XsNonNegativeInteger _thrLockingConflicts;
        private XsString _thrQueue;

        public XsString getThrName() {
            return _thrName;
        }

        public void setThrName(XsString newValue) {
            _thrName = newValue;
        }

        public XsString getThrId() {
            return _thrId;
        }

        public void setThrId(XsString newValue) {
            _thrId = newValue;
        }

        public ThreadType getThrType() {
            return _thrType;
        }

        public void setThrType(ThreadType newValue) {
            _thrType = newValue;
        }

        public XsNonNegativeInteger getThrFailedEvaluations() {
            return _thrFailedEvaluations;
        }

        public void setThrFailedEvaluations(XsNonNegativeInteger newValue) {
            _thrFailedEvaluations = newValue;
        }

        public XsNonNegativeInteger getThrSuccessfulEvaluations() {
            return _thrSuccessfulEvaluations;
        }

        public void setThrSuccessfulEvaluations(XsNonNegativeInteger newValue) {
            _thrSuccessfulEvaluations = newValue;
        }

        public XsNonNegativeInteger getThrLockingConflicts() {
            return _thrLockingConflicts;
        }

        public void setThrLockingConflicts(XsNonNegativeInteger newValue) {
            _thrLockingConflicts = newValue;
        }

        public XsString getThrQueue() {
            return _thrQueue;
        }

        public void setThrQueue(XsString newValue) {
            _thrQueue = newValue;
        }

        /**
         * Reads child elements only; a repeated child keeps the later one.
         */
        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    if (node.getLocalName().equals("thrName")) {
                        _thrName = (XsString) createMember(typeAttr,
                                "thrName",
                                node);
                    } //!thrName
                    if (node.getLocalName().equals("thrId")) {
                        _thrId = (XsString) createMember(typeAttr,
                                "thrId",
                                node);
                    } //!thrId
                    if (node.getLocalName().equals("thrType")) {
                        // thrType is a token; THREADTYPE_ constants list the expected values.
                        _thrType = (ThreadType) createMember(typeAttr,
                                "thrType",
                                node);
                    } //!thrType
                    if (node.getLocalName().equals("thrFailedEvaluations")) {
                        _thrFailedEvaluations = (XsNonNegativeInteger) createMember(typeAttr,
                                "thrFailedEvaluations",
                                node);
                    } //!thrFailedEvaluations
                    if (node.getLocalName().equals("thrSuccessfulEvaluations")) {
                        _thrSuccessfulEvaluations = (XsNonNegativeInteger) createMember(typeAttr,
                                "thrSuccessfulEvaluations",
                                node);
                    } //!thrSuccessfulEvaluations
                    if (node.getLocalName().equals("thrLockingConflicts")) {
                        _thrLockingConflicts = (XsNonNegativeInteger) createMember(typeAttr,
                                "thrLockingConflicts",
                                node);
                    } //!thrLockingConflicts
                    if (node.getLocalName().equals("thrQueue")) {
                        _thrQueue = (XsString) createMember(typeAttr,
                                "thrQueue",
                                node);
                    } //!thrQueue
                } // working node
            } // Child node iteration
        }
    }

    /**
     * Collects threadInformation children in document order.
     */
    public static class _EngineStatusResponse extends XsBase {

        /**
         * The field's raw type means getThreadInformationList returns a raw List despite the typed
         * constructor call.
         */
        private ArrayList _threadInformationList = new ArrayList<ThreadInformation>();

        public List getThreadInformationList() {
            return _threadInformationList;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    if (node.getLocalName().equals("threadInformation")) {
                        // Each entry binds its seven values before being appended.
                        _threadInformationList.add((ThreadInformation) createMember(typeAttr,
                                "threadInformation",
                                node));
                    } //!threadInformation
                } // working node
            } // Child node iteration
        }
    }

    /**
     * _segment holds either a _SegmentRef or a SegmentDefinition, whichever child comes last.
     */
    public static class _SegmentQueryCmd extends XsBase {

        private QueueDefinitionRef _outputQueueDefinition;
        private OutputMessageDefinition _outputMessageDefinition;
        private Object _segment;

        public QueueDefinitionRef getOutputQueueDefinition() {
            return _outputQueueDefinition;
        }

        public void setOutputQueueDefinition(QueueDefinitionRef newValue) {
            _outputQueueDefinition = newValue;
        }

        public OutputMessageDefinition getOutputMessageDefinition() {
            return _outputMessageDefinition;
        }

        public void setOutputMessageDefinition(OutputMessageDefinition newValue) {
            _outputMessageDefinition = newValue;
        }

        public Object getSegment() {
            return _segment;
        }

        public void setSegment(Object newValue) {
            _segment = newValue;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            Attr attr = null;

            // The output queue is a name stored as QueueDefinitionRef.
            attr = element.getAttributeNode("outputQueueDefinition");
            if (attr != null) {
                QueueDefinitionRef object = new QueueDefinitionRef();
                object.fromString(attr.getValue());
                _outputQueueDefinition = object;
            }


            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    if (node.getLocalName().equals("outputMessageDefinition")) {
                        // The output definition recurses into its field definitions.
                        _outputMessageDefinition = (OutputMessageDefinition) createMember(typeAttr,
                                "outputMessageDefinition",
                                node);
                    } //!outputMessageDefinition
                    if (node.getLocalName().equals("segmentRef")) {
                        _segment = createMember(typeAttr,
                                "segmentRef",
                                node);
                    } //!segmentRef
                    if (node.getLocalName().equals("segmentDefinition")) {
                        // A full segment definition binds its name, group, description and
                        // criteria.
                        _segment = createMember(typeAttr,
                                "segmentDefinition",
                                node);
                    } //!segmentDefinition
                } // working node
            } // Child node iteration
        }
    }

    /**
     * A response holding one customersInSegment count read as text.
     */
    public static class _SegmentQueryResponse extends XsBase {

        private XsNonNegativeInteger _customersInSegment;

        public XsNonNegativeInteger getCustomersInSegment() {
            return _customersInSegment;
        }

        public void setCustomersInSegment(XsNonNegativeInteger newValue) {
            _customersInSegment = newValue;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    if (node.getLocalName().equals("customersInSegment")) {
                        // Parsed only on getValue.
                        _customersInSegment = (XsNonNegativeInteger) createMember(typeAttr,
                                "customersInSegment",
                                node);
                    } //!customersInSegment
                } // working node
            } // Child node iteration
        }
    }

    /**
     * customerID and groupName are attributes held as Name; one outputMessageDefinition child is
     * read.
     */
    public static class _CustomerQueryCmd extends XsBase {

        private Name _customerID;
        private Name _groupName;
        private OutputMessageDefinition _outputMessageDefinition;

        public Name getCustomerID() {
            return _customerID;
        }

        public void setCustomerID(Name newValue) {
            _customerID = newValue;
        }

        public Name getGroupName() {
            return _groupName;
        }

        public void setGroupName(Name newValue) {
            _groupName = newValue;
        }

        public OutputMessageDefinition getOutputMessageDefinition() {
            return _outputMessageDefinition;
        }

        public void setOutputMessageDefinition(OutputMessageDefinition newValue) {
            _outputMessageDefinition = newValue;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            Attr attr = null;

            // Each attribute is optional and leaves its field null when absent.
            attr = element.getAttributeNode("customerID");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _customerID = object;
            }

            attr = element.getAttributeNode("groupName");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _groupName = object;
            }


            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    if (node.getLocalName().equals("outputMessageDefinition")) {
                        // A repeated outputMessageDefinition keeps the later one.
                        _outputMessageDefinition = (OutputMessageDefinition) createMember(typeAttr,
                                "outputMessageDefinition",
                                node);
                    } //!outputMessageDefinition
                } // working node
            } // Child node iteration
        }
    }

    /**
     * A list of segmentRef children plus one outputMessages child.
     */
    public static class _CustomerQueryResponse extends XsBase {

        private ArrayList _segmentRefList = new ArrayList<_SegmentRef>();
        private _CustomerQueryResponseOutputMessages _outputMessages;

        public List getSegmentRefList() {
            return _segmentRefList;
        }

        public _CustomerQueryResponseOutputMessages getOutputMessages() {
            return _outputMessages;
        }

        public void setOutputMessages(_CustomerQueryResponseOutputMessages newValue) {
            _outputMessages = newValue;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    if (node.getLocalName().equals("segmentRef")) {
                        // Each segmentRef maps to _SegmentRef and keeps document order.
                        _segmentRefList.add((_SegmentRef) createMember(typeAttr,
                                "segmentRef",
                                node));
                    } //!segmentRef
                    if (node.getLocalName().equals("outputMessages")) {
                        // outputMessages maps to a class that reads nothing, so only its presence
                        // is recorded.
                        _outputMessages = (_CustomerQueryResponseOutputMessages) createMember(typeAttr,
                                "outputMessages",
                                node);
                    } //!outputMessages
                } // working node
            } // Child node iteration
        }
    }

    /**
     * Binds nothing; the content of outputMessages is dropped.
     */
    public static class _CustomerQueryResponseOutputMessages extends XsBase {

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

        }
    }

	/**
	 * Anonymous TreeMap subclass filled by an instance initializer during class initialisation;
	 * keys are element local names, values are binary class names for Class.forName. Several keys
	 * share a class, e.g. version and softwareVersion both give Version. Lookup is exact and
	 * case-sensitive, and an element whose name is missing here can be created only through its
	 * xsi:type.
	 */
	protected static Map tagMap = new TreeMap() {{


		// Every value uses the dollar separator of nested binary names; writing a dot instead
		// would make Class.forName fail for that key.
		put("application", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_Application");
		put("dataModel", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_ApplicationDataModel");
		put("behaviorPathSize", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsPositiveInteger");
		put("versionInfo", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_VersionInfo");
		put("version", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$Version");
		put("softwareVersion", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$Version");
		put("major", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsNonNegativeInteger");
		put("minor", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsNonNegativeInteger");
		put("revision", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsNonNegativeInteger");
		put("behaviorMap", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$BehaviorMap");
		put("nonConcurrentSubmap", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$NonConcurrentSubmap");
		// state, variableDefinition, fieldDefinition, criteria and trendBase point at abstract
		// classes, so those elements need xsi:type to be created.
		put("state", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$State");
		put("simpleState", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$SimpleState");
		put("concurrentSubmap", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$ConcurrentSubmap");
		// transitionRule, segmentCriteria, filterExpression and booleanTriggerExpression all map
		// to BooleanExpression.
		put("transitionRule", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$BooleanExpression");
		put("from", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$StateRef");
		put("to", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$StateRef");
		put("transitionActions", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_TransitionTransitionActions");
		// transitionAction and loadStatement share Statement.
		put("transitionAction", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$Statement");
		put("transition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$Transition");
		put("variableDefinition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$VariableDefinition");
		put("customerVariables", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_CustomerVariables");
		put("globalVariables", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$VariableDefs");
		put("fieldDefinition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$FieldDefinition");
		put("transactionMessageFormats", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_TransactionMessageFormats");
		put("masterRecordDefinition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$TransactionRecordDefinition");
		put("detailRecordDefinition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$TransactionRecordDefinition");
		put("transactionMessageFormat", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$TransactionMessageFormat");
		put("txOperation", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_TxOperation");
		put("fieldDefinitions", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$FieldDefinitions");
		put("loadStatement", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$Statement");
		put("loadStatements", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$LoadStatements");
		put("functions", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_Functions");
		put("functionDefinition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$Expression");
		put("function", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$Function");
		put("segmentCriteria", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$BooleanExpression");
		put("segmentDefinition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$SegmentDefinition");
		put("segmentDefinitions", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_SegmentDefinitions");
		put("eventTriggerDefinitions", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_EventTriggerDefinitions");
		put("filter", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_EventTriggerDefinitionFilter");
		put("filterExpression", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$BooleanExpression");
		put("eventTriggerDefinition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$EventTriggerDefinition");
		put("triggerOn", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$TriggerOn");
		put("criteria", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$Criteria");
		put("triggerExpression", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$Expression");
		put("booleanTriggerExpression", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$BooleanExpression");
		put("outputMessageDefinition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$OutputMessageDefinition");
		put("outputExpression", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$Expression");
		put("outputFieldDefinition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$OutputFieldDefinition");
		// providerURL and initialContextFactory as child elements are plain text; RMIConfiguration
		// reads its versions as attributes and bypasses this map.
		put("providerURL", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("initialContextFactory", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("appExtension", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_AppExtension");
		// The *Ref keys map to element-form classes that read a name attribute, not to the
		// text-holding StateRef or SegmentRef.
		put("stateRef", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_StateRef");
		put("transitionRef", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_TransitionRef");
		put("segmentRef", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_SegmentRef");
		put("variableRef", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_VariableRef");
		put("functionRef", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_FunctionRef");
		put("description", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("jar", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$Filename");
		put("javaLibrary", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$JavaLibrary");
		put("qConnectionFactory", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("qName", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("correlationID", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("selector", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("persistent", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsBoolean");
		put("userName", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("password", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		// queue maps to QueueConnectInfo here, while the queue attribute of a location query is
		// read directly as a QueueDefinitionRef and never passes through this map.
		put("queue", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$QueueConnectInfo");
		put("deployment", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_Deployment");
		put("txQueueMapping", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$TxQueueMapping");
		put("responseQueueMapping", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$ResponseQueueMapping");
		put("txBatchControlQueueMapping", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$TxBatchControlQueueMapping");
		put("eventTriggerQueueMappings", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_DeploymentEventTriggerQueueMappings");
		put("groupMapping", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_DeploymentEventTriggerQueueMappingsGroupMapping");
		put("eventTriggerMapping", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_DeploymentEventTriggerQueueMappingsEventTriggerMapping");
		put("platformDefinitions", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_PlatformDefinitions");
		put("namedQueueDefinitions", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_PlatformDefinitionsNamedQueueDefinitions");
		put("namedQueueDefinition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition");
		// queueDefinition as a child element means full connection details; the queue mapping
		// classes read an attribute of the same name as a plain name.
		put("queueDefinition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$QueueConnectInfo");
		put("serverInstanceConfiguration", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_ServerInstanceConfiguration");
		put("databaseConnectionInformation", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_ServerInstanceConfigurationDatabaseConnectionInformation");
		put("schemaName", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("user", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("pwd", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("odbcConnectionString", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("jdbcConnectionInfo", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_ServerInstanceConfigurationDatabaseConnectionInformationJdbcConnectionInfo");
		put("className", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("connectionString", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("namingServiceContext", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$NamingServiceContext");
		put("engineInstances", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_ServerInstanceConfigurationEngineInstances");
		put("engineInstance", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_ServerInstanceConfigurationEngineInstancesEngineInstance");
		put("timeEvaluationEnabled", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsBoolean");
		put("timeEvaluationThreadCount", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsNonNegativeInteger");
		put("statesTableUpdateFrequency", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsNonNegativeInteger");
		put("appLogDir", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("logConfiguration", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$LogConfiguration");
		put("rmiConfiguration", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$RMIConfiguration");
		put("rmiClients", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_RmiClients");
		put("rmiClient", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_RmiClient");
		put("rmiServices", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_RmiServices");
		put("rmiService", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_RmiService");
		put("logEntry", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$LogEntry");
		put("msg", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_Msg");
		put("id", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("severity", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsInt");
		put("text", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("txContext", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_TxContext");
		put("causes", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_Causes");
		// cause maps back to LogEntry, which makes log entries recursive.
		put("cause", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$LogEntry");
		put("contexts", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_Contexts");
		put("bpTransition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_BpTransition");
		put("bpEntry", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_BpEntry");
		// The only key with an upper-case first letter; a root named ltBehaviorPath would not
		// match.
		put("LtBehaviorPath", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_LtBehaviorPath");
		put("median", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsFloat");
		put("count", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsFloat");
		put("size", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsFloat");
		put("average", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsFloat");
		put("standardDeviation", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsFloat");
		put("minimum", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsFloat");
		put("maximum", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsFloat");
		put("sum", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsFloat");
		put("percentDifference", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsFloat");
		put("progressionDistance4", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsFloat");
		put("progressionDistance12", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsFloat");
		put("direction", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsFloat");
		put("mode", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$Mode");
		// trendBase needs xsi:type because TrendBase is abstract; intervalTrend and dataPointTrend
		// name concrete classes directly.
		put("trendBase", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$TrendBase");
		put("ival", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$IntervalEntry");
		put("intervalTrend", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$IntervalTrend");
		put("dval", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$DataPointEntry");
		put("dataPointTrend", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$DataPointTrend");
		put("dBSchema", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$DBSchema");
		put("dBCategory", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$DBCategory");
		put("dBVariable", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$DBVariable");
		put("dBVariableRef", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_DBVariableRef");
		put("dBIndex", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$DBIndex");
		// Primary key, unique constraints and indexes all bind to DBIndex.
		put("dBPrimaryKeyConstraint", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$DBIndex");
		put("dBUniqueConstraint", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$DBIndex");
		put("file", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_File");
		put("tpSpec", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_TpSpec");
		put("data", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_TpSpecData");
		put("item", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$NameItem");
		put("triggers", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$EventTriggerList");
		put("groups", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$EventGroupList");
		// variables reuses OutputMessageDefinition, so a query's variables list has the same shape
		// as an output message.
		put("variables", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$OutputMessageDefinition");
		put("segments", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$SegmentList");
		put("states", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$StateList");
		put("key", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_PrimaryKeyListKey");
		put("onlyForTheseCustomers", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$PrimaryKeyList");
		put("exportSpec", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_ExportSpec");
		put("txnResponse", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$TxnResponse");
		put("eventTrigger", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$EventTrigger");
		put("locationQuery", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$LocationQuery");
		put("customerQuery", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$CustomerQuery");
		put("engineStartCmd", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_EngineStartCmd");
		put("engineStartResponse", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_EngineStartResponse");
		put("status", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsInt");
		// These three command and response roots bind as plain text, so their whole text content
		// becomes the value.
		put("setSystemTimeCmd", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("setSystemTimeResponse", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("engineStatusCmd", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("thrName", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("thrId", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("thrType", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$ThreadType");
		put("thrFailedEvaluations", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsNonNegativeInteger");
		put("thrSuccessfulEvaluations", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsNonNegativeInteger");
		put("thrLockingConflicts", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsNonNegativeInteger");
		put("thrQueue", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("engineStatusResponse", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_EngineStatusResponse");
		put("threadInformation", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$ThreadInformation");
		put("segmentQueryCmd", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_SegmentQueryCmd");
		put("segmentQueryResponse", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_SegmentQueryResponse");
		put("customersInSegment", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsNonNegativeInteger");
		put("customerQueryCmd", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_CustomerQueryCmd");
		put("customerQueryResponse", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_CustomerQueryResponse");
		put("outputMessages", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_CustomerQueryResponseOutputMessages");
	}};

	/**
	 * An instance method although it touches only static state; it binds the document root and
	 * returns its object, which the caller casts to the expected class.
	 */
	public XsBase  fromXML(Document document) throws XMLDataBindingException  {
		Element element = null;
		try {
			element = document.getDocumentElement();
			// Looks up the root by local name; a root named segmentQueryCmd, for instance, gives
			// _SegmentQueryCmd.
			String className = (String)tagMap.get(element.getLocalName());
			// A missing entry is raised as ClassNotFoundException so the catch below can retry
			// through createMember with the root's own xsi:type.
			if (className == null) throw new ClassNotFoundException(element.getLocalName());
			// An abstract mapped class such as TrendBase throws InstantiationException here,
			// handled below.
			XsBase topLevel = (XsBase)(Class.forName(className).newInstance());
			// Binding the root recursively binds the whole tree; an XMLDataBindingException from
			// below propagates unchanged.
			topLevel.fromXML(element);
			return(topLevel);
		}
		catch (ClassNotFoundException e) {
             // Retry through createMember: with an xsi:type it loads the named nested class, or
             // falls back to an _UnknownType holder when that name does not exist.
             Attr typeAttr = element.getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
             String elementName = element.getLocalName();
             return XsBase.createMember(typeAttr, elementName, element);
		}
		catch (InstantiationException e) {
			// An abstract root with xsi:type, e.g. <trendBase xsi:type="vbd:IntervalTrend">, is
			// rebound as the named subclass; without xsi:type the instantiation error is reported.
			Attr typeAttr = element.getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
			if (typeAttr == null)
				throw new XMLDataBindingException(e.getMessage());
			return XsBase.createMember(typeAttr, element.getLocalName(), element);
		}
		catch (IllegalAccessException e) {
			// Raised when a mapped class or its constructor is not accessible.
			throw new XMLDataBindingException(e.getMessage());
		}
	}
}

