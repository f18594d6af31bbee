package com.brirelio.adc.runutils;

import com.brirelio.adc.runutils.exceptions.BadCodeException;
import com.brirelio.adc.runutils.exceptions.CouldNotTakeTransactionOffQueueException;
import com.brirelio.adc.runutils.exceptions.CouldNotWriteOutputFileException;
import com.brirelio.adc.runutils.exceptions.CouldNotWriteToLogException;
import com.brirelio.adc.runutils.exceptions.LifeTimeException;
import com.brirelio.adc.runutils.exceptions.MalformedXmlInMessageException;
import com.brirelio.adc.runutils.exceptions.RunModeException;
import com.brirelio.adc.runutils.exceptions.UnsupportedNodeTypeException;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas;
import com.brirelio.apicore.xml.XMLHelper;
import com.brirelio.apicore.xml.XMLParsingException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class abstracts the functions necessary for producing and
 * consuming from a message queue. The message queue is contained
 * in a platform definition xml file and the specific queue is
 * determined by a name contained in an xml element within the
 * platform definition file. All of the data necessary to
 * initiate communication with a JMS provider is stored here.
 * After this class is initialized it is ready to create the
 * necessary objects to communicate with the JMS provider.
 */
class QueueAccess
{
	/**
	 * Number of messages between progress reports. The modulo tests in the dequeue and clear loops
	 * fire at 1000, 2000 and so on, so this value must stay above zero.
	 */
	final int mDEFAULT_STATUS_REPORTING_INTERVAL = 1000;
	final String CUSTOMERPARTITION = "customerPartition";

	/**
	 * Used only in raw (non-CSV) output. It separates the CSV-formatted property columns from the
	 * unformatted message text, e.g. "id7,<order/>".
	 */
	private static final char OUTPUT_DELIMITER = ',';

	/**
	 * All of these stay null until createSender or createReceiver runs. clear() sets them back to
	 * null.
	 */
	Log mLog = null;
	int mStatusReportingInterval = mDEFAULT_STATUS_REPORTING_INTERVAL;
	TextMessage mMessageBuffer = null;
	Queue mQueue = null;
	QueueConnection mQueueConnection = null;
	LifeTimeCoreSchemas.QueueConnectInfo mQueueInfo = null;
	QueueReceiver mQueueReceiver = null;
	QueueSender mQueueSender = null;
	QueueSession mQueueSession = null;

	/**
	 * This function returns a brand new instance of a QueueAccess object.
	 * Generally this should be immediately followed with a call to either
	 * {@link com.brirelio.adc.runutils.QueueAccess#createSender() the create Sender}
	 * or {@link com.brirelio.adc.runutils.QueueAccess#createReceiver(String) the create receiver method}.
	 * The object is in complete control of a single JNDI provider queue.
	 * After the object is initialized it is ready to connect to the
	 * jndi server.
	 * @param log The log that any information will be sent to
	 * @param platformXml The platform xml definition file
	 * @param queueName The queue name that a connection will be established for
	 * @throws LifeTimeCoreSchemas.XMLDataBindingException
	 * @throws LifeTimeException
	 * @throws RunModeException
	 */
	public QueueAccess(Log log, String platformXml, String queueName) throws LifeTimeCoreSchemas.XMLDataBindingException, LifeTimeException, RunModeException
	{
		// The log must be set before anything else, because createSession and every loop write to
		// it without a null check.
		mLog = log;

		try
		{
			// A parse failure is reported as RunModeException. Binding failures from fromXML pass
			// through as declared.
			Document document = XMLHelper.parseXML(platformXml);
			LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();
			LifeTimeCoreSchemas.XsBase root = binderFactory.fromXML(document);

			// The document root must bind to _PlatformDefinitions, otherwise this cast throws
			// ClassCastException.
			LifeTimeCoreSchemas._PlatformDefinitions platformDefs = (LifeTimeCoreSchemas._PlatformDefinitions)(Object)root;
			LifeTimeCoreSchemas._PlatformDefinitionsNamedQueueDefinitions queueDefs = platformDefs.getNamedQueueDefinitions();
			List queueList = queueDefs.getNamedQueueDefinitionList();
			Iterator queueIterator = queueList.iterator();
			LifeTimeCoreSchemas._PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition queueDefinition;
			LifeTimeCoreSchemas.Name name;

			while(queueIterator.hasNext())
			{
				queueDefinition = (LifeTimeCoreSchemas._PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition)queueIterator.next();
				name = queueDefinition.getName();

				// The match is an exact, case-sensitive comparison, and the first matching
				// definition wins.
				if(name.toString().equals(queueName))
				{
					mQueueInfo = queueDefinition.getQueueDefinition();
					// Returning here is the only way to finish the constructor normally, so
					// mQueueInfo is never null on a built object.
					return;
				}
			}
		}
		catch(XMLParsingException e)
		{
			throw new RunModeException("Failed to parse platform definition");
		}

		// Reached when no definition has the requested name, including when the list is empty.
		throw new RunModeException("Failed to retrieve queue definition");
	}

