/*
 * Each test runs a command-line tool in its own JVM through run, which returns the exit code and
 * the merged output. ends and ok put "-i" and the server's ade.properties before the tool's
 * arguments and assert the exit code. feed runs a tool while a thread in this JVM drains the
 * Purchases queue to a file, then pulls key and date pairs from that file in order. trigger and
 * found put messages on Alerts carrying the JMS properties that the export commands select on. The
 * fixture is built once per class and reset by ready before each test, so every test shares one
 * server, broker and engine process.
 */
package com.brirelio.server;

import static org.junit.Assert.*;

import com.brirelio.adc.runutils.ExportMgr;
import com.brirelio.adc.runutils.Log;
import com.brirelio.ltapi.controller.LtEngineControllerAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tools that load transaction files into the application's input queue and export what an
 * engine puts on its output queues, tried with the README's examples against a started server, a
 * JMS broker in this JVM on a port found at run time, and the engine process started behind the
 * licence through the controller agent (as EngineJobsTest does). The engine stand-in consumes no
 * queue and runs no trigger: ExportMgr's ExportQueue drains the input queue, and the messages an
 * engine would put on an output queue are put there by the test.
 */
public class DataJobsTest
{
    /**
     * Taken from ShopOnBroker so the name always matches the application the fixture loaded.
     */
    static final String APP = ShopOnBroker.APP;
    /**
     * Built once in start and shared by all tests; the fields below are copied from it for shorter
     * access.
     */
    static ShopOnBroker shop;
    static BrokerService broker;
    static ServerProcess server;
    static LtEngineControllerAgent controller;
    static String ini;
    static javax.jms.Connection jms;

    @BeforeClass
    public static void start() throws Exception
    {
        // The exportCustomer and exportSpec tests rely on these rows: c2 with 5 visits and segment
        // Frequent, and c1 and c2 spending 10 and 7.5, which appear as 10.0 and 7.5 in
        // spec-customers.csv.
        shop = new ShopOnBroker("data-jobs", "('c1', 2, 10, NULL), ('c2', 5, 7.5, 'Shop.Loyal')");
        broker = shop.broker;
        jms = shop.jms;
        server = shop.server;
        controller = shop.controller;
        // The path that ends passes after "-i"; feed also builds its in-process Log from it.
        ini = server.file("ade.properties");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Tears down the broker, server and engine process together, once after the last test.
        shop.stop();
    }

    /** The engine process running and the queues empty. */
    @Before
    public void ready() throws Exception
    {
        shop.ready();
    }

    /** Runs a tool; gives its exit code and then its output. */
    static String[] run(String tool, String... args) throws Exception
    {
        // Merging stderr into stdout lets one read capture everything the tool printed, including
        // exception traces the tests search for.
        Process p = new ProcessBuilder(ServerProcess.java("com.brirelio.adc.runutils." + tool, args)).redirectErrorStream(true).start();
        // readAllBytes returns only at end of stream, usually when the tool exits, so the waitFor
        // below mostly confirms the exit.
        String output = new String(p.getInputStream().readAllBytes(), "UTF-8");
        // The output is the assertion message, so a tool that does not end within 60 seconds shows
        // what it printed.
        assertTrue(output, p.waitFor(60, TimeUnit.SECONDS));
        // Index 0 is the exit code as text, index 1 the output; ends and feed compare index 0
        // against a string such as "0".
        return new String[] {"" + p.exitValue(), output};
    }

    /** Runs a tool with the server's ade.properties that must end with the given code; gives its output. */
    static String ends(int code, String tool, String... args) throws Exception
    {
        // "-i" and ini come first; ok("AdminCmd", "GetApplicationTime", APP) runs the tool with
        // "-i", ini, "GetApplicationTime", APP.
        List<String> all = new ArrayList<>(Arrays.asList("-i", ini));
        all.addAll(Arrays.asList(args));
        String[] result = run(tool, all.toArray(new String[0]));
        // Printing the output on failure shows why the tool ended with an unexpected code.
        assertEquals(result[1], "" + code, result[0]);
        return result[1];
    }

    static String ok(String tool, String... args) throws Exception
    {
        return ends(0, tool, args);
    }

