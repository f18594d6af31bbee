/*
 * Command-line utility that reads dated transactions from the data files named in a TpSpec, sends
 * each one to message queues that feed a running application, and moves the application's clock
 * forward so transactions are applied in date order. main parses the arguments into a TpSpec and a
 * Log. The constructor resolves the Application, and init builds the transaction collection and
 * its iterator and, outside screen-only mode, the admin connection and queue senders. process then
 * walks the iterator: before any transaction dated after the current time it drains the queues,
 * waits for time evaluations as the mode requires, and steps the clock one day, repeating until
 * caught up. Screen-only mode skips every admin and queue call and only logs the message XML.
 */
package com.brirelio.adc.runutils;

import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TransactionMessageFormatManager;
import com.brirelio.adc.runutils.exceptions.BadCodeException;
import com.brirelio.adc.runutils.exceptions.CouldNotConnectToLogException;
import com.brirelio.adc.runutils.exceptions.CouldNotFindTransactionMessageFormat;
import com.brirelio.adc.runutils.exceptions.CouldNotWriteToLogException;
import com.brirelio.adc.runutils.exceptions.LifeTimeException;
import com.brirelio.adc.runutils.exceptions.LifeTimeNotStartedException;
import com.brirelio.adc.runutils.exceptions.RunModeException;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas;
import com.brirelio.apicore.xml.XMLHelper;
import com.brirelio.apicore.xml.XMLParsingException;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.jms.JMSException;

import org.w3c.dom.Document;

/**
 * process consumes the iterator created in init and closes it in its finally block, and no other
 * code here recreates it.
 */
public class TxnProcessingMgr
{
	/**
	 * Printed in the first log line written by main.
	 */
	public final static String		mADC_RUN_UTILITY_NAME		= "Transaction Processing Manager Utility";
	/**
	 * Used when -v is absent; the help text maps level 2 to warnings.
	 */
	final static int				mDEFAULT_VERBOSITY_LEVEL	= 2;						// Warnings

	/**
	 * Retry count handed to every TransactionMessageSender created in setupInputQueue.
	 */
	private static final int NUM_RETRIES = 5;

	// General components
	Log mLog = null;
	/**
	 * Source of the time-control flag, the poll interval and the status level used during
	 * processing.
	 */
	TpSpec mTpSpec = null;
	boolean mScreenOnly = false;
	Vector mImporters = null;
	Vector mFeedFileNames = null;
	/**
	 * setStatusLogger replaces this and binds the new logger to mLog.
	 */
	StatusLogger mStatus = null;
	/**
	 * setProgressBarLogger replaces this the same way; process sets its total and updates it.
	 */
	ProgressBarLogger mProgress = null;
	int mTotalLines = 0;

	// Administrative components
	String mApplicationName;
	/**
	 * Stays null in screen-only mode, so any method that uses it must only run when mScreenOnly is
	 * false.
	 */
	AdminCmd mAdminUtil = null;
	/**
	 * Set by both constructors before init, because init takes mLog from it.
	 */
	ConfigCmd mConfigUtil = null;
	boolean mAutomaticTime = true;

	/**
	 * Built once in init from the spec and the application's message formats; its size gives the
	 * progress total.
	 */
	private TransactionsInMultipleFiles _transactions;
	/**
	 * The single cursor that process walks and that getEngineTime and getNextTransactionDate peek
	 * at.
	 */
	private TransactionsInMultipleFiles.TransactionsInMultipleFilesIterator _iterator;

	
	
	// Properties
	private boolean _waitForTimeEvalAfterTransactions = false;
	/**
	 * Count of transactions sent; reset at the start of process and read by send2Queue before it
	 * is incremented, so the first one is logged as 0.
	 */
	private int _txLoaded = 0;
	/**
	 * One sender per transaction queue mapping, filled in deployment order by setupInputQueue;
	 * send2Queue indexes into it.
	 */
	private Vector _senders = new Vector();
	
	// Services
	private LtDateTimeFormat _formatter = new LtDateTimeFormat();

	/**
	 * Looks up the application XML by name through ConfigCmd and builds the Application from it,
	 * with validation controlled by the log properties flag. A parse failure becomes a
	 * RunModeException carrying the XML text and the cause message.
	 */
	public TxnProcessingMgr(TpSpec tpSpec, boolean screenOnly, Log log, String appName) throws CouldNotConnectToLogException, CouldNotWriteToLogException, Exception, LifeTimeException, LifeTimeNotStartedException, RunModeException
	{
		// Cache the configuration utility
		mConfigUtil = new ConfigCmd(log);
			

		// Retrieve Application
		String applicationXml = mConfigUtil.getApplication(appName);
		// Null means no definition is stored under appName.
		if (applicationXml == null)
		{
			throw new RunModeException("Failed to retrieve application definition");
		}

		if(mConfigUtil.getLog().getProperties() == null)
		{
			mConfigUtil.getLog().setProperties(null);
		}
	
		// Create Application
		Application app=null;
		try
		{
			// Any builder failure is caught below and rethrown with the XML, so callers only see
			// RunModeException.
			app = ApplicationBuilder.createApplicationFromXMLString(applicationXml,log.getProperties().getValidationFlag());
		}
		catch (Exception e)
		{
			throw new RunModeException("Failed to process application XML '" + applicationXml + "'\n" + e.getMessage());
		}
		
		init(tpSpec, screenOnly, app);
	}