	/**
	 * Call this function if you want the QueueAccess object to be used to
	 * send messages. The QueueAccess object will then have the handlers
	 * necesssary to send messages on the queue.
	 * @throws com.brirelio.adc.runutils.exceptions.CouldNotConnectToQueueException
	 * @throws CouldNotWriteToLogException
	 */
	public void createSender() throws com.brirelio.adc.runutils.exceptions.CouldNotConnectToQueueException, CouldNotWriteToLogException

	{
		// createSession throws if a session already exists, so an instance can be either a sender
		// or a receiver, not both, until clear() is called.
		createSession();

		try
		{
			// The connection is not started on this path. Starting only matters for delivery to
			// receivers, not for sending.
			mQueueSender = mQueueSession.createSender(mQueue);
			mMessageBuffer = mQueueSession.createTextMessage();
		}
		catch(JMSException e)
		{
			throw new com.brirelio.adc.runutils.exceptions.CouldNotConnectToQueueException(mQueueInfo.getQName().toString(), mQueueInfo.getQConnectionFactory().toString(), mQueueInfo.getInitialContextFactory().toString(), mQueueInfo.getProviderURL().toString(), e.toString());
		}
	}

	/**
	 * Call this function if you want the QueueAccess object to be used to
	 * receive messages. The QueueAccess object will then have the handlers
	 * necesssary to receive messages on the queue.
	 * @throws com.brirelio.adc.runutils.exceptions.CouldNotConnectToQueueException
	 * @throws CouldNotWriteToLogException
	 */
	public void createReceiver(String selector) throws com.brirelio.adc.runutils.exceptions.CouldNotConnectToQueueException, CouldNotWriteToLogException
	{
		createSession();

		try
		{
			// Under JMS, a null or empty selector means every message on the queue is delivered.
			mQueueReceiver = mQueueSession.createReceiver(mQueue, selector);
			// The start command makes it so the queue can now be listened to.
			mQueueConnection.start();
		}
		catch(JMSException e)
		{
			throw new com.brirelio.adc.runutils.exceptions.CouldNotConnectToQueueException(mQueueInfo.getQName().toString(), mQueueInfo.getQConnectionFactory().toString(), mQueueInfo.getInitialContextFactory().toString(), mQueueInfo.getProviderURL().toString(), e.toString());
		}
   }

	/**
	 * This function is called by both the Sender and the Receiver. This
	 * function will initiate the queue connection that needed to produce
	 * or consume from the correct message queue.
	 * @throws com.brirelio.adc.runutils.exceptions.CouldNotConnectToQueueException
	 * @throws CouldNotWriteToLogException
	 */
	private void createSession() throws com.brirelio.adc.runutils.exceptions.CouldNotConnectToQueueException, CouldNotWriteToLogException
	{
		// There is only one session per instance. Calling createSender and then createReceiver
		// fails here rather than replacing live objects.
		if(mQueueSession != null)
		{
			throw new com.brirelio.adc.runutils.exceptions.CouldNotConnectToQueueException(mQueueInfo.getQName().toString(), mQueueInfo.getQConnectionFactory().toString(), mQueueInfo.getInitialContextFactory().toString(), mQueueInfo.getProviderURL().toString(), "Session already created");
		}

		// Display the connection parameters in the log
		mLog.info(new StringBuffer().append("Opening connection to ").append(mQueueInfo.getQName()).append(" queue").toString());
		// These lines are logged at trace level because only the queue name is needed in normal
		// output.
		mLog.trace(new StringBuffer().append("  connection Factory = ").append(mQueueInfo.getQConnectionFactory()).toString());
		mLog.trace(new StringBuffer().append("  context Factory = ").append(mQueueInfo.getInitialContextFactory()).toString());
		mLog.trace(new StringBuffer().append("  provider URL = ").append(mQueueInfo.getProviderURL()).toString());

		InitialContext jndiContext = null;

		try
		{
			// Store a hashtable for passing into our context instance
			Hashtable env = new Hashtable();

			// Set the properties needed to create our context instance
			env.put(Context.INITIAL_CONTEXT_FACTORY, mQueueInfo.getInitialContextFactory().toString());
			// These two properties are enough for the provider's InitialContext. Nothing else is
			// passed in.
			env.put(Context.PROVIDER_URL, mQueueInfo.getProviderURL().toString());

			// Initialize our context instance with the properties set above
			jndiContext = new InitialContext(env);

			// Lookup the connection factory in JNDI
			QueueConnectionFactory queueConnectionFactory =
			(QueueConnectionFactory) jndiContext.lookup(mQueueInfo.getQConnectionFactory().toString());

			// Look up our Queue in JNDI and store it as an object-based Queue
			mQueue = (Queue) jndiContext.lookup(mQueueInfo.getQName().toString());

			// The connection starts stopped. createReceiver starts it after the receiver exists,
			// so no message is delivered before the receiver is attached.
			mQueueConnection = queueConnectionFactory.createQueueConnection();
			
			// The session is non-transacted with AUTO_ACKNOWLEDGE, so a message is gone from the
			// queue as soon as receive returns it. Nothing read here can be rolled back by a later
			// failure.
			mQueueSession =  mQueueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
	
			// The factory and queue looked up above are still used after the naming context is
			// closed.
			jndiContext.close();
			
		}
		catch(NamingException e)
		{
			throw new com.brirelio.adc.runutils.exceptions.CouldNotConnectToQueueException(mQueueInfo.getQName().toString(), mQueueInfo.getQConnectionFactory().toString(), mQueueInfo.getInitialContextFactory().toString(), mQueueInfo.getProviderURL().toString(), e.toString());
		}
		catch(JMSException e)
		{
			if(mQueueConnection != null)
			{
				try
				{
					mQueueConnection.close();
				}
				catch(JMSException closeErr)
				{
				}
				mQueueConnection = null;
			}
			throw new com.brirelio.adc.runutils.exceptions.CouldNotConnectToQueueException(mQueueInfo.getQName().toString(), mQueueInfo.getQConnectionFactory().toString(), mQueueInfo.getInitialContextFactory().toString(), mQueueInfo.getProviderURL().toString(), e.toString());
		}
		finally
		{
			if(jndiContext != null)
			{
				try
				{
					jndiContext.close();
				}
				catch(NamingException closeErr)
				{
				}
			}
		}
	}

