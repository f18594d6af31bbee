package com.brirelio.adc.runutils;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.map.State;
import com.brirelio.adc.runutils.exceptions.BadCodeException;
import com.brirelio.adc.runutils.exceptions.CouldNotConnectToLogException;
import com.brirelio.adc.runutils.exceptions.CouldNotConnectToQueueException;
import com.brirelio.adc.runutils.exceptions.CouldNotReadFromFileException;
import com.brirelio.adc.runutils.exceptions.CouldNotTakeTransactionOffQueueException;
import com.brirelio.adc.runutils.exceptions.CouldNotWriteOutputFileException;
import com.brirelio.adc.runutils.exceptions.CouldNotWriteToLogException;
import com.brirelio.adc.runutils.exceptions.IllegalArgsException;
import com.brirelio.adc.runutils.exceptions.IllegalConfigurationException;
import com.brirelio.adc.runutils.exceptions.IllegalLogLevelException;
import com.brirelio.adc.runutils.exceptions.LifeTimeException;
import com.brirelio.adc.runutils.exceptions.LifeTimeNotStartedException;
import com.brirelio.adc.runutils.exceptions.MalformedXmlInMessageException;
import com.brirelio.adc.runutils.exceptions.RunModeException;
import com.brirelio.adc.runutils.exceptions.UnsupportedNodeTypeException;
import com.brirelio.adc.runutils.exceptions.UtilityException;
import com.brirelio.adc.segments.SegmentDefinition;
import com.brirelio.adc.triggers.EventTriggerDefinition;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.Name;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.ResponseQueueMapping;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.XMLDataBindingException;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.XsBase;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas._Deployment;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas._DeploymentEventTriggerQueueMappings;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas._DeploymentEventTriggerQueueMappingsEventTriggerMapping;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas._DeploymentEventTriggerQueueMappingsGroupMapping;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas._PlatformDefinitions;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas._PlatformDefinitionsNamedQueueDefinitions;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas._PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition;
import com.brirelio.apicore.xml.XMLHelper;
import com.brirelio.apicore.xml.XMLParsingException;

import jargs.gnu.CmdLineParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Exports LifeTime data for one application: queue messages, transaction responses, event trigger
 * and group output, state and segment query results, and customer query results. Each export
 * either returns a list or appends to a file. Queue exports take the messages off the queue. An
 * instance is bound to one application at construction. Its format and JMS flags are instance
 * fields, and exportSpec changes both, so calls sharing an instance see each other's settings.
 */
public class ExportMgr
{
    /**
     * Shown in the start-up log message of main.
     */
    public final static String mADC_RUN_UTILITY_NAME = "Export Manager Utility";


    /*-- Start JMS selector field names --*/

        /**
         *   Selector for the application name field in JMS messages.
         */
        public final String mSELECTOR_APPLICATION = "IMApplicationName";

        /**
         *   Selector for the item name field (event trigger, state or
         * segment name) in JMS messages.
         */
        public final String mSELECTOR_ITEM = "IMName";

        /**
         *   Selector for the event trigger group name field in JMS messages.
         */
        public final String mSELECTOR_GROUP = "IMGroupName";

        /**
         *   Selector for the source type field in JMS messages.
         */
        public final String mSELECTOR_SOURCE = "IMSourceType";

        /**
         *   Selector for the success flag in transaction response messages.
         */
        public final String mSELECTOR_SUCCESS_FLAG = "IMSuccess";

    /*-- End JMS selector field names --*/



    /*-- Start state and segment query definitions --*/

        /**
         *   Path location added to the output spec, for use with the
         * ExportCustomer() function. The value is used as the name for
         * an expression.
         */
        final String mLT_SCRIPT_PATH_TAG = "LtBehaviorPath";

        /**
         *   Current states added to the output spec, for use with the
         * ExportCustomer() function. The value is used as the name for
         * an expression.
         */
        final String mLT_SCRIPT_STATES_TAG = "LtCurrentStates";

        /**
         *   Parsing symbol for ending the LifeTime Script expression
         * provided in a query output spec.
         */
        static final String mLT_SCRIPT_TERMINATOR = ";";

        /**
         *   Prefix text for the output message definition, for use with the
         * createOutputFields() function. The output fields are added between
         * this prefix and its suffix.
         */
        final String mXML_OUTPUT_DEF_PREFIX =
                    "<vbd:outputMessageDefinition xmlns:vbd=\"" +
                    "http://www.brirelio.com/2001/LifeTime\" " +
                    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" +
                    ">";

        /**
         *   Suffix text for the output message definition, for use with the
         * createOutputFields() function. The output fields are added between
         * the prefix and this suffix.
         */
        final String mXML_OUTPUT_DEF_SUFFIX = "</vbd:outputMessageDefinition>";

        /**
         *   Prefix text for each xml expression in an output message
         * definition, for use with the createOutputFields() function.
         */
        final String mXML_OUTPUT_EXP_PREFIX = "\"><vbd:outputExpression>";

        /**
         *   Suffix text for each xml expression in an output message
         * definition, for use with the createOutputFields() function.
         */
        final String mXML_OUTPUT_EXP_SUFFIX = "</vbd:outputExpression>";

        /**
         *   Prefix text for each field in an output message definition, for
         * use with the createOutputFields() function.
         */
        final String mXML_OUTPUT_FIELD_PREFIX = "<vbd:outputFieldDefinition name=\"";

        /**
         *   Suffix text for each field in an output message definition, for
         * use with the createOutputFields() function.
         */
        final String mXML_OUTPUT_FIELD_SUFFIX = "</vbd:outputFieldDefinition>";


        /**
         *   Prefix text for the segment definition of an adhoc segment query.
         * The segment name is added between this prefix and the description.
         */
        final String mXML_SEGMENT_DEF_PREFIX = "<vbd:segmentDefinition name=\"";

        /**
         *   Suffix text for the segment definition of an adhoc segment query.
         */
        final String mXML_SEGMENT_DEF_SUFFIX = "</vbd:segmentDefinition>";


        /**
         *   Text added after the name in the segment definition of an adhoc
         * segment query.
         */
        final String mXML_SEGMENT_DESCRIPTION =
                    "\" xmlns:vbd=\"" +
                    "http://www.brirelio.com/2001/LifeTime\" " +
                    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" +
                    "><vbd:description>Adhoc Segment Query</vbd:description>";

        /**
         *   Prefix text for the segment criteria of an adhoc segment query.
         * The state name is added between this prefix and the suffix.
         */
        final String mXML_SEGMENT_MEMBER_PREFIX = "<vbd:segmentCriteria>isMember(";

        /**
         *   Suffix text for the segment criteria of an adhoc segment query.
         * The state name is added between the prefix and this suffix.
         */
        final String mXML_SEGMENT_MEMBER_SUFFIX = ");</vbd:segmentCriteria>";

        /**
         *   XML declaration that starts the generated query documents.
         */
        final String mXML_TITLE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    /*-- End state and segment query definitions --*/



    /**
     *   Application object which represents the definition in the
     * LifeTime application.xsd schema.
     */
    Application mApplication = null;

    /**
     *   For use in getting configuration information, such as the
     * the log properties, platform and deployment definitions, and
     * application definitions.
     */
    ConfigCmd mConfigCmd = null;

    /**
     *   Flag that indicates if the CSV export format is enabled. When
     * exporting raw XML messages, this set to false.
     */
    public boolean mExportCsv = true;

    /**
     *   Logging object for providing error, trace, warning, and basic
     * debug functions.
     */
    Log mLog = null;

    /**
     *   Logging object for providing progress, status, and completion functions.
     */
    ProgressBarLogger mProgressBar = null;

    /**
     *   Flag that controls if the JMS properties are written to the output
     * file for an export.
     */
    private boolean mExportJMSProperties = false;




	/**
	 * Builds a manager for the named application using ConfigCmd's own Log. The application XML
	 * comes from configuration. A missing definition raises RunModeException and a build failure
	 * raises LifeTimeException.
	 */
	public ExportMgr(String applicationName) throws
            CouldNotConnectToLogException,
            CouldNotWriteToLogException,
            LifeTimeException,
            LifeTimeNotStartedException,
            RunModeException
	{

		// ConfigCmd has to exist first, because it supplies both the application XML and the Log
		// that init takes over.
		mConfigCmd = new ConfigCmd();


		//---- Create application from XML string

	    String applicationXml = mConfigCmd.getApplication(applicationName);

	    if(applicationXml == null)
	    {
			throw new RunModeException("Failed to retrieve application " +
					"definition");
	    }

	    if(mConfigCmd.getLog().getProperties() == null)
	    {
	        mConfigCmd.getLog().setProperties(null);
	    }

		Application application = null;

		try
		{
			// The validation flag from the log properties is passed to the builder together with
			// the XML.
			application = ApplicationBuilder.createApplicationFromXMLString(
					applicationXml, mConfigCmd.getLog().getProperties().
					getValidationFlag());
		}
		catch(ADCException ae)
		{
			// The builder exception is not chained; only its toString text is kept.
			throw new LifeTimeException(ae.toString());
		}


		init(application);
	}


	/**
	 * Wraps an application that is already built, so no application XML is fetched or parsed here.
	 */
	public ExportMgr(Application application) throws
	        CouldNotConnectToLogException,
	        CouldNotWriteToLogException,
			LifeTimeNotStartedException,
	        RunModeException
	{
		mConfigCmd = new ConfigCmd();
		
		init(application);
	}


	/**
	 * Same steps as the name-based constructor, except that the caller's Log is handed to
	 * ConfigCmd.
	 */
	public ExportMgr(String applicationName, Log log) throws
            CouldNotConnectToLogException,
            CouldNotWriteToLogException,
            LifeTimeException,
            LifeTimeNotStartedException,
            RunModeException
	{
        mConfigCmd = new ConfigCmd(log);


		//---- Create application from XML string

	    String applicationXml = mConfigCmd.getApplication(applicationName);

	    if(applicationXml == null)
	    {
			throw new RunModeException("Failed to retrieve application " +
					"definition");
	    }

	    if(mConfigCmd.getLog().getProperties() == null)
	    {
	        mConfigCmd.getLog().setProperties(null);
	    }

		Application application = null;

		try
		{
			// The validation flag is read from the Log passed in.
			application = ApplicationBuilder.createApplicationFromXMLString(
					applicationXml, log.getProperties().getValidationFlag());
		}
		catch(ADCException ae)
		{
			throw new LifeTimeException(ae.toString());
		}


		init(application);
	}

    /**
     * Wraps an already built application and hands the caller's Log to ConfigCmd.
     */
    public ExportMgr(Application application, Log log) throws
            CouldNotConnectToLogException,
            CouldNotWriteToLogException,
            LifeTimeNotStartedException,
            RunModeException
    {
        mConfigCmd = new ConfigCmd(log);

        init(application);
    }


	/**
	 * Shared tail of every constructor. A null application is rejected before any field is
	 * assigned. After a normal return, mApplication, mLog and mProgressBar are set, and mLog is
	 * the Log held by mConfigCmd.
	 */
	void init(Application application) throws RunModeException
	{
	    if(application == null)
	    {
			throw new RunModeException("Application object is not valid");
	    }

		mApplication = application;

		mLog = mConfigCmd.getLog();

        // The progress logger writes through the same Log object.
        mProgressBar = new ProgressBarLogger(mLog);
	}


	/**
	 * Returns the argument synopsis, which help() prints ahead of its detailed list. Square
	 * brackets mark optional arguments. main reads them by position, so an optional argument can
	 * only be given when every argument before it is given too.
	 */
	public static String usage()
	{
        String usageMessage = "";

        usageMessage += "Usage:\n";
        usageMessage += "  [-h] [-i initfile] [-l] [-v level] ";
        usageMessage += "<function> <parameters...>\n";
        usageMessage += "\n";
        usageMessage += "  where functions and parameters are:\n";
        usageMessage += "    ExportSpec <appName> <exportSpec>\n";
        usageMessage += "    ExportTxnResponses <appName> <outputFile> ";
        usageMessage += "[responseType] [jmsProperties]\n";
        usageMessage += "    ExportQueue <appName> <formatType> <outputFile> ";
        usageMessage += "[queueName] [jmsProperties]\n";
        usageMessage += "    ExportEventGroup <appName> <groupName> <outputFile>";
        usageMessage += " [jmsProperties]\n";
        usageMessage += "    ExportEventTrigger <appName> <triggerName> <outputFile>";
        usageMessage += " [jmsProperties]\n";
        usageMessage += "    ExportState <appName> <stateName> <outputSpec> ";
        usageMessage += "<outputFile> [queueName] [jmsProperties]\n";
        usageMessage += "    ExportSegment <appName> <segmentName> <outputSpec> ";
        usageMessage += "<outputFile> [queueName] [jmsProperties]\n";
        usageMessage += "    ExportCustomer <appName> <customerId> <segmentFlag> ";
        usageMessage += "<outputSpec> <outputFile> [groupName]\n";
        usageMessage += "\n";

        return(usageMessage);
	}