	/**
	 * For callers that already hold an Application; no lookup or XML parsing is done.
	 */
	public TxnProcessingMgr(TpSpec tpSpec, boolean screenOnly, Log log, Application app) throws CouldNotConnectToLogException, CouldNotWriteToLogException, Exception, LifeTimeNotStartedException, RunModeException
	{
		// Cache the configuration utility
		mConfigUtil = new ConfigCmd(log);
		init(tpSpec, screenOnly, app);
	}

	/**
	 * Shared setup for both constructors. mLog must come from mConfigUtil first, because every
	 * later step logs through it. The collection and iterator are built in both modes. AdminCmd
	 * and the queue senders are built only outside screen-only mode. A null application ends setup
	 * with a RunModeException before anything else is built.
	 */
	private void init(TpSpec tpSpec, boolean screenOnly, Application app) throws CouldNotConnectToLogException, CouldNotWriteToLogException, Exception, LifeTimeNotStartedException, RunModeException
	{
		mLog = mConfigUtil.getLog();
		mLog.trace("TxnProcessingMgr.init");

		if (app == null)
		{
			throw new RunModeException("Application object is not valid");
		}
		
		mStatus = new StatusLogger(mLog, tpSpec.getStatusMsgLevel(), false);
		mProgress = new ProgressBarLogger(mLog);
		mTpSpec = tpSpec;
		mScreenOnly = screenOnly;
		mApplicationName = app.getName();

		mLog.info("Starting TxnProcessingMgr:");
		mLog.info("  screenOnly      = " + mScreenOnly);
		mLog.info("  application     = " + mApplicationName);
		mLog.info(mTpSpec.toString());

		// Paired with the "Second pass" timing in run; this one measures building the transaction
		// collection.
		long before = System.currentTimeMillis();

		_transactions = new TransactionsInMultipleFiles( mTpSpec, app.getDataModel().getTransactionMessageFormatManager() );

		long after = System.currentTimeMillis();
		mLog.trace( "First pass: " + (after-before) );
		
		_iterator = (TransactionsInMultipleFiles.TransactionsInMultipleFilesIterator)_transactions.iterator();

		// Don't do this in screenOnly mode
		if (!mScreenOnly)
		{
			mAdminUtil = new AdminCmd(mLog, mConfigUtil.getSystemAdmin());
			// Must finish before process, since send2Queue and
			// waitUntilAllTransactionsOnQueueAreProcessed rely on _senders and _selectorGenerator.
			setupInputQueue();
			mStatus.write( "Input queue initialized");
		}
	}

	/**
	 * Wraps process with timing and error logging and rethrows every exception. For queue failures
	 * the whole cause chain is logged; if logging itself fails, that error goes to stdout so the
	 * original exception still propagates.
	 */
	public void run() throws CouldNotWriteToLogException, Exception
	{
		mLog.trace("TxnProcessingMgr.run");

		try
		{
			long before = System.currentTimeMillis();

			process();

			long after = System.currentTimeMillis();
			mLog.trace( "Second pass: " + (after-before) );
		}
		catch ( CouldNotConnectToQueueException e )
		{
			try
			{
				mLog.error(printChainedExceptions(e));
			}
			catch(Exception err)
			{
				System.out.println(err);
			}

			throw e;
		}
		catch ( CouldNotSendMessageToQueueException e )
		{
			try
			{
				mLog.error(printChainedExceptions(e));
			}
			catch(Exception err)
			{
				System.out.println(err);
			}

			throw e;
		}
		catch (Exception e)
		{
			// Other failures get a stack trace on stderr as well as a log entry.
			e.printStackTrace();
			mLog.error(e);
			throw e;
		}
	}