    /**
     * Runs a tool that feeds the input queue while ExportMgr's ExportQueue drains it (raw) into a
     * file; gives the tool's output and the key and date of each transaction drained, in order.
     */
    static String[] feed(String tool, String... args) throws Exception
    {
        ExportMgr export = new ExportMgr(APP, new Log(ini, 0, false));
        // The regex below matches XML tags in the drained file, so the messages must be written
        // raw rather than as CSV.
        export.mExportCsv = false;
        File drained = new File(server.file("drained.txt"));
        // Deleted first so entries from an earlier feed in the same server directory are not
        // counted.
        drained.delete();
        // One-element arrays let the lambda write state that this thread reads; join below makes
        // the drainer's write to failure visible here.
        boolean[] done = new boolean[1];
        Exception[] failure = new Exception[1];
        Thread drainer = new Thread(() -> {
            try {
                // exportQueue is called again every 50 ms until the tool has exited, so messages
                // queued at any point of the run get drained.
                while (!done[0]) {
                    export.exportQueue(drained, "Purchases", null);
                    Thread.sleep(50);
                }
            } catch (Exception e) { failure[0] = e; }
        });
        drainer.start();
        String[] result;
        // The finally stops and joins the drainer even when run throws, so no thread keeps
        // draining into the next test.
        try {
            result = run(tool, args);
        } finally {
            done[0] = true;
            drainer.join();
        }
        // Checked only after join, so an exception from the drainer fails the test instead of
        // being lost.
        assertNull(failure[0]);
        assertEquals(result[1], "0", result[0]);
        StringBuilder sent = new StringBuilder();
        // Captures the key and the date part of DateKey up to the "T";
        // "<PrimaryKey>c1</PrimaryKey><DateKey>2004-01-02T00:00:00.000Z" adds the line "c1
        // 2004-01-02".
        Matcher m = Pattern.compile("<PrimaryKey>(\\w+)</PrimaryKey><DateKey>([\\d-]+)T").matcher(ServerProcess.read(drained.getPath()));
        while (m.find())
            sent.append(m.group(1)).append(' ').append(m.group(2)).append('\n');
        return new String[] {result[1], sent.toString()};
    }

    /** Puts the message an event trigger of the shop would send for a customer. */
    static void trigger(String name, String group, String id) throws Exception
    {
        // The trailing arguments are property name and value pairs; IMGroupName and IMName let
        // ExportEventGroup and ExportEventTrigger pick messages by group or by name.
        shop.put("Alerts", "<" + name + "><Id>" + id + "</Id></" + name + ">", "IMApplicationName", APP, "IMName", name,
            "IMGroupName", group, "IMSourceType", "EventTrigger", "IMPrimaryKey", id);
    }

    /** Puts the message a segment or state query of the shop would send for a customer. */
    static void found(String location, String id, int visits) throws Exception
    {
        // No IMGroupName is set; IMName carries the segment or state name that ExportSegment and
        // ExportState select on.
        shop.put("Alerts", "<Result><Id>" + id + "</Id><Visits>" + visits + "</Visits></Result>", "IMApplicationName", APP,
            "IMName", location, "IMSourceType", "SegmentQuery", "IMPrimaryKey", id);
    }

    static String read(String name) throws Exception
    {
        return ServerProcess.read(server.file(name));
    }

    @Test
    public void txnProcessingMgrWithTpSpecFeedsInTimeOrderAdvancingTheTimeDayByDay() throws Exception
    {
        String[] fed = feed("TxnProcessingMgr", "-i", ini, "-v", "3", "-a", APP, "-x", "examples/tpSpec.xml");
        // Transactions must leave in time order; c1 and c3 share 2004-01-02 and come before the
        // later days.
        assertEquals("c1 2004-01-02\nc3 2004-01-02\nc1 2004-01-03\nc2 2004-01-04\n", fed[1]);
        // The (?m) pattern removes every line not starting with STATUS or PROGRESS. With 4
        // transactions, progress after 2004-01-02 is 2 of 4, or 50%, then 75% after 3 and 100%
        // after 4.
        assertEquals("STATUS: Input queue initialized\nSTATUS: 4 transactions will be processed.\nPROGRESS: 0%\n"
            + "STATUS: 0 transactions queued as of 2004-01-01\nSTATUS: 0 transactions processed as of 2004-01-01\nPROGRESS: 50%\n"
            + "STATUS: 2 transactions queued as of 2004-01-02\nSTATUS: 2 transactions processed as of 2004-01-02\nPROGRESS: 75%\n"
            + "STATUS: 3 transactions queued as of 2004-01-03\nSTATUS: 3 transactions processed as of 2004-01-03\nPROGRESS: 100%\n"
            + "STATUS: 4 transactions queued as of 2004-01-04\nSTATUS: 4 transactions processed as of 2004-01-04\nPROGRESS: 100%\n",
            fed[0].replaceAll("(?m)^(?!STATUS|PROGRESS).*\n", ""));
        // The application time must end at the last day fed, 2004-01-04.
        assertTrue(ok("AdminCmd", "GetApplicationTime", APP).contains("\n2004-01-04\n"));
    }