	/**
	 *   Builds up a help message that displays the usage for the main
	 * function, and then all of the arguments and the list of functions.
	 *
	 *@return    A string that contains the help message for the main
	 * function of Export Manager
	 */
	public static String help()
	{
        String helpMessage = "";

        helpMessage += "Arguments:\n";
        helpMessage += "  -h or -?      View this help\n";
        helpMessage += "\n";
        helpMessage += "  -i initFile   Path (including filename) to a ";
        helpMessage += "file containing\n";
        helpMessage += "                properties for initializing the ";
        helpMessage += "log file. The\n";
        helpMessage += "                default path is ";
        helpMessage += "\"cfg/ade.properties\".\n";
        helpMessage += "\n";
        helpMessage += "  -l            Flag to disable logging to screen. By ";
        helpMessage += "default\n";
        helpMessage += "                information goes to the screen and a ";
        helpMessage += "log file.\n";
        helpMessage += "\n";
        helpMessage += "  -v level      Verbosity level for the logging:\n";
        helpMessage += "                  0 - no logging\n";
        helpMessage += "                  1 - errors\n";
        helpMessage += "                  2 - warnings + level 1\n";
        helpMessage += "                  3 - info + level 2\n";
        helpMessage += "                  4 - trace + level 3\n";
        helpMessage += "                  5 - tx info + level 4\n";
        helpMessage += "                  6 - tx trace + level 5\n";
        helpMessage += "                    Default level is 3\n";
        helpMessage += "\n";
        helpMessage += "  function      Function to perform. Function names ";
        helpMessage += "are not\n";
        helpMessage += "                case sensitive. Explanations of the ";
        helpMessage += "functions\n";
        helpMessage += "                are as follows:\n";
        helpMessage += "\n";
        helpMessage += "                ExportSpec\n";
        helpMessage += "                  Exports the information defined in a spec.\n";
        helpMessage += "\n";
        helpMessage += "                ExportTxnResponses\n";
        helpMessage += "                  Exports the transaction response messages.\n";
        helpMessage += "\n";
        helpMessage += "                ExportQueue\n";
        helpMessage += "                  Exports the messages from a queue.\n";
        helpMessage += "\n";
        helpMessage += "                ExportEventGroup\n";
        helpMessage += "                  Exports the event trigger group messages.\n";
        helpMessage += "\n";
        helpMessage += "                ExportEventTrigger\n";
        helpMessage += "                  Exports the messages for an event trigger.\n";
        helpMessage += "\n";
        helpMessage += "                ExportState\n";
        helpMessage += "                  Exports a list of customers in a state.\n";
        helpMessage += "\n";
        helpMessage += "                ExportSegment\n";
        helpMessage += "                  Exports a list of customers in a segment.\n";
        helpMessage += "\n";
        helpMessage += "                ExportCustomer\n";
        helpMessage += "                  Exports the variables of a customer.\n";
        helpMessage += "\n";
        helpMessage += "  appName       Name of an application to export data ";
        helpMessage += "from. For\n";
        helpMessage += "                use with all of the functions.\n";
        helpMessage += "\n";
        helpMessage += "  exportSpec    Path (including filename) to a file ";
        helpMessage += "containing a\n";
        helpMessage += "                XML document that can define any ";
        helpMessage += "combination of\n";
        helpMessage += "                the types of exports listed above. For ";
        helpMessage += "use with\n";
        helpMessage += "                ExportSpec function.\n";
        helpMessage += "\n";
        helpMessage += "  outputFile    Path (including filename) of a file ";
        helpMessage += "to use for\n";
        helpMessage += "                the output from this utility. For use ";
        helpMessage += "with all\n";
        helpMessage += "                of the functions except ExportSpec.\n";
        helpMessage += "\n";
        helpMessage += "  responseType  Type of transaction responses to export. ";
        helpMessage += "Can be\n";
        helpMessage += "                set to \"rejects\" or \"all\", and has ";
        helpMessage += "a default of\n";
        helpMessage += "                the later. For use with the ";
        helpMessage += "ExportTxnResponses\n";
        helpMessage += "                function.\n";
        helpMessage += "\n";
        helpMessage += "  formatType    Type of formatting to use on the XML ";
        helpMessage += "messages\n";
        helpMessage += "                exported from the queue. Can be set to ";
        helpMessage += "\"raw\" or\n";
        helpMessage += "                \"csv\". For use with the ExportQueue ";
        helpMessage += "function.\n";
        helpMessage += "\n";
        helpMessage += "  queueName     Name of queue to send the export results ";
        helpMessage += "to, that\n";
        helpMessage += "                is defined in the platform definition. ";
        helpMessage += "If none is\n";
        helpMessage += "                specified, then it uses the event trigger ";
        helpMessage += "default\n";
        helpMessage += "                queue. For use with the ExportQueue, ";
        helpMessage += "ExportState,\n";
        helpMessage += "                and ExportSegment functions.\n";
        helpMessage += "\n";
        helpMessage += "  groupName     Name of group mapping to export, that ";
        helpMessage += "is defined\n";
        helpMessage += "                in the application definition. The ";
        helpMessage += "event trigger\n";
        helpMessage += "                groups can be used with ExportEventGroup ";
        helpMessage += "and the\n";
        helpMessage += "                segment groups can be used with ";
        helpMessage += "ExportCustomer.\n";
        helpMessage += "\n";
        helpMessage += "  triggerName   Name of event trigger to export, that is ";
        helpMessage += "defined\n";
        helpMessage += "                in the application definition. For use ";
        helpMessage += "with the\n";
        helpMessage += "                ExportEventTrigger function.\n";
        helpMessage += "\n";
        helpMessage += "  stateName     Name of the map state to export, that is ";
        helpMessage += "defined\n";
        helpMessage += "                in the application definition. For use ";
        helpMessage += "with the\n";
        helpMessage += "                ExportState function.\n";
        helpMessage += "\n";
        helpMessage += "  segmentName   Name of the segment to export, that is ";
        helpMessage += "defined\n";
        helpMessage += "                in the application definition. For use ";
        helpMessage += "with the\n";
        helpMessage += "                ExportSegment function.\n";
        helpMessage += "\n";
        helpMessage += "  customerId    Id of a customer to export, that exists ";
        helpMessage += "in the\n";
        helpMessage += "                customer table. For use with the ";
        helpMessage += "ExportCustomer\n";
        helpMessage += "                function.\n";
        helpMessage += "\n";
        helpMessage += "  segmentFlag   A flag indicating if the current segment ";
        helpMessage += "names\n";
        helpMessage += "                are returned. Can be set to \"true\" or ";
        helpMessage += "\"false\".\n";
        helpMessage += "                For use with the ExportCustomer ";
        helpMessage += "function.\n";
        helpMessage += "\n";
        helpMessage += "  outputSpec    Path (including filename) to a file ";
        helpMessage += "containing\n";
        helpMessage += "                a XML document that lists all of the ";
        helpMessage += "variables\n";
        helpMessage += "                to be returned. For use with the ";
        helpMessage += "ExportState,\n";
        helpMessage += "                ExportSegment, and ExportCustomer ";
        helpMessage += "functions.\n";
        helpMessage += "\n";
        helpMessage += "  jmsProperties A flag indicating if the JMS Properties ";
        helpMessage += "will be\n";
        helpMessage += "                extracted for the message. Can be set ";
        helpMessage += "to \"true\"\n";
        helpMessage += "                or \"false\", and has a default of the ";
        helpMessage += "later. For\n";
        helpMessage += "                use with all of the functions except ";
        helpMessage += "ExportSpec,\n";
        helpMessage += "                and ExportCustomer functions.\n";
        helpMessage += "\n";
        helpMessage += "Return Value:\n";
        helpMessage += "  0  - success\n";
        helpMessage += "  1+ - failure\n";
        helpMessage += "\n";
        helpMessage += "Examples:\n";
        helpMessage += "  To export the information listed in the ";
        helpMessage += "\"ExportSpec.xml\" for\n";
        helpMessage += "  the RetailSample application, use the following ";
        helpMessage += "call:\n";
        helpMessage += "    ExportSpec RetailSample\n";
        helpMessage += "    \"c:\\sas_im_bae\\apps\\retailSample\\cfg\\ExportSpec.xml\"\n";
        helpMessage += "\n";
        helpMessage += "  To export messages in CSV format to the ";
        helpMessage += "\"ExportQueueOutput.txt\"\n";
        helpMessage += "  file from the \"alertQueue\" queue in the platform ";
        helpMessage += "definition for\n";
        helpMessage += "  the RetailSample application, use the following ";
        helpMessage += "call:\n";
        helpMessage += "    ExportQueue RetailSample csv\n";
        helpMessage += "    \"c:\\sas_im_bae\\ExportQueueOutput.txt\" alertQueue\n";
        helpMessage += "\n";

        return(ExportMgr.usage() + helpMessage);
	}


    /**
     *   Sets the flag that determines if the JMS properties for a message should
     * be written to the export file.
     *
     * @param newValue  New value for the flag, set to true to have the JMS
     *                  properties exported.
     */
    public void setExportJMSProperties(boolean newValue)
    {
        // exportSpec overwrites this with the spec's own flag.
        mExportJMSProperties = newValue;
    }


    /**
     *   Gets the current value of the flag that determines if the JMS
     * properties for a message should be written to the export file.
     *
     * @return  The current value of the flag.
     */
    public boolean getExportJMSProperties()
    {
        return(mExportJMSProperties);
    }


    /**
     *   Gets the current value for a logging object that provides status
     * functionality
     *
     * @return  The log object that provides status functionality for user
     *          output.
     */
    public ProgressBarLogger getProgressBarLogger()
    {
        // The same logger is reset and reused by every export on this instance.
        return(mProgressBar);
    }


	/**
	 *   Creates a blank export spec.
	 *
	 *@return    The exportSpec value
	 */
	public static ExportSpec createSpec()
	{
		// Returns a spec with no elements, which exportSpec rejects until elements are added.
		ExportSpec exportSpec = new ExportSpec();

		return(exportSpec);
	}


    /**
     *   Creates and parses a export spec file.
     *
     * @param exportFile   File containing the export specification.
     *
     * @return    The exportSpec value
     *
     * @throws IllegalConfigurationException
     *              Exception for if the file does not have a validly formatted
     *         ExportSpec XML document.
     * @throws RunModeException
     *              Exception for if the ExportSpec constructor is not passed a
     *         valid File object.
     * @throws XMLParsingException
     *              Exception for if a problem occurs when trying to parse the
     *         export specification in the file.
     */
    public static ExportSpec createSpec(File exportFile)
            throws
            IllegalConfigurationException,
            RunModeException,
            XMLParsingException
    {
        ExportSpec exportSpec = new ExportSpec(exportFile);

        return(exportSpec);
    }


    /**
     *   Performs the exports defined in an export specification object.
     * The function processes the spec by going through each element in it.
     *
     * @param exportSpec             Export specification that defines an export.
     *
     * @return   Number of elements exported.
     *
     * @throws BadCodeException
     *              Exception for when another function call shows that a state
     *         or segment does not exist.
     * @throws CouldNotConnectToLogException
     *              Exception for if an error occurred when trying to retrieve
     *         an instance of the Log class.
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to a queue.
     * @throws CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when transferring messages
     *         from the queues.
     * @throws CouldNotWriteOutputFileException
     *              Exception for if the output file that was specified cannot
     *         be written to.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
     * @throws LifeTimeException
     *              Exception for when the application does not have a behavior
     *         map or the function cannot create a DOM object from some XML.
     * @throws LifeTimeNotStartedException
     *              Exception for if the error is caused by the LifeTime
     *         Script not being started.
     * @throws MalformedXmlInMessageException
     *              Exception for if the message does not contain any xml or
     *         is unparsable.
     * @throws RunModeException
     *              Exception for if the spec is empty or contains an invalid
     *         element type.
     * @throws UnsupportedNodeTypeException
     *              Exception for if the DOM tree referenced by a node has of a
     *         type that is not supported by the current class.
     */
    public int exportSpec(ExportSpec exportSpec)
            throws
            BadCodeException,
            CouldNotConnectToLogException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteOutputFileException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            LifeTimeNotStartedException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
    {
        List queryResults = null;
        ExportElement exportElement = null;
        int count = 0;
        int cycle = 0;
        int numOfCycles = 0;
        int item = 0;
        int element = 0;
        String outputFields = null;
        String itemName = null;


        //---- Initialize output fields

        mProgressBar.resetCount();


        //---- Process parameter

        if((exportSpec == null) || (exportSpec.numElements() == 0))
        {
            // A null spec and a spec without elements are both rejected before any export starts.
            throw new RunModeException("Export spec cannot be empty");
        }

        // The spec's JMS flag replaces any value set through setExportJMSProperties, and it stays
        // set on this instance after this call returns.
        mExportJMSProperties = exportSpec.getExportJMSProperties();


        //---- Run through each element of the spec

        try
        {
            for(element=0; element<exportSpec.numElements();element++)
            {
                //---- Get element

                exportElement = exportSpec.getElement(element);

                // cycle and numOfCycles are reset from element on every pass, which undoes any
                // scaling the previous element applied to them.
                cycle = element;
                numOfCycles = exportSpec.numElements();

                mProgressBar.setCycle(cycle, numOfCycles);

                //---- Perform the actions based on type of element


                switch(exportElement.getType().intValue())
                {
                    case 0:

                        //---- Event triggers

                        ExportEventTriggerList etList =
                                exportElement.getEventTriggers();


                        // If spec element has multiple event
                        // triggers, then multiply the new element
                        // count by the outer loop cause the inner
                        // loop adds on that many cycles as it
                        // iterates

                        cycle *= etList.numNames();
                        // The names share the slot this element holds among all elements. Example:
                        // element 1 of 3 with 2 trigger names gives cycle 2 and numOfCycles 6, so
                        // the names report 2 and 3 of 6. With no names numOfCycles becomes 0 and
                        // nothing is exported for this element.
                        numOfCycles *= etList.numNames();

                        for(item=0; item < etList.numNames(); item++)
                        {
                            itemName = etList.getName(item);

                            mProgressBar.setCycle(cycle+item, numOfCycles);

                            // Every trigger in the element appends to the same element file. count
                            // sums the messages each trigger export processed.
                            count += exportEventTrigger(exportElement.getFile(),
                                    itemName);
                        }

                        break;

                    case 1:

                        //---- Event trigger groups

                        ExportEventGroupList egList =
                                exportElement.getEventGroups();


                        // Multiply the internal item list for the
                        // same reason as above

                        cycle *= egList.numNames();
                        numOfCycles *= egList.numNames();

                        for(item=0; item < egList.numNames(); item++)
                        {
                            // Group and segment names are turned into strings with toString(),
                            // while trigger and state names are already strings.
                            itemName = egList.getName(item).toString();

                            mProgressBar.setCycle(cycle+item, numOfCycles);

                            count += exportEventGroup(exportElement.getFile(),
                                    itemName);
                        }

                        break;

                    // Types 2 and 3 differ only in the rejects flag. Both read the deployment's
                    // response queue, and the element's queue setting is not used for them.
                    case 2:

                        //---- All transaction responses

                        count += exportTxnResponses(exportElement.getFile(),
                            false);

                        break;

                    case 3:

                        //---- Rejected transaction responses

                        count += exportTxnResponses(exportElement.getFile(),
                            true);

                        break;

                    case 4:

                        //---- States

                        outputFields = createOutputFields(exportElement.getVariables(),
                                false, false);


                        // One output definition is built per element and shared by every state
                        // name in it. State and segment elements never request the behavior path
                        // or the current states.
                        ExportStateList stateList = exportElement.getStates();


                        // Multiply the internal item list for the same reason
                        // as above

                        cycle *= stateList.numNames();
                        numOfCycles *= stateList.numNames();


                        for(item=0; item < stateList.numNames(); item++)
                        {
                            itemName = stateList.getName(item);

                            mProgressBar.setCycle(cycle+item, numOfCycles);


                            // The element's queue is used when it has one. Otherwise the
                            // deployment's event trigger default queue is used, and it is looked
                            // up again for each name.
                            if(exportElement.getQueue() == null)
                            {
                                count += exportState(exportElement.getFile(),
                                        itemName, outputFields, getDefaultExportQueue());
                            }
                            else
                            {
                                count += exportState(exportElement.getFile(),
                                        itemName, outputFields, exportElement.getQueue());
                            }
                        }

                        break;

                    case 5:

                        //---- Segments

                        outputFields = createOutputFields(exportElement.getVariables(),
                                false, false);


                        ExportSegmentList segmentList = exportElement.getSegments();


                        // Multiply the internal item list for the same reason
                        // as above

                        cycle *= segmentList.numNames();
                        numOfCycles *= segmentList.numNames();


                        for(item=0; item < segmentList.numNames(); item++)
                        {
                            itemName = segmentList.getName(item).toString();

                            mProgressBar.setCycle(cycle+item, numOfCycles);


                            if(exportElement.getQueue() == null)
                            {
                                count += exportSegment(exportElement.getFile(),
                                        itemName, outputFields, getDefaultExportQueue());
                            }
                            else
                            {
                                count += exportSegment(exportElement.getFile(),
                                        itemName, outputFields, exportElement.getQueue());
                            }
                        }

                        break;

                    case 6:

                        //---- All customers

                        outputFields = createOutputFields(exportElement.getVariables(),
                                exportElement.getExportBehaviorPath(),
                                exportElement.getExportCurrentStates());


                        // Without current segments, one query of the map state writes every
                        // customer with the requested variables in a single pass. count then gains
                        // the number of messages written to the file.
                        if(!exportElement.getExportCurrentSegments())
                        {
                            count += exportState(exportElement.getFile(),
                                    getMapState(), outputFields, getDefaultExportQueue());
                        }
                        else
                        {
                            // Force the csv export formatting on the customer
                            // id list, so each entry is a plain string

                            boolean exportCsv = mExportCsv;
                            // mExportCsv is an instance field that exportState reads, so the
                            // override has to be in place before that call and undone after it.
                            mExportCsv = true;

                            // The id query takes the first half of this element's slot, so the
                            // slot is doubled and the query reports at its start. Example: element
                            // 1 of 2 reports 2 of 4 while the ids are fetched.
                            mProgressBar.setCycle(cycle*2, numOfCycles*2);

                            // Query the ids of all customers in the map state

                            queryResults = exportState(getMapState(),
                                    createOutputFields(null, false, false),
                                    getDefaultExportQueue());

                            // The caller's format setting is restored before the per-customer
                            // loop. It is not restored if the id query throws.
                            mExportCsv = exportCsv;

                            // exportState returns an empty list, never null, when the query finds
                            // nobody. In that case this element exports no customers and adds
                            // nothing to count.
                            if(queryResults.size() == 0)
                            {
                                break;
                            }


                            // For each customer id, export the associated
                            // variables. The first entry of the results is
                            // skipped, so the loop starts at index 1.

                            cycle = ((cycle * (queryResults.size()-1) * 2) +
                                    (queryResults.size()-2));

                            // Together with the cycle value just set, this divides the element's
                            // progress slot into (n-1)*2 steps, where n counts every result
                            // including the skipped first entry, and puts the customers in the
                            // upper half. Example: element 1 of 2 with 4 results (3 ids). The id
                            // query reported 2 of 4, which is 6 of 12. Here cycle becomes 1*3*2 +
                            // 2 = 8 and numOfCycles 2*3*2 = 12, so the three customers report 9,
                            // 10 and 11 of 12. With a single result the loop below does not run.
                            numOfCycles = numOfCycles * (queryResults.size()-1) * 2;

                            // Index 0 is skipped, as the comment above says. count grows by one
                            // for each id queried, whether or not exportCustomer returned any
                            // output.
                            for(item=1; item < queryResults.size(); item++)
                            {
                                itemName = queryResults.get(item).toString();

                                mProgressBar.setCycle(cycle+item, numOfCycles);

                                exportCustomer(exportElement.getFile(), itemName,
                                        exportElement.getExportCurrentSegments(),
                                        outputFields, exportElement.getSegmentGroup());

                                count++;
                            }
                        }

                        break;

                    case 7:

                        //---- Listed customer ids

                        outputFields = createOutputFields(exportElement.getVariables(),
                                exportElement.getExportBehaviorPath(),
                                exportElement.getExportCurrentStates());


                        ExportPrimaryKeyList pkList =
                                exportElement.getExportOnlyTheseCustomers();


                        // Multiply the cycle count by the number of customer
                        // ids, cause the inner loop is an element of the
                        // outer loop

                        cycle *= pkList.numKeys();
                        numOfCycles *= pkList.numKeys();


                        for(item=0; item < pkList.numKeys(); item++)
                        {
                            itemName = pkList.getKey(item);

                            mProgressBar.setCycle(cycle+item, numOfCycles);

                            // Each listed id is queried on its own and appended to the element
                            // file. count grows by one per id.
                            exportCustomer(exportElement.getFile(), itemName,
                                    exportElement.getExportCurrentSegments(),
                                    outputFields, exportElement.getSegmentGroup());

                            count++;
                        }

                        break;

                    default:

                        // Element types are the integers 0 to 7 handled above. Any other value
                        // stops the whole spec, after the earlier elements have been exported.
                        throw new RunModeException("Invalid Export Spec type found");
                }
            }
        }
        finally
        {
            // This runs even when an element throws, so later exports on this instance do not
            // report progress against this spec's cycles. Elements handled before the failure stay
            // exported, and their messages are already off the queues.
            mProgressBar.resetCycle();
        }

        return(count);
    }