	/**
	 * This function will generate the top heading consisting of JMS
	 * properties along with comma separated Xml tags. This property headers
	 * will be used to create a CSV file containing entries for the JMS
	 * property columns along with the XML columns.
	 * @param fields List of csv headers. These headers are added to the list and the list is returned.
	 * @param outputResponseProperties  True if response properties are to be used. The false, responce properties are ignored.
	 * @param outputSegETProperties True if SegmentET properties are to be used. False, positions are ignored.
	 * @return Returns the passed in List but with the Property column headers added.
	 * @throws JMSException
	 */
	private List generatePropertyHeaders(List fields, boolean outputResponseProperties, boolean outputSegETProperties) throws JMSException
	{
		// Begin the line with the JMS properties. The JMS ID will always appear
		// before the sets of response and/or SegmentET properties.
		if(outputResponseProperties || outputSegETProperties)
		{
			// This must follow exactly the same conditions and order as extractProperties, or the
			// header and data columns shift. Response properties alone add only this column. Both
			// flags set add six columns.
			fields.add("JMSCorrelationID");
		}

		if(outputSegETProperties)
		{
			fields.add("IMName");
			fields.add("IMGroupName");
			fields.add("IMApplicationName");
			fields.add("IMSourceType");
			fields.add("IMPrimaryKey");
		}
		
		return fields;
	}
	
	/**
	 * This function will extract the JMS properties for a single queued message
	 * and populate the passed in list with these properties. It is the
	 * extraction of these properties that generates the left side contents
	 * of a CVS file. 
	 * @param fields The list to add the property values to.
	 * @param msg The message from the queue to extract data from.
	 * @param outputResponseProperties True if the response properties are to be displayed. False, responce properties are ignored.
	 * @param outputSegETProperties True if the SegmentET properties are to be displayed. False, SegmentET properties are ignored.
	 * @return Returns the passed in List but with the values from the message added.
	 * @throws JMSException
	 */
	private List extractProperties(List fields, Message msg, boolean outputResponseProperties, boolean outputSegETProperties) throws JMSException
	{
		// Begin the line with the JMS properties. The JMS ID will always appear
		// before the sets of response and/or SegmentET properties.
		if(outputResponseProperties || outputSegETProperties)
		{
			// This mirrors generatePropertyHeaders column for column. Any property added there
			// must be added here in the same position.
			Object tmp = msg.getJMSCorrelationID();
			fields.add(tmp);
		}
		
		if(outputSegETProperties)
		{
			Object tmp;
			tmp = msg.getObjectProperty("IMName");
			fields.add(tmp);
			
			tmp = msg.getObjectProperty("IMGroupName");
			fields.add(tmp);
			
			tmp = msg.getObjectProperty("IMApplicationName");
			fields.add(tmp);
			
			tmp = msg.getObjectProperty("IMSourceType");
			fields.add(tmp);
			
			tmp = msg.getObjectProperty("IMPrimaryKey");
			fields.add(tmp);
		}
		
		return fields;
	}
	