	/**
	 * The three mode flags are mutually exclusive and exactly one is true. With time control off
	 * it is performance mode. With it on, the wait-for-time-update property picks accuracy mode
	 * when true and fast accuracy mode when false. Accuracy mode waits for time evaluations after
	 * each clock step, fast accuracy waits before it, and performance mode runs the whole load on
	 * an engine restarted without time evaluation.
	 */
	public void process() throws LifeTimeException, LifeTimeNotStartedException, JMSException, CouldNotSendMessageToQueueException, TimeEvalTimeOutException, ApplicationTimeNotSetException, TransactionTimeOutException, CouldNotConnectToQueueException, CouldNotWriteToLogException, RunModeException, InterruptedException
	{
		mLog.trace("TxnProcessingManager.process");

		try
		{
			boolean performanceMode = !mTpSpec.getTimeControl();
			boolean accuracyMode = mTpSpec.getTimeControl() && mLog.getProperties().getWaitForTimeUpdateBeforeApplyingTransactions();
			boolean fastAccuracyMode = mTpSpec.getTimeControl() && !mLog.getProperties().getWaitForTimeUpdateBeforeApplyingTransactions();

			// In screen-only mode this is the first transaction's date, or now if there is none.
			// Otherwise it is the application time, which must already be set.
			Date currentTime = getEngineTime(); // Next transaction time in screen-only mode, otherwise the application time
			if (currentTime == null)
			{
				throw new ApplicationTimeNotSetException(mApplicationName);
			}

			int txTotal = _transactions.size();
			mProgress.setTotal(txTotal);

			mStatus.write( txTotal + " transaction" + ((txTotal == 1) ? "" : "s") + " will be processed." );
			_txLoaded = 0;

			// Accuracy mode makes sure the engine is current before the first transaction is sent.
			if ( accuracyMode )
			{
				// Wait for time evals
				waitUntilEveryBodyIsUptodate();
			}

			if ( performanceMode )
			{
				// Restart the engine without time eval threads
				restartEngineWithTimeEval( false );
			}

			// Transactions are taken in iterator order, and each one may first move the clock
			// several days.
			while ( _iterator.hasNext() )
			{
				TransactionMessage message = (TransactionMessage)_iterator.next();

				// Thread.interrupted clears the flag. The cancellation is caught below and
				// reported as a status message instead of being thrown to the caller.
				if (Thread.interrupted())
				{
					throw new OperationCancelledException();
				}

				Date transactionTime = message.getDate();

				// A transaction without a date is sent at once, with no clock movement.
				if (transactionTime != null)
				{
					// When system time is less than transaction's date, process the time
					while ( currentTime.before( transactionTime ) )
					{
						mProgress.update(_txLoaded);
						mStatus.write( _txLoaded + " transaction" + ((_txLoaded == 1) ? "" : "s") + " queued as of " + _formatter.format(currentTime) );
						
						// Draining first means nothing already queued is applied after the clock
						// moves to the next day.
						waitUntilAllTransactionsOnQueueAreProcessed();

						mStatus.write( _txLoaded + " transaction" + ((_txLoaded == 1) ? "" : "s") + " processed as of " + _formatter.format(currentTime) );
						
						if ( fastAccuracyMode )
						{
							// Wait for time evals
							waitUntilEveryBodyIsUptodate();
						}

						// The local time advances even in screen-only mode, where setTimeInEngine
						// does nothing, so the status messages still show the simulated dates.
						currentTime = incrementTime( currentTime );
						mLog.trace("Processing time and transactions: current time = " + _formatter.format(currentTime) + ", transaction time = "
						+ _formatter.format(transactionTime) );
						setTimeInEngine(currentTime);

						if ( accuracyMode )
						{
							// Wait for time evals
							waitUntilEveryBodyIsUptodate();
						}
					}
				}

				send2Queue(message);
				_txLoaded++;
				
				// Progress is refreshed every 100 sends, plus at each clock step and after the
				// loop.
				if((_txLoaded % 100)==0)	{	mProgress.update(_txLoaded);	}
			}

			mProgress.update(_txLoaded);
			
			mStatus.write( _txLoaded + " transaction" + ((_txLoaded == 1) ? "" : "s") + " queued as of " + _formatter.format(currentTime) );

			// A final drain, so every sent transaction is processed before the closing
			// time-evaluation waits and restart.
			waitUntilAllTransactionsOnQueueAreProcessed();

			mStatus.write( _txLoaded + " transaction" + ((_txLoaded == 1) ? "" : "s") + " processed as of " + _formatter.format(currentTime) );
			mStatus.debug("All transactions have been processed.");

			if ( fastAccuracyMode )
			{
				// Wait for time evals
				waitUntilEveryBodyIsUptodate();
			}

			// Performance mode restores time evaluation only after all transactions are processed,
			// then waits for it to catch up.
			if ( performanceMode )
			{
				// Restart the engine with time eval threads
				restartEngineWithTimeEval( true );
				// Wait for time evals
				waitUntilEveryBodyIsUptodate();
			}
			
			mProgress.updateCompleted();
		}
		catch (OperationCancelledException ex)
		{
			mStatus.write(ex.getMessage());
		}
		finally
		{
			// Runs on every exit, including the exceptions process declares.
			_iterator.close();
		}
	}

	/**
	 * Reads the next transaction's date without consuming it, so process still sends that
	 * transaction first.
	 */
	private Date getEngineTime() throws CouldNotWriteToLogException, LifeTimeException
	{
		if ( mScreenOnly )
		{
			Date transactionTime = getNextTransactionTime();  // Returns first transaction time
			// With no transactions, the loop in process never runs, so now is only a placeholder
			// for the status messages.
			if(transactionTime==null)	{	return new Date();	}
			return transactionTime;
		}
		else
		{
			return mAdminUtil.getApplicationTime(mApplicationName);
		}
	}

	private Date getNextTransactionTime()
	{
		return _iterator.getNextDate();
	}

	/**
	 * The status message is written in both modes, but the stop/start cycle only happens outside
	 * screen-only mode.
	 */
	private void restartEngineWithTimeEval( boolean withTimeEval ) throws CouldNotWriteToLogException, LifeTimeNotStartedException, LifeTimeException
	{
		if ( withTimeEval )
		{
			mStatus.write("Restarting engine with time eval processing threads.");
		}
		else
		{
			mStatus.write("Restarting engine without time eval processing threads.");
		}

		if ( !mScreenOnly )
		{
			restartApplication( withTimeEval );
		}
	}