    /**
     *   Based on the variables passed in, builds up the xml output message
     * definition for a query. If there are no variables, then the function
     * adds the primary key expression.
     *
     *@param variables   Variables to add as output fields, may be null.
     *@param path        Adds the behavior path field when true.
     *@param states      Adds the current states field when true.
     *@return    The xmlFields value
     */
    public String createOutputFields(ExportMessage variables,
            boolean path, boolean states)
    {
        String fields = mXML_TITLE;
        ExportMessageField emf;

        fields += mXML_OUTPUT_DEF_PREFIX;


        //---- Process each variable

        if((variables == null) || (variables.numFields() == 0))
        {
            // Need to pick up the primary key var name

            String primaryKeyName =
                    mApplication.getDataModel().getCustomerVariablesManager().
                            getPrimaryKeyVariableName();

            // Each field is assembled in this order: field prefix, name, expression prefix,
            // expression, expression suffix, field suffix. The expression prefix starts with a
            // quote and > that close the name attribute, so the name must come right before it.
            // Example: a key named custId gives <vbd:outputFieldDefinition
            // name="custId"><vbd:outputExpression>custId;</vbd:outputExpression></vbd:outputFieldDefinition>.
            fields += mXML_OUTPUT_FIELD_PREFIX;
            fields += primaryKeyName;
            fields += mXML_OUTPUT_EXP_PREFIX;
            fields += primaryKeyName;
            // Generated expressions get the LifeTime Script terminator. Expressions taken from
            // variables below are used exactly as given and must carry their own terminator.
            fields += mLT_SCRIPT_TERMINATOR;
            fields += mXML_OUTPUT_EXP_SUFFIX;
            fields += mXML_OUTPUT_FIELD_SUFFIX;
        }
        else
        {
            for(int index=0; index < variables.numFields(); index++)
            {
                emf = variables.getField(index);

                fields += mXML_OUTPUT_FIELD_PREFIX;
                // Names and expressions are inserted without XML escaping, so each must already be
                // valid as an attribute value or as element text.
                fields += emf.getName();
                fields += mXML_OUTPUT_EXP_PREFIX;
                fields += emf.getExpression();
                fields += mXML_OUTPUT_EXP_SUFFIX;
                fields += mXML_OUTPUT_FIELD_SUFFIX;
            }
        }


        //---- Process the path option

        if(path == true)
        {
            // The path and states fields always follow the variables or the primary key field.
            // Example: no variables with path true and states true gives three fields in the order
            // key, LtBehaviorPath, LtCurrentStates, each with its own name followed by ; as the
            // expression.
            fields += mXML_OUTPUT_FIELD_PREFIX;
            fields += mLT_SCRIPT_PATH_TAG;
            fields += mXML_OUTPUT_EXP_PREFIX;
            fields += mLT_SCRIPT_PATH_TAG;
            fields += mLT_SCRIPT_TERMINATOR;
            fields += mXML_OUTPUT_EXP_SUFFIX;
            fields += mXML_OUTPUT_FIELD_SUFFIX;
        }


        //---- Process the current states option

        if(states == true)
        {
            fields += mXML_OUTPUT_FIELD_PREFIX;
            fields += mLT_SCRIPT_STATES_TAG;
            fields += mXML_OUTPUT_EXP_PREFIX;
            fields += mLT_SCRIPT_STATES_TAG;
            fields += mLT_SCRIPT_TERMINATOR;
            fields += mXML_OUTPUT_EXP_SUFFIX;
            fields += mXML_OUTPUT_FIELD_SUFFIX;
        }

        // The closing tag is appended last, so every field above ends up inside
        // outputMessageDefinition.
        fields += mXML_OUTPUT_DEF_SUFFIX;

        return(fields);
    }


    /**
     *   Provides the name of the map state of the application's behavior map.
     *
     * @return   The name of the map state.
     *
     * @throws RunModeException
     *              Exception for if the map state cannot be retrieved.
     */
    public String getMapState() throws RunModeException
    {
        // The map state is the state the all-customers export in exportSpec queries to reach every
        // customer.
        State state = mApplication.getBehaviorMap().getMap();

        if(state == null)
        {
            throw new RunModeException("Failed to retrieve map state");
        }

        return(state.getName());
    }


    /**
     *   Provides the name of the event trigger default queue from the
     * deployment definition. The function is used when the user did not
     * define a specific queue to send the data to.
     *
     * @return   Name of the event trigger default queue.
     *
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem binding the
     *         deployment definition XML.
     * @throws LifeTimeException
     *              Exception for if the deployment definition cannot be
     *         parsed.
     * @throws RunModeException
     *              Exception for if the deployment definition or the default
     *         queue is not defined.
     */
    public String getDefaultExportQueue()
        throws
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            RunModeException
    {
        // The deployment definition is fetched and parsed again on every call. Nothing is kept on
        // the instance, so a loop calling this once per item repeats that work.
        String deploymentXml = mConfigCmd.getDeployment(mApplication.getName());

        if(deploymentXml == null)
        {
            throw new RunModeException("Failed to retrieve deployment " +
                    "definition");
        }

        _DeploymentEventTriggerQueueMappings queueMapping = null;

        try
        {
            Document document = XMLHelper.parseXML(deploymentXml);

            LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();

            XsBase obj = binderFactory.fromXML(document);
            // The binder result is cast to _Deployment. A deployment document with another root
            // type raises ClassCastException rather than a declared exception.
            _Deployment deployment = (_Deployment)obj;
            queueMapping = deployment.getEventTriggerQueueMappings();
        }
        catch(XMLParsingException e)
        {
            // The parser exception is not chained; only its toString text is kept.
            throw new LifeTimeException(e.toString());
        }

        // A deployment without a default queue is a configuration error here, not an empty result.
        if(queueMapping.getDefaultQueueDefinition() == null)
        {
            throw new RunModeException("Event trigger default " +
                    "queue is not defined");
        }

        return(queueMapping.getDefaultQueueDefinition().getValue());
    }


    /**
     *   Provides the list of transaction input queue mappings defined in the
     * deployment definition.
     *
     * @return   List of transaction queue mappings.
     *
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem binding the
     *         deployment definition XML.
     * @throws LifeTimeException
     *              Exception for if the deployment definition cannot be
     *         parsed.
     * @throws RunModeException
     *              Exception for if the deployment definition or the
     *         transaction input queues are not defined.
     */
    public List getTxnInputQueue()
        throws
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            RunModeException
    {
        String deploymentXml = mConfigCmd.getDeployment(mApplication.getName());

        if(deploymentXml == null)
        {
            throw new RunModeException("Failed to retrieve deployment " +
                    "definition");
        }

        List queueMappings;

        try
        {
            Document document = XMLHelper.parseXML(deploymentXml);

            LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();

            XsBase obj = binderFactory.fromXML(document);
            _Deployment deployment = (_Deployment)obj;
            queueMappings = deployment.getTxQueueMappingList();
        }
        catch(XMLParsingException e)
        {
            throw new LifeTimeException(e.toString());
        }

        // An empty mapping list is an error, so a returned list always has at least one entry.
        if(queueMappings.isEmpty() == true)
        {
            throw new RunModeException("Transaction input queues are not defined");
        }

        return(queueMappings);
    }


    /**
     *   Provides the name of the transaction response queue defined in the
     * deployment definition.
     *
     * @return   Name of the transaction response queue.
     *
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem binding the
     *         deployment definition XML.
     * @throws LifeTimeException
     *              Exception for if the deployment definition cannot be
     *         parsed.
     * @throws RunModeException
     *              Exception for if the deployment definition or the
     *         response queue is not defined.
     */
    public String getTxnResponseQueue()
        throws
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            RunModeException
    {
        String deploymentXml = mConfigCmd.getDeployment(mApplication.getName());

        if(deploymentXml == null)
        {
            throw new RunModeException("Failed to retrieve deployment " +
                    "definition");
        }

        ResponseQueueMapping queueMapping = null;

        try
        {
            Document document = XMLHelper.parseXML(deploymentXml);

            LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();

            XsBase obj = binderFactory.fromXML(document);
            _Deployment deployment = (_Deployment)obj;
            queueMapping = deployment.getResponseQueueMapping();
        }
        catch(XMLParsingException e)
        {
            throw new LifeTimeException(e.toString());
        }

        // A missing response queue definition is reported as an error instead of returning null.
        if(queueMapping.getQueueDefinition() == null)
        {
            throw new RunModeException("Transaction response queue is not defined");
        }

        return(queueMapping.getQueueDefinition().getValue());
    }




    /**
     * Reports whether the queue holds a message that matches the selector. It connects the same
     * way setupQueue does, but it sets no progress total and never calls dequeue or clearMessages.
     * A null selector checks the queue as a whole.
     */
    public boolean isEmptyQueue(String queueName, String selector)
            throws
            CouldNotConnectToQueueException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            RunModeException
    {
        mLog.trace("Checking for messages on queue \"" + queueName +
                "\" with a selector of \"" + selector + "\".");


        //---- Get the platform definitions for the queue connection

        String platformXml = mConfigCmd.getPlatform();

        if(platformXml == null)
        {
            throw new RunModeException("Failed to retrieve platform definition");
        }


        //---- Setup the queue connection

        mProgressBar.resetCount();

        QueueAccess queue = new QueueAccess(mLog, platformXml, queueName);

        queue.createReceiver(selector);


        //---- Check queue

        boolean count;

        try
        {
            count = queue.isEmpty();
        }
        finally
        {
            //---- Close out the queue

            queue.clear();
        }


        //---- Close progress log

        mProgressBar.updateCompleted();

        return(count);
    }




    /**
     *   Iterates through the messages in a queue, removing all data on the
     * queue, without writing it anywhere. The messages are deleted.
     *
     * @param queueName            Name of the queue to clear.
     * @param selector             JMS selector, may be null.
     *
     * @return   Number of messages that were removed.
     *
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     * @throws CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when removing messages
     *         from the queue.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
     * @throws LifeTimeException
     *              Exception for if some other type of error has occurred.
     * @throws RunModeException
     *              Exception for if the platform definition cannot be
     *         retrieved.
     */
    public int clearQueue(String queueName, String selector)
            throws
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            RunModeException
    {
        //---- Setup the queue connection

        mProgressBar.resetCount();

        // setupQueue also sets the progress total to the message count, so clearMessages can
        // report progress against it.
        QueueAccess queue = setupQueue(queueName, selector);


        //---- Clean out queue

        int count = 0;

        try
        {
            count = queue.clearMessages(mProgressBar);
        }
        finally
        {
            //---- Close out the queue

            queue.clear();
        }


        //---- Close progress log

        mProgressBar.updateCompleted();

        return(count);
    }

    
    
    
    /**
     *   Iterates through every queue defined in the platform definition,
     * removing all messages without writing them anywhere.
     *
     * @return   Number of messages that were removed.
     *
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to a
     *         queue.
     * @throws CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when removing messages
     *         from the queues.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem binding the platform
     *         definition XML.
     * @throws LifeTimeException
     *              Exception for if some other type of error has occurred.
     * @throws RunModeException
     *              Exception for if the platform definition cannot be
     *         retrieved or parsed, or defines no queues.
     */
    public int clearQueues()
            throws
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            RunModeException
    {
        int count = 0;

        mProgressBar.resetCount();



        //---- Get the platform definitions for the queue connections

        String platformXml = mConfigCmd.getPlatform();

        if(platformXml == null)
        {
            throw new RunModeException("Failed to retrieve platform definition");
        }

        try
        {
            //---- Parse the platform defintion

            Document document = XMLHelper.parseXML(platformXml);

            LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();

            XsBase obj = binderFactory.fromXML(document);
            _PlatformDefinitions platformDefs = (_PlatformDefinitions)obj;

            
            
            //---- List the queues defined in the platform

            _PlatformDefinitionsNamedQueueDefinitions queueDefs =
                        platformDefs.getNamedQueueDefinitions();

            List queueList = queueDefs.getNamedQueueDefinitionList();

            // A platform that defines no queues is an error here, not a count of 0.
            if(queueList.size() == 0)
            {
                throw new RunModeException("No queues defined in platform definition");
            }

            for(int item=0; item < queueList.size(); item++)
            {
                // Progress is reported per queue, as item of queueList.size().
                mProgressBar.setCycle(item, queueList.size());


                //---- Get the queue name

                _PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition queueDefinition =
                            (_PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition)queueList.get(item);

                Name name = queueDefinition.getName();


                mLog.trace("Taking messages off queue \"" + name.toString() + "\".");


                //---- Connect to the queue and remove its messages

                QueueAccess queue = new QueueAccess(mLog, platformXml, name.toString());

                // A null selector takes every message on the queue, whichever application sent it.
                queue.createReceiver(null);

                try
                {
                    // The progress total is set for each queue, because each queue is counted and
                    // cleared on its own.
                    mProgressBar.setTotal(queue.countMessages());


                    int results = queue.clearMessages(mProgressBar);

                    count += results;
                }
                finally
                {
                    queue.clear();
                }


                mProgressBar.updateCompleted();
            }
        }
        catch(XMLParsingException e)
        {
            // A parse failure here surfaces as RunModeException and the parser's text is dropped.
            // The deployment lookups instead rethrow the text as LifeTimeException.
            throw new RunModeException("Failed to parse platform definition");
        }
        finally
        {
            // Runs even when a queue fails, so later exports on this instance do not keep this
            // method's per-queue cycles. Queues cleared before the failure stay cleared.
            mProgressBar.resetCycle();
        }

        return(count);
    }


