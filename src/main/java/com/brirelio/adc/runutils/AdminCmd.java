/*
 * Command-line entry point that parses options, builds a Log, then runs one administrative
 * function named by the first remaining argument against the system and its applications. main
 * creates one AdminCmd per run using the Log-only constructor. Every instance method logs a trace,
 * reaches the remote admin objects through the inherited mSystemAdmin, and wraps remote and Lt
 * failures in LifeTimeException. Argument and utility errors end the process with the exception's
 * error number; the status methods pad their map keys using mStatusColumn, which callers must set
 * before the call for aligned output.
 */
package com.brirelio.adc.runutils;

import com.brirelio.adc.runutils.exceptions.CouldNotConnectToLogException;
import com.brirelio.adc.runutils.exceptions.CouldNotWriteToLogException;
import com.brirelio.adc.runutils.exceptions.IllegalArgsException;
import com.brirelio.adc.runutils.exceptions.IllegalLogLevelException;
import com.brirelio.adc.runutils.exceptions.IllegalTimeEvalDateFormatException;
import com.brirelio.adc.runutils.exceptions.LifeTimeException;
import com.brirelio.adc.runutils.exceptions.LifeTimeNotStartedException;
import com.brirelio.adc.runutils.exceptions.RunModeException;
import com.brirelio.adc.runutils.exceptions.UtilityException;
import com.brirelio.ltapi.ApplicationState;
import com.brirelio.ltapi.LtApplicationAdmin;
import com.brirelio.ltapi.LtApplicationStatus;
import com.brirelio.ltapi.LtException;
import com.brirelio.ltapi.LtSystemAdmin;
import com.brirelio.ltapi.LtSystemStatus;
import com.brirelio.ltapi.SystemState;

import jargs.gnu.CmdLineParser;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TreeMap;

/**
 * Command line utility for administering the system and its applications
 */
public class AdminCmd extends CmdUtility {

	/**
	 * Static so the static main can use it in its startup log line; the other constants are
	 * instance fields and are read through an AdminCmd object.
	 */
	public static final String	mADC_RUN_UTILITY_NAME	      = "Administration Utility";
	/**
	 * Display forms of the enum states, taken from toString so they match whatever text the enums
	 * produce.
	 */
	public final String	        mAPP_STATE_RUNNING	          = ApplicationState.RUNNING.toString();
	public final String	        mAPP_STATE_STOPPED	          = ApplicationState.STOPPED.toString();

	/**
	 * Labels used as map keys by getApplicationStatus; because the map is a TreeMap, their
	 * alphabetical order (after padding) sets the printed order.
	 */
	public final String	        mAPP_STATUS_NAME	          = "Application Name:";
	public final String	        mAPP_STATUS_STATE	          = "Application State:";
	public final String	        mAPP_STATUS_ENTITIES	      = "Num Entities:";
	public final String	        mAPP_STATUS_ENTITIES_UPTODATE	= "Num Entities Uptodate:";
	/**
	 * Width that main copies into mStatusColumn before the status commands, so each label is
	 * padded to 25 characters and the values line up in one column.
	 */
	public final int	        mDEFAULT_STATUS_COLUMN_LEN	  = 25;

	/**
	 * The only two states main accepts for WaitForSystemState; the argument is compared with these
	 * case-insensitively.
	 */
	public final String	        mSYSTEM_STATE_IDLE	          = SystemState.IDLE.toString();
	public final String	        mSYSTEM_STATE_RUNNING	      = SystemState.RUNNING.toString();

	/**
	 * Single key used by getLifeTimeStatus, padded the same way as the application status labels.
	 */
	public final String	        mSYSTEM_STATUS_STATE	      = "System State:";

	/** Column lenth for printing status */
	public int	                mStatusColumn	              = 0;

	/**
	 * Default constructor
	 * <p>
	 * Creates a new <code>AdminCmd</code> object
	 * 
	 */
	public AdminCmd()
	    throws CouldNotConnectToLogException,
	    CouldNotWriteToLogException,
	    LifeTimeNotStartedException,
	    RunModeException {
		// The three constructors pass straight to CmdUtility; main only uses the Log-only form,
		// which supplies no system admin object of its own.
		super(null, null);
	}

	/**
	 * Constructor with Log object
	 * <p>
	 * Creates a new <code>AdminCmd</code> object
	 * 
	 * @param aLog
	 *            Log file to use
	 * 
	 */
	public AdminCmd(Log aLog)
	    throws CouldNotConnectToLogException,
	    CouldNotWriteToLogException,
	    LifeTimeNotStartedException,
	    RunModeException {
		super(aLog, null);

	}

