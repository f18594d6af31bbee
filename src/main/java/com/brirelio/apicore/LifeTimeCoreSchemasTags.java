/*
 * Collects, as public static final String constants, the exact spellings of the names and word
 * values that the schemas use, so other code can refer to one shared constant instead of retyping
 * a literal. Nothing here runs: there are no methods, no instance state and no call order to keep.
 * Each field is a compile-time constant, which the Java compiler copies into every class that
 * reads it, so a changed value reaches those classes only when they are recompiled. Identifiers
 * join an enclosing element and its child with underscores, while the value holds only the last
 * part in its own case-sensitive spelling.
 */
package com.brirelio.apicore;

/**
* Class LifeTimeCoreSchemasTags
* This class contains tag names for various
* schemas
*/
public class LifeTimeCoreSchemasTags
{
	 /**
	  * The identifier is upper case with underscores, but the value keeps camel case
	  * ("exportBehaviorObjectFields"). Code that matches input must use the value as written; a
	  * spelling rebuilt from the identifier would not be equal.
	  */
	 public static final String APPLICATION_DATAMODEL_EXPORTBEHAVIOROBJECTFIELDS = "exportBehaviorObjectFields" ;
	 /**
	  * Many *_NAME constants below share the value "name". A String comparison against
	  * APPLICATION_NAME therefore also succeeds for a state's or transition's "name", so the
	  * caller has to know from its own position in the document which element it is reading.
	  */
	 public static final String APPLICATION_NAME = "name" ;
	 public static final String NONCONCURRENTSUBMAP_ENTRYSTATE = "entryState" ;
	 /**
	  * STATE_NAME, TRANSITION_NAME and the other "name" constants are equal compile-time
	  * constants. Two of them used as case labels in one switch on a String make the compiler
	  * reject the second as a duplicate label. Because equal string literals are interned, ==
	  * between them is also true.
	  */
	 public static final String STATE_NAME = "name" ;
	 public static final String TRANSITION_NAME = "name" ;
	 public static final String VARIABLEDEFINITION_NAME = "name" ;
	 /**
	  * Same value as STRINGFIELDDEFINITION_MAXLENGTH; only the identifier tells the variable and
	  * field definitions apart.
	  */
	 public static final String STRINGVARDEFINITION_MAXLENGTH = "maxLength" ;
	 /**
	  * The five *VARDEFINITION_DEFAULT constants, from string to datetime, all hold "default".
	  * Editing one of them changes only that constant, so readers that expect the same spelling
	  * for every type would then disagree.
	  */
	 public static final String STRINGVARDEFINITION_DEFAULT = "default" ;
	 public static final String INTEGERVARDEFINITION_DEFAULT = "default" ;
	 public static final String BOOLEANVARDEFINITION_DEFAULT = "default" ;
	 public static final String FLOATVARDEFINITION_DEFAULT = "default" ;
	 public static final String DATETIMEVARDEFINITION_DEFAULT = "default" ;
	 /**
	  * Differs from TRANSACTIONMESSAGEFORMAT_PRIMARYKEYFIELDNAME ("primaryKeyFieldName") by one
	  * word, so the two keys cannot be swapped.
	  */
	 public static final String CUSTOMERVARIABLES_PRIMARYKEYVARIABLENAME = "primaryKeyVariableName" ;
	 public static final String FIELDDEFINITION_NAME = "name" ;
	 public static final String FIELDDEFINITION_OPTIONAL = "optional" ;
	 public static final String STRINGFIELDDEFINITION_MAXLENGTH = "maxLength" ;
	 public static final String TRANSACTIONMESSAGEFORMAT_NAME = "name" ;
	 public static final String TRANSACTIONMESSAGEFORMAT_PRIMARYKEYFIELDNAME = "primaryKeyFieldName" ;
	 /**
	  * Spelled with capital D and T inside the value ("txDateTimeFieldName"); case must match
	  * exactly for equals to succeed.
	  */
	 public static final String TRANSACTIONMESSAGEFORMAT_TXDATETIMEFIELDNAME = "txDateTimeFieldName" ;
	 public static final String FUNCTION_NAME = "name" ;
	 public static final String SEGMENTDEFINITION_NAME = "name" ;
	 public static final String SEGMENTDEFINITION_GROUPNAME = "groupName" ;
	 public static final String EVENTTRIGGERDEFINITION_NAME = "name" ;
	 public static final String EVENTTRIGGERDEFINITION_GROUPNAME = "groupName" ;
	 /**
	  * Value "triggerOncePerEvaluation" is spelled out in full, unlike most shorter tags near it.
	  */
	 public static final String EVENTTRIGGERDEFINITION_TRIGGERONCEPEREVALUATION = "triggerOncePerEvaluation" ;
	 /**
	  * The prefix of EXPRESSIONVALUE_TRUE and EXPRESSIONVALUE_FALSETOTRUE further down matches
	  * this value; those constants hold the words "true" and "falseToTrue".
	  */
	 public static final String BOOLEANVALUE_EXPRESSIONVALUE = "expressionValue" ;
	 /**
	  * MEMBERSHIPCHANGE_ENTER and MEMBERSHIPCHANGE_EXIT further down share this prefix and hold
	  * "enter" and "exit".
	  */
	 public static final String MEMBERSHIP_MEMBERSHIPCHANGE = "membershipChange" ;
	 public static final String OUTPUTFIELDDEFINITION_NAME = "name" ;
	 public static final String STATEREF_NAME = "name" ;
	 public static final String TRANSITIONREF_NAME = "name" ;
	 /**
	  * Same value, "sequenceNumber", as BPTRANSITION_SEQUENCENUMBER; TRANSITIONREF_TIME likewise
	  * equals BPTRANSITION_TIME and DATAPOINTENTRY_TIME ("time").
	  */
	 public static final String TRANSITIONREF_SEQUENCENUMBER = "sequenceNumber" ;
	 public static final String TRANSITIONREF_TIME = "time" ;
	 public static final String SEGMENTREF_NAME = "name" ;
	 public static final String VARIABLEREF_NAME = "name" ;
	 public static final String FUNCTIONREF_NAME = "name" ;
	 public static final String JAVALIBRARY_NAME = "name" ;
	 /**
	  * The identifier spells the whole nesting, deployment, eventTriggerQueueMappings,
	  * groupMapping, name, yet the value is only "name". The nesting exists only in the
	  * identifier, so nothing in the string shows which level was matched.
	  */
	 public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_GROUPMAPPING_NAME = "name" ;
	 /**
	  * Equal to the event-trigger-mapping variant and to SEGMENTQUERYCMD_OUTPUTQUEUEDEFINITION;
	  * all three hold "outputQueueDefinition".
	  */
	 public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_GROUPMAPPING_OUTPUTQUEUEDEFINITION = "outputQueueDefinition" ;
	 /**
	  * Group and event-trigger mappings both use "disabled".
	  */
	 public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_GROUPMAPPING_DISABLED = "disabled" ;
	 public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_EVENTTRIGGERMAPPING_NAME = "name" ;
	 public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_EVENTTRIGGERMAPPING_OUTPUTQUEUEDEFINITION = "outputQueueDefinition" ;
	 public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_EVENTTRIGGERMAPPING_DISABLED = "disabled" ;
	 public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_DEFAULTQUEUEDEFINITION = "defaultQueueDefinition" ;
	 /**
	  * The capital X inside "perXActionResponses" is part of the value; a lower-case
	  * "perxactionresponses" does not match under String.equals.
	  */
	 public static final String DEPLOYMENT_PERXACTIONRESPONSES = "perXActionResponses" ;
	 /**
	  * "queueDefinition" is the value of four constants: the tx, batch-control and response
	  * mappings and the named queue definition.
	  */
	 public static final String TXQUEUEMAPPING_QUEUEDEFINITION = "queueDefinition" ;
	 public static final String TXBATCHCONTROLQUEUEMAPPING_QUEUEDEFINITION = "queueDefinition" ;
	 public static final String RESPONSEQUEUEMAPPING_QUEUEDEFINITION = "queueDefinition" ;
	 public static final String PLATFORMDEFINITIONS_NAMEDQUEUEDEFINITIONS_NAMEDQUEUEDEFINITION_NAME = "name" ;
	 /**
	  * Ends in "Id", while BPTRANSITION_TRANSITIONID and CUSTOMERQUERYCMD_CUSTOMERID end in "ID";
	  * the two forms are not interchangeable.
	  */
	 public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES_ENGINEINSTANCE_ENGINEINSTANCEID = "engineInstanceId" ;
	 public static final String LOGCONFIGURATION_BASEFILENAME = "baseFilename" ;
	 /**
	  * "stdoutOn" and "traceOn" end in "On"; ENGINESTARTCMD_TIMEEVALON ("timeEvalOn") has the same
	  * ending.
	  */
	 public static final String LOGCONFIGURATION_STDOUTON = "stdoutOn" ;
	 public static final String LOGCONFIGURATION_TRACEON = "traceOn" ;
	 public static final String NAMINGSERVICECONTEXT_NAMEPREFIX = "namePrefix" ;
	 /**
	  * Shares "protocol" with RMICONFIGURATION_PROTOCOL. The allowed words appear as
	  * RMIPROTOCOLNAME_IIOP and RMIPROTOCOLNAME_JRMP, which are upper case.
	  */
	 public static final String NAMINGSERVICECONTEXT_PROTOCOL = "protocol" ;
	 public static final String RMICONFIGURATION_PROTOCOL = "protocol" ;
	 public static final String RMICONFIGURATION_INITIALCONTEXTFACTORY = "initialContextFactory" ;
	 /**
	  * "providerUrl" differs from PROVIDERURL ("providerURL") only in letter case. String.equals
	  * treats them as two different names; equalsIgnoreCase would merge them.
	  */
	 public static final String RMICONFIGURATION_PROVIDERURL = "providerUrl" ;
	 /**
	  * RMICLIENT_* and RMISERVICE_* share "interfaceName" and "lookupName"; only RMISERVICE adds
	  * "implementationName", and only RMICLIENT has "retryCount".
	  */
	 public static final String RMICLIENT_INTERFACENAME = "interfaceName" ;
	 public static final String RMICLIENT_LOOKUPNAME = "lookupName" ;
	 public static final String RMICLIENT_RETRYCOUNT = "retryCount" ;
	 public static final String RMISERVICE_INTERFACENAME = "interfaceName" ;
	 public static final String RMISERVICE_LOOKUPNAME = "lookupName" ;
	 public static final String RMISERVICE_IMPLEMENTATIONNAME = "implementationName" ;
	 /**
	  * Value "transitionID" with upper-case "ID".
	  */
	 public static final String BPTRANSITION_TRANSITIONID = "transitionID" ;
	 public static final String BPTRANSITION_SEQUENCENUMBER = "sequenceNumber" ;
	 public static final String BPTRANSITION_TIME = "time" ;
	 /**
	  * BPENTRY holds two names, "entered" and "exited".
	  */
	 public static final String BPENTRY_ENTERED = "entered" ;
	 public static final String BPENTRY_EXITED = "exited" ;
	 /**
	  * INTERVALENTRY_VALUE, DATAPOINTENTRY_VALUE, MODE_VALUE and PRIMARYKEYLIST_KEY_VALUE all hold
	  * "value".
	  */
	 public static final String INTERVALENTRY_VALUE = "value" ;
	 public static final String INTERVALENTRY_NUMDATAPOINTS = "numDataPoints" ;
	 public static final String DATAPOINTENTRY_VALUE = "value" ;
	 public static final String DATAPOINTENTRY_TIME = "time" ;
	 public static final String MODE_VALUE = "value" ;
	 /**
	  * Distinct from TRENDBASE_MODE ("mode"), which names the element that MODE_VALUE and
	  * MODE_RANK belong under only by prefix.
	  */
	 public static final String MODE_RANK = "rank" ;
	 public static final String TRENDBASE_FIRSTINDEX = "firstIndex" ;
	 public static final String TRENDBASE_LASTINDEX = "lastIndex" ;
	 public static final String TRENDBASE_MAXABSPERCENTDIFF = "maxAbsPercentDiff" ;
	 /**
	  * TRENDFILLTYPE_ZERO and TRENDFILLTYPE_LAST below hold "Zero" and "Last", starting with a
	  * capital unlike the camel-case names around them.
	  */
	 public static final String TRENDBASE_FILLMODE = "fillMode" ;
	 public static final String INTERVALTREND_USEPARTIALINTERVALS = "usePartialIntervals" ;
	 public static final String INTERVALTREND_OFFSET = "offset" ;
	 public static final String INTERVALTREND_INTERVAL = "interval" ;
	 public static final String INTERVALTREND_PERIOD = "period" ;
	 public static final String INTERVALTREND_STARTDATE = "startDate" ;
	 /**
	  * TRENDAGGREGATIONTYPE_ADDITION, _AVERAGE and _OVERWRITE hold "Addition", "Average" and
	  * "Overwrite", also capitalised.
	  */
	 public static final String INTERVALTREND_AGGREGATIONMODE = "aggregationMode" ;
	 public static final String DATAPOINTTREND_NOWINDEX = "nowIndex" ;
	 public static final String DBSCHEMA_NAME = "name" ;
	 public static final String DBSCHEMA_TABLEPREFIX = "tablePrefix" ;
	 public static final String DBCATEGORY_NAME = "name" ;
	 public static final String DBCATEGORY_STORAGELOCATION = "storageLocation" ;
	 public static final String DBVARIABLE_NAME = "name" ;
	 /**
	  * The value begins "lt" in lower case, unlike LTBEHAVIORPATH's "LtBehaviorPath".
	  */
	 public static final String DBVARIABLE_LTSCRIPTTYPE = "ltScriptType" ;
	 public static final String DBVARIABLE_LENGTH = "length" ;
	 public static final String DBVARIABLE_INRECORD = "inRecord" ;
	 public static final String DBVARIABLE_NULLABLE = "nullable" ;
	 public static final String DBVARIABLE_DEFAULTVALUE = "defaultValue" ;
	 /**
	  * "oldDefaultValue" and "defaultValue" are separate names; neither is a prefix match target
	  * for the other under equals.
	  */
	 public static final String DBVARIABLE_OLDDEFAULTVALUE = "oldDefaultValue" ;
	 public static final String DBVARIABLEREF_NAME = "name" ;
	 public static final String DBINDEX_NAME = "name" ;
	 public static final String DBINDEX_CLUSTERED = "clustered" ;
	 /**
	  * DBINDEX and DBCATEGORY both carry "storageLocation".
	  */
	 public static final String DBINDEX_COMPRESSPREFIXSIZE = "compressPrefixSize" ;
	 public static final String DBINDEX_INDEXFILLFACTOR = "indexFillFactor" ;
	 public static final String DBINDEX_STORAGELOCATION = "storageLocation" ;
	 public static final String FILE_NAME = "name" ;
	 /**
	  * The identifier has an extra underscore, TPSPEC_DATA plus SOURCE, matching TPSPEC_DATA
	  * ("data") as the enclosing part; the value is just "source".
	  */
	 public static final String TPSPEC_DATA_SOURCE = "source" ;
	 public static final String TPSPEC_POLLINTERVAL = "pollInterval" ;
	 public static final String TPSPEC_TIMECONTROLS = "timeControls" ;
	 public static final String TPSPEC_STATUSMSGLEVEL = "statusMsgLevel" ;
	 public static final String FILEITEM_FILE = "file" ;
	 public static final String NAMEITEM_NAME = "name" ;
	 /**
	  * The TYPE_ALL and TYPE_REJECTS constants below hold "All" and "Rejects".
	  */
	 public static final String TXNRESPONSE_TYPE = "type" ;
	 /**
	  * Equal to QUEUE ("queue").
	  */
	 public static final String LOCATIONQUERY_QUEUE = "queue" ;
	 public static final String PRIMARYKEYLIST_KEY_VALUE = "value" ;
	 public static final String CUSTOMERQUERY_EXPORTCURRENTSTATES = "exportCurrentStates" ;
	 public static final String CUSTOMERQUERY_EXPORTCURRENTSEGMENTS = "exportCurrentSegments" ;
	 public static final String CUSTOMERQUERY_SEGMENTGROUP = "segmentGroup" ;
	 public static final String CUSTOMERQUERY_EXPORTBEHAVIORPATH = "exportBehaviorPath" ;
	 /**
	  * "JMS" stays upper case inside "exportJMSProperties".
	  */
	 public static final String EXPORTSPEC_EXPORTJMSPROPERTIES = "exportJMSProperties" ;
	 public static final String ENGINESTARTCMD_TIMEEVALON = "timeEvalOn" ;
	 public static final String SEGMENTQUERYCMD_OUTPUTQUEUEDEFINITION = "outputQueueDefinition" ;
	 public static final String CUSTOMERQUERYCMD_CUSTOMERID = "customerID" ;
	 public static final String CUSTOMERQUERYCMD_GROUPNAME = "groupName" ;
	 /**
	  * The four TXOPERATION_* values, "new", "update", "delete" and "globalUpdate", share the
	  * prefix of TXOPERATION ("txOperation"). "new" is a Java keyword but is legal inside a
	  * string.
	  */
	 public static final String TXOPERATION_NEW = "new" ;
	 public static final String TXOPERATION_UPDATE = "update" ;
	 public static final String TXOPERATION_DELETE = "delete" ;
	 public static final String TXOPERATION_GLOBALUPDATE = "globalUpdate" ;
	 /**
	  * The three TRIGGERON_* values share the prefix of TRIGGERON ("triggerOn").
	  */
	 public static final String TRIGGERON_TRANSACTIONONLY = "transactionOnly" ;
	 public static final String TRIGGERON_TIMEONLY = "timeOnly" ;
	 public static final String TRIGGERON_EITHERTRANSACTIONORTIME = "eitherTransactionOrTime" ;
	 public static final String MEMBERSHIPCHANGE_ENTER = "enter" ;
	 public static final String MEMBERSHIPCHANGE_EXIT = "exit" ;
	 public static final String EXPRESSIONVALUE_TRUE = "true" ;
	 public static final String EXPRESSIONVALUE_FALSETOTRUE = "falseToTrue" ;
	 public static final String RMIPROTOCOLNAME_IIOP = "IIOP" ;
	 public static final String RMIPROTOCOLNAME_JRMP = "JRMP" ;
	 public static final String TRENDAGGREGATIONTYPE_ADDITION = "Addition" ;
	 public static final String TRENDAGGREGATIONTYPE_AVERAGE = "Average" ;
	 public static final String TRENDAGGREGATIONTYPE_OVERWRITE = "Overwrite" ;
	 public static final String TRENDFILLTYPE_ZERO = "Zero" ;
	 public static final String TRENDFILLTYPE_LAST = "Last" ;
	 /**
	  * The five OUTPUTMESSAGEPROPERTY_* values start with upper-case "IM", unlike the lower-camel
	  * tags elsewhere.
	  */
	 public static final String OUTPUTMESSAGEPROPERTY_IMNAME = "IMName" ;
	 public static final String OUTPUTMESSAGEPROPERTY_IMGROUPNAME = "IMGroupName" ;
	 public static final String OUTPUTMESSAGEPROPERTY_IMAPPLICATIONNAME = "IMApplicationName" ;
	 public static final String OUTPUTMESSAGEPROPERTY_IMSOURCETYPE = "IMSourceType" ;
	 public static final String OUTPUTMESSAGEPROPERTY_IMPRIMARYKEY = "IMPrimaryKey" ;
	 /**
	  * "Accuracy" and "Performance" share the TIMECONTROLS prefix and TPSPEC_TIMECONTROLS holds
	  * "timeControls".
	  */
	 public static final String TIMECONTROLS_ACCURACY = "Accuracy" ;
	 public static final String TIMECONTROLS_PERFORMANCE = "Performance" ;
	 public static final String TYPE_ALL = "All" ;
	 public static final String TYPE_REJECTS = "Rejects" ;
	 /**
	  * THREADINFORMATION_THRTYPE ("thrType") is the name whose prefix these two values,
	  * "transaction" and "timeEvaluation", do not share.
	  */
	 public static final String THREADTYPE_TRANSACTION = "transaction" ;
	 public static final String THREADTYPE_TIMEEVALUATION = "timeEvaluation" ;
	 /**
	  * VERSIONINFO is a single value "versionInfo"; its children "version" and "softwareVersion",
	  * and VERSION_MAJOR, _MINOR and _REVISION follow.
	  */
	 public static final String VERSIONINFO = "versionInfo" ;
	 public static final String VERSIONINFO_VERSION = "version" ;
	 public static final String VERSIONINFO_SOFTWAREVERSION = "softwareVersion" ;
	 public static final String VERSION_MAJOR = "major" ;
	 public static final String VERSION_MINOR = "minor" ;
	 public static final String VERSION_REVISION = "revision" ;
	 public static final String APPLICATION = "application" ;
	 public static final String APPLICATION_DATAMODEL = "dataModel" ;
	 /**
	  * Value "behaviorPathSize"; compare CUSTOMERQUERY_EXPORTBEHAVIORPATH ("exportBehaviorPath").
	  */
	 public static final String APPLICATION_DATAMODEL_BEHAVIORPATHSIZE  = "behaviorPathSize" ;
	 public static final String BEHAVIORMAP = "behaviorMap" ;
	 public static final String NONCONCURRENTSUBMAP = "nonConcurrentSubmap" ;
	 public static final String STATE = "state" ;
	 public static final String SIMPLESTATE = "simpleState" ;
	 public static final String CONCURRENTSUBMAP = "concurrentSubmap" ;
	 /**
	  * TRANSITION_TRANSITIONACTIONS_TRANSITIONACTION differs from TRANSITION_TRANSITIONACTIONS
	  * only by the trailing "s".
	  */
	 public static final String TRANSITION_TRANSITIONRULE = "transitionRule" ;
	 public static final String TRANSITION_FROM = "from" ;
	 public static final String TRANSITION_TO = "to" ;
	 public static final String TRANSITION_TRANSITIONACTIONS = "transitionActions" ;
	 public static final String TRANSITION_TRANSITIONACTIONS_TRANSITIONACTION = "transitionAction" ;
	 public static final String TRANSITION = "transition" ;
	 public static final String VARIABLEDEFINITION = "variableDefinition" ;
	 public static final String CUSTOMERVARIABLES = "customerVariables" ;
	 public static final String GLOBALVARIABLES = "globalVariables" ;
	 public static final String FIELDDEFINITION = "fieldDefinition" ;
	 public static final String TRANSACTIONMESSAGEFORMATS = "transactionMessageFormats" ;
	 /**
	  * "masterRecordDefinition" and "detailRecordDefinition" are the two record names under
	  * TRANSACTIONMESSAGEFORMAT.
	  */
	 public static final String TRANSACTIONMESSAGEFORMAT_MASTERRECORDDEFINITION = "masterRecordDefinition" ;
	 public static final String TRANSACTIONMESSAGEFORMAT_DETAILRECORDDEFINITION = "detailRecordDefinition" ;
	 public static final String TRANSACTIONMESSAGEFORMAT = "transactionMessageFormat" ;
	 public static final String TXOPERATION = "txOperation" ;
	 public static final String FIELDDEFINITIONS = "fieldDefinitions" ;
	 public static final String LOADSTATEMENTS_LOADSTATEMENT = "loadStatement" ;
	 public static final String LOADSTATEMENTS = "loadStatements" ;
	 public static final String FUNCTIONS = "functions" ;
	 public static final String FUNCTION_FUNCTIONDEFINITION = "functionDefinition" ;
	 public static final String FUNCTION = "function" ;
	 public static final String SEGMENTDEFINITION_SEGMENTCRITERIA = "segmentCriteria" ;
	 public static final String SEGMENTDEFINITION = "segmentDefinition" ;
	 public static final String SEGMENTDEFINITIONS = "segmentDefinitions" ;
	 public static final String EVENTTRIGGERDEFINITIONS = "eventTriggerDefinitions" ;
	 public static final String EVENTTRIGGERDEFINITION_FILTER = "filter" ;
	 /**
	  * The value "filterExpression" carries no trace of the filter prefix in the identifier.
	  */
	 public static final String EVENTTRIGGERDEFINITION_FILTER_FILTEREXPRESSION = "filterExpression" ;
	 public static final String EVENTTRIGGERDEFINITION = "eventTriggerDefinition" ;
	 public static final String TRIGGERON = "triggerOn" ;
	 public static final String CRITERIA = "criteria" ;
	 public static final String ANYCHANGE_TRIGGEREXPRESSION = "triggerExpression" ;
	 public static final String BOOLEANVALUE_BOOLEANTRIGGEREXPRESSION = "booleanTriggerExpression" ;
	 public static final String OUTPUTMESSAGEDEFINITION = "outputMessageDefinition" ;
	 public static final String OUTPUTFIELDDEFINITION_OUTPUTEXPRESSION = "outputExpression" ;
	 public static final String OUTPUTFIELDDEFINITION = "outputFieldDefinition" ;
	 /**
	  * No prefix on this identifier, and its value "providerURL" differs in case from
	  * RMICONFIGURATION_PROVIDERURL; INITIALCONTEXTFACTORY, by contrast, equals
	  * RMICONFIGURATION_INITIALCONTEXTFACTORY.
	  */
	 public static final String PROVIDERURL = "providerURL" ;
	 public static final String INITIALCONTEXTFACTORY = "initialContextFactory" ;
	 public static final String APPEXTENSION = "appExtension" ;
	 public static final String STATEREF = "stateRef" ;
	 public static final String TRANSITIONREF = "transitionRef" ;
	 public static final String SEGMENTREF = "segmentRef" ;
	 public static final String VARIABLEREF = "variableRef" ;
	 public static final String FUNCTIONREF = "functionRef" ;
	 public static final String DESCRIPTION = "description" ;
	 public static final String JAVALIBRARY_JAR = "jar" ;
	 public static final String JAVALIBRARY = "javaLibrary" ;
	 /**
	  * The QUEUECONNECTINFO_* values start "q" for the first two ("qConnectionFactory", "qName")
	  * but not for the others.
	  */
	 public static final String QUEUECONNECTINFO_QCONNECTIONFACTORY = "qConnectionFactory" ;
	 public static final String QUEUECONNECTINFO_QNAME = "qName" ;
	 public static final String QUEUECONNECTINFO_CORRELATIONID = "correlationID" ;
	 public static final String QUEUECONNECTINFO_SELECTOR = "selector" ;
	 public static final String QUEUECONNECTINFO_PERSISTENT = "persistent" ;
	 public static final String QUEUECONNECTINFO_USERNAME = "userName" ;
	 /**
	  * Holds only the word "password", a name to look for, not a credential.
	  */
	 public static final String QUEUECONNECTINFO_PASSWORD = "password" ;
	 public static final String QUEUE = "queue" ;
	 public static final String DEPLOYMENT = "deployment" ;
	 public static final String DEPLOYMENT_TXQUEUEMAPPING = "txQueueMapping" ;
	 public static final String DEPLOYMENT_RESPONSEQUEUEMAPPING = "responseQueueMapping" ;
	 public static final String DEPLOYMENT_TXBATCHCONTROLQUEUEMAPPING = "txBatchControlQueueMapping" ;
	 public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS = "eventTriggerQueueMappings" ;
	 public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_GROUPMAPPING = "groupMapping" ;
	 public static final String DEPLOYMENT_EVENTTRIGGERQUEUEMAPPINGS_EVENTTRIGGERMAPPING = "eventTriggerMapping" ;
	 public static final String PLATFORMDEFINITIONS = "platformDefinitions" ;
	 public static final String PLATFORMDEFINITIONS_NAMEDQUEUEDEFINITIONS = "namedQueueDefinitions" ;
	 public static final String PLATFORMDEFINITIONS_NAMEDQUEUEDEFINITIONS_NAMEDQUEUEDEFINITION = "namedQueueDefinition" ;
	 public static final String PLATFORMDEFINITIONS_NAMEDQUEUEDEFINITIONS_NAMEDQUEUEDEFINITION_QUEUEDEFINITION = "queueDefinition" ;
	 public static final String SERVERINSTANCECONFIGURATION = "serverInstanceConfiguration" ;
	 public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION = "databaseConnectionInformation" ;
	 public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_SCHEMANAME = "schemaName" ;
	 public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_USER = "user" ;
	 /**
	  * The database password name is spelled "pwd" here, unlike QUEUECONNECTINFO_PASSWORD.
	  */
	 public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_PWD = "pwd" ;
	 public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_ODBCCONNECTIONSTRING = "odbcConnectionString" ;
	 public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_JDBCCONNECTIONINFO = "jdbcConnectionInfo" ;
	 /**
	  * Nested two levels below databaseConnectionInformation; the values "className" and
	  * "connectionString" are short.
	  */
	 public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_JDBCCONNECTIONINFO_CLASSNAME = "className" ;
	 public static final String SERVERINSTANCECONFIGURATION_DATABASECONNECTIONINFORMATION_JDBCCONNECTIONINFO_CONNECTIONSTRING = "connectionString" ;
	 public static final String SERVERINSTANCECONFIGURATION_NAMINGSERVICECONTEXT = "namingServiceContext" ;
	 public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES = "engineInstances" ;
	 public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES_ENGINEINSTANCE = "engineInstance" ;
	 /**
	  * Engine-instance names "timeEvaluationEnabled", "timeEvaluationThreadCount" and
	  * "statesTableUpdateFrequency".
	  */
	 public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES_ENGINEINSTANCE_TIMEEVALUATIONENABLED = "timeEvaluationEnabled" ;
	 public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES_ENGINEINSTANCE_TIMEEVALUATIONTHREADCOUNT = "timeEvaluationThreadCount" ;
	 public static final String SERVERINSTANCECONFIGURATION_ENGINEINSTANCES_ENGINEINSTANCE_STATESTABLEUPDATEFREQUENCY = "statesTableUpdateFrequency" ;
	 public static final String SERVERINSTANCECONFIGURATION_APPLOGDIR = "appLogDir" ;
	 public static final String LOGCONFIGURATION = "logConfiguration" ;
	 public static final String RMICONFIGURATION = "rmiConfiguration" ;
	 public static final String RMICLIENTS = "rmiClients" ;
	 public static final String RMICLIENT = "rmiClient" ;
	 public static final String RMISERVICES = "rmiServices" ;
	 public static final String RMISERVICE = "rmiService" ;
	 /**
	  * LOGENTRY, MSG and its children "id", "severity" and "text", TXCONTEXT, CAUSES and CONTEXTS
	  * follow.
	  */
	 public static final String LOGENTRY = "logEntry" ;
	 public static final String MSG = "msg" ;
	 public static final String MSG_ID = "id" ;
	 public static final String MSG_SEVERITY = "severity" ;
	 public static final String MSG_TEXT = "text" ;
	 public static final String TXCONTEXT = "txContext" ;
	 public static final String CAUSES = "causes" ;
	 public static final String CAUSES_CAUSE = "cause" ;
	 public static final String CONTEXTS = "contexts" ;
	 public static final String BPTRANSITION = "bpTransition" ;
	 public static final String BPENTRY = "bpEntry" ;
	 /**
	  * The value starts with an upper-case "L", unlike the element names around it.
	  */
	 public static final String LTBEHAVIORPATH = "LtBehaviorPath" ;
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
	  * The digits in "progressionDistance4" and "progressionDistance12" belong to the values.
	  */
	 public static final String TRENDBASE_PROGRESSIONDISTANCE4 = "progressionDistance4";
	 public static final String TRENDBASE_PROGRESSIONDISTANCE12 = "progressionDistance12";
	 public static final String TRENDBASE_DIRECTION = "direction";
	 public static final String TRENDBASE_MODE = "mode";
	 public static final String TRENDBASE = "trendBase" ;
	 public static final String INTERVALTREND_IVAL = "ival" ;
	 public static final String INTERVALTREND = "intervalTrend" ;
	 public static final String DATAPOINTTREND_DVAL = "dval" ;
	 public static final String DATAPOINTTREND = "dataPointTrend" ;
	 /**
	  * The "dB" prefix keeps a lower-case d and an upper-case B in every DB* value here.
	  */
	 public static final String DBSCHEMA = "dBSchema";
	 public static final String DBCATEGORY = "dBCategory";
	 public static final String DBVARIABLE = "dBVariable";
	 public static final String DBVARIABLEREF = "dBVariableRef";
	 public static final String DBINDEX = "dBIndex";
	 /**
	  * "dBPrimaryKeyConstraint" and "dBUniqueConstraint" have no matching *_NAME constants.
	  */
	 public static final String DBPRIMARYKEYCONSTRAINT =  "dBPrimaryKeyConstraint";
	 public static final String DBUNIQUECONSTRAINT = "dBUniqueConstraint";
	 public static final String FILE = "file";
	 public static final String TPSPEC = "tpSpec";
	 public static final String TPSPEC_DATA = "data";
	 /**
	  * NAMELIST_ITEM ("item") and NAMEITEM_NAME ("name") share no prefix.
	  */
	 public static final String NAMELIST_ITEM = "item";
	 public static final String EVENTTRIGGER_TRIGGERS = "triggers";
	 public static final String EVENTTRIGGER_GROUPS =  "groups";
	 public static final String VARIABLES =  "variables";
	 public static final String LOCATIONQUERY_SEGMENTS = "segments";
	 public static final String LOCATIONQUERY_STATES =  "states";
	 public static final String PRIMARYKEYLIST_KEY =  "key";
	 /**
	  * "onlyForTheseCustomers" is spelled out in full.
	  */
	 public static final String CUSTOMERQUERY_ONLYFORTHESECUSTOMERS =  "onlyForTheseCustomers";
	 public static final String EXPORTSPEC =  "exportSpec";
	 public static final String EXPORTSPEC_TXNRESPONSE =  "txnResponse";
	 public static final String EXPORTSPEC_EVENTTRIGGER =  "eventTrigger";
	 public static final String EXPORTSPEC_LOCATIONQUERY =  "locationQuery";
	 public static final String EXPORTSPEC_CUSTOMERQUERY =  "customerQuery";
	 /**
	  * Commands come in pairs with responses: engineStart, setSystemTime, engineStatus,
	  * segmentQuery and customerQuery.
	  */
	 public static final String ENGINESTARTCMD =  "engineStartCmd";
	 public static final String ENGINESTARTRESPONSE =  "engineStartResponse";
	 public static final String ENGINESTARTRESPONSE_STATUS =  "status";
	 public static final String SETSYSTEMTIMECMD =  "setSystemTimeCmd";
	 public static final String SETSYSTEMTIMERESPONSE =  "setSystemTimeResponse";
	 public static final String ENGINESTATUSCMD =  "engineStatusCmd";
	 /**
	  * THREADINFORMATION_* values start with "thr"; compare ENGINESTATUSRESPONSE_THREADINFORMATION
	  * ("threadInformation").
	  */
	 public static final String THREADINFORMATION_THRNAME =  "thrName";
	 public static final String THREADINFORMATION_THRID =  "thrId";
	 public static final String THREADINFORMATION_THRTYPE =  "thrType";
	 public static final String THREADINFORMATION_THRFAILEDEVALUATIONS =  "thrFailedEvaluations";
	 public static final String THREADINFORMATION_THRSUCCESSFULEVALUATIONS =  "thrSuccessfulEvaluations";
	 public static final String THREADINFORMATION_THRLOCKINGCONFLICTS =  "thrLockingConflicts";
	 public static final String THREADINFORMATION_THRQUEUE =  "thrQueue";
	 public static final String ENGINESTATUSRESPONSE =  "engineStatusResponse";
	 public static final String ENGINESTATUSRESPONSE_THREADINFORMATION =  "threadInformation";
	 public static final String SEGMENTQUERYCMD =  "segmentQueryCmd";
	 public static final String SEGMENTQUERYRESPONSE =  "segmentQueryResponse";
	 public static final String SEGMENTQUERYRESPONSE_CUSTOMERSINSEGMENT =  "customersInSegment";
	 public static final String CUSTOMERQUERYCMD =  "customerQueryCmd";
	 public static final String CUSTOMERQUERYRESPONSE =  "customerQueryResponse";
	 /**
	  * "outputMessages" closes the list of constants under customerQueryResponse.
	  */
	 public static final String CUSTOMERQUERYRESPONSE_OUTPUTMESSAGES =  "outputMessages";
	
	//Generic tags
	public static final String TARGET_NAMESPACE = "http://www.brirelio.com/2001/LifeTime";

}