    /**
     *   Iterates through all the messages in a queue with the specified
     * selector. The messages are deleted as they are processed and
     * returned.
     *
     * @param queueName            Name of the queue to read from.
     * @param selector             JMS selector, may be null.
     *
     * @return   Messages from the queue as XML strings in CSV and/or raw format.
     *
     * @throws BadCodeException
     *              Exception for when a CSV formatted export is used and another
     *         function call shows that a state or segment does not exist.
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     * @throws CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when transferring messages
     *         from the queues.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
     * @throws MalformedXmlInMessageException
     *              Exception for if the message does not contain any xml or
     *         is unparsable.
     * @throws UnsupportedNodeTypeException
     *              Exception for if the DOM tree referenced by a node has of a
     *         type that is not supported by the current class.
     * @throws LifeTimeException
     *              Exception for when the application does not have a behavior
     *         map or the function cannot create a DOM object from some XML.
     * @throws RunModeException
     *              Exception for if the platform definition cannot be
     *         retrieved.
     */
    public List exportQueue(String queueName, String selector)
            throws
            BadCodeException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
    {
        List queryResults = null;


        //---- Setup the queue connection

        mProgressBar.resetCount();

        // Both the format flag and the JMS flag are read from instance fields when the dequeue
        // below runs, so they must be set before this call. This export passes the JMS flag in
        // both of the last two argument positions, unlike the other exports.
        QueueAccess queue = setupQueue(queueName, selector);


        //---- Export data from queue

        try
        {
            queryResults = queue.dequeueMessages(mProgressBar, mExportCsv,
                    mExportJMSProperties, mExportJMSProperties);
        }
        finally
        {
            //---- Close out the queue

            queue.clear();
        }


        //---- Close progress log

        mProgressBar.updateCompleted();

        return(queryResults);
    }


    /**
     *   Iterates through all the messages in a queue and writes their contents
     * out to a file and then afterwards deletes them.
     *
     * @param outputFile           File to append all of the messages to.
     * @param queueName            Name of the queue to read from.
     * @param selector             JMS selector, may be null.
     *
     * @return   Number of messages that were processed.
     *
     * @throws BadCodeException
     *              Exception for when a CSV formatted export is used and another
     *         function call shows that a state or segment does not exist.
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     * @throws CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when transferring messages
     *         from the queues.
     * @throws CouldNotWriteOutputFileException
     *              Exception for if the output file that was specified cannot
     *         be written to.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
     * @throws MalformedXmlInMessageException
     *              Exception for if the message does not contain any xml or
     *         is unparsable.
     * @throws UnsupportedNodeTypeException
     *              Exception for if the DOM tree referenced by a node has of a
     *         type that is not supported by the current class.
     * @throws LifeTimeException
     *              Exception for when the application does not have a behavior
     *         map or the function cannot create a DOM object from some XML.
     * @throws RunModeException
     *              Exception for if the platform definition cannot be
     *         retrieved.
     */
    public int exportQueue(File outputFile, String queueName, String selector)
            throws
            BadCodeException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteOutputFileException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
    {
        mProgressBar.resetCount();

        QueueAccess queue = setupQueue(queueName, selector);


        //---- Export data from queue

        int count = 0;

        try
        {
            count = queue.dequeueMessages(mProgressBar, mExportCsv, outputFile,
                    mExportJMSProperties, mExportJMSProperties);
        }
        finally
        {
            //---- Close out the queue

            queue.clear();
        }


        //---- Close progress log

        mProgressBar.updateCompleted();

        return(count);
    }


    /**
     *   Setup for queue exports. Connects to the queue with the selector
     * and sets the progress bar total.
     *
     * @param queueName            Name of the queue to read from.
     * @param selector             JMS selector, may be null.
     *
     * @return Queue access object ready to for reads
     *
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
     * @throws LifeTimeException
     *              Exception for if some other type of error has occurred.
     * @throws RunModeException
     *              Exception for if the platform definition cannot be
     *         retrieved.
     */
    QueueAccess setupQueue(String queueName, String selector)
            throws
            CouldNotConnectToQueueException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            RunModeException
    {
        // Every queue export and clear connects through here. The receiver only sees messages that
        // match the selector, and a null selector sees them all.
        mLog.trace("Taking messages off queue \"" + queueName +
                "\" with a selector of \"" + selector + "\".");


        //---- Get the platform definitions for the queue connection

        String platformXml = mConfigCmd.getPlatform();

        if(platformXml == null)
        {
            throw new RunModeException("Failed to retrieve platform definition");
        }


        //---- Connect to the queue

        QueueAccess queue = new QueueAccess(mLog, platformXml, queueName);

        // The progress total is set from countMessages right after the receiver is created, before
        // anything is taken off the queue.
        queue.createReceiver(selector);


        //---- Setup progress bar

        mProgressBar.setTotal(queue.countMessages());


        //---- Return queue object

        return(queue);
    }


    /**
     *   Iterates through all the transaction response messages and returns
     * them. The messages are deleted from the queue as they are processed.
     *
     * @param rejectedType         True - Export rejected only.
     *                             False - Export all.
     *
     * @return   Messages from the queue as XML strings.
     *
     * @throws BadCodeException
     *              Exception for when another function call shows that a
     *         state or segment does not exist.
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     * @throws CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when transferring messages
     *         from the queues.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
     * @throws MalformedXmlInMessageException
     *              Exception for if the message does not contain any xml or
     *         is unparsable.
     * @throws UnsupportedNodeTypeException
     *              Exception for if the DOM tree referenced by a node has of a
     *         type that is not supported by the current class.
     * @throws LifeTimeException
     *              Exception for when the function cannot create a DOM object
     *         from some XML.
     * @throws RunModeException
     *              Exception for if the deployment or platform definition
     *         cannot be retrieved, or the response queue is not defined.
     */
    public List exportTxnResponses(boolean rejectedType)
            throws
            BadCodeException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
    {
        List queryResults = null;


        //---- Setup the queue connection

        mProgressBar.resetCount();

        // false is passed where the other exports pass mExportCsv, so mExportCsv has no effect on
        // transaction responses. The JMS flag goes in the third argument and false in the fourth,
        // the reverse of the event trigger, state and segment exports.
        QueueAccess queue = setupTxnResponses(rejectedType);

        //---- Export data from queue

        try
        {
            queryResults = queue.dequeueMessages(mProgressBar, false, mExportJMSProperties, false);
        }
        finally
        {
            //---- Close out the queue

            queue.clear();
        }

        //---- Close progress log

        mProgressBar.updateCompleted();

        return(queryResults);
    }


    /**
     *   Iterates through all the transaction response messages and writes
     * their contents out to a file and then afterwards deletes them.
     *
     * @param outputFile           File to append all of the messages to.
     *
     * @param rejectedType         True - Export rejected only.
     *                             False - Export all.
     *
     * @return   Number of messages that were processed.
     *
     * @throws BadCodeException
     *              Exception for when another function call shows that a
     *         state or segment does not exist.
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     * @throws CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when transferring messages
     *         from the queues.
     * @throws CouldNotWriteOutputFileException
     *              Exception for if the output file that was specified cannot
     *         be written to.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
     * @throws MalformedXmlInMessageException
     *              Exception for if the message does not contain any xml or
     *         is unparsable.
     * @throws UnsupportedNodeTypeException
     *              Exception for if the DOM tree referenced by a node has of a
     *         type that is not supported by the current class.
     * @throws LifeTimeException
     *              Exception for when the function cannot create a DOM object
     *         from some XML.
     * @throws RunModeException
     *              Exception for if the deployment or platform definition
     *         cannot be retrieved, or the response queue is not defined.
     */
    public int exportTxnResponses(File outputFile, boolean rejectedType)
            throws
            BadCodeException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteOutputFileException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
    {
        //---- Setup the queue connection

        mProgressBar.resetCount();

        // As in the list version, responses are never CSV-formatted, and the JMS flag takes the
        // position the other exports fill with false.
        QueueAccess queue = setupTxnResponses(rejectedType);

        //---- Export data from queue

        int count = 0;

        try
        {
            count = queue.dequeueMessages(mProgressBar, false, outputFile, mExportJMSProperties, false);
        }
        finally
        {
            //---- Close out the queue

            queue.clear();
        }

        //---- Close progress log

        mProgressBar.updateCompleted();

        return(count);
    }

    /**
     *   Setup for transaction response exports. Finds the response queue
     * and connects to it with the selector for the response type.
     *
     * @param rejectedType         True - Export rejected only.
     *                             False - Export all.
     *
     * @return Queue access object ready to for reads
     *
     * @throws BadCodeException
     *              Exception for when another function call shows that a
     *         state or segment does not exist.
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem binding the
     *         deployment definition XML.
     * @throws LifeTimeException
     *              Exception for if the deployment definition cannot be
     *         parsed.
     * @throws RunModeException
     *              Exception for if the deployment or platform definition
     *         cannot be retrieved, or the response queue is not defined.
     */
    QueueAccess setupTxnResponses(boolean rejectedType)
            throws
            BadCodeException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
    {
        mLog.trace("Exporting transaction response messages " +
                "(rejects = \"" + rejectedType + "\").");

        //---- Find the queue to export

        String queueName = getTxnResponseQueue();

        //---- Create the selector query

        String selector = null;
        if(rejectedType == true)
        {
            // Rejects are selected on the success property alone. When rejectedType is false the
            // selector stays null, and every message on the response queue is taken, whatever
            // application sent it.
            selector = mSELECTOR_SUCCESS_FLAG + " = FALSE";
        }

        return(setupQueue(queueName, selector));
    }


	//---- Event Trigger Functions

	/**
	 *   Iterates through all the messages that have triggered all of the
	 * event triggers for one group. The messages are deleted from the queue
	 * as they are processed.
	 *
	 *@param  groupName             Name of the event trigger group to export.
	 *
	 *@return    Messages from the queue as XML strings
	 *
	 *@throws  BadCodeException
	 *              Exception for when another function call shows that a
	 *         state or segment does not exist.
	 *@throws  CouldNotConnectToQueueException
	 *              Exception for if an error occurs when connecting to the
	 *         queue.
     *@throws CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when transferring messages
     *         from the queues.
     *@throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     *@throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
	 *@throws  MalformedXmlInMessageException
	 *              Exception for if the message does not contain any xml or
	 *         is unparsable.
	 *@throws  UnsupportedNodeTypeException
	 *              Exception for if the DOM tree referenced by a node has of a
	 *         type that is not supported by the current class.
	 *@throws  LifeTimeException
	 *              Exception for if the event trigger definitions cannot be
	 *         retrieved or the deployment definition cannot be parsed.
     *@throws RunModeException
     *              Exception for if the group name is null or invalid, or
     *         a required definition or queue cannot be found.
	 */
	public List exportEventGroup(String groupName)
		throws
            BadCodeException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
    {
        List queryResults = null;


        //---- Setup the queue connection

        mProgressBar.resetCount();

        // The last two dequeue arguments are false and mExportJMSProperties. State, segment and
        // trigger exports use the same pairing.
        QueueAccess queue = setupEventGroup(groupName);


        //---- Export data from queue

        try
        {
            queryResults = queue.dequeueMessages(mProgressBar, mExportCsv, false, mExportJMSProperties);
        }
        finally
        {
            //---- Close out the queue

            queue.clear();
        }


        //---- Close progress log

        mProgressBar.updateCompleted();

        return(queryResults);
    }


	/**
	 *   Iterates through all the messages that have triggered all of the
	 * event triggers for one group, writing them to a file and then deleting
     * them.
     *
     * @param outputFile           File to append all of the messages to.
     *
	 * @param  groupName             Name of the event trigger group to export.
	 *
	 * @return    Number of messages that were processed.
	 *
	 * @throws  BadCodeException
     *              Exception for when another function call shows that a
     *         state or segment does not exist.
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     * @throws CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when transferring messages
     *         from the queues.
     * @throws CouldNotWriteOutputFileException
     *              Exception for if the output file that was specified cannot
     *         be written to.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
	 * @throws  MalformedXmlInMessageException
	 *              Exception for if the message does not contain any xml or
     *         is unparsable.
	 * @throws  UnsupportedNodeTypeException
	 *              Exception for if the DOM tree referenced by a node has of a
     *         type that is not supported by the current class.
	 * @throws  LifeTimeException
	 *              Exception for if the event trigger definitions cannot be
     *         retrieved or the deployment definition cannot be parsed.
     * @throws RunModeException
     *              Exception for if the group name is null or invalid, or
     *         a required definition or queue cannot be found.
	 */
	public int exportEventGroup(File outputFile, String groupName)
		throws
            BadCodeException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteOutputFileException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
    {
        //---- Setup the queue connection

        mProgressBar.resetCount();

        QueueAccess queue = setupEventGroup(groupName);


        //---- Export data from queue

        int count = 0;

        try
        {
            count = queue.dequeueMessages(mProgressBar, mExportCsv, outputFile, false, mExportJMSProperties);
        }
        finally
        {
            //---- Close out the queue

            queue.clear();
        }


        //---- Close progress log

        mProgressBar.updateCompleted();

        return(count);
    }