	/**
	 * In screen-only mode this only writes the two status messages.
	 */
	private void waitUntilEveryBodyIsUptodate() throws CouldNotWriteToLogException, InterruptedException, LifeTimeException, TimeEvalTimeOutException, OperationCancelledException
	{
		mStatus.debug("Waiting for all customers to be up-to-date");

		if ( !mScreenOnly )
		{
			mAdminUtil.waitForTimeEvals(mApplicationName);
		}

		mStatus.info("All customers are up-to-date");

	}

	private void setTimeInEngine( Date currentTime ) throws CouldNotWriteToLogException, LifeTimeException
	{
		if ( !mScreenOnly )
		{
			setSystemTime( currentTime );
		}
	}

	/**
	 * Waits on the senders one at a time, in list order, each polling at the spec's interval. The
	 * total wait is therefore the sum of the per-queue waits.
	 */
	private void waitUntilAllTransactionsOnQueueAreProcessed() throws CouldNotWriteToLogException, InterruptedException, RunModeException, TransactionTimeOutException, CouldNotConnectToQueueException, OperationCancelledException
	{
		if ( !mScreenOnly )
		{
			mStatus.debug("Waiting for input queue to empty");

			int pollingInterval = mTpSpec.getPollInterval();
			
			for(Iterator it=_senders.iterator();it.hasNext();)
			{
				TransactionMessageSender txms = (TransactionMessageSender)it.next();
				mLog.info("Waiting for messages to be removed from queue " + txms.getQueueName() + ".");
				txms.waitUntilEmpty(pollingInterval);
			}
			
			mStatus.debug("Input queues are empty");
		}
	}

	/**
	 * Outside screen-only mode, the primary key goes through _selectorGenerator to choose which
	 * sender gets the message. In screen-only mode the XML is written to the log at level 1
	 * instead.
	 */
	private void send2Queue(TransactionMessage message) throws CouldNotWriteToLogException, CouldNotSendMessageToQueueException, OperationCancelledException, RunModeException
	{
		mStatus.debug("Enqueueing transaction " + _txLoaded + ", dated " + _formatter.format( message.getDate() ) + ", key = " + message.getPrimaryKey() + ":");

		if ( !mScreenOnly )
		{
			mStatus.debug( message.getXml());
			// The selector was sized to _senders.size() in setupInputQueue, which ties its output
			// to this list.
			int txQueueIndex = _selectorGenerator.getSelectorValue(message.getPrimaryKey());
			((TransactionMessageSender)_senders.elementAt(txQueueIndex)).send(message);
		}
		else
		{
			mLog.write(1, "MSG: " + message.getXml());
		}
	}

	/**
	 * Needs mAdminUtil, so it is usable only outside screen-only mode. Status codes 1 and 2 each
	 * produce a license notice and any other value is silent. It returns only once the lifetime
	 * state is running.
	 */
	public void startApplication( boolean timeEval) throws CouldNotWriteToLogException, LifeTimeException
	{
		int initStatus = mAdminUtil.startApplication( mApplicationName, timeEval);

		if (initStatus == 1)
		{
			mStatus.write("** Setinit License is in Grace Period. Contact your SAS representative immediately to renew your license **");
		}
		else if (initStatus == 2)
		{
			mStatus.write("** Setinit License is in Warning Period. Contact your SAS representative immediately to renew your license **");
		}

		mAdminUtil.WaitForLifeTimeState( mAdminUtil.mSYSTEM_STATE_RUNNING);
	}

	/**
	 * Each wait keeps the next call from overlapping the previous state change: start is not
	 * issued until the engine is idle, and the method returns only once it is running. Unlike
	 * startApplication, the start status is ignored.
	 */
	private void restartApplication( boolean timeEval) throws CouldNotWriteToLogException, LifeTimeException, LifeTimeNotStartedException
	{
		mAdminUtil.stopApplication( mApplicationName );

		mAdminUtil.WaitForLifeTimeState( mAdminUtil.mSYSTEM_STATE_IDLE);

		mAdminUtil.startApplication( mApplicationName, timeEval);

		mAdminUtil.WaitForLifeTimeState( mAdminUtil.mSYSTEM_STATE_RUNNING);
	}

	/**
	 * Keeps the application clock from moving backwards. For example, if the application is at day
	 * 5, a request for day 4 is logged but not applied. A null time or screen-only mode leaves the
	 * clock untouched.
	 */
	private void setSystemTime(Date sysTime) throws CouldNotWriteToLogException, LifeTimeException
	{
		if (sysTime != null)
		{
			mStatus.info("Setting " + mApplicationName + " application's system time to: " + _formatter.format(sysTime));

			if ( !mScreenOnly )
			{
				Date applicationTime = mAdminUtil.getApplicationTime(mApplicationName);

				// Update application time only if it is equal to NULL or date to be set is after current application time
				if (applicationTime == null || sysTime.after(applicationTime))
				{
					mAdminUtil.setApplicationTime( mApplicationName, sysTime );
				}
			}
		}
	}

