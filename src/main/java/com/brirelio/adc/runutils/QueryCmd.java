package com.brirelio.adc.runutils;

import com.brirelio.adc.runutils.exceptions.CouldNotConnectToLogException;
import com.brirelio.adc.runutils.exceptions.CouldNotReadFromFileException;
import com.brirelio.adc.runutils.exceptions.CouldNotWriteToLogException;
import com.brirelio.adc.runutils.exceptions.IllegalArgsException;
import com.brirelio.adc.runutils.exceptions.IllegalLogLevelException;
import com.brirelio.adc.runutils.exceptions.LifeTimeException;
import com.brirelio.adc.runutils.exceptions.LifeTimeNotStartedException;
import com.brirelio.adc.runutils.exceptions.RunModeException;
import com.brirelio.adc.runutils.exceptions.UtilityException;
import com.brirelio.ltapi.LtApplicationAdmin;
import com.brirelio.ltapi.LtCustomerQueryResult;
import com.brirelio.ltapi.LtException;
import com.brirelio.ltapi.LtQuery;
import com.brirelio.ltapi.LtSystemAdmin;

import jargs.gnu.CmdLineParser;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

public class QueryCmd extends CmdUtility {

  public static final String mADC_RUN_UTILITY_NAME = "Query Utility";

  /**
   ******************************************************************************
   * Performs initialization - Creates a log and a system admin connection
   */
  public QueryCmd() throws CouldNotConnectToLogException, 
                          CouldNotWriteToLogException,
                          LifeTimeNotStartedException,
                          RunModeException {
    super(null, null);
  }

  /**
   ******************************************************************************
   * Performs initialization - Uses the passed in log and creates a system admin
   * connection
   */
  public QueryCmd(Log log) throws CouldNotConnectToLogException, 
                                  CouldNotWriteToLogException,
                                  LifeTimeNotStartedException,
                                  RunModeException {
    super(log, null);
  }

  /**
   ******************************************************************************
   * Performs initialization - Uses the passed in log and system admin
   * connection
   */
  public QueryCmd(Log     log,
                  LtSystemAdmin systemAdmin) throws 
                     CouldNotConnectToLogException, 
                     CouldNotWriteToLogException,
                     LifeTimeNotStartedException,
                     RunModeException {
    super(log, systemAdmin);
  }

  /**
   ******************************************************************************
   * Returns the usage of this query utility
   */
  public static String usage() {
    String usage = "";

    usage += "Usage:\n";
    usage += "  [-h] [-i initfile] [=l] [-v level] <function> <parameters...>\n";
    usage += "\n";
    usage += "  where functions and parameters are:\n";
    usage += "    QuerySegment <appName> <segmentName> <queueName> <outputSpec>\n";
    usage += "    QuerySegmentXml <appName> <segmentSpec> <queueName> <outputSpec>\n";
    usage += "    QueryCustomer <appName> <customerId> <segmentFlag> <outputSpec> [groupName]\n";
    usage += "    QueryElementIds <appName>\n";
    usage += "\n";

    return usage;
  }