	/**
	 * Constructor with Log object and <code>LtSystemAdmin</code> object
	 * <p>
	 * Creates a new <code>AdminCmd</code> object
	 * 
	 * @param aLog
	 *            Log file to use
	 * @param aSystemAdmin
	 *            Reference to the main Admin object
	 * 
	 */
	public AdminCmd(Log aLog, LtSystemAdmin aSystemAdmin)
	    throws CouldNotConnectToLogException,
	    CouldNotWriteToLogException,
	    LifeTimeNotStartedException,
	    RunModeException {
		super(aLog, aSystemAdmin);
	}

	/**
	 * Returns the usage string
	 */
	public static String usage() {
		// Built by string concatenation and shared by help() and by the error paths in main, which
		// print it before exiting.
		String theUsage = "";
		theUsage += "Usage:\n";
		theUsage += "  [-h] [-i initFile] [-l] [-v level] <function> [parameters...]\n";
		theUsage += "\n";
		theUsage += "  where functions and parameters are:\n";
		theUsage += "    ListApplications\n";
		theUsage += "    GetApplicationStatus <appName>\n";
		theUsage += "    GetApplicationTime <appName>\n";
		theUsage += "    SetApplicationTime <appName> <dateTime>\n";
		theUsage += "    StartApplication <appName> [evalFlag]\n";
		theUsage += "    StopApplication <appName>\n";
		theUsage += "    GetSystemStatus\n";
		theUsage += "    WaitForSystemState <sysState>\n";
		theUsage += "    IsTimeEvalProcessing <appName>\n";
		theUsage += "    IncrementTimeInDays <appName> <numDays>\n";
		theUsage += "    WaitUntilTimeEvalIsComplete <appName>\n";
		theUsage += "    Shutdown\n";
		theUsage += "\n";
		return theUsage;
	}

	/**
	 * Returns the help string, preceded by the usage string
	 */
	public static String help() {
		// Holds only the argument explanations; the return line puts usage() in front, so help
		// output always starts with the usage text.
		String theHelp = "";
		theHelp += "Arguments:\n";
		theHelp += "  -h or -?      View this help\n";
		theHelp += "\n";
		theHelp += "  -i initFile   Path (including filename) to a file containing\n";
		theHelp += "                properties for initializing the log file. The\n";
		theHelp += "                default path is \"cfg/ade.properties\".\n";
		theHelp += "\n";
		theHelp += "  -l            Flag to disable logging to screen. By default\n";
		theHelp += "                information goes to the screen and a log file.\n";
		theHelp += "\n";
		theHelp += "  -v level      Verbosity level for the logging:\n";
		theHelp += "                  0 - no logging\n";
		theHelp += "                  1 - errors\n";
		theHelp += "                  2 - warnings + level 1\n";
		theHelp += "                  3 - info + level 2\n";
		theHelp += "                  4 - trace + level 3\n";
		theHelp += "                    Default level is 3\n";
		theHelp += "\n";
		theHelp += "  function      Function to perform. Function names are not\n";
		theHelp += "                case sensitive. Explanations of the functions\n";
		theHelp += "                are as follows:\n";
		theHelp += "\n";
		theHelp += "                ListApplications\n";
		theHelp += "                  Gets a list of all the loaded applications.\n";
		theHelp += "\n";
		theHelp += "                GetApplicationStatus\n";
		theHelp += "                  Gets the status of the application specified.\n";
		theHelp += "\n";
		theHelp += "                GetApplicationTime\n";
		theHelp += "                  Gets the time of the application specified.\n";
		theHelp += "\n";
		theHelp += "                SetApplicationTime\n";
		theHelp += "                  Performs a set time for the date specified.\n";
		theHelp += "\n";
		theHelp += "                StartApplication\n";
		theHelp += "                  Starts the loaded application that was specified.\n";
		theHelp += "\n";
		theHelp += "                StopApplication\n";
		theHelp += "                  Stops the loaded application that was specified.\n";
		theHelp += "\n";
		theHelp += "                GetSystemStatus\n";
		theHelp += "                  Gets the status of the sytem.\n";
		theHelp += "\n";
		theHelp += "                WaitForSystemState\n";
		theHelp += "                  Waits for the specified system state.\n";
		theHelp += "\n";
		theHelp += "                IsTimeEvalProcessing\n";
		theHelp += "                  Returns true if the system is processing timeevals.\n";
		theHelp += "\n";
		theHelp += "                IncrementTimeInDays\n";
		theHelp += "                  Increments the application time by the specified number of days.\n";
		theHelp += "\n";
		theHelp += "                WaitUntilTimeEvalIsComplete\n";
		theHelp += "                  Waits until the system completes timeeval processing.\n";
		theHelp += "\n";
		theHelp += "                Shutdown\n";
		theHelp += "                  Issues a shutdown to the system. Note, that it\n";
		theHelp += "                  does not stop the queues.\n";
		theHelp += "\n";
		theHelp += "  appName       Name of the application to be administered. For\n";
		theHelp += "                use with the StartApplication, StopApplication,\n";
		theHelp += "                GetApplicationStatus, GetApplicationTime, and\n";
		theHelp += "                SetApplicationTime functions.\n";
		theHelp += "\n";
		theHelp += "  dateTime      A date/time in the format ccyy-MM-dd. The supported\n";
		theHelp += "                format is described in detail in the Administration\n";
		theHelp += "                Guide.\n";
		theHelp += "\n";
		theHelp += "  evalFlag      A flag indicating if time evaluations should run on\n";
		theHelp += "                their own threads. Can be set to \"false\" or \"true\",\n";
		theHelp += "                and has a default of the later. For use with the\n";
		theHelp += "                StartApplication function.\n";
		theHelp += "\n";
		theHelp += "  sysState      State of the system to wait on. For use with the\n";
		theHelp += "                WaitForSystemState function.\n";
		theHelp += "\n";
		theHelp += "  numDays       Number of days by which to increment the application time. For use with the\n";
		theHelp += "                IncrementTimeInDays function.\n";
		theHelp += "\n";
		theHelp += "Return Value:\n";
		theHelp += "  0  - success\n";
		theHelp += "  1+ - failure\n";
		theHelp += "\n";
		theHelp += "Example:\n";
		theHelp += "  To set time to August 1, 2001 for the RetailSample application:\n";
		theHelp += "    SetApplicationTime RetailSample 2001-08-01\n";
		theHelp += "\n";
		return usage() + theHelp;
	}