	/**
	 * Delegates to getNextTransactionDate, so it peeks and does not advance the iterator.
	 */
	private Date getFirstStopDate() throws BadCodeException, IOException, CouldNotWriteToLogException
	{
		Date startDate = null;

		mLog.trace("TxnProcessingMgr.getFirstStopDate");

		// Point to the first transaction
		startDate = getNextTransactionDate();

		mLog.trace( "Leaving TxnProcessingMgr.getFirstStopDate: " + startDate );

		return startDate;
	}

	/**
	 * Returns null once the iterator is exhausted. Otherwise it returns the next transaction's
	 * date without consuming it.
	 */
	public Date getNextTransactionDate() throws CouldNotWriteToLogException
	{
		mLog.trace("TxnProcessingMgr.getNextTransactionDate");

		if (_iterator.hasNext())
		{
			Date nextDate = _iterator.getNextDate();
			return nextDate;
		}

		return null;
	}

	/**
	 * Adds one calendar day in GMT and returns the new instant. DAY_OF_YEAR addition rolls over
	 * year ends, so December 31 becomes January 1 of the next year.
	 */
	private Date incrementTime( Date currTime ) throws RunModeException, CouldNotWriteToLogException
	{
		mLog.trace("TxnProcessingMgr.incrementTime: " + _formatter.format(currTime) );

		// Working in GMT means a local daylight-saving change cannot turn the step into 23 or 25
		// hours.
		Calendar cal = new GregorianCalendar(SimpleTimeZone.getTimeZone("GMT"));
		cal.setTime( currTime );

		// Time always advances by one day
		String incUnit = "days";
		int incNumber = 1;

		if ( incUnit.equals("days") )
		{
			cal.add( Calendar.DAY_OF_YEAR, incNumber );
		}
		else if ( incUnit.equals("weeks") )
		{
			cal.add( Calendar.WEEK_OF_YEAR, incNumber );
		}
		else if ( incUnit.equals("months") )
		{
			cal.add( Calendar.MONTH, incNumber );
		}
		else if ( incUnit.equals("years") )
		{
			cal.add( Calendar.YEAR, incNumber );
		}
		else
		{
			throw new RunModeException("Unknown unit requested for IMSystemTime increment: " + incUnit);
		}

		mLog.trace("Leaving TxnProcessingMgr.incrementTime: " + _formatter.format(cal.getTime() ) );

		return cal.getTime();

	}

	/**
	 * Forwards the level to the current status logger; RunModeException is declared here for the
	 * logger's level check.
	 */
	public void setStatusLogLevel(int level) throws RunModeException
	{
		mStatus.setLevel(level);
	}

	/**
	 * Rebinds the supplied logger to this manager's log so its output goes to the same place.
	 */
	public void setStatusLogger(StatusLogger statusLogger)
	{
		mStatus = statusLogger;
		mStatus.setLogger(mLog);
	}

	public void setProgressBarLogger(ProgressBarLogger progressBarLogger)
	{
		mProgress = progressBarLogger;
		mProgress.setLogger(mLog);
	}

	private String feedName(int index)
	{
		return (String)(mFeedFileNames.elementAt(index));
	}

	/**
	 * Both a lookup failure and an unknown data source name surface as
	 * CouldNotFindTransactionMessageFormat. The lookup failure keeps the underlying message.
	 */
	protected TransactionMessageFormat getTxnMsgFmt(Application app, String dataSource) throws Exception, CouldNotWriteToLogException, CouldNotFindTransactionMessageFormat
	{
		mLog.trace("TxnProcessingMgr.getTxnMsgFmt");

		// Get transaction message format
		TransactionMessageFormat txnMsgFmt = null;
		try
		{
			DataModel dataModel = app.getDataModel();
			TransactionMessageFormatManager tmfMgr = dataModel.getTransactionMessageFormatManager();
			txnMsgFmt = tmfMgr.findTransactionMessageFormatByName(dataSource);
		}
		catch (Exception e)
		{
			throw new CouldNotFindTransactionMessageFormat("Failed to get transaction message format from '" + mApplicationName + "'\n" + e.getMessage());
		}

		if (txnMsgFmt == null)
		{
			throw new CouldNotFindTransactionMessageFormat("No format found for data source '" + dataSource + "' in '" + mApplicationName + "'\n");
		}

		return txnMsgFmt;
	}