    @Test
    public void txnProcessingMgrWithDataSourceAndFilesFeedsInTimeOrderAcrossFiles() throws Exception
    {
        String a = server.write("a.csv", "PrimaryKey,DateKey,Amount\nc1,2003-12-30,1\nc2,2003-12-31,2\n");
        String b = server.write("b.csv", "PrimaryKey,DateKey,Amount\nc3,2003-12-29,3\nc4,2003-12-31,4\n");
        // "-d" names the data source and each "-f" adds a file; the tool merges the files by date.
        String[] fed = feed("TxnProcessingMgr", "-i", ini, "-v", "3", "-a", APP, "-d", "Purchase", "-f", a, "-f", b);
        // c3 from b.csv comes first by date; c2 and c4 share 2003-12-31 and c2 from a.csv comes
        // before c4 from b.csv.
        assertEquals("c3 2003-12-29\nc1 2003-12-30\nc2 2003-12-31\nc4 2003-12-31\n", fed[1]);
        assertTrue(fed[0], fed[0].contains("STATUS: 4 transactions will be processed.") && fed[0].contains("PROGRESS: 100%"));
    }

    @Test
    public void txnProcessingMgrScreenOnlyLogsTheMessages() throws Exception
    {
        // With "-q" the messages are printed instead of queued, which the empty Purchases queue
        // below confirms; no "-i" is given.
        String out = ok("TxnProcessingMgr", "-a", APP, "-q", "-d", "Purchase", "-f", "examples/purchases-1.csv");
        assertTrue(out, out.contains("<PrimaryKey>c1</PrimaryKey><DateKey>2004-01-02T00:00:00.000Z</DateKey><Amount>10.5</Amount></Purchase>\n"));
        assertEquals(0, shop.waiting("Purchases"));
    }

    @Test
    public void malformedInputIsTheCodesOwnError() throws Exception
    {
        String file = server.write("bad-date.csv", "PrimaryKey,DateKey,Amount\nc1,2004-1-02,1\n");
        String out = ends(1, "TxnProcessingMgr", "-a", APP, "-q", "-d", "Purchase", "-f", file);
        assertTrue(out, out.contains("InvalidDateFieldException: Field 1 of line 2 of file " + file + " is not a valid date."));
        file = server.write("short-day.csv", "PrimaryKey,DateKey,Amount\nc1,2004-01-2,1\n");
        out = ends(1, "TxnProcessingMgr", "-a", APP, "-q", "-d", "Purchase", "-f", file);
        assertTrue(out, out.contains("InvalidDateFieldException: Field 1 of line 2 of file " + file + " is not a valid date."));
        // The header lacks the PrimaryKey column, which is checked before any data line is read.
        file = server.write("no-key.csv", "DateKey,Amount\n2004-01-02,1\n");
        out = ends(1, "TxnProcessingMgr", "-a", APP, "-q", "-d", "Purchase", "-f", file);
        assertTrue(out, out.contains("MissingPrimaryKeyFieldInHeaderException: The header of file " + file
            + " lacks primary key field PrimaryKey of data source Purchase."));
        // Sale is not a data source of the application, so no message format is found for it.
        out = ends(1, "TxnProcessingMgr", "-a", APP, "-q", "-d", "Sale", "-f", "examples/purchases-1.csv");
        assertTrue(out, out.contains("Utility Error 6 [CouldNotFindTransactionMessageFormat]: No format found for data source Sale"));
    }

    @Test
    public void imSimpleImportSendsTheFile() throws Exception
    {
        // This tool takes the properties file with "-p" rather than "-i".
        String[] fed = feed("IMSimpleImport", "-a", APP, "-t", "Purchase", "-f", "examples/purchases-2.csv", "-p", ini);
        assertEquals("c3 2004-01-02\nc1 2004-01-03\n", fed[1]);
        assertTrue(fed[0], fed[0].contains("2 transactions processed in"));
    }

    @Test
    public void exportQueueRawAndCsv() throws Exception
    {
        trigger("Welcome", "Greetings", "c1");
        // With no queue named, ExportQueue reads the queue the trigger message went to; the raw
        // file begins with a "Data" header line.
        ok("ExportMgr", "ExportQueue", APP, "raw", server.file("queue.txt"));
        assertEquals("Data\n<Welcome><Id>c1</Id></Welcome>\n", read("queue.txt"));
        trigger("Welcome", "Greetings", "c2");
        ok("ExportMgr", "ExportQueue", APP, "csv", server.file("queue.csv"), "Alerts", "true");
        // JMSCorrelationID is empty because trigger sets none; the IM properties are followed by
        // Id, the field of the message body.
        assertEquals("JMSCorrelationID,IMName,IMGroupName,IMApplicationName,IMSourceType,IMPrimaryKey,Id\n"
            + ",Welcome,Greetings,Shop,EventTrigger,c2,c2\n", read("queue.csv"));
    }