	/**
	 * Dequeue all of the messages from a queue. The messages will either be written
	 * to a list as CVS data, or written to a list as the raw message text. When CSV
	 * is not exported the entire message is added to the end of the output line.
	 * The JMS headers that are specified by the passed in parameters will be
	 * added to the list in either case. 
	 * @param progressBar The progress bar to notify of the number of messages processed.
	 * @param exportCsv Is true if the output is to be exported. If it is false then the output is XML. 
	 * @param outputResponseProperties Include the response JMS properties into the output. False, doesn't included. 
	 * @param outputSegETProperties Include the SegET JMS properties into the output. False, doesn't include.
	 * @return Returns a list of strings where each entry is one line of content that would be needed to create a file using the paramters given.
	 * @throws BadCodeException
	 * @throws CouldNotTakeTransactionOffQueueException
	 * @throws CouldNotWriteToLogException
	 * @throws MalformedXmlInMessageException
	 * @throws RunModeException
	 * @throws UnsupportedNodeTypeException 
	 */
	public List dequeueMessages(ProgressBarLogger progressBar, boolean exportCsv, boolean outputResponseProperties, boolean outputSegETProperties) throws BadCodeException,
				CouldNotTakeTransactionOffQueueException, CouldNotWriteToLogException, MalformedXmlInMessageException, RunModeException, UnsupportedNodeTypeException
	{
		// A receiver is required because messages are taken with mQueueReceiver. A sender-only
		// instance is rejected.
		if(mQueueReceiver == null)
		{
			throw new RunModeException("A queue receiver has not been initialized");
		}

		int counter = 0;
		String messageText = null;
		
		// Allocate the list for content return.
		List outputList = new ArrayList();
		// This list is reused for every line and cleared before each data row, so the header
		// values never leak into a row.
		List fields = new ArrayList();

		CsvLineParser csvLineParser = new CsvLineParser(mLog);
		
		try
		{
			// Build the parser for the CSV data.
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			// Ignore the comments in the document.
			docBuilderFactory.setIgnoringComments(true);
			// Keep the parser from resolving external entities and DTDs.
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// These features are set before newDocumentBuilder, so every message parsed in this
			// loop gets the same settings.
			docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			//Use the factory to create a new document builder instance.
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			
			boolean bufferEmpty = true;

			// The loop ends only after a non-blocking poll returned nothing and the browser then
			// reports no matching message. An empty queue at the start returns an empty list with
			// no header line.
			while(bufferEmpty == false || isEmpty() == false)
			{
				mLog.txInfo("Getting message");

				Message m;

				// If we just finished reading a message get the next one without
				// waiting, otherwise block until another message arrives.
				if(bufferEmpty)
					m = mQueueReceiver.receive();
				else
					m = mQueueReceiver.receiveNoWait();

				// Cleared so the next pass polls without blocking. It becomes true again only when
				// such a poll comes back empty.
				bufferEmpty = false;

				if(m == null)
				{
					bufferEmpty = true;
					continue;
				}
				
				mLog.txInfo("Found queue message");

				if (m instanceof TextMessage)
				{
					TextMessage message = (TextMessage) m;
					String outputLine = null ;

					messageText = message.getText();

					// Empty or whitespace-only text skips the counter increment. Such messages are
					// neither counted nor written, and the header can still come from a later
					// message.
					if (messageText == null || messageText.trim().equals(""))
					{
						mLog.warn("Message was empty. Skipping message and continuing.");
						continue;
					}
					else
					{
						mLog.txInfo(new StringBuffer().append("Message text:\n").append(messageText).toString());
						
						// If a CSV file is to be exported convert the message to CSV.
						if(exportCsv)
						{
							StringReader stringReader = new  StringReader(messageText);
							InputSource inputSource = new InputSource(stringReader);

							try
							{
								Document doc = docBuilder.parse(inputSource);

								// CSV column names are taken from the first written message only.
								// Later messages are written as rows under those same columns.
								if(outputList.isEmpty())
								{
									// If we haven't added one yet. Create the CSV headers line.
									// This should be the first line in the CSV file. By counter==0
									// the header line should always be first.
									generatePropertyHeaders(fields, outputResponseProperties, outputSegETProperties);
									
									// Add the XML element names as column headers.
									XmlReader.xmlToList(doc.getDocumentElement(), false, fields);

									// Calling toLine returns the createds section from the buffer and places
									// it into the outputLine string. 
									outputLine = csvLineParser.toLine(fields);
									mLog.txInfo(new StringBuffer().append("Writing to list:\n").append(outputLine).toString());
									outputList.add(outputLine);
								}

								// After adding one instance of the header clear the list field
								fields.clear();
								
								// Add one row of data for the above headers to the list.
								extractProperties(fields, message, outputResponseProperties, outputSegETProperties);
								// Values must come out in the same element order as the header
								// built from the first message, or the columns no longer line up.
								XmlReader.xmlToList(doc.getDocumentElement(), true, fields);

								outputLine = csvLineParser.toLine(fields);
							}
							catch(IOException e)
							{
								throw new MalformedXmlInMessageException(messageText, e.toString());
							}
						}
						// If a CSV file is not to be created just dump the XML message into
						// the buffer.
						else
						{
							// Even with no property columns the header is "Data". Data rows then
							// hold the bare message text, as decided below.
							if(outputList.isEmpty())
							{
								// If we haven't added one yet. Create a buffer for
								// the XML data.
								generatePropertyHeaders(fields, outputResponseProperties, outputSegETProperties);
								fields.add("Data");

								// Calling toLine returns the createds section from the buffer and places
								// it into the outputLine string. 
								outputLine = csvLineParser.toLine(fields);
								mLog.txInfo(new StringBuffer().append("Writing to list:\n").append(outputLine).toString());
								outputList.add(outputLine);
							}
							
							// After adding one instance of the header clear the buffer
							fields.clear();
							
							extractProperties(fields, message, outputResponseProperties, outputSegETProperties);
						
							// Both property flags are false, so the row is the raw text with no
							// leading delimiter.
							if(fields.isEmpty())
							{
								outputLine = messageText;
							}
							else
							{
								outputLine = csvLineParser.toLine(fields);
								outputLine = new StringBuffer().append(outputLine).append(OUTPUT_DELIMITER).append(messageText).toString();
							}
						}
						
						mLog.txInfo(new StringBuffer().append("Writing to list:\n").append(outputLine).toString());
						outputList.add(outputLine);
					}
				}
				else
				{
					mLog.warn("Found a non text message. Discarding message and continuing.");
				}

				// Non-text messages are counted too. Only empty text messages are left out of the
				// count.
				counter++;
				if (counter % mStatusReportingInterval == 0)
				{
					mLog.info(new StringBuffer().append("Processed ").append(counter).append(" messages from the ").append(mQueueInfo.getQName().toString()).append(" queue.").toString());
					progressBar.update(counter);
				}	
			}
		}
		catch(ParserConfigurationException e)
		{
			throw new BadCodeException(e.toString());
		}
		catch(SAXException e)
		{
			// messageText still holds the message that failed to parse, so the exception names it.
			throw new MalformedXmlInMessageException(messageText, e.toString());
		}
		catch (JMSException e)
		{
			// Messages received before the failure are already acknowledged, and this list is
			// dropped with the exception.
			throw new CouldNotTakeTransactionOffQueueException(e.toString());
		}
		
		// The final count is logged even when it is not a multiple of the reporting interval.
		mLog.info(new StringBuffer().append("Processed ").append(counter).append(" messages from the ").append(mQueueInfo.getQName().toString()).append(" queue.").toString());

		return outputList;
	}

