package com.brirelio.adc.runutils;

import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.runutils.exceptions.RunModeException;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas;

import java.util.Iterator;
import java.util.Vector;

/**
 * Command-line tool that reads a transaction data file, sends each transaction to one of the
 * transaction queues and waits until every queue is drained. The process exits with status 0 on
 * success or after help, and 1 on any caught failure.
 */
public class IMSimpleImport
{

	// command line switches
	private static final String SWITCH_HELP1 = "-h";
	private static final String SWITCH_HELP2 = "-?";
	private static final String SWITCH_APPLICATION = "-a";
	private static final String SWITCH_TRANSACTIONMESSAGEFORMAT = "-t";
	private static final String SWITCH_FILE = "-f";
	private static final String SWITCH_PROPERTIESFILE = "-p";

	private static final int MAX_NOCHANGE_WAIT = 600000;

	private static final int MAX_TIME_EVAL_POLL_WAIT = 150000;

	private static final int MIN_TIME_EVAL_POLL_WAIT = 1000;

	private static final int MAX_QUEUE_POLL_WAIT = 150000;

	private static final int MIN_QUEUE_POLL_WAIT = 1000;

	private static final int MAX_ENTITIES = 100000;

	private static final int MIN_ENTITIES = 1000;


	/**
	 * No command-line switch sets the retry counts, so main always passes these defaults.
	 */
	public static final int DEFAULT_NUM_RMI_RETRIES = 5;

	public static final int DEFAULT_NUM_JMS_RETRIES = 5;

	private String _applicationName = null;
	private String _dataSourceName = null;
	private String _dataFileName = null;

	private int _jmsRetries;

	private APIServerConnector _apiServer;
	private TransactionsInAFile _transactions;
	private Vector _senders = new Vector();


	/**
	 * Create a new instance of IMSimpleImport. This object processes a data file and sends transactions to BAE's transaction queues.
	 * 
	 * @param applicationName
	 *            the name of the target application.
	 * @param dataSourceName
	 *            the name of the transaction message format describing the data file.
	 * @param dataFileName
	 *            the data file.
	 * @param initialContextFactoryName
	 *            the factory of the JNDI initial contexts.
	 * @param providerUrl
	 *            the url of the initial context service provider.
	 * @param protocolName
	 *            the protocol to use in JNDI lookups.
	 * @param lookupPrefix
	 *            the prefix to use in JNDI lookups.
	 * @param rmiRetries
	 *            the number of times to attempt communication with the API Server before failing.
	 * @param jmsRetries
	 *            the number of times to attempt communication with a JMS queue before failing.
	 */

	public IMSimpleImport(String applicationName, String dataSourceName, String dataFileName, String initialContextFactoryName, String providerUrl, String protocolName, String lookupPrefix, int rmiRetries, int jmsRetries)
	{
		_applicationName = applicationName;
		_dataSourceName = dataSourceName;
		_dataFileName = dataFileName;
		_jmsRetries = jmsRetries;

		_apiServer = new APIServerConnector(initialContextFactoryName, providerUrl, protocolName, rmiRetries, lookupPrefix);
		return;
	}


	/**
	 * Initialize the IMSimpleImport object. Initialization steps include connecting to BAE's API Server, retrieving connection information to BAE's transaction queues and verifying the validity of the data file.
	 * 
	 * @throws RMIException
	 *             if communication with the API Server fails.
	 * @throws InvalidCSVFileException
	 *             if the data file is invalid.
	 * @throws CouldNotConnectToQueueException
	 *             if communication with one of BAE's transactions queues fails.
	 * @throws OperationCancelledException
	 *             if the user cancels initialization.
	 */

	private void init() throws RMIException, InvalidCSVFileException, CouldNotConnectToQueueException, OperationCancelledException
	{
		long before = System.currentTimeMillis();

		// The queue and message format lookups below go through the API server, so it is
		// initialized first.
		_apiServer.init(_applicationName);

		Iterator queueInfosIterator = _apiServer.getTransactionQueueInfos().iterator();

		TransactionMessageFormat messageFormat = _apiServer.getTransactionMessageFormatByName(_dataSourceName);

		long after = System.currentTimeMillis();

		// Integer division truncates the seconds, so 1999 ms prints as "1s".
		System.out.println("Connected to API Server and retrieved configuration data in " + (after - before) / 1000 + "s");

		before = System.currentTimeMillis();

		// One sender per queue, added in iterator order. process() picks a sender by its position
		// in _senders, so this order must not change. Every sender gets the same batch control
		// queue info.
		while (queueInfosIterator.hasNext())
		{

			LifeTimeCoreSchemas.QueueConnectInfo queueInfo = (LifeTimeCoreSchemas.QueueConnectInfo) queueInfosIterator.next();
			TransactionMessageSender sender = TransactionMessageSender.newInstance(queueInfo, _jmsRetries, _apiServer.getBatchControlQueueInfo());
			sender.init();
			_senders.add(sender);
		}


		after = System.currentTimeMillis();

		System.out.println("Connected to transaction queues in " + (after - before) / 1000 + "s");

		before = System.currentTimeMillis();

		// The file is scanned only after every sender is connected.
		_transactions = new TransactionsInAFile(_dataFileName, messageFormat);

		after = System.currentTimeMillis();

		System.out.println("Scanned file to check for errors in " + (after - before) / 1000 + "s");

		return;
	}