    @Test
    public void exportQueueSkipsAMessageWithoutText() throws Exception
    {
        // A message with no text must be consumed and skipped: only the trigger's body reaches the
        // file and the queue ends empty.
        shop.put("Alerts", null);
        trigger("Welcome", "Greetings", "c1");
        ok("ExportMgr", "ExportQueue", APP, "raw", server.file("no-text.txt"));
        assertEquals("Data\n<Welcome><Id>c1</Id></Welcome>\n", read("no-text.txt"));
        assertEquals(0, shop.waiting("Alerts"));
    }

    @Test
    public void exportTxnResponsesTakesTheRejects() throws Exception
    {
        // IMSuccess tells accepted from rejected responses; with "rejects" only c9 is written and
        // the accepted c1 stays queued.
        shop.put("Responses", "<Purchase><PrimaryKey>c1</PrimaryKey></Purchase>", "IMSuccess", true);
        shop.put("Responses", "<Purchase><PrimaryKey>c9</PrimaryKey></Purchase>", "IMSuccess", false);
        ok("ExportMgr", "ExportTxnResponses", APP, server.file("rejects.txt"), "rejects");
        assertEquals("Data\n<Purchase><PrimaryKey>c9</PrimaryKey></Purchase>\n", read("rejects.txt"));
        assertEquals(1, shop.waiting("Responses"));
    }

    @Test
    public void exportEventGroup() throws Exception
    {
        trigger("Welcome", "Greetings", "c1");
        trigger("Farewell", "Partings", "c2");
        // Only the Greetings group is taken; the Farewell message of group Partings stays queued.
        ok("ExportMgr", "ExportEventGroup", APP, "Greetings", server.file("group.csv"));
        assertEquals("Id\nc1\n", read("group.csv"));
        assertEquals(1, shop.waiting("Alerts"));
    }

    @Test
    public void exportEventTrigger() throws Exception
    {
        trigger("Welcome", "Greetings", "c1");
        trigger("Farewell", "Greetings", "c2");
        // Selection is by trigger name here, although both messages share the group Greetings.
        ok("ExportMgr", "ExportEventTrigger", APP, "Welcome", server.file("trigger.csv"));
        assertEquals("Id\nc1\n", read("trigger.csv"));
        assertEquals(1, shop.waiting("Alerts"));
    }

    @Test
    public void exportSegment() throws Exception
    {
        found("Frequent", "c2", 5);
        // examples/output.xml sets the columns Id and Visits of the CSV.
        ok("ExportMgr", "ExportSegment", APP, "Frequent", "examples/output.xml", server.file("segment.csv"), "Alerts");
        assertEquals("Id,Visits\nc2,5\n", read("segment.csv"));
    }

    @Test
    public void exportState() throws Exception
    {
        found("Loyal", "c2", 5);
        ok("ExportMgr", "ExportState", APP, "Loyal", "examples/output.xml", server.file("state.csv"), "Alerts");
        assertEquals("Id,Visits\nc2,5\n", read("state.csv"));
    }

    @Test
    public void exportCustomer() throws Exception
    {
        // No message is put first: the customer's Visits of 5 and segment Frequent come from the
        // fixture's rows.
        ok("ExportMgr", "ExportCustomer", APP, "c2", "true", "examples/output.xml", server.file("customer.csv"));
        assertEquals("Id,Visits,Segments\nc2,5,\"Frequent\"\n", read("customer.csv"));
    }

    @Test
    public void exportSpec() throws Exception
    {
        // Output paths starting with data/export/ are rewritten to the server's "spec-" prefix, so
        // the spec writes spec-rejects.txt and the other files read below.
        String spec = server.write("exportSpec.xml", ServerProcess.read("examples/exportSpec.xml").replace("data/export/", server.file("spec-")));
        shop.put("Responses", "<Purchase><PrimaryKey>c9</PrimaryKey></Purchase>", "IMSuccess", false);
        trigger("Welcome", "Greetings", "c1");
        found("Frequent", "c2", 5);
        ok("ExportMgr", "ExportSpec", APP, spec);
        assertEquals("Data\n<Purchase><PrimaryKey>c9</PrimaryKey></Purchase>\n", read("spec-rejects.txt"));
        assertEquals("Id\nc1\n", read("spec-greetings.csv"));
        assertEquals("Id,Visits\nc2,5\n", read("spec-frequent.csv"));
        // The customers file repeats its header before each customer row.
        assertEquals("Id,Spent,Segments\nc1,10.0,\"\"\nId,Spent,Segments\nc2,7.5,\"Frequent\"\n", read("spec-customers.csv"));
    }
}