    /**
     *   Setup for event trigger group exports. Finds the output queue of the
     * group and connects to it with a selector for the group's messages.
     *
     *@param groupName   Name of the event trigger group to export.
     *
     * @return Queue access object ready to for reads
     *
     * @throws BadCodeException
     *              Exception for when another function call shows that a
     *         state or segment does not exist.
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem binding the
     *         deployment definition XML.
     * @throws LifeTimeException
     *              Exception for if the event trigger definitions cannot be
     *         retrieved or the deployment definition cannot be parsed.
     * @throws RunModeException
     *              Exception for if the group name is null or invalid, or
     *         a required definition or queue cannot be found.
     */
    QueueAccess setupEventGroup(String groupName)
            throws
            BadCodeException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
    {
        EventTriggerDefinition trigger = null;


        mLog.trace("Exporting event trigger group \"" +
            groupName + "\" messages.");


        //---- Check group name

        if(groupName == null)
        {
            throw new RunModeException("Group name cannot be set to null");
        }


        //---- Find the group of triggers

        trigger = null;

        String triggerNames[] =
                mApplication.getEventTriggerManager().getEventTriggerDefinitionNames();

        if(triggerNames == null)
        {
            throw new RunModeException("No event trigger definitions exist");
        }

        // The loop ends only by the break on a match or by the throw when name reaches the array
        // length. An empty array therefore ends in "Invalid event trigger group specified", not
        // "No event trigger definitions exist".
        for(int name=0;;name++)
        {
            if(name == triggerNames.length)
            {
                throw new RunModeException("Invalid event trigger group specified");
            }


            trigger = mApplication.getEventTriggerManager().
                findEventTriggerDefinitionByName(triggerNames[name]);

            // A listed name whose definition cannot be found is treated as a broken application
            // rather than skipped.
            if(trigger == null)
            {
                throw new LifeTimeException("Failed to retrieve " +
                        "event trigger definitions");
            }


            //---- Check if this is the group we are looking for

            if(groupName.equalsIgnoreCase(trigger.getGroupName()) == false)
            {
                // The group is matched case-insensitively. The first trigger in array order whose
                // group matches wins, and from here on only its group name is used.
                continue;
            }

            break;
        }


        //---- Look up the event trigger queue destination

        String deploymentXml = mConfigCmd.getDeployment(mApplication.getName());

        if(deploymentXml == null)
        {
            throw new RunModeException("Failed to retrieve " +
                    "deployment definition");
        }

        _DeploymentEventTriggerQueueMappings queueMapping = null;

        try
        {
            Document document = XMLHelper.parseXML(deploymentXml);

            LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();

            XsBase obj = binderFactory.fromXML(document);
            _Deployment deployment = (_Deployment)obj;
            queueMapping = deployment.getEventTriggerQueueMappings();
        }
        catch(XMLParsingException e)
        {
            throw new LifeTimeException(e.toString());
        }

        String queueName = null;

        //---- Find the queue name for the group, if it is defined

        List groupList = queueMapping.getGroupMappingList();

        Iterator groupIterator = groupList.iterator();

        _DeploymentEventTriggerQueueMappingsGroupMapping groupMapping = null;

        while(groupIterator.hasNext())
        {
           groupMapping =
                   (_DeploymentEventTriggerQueueMappingsGroupMapping)groupIterator.next();

           // Mapping names are compared case-insensitively with the group name taken from the
           // trigger definition.
           if(groupMapping.getName().toString().
                   equalsIgnoreCase(trigger.getGroupName()) == false)
           {
               continue;
           }


           //---- Check if this item is disabled

           if(groupMapping.getDisabled() == null || groupMapping.getDisabled().getValue() == false)
           {
               queueName = groupMapping.getOutputQueueDefinition().getValue();
           }

           // The first mapping with the group's name decides the outcome. If that mapping is
           // disabled, the search still stops here and the default queue is used below. Later
           // mappings with the same name are never examined.
           break;
        }

        //---- Use the default queue if no enabled group mapping was found

        if(queueName == null)
        {
           // The default queue serves both when no mapping names the group and when the matching
           // mapping is disabled.
           if(queueMapping.getDefaultQueueDefinition() == null)
           {
              throw new RunModeException("Event trigger default " +
                       "queue is not defined");
           }

           queueName = queueMapping.getDefaultQueueDefinition().getValue();
        }


        //---- Create the selector query

        String selector = mSELECTOR_APPLICATION + " = '" + mApplication.getName() +
                "' AND " + mSELECTOR_GROUP + " = '" + trigger.getGroupName() +
                "' AND " + mSELECTOR_SOURCE + " = 'EventTrigger'";

        // The selector limits the receiver to this application's event trigger messages for the
        // group. It uses the group name as spelled in the trigger definition, not as the caller
        // spelled it. Names go between single quotes exactly as they are. Example: application
        // Retail and group Alerts give IMApplicationName = 'Retail' AND IMGroupName = 'Alerts' AND
        // IMSourceType = 'EventTrigger'.
        return(setupQueue(queueName, selector));
    }


	/**
	 *   Iterates through all the messages that have triggered one event
	 * trigger. The messages are deleted from the queue as they are processed.
	 *
	 *@param  triggerName           Name of the event trigger to export.
	 *
	 *@return    Messages from the queue as XML strings
	 *
	 *@throws  BadCodeException
     *              Exception for when another function call shows that a
     *         state or segment does not exist.
     *@throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
	 *@throws  CouldNotTakeTransactionOffQueueException
	 *              Exception for if an error occurred when transferring
     *   messages from the queues.
     *@throws  CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     *@throws  XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
     *@throws  MalformedXmlInMessageException
     *              Exception for if the message does not contain any xml or
     *         is unparsable.
     *@throws  UnsupportedNodeTypeException
     *              Exception for if the DOM tree referenced by a node has of a
     *         type that is not supported by the current class.
     *@throws  LifeTimeException
     *              Exception for if the deployment definition cannot be
     *         parsed.
	 *@throws  RunModeException
     *              Exception for if the event trigger name is invalid, or
     *         a required definition or queue cannot be found.
	 */
	public List exportEventTrigger(String triggerName)
		throws
			BadCodeException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
    {
        List queryResults = null;


        //---- Setup the queue connection

        mProgressBar.resetCount();

        QueueAccess queue = setupEventTrigger(triggerName);


        //---- Export data from queue

        try
        {
            queryResults = queue.dequeueMessages(mProgressBar, mExportCsv, false, mExportJMSProperties);
        }
        finally
        {
            //---- Close out the queue

            queue.clear();
        }


        //---- Close progress log

        mProgressBar.updateCompleted();

        return(queryResults);
    }


	/**
	 *   Iterates through all the messages that have triggered one event
	 * trigger, writing them to a file and then deleting them.
	 *
     * @param outputFile           File to append all of the messages to.
     *
	 * @param  triggerName            Name of the event trigger to export.
	 *
	 * @return    Number of messages that were processed.
	 *
	 * @throws  BadCodeException
	 *              Exception for when another function call shows that a
	 *         state or segment does not exist.
	 * @throws  CouldNotConnectToQueueException
	 *              Exception for if an error occurs when connecting to the
	 *         queue.
	 * @throws  CouldNotTakeTransactionOffQueueException
	 *              Exception for if an error occurred when transferring messages
	 *         from the queues.
     * @throws CouldNotWriteOutputFileException
     *              Exception for if the output file that was specified cannot
     *         be written to.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
	 * @throws  MalformedXmlInMessageException
	 *              Exception for if the message does not contain any xml or
	 *         is unparsable.
	 * @throws  UnsupportedNodeTypeException
	 *              Exception for if the DOM tree referenced by a node has of a
	 *         type that is not supported by the current class.
	 * @throws  LifeTimeException
	 *              Exception for if the deployment definition cannot be
	 *         parsed.
	 * @throws  RunModeException
	 *              Exception for if the event trigger name is invalid, or
	 *         a required definition or queue cannot be found.
	 */
	public int exportEventTrigger(File outputFile, String triggerName)
		throws
            BadCodeException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteOutputFileException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
    {
        //---- Setup the queue connection

        mProgressBar.resetCount();

        QueueAccess queue = setupEventTrigger(triggerName);


        //---- Export data from queue

        int count = 0;

        try
        {
            count = queue.dequeueMessages(mProgressBar, mExportCsv, outputFile, false, mExportJMSProperties);
        }
        finally
        {
            //---- Close out the queue

            queue.clear();
        }


        //---- Close progress log

        mProgressBar.updateCompleted();

        return(count);
    }


    /**
     *   Setup for event trigger exports. Finds the output queue of the
     * trigger, its group or the default, and connects to it with a selector
     * for the trigger's messages.
     *
     *@param triggerName   Name of the event trigger to export.
     *
     * @return Queue access object ready to for reads
     *
     * @throws BadCodeException
     *              Exception for when another function call shows that a
     *         state or segment does not exist.
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem binding the
     *         deployment definition XML.
     * @throws LifeTimeException
     *              Exception for if the deployment definition cannot be
     *         parsed.
     * @throws RunModeException
     *              Exception for if the event trigger name is invalid, or
     *         a required definition or queue cannot be found.
     */
    QueueAccess setupEventTrigger(String triggerName)
            throws
            BadCodeException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
    {
        EventTriggerDefinition trigger = null;

        mLog.trace("Exporting event trigger \"" + triggerName + "\" messages.");


        //---- Find the trigger

        trigger = null;

        // The caller's name goes to findEventTriggerDefinitionByName unchanged. The definition's
        // own name is used in the mapping search and in the selector.
        trigger = mApplication.getEventTriggerManager().
                findEventTriggerDefinitionByName(triggerName);

        if(trigger == null)
        {
            throw new RunModeException("Invalid event trigger name specified");
        }


        //---- Look up the event trigger queue destination

        String deploymentXml = mConfigCmd.getDeployment(mApplication.getName());

        if(deploymentXml == null)
        {
            throw new RunModeException("Failed to retrieve deployment " +
                    "definition");
        }

        _DeploymentEventTriggerQueueMappings queueMapping = null;

        try
        {
            Document document = XMLHelper.parseXML(deploymentXml);

            LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();

            XsBase obj = binderFactory.fromXML(document);
            _Deployment deployment = (_Deployment)obj;
            queueMapping = deployment.getEventTriggerQueueMappings();
        }
        catch(XMLParsingException e)
        {
            throw new LifeTimeException(e.toString());
        }

       String queueName = null;

       //---- Find the queue name for the event trigger, if it is defined

       List triggerList = queueMapping.getEventTriggerMappingList();

       Iterator triggerIterator = triggerList.iterator();

       _DeploymentEventTriggerQueueMappingsEventTriggerMapping triggerMapping = null;

       while(triggerIterator.hasNext())
       {
          triggerMapping =
                  (_DeploymentEventTriggerQueueMappingsEventTriggerMapping)triggerIterator.next();

          // Mappings are matched case-insensitively against the name held in the definition, not
          // the caller's argument.
          if(triggerMapping.getName().toString().equalsIgnoreCase(trigger.getName()) == false)
          {
              continue;
          }


          //---- Check if this item is disabled

          if(triggerMapping.getDisabled() == null || triggerMapping.getDisabled().getValue() == false)
          {
              queueName = triggerMapping.getOutputQueueDefinition().getValue();
          }

          // As with groups, the first mapping with this trigger's name ends the search. A disabled
          // mapping leaves queueName null, so the group mapping and then the default queue are
          // tried.
          break;
       }


       //---- Find the queue name for the event trigger's group, if it is
       //     defined and no enabled event trigger mapping was found

       if(queueName == null)
       {
           // A trigger without a group goes straight to the default queue.
           if(trigger.getGroupName() != null)
           {
               List groupList = queueMapping.getGroupMappingList();

               Iterator groupIterator = groupList.iterator();

               _DeploymentEventTriggerQueueMappingsGroupMapping groupMapping = null;

               while(groupIterator.hasNext())
               {
                  groupMapping =
                          (_DeploymentEventTriggerQueueMappingsGroupMapping)groupIterator.next();

                  if(groupMapping.getName().toString().equalsIgnoreCase(trigger.getGroupName()) == false)
                  {
                      continue;
                  }


                  //---- Check if this item is disabled

                  if(groupMapping.getDisabled() == null || groupMapping.getDisabled().getValue() == false)
                  {
                      queueName = groupMapping.getOutputQueueDefinition().getValue();
                  }

                  break;
               }
           }


          //---- Use the default queue if no enabled mapping was found

          if(queueName == null)
          {
             if(queueMapping.getDefaultQueueDefinition() == null)
             {
                throw new RunModeException("Event trigger default " +
                        "queue is not defined");
             }

             queueName = queueMapping.getDefaultQueueDefinition().getValue();
          }
       }


        //---- Create the selector query

        String selector = mSELECTOR_APPLICATION + " = '" + mApplication.getName() +
                "' AND " + mSELECTOR_ITEM + " = '" + trigger.getName() +
                "' AND " + mSELECTOR_SOURCE + " = 'EventTrigger'";

        // Queue precedence is trigger mapping, then group mapping, then default queue. The
        // selector picks this application's event trigger messages whose IMName is the trigger's
        // name.
        return(setupQueue(queueName, selector));
    }

    

    //---- State Functions


    /**
     *   Sends a query for the members of a state and iterates through the
     * query messages that have been delivered to a queue. The messages are
     * deleted from the queue as they are processed.
     *
     *@param  stateName         Name of the application state that will have
     * all of its messages exported.
     *@param  outputSpec        File with the output message definition.
     *@param queueName          Queue to send the query results to.
     *
     *@return    Messages from the queue as XML strings
     *
     *@throws  BadCodeException
     *              Exception for when another function call shows that a
     *         state or segment does not exist.
     *@throws CouldNotConnectToLogException
     *              Exception for if an error occurred when trying to retrieve
     *         an instance of the Log class.
     *@throws  CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     *@throws  CouldNotReadFromFileException
     *              Exception for if the output spec file cannot be read.
     *@throws  CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when transferring
     * messages from the queues.
     *@throws  CouldNotWriteOutputFileException
     *              Exception for if an output file cannot be written to.
     *@throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     *@throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
     *@throws  MalformedXmlInMessageException
     *              Exception for if the message does not contain any xml or
     *         is unparsable.
     *@throws  UnsupportedNodeTypeException
     *              Exception for if the DOM tree referenced by a node has of a
     *         type that is not supported by the current class.
     *@throws  LifeTimeException
     *              Exception for when the application does not have a behavior
     *         map or the function cannot create a DOM object from some XML.
     *@throws  LifeTimeNotStartedException
     *              Exception for if the error is caused by the LifeTime
     *         Script not being started.
     *@throws  RunModeException
     *              Exception for if the state name is invalid or a required
     *         definition cannot be retrieved.
     */
    public List exportState(String stateName, File outputSpec, String queueName)
            throws
            BadCodeException,
            CouldNotConnectToLogException,
            CouldNotConnectToQueueException,
            CouldNotReadFromFileException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteOutputFileException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            LifeTimeNotStartedException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
    {
        // The whole content of the file is used as the output message definition. It is not
        // checked here.
        String outputFields = XmlReader.readStringFromFile(outputSpec);

        List queryResults = exportState(stateName, outputFields, queueName);

        return(queryResults);
    }