  /** *****************************************************************************
   * Returns the usage followed by the help for this query utility
   */
  public static String help() {
    String help = "";

    help += "Arguments:\n";
    help += "  -h or -?      View this help\n";
    help += "\n";
    help += "  -i initFile   Path (including filename) to a file containing\n";
    help += "                properties for initializing the log file. The\n";
    help += "                default path is \"cfg/ade.properties\".\n";
    help += "\n";
    help += "  -l            Flag to disable logging to screen. By default\n";
    help += "                information goes to the screen and a log file.\n";
    help += "\n";
    help += "  -v level      Verbosity level for the logging:\n";
    help += "                  0 - no logging\n";
    help += "                  1 - errors\n";
    help += "                  2 - warnings + level 1\n";
    help += "                  3 - info + level 2\n";
    help += "                  4 - trace + level 3\n";
    help += "                    Default level is 3\n";
    help += "\n";
    help += "  function      Function to perform. Function names are not\n";
    help += "                case sensitive. Explanations of the functions\n";
    help += "                are as follows:\n";
    help += "\n";
    help += "                QuerySegment\n";
    help += "                  Querys a list of customers for a segment name.\n";
    help += "\n";
    help += "                QuerySegmentXml\n";
    help += "                  Querys a list of customers for a segment spec.\n";
    help += "\n";
    help += "                QueryCustomer\n";
    help += "                  Querys if the customer exists in the database.\n";
    help += "\n";
    help += "  appName       Name of the application to query. For use with\n";
    help += "                all of the functions.\n";
    help += "\n";
    help += "  segmentName   Name of the segment to act on, that is defined\n";
    help += "                in the application definition. For use with the\n";
    help += "                QuerySegment function.\n";
    help += "\n";
    help += "  queueName     Name of queue to send query results to, that is\n";
    help += "                defined in the platform definintion. For use with\n";
    help += "                the QuerySegment and QuerySegmentXml functions.\n";
    help += "\n";
    help += "  segmentSpec   Path (including filename) to a file containing\n";
    help += "                a XML document that defines a segment. For use\n";
    help += "                with the QuerySegmentXml function.\n";
    help += "\n";
    help += "  outputSpec    Path (including filename) to a file containing\n";
    help += "                a XML document that lists all of the variables\n";
    help += "                to return. For use with all of the functions.\n";
    help += "\n";
    help += "  customerId    Id of a customer to query, that exists in the\n";
    help += "                customer table. For use with the QueryCustomer\n";
    help += "                function.\n";
    help += "\n";
    help += "  segmentFlag   A flag indicating if the current segment names\n";
    help += "                are returned. Can be set to \"true\" or \"false\".\n";
    help += "                For use with the QueryCustomer function.\n";
    help += "\n";
    help += "  groupName     Optional name of a segment group used to help\n";
    help += "                focus the scope of the query. For use with the\n";
    help += "                QueryCustomer function.\n";
    help += "\n";
    help += "Return Value:\n";
    help += "  0  - success\n";
    help += "  1+ - failure\n";
    help += "\n";
    help += "Examples:\n";
    help += "  To query a segment called \"HighValueAtRisk\" such that the\n";
    help += "  variables defined in file \"QueryOutputSpec.xml\" are put on\n";
    help += "  queue \"alertQueue\" for the retail sample application, use the\n";
    help += "  following call:\n";
    help += "    QuerySegment RetailSample HighValueAtRisk alertQueue\n";
    help += "    \"c:\\sas_im_bae\\apps\\retailsample\\cfg\\QueryOutputSpec.xml\"\n";
    help += "\n";
    help += "  To query a customer with ID \"548629\" such that the variables\n";
    help += "  defined in file \"QueryOutputSpec.xml\" and segments are reported\n";
    help += "  for the retail sample application, use the following call:\n";
    help += "    QueryCustomer RetailSample 548629 true\n";
    help += "    \"c:\\sas_im_bae\\apps\\retailSample\\cfg\\QueryOutputSpec.xml\"\n";
    help += "\n";

    help = usage() + help;

    return help;
  }

  /**
   ******************************************************************************
   * Performs the query given the specified parameters using the specified
   * filename for the query output specification
   * 
   * @param application the name of the application to be queried
   * 
   * @param segmentName the name of the segment contained in the
   *        application to process
   * 
   * @param queueName the name of the queue, defined in the LifeTime platform
   *        to send the query results to
   * 
   * @param outputSpec name of a file containing the output specification
   *        in xml format
   * 
   * @return the number of customers queried
   */
  public int querySegment(String application, 
                          String segmentName,
                          String queueName,
                          File   outputSpec)
      throws CouldNotReadFromFileException, 
             CouldNotWriteToLogException, 
             LifeTimeException {
     // The whole output spec file is read into one string before any connection is made, so a read
     // failure surfaces before the remote query runs.
     String outputFields = XmlReader.readStringFromFile(outputSpec);

     return querySegment(application, 
                         segmentName, 
                         queueName,
                         outputFields);
   }

   /**
    ******************************************************************************
    * Performs the query given the specified parameters using the specified
    * output fields
    * 
    * @param application the name of the application to be queried
    * 
    * @param segmentName the name of the segment contained in the
    *        application to process
    * 
    * @param queueName the name of the queue, defined in the LifeTime platform
    *        to send the query results to
    * 
    * @param outputFields a string containing the names of all of the 
    *        variables to be queried
    * 
    * @return the number of customers queried
    */
   public int querySegment(String application, 
                           String segmentName,
                           String queueName,
                           String outputFields)
       throws CouldNotWriteToLogException, 
              LifeTimeException {
     // Stays 0 only if the query call fails, and in that case an exception is thrown instead of
     // returning.
     int totalCustomers = 0;
     
     mLog.trace("Performing a query on application \"" + application +
                "\" for segement \"" + segmentName + "\" to queue \"" + 
                queueName + "\" with output fields \"" + outputFields + "\"");

     // Both platform failure types are rethrown as LifeTimeException, so callers handle a single
     // exception type. Only the original exception's text is carried over.
     try {
       LtApplicationAdmin applicationAdmin =
         mSystemAdmin.getApplicationAdmin(application);

       LtQuery query = applicationAdmin.getQuery();

       // Calls into Life Time to query the application
       totalCustomers = query.segmentQuery(segmentName, 
                                           outputFields, 
                                           queueName);
     } catch (LtException ltException) {
       throw new LifeTimeException(ltException.toString());
     } catch (RemoteException remoteException) {
       throw new LifeTimeException(remoteException.toString());
     }
     
     mLog.info("Queried " + totalCustomers + " customers");
     
     return totalCustomers;
   }