	/**
	 * Gets the status of an application
	 * 
	 * @param aApplication
	 *            Name of the application
	 * @return Map containing status of the application
	 * @throws CouldNotWriteToLogException
	 * @throws LifeTimeException
	 */
	public Map getApplicationStatus(String aApplication)
	    throws CouldNotWriteToLogException,
	    LifeTimeException {
		// Stays null only if an exception is thrown; on success a TreeMap with four entries is
		// returned, keyed by padded labels, so the caller sees the entries sorted by label text
		// rather than by insertion order.
		Map mapRetVal = null;
		try {
			mLog.trace("Getting the \"" + aApplication + "\" application status");
			// Get the LtApplicationAdmin object
			LtApplicationAdmin ltApplicationAdmin = mSystemAdmin.getApplicationAdmin(aApplication);
			// Get the status
			LtApplicationStatus ltApplicationStatus = ltApplicationAdmin.getStatus();
			// Put in mapRetVal
			mapRetVal = new TreeMap();
			// Pads each label with spaces up to mStatusColumn; with the column at 25, "Application
			// Name:" (17 characters) gets 8 spaces and "Num Entities Uptodate:" (22) gets 3. When
			// mStatusColumn is still 0, the labels stay unpadded.
			String strKey = new String(mAPP_STATUS_NAME);
			while (strKey.length() < mStatusColumn) {
				strKey += " ";
			}
			// The resulting sort order is Name, State, then "Num Entities Uptodate" before "Num
			// Entities", because at the thirteenth character a space sorts before a colon.
			mapRetVal.put(strKey, ltApplicationStatus.getApplicationName());
			strKey = new String(mAPP_STATUS_STATE);
			while (strKey.length() < mStatusColumn) {
				strKey += " ";
			}
			mapRetVal.put(strKey, ltApplicationStatus.getApplicationState());
			strKey = new String(mAPP_STATUS_ENTITIES);
			while (strKey.length() < mStatusColumn) {
				strKey += " ";
			}
			// Boxed so the count can be stored as a map value and printed through toString like
			// the other entries.
			Integer ltEntities = Integer.valueOf(ltApplicationStatus.getNumEntities());
			mapRetVal.put(strKey, ltEntities);
			strKey = new String(mAPP_STATUS_ENTITIES_UPTODATE);
			while (strKey.length() < mStatusColumn) {
				strKey += " ";
			}
			ltEntities = Integer.valueOf(ltApplicationStatus.getNumEntitiesUptodate());
			mapRetVal.put(strKey, ltEntities);

		} catch (LtException ltEx) {
			// Both remote and Lt failures become LifeTimeException carrying only the original
			// toString text, so callers handle one exception type; the success log line below is
			// then skipped.
			throw new LifeTimeException(ltEx.toString());
		} catch (java.rmi.RemoteException remote) {
			throw new LifeTimeException(remote.toString());
		}

		mLog.info("Successfully retrieved application status");

		return mapRetVal;
	}