    /**
     *   Sends a query for the members of a state and iterates through the
     * query messages that have been delivered to a queue. The messages are
     * deleted from the queue as they are processed.
     *
     *@param  stateName         Name of the application state that will have
     * all of its messages exported.
     *@param  outputFields      Output message definition XML.
     *@param queueName          Queue to send the query results to.
     *
     * @return List of messages read from queue, empty if the query found
     *         nothing.
     *
     * @throws BadCodeException
     *              Exception for when another function call shows that a
     *         state or segment does not exist.
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     * @throws CouldNotConnectToLogException
     *              Exception for if an error occurred when trying to retrieve
     *         an instance of the Log class.
     * @throws CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when transferring messages
     *         from the queues.
     * @throws CouldNotWriteOutputFileException
     *              Exception for if an output file cannot be written to.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
     * @throws MalformedXmlInMessageException
     *              Exception for if the message does not contain any xml or
     *         is unparsable.
     * @throws UnsupportedNodeTypeException
     *              Exception for if the DOM tree referenced by a node has of a
     *         type that is not supported by the current class.
     * @throws LifeTimeException
     *              Exception for when the application does not have a behavior
     *         map or the function cannot create a DOM object from some XML.
     * @throws LifeTimeNotStartedException
     *              Exception for if the error is caused by the LifeTime
     *         Script not being started.
     * @throws RunModeException
     *              Exception for if the state name is invalid or a required
     *         definition cannot be retrieved.
     */
    public List exportState(String stateName, String outputFields, String queueName)
            throws
            BadCodeException,
            CouldNotConnectToLogException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteOutputFileException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            LifeTimeNotStartedException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
    	{
        List queryResults = null;


        //---- Setup the queue connection

        mProgressBar.resetCount();

        // A null queue means the query reported zero results. The queue is then never opened and
        // no receiver is cleared.
        QueueAccess queue = setupState(stateName, outputFields, queueName);


        if(queue != null)
        {
            //---- Export data from queue

            try
            {
                queryResults = queue.dequeueMessages(mProgressBar, mExportCsv,
                        false, mExportJMSProperties);
            }
            finally
            {
                //---- Close out the queue

                queue.clear();
            }
        }
        else
        {
            // An empty list is returned, never null, so callers can call size() directly. The
            // all-customers export in exportSpec relies on this.
            queryResults = new ArrayList();
        }


        //---- Close progress log

        mProgressBar.updateCompleted();

        return(queryResults);
    }


    /**
     *   Sends a query for the members of a state and writes the query
     * messages that have been delivered to a queue to a file. The messages
     * are deleted from the queue.
     *
     *@param outputFile          File to append all of the messages to.
     *
     *@param  stateName         Name of the application state that will have
     * all of its messages exported.
     *@param  outputSpec        File with the output message definition.
     *@param queueName          Queue to send the query results to.
     *
     * @return Number of messages that were processed.
     *
     * @throws BadCodeException
     *              Exception for when another function call shows that a
     *         state or segment does not exist.
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     * @throws CouldNotConnectToLogException
     *              Exception for if an error occurred when trying to retrieve
     *         an instance of the Log class.
     * @throws CouldNotReadFromFileException
     *              Exception for if the output spec file cannot be read.
     * @throws CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when transferring messages
     *         from the queues.
     * @throws CouldNotWriteOutputFileException
     *              Exception for if the output file that was specified cannot
     *         be written to.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
     * @throws MalformedXmlInMessageException
     *              Exception for if the message does not contain any xml or
     *         is unparsable.
     * @throws UnsupportedNodeTypeException
     *              Exception for if the DOM tree referenced by a node has of a
     *         type that is not supported by the current class.
     * @throws LifeTimeException
     *              Exception for when the application does not have a behavior
     *         map or the function cannot create a DOM object from some XML.
     * @throws LifeTimeNotStartedException
     *              Exception for if the error is caused by the LifeTime
     *         Script not being started.
     * @throws RunModeException
     *              Exception for if the state name is invalid or a required
     *         definition cannot be retrieved.
     */
    public int exportState(File outputFile, String stateName, File outputSpec,
            String queueName)
            throws
            BadCodeException,
            CouldNotConnectToLogException,
            CouldNotConnectToQueueException,
            CouldNotReadFromFileException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteOutputFileException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            LifeTimeNotStartedException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
        {
        String outputFields = XmlReader.readStringFromFile(outputSpec);

        int count = exportState(outputFile, stateName, outputFields, queueName);

        return(count);
    }


    /**
     *   Sends a query for the members of a state and writes the query
     * messages that have been delivered to a queue to a file. The messages
     * are deleted from the queue.
     *
     *@param outputFile          File to append all of the messages to.
     *
     *@param  stateName         Name of the application state that will have
     * all of its messages exported.
     *@param  outputFields      Output message definition XML.
     *@param queueName          Queue to send the query results to.
     *
     * @return Number of messages that were processed.
     *
     * @throws BadCodeException
     *              Exception for when another function call shows that a
     *         state or segment does not exist.
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     * @throws CouldNotConnectToLogException
     *              Exception for if an error occurred when trying to retrieve
     *         an instance of the Log class.
     * @throws CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when transferring messages
     *         from the queues.
     * @throws CouldNotWriteOutputFileException
     *              Exception for if the output file that was specified cannot
     *         be written to.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
     * @throws MalformedXmlInMessageException
     *              Exception for if the message does not contain any xml or
     *         is unparsable.
     * @throws UnsupportedNodeTypeException
     *              Exception for if the DOM tree referenced by a node has of a
     *         type that is not supported by the current class.
     * @throws LifeTimeException
     *              Exception for when the application does not have a behavior
     *         map or the function cannot create a DOM object from some XML.
     * @throws LifeTimeNotStartedException
     *              Exception for if the error is caused by the LifeTime
     *         Script not being started.
     * @throws RunModeException
     *              Exception for if the state name is invalid or a required
     *         definition cannot be retrieved.
     */
    public int exportState(File outputFile, String stateName, String outputFields,
            String queueName)
            throws
            BadCodeException,
            CouldNotConnectToLogException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteOutputFileException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            LifeTimeNotStartedException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
        {
        int count = 0;


        //---- Setup the queue connection

        mProgressBar.resetCount();

        QueueAccess queue = setupState(stateName, outputFields, queueName);


        // With no query results the output file is never opened and 0 is returned.
        if(queue != null)
        {
            //---- Export data from queue

            try
            {
                count = queue.dequeueMessages(mProgressBar, mExportCsv, outputFile,
                        false, mExportJMSProperties);
            }
            finally
            {
                //---- Close out the queue

                queue.clear();
            }
        }


        //---- Close progress log

        mProgressBar.updateCompleted();

        return(count);
    }

    /**
     *   Setup for state exports. Sends an adhoc segment query for the
     * members of the state and connects to the queue with a selector for
     * the query results.
     *
     * @param stateName      Name of the state to query.
     * @param outputFields   Output message definition XML.
     * @param queueName      Queue to send the query results to.
     *
     * @return Queue access object ready to for reads, or null if the query
     *         found nothing.
     *
     * @throws BadCodeException
     *              Exception for when another function call shows that a
     *         state or segment does not exist.
     * @throws CouldNotConnectToLogException
     *              Exception for if an error occurred when trying to retrieve
     *         an instance of the Log class.
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     * @throws CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when transferring messages
     *         from the queues.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
     * @throws LifeTimeException
     *              Exception for if the query cannot be sent.
     * @throws LifeTimeNotStartedException
     *              Exception for if the error is caused by the LifeTime
     *         Script not being started.
     * @throws MalformedXmlInMessageException
     *              Exception for if the message does not contain any xml or
     *         is unparsable.
     * @throws RunModeException
     *              Exception for if the state name is invalid or the
     *         platform definition cannot be retrieved.
     * @throws UnsupportedNodeTypeException
     *              Exception for if the DOM tree referenced by a node has of a
     * type that is not supported by the current class.
     */
    QueueAccess setupState(String stateName, String outputFields, String queueName)
            throws
            BadCodeException,
            CouldNotConnectToLogException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            LifeTimeNotStartedException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
        {
        mLog.trace("Exporting state \"" + stateName + "\" query messages.");


        //---- Make sure name exists

        State state = mApplication.getBehaviorMap().findStateByName(stateName);

        // Only states found in the behavior map are queried, and the definition's own name is used
        // from here on.
        if(state == null)
        {
            throw new RunModeException("Invalid state name specified");
        }

        //---- Create the XML query

        String segmentXML =
            mXML_TITLE +
            mXML_SEGMENT_DEF_PREFIX +
            state.getName() +
            mXML_SEGMENT_DESCRIPTION +
            mXML_SEGMENT_MEMBER_PREFIX +
            state.getName() +
            mXML_SEGMENT_MEMBER_SUFFIX +
            mXML_SEGMENT_DEF_SUFFIX;

        // The query above is an adhoc segment whose only criterion is membership of the state.
        // Example: state Active gives, after the XML declaration, a segmentDefinition named Active
        // with the namespace declarations, the description Adhoc Segment Query, and the criterion
        // isMember(Active);. The state name is inserted twice without escaping.
        QueryCmd queryCmd = new QueryCmd(mLog, mConfigCmd.getSystemAdmin());

        int count = queryCmd.querySegmentXML(mApplication.getName(),
                segmentXML, queueName, outputFields);

        // A result count of 0 means there is nothing to read. No queue is opened, and the callers
        // treat the null return as an empty export.
        if(count == 0)
        {
            return(null);
        }


        // Progress moves on to its halfway mark only when results will be read. The empty case
        // goes straight to updateCompleted in the caller.
        mProgressBar.updateHalfed();


        //---- Create the selector query

        String selector = mSELECTOR_APPLICATION + " = '" + mApplication.getName() +
                "' AND " + mSELECTOR_ITEM + " = '" + state.getName() +
                "' AND " + mSELECTOR_SOURCE + " = 'SegmentQuery'";

        // State results arrive as segment query results. The selector therefore uses source type
        // 'SegmentQuery', with the state's name, as written in the behavior map, in IMName.
        return(setupQueue(queueName, selector));
    }


    //---- Segment Functions


	/**
	 *   Sends a query for the members of a segment and iterates through the
	 * query messages that have been delivered to a queue. The messages are
	 * deleted from the queue as they are processed.
     *
	 *@param  segmentName         Name of the application segment that will have
     * all of its messages exported.
	 *@param  outputSpec          File with the output message definition.
	 *@param queueName            Queue to send the query results to.
	 *
	 *@return    Messages from the queue as XML strings
	 *
     *@throws  BadCodeException
     *              Exception for when another function call shows that a
     *         state or segment does not exist.
     *@throws CouldNotConnectToLogException
     *              Exception for if an error occurred when trying to retrieve
     *         an instance of the Log class.
     *@throws  CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     *@throws  CouldNotReadFromFileException
     *              Exception for if the output spec file cannot be read.
     *@throws  CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when transferring
     * messages from the queues.
     *@throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     *@throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
     *@throws  MalformedXmlInMessageException
     *              Exception for if the message does not contain any xml or
     *         is unparsable.
     *@throws  UnsupportedNodeTypeException
     *              Exception for if the DOM tree referenced by a node has of a
     *         type that is not supported by the current class.
     *@throws  LifeTimeException
     *              Exception for if the query cannot be sent or some XML
     *         cannot be parsed.
     *@throws  LifeTimeNotStartedException
     *              Exception for if the error is caused by the LifeTime
     *         Script not being started.
     *@throws  RunModeException
     *              Exception for if the segment name is invalid or a
     *         required definition cannot be retrieved.
	 */
	public List exportSegment(String segmentName, File outputSpec,
            String queueName)
		throws
            BadCodeException,
            CouldNotConnectToLogException,
            CouldNotConnectToQueueException,
            CouldNotReadFromFileException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            LifeTimeNotStartedException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
    {
        String outputFields = XmlReader.readStringFromFile(outputSpec);

        List queryResults = exportSegment(segmentName, outputFields, queueName);

        return(queryResults);
    }


	/**
	 *   Sends a query for the members of a segment and iterates through the
     * query messages that have been delivered to a queue. The messages are
     * deleted from the queue as they are processed.
     *
	 *@param  segmentName         Name of the application segment that will have
     * all of its messages exported.
	 *@param  outputFields        Output message definition XML.
	 *@param queueName            Queue to send the query results to.
	 *
	 * @return List of messages read from queue, empty if the query found
	 *         nothing.
	 *
	 * @throws BadCodeException
	 *              Exception for when another function call shows that a
	 *         state or segment does not exist.
	 * @throws CouldNotConnectToQueueException
	 *              Exception for if an error occurs when connecting to the
	 *         queue.
	 * @throws CouldNotConnectToLogException
	 *              Exception for if an error occurred when trying to retrieve
	 *         an instance of the Log class.
	 * @throws CouldNotTakeTransactionOffQueueException
	 *              Exception for if an error occurred when transferring messages
	 *         from the queues.
	 * @throws CouldNotWriteToLogException
	 *              Exception for if the output file defined in the logging
	 *         properties cannot be written to.
	 * @throws XMLDataBindingException
	 *              Exception for if there is a problem either writing or
	 *         parsing the XML for a JMS message.
	 * @throws MalformedXmlInMessageException
	 *              Exception for if the message does not contain any xml or
	 *         is unparsable.
	 * @throws UnsupportedNodeTypeException
	 *              Exception for if the DOM tree referenced by a node has of a
	 *         type that is not supported by the current class.
	 * @throws LifeTimeException
	 *              Exception for if the query cannot be sent or some XML
	 *         cannot be parsed.
	 * @throws LifeTimeNotStartedException
	 *              Exception for if the error is caused by the LifeTime
	 *         Script not being started.
	 * @throws RunModeException
	 *              Exception for if the segment name is invalid or a
	 *         required definition cannot be retrieved.
	 */
	public List exportSegment(String segmentName, String outputFields,
            String queueName)
		throws
            BadCodeException,
            CouldNotConnectToLogException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            LifeTimeNotStartedException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
    	{
        List queryResults = null;


        //---- Setup the queue connection

        mProgressBar.resetCount();

        // As with states, a null queue means the query found nothing, and an empty list is
        // returned in that case.
        QueueAccess queue = setupSegment(segmentName, outputFields, queueName);


        if(queue != null)
        {
            //---- Export data from queue

            try
            {
                queryResults = queue.dequeueMessages(mProgressBar, mExportCsv,
                        false, mExportJMSProperties);
            }
            finally
            {
                //---- Close out the queue

                queue.clear();
            }
        }
        else
        {
            queryResults = new ArrayList();
        }


        //---- Close progress log

        mProgressBar.updateCompleted();

        return(queryResults);
    }


    /**
     *   Sends a query for the members of a segment and writes the query
     * messages that have been delivered to a queue to a file. The messages
     * are deleted from the queue.
     *
     *@param outputFile          File to append all of the messages to.
     *
     *@param  segmentName         Name of the application segment that will have
     * all of its messages exported.
     *@param  outputSpec          File with the output message definition.
     *@param queueName            Queue to send the query results to.
     *
     * @return Number of messages that were processed.
     *
     * @throws BadCodeException
     *              Exception for when another function call shows that a
     *         state or segment does not exist.
     * @throws CouldNotConnectToLogException
     *              Exception for if an error occurred when trying to retrieve
     *         an instance of the Log class.
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     * @throws CouldNotReadFromFileException
     *              Exception for if the output spec file cannot be read.
     * @throws CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when transferring messages
     *         from the queues.
     * @throws CouldNotWriteOutputFileException
     *              Exception for if the output file that was specified cannot
     *         be written to.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
     * @throws MalformedXmlInMessageException
     *              Exception for if the message does not contain any xml or
     *         is unparsable.
     * @throws UnsupportedNodeTypeException
     *              Exception for if the DOM tree referenced by a node has of a
     *         type that is not supported by the current class.
     * @throws LifeTimeException
     *              Exception for if the query cannot be sent or some XML
     *         cannot be parsed.
     * @throws LifeTimeNotStartedException
     *              Exception for if the error is caused by the LifeTime
     *         Script not being started.
     * @throws RunModeException
     *              Exception for if the segment name is invalid or a
     *         required definition cannot be retrieved.
     */
    public int exportSegment(File outputFile, String segmentName, File outputSpec,
            String queueName)
            throws
            BadCodeException,
            CouldNotConnectToLogException,
            CouldNotConnectToQueueException,
            CouldNotReadFromFileException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteOutputFileException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            LifeTimeNotStartedException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
        {
        String outputFields = XmlReader.readStringFromFile(outputSpec);

        int count = exportSegment(outputFile, segmentName, outputFields, queueName);

        return(count);
    }