  /**
   ******************************************************************************
   * Performs the query given the specified parameters using the specified
   * filenames for the segment and query output specifications
   * 
   * @param application the name of the application to be queried
   * 
   * @param segmentSpecFile name of a file containing the segment
   *        specification in xml format
   * 
   * @param queueName the name of the queue, defined in the LifeTime platform
   *        to send the query results to
   * 
   * @param outputSpec name of a file containing the output specification
   *        in xml format
   * 
   * @return the number of customers queried
   */
  public int querySegmentXML(String application, 
                             File   segmentSpecFile,
                             String queueName,
                             File   outputSpec)
      throws CouldNotReadFromFileException, 
             CouldNotWriteToLogException, 
             LifeTimeException {
    // The segment spec is read before the output spec, and both must be read successfully before
    // the query is attempted.
    String segmentXML   = XmlReader.readStringFromFile(segmentSpecFile);
    String outputFields = XmlReader.readStringFromFile(outputSpec);

    return querySegmentXML(application, 
                           segmentXML,
                           queueName,
                           outputFields);
  }

  /**
   ******************************************************************************
   * Performs the query given the specified parameters using the specified
   * segment specification and output fields
   * 
   * @param application the name of the application to be queried
   * 
   * @param segmentXML an xml document containing the segment
   *        specification
   * 
   * @param queueName the name of the queue, defined in the LifeTime platform
   *        to send the query results to
   * 
   * @param outputFields a string containing the names of all of the 
   *        variables to be queried 
   * 
   * @return the number of customers queried
   */
  public int querySegmentXML(String application, 
                             String segmentXML,
                             String queueName,
                             String outputFields)
      throws CouldNotWriteToLogException, 
             LifeTimeException {
    int totalCustomers = 0;
    
    // The full segment XML document is written into this trace line, not just a name.
    mLog.trace("Performing a query on application \"" + application +
               "\" for segement \"" + segmentXML + "\" to queue \"" + 
               queueName + "\" with output fields \"" + outputFields + "\"");

    try {
      LtApplicationAdmin applicationAdmin =
        mSystemAdmin.getApplicationAdmin(application);

      LtQuery query = applicationAdmin.getQuery();

      // Calls into Life Time to query the application
      totalCustomers = query.segmentXMLQuery(segmentXML, 
                                             outputFields, 
                                             queueName);
    } catch (LtException ltException) {
      throw new LifeTimeException(ltException.toString());
    } catch (RemoteException remoteException) {
      throw new LifeTimeException(remoteException.toString());
    }
    
    mLog.info("Queried " + totalCustomers + " customers");
    
    return totalCustomers;
  }

  /**
   ******************************************************************************
   * Performs the query given the specified parameters using the specified
   * filename for the query output specification
   * 
   * @param application the name of the application to be queried
   *  
   * @param customerId the identifier of the customer to be queried
   * 
   * @param segments a flag indicating if the segment names are to be 
   *        printed along with the variable information
   * 
   * @param outputSpec name of a file containing the output specification
   *        in xml format
   * 
   * @return a string containing the query results
   */
  public String queryCustomer(String  application, 
                              String  customerId,
                              boolean segments,
                              File    outputSpec)
      throws CouldNotReadFromFileException, 
             CouldNotWriteToLogException, 
             LifeTimeException {
    // With no group name given, this ends up at the two-argument customerQuery call.
    String outputFields = XmlReader.readStringFromFile(outputSpec);

    return queryCustomer(application, 
                         customerId, 
                         segments, 
                         outputFields, 
                         null);
  }