	/**
	 * Fetches the platform and deployment XML from configuration and binds both through one
	 * LifeTimeCoreSchemas factory. Each transaction queue mapping in the deployment is resolved by
	 * name against the platform's named queue definitions, then gets an initialized sender. Any
	 * unresolved name or an empty result aborts with RunModeException, so process always has at
	 * least one sender.
	 */
	protected void setupInputQueue() throws LifeTimeException, RunModeException, LifeTimeCoreSchemas.XMLDataBindingException, CouldNotWriteToLogException, CouldNotConnectToQueueException, OperationCancelledException, XMLParsingException
	{
		mLog.trace("TxnProcessingMgr.setupInputQueue");

		String platformXml = mConfigUtil.getPlatform();

		if (platformXml == null)
		{
			throw new RunModeException( "Failed to retrieve platform definitions");
		}

		String deploymentXml = mConfigUtil.getDeployment(mApplicationName);

		if (deploymentXml == null)
		{
			throw new RunModeException("Failed to retrieve deployment definitions");
		}

		Document document = XMLHelper.parseXML(deploymentXml);
		LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();
		LifeTimeCoreSchemas.XsBase obj = binderFactory.fromXML(document);
		// The double cast through Object forces the bound base type to the deployment type; it
		// fails at run time if the XML holds another root.
		LifeTimeCoreSchemas._Deployment dp = (LifeTimeCoreSchemas._Deployment) (Object) obj;

		document = XMLHelper.parseXML(platformXml);
		LifeTimeCoreSchemas._PlatformDefinitions pd = (LifeTimeCoreSchemas._PlatformDefinitions) (Object) binderFactory.fromXML(document);

		LifeTimeCoreSchemas.TxBatchControlQueueMapping batchControlQMap = dp.getTxBatchControlQueueMapping();

		// One sender per transaction queue mapping
		for(Iterator txqIt = dp.getTxQueueMappingList().iterator();txqIt.hasNext();)
		{
			LifeTimeCoreSchemas.QueueConnectInfo qInfo;
			// Resolves the mapping's queue name; a name with no platform definition stops setup
			// before any later sender is created.
			if ((qInfo = findQueueInfoByName(((LifeTimeCoreSchemas.TxQueueMapping)txqIt.next()).getQueueDefinition().getValue(), pd)) == null)
			{
				throw new RunModeException("Failed to retrieve queue definition");
			}
			// The batch-control queue is optional. Without a mapping, each sender gets null; with
			// one, the same resolved queue is given to every sender.
			TransactionMessageSender sender = TransactionMessageSender.newInstance(qInfo, NUM_RETRIES ,null==batchControlQMap?null:findQueueInfoByName(batchControlQMap.getQueueDefinition().getValue(), pd));
			// init runs before the sender is stored, so only initialized senders reach _senders.
			sender.init();
			_senders.add( sender );
		}
		if(_senders.isEmpty()) { throw new RunModeException("Failed to retrieve queue definition");	}
		
		// Sized to the final sender count, so every selector value indexes a sender built above.
		_selectorGenerator = new SelectorGenerator(_senders.size());
	}
	
	/**
	 * Linear scan of the platform's named queues; the first exact, case-sensitive name match wins,
	 * and null means none matched.
	 */
	private LifeTimeCoreSchemas.QueueConnectInfo findQueueInfoByName(String queueName,LifeTimeCoreSchemas._PlatformDefinitions pd)
	{
		for(Iterator it = pd.getNamedQueueDefinitions().getNamedQueueDefinitionList().iterator();it.hasNext();)
		{
			LifeTimeCoreSchemas._PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition nqd = (LifeTimeCoreSchemas._PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition )it.next();
			if(nqd.getName().getValue().equals(queueName))	{	return	nqd.getQueueDefinition();	}
		}
		return	null;
	}
	
/**
 * Assigned only in setupInputQueue, so it stays null in screen-only mode, where send2Queue does
 * not use it.
 */
private SelectorGenerator _selectorGenerator;

	/**
	 * The two forms are the TpSpec-file form and the inline -d/-f form; main rejects mixing them.
	 */
	public static String usage()
	{
		String s = "";

		s += "Usage:\n";
		s += "  <-a appName> <-x tpSpec> [-i initFile] [-l] [-v level] [-q] [-h]\n";
		s += "    or \n";
		s += "  <-a appName> <-d dataSource -f dataFile [-f dataFile]... >... [-n]\n";
		s += "     [-p interval] [-i initFile] [-l] [-v level] [-s level] [-q] [-h]\n";
		s += "\n";

		return s;
	}