    /**
     *   Sends a query for the members of a segment and writes the query
     * messages that have been delivered to a queue to a file. The messages
     * are deleted from the queue.
     *
     * @param outputFile          File to append all of the messages to.
     *
     *@param  segmentName         Name of the application segment that will have
     * all of its messages exported.
     *@param  outputFields        Output message definition XML.
     *@param queueName            Queue to send the query results to.
     *
     * @return Number of messages that were processed.
     *
     * @throws BadCodeException
     *              Exception for when another function call shows that a
     *         state or segment does not exist.
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     * @throws CouldNotConnectToLogException
     *              Exception for if an error occurred when trying to retrieve
     *         an instance of the Log class.
     * @throws CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when transferring messages
     *         from the queues.
     * @throws CouldNotWriteOutputFileException
     *              Exception for if the output file that was specified cannot
     *         be written to.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
     * @throws MalformedXmlInMessageException
     *              Exception for if the message does not contain any xml or
     *         is unparsable.
     * @throws UnsupportedNodeTypeException
     *              Exception for if the DOM tree referenced by a node has of a
     *         type that is not supported by the current class.
     * @throws LifeTimeException
     *              Exception for if the query cannot be sent or some XML
     *         cannot be parsed.
     * @throws LifeTimeNotStartedException
     *              Exception for if the error is caused by the LifeTime
     *         Script not being started.
     * @throws RunModeException
     *              Exception for if the segment name is invalid or a
     *         required definition cannot be retrieved.
     */
    public int exportSegment(File outputFile, String segmentName, String outputFields,
            String queueName)
            throws
            BadCodeException,
            CouldNotConnectToLogException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteOutputFileException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            LifeTimeNotStartedException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
        {
        int count = 0;


        //---- Setup the queue connection

        mProgressBar.resetCount();

        QueueAccess queue = setupSegment(segmentName, outputFields, queueName);


        // With no query results the output file is not opened and 0 is returned.
        if(queue != null)
        {
            //---- Export data from queue

            try
            {
                count = queue.dequeueMessages(mProgressBar, mExportCsv, outputFile,
                            false, mExportJMSProperties);
            }
            finally
            {
                //---- Close out the queue

                queue.clear();
            }
        }


        //---- Close progress log

        mProgressBar.updateCompleted();

        return(count);
    }

    /**
     *   Setup for segment exports. Sends a segment query and connects to the
     * queue with a selector for the query results.
     *
     * @param segmentName    Name of the segment to query.
     * @param outputFields   Output message definition XML.
     * @param queueName      Queue to send the query results to.
     *
     * @return Queue access object ready to for reads, or null if the query
     *         found nothing.
     *
     * @throws BadCodeException
     *              Exception for when another function call shows that a
     *         state or segment does not exist.
     * @throws CouldNotConnectToLogException
     *              Exception for if an error occurred when trying to retrieve
     *         an instance of the Log class.
     * @throws CouldNotConnectToQueueException
     *              Exception for if an error occurs when connecting to the
     *         queue.
     * @throws CouldNotTakeTransactionOffQueueException
     *              Exception for if an error occurred when transferring messages
     *         from the queues.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws XMLDataBindingException
     *              Exception for if there is a problem either writing or
     *         parsing the XML for a JMS message.
     * @throws LifeTimeException
     *              Exception for if the query cannot be sent.
     * @throws LifeTimeNotStartedException
     *              Exception for if the error is caused by the LifeTime
     *         Script not being started.
     * @throws MalformedXmlInMessageException
     *              Exception for if the message does not contain any xml or
     *         is unparsable.
     * @throws RunModeException
     *              Exception for if the segment name is invalid or the
     *         platform definition cannot be retrieved.
     * @throws UnsupportedNodeTypeException
     *              Exception for if the DOM tree referenced by a node has of a
     * type that is not supported by the current class.
     */
    QueueAccess setupSegment(String segmentName, String outputFields,
            String queueName)
            throws
            BadCodeException,
            CouldNotConnectToLogException,
            CouldNotConnectToQueueException,
            CouldNotTakeTransactionOffQueueException,
            CouldNotWriteToLogException,
            XMLDataBindingException,
            LifeTimeException,
            LifeTimeNotStartedException,
            MalformedXmlInMessageException,
            RunModeException,
            UnsupportedNodeTypeException
        {
        mLog.trace("Exporting segment \"" + segmentName + "\" query messages.");


        //---- Make sure name exists

        SegmentDefinition segment = null;

        segment = mApplication.getSegmentManager().findSegmentByName(segmentName);

        if(segment == null)
        {
            throw new RunModeException("Invalid segment name specified");
        }


        //---- Send the segment query

        QueryCmd queryCmd = new QueryCmd(mLog, mConfigCmd.getSystemAdmin());

        // Named segments are queried by name through querySegment. Only states go through the
        // adhoc XML form.
        int count = queryCmd.querySegment(mApplication.getName(),
                segment.getName(), queueName, outputFields);

        if(count == 0)
        {
            return(null);
        }


        mProgressBar.updateHalfed();


        //---- Create the selector query

        String selector = mSELECTOR_APPLICATION + " = '" + mApplication.getName() +
                "' AND " + mSELECTOR_ITEM + " = '" + segment.getName() +
                "' AND " + mSELECTOR_SOURCE + " = 'SegmentQuery'";

        // The selector matches this application's segment query results whose IMName is the
        // segment name as written in its definition.
        return(setupQueue(queueName, selector));
    }


	//---- Customer Functions

    
    /**
     *   Initiates a query the customer for the variables sent in the XML
     * query document, with the results returned as a XML/CSV document.
     *
     * @param customerId             ID of customer to query.
     * @param segments               Should customer segments be returned
     *                               with the query results.
     * @param outputSpec             File with the output message definition.
     * @param groupName              Segment group name, may be null.
     *
     * @return Customer query results.
     *
     * @throws CouldNotConnectToLogException
     *              Exception for if an error occurred when trying to retrieve
     *         an instance of the Log class.
     * @throws CouldNotReadFromFileException
     *              Exception for if the output spec file cannot be read.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws LifeTimeException
     *              Exception for if the segment definitions cannot be
     *         retrieved or the query fails.
     * @throws LifeTimeNotStartedException
     *              Exception for if the error is caused by the LifeTime
     *         Script not being started.
     * @throws RunModeException
     *              Exception for if there is a bad argument passed to the
     *         function.
     */
    public String exportCustomer(String customerId, boolean segments, File outputSpec, String groupName)
            throws
            CouldNotConnectToLogException,
            CouldNotReadFromFileException,
            CouldNotWriteToLogException,
            LifeTimeException,
            LifeTimeNotStartedException,
            RunModeException
    {
        // The output spec file is read whole and handed on as the output definition string.
        String outputFields = XmlReader.readStringFromFile(outputSpec);

        String output = exportCustomer(customerId, segments, outputFields, groupName);

        return(output);
    }

	
	/**
	 *   Initiates a query the customer for the variables sent in the XML
	 * query document, with the results returned as a XML/CSV document.
	 *
	 *@param  customerId             ID of customer to query.
	 *@param segments               Should customer segments be returned
     * with the query results.
	 *@param  outputFields           Output message definition XML.
	 *@param groupName               Segment group name, may be null.
	 *
	 *@return    Customer query results.
	 *
	 *@throws  CouldNotConnectToLogException
	 * Exception for if an error occurred when trying to retrieve
     * an instance of the Log class.
     *@throws  CouldNotWriteToLogException
     * Exception for if the output file defined in the logging
     * properties cannot be written to.
     *@throws  LifeTimeException
     * Exception for if the segment definitions cannot be retrieved
     * or the query fails.
	 *@throws  LifeTimeNotStartedException
	 *              Exception for if the error is caused by the LifeTime
     *         Script not being started.
	 *@throws  RunModeException
	 *              Exception for if there is a bad argument passed to the
     * function.
	 */
	public String exportCustomer(String customerId, boolean segments, String outputFields, String groupName)
		throws			
			CouldNotConnectToLogException,
            CouldNotWriteToLogException,
            LifeTimeException,
            LifeTimeNotStartedException,
            RunModeException
    	{
        String output = null;


        mProgressBar.resetCount();

        // The customer query goes through setupCustomer. A null result passes straight back to the
        // caller.
        output = setupCustomer(customerId, segments, outputFields, groupName);


        //---- Close progress log

        mProgressBar.updateCompleted();

        return(output);
    }


    /**
     *   Initiates a query the customer for the variables sent in the XML
     * query document, with the results returned as a XML/CSV document,
     * and writes them to a file.
     *
	 * @param outputFile          File to append the results to.
	 *
     *@param  customerId             ID of customer to query.
     *@param segments               Should customer segments be returned
     * with the query results.
     *@param  outputSpec             File with the output message definition.
     *@param groupName               Segment group name, may be null.
     *
     * @return Customer query results.
     *
     * @throws CouldNotConnectToLogException
     *              Exception for if an error occurred when trying to retrieve
     *         an instance of the Log class.
     * @throws CouldNotReadFromFileException
     *              Exception for if the output spec file cannot be read.
     * @throws CouldNotWriteOutputFileException
     *              Exception for if the output file that was specified cannot
     *         be written to.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws LifeTimeException
     *              Exception for if the segment definitions cannot be
     *         retrieved or the query fails.
     * @throws LifeTimeNotStartedException
     *              Exception for if the error is caused by the LifeTime
     *         Script not being started.
     * @throws RunModeException
     *              Exception for if there is a bad argument passed to the
     *         function.
     */
    public String exportCustomer(File outputFile, String customerId,
            boolean segments, File outputSpec, String groupName)
            throws
            CouldNotConnectToLogException,
            CouldNotReadFromFileException,
            CouldNotWriteOutputFileException,
            CouldNotWriteToLogException,
            LifeTimeException,
            LifeTimeNotStartedException,
            RunModeException
    {
        String outputFields = XmlReader.readStringFromFile(outputSpec);

        String output = exportCustomer(outputFile, customerId, segments, outputFields, groupName);

        return(output);
    }


	/**
	 *   Initiates a query the customer and appends the results to a file.
	 *
	 * @param outputFile          File to append the results to.
	 *
	 *@param  customerId             ID of customer to query.
	 *@param segments               Should customer segments be returned
     * with the query results.
	 *@param  outputFields           Output message definition XML.
	 *@param groupName               Segment group name, may be null.
	 *
	 *@return    Customer query results.
	 *
     *@throws  CouldNotConnectToLogException
     * Exception for if an error occurred when trying to retrieve
     * an instance of the Log class.
     *@throws  CouldNotWriteOutputFileException
     * Exception for if the output file that was specified cannot
     * be written to or the file object does not point to a file.
     *@throws  CouldNotWriteToLogException
     * Exception for if the output file defined in the logging
     * properties cannot be written to.
     *@throws  LifeTimeException
     * Exception for if the segment definitions cannot be retrieved
     * or the query fails.
	 *@throws  LifeTimeNotStartedException
	 *              Exception for if the error is caused by the LifeTime
     *         Script not being started.
	 *@throws  RunModeException
	 *              Exception for if there is a bad argument passed to the
     * function.
	 */
	public String exportCustomer(File outputFile, String customerId, boolean segments,
            String outputFields, String groupName)
		throws			
			CouldNotConnectToLogException,
			CouldNotWriteOutputFileException,
			CouldNotWriteToLogException,
            LifeTimeException,
            LifeTimeNotStartedException,
            RunModeException
    	{
        String output = null;
        BufferedWriter outputWriter = null;


        mProgressBar.resetCount();


        try
        {
            //---- Query the customer

            output = setupCustomer(customerId, segments, outputFields, groupName);


            //---- Write the results to the file, if any

            if(output != null)
            {
                // A directory path is rejected only after the query has run, and only when there
                // is output to write.
                mLog.trace("Writing customer query to file \"" +
                        outputFile + "\".");


                if(outputFile.isDirectory() == true)
                {
                    throw new CouldNotWriteOutputFileException(
                            outputFile, "Output file must have a name");
                }

                // Missing parent directories are created. The result of mkdirs is ignored: if they
                // cannot be made, opening the writer throws IOException, which is reported as
                // CouldNotWriteOutputFileException.
                if(outputFile.getParentFile() != null)
                {
                    outputFile.getParentFile().mkdirs();
                }


                //---- Append results to file

                outputWriter = new BufferedWriter(new FileWriter(
                    outputFile.getAbsolutePath(), true));

                // The writer was opened in append mode (second FileWriter argument true). Repeated
                // exports therefore add to the file, which lets exportSpec put many customers into
                // one element file.
                outputWriter.write(output);

                outputWriter.flush();
            }
        }
        catch(IOException e)
        {
            throw new CouldNotWriteOutputFileException(outputFile, e.toString());
        }
        finally
        {
            // The writer is closed even when the write fails. A failure while closing is reported
            // with the same exception type.
            if(outputWriter != null)
            {
                try
                {
                    outputWriter.close();
                }
                catch(IOException err)
                {
                    throw new CouldNotWriteOutputFileException(outputFile,err.toString());
                }
            }
        }


        //---- Close progress log

        mProgressBar.updateCompleted();

        // The query output is returned even after being written. null means the query produced
        // nothing, and then the file is untouched.
        return(output);
    }

    /**
     *   Setup for customer exports. Validates the segment group, if one is
     * given, and sends the customer query.
     *
     *@param  customerId             ID of customer to query.
     *@param segments               Should customer segments be returned
     * with the query results.
     *@param  outputFields           Output message definition XML.
     *@param groupName               Segment group name, may be null.
     *
     * @return Customer query results.
     *
     * @throws CouldNotConnectToLogException
     *              Exception for if an error occurred when trying to retrieve
     *         an instance of the Log class.
     * @throws CouldNotWriteToLogException
     *              Exception for if the output file defined in the logging
     *         properties cannot be written to.
     * @throws LifeTimeException
     *              Exception for if the segment definitions cannot be
     *         retrieved or the query fails.
     * @throws LifeTimeNotStartedException
     *              Exception for if the error is caused by the LifeTime
     *         Script not being started.
     * @throws RunModeException
     *              Exception for if the segment group name does not exist.
     */
    public String setupCustomer(String customerId, boolean segments,
            String outputFields, String groupName)
            throws
            CouldNotConnectToLogException,
            CouldNotWriteToLogException,
            LifeTimeException,
            LifeTimeNotStartedException,
            RunModeException
    {
        mLog.trace("Exporting customer \"" +
            customerId + "\" query.");


        String output = null;

        SegmentDefinition segment = null;

        // With no group name, no segment lookup happens and the query below takes the
        // four-argument form.
        if(groupName != null)
        {
            //---- Find the group of segments


            String segmentNames[] =
                    mApplication.getSegmentManager().getSegmentNames();

            if(segmentNames == null)
            {
                throw new LifeTimeException("No segment definitions exist");
            }

            // The loop ends only by the break on a match or by the throw at the array end. An
            // empty name array ends in "Invalid segment group specified".
            for(int name=0;;name++)
            {
                if(name == segmentNames.length)
                {
                    throw new RunModeException("Invalid segment group specified");
                }


                segment = mApplication.getSegmentManager().
                    findSegmentByName(segmentNames[name]);

                // A listed segment name that cannot be found is treated as a broken application
                // rather than skipped.
                if(segment == null)
                {
                    throw new LifeTimeException("Failed to retrieve " +
                            "segment definitions");
                }


                //---- Check if this is the group we are looking for

                if(segment.getGroupName().equalsIgnoreCase(groupName) == false)
                {
                    continue;
                }

                break;
            }
        }


        QueryCmd queryCmd = new QueryCmd(mLog, mConfigCmd.getSystemAdmin());

        if(groupName != null)
        {
            // The group name sent is the spelling from the first segment, in array order, whose
            // group matched case-insensitively. It is not the caller's argument.
            output = queryCmd.queryCustomer(mApplication.getName(),
                    customerId, segments, outputFields, segment.getGroupName());
        }
        else
        {
            output = queryCmd.queryCustomer(mApplication.getName(),
                    customerId, segments, outputFields);
        }

        return(output);
    }