  /**
   ******************************************************************************
   * Performs the query given the specified parameters using the specified
   * output fields
   * 
   * @param application the name of the application to be queried
   *  
   * @param customerId the identifier of the customer to be queried
   * 
   * @param segments a flag indicating if the segment names are to be 
   *        printed along with the variable information
   * 
   * @param outputFields a string containing the names of all of the 
   *        variables to be queried
   * 
   * @return a string containing the query results
   */
  public String queryCustomer(String  application, 
                              String  customerId,
                              boolean segments,
                              String  outputFields)
      throws CouldNotWriteToLogException, 
             LifeTimeException {
    // A null group name selects the two-argument customerQuery call below.
    return queryCustomer(application, 
                         customerId, 
                         segments, 
                         outputFields, 
                         null);
  }

  /**
   ******************************************************************************
   * Performs the query given the specified parameters using the specified
   * filename for the query output specification
   * 
   * @param application the name of the application to be queried
   *  
   * @param customerId the identifier of the customer to be queried
   * 
   * @param segments a flag indicating if the segment names are to be 
   *        printed along with the variable information
   * 
   * @param outputSpec name of a file containing the output specification
   *        in xml format
   * 
   * @param groupName name of the segment group used to help focus the
   *        scope of the query
   * 
   * @return a string containing the query results
   */
  public String queryCustomer(String  application, 
                              String  customerId,
                              boolean segments,
                              File    outputSpec,
                              String  groupName)
      throws CouldNotReadFromFileException, 
             CouldNotWriteToLogException, 
             LifeTimeException {
    String outputFields = XmlReader.readStringFromFile(outputSpec);

    return queryCustomer(application, 
                         customerId, 
                         segments, 
                         outputFields, 
                         groupName);
  }
  
  /**
   ******************************************************************************
   * Performs the query given the specified parameters using the specified
   * output fields
   * 
   * @param application the name of the application to be queried
   *  
   * @param customerId the identifier of the customer to be queried
   * 
   * @param segments a flag indicating if the segment names are to be 
   *        printed along with the variable information
   * 
   * @param outputFields a string containing the names of all of the 
   *        variables to be queried
   * 
   * @param groupName name of the segment group used to help focus the
   *        scope of the query, or null for none
   * 
   * @return a string containing the query results
   */
  public String queryCustomer(String  application, 
                              String  customerId,
                              boolean segments,
                              String  outputFields,
                              String  groupName)
      throws CouldNotWriteToLogException, 
             LifeTimeException {
    // The output is built in memory and returned as a string. If the customer is not found, the
    // string is empty and only a warning is logged.
    StringWriter  outputString = new StringWriter();
    PrintWriter   outputWriter = new PrintWriter(outputString);
    
    mLog.trace("Performing a query on application \"" + application +
               "\" for customer \"" + customerId + "\" in group \"" +
               groupName + "\" with segments = \"" + segments + "\"" +
               " and output fields \"" + outputFields + "\"" );
    
    try {
      LtApplicationAdmin applicationAdmin =
        mSystemAdmin.getApplicationAdmin(application);

      LtQuery query = applicationAdmin.getQuery();

      LtCustomerQueryResult results = null;
      
      // Calls into Life Time to query for the customer
      if (groupName != null) {
        results = query.customerQuery(customerId, 
                                      outputFields,
                                      groupName);
      } else {
        results = query.customerQuery(customerId, 
                                      outputFields);
      }
      
      // Prints out the results of the query
      if (results != null) {
        // The output has two CSV lines: field names first, then the matching values in the same
        // order. When segments are requested, both lines get one extra trailing column.
        CsvLineParser csvLineParser = new CsvLineParser(mLog);
        
        // Prints out the field names
        List variablesList = results.getOutputVariableNames();
        outputWriter.print(csvLineParser.toLine(variablesList));
        
        // The header gets a "Segments" column only when the values line also gets the segment
        // column, so the column counts stay equal.
        if (segments) {
          outputWriter.print(",Segments");
        }
        
        // println uses the platform line separator, so line endings differ between systems.
        outputWriter.println();

        // Prints out the field values
        variablesList = results.getOutputVariableValues();
        outputWriter.print(csvLineParser.toLine(variablesList));
        
        if (segments) {          
          // All segment names go into one quoted CSV field, separated by commas. For example,
          // segments A and B produce ,"A,B". An empty collection produces ,"".
          outputWriter.print(",\"");

          Collection segmentCollection = results.getSegmentNames();
          // The loop bound comes from the collection, and the names are read from an array taken
          // from that same collection.
          Object[] segmentObject = segmentCollection.toArray();
          
          for (int count = 0; count < segmentCollection.size(); count++) {
            if (count > 0)
              outputWriter.print(",");
            
            outputWriter.print(segmentObject[count].toString());
          }
          
          outputWriter.print("\"");
        }

        outputWriter.println();

        mLog.info("Successfully performed customer query");
      } else {
        // No exception is raised for a missing customer, so the caller cannot tell this case from
        // success except by the empty result.
        mLog.warn("Customer \"" + customerId + "\" not found.");
      }
      
    } catch (LtException ltException) {
      throw new LifeTimeException(ltException.toString());
    } catch (RemoteException remoteException) {
      throw new LifeTimeException(remoteException.toString());
    }
    
    return outputString.toString();
  }