	/**
	 * Process the data file. Transactions will be extracted from the data file and sent to one of the transaction queues. The sender objects will monitor the progress of the JMS consumers that process these transactions and block until all of them are finished processing their assigned transactions.
	 * 
	 * @throws CouldNotSendMessageToQueueException
	 *             if a transaction cannot be sent to a JMS queue.
	 * @throws CouldNotConnectToQueueException
	 *             if communication with a JMS queue fails.
	 * @throws OperationCancelledException
	 *             if the user cancels the operation.
	 */

	private void process() throws CouldNotSendMessageToQueueException, CouldNotConnectToQueueException, TransactionTimeOutException, TimeOutException, OperationCancelledException
	{
		Iterator transactionIterator = _transactions.iterator();

		Iterator senderIterator = _senders.iterator();

		try
		{
			// The sender index comes from the message's primary key and the number of senders.
			SelectorGenerator selectorGenerator = new SelectorGenerator(_senders.size());

			System.out.println(_transactions.size() + " transactions will be processed.");

			long before = System.currentTimeMillis();

			// Counts enqueued messages. Both summaries report this count.
			int i = 0;

			while (transactionIterator.hasNext())
			{
				TransactionMessage message = (TransactionMessage) transactionIterator.next();
				int txQueueIndex = selectorGenerator.getSelectorValue(message.getPrimaryKey());
				((TransactionMessageSender) _senders.elementAt(txQueueIndex)).send(message);
				i++;
			}

			long after = System.currentTimeMillis();

			System.out.println(i + " transactions enqueued in " + (after - before) / 1000 + "s");

			// Senders are drained one after another, each given the 1000 ms value as its wait
			// argument.
			while (senderIterator.hasNext())
			{
				((TransactionMessageSender) senderIterator.next()).waitUntilEmpty(MIN_TIME_EVAL_POLL_WAIT);
			}

			after = System.currentTimeMillis();

			// Timed from the start of enqueueing, so this includes the enqueue time printed above.
			System.out.println(i + " transactions processed in " + (after - before) / 1000 + "s");

		}
		finally
		{
			((TransactionsInAFile.TransactionsInAFileIterator) transactionIterator).close();

			// A fresh iterator is needed because the one above may be partly or fully consumed
			// when an exception arrives. The file iterator, every sender and the API server are
			// closed on both success and failure.
			senderIterator = _senders.iterator();

			while (senderIterator.hasNext())
			{
				((TransactionMessageSender) senderIterator.next()).close();
			}

			// The API server is closed last, after all senders.
			_apiServer.close();
		}

		return;
	}


	/**
	 * Prints usage information.
	 */

	private static void printUsage()
	{
		System.out.println(	"Supported command-line switches are:\n" +
									"\t-h\tPrints usage information\n" +
									"\t-?\tPrints usage information\n" +
									"\t\tEither of the two switches above will ignore any other switches\n" +
									"\n" +
									"\t-a\t" + "This is a mandatory switch that is followed by the application name, similar to TpManager/LtImport\n" +
									"\t-t\t" + "This is a mandatory switch that is followed by the name of the transaction message format describing the transactions in the transaction file. " + "Note, in the TpManager this corresponds to the -d switch (data source).\n" +
									"\t-f\t" + "This is a mandatory switch that is followed by the path of the file containing transactions.\n" +
									"\t-p\t" + "Optional switch that is followed by path of the ade.properties file that contains RMI parameters to communicate with BAE.\n");

		return;
	}


	/**
	 * Builds a string with the description of a throwable object followed by the descriptions of all its causes.
	 * 
	 * @param throwable
	 *            the throwable object to describe.
	 * @return a string that contains the descriptions of the throwable and its causes.
	 */

	private static String printChainedExceptions(Throwable throwable)
	{
		// Recurses down the cause chain, putting each cause on its own line. For example, A caused
		// by B gives "A\nCause: B".
		String retVal = throwable.toString();

		Throwable cause = throwable.getCause();

		if (null != cause)
		{
			retVal += "\nCause: ";
			retVal += printChainedExceptions(cause);
		}

		return retVal;
	}


	/**
	 * This method parses the command line, instantiates an instance of IMSimpleImport and invokes its init() and process() methods.
	 * 
	 * @param args
	 *            the program's command-line parameters.
	 */