	/**
	 * Asks the named application's admin object whether time evaluations are running and returns
	 * that answer unchanged; main prints it as true or false.
	 */
	public boolean timeEvalIsProcessing(String aApplication)
	    throws CouldNotWriteToLogException,
	    LifeTimeException {
		boolean retVal = false;
		try {
			mLog.trace("Checking the timeEval Process for \"" + aApplication + "\"");
			LtApplicationAdmin ltApplicationAdmin = mSystemAdmin.getApplicationAdmin(aApplication);
			retVal = ltApplicationAdmin.timeEvalIsProcessing();

		} catch (LtException ltEx) {
			throw new LifeTimeException(ltEx.toString());
		} catch (java.rmi.RemoteException remote) {
			throw new LifeTimeException(remote.toString());
		}
		mLog.info("Successfully checked TimeEval process");
		return retVal;

	}

	/**
	 * Blocks until the remote waitForTimeEvals call returns; this method adds no timeout or
	 * polling of its own.
	 */
	public void waitForTimeEvals(String aApplication)
	    throws CouldNotWriteToLogException,
	    LifeTimeException {
		try {
			mLog.trace("Waiting for Time Evaluations to finish for \"" + aApplication + "\"");
			LtApplicationAdmin ltApplicationAdmin = mSystemAdmin.getApplicationAdmin(aApplication);
			ltApplicationAdmin.waitForTimeEvals();
		} catch (LtException ltEx) {
			throw new LifeTimeException(ltEx.toString());
		} catch (java.rmi.RemoteException remote) {
			throw new LifeTimeException(remote.toString());
		}
		mLog.info("Time Evaluations finished");
	}

	/**
	 * Gets the application time of an application
	 * 
	 * @param aApplication
	 *            Name of the application
	 * @return Date containing the application's time
	 * @throws CouldNotWriteToLogException
	 * @throws LifeTimeException
	 */
	public Date getApplicationTime(String aApplication)
	    throws CouldNotWriteToLogException,
	    LifeTimeException {
		// The remote getTime result is returned as is, including null; main prints "null" for it
		// and IncrementTimeInDays refuses to proceed on it.
		Date curTime = null;
		try {
			mLog.trace("Getting the \"" + aApplication + "\" application time");
			// Get the LtApplicationAdmin object
			LtApplicationAdmin ltApplicationAdmin = mSystemAdmin.getApplicationAdmin(aApplication);

			curTime = ltApplicationAdmin.getTime();

		} catch (LtException ex) {
			throw new LifeTimeException(ex.toString());
		} catch (java.rmi.RemoteException remote) {
			throw new LifeTimeException(remote.toString());
		}

		mLog.info("Successfully retrieved application time");
		return curTime;
	}

	/**
	 * Sets the time of an application
	 * 
	 * @param aApplication
	 *            Name of the application
	 * @param aTime
	 *            Time in which to set the application clock
	 * @throws CouldNotWriteToLogException
	 * @throws LifeTimeException
	 */
	public void setApplicationTime(String aApplication, Date aTime)
	    throws CouldNotWriteToLogException,
	    LifeTimeException {
		try {
			// aTime is formatted for the trace before the remote call, so the trace records the
			// requested time even if the set fails.
			mLog.trace("Setting the \"" + aApplication + "\" application time to " + Log.formatDate(aTime));
			// Get the LtApplicationAdmin object
			LtApplicationAdmin ltApplicationAdmin = mSystemAdmin.getApplicationAdmin(aApplication);

			ltApplicationAdmin.setTime(aTime);

		}
		catch (LtException ltEx) {
			throw new LifeTimeException(ltEx.toString());
		}
		catch (java.rmi.RemoteException remote) {
			throw new LifeTimeException(remote.toString());
		}

		mLog.info("Successfully completed set time");
	}

	/**
	 * Starts an application
	 * 
	 * @param aApplication
	 *            Name of the application
	 * @param aTimeEvalFlag
	 *            Flag indicating whether timeevaluations should run on own
	 *            thread
	 * @throws CouldNotWriteToLogException
	 * @throws LifeTimeException
	 */
	public int startApplication(String aApplication, boolean aTimeEvalFlag)
	    throws CouldNotWriteToLogException,
	    LifeTimeException {
		// The remote start result is passed back unchanged; main treats 1 and 2 as license notices
		// and prints nothing for any other value.
		int initStatus = 0;
		try {
			mLog.trace("Starting the \"" + aApplication + "\" application");
			// Get the LtApplicationAdmin object
			LtApplicationAdmin ltApplicationAdmin = mSystemAdmin.getApplicationAdmin(aApplication);

			initStatus = ltApplicationAdmin.start(aTimeEvalFlag);

		} catch (LtException ltEx) {
			throw new LifeTimeException(ltEx.toString());
		} catch (java.rmi.RemoteException remote) {
			throw new LifeTimeException(remote.toString());
		}

		mLog.info("Successfully started application.");
		return initStatus;
	}