	/**
	 * Command-line entry. It parses the options, builds the Log, then dispatches on the first
	 * remaining argument. The exit status is 0 on success or help, 1 on an option syntax error,
	 * the exception's error number for utility errors, and -1 for XML parsing errors.
	 */
	public static void main(String[] args)
	{


        //---- Setup log object

        Log log = null;

        String parameterList[] = null;

        try
        {
            CmdLineParser cmdLine = new CmdLineParser();

            // -? and -h both show the help text.
            CmdLineParser.Option optionHelp1 = cmdLine.addBooleanOption('?', "help");
            CmdLineParser.Option optionHelp2 = cmdLine.addBooleanOption('h', "help");

            CmdLineParser.Option optionInit = cmdLine.addStringOption('i', "initFile");
            CmdLineParser.Option optionNoScreen = cmdLine.addBooleanOption('l', "logScreen");
            CmdLineParser.Option optionVerbosity = cmdLine.addIntegerOption('v', "verbosity");

            // Options are parsed first. What remains is the function name followed by its
            // positional parameters.
            cmdLine.parse(args);

            parameterList = cmdLine.getRemainingArgs();

            if((cmdLine.getOptionValue(optionHelp1) != null) || (cmdLine.getOptionValue(optionHelp2) != null))
            {
                System.out.println(help());
                // Help exits before a Log is created, so -h given with other arguments runs no
                // export.
                System.exit(0);
            }


            // Default level is info
            int logLevel = 3;

            Integer logLevelValue = (Integer)cmdLine.getOptionValue(optionVerbosity);
            if(logLevelValue != null)
            {
                // jargs returns the -v value as an Integer.
                logLevel = logLevelValue.intValue();

                // Highest level is tx trace
                if(logLevel > 6)
                {
                    // 6, tx trace, is the highest level listed in the help text.
                    throw new IllegalLogLevelException(logLevel);
                }
            }


            boolean logScreen = true;

            if(cmdLine.getOptionValue(optionNoScreen) != null)
            {
                // -l turns only screen output off; the Log still writes its file.
                logScreen = false;
            }


            String initName = (String)cmdLine.getOptionValue(optionInit);
            if(initName != null)
            {
                log = new Log(initName, logLevel, logScreen);
            }
            else
            {
                // Without -i, null is passed and Log decides which properties to use.
                log = new Log(null, logLevel, logScreen);
            }
        }
        catch(CmdLineParser.OptionException e)
        {
            // Every failure in the option block ends the process, so log is non-null in the block
            // below.
            System.out.println(usage() + e);
            System.exit(1);
        }
        catch(UtilityException e)
        {
            System.out.println(usage() + e);
            System.exit(e.getErrorNumber());
        }


        //---- Execute the run mode

        try
        {
            // log is set here, because each path that could leave it null has already called
            // System.exit.
            log.info("Starting " + mADC_RUN_UTILITY_NAME);


            //---- Check for other parameters

            if(parameterList.length < 1)
            {
                throw new IllegalArgsException("Required \"function\" " +
                        "argument not present\n");
            }

            // Only the functions that take a jmsProperties argument change this. ExportSpec takes
            // the flag from the spec, and ExportCustomer has none.
            boolean exportJMSProperties = false;

            String function = parameterList[0];




            //---- Determine run operation



            if(function.equalsIgnoreCase("ExportSpec") == true)
            {
                // ExportSpec takes exactly the application name and the spec path.
                if(parameterList.length != 3)
                {
                    throw new IllegalArgsException("Invalid number of " +
                            "arguments for \"" + function + "\" function.");
                }


                ExportMgr ltExportMgr = new ExportMgr(parameterList[1], log);

                // The manager is built before the spec is parsed, so an unknown application is
                // reported before a bad spec file.
                ExportSpec exportSpec = createSpec(new File(parameterList[2]));

                // The exported count is not reported. Any normal return gives exit status 0.
                ltExportMgr.exportSpec(exportSpec);
            }
            else if(function.equalsIgnoreCase("ExportTxnResponses") == true)
            {
                if((parameterList.length < 3) || (parameterList.length > 5))
                {
                    throw new IllegalArgsException("Invalid number of " +
                            "arguments for \"" + function + "\" function.");
                }

                // jmsProperties sits at index 4, so giving it requires a responseType at index 3
                // as well.
                if(parameterList.length > 4)
                {
                    if(parameterList[4].equalsIgnoreCase("true") == true)
                    {
                        exportJMSProperties = true;
                    }
                    else if(parameterList[4].equalsIgnoreCase("false") == false)
                    {
                        throw new IllegalArgsException("JMS Properties " +
                            parameterList[4] + " is not valid. Valid values are " +
                            "\"true\" or \"false\"\n");
                    }
                }

                boolean rejectedType = false;

                if(parameterList.length > 3)
                {
                    if(parameterList[3].equalsIgnoreCase("rejects") == true)
                    {
                        rejectedType = true;
                    }
                    else if(parameterList[3].equalsIgnoreCase("all") == false)
                    {
                        throw new IllegalArgsException("Response type " +
                            parameterList[3] + " is not valid. Valid values are " +
                            "\"rejects\" or \"all\"\n");
                    }
                }


                ExportMgr ltExportMgr = new ExportMgr(parameterList[1], log);
                ltExportMgr.setExportJMSProperties(exportJMSProperties);

                ltExportMgr.exportTxnResponses(new File(parameterList[2]), rejectedType);
            }
            else if(function.equalsIgnoreCase("ExportQueue") == true)
            {
                if((parameterList.length < 4) || (parameterList.length > 6))
                {
                    throw new IllegalArgsException("Invalid number of " +
                            "arguments for \"" + function + "\" function.");
                }

                boolean csvFormat = true;

                // raw turns CSV formatting off and csv keeps it. Any other value is rejected,
                // compared case-insensitively.
                if(parameterList[2].equalsIgnoreCase("raw") == true)
                {
                    csvFormat = false;
                }
                else if(parameterList[2].equalsIgnoreCase("csv") == false)
                {
                    throw new IllegalArgsException("Format type " + parameterList[2] +
                        " is not valid. Valid values are \"raw\" or \"csv\"\n");
                }

                if(parameterList.length > 5)
                {
                    if(parameterList[5].equalsIgnoreCase("true") == true)
                    {
                        exportJMSProperties = true;
                    }
                    else if(parameterList[5].equalsIgnoreCase("false") == false)
                    {
                        throw new IllegalArgsException("JMS Properties " +
                            parameterList[5] + " is not valid. Valid values are " +
                            "\"true\" or \"false\"\n");
                    }
                }


                ExportMgr ltExportMgr = new ExportMgr(parameterList[1], log);
                // mExportCsv is a public field set directly here, before exportQueue reads it.
                ltExportMgr.mExportCsv = csvFormat;
                ltExportMgr.setExportJMSProperties(exportJMSProperties);

                if(parameterList.length > 4)
                {
                    // A null selector exports every message on the named queue.
                    ltExportMgr.exportQueue(new File(parameterList[3]), parameterList[4], null);
                }
                else
                {
                    // Without a queue name, the deployment's event trigger default queue is
                    // exported with no selector, so every message on it is taken.
                    ltExportMgr.exportQueue(new File(parameterList[3]),
                        ltExportMgr.getDefaultExportQueue(), null);
                }
            }
            else if(function.equalsIgnoreCase("ExportEventGroup") == true)
            {
                if((parameterList.length < 4) || (parameterList.length > 5))
                {
                    throw new IllegalArgsException("Invalid number of " +
                            "arguments for \"" + function + "\" function.");
                }

                if(parameterList.length > 4)
                {
                    if(parameterList[4].equalsIgnoreCase("true") == true)
                    {
                        exportJMSProperties = true;
                    }
                    else if(parameterList[4].equalsIgnoreCase("false") == false)
                    {
                        throw new IllegalArgsException("JMS Properties " +
                            parameterList[4] + " is not valid. Valid values are " +
                            "\"true\" or \"false\"\n");
                    }
                }

                ExportMgr ltExportMgr = new ExportMgr(parameterList[1], log);
                ltExportMgr.setExportJMSProperties(exportJMSProperties);
                // The group name is at index 2 and the output file at index 3, the reverse of the
                // method's parameter order.
                ltExportMgr.exportEventGroup(new File(parameterList[3]), parameterList[2]);
            }
            else if(function.equalsIgnoreCase("ExportEventTrigger") == true)
            {
                if((parameterList.length < 4) || (parameterList.length > 5))
                {
                    throw new IllegalArgsException("Invalid number of " +
                            "arguments for \"" + function + "\" function.");
                }

                if(parameterList.length > 4)
                {
                    if(parameterList[4].equalsIgnoreCase("true") == true)
                    {
                        exportJMSProperties = true;
                    }
                    else if(parameterList[4].equalsIgnoreCase("false") == false)
                    {
                        throw new IllegalArgsException("JMS Properties " +
                            parameterList[4] + " is not valid. Valid values are " +
                            "\"true\" or \"false\"\n");
                    }
                }

                ExportMgr ltExportMgr = new ExportMgr(parameterList[1], log);
                ltExportMgr.setExportJMSProperties(exportJMSProperties);
                // The trigger name is at index 2 and the output file at index 3, the reverse of
                // the method's parameter order.
                ltExportMgr.exportEventTrigger(new File(parameterList[3]), parameterList[2]);
            }
            else if(function.equalsIgnoreCase("ExportState") == true)
            {
                if((parameterList.length < 5) || (parameterList.length > 7))
                {
                    throw new IllegalArgsException("Invalid number of " +
                            "arguments for \"" + function + "\" function.");
                }

                if(parameterList.length > 6)
                {
                    if(parameterList[6].equalsIgnoreCase("true") == true)
                    {
                        exportJMSProperties = true;
                    }
                    else if(parameterList[6].equalsIgnoreCase("false") == false)
                    {
                        throw new IllegalArgsException("JMS Properties " +
                            parameterList[6] + " is not valid. Valid values are " +
                            "\"true\" or \"false\"\n");
                    }
                }

                ExportMgr ltExportMgr = new ExportMgr(parameterList[1], log);
                ltExportMgr.setExportJMSProperties(exportJMSProperties);
                // Index 5 is the queue name. Without it, the query results go to the default queue
                // and are read back from there.
                if(parameterList.length > 5)
                {
                    // Arguments are reordered for the method: output file (index 4), state name
                    // (2), output spec file (3), then queue (5).
                    ltExportMgr.exportState(new File(parameterList[4]),
                        parameterList[2], new File(parameterList[3]), parameterList[5]);
                }
                else
                {
                    ltExportMgr.exportState(new File(parameterList[4]),
                        parameterList[2], new File(parameterList[3]),
                        ltExportMgr.getDefaultExportQueue());
                }
            }
            else if(function.equalsIgnoreCase("ExportSegment") == true)
            {
                if((parameterList.length < 5) || (parameterList.length > 7))
                {
                    throw new IllegalArgsException("Invalid number of " +
                            "arguments for \"" + function + "\" function.");
                }

                if(parameterList.length > 6)
                {
                    if(parameterList[6].equalsIgnoreCase("true") == true)
                    {
                        exportJMSProperties = true;
                    }
                    else if(parameterList[6].equalsIgnoreCase("false") == false)
                    {
                        throw new IllegalArgsException("JMS Properties " +
                            parameterList[6] + " is not valid. Valid values are " +
                            "\"true\" or \"false\"\n");
                    }
                }

                ExportMgr ltExportMgr = new ExportMgr(parameterList[1], log);
                ltExportMgr.setExportJMSProperties(exportJMSProperties);
                if(parameterList.length > 5)
                {
                    // Same reordering as ExportState: output file (4), segment name (2), output
                    // spec file (3), queue (5).
                    ltExportMgr.exportSegment(new File(parameterList[4]),
                        parameterList[2], new File(parameterList[3]), parameterList[5]);
                }
                else
                {
                    ltExportMgr.exportSegment(new File(parameterList[4]),
                        parameterList[2], new File(parameterList[3]),
                        ltExportMgr.getDefaultExportQueue());
                }
            }
            else if(function.equalsIgnoreCase("ExportCustomer") == true)
            {
                // ExportCustomer takes no jmsProperties. A seventh argument, when present, is the
                // segment group name.
                if((parameterList.length < 6) || (parameterList.length > 7))
                {
                    throw new IllegalArgsException("Invalid number of " +
                            "arguments for \"" + function + "\" function.");
                }

                boolean segments = true;

                // The segment flag must be given explicitly as true or false, compared
                // case-insensitively.
                if(parameterList[3].equalsIgnoreCase("false") == true)
                {
                    segments = false;
                }
                else if(parameterList[3].equalsIgnoreCase("true") == false)
                {
                    throw new IllegalArgsException("Segment flag " + parameterList[3] +
                        " is not valid. Valid values are \"false\" or \"true\"\n");
                }


                ExportMgr ltExportMgr = new ExportMgr(parameterList[1], log);
                if(parameterList.length > 6)
                {
                    ltExportMgr.exportCustomer(
                            new File(parameterList[5]),
                            parameterList[2],
                            segments,
                            new File(parameterList[4]),
                            parameterList[6]);
                }
                else
                {
                    ltExportMgr.exportCustomer(
                            new File(parameterList[5]),
                            parameterList[2],
                            segments,
                            new File(parameterList[4]),
                            null);
                }
            }
            else
            {
                // Function names are matched case-insensitively. Anything not listed above is an
                // argument error and prints the usage text.
                throw new IllegalArgsException("Function \"" + function +
                        "\" does not exist");
            }
		}
        catch(IllegalArgsException e)
        {
            // Only argument errors print the usage text before the error is logged.
            System.out.println(usage());

            // If logging the error fails, that failure is printed to standard output, and the
            // process still exits with the original error number.
            try
            {
                log.error(e);
            }
            catch(Exception err)
            {
                System.out.println(err);
            }

            System.exit(e.getErrorNumber());
        }
        catch(UtilityException e)
        {
            try
            {
                log.error(e);
            }
            catch(Exception err)
            {
                System.out.println(err);
            }

            System.exit(e.getErrorNumber());
        }
        catch(XMLParsingException e)
        {
            try
            {
                log.error(e);

                e.printStackTrace();
            }
            catch(Exception err)
            {
                System.out.println(err);
            }

            // -1 is the exit status for XML parsing failures, such as an unparsable spec file, and
            // is kept apart from the numbered utility errors.
            System.exit(-1);
        }


		// Reached only when the chosen function returned normally.
		System.exit(0);
	}
}