  /**
   ******************************************************************************
   * Queries the element ids in the behavior map of the specified application
   * 
   * @param application the name of the application to be queried
   *  
   * @return a string containing the query results
   */
  public String queryElementIds(String  application)
      throws CouldNotWriteToLogException, 
             LifeTimeException {
    
    mLog.trace("Performing a query on application \"" + application +
               "\" for the element ids in the behavior map");
    
    String elementIDs = null;
    
    try {
      LtApplicationAdmin applicationAdmin =
        mSystemAdmin.getApplicationAdmin(application);

      LtQuery query = applicationAdmin.getQuery();

      // The result is returned exactly as the query produced it. The caller checks for null before
      // printing it.
      elementIDs = query.modelElementQuery();
      
      mLog.info("Successfully performed element id query");

    } catch (LtException ltException) {
      throw new LifeTimeException(ltException.toString());
    } catch (RemoteException remoteException) {
      throw new LifeTimeException(remoteException.toString());
    }
    
    return elementIDs;
  }

  /**
   ******************************************************************************
   * Processes the command line for the query utility
   */
  public static void main(String[] args) {
    // The log is created only in the first try block. Errors raised before it exists are printed
    // to standard output instead of logged.
    Log log = null;
    String[] requiredArgs = null;

    // Process start-up args
    try {
      CmdLineParser cmdLineParser = new CmdLineParser();
      CmdLineParser.Option helpArg1       = cmdLineParser.addBooleanOption('?',
                                                                           "help");
      CmdLineParser.Option helpArg2       = cmdLineParser.addBooleanOption('h',
                                                                           "help");
      CmdLineParser.Option initFileArg    = cmdLineParser.addStringOption('i',
                                                                          "initFile");
      CmdLineParser.Option logScreenArg   = cmdLineParser.addBooleanOption('l',
                                                                           "logScreen");
      CmdLineParser.Option logLevelArg    = cmdLineParser.addIntegerOption('v',
                                                                           "verbosity");

      // Everything left after the options is positional: the function name first, then its
      // parameters.
      cmdLineParser.parse(args);

      requiredArgs = cmdLineParser.getRemainingArgs();

      // Help is checked before the verbosity level is validated, so -h prints help and exits with
      // 0 even when -v is out of range.
      if ((cmdLineParser.getOptionValue(helpArg1) != null)
          || (cmdLineParser.getOptionValue(helpArg2) != null)) {
        System.out.println(help());
        System.exit(0);
      }

      // Initialize log level
      int logLevel = 3;

      // Only values above 4 are rejected here. The default of 3 applies when -v is absent.
      Integer logLevelValue = (Integer) cmdLineParser.getOptionValue(logLevelArg);
      if (logLevelValue != null) {
        logLevel = logLevelValue.intValue();

        if (logLevel > 4) {
          throw new IllegalLogLevelException(logLevel);
        }
      }

      // Initialize log screen
      boolean logScreen = true;

      // -l is a presence flag. Giving it turns screen logging off.
      if (cmdLineParser.getOptionValue(logScreenArg) != null) {
        logScreen = false;
      }

      // Initialize the log
      String initFile = ((String) cmdLineParser.getOptionValue(initFileArg));
      if (initFile != null) {
        log = new Log(initFile, logLevel, logScreen);
      } else {
        log = new Log(null, logLevel, logScreen);
      }
    } catch (CmdLineParser.OptionException e) {
      // Option parse errors exit with 1. Utility errors exit with their own error number.
      System.out.println(usage() + e);
      System.exit(1);
    } catch (UtilityException e) {
      System.out.println(usage() + e);
      System.exit(e.getErrorNumber());
    }

    // Reaching this point means log was assigned, because every failure in the block above calls
    // System.exit.
    try {
      // Do the work
      log.info("Starting " + mADC_RUN_UTILITY_NAME);

      // The function name is required. With no positional arguments, the usage is printed and the
      // error number is returned.
      if (requiredArgs.length < 1) {
        throw new IllegalArgsException(
            "Required \"function\" argument not present\n");
      }

      // Function names are compared ignoring case, so "querysegment" and "QUERYSEGMENT" both
      // select QuerySegment.
      String functionArg = requiredArgs[0];

      // Perform the appropriate function
      if (functionArg.equalsIgnoreCase("QuerySegment")) {
        // Five positional values are required: the function name plus application, segment name,
        // queue name and output spec path.
        if (requiredArgs.length != 5) {
          throw new IllegalArgsException("Invalid number of arguments for \""
                                         + functionArg
                                         + "\" function.");
        }

        // The utility is built with the log already configured from the command line.
        QueryCmd ltQueryCmd = new QueryCmd(log);

        ltQueryCmd.querySegment(requiredArgs[1], 
                                requiredArgs[2],
                                requiredArgs[3],
                                new File(requiredArgs[4]));
      } else if (functionArg.equalsIgnoreCase("QuerySegmentXml")) {
        // Five positional values are required: the function name plus application, segment spec
        // path, queue name and output spec path.
        if (requiredArgs.length != 5) {
          throw new IllegalArgsException("Invalid number of arguments for \""
                                         + functionArg
                                         + "\" function.");
        }
        QueryCmd ltQueryCmd = new QueryCmd(log);

        ltQueryCmd.querySegmentXML(requiredArgs[1], 
                                   new File(requiredArgs[2]),
                                   requiredArgs[3],
                                   new File(requiredArgs[4]));
      } else if (functionArg.equalsIgnoreCase("QueryCustomer")) {
        // Five or six positional values are accepted. The optional sixth is the segment group
        // name.
        if (requiredArgs.length < 5 || requiredArgs.length > 6) {
          throw new IllegalArgsException("Invalid number of arguments for \""
                                         + functionArg
                                         + "\" function.");
        }

        boolean segments = true;

        // Only "true" or "false" in any letter case are accepted. For example, "TRUE" turns
        // segments on and "no" is rejected.
        if (requiredArgs[3].equalsIgnoreCase("false")) {
          segments = false;
        } else if (!requiredArgs[3].equalsIgnoreCase("true")) {
          throw new IllegalArgsException("Segment flag "
                                         + requiredArgs[3]
                                         + " is not valid. Valid values are \"false\" or \"true\"\n");
        }

        QueryCmd ltQueryCmd = new QueryCmd(log);
        String   results    = null;

        // A sixth positional value selects the overload that passes a group name.
        if (requiredArgs.length > 5) {
          results = ltQueryCmd.queryCustomer(requiredArgs[1], 
                                             requiredArgs[2],
                                             segments,
                                             new File(requiredArgs[4]),
                                             requiredArgs[5]);
        } else {
          results = ltQueryCmd.queryCustomer(requiredArgs[1], 
                                             requiredArgs[2],
                                             segments,
                                             new File(requiredArgs[4]));
        }
        
        // print is used rather than println because the result already ends with a line separator
        // when a customer was found.
        if (results != null) {
          System.out.print(results);
        }
      } else if (functionArg.equalsIgnoreCase("QueryElementIds")) {
        // Two positional values are required: the function name and the application.
        if (requiredArgs.length != 2) {
          throw new IllegalArgsException("Invalid number of arguments for \""
                                         + functionArg
                                         + "\" function.");
        }
        
        QueryCmd ltQueryCmd = new QueryCmd(log);
        String   results    = null;

        results = ltQueryCmd.queryElementIds(requiredArgs[1]);
        
        if (results != null) {
          System.out.print(results);
        }
      } else {
        throw new IllegalArgsException("Function \"" + functionArg
                                       + "\" does not exist");
      }
    } catch (IllegalArgsException e) {
      // Argument errors also print the usage, unlike other utility errors.
      System.out.println(usage());

      // Logging can itself throw. That failure is printed so that the exit with the error's number
      // still happens.
      try {
        log.error(e);
      } catch (Exception err) {
        System.out.println(err);
      }

      System.exit(e.getErrorNumber());
    } catch (UtilityException e) {
      try {
        log.error(e);
      } catch (Exception err) {
        System.out.println(err);
      }

      // The process exit code is the utility exception's error number, matching the documented
      // non-zero failure codes.
      System.exit(e.getErrorNumber());
    }
  }
}