	/**
	 * Stops an application
	 * 
	 * @param aApplication
	 *            Name of the application
	 * @throws CouldNotWriteToLogException
	 * @throws LifeTimeException
	 * @throws LifeTimeNotStartedException
	 */
	public void stopApplication(String aApplication)
	    throws CouldNotWriteToLogException,
	    LifeTimeException,
	    LifeTimeNotStartedException {
		try {
			mLog.trace("Stopping the \"" + aApplication + "\" application");
			// Get the LtApplicationAdmin object
			LtApplicationAdmin ltApplicationAdmin = mSystemAdmin.getApplicationAdmin(aApplication);

			// Remote stop of the named application; failures are wrapped the same way as the other
			// application calls.
			ltApplicationAdmin.stop();

		} catch (LtException ltEx) {
			throw new LifeTimeException(ltEx.toString());
		} catch (java.rmi.RemoteException remote) {
			throw new LifeTimeException(remote.toString());
		}

		mLog.info("Successfully stopped application");
	}

	/**
	 * Gets the status of the system
	 * 
	 * @throws CouldNotWriteToLogException
	 * @throws LifeTimeException
	 */
	public Map getLifeTimeStatus()
	    throws CouldNotWriteToLogException,
	    LifeTimeException {
		// Unlike the application methods, only RemoteException is caught here; the result is a
		// one-entry TreeMap keyed by the padded "System State:" label.
		Map mapRetVal = null;
		try {
			mLog.trace("Getting the system status");
			// Get the LtSystemStatus object
			LtSystemStatus ltSystemStatus = mSystemAdmin.getStatus();
			// Put in mapRetVal
			mapRetVal = new TreeMap();
			String strKey = new String(mSYSTEM_STATUS_STATE);
			while (strKey.length() < mStatusColumn) {
				strKey += " ";
			}
			// The SystemState value itself is stored; main prints it through toString after the
			// padded key.
			mapRetVal.put(strKey, ltSystemStatus.getSystemState());

		} catch (java.rmi.RemoteException remote) {
			throw new LifeTimeException(remote.toString());
		}

		mLog.info("Successfully retrieved system status");
		return mapRetVal;
	}

	/**
	 * Waits for the system to have a specific system state
	 * 
	 * @param aState
	 *            System state for which to wait
	 * @throws CouldNotWriteToLogException
	 * @throws LifeTimeException
	 */
	public void WaitForLifeTimeState(String aState)
	    throws CouldNotWriteToLogException,
	    LifeTimeException {
		// Polls the remote system state until its toString equals aState ignoring case; if it
		// already matches, the loop body never runs and the method returns after one remote call.
		try {
			mLog.trace("Waiting for the system \"" + aState + "\" state");
			String state = mSystemAdmin.getStatus().getSystemState().toString();
			// There is no limit on the number of polls, so the method returns only on a match or
			// when a RemoteException ends the wait.
			while (!state.equalsIgnoreCase(aState)) {
				mLog.trace("Waiting for system state to change");
				try {
					// Waits 2.5 seconds between polls; an interrupt is swallowed and the next poll
					// still happens, so interrupting the thread does not stop the wait.
					Thread.sleep(2500);
				} catch (InterruptedException ex) {
					// ignored; keep polling
				}
				state = mSystemAdmin.getStatus().getSystemState().toString();
			}
		} catch (java.rmi.RemoteException remote) {
			throw new LifeTimeException(remote.toString());
		}
		mLog.info("Successfully waited for system state");
	}

	/**
	 * Shutdown the system
	 * 
	 * @throws CouldNotWriteToLogException
	 * @throws LifeTimeException
	 * @throws LifeTimeNotStartedException
	 */
	public void shutdownLifeTime()
	    throws CouldNotWriteToLogException,
	    LifeTimeException,
	    LifeTimeNotStartedException {
		try {
			mLog.trace("Shutting down the system");
			// Clearing mSystemAdmin after a successful shutdown means the other methods on this
			// instance, which all dereference it, must be called before shutdown and not after.
			mSystemAdmin.shutdown();
			mSystemAdmin = null;
			mLog.info("Successfully shutdown the system.");
		} catch (java.rmi.RemoteException remote) {
			throw new LifeTimeException(remote.toString());
		}
	}