	/**
	 * Returned text begins with usage() and adds the per-option descriptions.
	 */
	public static String help()
	{
		String s = "";

		s += "Arguments:\n";

		s += "  -a appName     Name of the application to process transactions for.\n";

		s += "\n";

		s += "  -x tpSpec      Path (including filename) to a file containing a XML\n";
		s += "                 document defining the import process. If this is given,\n";
		s += "                 it is illegal for -d, -f, -n, -p, and -s options to be\n";
		s += "                 specified, because it overrides them.\n";

		s += "\n";

		s += "  -d dataSource  The logical name of a data source that appears as a name\n";
		s += "                 of a transaction data source defined in the application.\n";
		s += "                 At least one data source must appear, followed by one or\n";
		s += "                 more data files (each preceded by -f).\n";

		s += "\n";

		s += "  -f dataFile    Path (including filename) to a file with the transaction\n";
		s += "                 data. One or more of these arguments (each preceded by -f)\n";
		s += "                 can appear after a data source. The file must be in a format\n";
		s += "                 associated with the data source defined in the application.\n";

		s += "\n";

		s += "  -n             Flag to turn off time evaluations and use performance mode.\n";
		s += "                 If not given, time evaluations are done using accuracy mode.\n";

		s += "\n";

		s += "  -p interval    Number of milliseconds the input queue and application status\n";
		s += "                 should be polled, to see if all the transaction data has been\n";
		s += "                 processed. Default interval is 150.\n";

		s += "\n";

		s += "  -i initFile    Path (including filename) to a file containing properties\n";
		s += "                 for initializing the log file. The default path is:\n";
		s += "                 'cfg/ade.properties'.\n";
		s += "\n";

		s += "  -l             Flag to disable logging to screen. If not specified, the\n";
		s += "                 information goes to the screen and the log file defined in\n";
		s += "                 the initialization file. Both verbosity logging (-v) and\n";
		s += "                 application status logging (-s) share this file.\n";

		s += "\n";

		s += "  -v level       Verbosity level of logging for the utility. The levels are:\n";
		s += "                 0 = 'no logging', 1 = 'errors', 2 = 'warnings', 3 = 'info',\n";
		s += "                 and 4 = 'trace'. Default verbosity level is 2.\n";

		s += "\n";

		s += "  -s level       Application status level for the utility. The levels are:\n";
		s += "                 1 = 'production', 2 = 'informational', and 3 = 'debug'.\n";
		s += "                 Default status level is 1.\n";

		s += "\n";

		s += "  -q             Flag to turn off enqueue of transactions, and just display\n";
		s += "                 them in the log.\n";

		s += "\n";

		s += "  -h or -?       Displays this help.\n";

		s += "\n";

		s += "                 There may be as many -d options as there are data sources\n";
		s += "                 defined in the application, each followed by one or more\n";
		s += "                 -f options specifying the actual data files from which to\n";
		s += "                 get the transactions.\n";

		s += "\n";

		s += "Return Value:\n";
		s += "  0  - success\n";
		s += "  1 - failure\n";

		s += "\n";

		s += "Example:\n";

		s += "  To import the information listed in the \"TpSpec.xml\" for the RetailSample\n";
		s += "  application, use the following call:\n";
		s += "    -a RetailSample -x \"c:\\sas_im_bae\\apps\\retailSample\\cfg\\TpSpec.xml\"\n";

		s += "\n";

		return usage() + s;
	}

	/**
	 * Recursively appends each cause, for example "A\nCause: B\nCause: C" for A caused by B caused
	 * by C.
	 */
	private static String printChainedExceptions(Throwable t)
	{
		String tmp = t.toString();

		Throwable cause = t.getCause();
		if(cause!=null)
		{
			tmp+="\nCause: ";
			tmp+=printChainedExceptions(cause);
		}
		return	tmp;
	}

