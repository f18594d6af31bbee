package com.brirelio.apicore.xml;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds the tag-name lookup table used to map XML element names to their binding classes,
 * the binding exception type, and the entry point that reads a parsed document into its
 * bound object tree.
 */
public class LifeTimeCoreSchemas {

	/**
	 * Wraps exceptions thrown from this binding framework.
	 */
	public static class XMLDataBindingException extends RuntimeException {

		/**
		 * An unchecked exception, so the throws clause on fromXML does not force callers to catch
		 * it.
		 */
		public XMLDataBindingException(String message) {
			super(message);
		}
	}

	/**
	 * Maps an element's local name to the binary name of its binding class. Keys are compared as
	 * exact, case-sensitive strings: "LtBehaviorPath" only matches that capitalisation. Adding a
	 * key a second time silently replaces the earlier class, so each tag name may appear only
	 * once. Different tags may share one class, as "from" and "to" do.
	 */
	protected static Map tagMap = new TreeMap() {{


		// The names use '$' between the outer and nested class because Class.forName needs the
		// binary name of a nested class. Writing "LifeTimeCoreSchemas._Application" would lead to
		// a ClassNotFoundException.
		put("application", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_Application");
		put("dataModel", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_ApplicationDataModel");
		// This tag uses the positive-integer type, while major, minor, revision and the counters
		// below use the non-negative type. Zero is therefore accepted for those fields but not
		// here.
		put("behaviorPathSize", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsPositiveInteger");
		put("versionInfo", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_VersionInfo");
		put("version", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$Version");
		put("softwareVersion", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$Version");
		put("major", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsNonNegativeInteger");
		put("minor", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsNonNegativeInteger");
		put("revision", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsNonNegativeInteger");
		put("behaviorMap", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$BehaviorMap");
		put("nonConcurrentSubmap", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$NonConcurrentSubmap");
		put("state", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$State");
		put("simpleState", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$SimpleState");
		put("concurrentSubmap", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$ConcurrentSubmap");
		put("transitionRule", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$BooleanExpression");
		put("from", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$StateRef");
		put("to", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$StateRef");
		put("transitionActions", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_TransitionTransitionActions");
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
		put("providerURL", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("initialContextFactory", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$XsString");
		put("appExtension", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_AppExtension");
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
		put("cause", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$LogEntry");
		put("contexts", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_Contexts");
		put("bpTransition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_BpTransition");
		put("bpEntry", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_BpEntry");
		// The only key that starts with an upper-case letter. An element named "ltBehaviorPath"
		// would not match it.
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
		put("dBPrimaryKeyConstraint", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$DBIndex");
		put("dBUniqueConstraint", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$DBIndex");
		put("file", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_File");
		put("tpSpec", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_TpSpec");
		put("data", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$_TpSpecData");
		put("item", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$NameItem");
		put("triggers", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$EventTriggerList");
		put("groups", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$EventGroupList");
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
	 * Binds the root element of the document to a new instance of the class mapped for its tag
	 * name and returns that instance. Child elements are read by the instance's own
	 * fromXML(Element).
	 */
	public XsBase  fromXML(Document document) throws XMLDataBindingException  {
		// Declared outside the try block so the ClassNotFoundException handler can still read the
		// element. Class.forName runs only after this variable is assigned, so the element is
		// already set when that handler runs.
		Element element = null;
		try {
			element = document.getDocumentElement();
			// Each mapped class must extend XsBase and have an accessible no-argument constructor,
			// because newInstance() calls that constructor and the result is cast to XsBase. A
			// class that is not an XsBase throws a ClassCastException, which none of the catch
			// clauses below handle. The lookup uses the local name, so the document must come from
			// a namespace-aware parser. Without one, DOM nodes report a null local name, and
			// TreeMap.get(null) throws a NullPointerException before any class is loaded.
			XsBase topLevel = (XsBase)(Class.forName((String)tagMap.get(element.getLocalName())).newInstance());
			// The instance is created empty and filled from the element afterwards. Exceptions
			// thrown while reading children are not among the caught types, so they reach the
			// caller unchanged.
			topLevel.fromXML(element);
			return(topLevel);
		}
		catch (ClassNotFoundException e) {
             // When the mapped class name cannot be loaded, the element is bound through the
             // xsi:type attribute instead. The attribute is looked up by namespace URI and local
             // name, so any prefix bound to the XML Schema instance namespace matches. An element
             // without the attribute passes null here.
             Attr typeAttr = element.getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
             String elementName = element.getLocalName();
             // The result of createMember is returned as-is and is not filled from the element
             // again at this point.
             return XsBase.createMember(typeAttr, elementName, element);
		}
		catch (InstantiationException e) {
			throw new XMLDataBindingException(e.getMessage());
		}
		catch (IllegalAccessException e) {
			throw new XMLDataBindingException(e.getMessage());
		}
	}
}