	/**
	 * Dequeue all of the messages from a queue. The messages will either be written
	 * to a text file as CVS data, or written to a file as the raw message text. When
	 * CSV is not exported the entire message is added to the end of the output line.
	 * @param progressBar The progress bar to notify of the number of messages processed.
	 * @param exportCsv Is true if the output is to be exported. If it is false then the output is XML.
	 * @param outputFile The file that the output will be written to.
	 * @param outputResponseProperties Include the response JMS properties into the output. False, doesn't included.
	 * @param outputSegETProperties Include the SegET JMS properties into the output. False, doesn't include.
	 * @return Returns the number of messages read
	 * @throws BadCodeException
	 * @throws CouldNotTakeTransactionOffQueueException
	 * @throws CouldNotWriteOutputFileException
	 * @throws CouldNotWriteToLogException
	 * @throws MalformedXmlInMessageException
	 * @throws RunModeException
	 * @throws UnsupportedNodeTypeException
	 */
	public int dequeueMessages(ProgressBarLogger progressBar, boolean exportCsv, File outputFile, boolean outputResponseProperties, boolean outputSegETProperties) throws BadCodeException, CouldNotTakeTransactionOffQueueException, CouldNotWriteOutputFileException, CouldNotWriteToLogException, MalformedXmlInMessageException, RunModeException, UnsupportedNodeTypeException
	{
		if(mQueueReceiver == null)
		{
			throw new RunModeException("A queue receiver has not been initialized");
		}
		
		int counter = 0;
		boolean headerWritten = false;
		String messageText = null;
		BufferedWriter output = null;
		
		// Test if the output file is valid and writable.
		mLog.trace(new StringBuffer().append("Writing messages to file \"").append(outputFile).append("\".").toString());
		if(outputFile == null)
		{
			// Checked before opening anything, so no writer exists yet and the finally block has
			// nothing to close.
			throw new CouldNotWriteOutputFileException(outputFile, "Output file cannot be null");
		}
		
		List fields = new ArrayList();
		CsvLineParser csvLineParser = new CsvLineParser(mLog);
		
		try
		{
			// Build the parser for the CSV data.
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			// Ignore the comments in the document.
			docBuilderFactory.setIgnoringComments(true);
			// Keep the parser from resolving external entities and DTDs.
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			//Use the factory to create a new document builder instance.
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			
			// A directory cannot be opened as a file, so it is rejected before any message is
			// taken off the queue.
			if(outputFile.isDirectory())
			{
				throw new CouldNotWriteOutputFileException(outputFile, "Output file must have a name");
			}
			if(outputFile.getParentFile() != null)
			{
				// The result of mkdirs is not checked. If the directory still cannot be used,
				// FileWriter fails and the IOException is reported below as
				// CouldNotWriteOutputFileException.
				outputFile.getParentFile().mkdirs();
			}
			// Open the output file in append mode
			FileWriter fileWriter = new FileWriter(outputFile.getAbsolutePath(), true);
			// The file is opened in append mode, so writing to an existing file adds another
			// header line after its old contents.
			output = new BufferedWriter(fileWriter);

			boolean bufferEmpty = true;

			// The exit rule is the same as in the list version. An empty queue leaves the file
			// opened but adds nothing.
			while(bufferEmpty == false || isEmpty() == false)
			{
				mLog.txInfo("Getting message");

				Message m;

				// If we just finished reading a message get the next one without
				// waiting, otherwise block until another message arrives.
				if(bufferEmpty)
					m = mQueueReceiver.receive();
				else
					m = mQueueReceiver.receiveNoWait();

				bufferEmpty = false;

				if(m == null)
				{
					bufferEmpty = true;
					continue;
				}
				
				mLog.txInfo("Found queue message");

				if (m instanceof TextMessage)
				{
					TextMessage message = (TextMessage) m;
					String outputLine = null ;

					messageText = message.getText();


					// As in the list version, empty messages skip the counter, so the returned
					// count leaves them out.
					if (messageText == null || messageText.trim().equals(""))
					{
						mLog.warn("Message was empty. Skipping message and continuing.");
						continue;
					}
					else
					{
						mLog.txInfo(new StringBuffer().append("Message text:\n").append(messageText).toString());
						
						// If a CSV file is to be exported convert the message to CSV.
						if(exportCsv)
						{
							StringReader stringReader = new  StringReader(messageText);
							InputSource inputSource = new InputSource(stringReader);

							try
							{
								Document doc = docBuilder.parse(inputSource);;

								// The header is written only for the first written message of this
								// call, not once per file.
								if(!headerWritten)
								{
									// If we haven't added one yet. Create the CSV headers line.
									// This should be the first line in the CSV file. By counter==0
									// the header line should always be first.

									// Add the property and XML element names as column headers.
									generatePropertyHeaders(fields, outputResponseProperties, outputSegETProperties);
									XmlReader.xmlToList(doc.getDocumentElement(), false, fields);

									// Calling toLine returns the createds section from the buffer and places
									// it into the outputLine string. 
									outputLine = csvLineParser.toLine(fields);
									mLog.txInfo(new StringBuffer().append("Writing to file:\n").append(outputLine).toString());
									try
									{
										output.write(outputLine);
										output.newLine();
									}
									catch(IOException writeErr)
									{
										throw new CouldNotWriteOutputFileException(outputFile, writeErr.toString());
									}
									headerWritten = true;
								}

								// After adding one instance of the header clear the list field
								fields.clear();
								
								// Add one row of data for the above headers to the file.
								extractProperties(fields, message, outputResponseProperties, outputSegETProperties);
								// Each row must follow the element order of the first message's
								// header, or the columns shift.
								XmlReader.xmlToList(doc.getDocumentElement(), true, fields);

								outputLine = csvLineParser.toLine(fields);
							}
							catch(IOException e)
							{
								throw new MalformedXmlInMessageException(messageText, e.toString());
							}
						}
						// If a CSV file is not to be created just dump the XML message into
						// the file.
						else
						{
							if(!headerWritten)
							{
								// If we haven't added one yet. Create a buffer for
								// the XML data.
								generatePropertyHeaders(fields, outputResponseProperties, outputSegETProperties);
								fields.add("Data");

								// Calling toLine returns the createds section from the buffer and places
								// it into the outputLine string. 
								outputLine = csvLineParser.toLine(fields);
								mLog.txInfo(new StringBuffer().append("Writing to file:\n").append(outputLine).toString());
								output.write(outputLine);
								output.newLine();
								headerWritten = true;
							}
							
							// After adding one instance of the header clear the buffer
							fields.clear();
							
							extractProperties(fields, message, outputResponseProperties, outputSegETProperties);
							
							if(fields.isEmpty())
							{
								outputLine = messageText;
							}
							else
							{
								outputLine = csvLineParser.toLine(fields);
								outputLine = new StringBuffer().append(outputLine).append(OUTPUT_DELIMITER).append(messageText).toString();
							}
						}
						
						mLog.txInfo(new StringBuffer().append("Writing to file:\n").append(outputLine).toString());
						output.write(outputLine);
						// Flush after every message. This should keep the file as close to the
						// queue as possible. If there is a major failure the messages written
						// to the file should be as accurate as possible.
						output.newLine();
						// This flush goes with AUTO_ACKNOWLEDGE. A message removed from the queue
						// should already be on disk if a later message fails.
						output.flush();
					}
				}
				else
				{
					mLog.warn("Found a non text message. Discarding message and continuing.");
				}

				// Non-text messages are discarded but counted, so the returned value can exceed
				// the number of lines written.
				counter++;
				if (counter % mStatusReportingInterval == 0)
				{
					mLog.info(new StringBuffer().append("Processed ").append(counter).append(" messages from the ").append(mQueueInfo.getQName().toString()).append(" queue.").toString());
					progressBar.update(counter);
				}	
			}
		}
		catch(ParserConfigurationException e)
		{
			throw new BadCodeException(e.toString());
		}
		catch(SAXException e)
		{
			throw new MalformedXmlInMessageException(messageText, e.toString());
		}
		catch(IOException e)
		{
			// This covers failures from the opening, writing and flushing steps.
			throw new CouldNotWriteOutputFileException(outputFile, e.toString());
		}
		catch (JMSException e)
		{
			throw new CouldNotTakeTransactionOffQueueException(e.toString());
		}
		finally
		{
			// Close the open resources

			if(output != null)
			{
				try
				{
					// The writer is closed on every path out of the try block, including the
					// exception paths.
					output.close();
				}
				catch (IOException err)
				{
					throw new CouldNotWriteOutputFileException(outputFile, err.toString());
				}
			}
		}

		mLog.info(new StringBuffer().append("Processed ").append(counter).append(" messages from the ").append(mQueueInfo.getQName().toString()).append(" queue.").toString());

		// The count includes non-text messages and leaves out empty text messages.
		return counter;
	}
	