	public static void main(String[] args)
	{
		try
		{
			String propertiesFileName = null;
			String applicationName = null;
			String dataSourceName = null;
			String dataFileName = null;

			int rmiRetries = DEFAULT_NUM_RMI_RETRIES;
			int jmsRetries = DEFAULT_NUM_JMS_RETRIES;

			int i = 0;

			// Switches match case-insensitively, so "-A" works like "-a". Each value switch takes
			// the next argument as its value by advancing i.
			for (i = 0; i < args.length; ++i)
			{
				// Help exits at once, so later arguments are never checked. Arguments before it
				// are parsed first and can still fail.
				if (args[i].equalsIgnoreCase(SWITCH_HELP1) || args[i].equalsIgnoreCase(SWITCH_HELP2))
				{
					printUsage();
					System.exit(0);
				}
				else if (args[i].equalsIgnoreCase(SWITCH_APPLICATION))
				{
					// The value is taken as it stands, even if it looks like a switch: "-a -t"
					// sets the application name to "-t". Giving a switch twice is rejected below.
					if (++i >= args.length)
					{
						throw new MissingCommandLineSwitchValueException(SWITCH_APPLICATION);
					}

					if (null != applicationName)
					{
						throw new IllegalCommandLineSwitchException(SWITCH_APPLICATION);
					}

					applicationName = args[i];
				}
				else if (args[i].equalsIgnoreCase(SWITCH_TRANSACTIONMESSAGEFORMAT))
				{
					if (++i >= args.length)
					{
						throw new MissingCommandLineSwitchValueException(SWITCH_TRANSACTIONMESSAGEFORMAT);
					}

					if (null != dataSourceName)
					{
						throw new IllegalCommandLineSwitchException(SWITCH_TRANSACTIONMESSAGEFORMAT);
					}

					dataSourceName = args[i];
				}
				else if (args[i].equalsIgnoreCase(SWITCH_FILE))
				{
					if (++i >= args.length)
					{
						throw new MissingCommandLineSwitchValueException(SWITCH_FILE);
					}

					if (null != dataFileName)
					{
						throw new IllegalCommandLineSwitchException(SWITCH_FILE);
					}

					dataFileName = args[i];
				}
				else if (args[i].equalsIgnoreCase(SWITCH_PROPERTIESFILE))
				{
					if (++i >= args.length)
					{
						throw new MissingCommandLineSwitchValueException(SWITCH_PROPERTIESFILE);
					}

					if (null != propertiesFileName)
					{
						throw new IllegalCommandLineSwitchException(SWITCH_PROPERTIESFILE);
					}

					propertiesFileName = args[i];
				}
				else
				{
					// unrecognized switches are rejected rather than ignored
					throw new IllegalCommandLineSwitchException(args[i]);
				}
			}

			// Only -a, -t and -f are mandatory. -p may be absent.
			if (null == applicationName)
			{
				throw new MissingCommandLineSwitchException(SWITCH_APPLICATION);
			}

			if (null == dataSourceName)
			{
				throw new MissingCommandLineSwitchException(SWITCH_TRANSACTIONMESSAGEFORMAT);
			}

			if (null == dataFileName)
			{
				throw new MissingCommandLineSwitchException(SWITCH_FILE);
			}

			// propertiesFileName is null here when -p was not given.
			Property adeProperties = new Property(propertiesFileName);

			IMSimpleImport imimport = new IMSimpleImport(applicationName, dataSourceName, dataFileName, adeProperties.getNameServiceInitFactory(), adeProperties.getNameServiceProviderURL(), adeProperties.getNameServiceProtocol(), adeProperties.getNameServicePrefix(), rmiRetries, jmsRetries);

			imimport.init();
			imimport.process();

			System.exit(0);
		}
		catch (OperationCancelledException e)
		{
		}
		catch (InvalidCommandLineException e)
		{
			// Command-line errors print the message and then the usage text. This handler must
			// stay ahead of the ADCUtilityException handler because this class is a subclass of
			// it.
			System.out.println(e.getMessage());
			printUsage();
		}
		catch (CouldNotConnectToQueueException e)
		{
			System.out.println(e.getMessage());
			System.out.println("Details:");
			System.out.println(printChainedExceptions(e));
		}
		catch (CouldNotSendMessageToQueueException e)
		{
			System.out.println(e.getMessage());
			System.out.println("Details:");
			System.out.println(printChainedExceptions(e));
		}
		catch (RunModeException e)
		{
			System.out.println(e.getMessage());
			printUsage();
		}
		catch (ADCUtilityException e)
		{
			System.out.println(e.getMessage());
			System.out.println("Details:");
			System.out.println(printChainedExceptions(e));
		}
		catch (Throwable t)
		{
			// Any failure not handled above, runtime errors included, prints a stack trace.
			t.printStackTrace();
		}

		// Every caught failure ends here with status 1, a silent cancellation included.
		System.exit(1);
	}
}