	/**
	 * Main routine
	 */
	public static void main(String args[]) {
		// main runs in two phases: option parsing and Log creation, then dispatch on the function
		// name. Each phase exits the process on its own errors, so log is set by the time the
		// second phase runs.
		Log log = null;
		String[] remainingArgs = null;
		String function = null;

		// Parse the arguments
		try {
			CmdLineParser parser = new CmdLineParser();
			// '?' and 'h' share the long name "help", and either one prints the full help and
			// exits with 0 before any Log is created.
			CmdLineParser.Option optionHelp1 = parser.addBooleanOption('?', "help");
			CmdLineParser.Option optionHelp2 = parser.addBooleanOption('h', "help");
			CmdLineParser.Option optionInit = parser.addStringOption('i', "initFile");
			CmdLineParser.Option optionScreen = parser.addBooleanOption('l', "logScreen");
			// The parser converts -v to an Integer; text that is not a number raises
			// OptionException and leads to exit code 1.
			CmdLineParser.Option optionVerbose = parser.addIntegerOption('v', "verbosity");

			parser.parse(args);
			remainingArgs = parser.getRemainingArgs();

			if (parser.getOptionValue(optionHelp1) != null
			    || parser.getOptionValue(optionHelp2) != null) {
				System.out.println(help());
				System.exit(0);
			}

			// Set the verbosity default
			int verbosityLevel = 3;

			// Get the verbosity
			Object verbosityValue = parser.getOptionValue(optionVerbose);
			// Only values above 4 are rejected; without -v the level stays 3, matching the default
			// stated in help().
			if (verbosityValue != null) {
				verbosityLevel = (Integer) verbosityValue;
				if (verbosityLevel > 4) {
					throw new IllegalLogLevelException(verbosityLevel);
				}
			}

			// Get the screen logging flag
			boolean logToScreen = true;
			// -l is a plain flag, so its presence alone turns screen logging off.
			if (parser.getOptionValue(optionScreen) != null) {
				logToScreen = false;
			}

			// Get the log file specification
			String logFileSpec = (String) parser.getOptionValue(optionInit);
			// Without -i the Log gets a null path; whatever default it then uses is decided inside
			// Log.
			if (logFileSpec != null) {
				log = new Log(logFileSpec, verbosityLevel, logToScreen);
			} else {
				log = new Log(null, verbosityLevel, logToScreen);
			}

		} catch (CmdLineParser.OptionException optionEx) {
			// Option syntax errors exit with 1; utility errors exit with their own error number,
			// and both print usage first.
			System.out.println(usage() + optionEx);
			System.exit(1);
		} catch (com.brirelio.adc.runutils.exceptions.UtilityException utility) {
			System.out.println(usage() + utility);
			System.exit(utility.getErrorNumber());
		}

		// Parse the function and arguments
		try {
			// From here, all argument errors are thrown as IllegalArgsException and reported by
			// the first catch below.
			log.info("Starting " + mADC_RUN_UTILITY_NAME);

			// Administration object used by the selected function
			AdminCmd adcAdmin = null;

			// remainingArgs holds everything after the options, with the function name first, so a
			// count of 2 means exactly one parameter.
			if (remainingArgs.length < 1) {
				throw new IllegalArgsException("Required \"function\" argument not present\n");
			}

			// Matched with equalsIgnoreCase in an if-else chain, so "listapplications" and
			// "ListApplications" select the same branch.
			function = remainingArgs[0];

			if (function.equalsIgnoreCase("ListApplications")) {

				// Error check the number of arguments
				if (remainingArgs.length > 1) {
					// ListApplications takes no parameters; listApplications comes from CmdUtility
					// and each element is printed on its own line.
					throw new IllegalArgsException("Invalid number of arguments for \"" + function
					    + "\" function.");
				}

				// Ask the Administration object to list the applications
				adcAdmin = new AdminCmd(log);
				List listApplications = adcAdmin.listApplications();

				// output the list
				for (int s = 0; s < listApplications.size(); s++) {
					System.out.println(listApplications.get(s));
				}
			}
			else if (function.equalsIgnoreCase("GetApplicationStatus")) {
				// Error check the number of arguments
				if (remainingArgs.length != 2) {
					throw new IllegalArgsException("Invalid number of arguments for \"" + function
					    + "\" function.");
				}

				adcAdmin = new AdminCmd(log);
				// Must be set before getApplicationStatus is called, because that method reads
				// mStatusColumn while building its keys; each output line is the padded key
				// followed directly by the value.
				adcAdmin.mStatusColumn = adcAdmin.mDEFAULT_STATUS_COLUMN_LEN;
				Map mapStatus = adcAdmin.getApplicationStatus(remainingArgs[1]);

				// output the status
				Iterator statusIterator = mapStatus.entrySet().iterator();
				while (statusIterator.hasNext()) {
					Map.Entry entryStatus = (Map.Entry) statusIterator.next();
					System.out.println(entryStatus.getKey().toString() + entryStatus.getValue().toString());
				}
			}
			else if (function.equalsIgnoreCase("GetApplicationTime")) {
				// Error check the number of arguments
				if (remainingArgs.length != 2) {
					throw new IllegalArgsException("Invalid number of arguments for \"" + function
					    + "\" function.");
				}

				// Call the administrator object to get the application
				// time
				adcAdmin = new AdminCmd(log);
				Date ltTime = adcAdmin.getApplicationTime(remainingArgs[1]);

				// A null application time prints the literal "null" instead of calling
				// Log.formatDate on it.
				if (ltTime == null) {
					System.out.println("null");
				} else {
					System.out.println(Log.formatDate(ltTime));
				}
			}
			else if (function.equalsIgnoreCase("SetApplicationTime")) {
				// Error check the number of arguments
				if (remainingArgs.length != 3) {
					throw new IllegalArgsException("Invalid number of arguments for \"" + function
					    + "\" function.");
				}

				// Parse the date/time from the command line
				Date timeEvalDate = null;
				try {
					// The date is parsed before any AdminCmd is created, so a badly formatted date
					// fails with IllegalTimeEvalDateFormatException without any admin call.
					timeEvalDate = Log.parseDate(remainingArgs[2]);
				} catch (ParseException ex) {
					throw new IllegalTimeEvalDateFormatException(remainingArgs[2]);
				}

				// Call the administrator object to set application time
				adcAdmin = new AdminCmd(log);
				adcAdmin.setApplicationTime(remainingArgs[1], timeEvalDate);
			}
			else if (function.equalsIgnoreCase("StartApplication")) {
				// Error check the number of arguments
				if (remainingArgs.length < 2 || remainingArgs.length > 3) {
					throw new IllegalArgsException("Invalid number of arguments for \"" + function
					    + "\" function.");
				}

				// Set default for the time eval flag
				boolean timeEvalFlag = true;
				// The optional third argument defaults to true and is compared ignoring case;
				// anything other than "true" or "false" is rejected before the application is
				// started.
				if (remainingArgs.length > 2) {
					if (remainingArgs[2].equalsIgnoreCase("false")) {
						timeEvalFlag = false;
					} else if (!remainingArgs[2].equalsIgnoreCase("true")) {
						throw new IllegalArgsException("Time evaluation flag " + remainingArgs[2]
						    + " is not valid. Valid values are \"false\" or \"true\"\n");
					}
				}

				// Call the administrator object to start the application
				adcAdmin = new AdminCmd(log);
				int initStatus = adcAdmin.startApplication(remainingArgs[1], timeEvalFlag);
				// Only the return codes 1 and 2 produce a notice; the command still ends normally
				// in both cases.
				if (initStatus == 1) {
					System.out
					    .println("** Setinit License is in Grace Period. Contact your Examplesoft representative immediately to renew your license **");
				} else if (initStatus == 2) {
					System.out
					    .println("** Setinit License is in Warning Period. Contact your Examplesoft representative immediately to renew your license **");
				}
			}
			else if (function.equalsIgnoreCase("StopApplication")) {
				// Error check the number of arguments
				if (remainingArgs.length != 2) {
					throw new IllegalArgsException("Invalid number of arguments for \"" + function
					    + "\" function.");
				}

				// Call the administrator object to stop the application
				adcAdmin = new AdminCmd(log);
				adcAdmin.stopApplication(remainingArgs[1]);
			}
			else if (function.equalsIgnoreCase("GetSystemStatus")) {
				// Error check the number of arguments
				if (remainingArgs.length > 1) {
					throw new IllegalArgsException("Invalid number of arguments for \"" + function
					    + "\" function.");
				}

				adcAdmin = new AdminCmd(log);
				// Same padding step as GetApplicationStatus, applied before getLifeTimeStatus
				// builds its single padded key.
				adcAdmin.mStatusColumn = adcAdmin.mDEFAULT_STATUS_COLUMN_LEN;
				Map mapStatus = adcAdmin.getLifeTimeStatus();

				// output the status
				Iterator statusIterator = mapStatus.entrySet().iterator();
				while (statusIterator.hasNext()) {
					Map.Entry entryStatus = (Map.Entry) statusIterator.next();
					System.out.println(entryStatus.getKey().toString() + entryStatus.getValue().toString());
				}
			}
			else if (function.equalsIgnoreCase("WaitForSystemState")) {
				// Error check the number of arguments
				if (remainingArgs.length != 2) {
					throw new IllegalArgsException("Invalid number of arguments for \"" + function
					    + "\" function.");
				}

				// Call the administrator object to wait for the system
				// state
				adcAdmin = new AdminCmd(log);
				// Only the idle and running state names are accepted, so any other name fails
				// before polling starts rather than entering the wait loop.
				if (!remainingArgs[1].equalsIgnoreCase(adcAdmin.mSYSTEM_STATE_IDLE)
				    && !remainingArgs[1].equalsIgnoreCase(adcAdmin.mSYSTEM_STATE_RUNNING)) {
					throw new IllegalArgsException("System state \"" + remainingArgs[1] + "\" does not exist");
				}
				adcAdmin.WaitForLifeTimeState(remainingArgs[1]);
			}
			else if (function.equalsIgnoreCase("Shutdown")) {
				// Error check the number of arguments
				if (remainingArgs.length > 1) {
					throw new IllegalArgsException("Invalid number of arguments for \"" + function
					    + "\" function.");
				}

				adcAdmin = new AdminCmd(log);
				// Shutdown takes no parameters; this instance is not used afterwards, so the
				// cleared admin reference causes no problem here.
				adcAdmin.shutdownLifeTime();
			}
			else if (function.equalsIgnoreCase("IsTimeEvalProcessing")) {
				if (remainingArgs.length != 2) {
					throw new IllegalArgsException("Invalid number of arguments for \"" + function
					    + "\" function.");
				}
				adcAdmin = new AdminCmd(log);
				// Prints true or false on standard output.
				boolean result = adcAdmin.timeEvalIsProcessing(remainingArgs[1]);
				System.out.println(result);
			}
			else if (function.equalsIgnoreCase("IncrementTimeInDays")) {
				if (remainingArgs.length != 3) {
					throw new IllegalArgsException("Invalid number of arguments for \"" + function
					    + "\" function.");
				}
				adcAdmin = new AdminCmd(log);
				// The current time is read first; with a null time, a message is printed and no
				// exception is thrown, so the number of days is never checked in that case.
				Date ltTime = adcAdmin.getApplicationTime(remainingArgs[1]);
				if (ltTime == null) {
					System.out.println("Cannot increment when application time is null");
				}
				else {
					// Uses a GMT calendar so days are added in GMT. Adding 5 days to
					// 2001-12-30T00:00 GMT rolls over to 2002-01-04T00:00 GMT, and a negative
					// count moves the time back.
					Calendar ltCal = new GregorianCalendar(SimpleTimeZone.getTimeZone("GMT"));
					ltCal.setTime(ltTime);
					int incrementSizeInDays;
					try {
						// A non-integer day count becomes IllegalArgsException, so it is reported
						// with the usage text like any other argument error.
						incrementSizeInDays = Integer.parseInt(remainingArgs[2]);
					} catch (NumberFormatException ex) {
						throw new IllegalArgsException("Number of days " + remainingArgs[2]
						    + " is not a valid integer\n");
					}
					ltCal.add(Calendar.DAY_OF_YEAR, incrementSizeInDays);
					Date newDate = ltCal.getTime();
					// The shifted time is written back with setApplicationTime, so the increment
					// is a read followed by a set, with no lock between the two calls.
					adcAdmin.setApplicationTime(remainingArgs[1], newDate);
				}

			} else if (function.equalsIgnoreCase("WaitUntilTimeEvalIsComplete")) {
				if (remainingArgs.length != 2) {
					throw new IllegalArgsException("Invalid number of arguments for \"" + function
					    + "\" function.");
				}
				adcAdmin = new AdminCmd(log);
				adcAdmin.waitForTimeEvals(remainingArgs[1]);
			}

			else {
				// Throw invalid argument error
				throw new IllegalArgsException("Function \"" + function + "\" does not exist");
			}
		} catch (IllegalArgsException illegalArgs) {
			// Argument errors print the usage text before logging, and other utility errors only
			// log. If logging itself fails, the exception is printed so that System.exit below
			// still runs with the error number.
			System.out.println(usage());
			try {
				log.error(illegalArgs);
			} catch (Exception ex) {
				System.out.println(ex);
			}
			System.exit(illegalArgs.getErrorNumber());
		} catch (UtilityException utility) {
			try {
				log.error(utility);
			} catch (Exception ex) {
				System.out.println(ex);
			}
			// Exit status comes from the exception's error number, matching the "1+ - failure"
			// rule in help(); a run that reaches the end without an exception returns normally.
			System.exit(utility.getErrorNumber());
		}

	}
}