	/**
	 * Pulls all of the messages out of the queue that match the selector.
	 * @param progressBar The progress bar to update the number of element dequeued
	 * @return The number of messages cleared off the queue
	 * @throws CouldNotTakeTransactionOffQueueException
	 * @throws CouldNotWriteToLogException
	 * @throws RunModeException
	 */
	public int clearMessages(ProgressBarLogger progressBar) throws CouldNotTakeTransactionOffQueueException, CouldNotWriteToLogException, RunModeException
	{
		// This needs the receiver created by createReceiver, and only messages matching its
		// selector are removed.
		if(mQueueReceiver == null)
		{
			throw new RunModeException("A queue receiver has not been initialized");
		}
		
		int counter = 0;
		
		try
		{
			boolean bufferEmpty = true;

			// The blocking and non-blocking pattern is the same as in dequeueMessages. The loop
			// ends once a poll is empty and the browser finds nothing more.
			while(bufferEmpty == false || isEmpty() == false)
			{
				mLog.txInfo("Getting message");

				Message m;

				// If we just finished reading a message get the next one without
				// waiting, otherwise block until another message arrives.
				if(bufferEmpty)
					m = mQueueReceiver.receive();
				else
					m = mQueueReceiver.receiveNoWait();

				bufferEmpty = false;

				if(m == null)
				{
					bufferEmpty = true;
					continue;
				}
				
				mLog.txInfo("Found queue message");

				// We don't need to do anything with this message. Reciving the
				// message is enough to clear it off the queue.
				counter++;
				
				if (counter % mStatusReportingInterval == 0)
				{
					mLog.info(new StringBuffer().append("Removed ").append(counter).append(" messages from the ").append(mQueueInfo.getQName().toString()).append(" queue.").toString());
					progressBar.update(counter);
				}
			}
		}
		catch (JMSException e)
		{
			throw new CouldNotTakeTransactionOffQueueException(e.toString());
		}
		
		mLog.info(new StringBuffer().append("Removed ").append(counter).append(" messages from the ").append(mQueueInfo.getQName().toString()).append(" queue.").toString());
		
		return counter;
	}