	/**
	 * Exit code is 0 on success and 1 on any failure. -h exits 0 immediately.
	 */
	public static void main(String[] args) throws Exception
	{
		Log log = null;

		String appName = null;
		boolean screenOnly = false;
		TpSpec tpSpec = new TpSpec();

		// A lone argument is split on whitespace, so "-a App -q" becomes three arguments.
		// StringTokenizer does no quote handling.
		if (args.length == 1)
		{
			StringTokenizer st = new StringTokenizer(args[0]);
			int idx = 0;
			args = new String[st.countTokens()];
			while (st.hasMoreTokens())
			{
				args[idx++] = st.nextToken();
			}
		}

		try
		{
			// Try to parse the command line first

			// Logging options
			String initFname = null;		// For overriding log properties
			boolean logScreen = true;
			int verbosity = mDEFAULT_VERBOSITY_LEVEL;

			// Application options
			String tpSpecFname = null;				// Full import spec in a file
			DataSpec dataSpec = null;			// From each -d and related -f's

			// Flags for possible illegal combinations of options
			boolean usingTpSpecFile = false;		// Set by -x
			// The exclusion is checked in both directions: -x after -d fails at -x, and -d after
			// -x fails at -d.
			boolean usingCliSpec = false;	// Set by -d, -f, -n, -p, or -s

			for (int i = 0; i < args.length; i++)
			{
				if (args[i].equals("-h") || args[i].equals("-?"))
				{
					System.out.println(help());
					System.exit(0);
				}

				if (args[i].equals("-x"))
				{
					if (usingCliSpec)
					{
						System.out.println(usage());
						throw new RunModeException("-x may not be specified if -d, -f, -n, -p, or -s are");
					}

					usingTpSpecFile = true;

					i++;
					// A missing value is detected when the next argument is absent or starts with
					// '-', so option values can never begin with a dash.
					if ((i >= args.length) || (args[i].charAt(0) == '-'))
					{
						System.out.println(usage());
						throw new RunModeException("-x must be followed by a TpSpec reference");
					}

					tpSpecFname = args[i];
					File tpSpecFile = new File(tpSpecFname);
					if (!tpSpecFile.exists())
					{
						throw new RunModeException("TpSpec file " + tpSpecFname + " not found");
					}
					// The file's spec replaces the default one; only -a, -q, -i, -l and -v may
					// still accompany it.
					tpSpec = new TpSpec(tpSpecFile);
				}
				else if (args[i].equals("-a"))
				{
					i++;
					if ((i >= args.length) || (args[i].charAt(0) == '-'))
					{
						System.out.println(usage());
						throw new RunModeException("-a must be followed by an application name");
					}
					appName = args[i];
				}
				else if (args[i].equals("-q"))
				{
					screenOnly = true;
				}
				else if( args[i].equals("-i"))
				{
					i++;
					if( (i>=args.length) || (args[i].charAt(0) == '-' ) )
					{
						System.out.println( usage() );
						throw new RunModeException("-i must be followed by an init file");
					}
					initFname = args[i];
				}
				else if( args[i].equals("-l"))
				{
					logScreen = false;
				}
				else if( args[i].equals("-v"))
				{
					i++;
					if( (i>=args.length) || (args[i].charAt(0) == '-' ) )
					{
						System.out.println( usage() );
						throw new RunModeException("-v must be followed by a verbosity level");
					}
					// A non-numeric level throws NumberFormatException, which the outer catch
					// turns into exit code 1.
					verbosity = Integer.parseInt(args[i]);
				}
				else if (args[i].equals("-s"))
				{
					if (usingTpSpecFile)
					{
						System.out.println(usage());
						throw new RunModeException("-s may not be specified if a TpSpec is provided");
					}

					usingCliSpec = true;

					i++;
					if ((i >= args.length) || (args[i].charAt(0) == '-'))
					{
						System.out.println(usage());
						throw new RunModeException("-s must be followed by a status level");
					}
					tpSpec.setStatusMsgLevel(Integer.parseInt(args[i]));
				}
				else if (args[i].equals("-p"))
				{
					if (usingTpSpecFile)
					{
						System.out.println(usage());
						throw new RunModeException("-p may not be specified if a TpSpec is provided");
					}
					
					usingCliSpec = true;
					
					i++;
					if ((i >= args.length) || (args[i].charAt(0) == '-'))
					{
						System.out.println(usage());
						throw new RunModeException("-p must be followed by an interval in milliseconds");
					}
					tpSpec.setPollInterval(Integer.parseInt(args[i]));
				}
				else if (args[i].equals("-d"))
				{
					if (usingTpSpecFile)
					{
						System.out.println(usage());
						throw new RunModeException("-d may not be specified if a TpSpec is provided");
					}

					usingCliSpec = true;

					i++;
					if ((i >= args.length) || (args[i].charAt(0) == '-'))
					{
						System.out.println(usage());
						throw new RunModeException("-d must be followed by a data source name");
					}
					dataSpec = new DataSpec(args[i]);
					tpSpec.addDataSpec(dataSpec);
				}
				else if (args[i].equals("-f"))
				{
					if (usingTpSpecFile)
					{
						System.out.println(usage());
						throw new RunModeException("-f may not be specified if a TpSpec is provided");
					}

					// Each -f attaches to the most recent -d, so files are grouped under the data
					// source given before them.
					if (dataSpec == null)
					{
						System.out.println(usage());
						throw new RunModeException("-f may only be specified following a -d option");
					}

					usingCliSpec = true;

					i++;
					if ((i >= args.length) || (args[i].charAt(0) == '-'))
					{
						System.out.println(usage());
						throw new RunModeException("-f must be followed by a data file name");
					}
					dataSpec.addFile(args[i]);
				}
				else if (args[i].equals("-n"))
				{
					if (usingTpSpecFile)
					{
						System.out.println(usage());
						throw new RunModeException("-n may not be specified if a TpSpec is provided");
					}
					
					usingCliSpec = true;
					tpSpec.setTimeControl(false);
				}
				else
				{
					System.out.println(usage());
					throw new RunModeException("Unknown command-line option: " + args[i]);
				}
			}

			// Checked after the loop, so -a may appear anywhere among the options.
			if (appName == null)
			{
				System.out.println(usage());
				throw new RunModeException("Application name not specified");
			}

			// Initialize logging from the -i init file, if one was given
			log = new Log(initFname, verbosity, logScreen);
		}
		catch (Exception e)
		{
			// No Log exists yet at this point, so parse errors go to stdout only.
			System.out.println(e);
			System.exit(1);
		}

		try
		{
			log.info("Starting " + mADC_RUN_UTILITY_NAME);

			TxnProcessingMgr tpMgr = null;

			try
			{
				// Any construction failure is wrapped with its cause chain and handled by the
				// generic catch below.
				tpMgr = new TxnProcessingMgr(tpSpec, screenOnly, log, appName);
			}
			catch (Exception e)
			{
				throw new RunModeException("Failed to start TxnProcessingMgr\n" + printChainedExceptions(e));
			}

			// main calls process directly rather than run, so error logging is done by the catches
			// here.
			tpMgr.process();
		}
		catch ( CouldNotConnectToQueueException e )
		{
			System.out.println(e.getMessage());
			try
			{
				log.error(printChainedExceptions(e));
			}
			catch(Exception err)
			{
				System.out.println(err);
			}
			System.exit(1);
		}
		catch ( CouldNotSendMessageToQueueException e )
		{
			System.out.println(e.getMessage());
			try
			{
				log.error(printChainedExceptions(e));
			}
			catch(Exception err)
			{
				System.out.println(err);
			}
			System.exit(1);
		}
		catch (Exception e)
		{
			try
			{
				log.error(printChainedExceptions(e));
			}
			catch(Exception err)
			{
				System.out.println(err);
			}
			System.exit(1);
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			System.exit(1);
		}

		// Only reached when process returns normally, including after a cancellation it reported
		// itself.
		System.exit(0);
	}

}