	/**
	 * Returns the number of elements that were in the queue that match the selector.
	 * @return The number of messages on the queue that match the selection criteria.
	 * @throws RunModeException
	 */
	public int countMessages() throws RunModeException
	{
		// A session from either createSender or createReceiver is enough for browsing.
		if(mQueueSession == null)
		{
			throw new RunModeException("A queue session has not been initialized");
		}

		QueueBrowser queueBrowser = null;
		int count = 0;

		try
		{
			// Browse and match a selector the passed in selector. If a selector
			// hasn't been identified just browse the entire queue.
			if(mQueueReceiver != null)
				queueBrowser = mQueueSession.createBrowser(mQueue, mQueueReceiver.getMessageSelector());
			else
				queueBrowser = mQueueSession.createBrowser(mQueue);

			Enumeration messages = queueBrowser.getEnumeration();

			// Count the number of elements in the queue
			while (messages.hasMoreElements())
			{
				messages.nextElement();
				count++;
			}

			queueBrowser.close();
		}
		catch (JMSException e)
		{
			throw new RunModeException(new StringBuffer().append("Could not count the messages on the ").append(mQueueInfo.getQName().toString()).append(" queue").toString());
		}

		return count;
	}

	/**
	 * Returns if the queue currently has any messages in it.
	 * @return True if the queue is empty. False if there are any messages in the queue.
	 * @throws RunModeException
	 */
	public boolean isEmpty() throws RunModeException
	{
		// This is called on every loop pass in the dequeue and clear methods, so it opens and
		// closes a browser each time.
		if(mQueueSession == null)
		{
			throw new RunModeException("A queue session has not been initialized");
		}

		QueueBrowser queueBrowser = null;
		// True means empty. It is set to false only when the browser yields at least one matching
		// message.
		boolean found = true;
	
		try
		{
			// Browse and match a selector the passed in selector. If a selector
			// hasn't been identified just browse the entire queue.
			if(mQueueReceiver != null)
				queueBrowser = mQueueSession.createBrowser(mQueue, mQueueReceiver.getMessageSelector());
			else
				queueBrowser = mQueueSession.createBrowser(mQueue);

			Enumeration messages = queueBrowser.getEnumeration();

			// If there are elements in the enumeration return false because it is
			// not empty.
			if (messages.hasMoreElements())
			{
				found = false;
			}

			queueBrowser.close();
		}
		catch (JMSException e)
		{
			throw new RunModeException(new StringBuffer().append("Could not check if ").append(mQueueInfo.getQName().toString()).append(" queue is empty").toString());
		}

		return found;
	}

	/**
	 * Waits for all of the messages in the queue that match the selector to
	 * be removed. The method checks the queue once every polling interval. If the
	 * message count on the queue doesn't change for more than 60 polls throw an exception.
	 * @param pollingInterval the interval in milliseconds between polls of the queue depth
	 * @throws CouldNotWriteToLogException
	 * @throws InterruptedException
	 * @throws JMSException
	 * @throws RunModeException
	 * @throws TransactionTimeOutException
	 */
	public void waitToEmpty(int pollingInterval) throws CouldNotWriteToLogException, InterruptedException, JMSException, RunModeException, TransactionTimeOutException
	{
		// The session check is repeated here because countMessages would otherwise throw on the
		// first loop test.
		if(mQueueSession == null)
		{
			throw new RunModeException("A queue session has not been initialized");
		}

		int count = 0;
		int lastCount = 0;
		int retries = 0;
		int logCounter = 0;

		// Log a waiting message every 20 polls so the wait is visible in the log.
		while((count = countMessages()) > 0)
		{
			// The message is logged on polls 0, 20, 40 and so on.
			if(logCounter % 20 == 0)
			{
				logCounter = 0;
				mLog.info(new StringBuffer().append("Waiting for messages to be removed from ").append(mQueueInfo.getQName().toString()).append(" queue.").toString());
			}

			// Give up with an exception if the message count hasn't changed
			// for more than 60 polls instead of waiting forever.
			if (lastCount == count)
			{
				if(retries > 60)
					throw new TransactionTimeOutException((60*pollingInterval)/1000);
				retries++;
			}
			else
			{
				retries = 0;
			}

			lastCount = count;
			logCounter++;

			// pollingInterval is in milliseconds. An interrupt during the sleep propagates as
			// InterruptedException.
			Thread.sleep(pollingInterval);
		}
	}

	/**
	 * Closes all of the open objects related to the queue connection.
	 * @throws RunModeException
	 */
	public void clear() throws RunModeException
	{
		try
		{
			// Consumers and producers are closed first, then the session, then the connection.
			// Each field is nulled so createSender or createReceiver can be called again.
			if (mQueueReceiver != null)
			{
				mQueueReceiver.close();
				mQueueReceiver = null;
			}

			if (mQueueSender != null)
			{
				mQueueSender.close();
				mQueueSender = null;
			}

			if (mQueueSession != null)
			{
				mQueueSession.close();
				mQueueSession = null;
			}

			// A Queue object has no close method, so the reference is only dropped.
			if (mQueue != null)
			{
				mQueue = null;
			}

			if (mQueueConnection != null)
			{
				mQueueConnection.close();
				mQueueConnection = null;
			}
		}
		catch(JMSException e)
		{
			// The JMSException detail is not passed on in this message.
			throw new RunModeException("Could not uninitialize queue." );
		}
	}
}
