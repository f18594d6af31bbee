/*
 * Checks how ApplicationBuilder builds, writes and reads applications, and which validation
 * conflicts it reports while the model is being edited. Before each test a Collector is installed
 * as the static conflict handler on ApplicationBuilder, and after each test it is replaced by a
 * default handler, because that handler is shared by every test in the process. Most tests make
 * one or more model edits, then drain the collector, either as messages or as exception class
 * names, and compare the result with an exact list in report order.
 */
package com.brirelio.adc;

import static org.junit.Assert.*;

import com.brirelio.adc.datamodel.CustomerVariablesManager;
import com.brirelio.adc.datamodel.StringVarDefinition;
import com.brirelio.adc.datamodel.TrendVariableTypes;
import com.brirelio.adc.datamodel.VarTrendDefinition;
import com.brirelio.adc.map.NonConcurrentSubmap;
import com.brirelio.adc.map.State;
import com.brirelio.adc.triggers.EventTriggerDefinition;
import com.brirelio.adc.triggers.MembershipChangeTypes;
import com.brirelio.adc.triggers.TriggerOnTypes;
import com.brirelio.apicore.xml.XMLHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xml.sax.SAXException;

public class ApplicationBuilderTest
{
    /** Keeps every conflict, so a test can read what reached the handler. */
    static class Collector extends ADCConflictHandler
    {
        /**
         * Both overloads only record the exception, so an edit that breaks a rule keeps going
         * instead of being stopped by the handler.
         */
        public void handleConflict(InvalidApplicationException e) { addException(e); }
        public void handleConflict(InvalidXMLException e) { addException(e); }

        /** The messages of the conflicts kept so far, which are then dropped. */
        List<String> messages()
        {
            // Reading also empties the collector through resetList, so each assertion sees only
            // the conflicts raised since the previous read.
            List<String> messages = new ArrayList<>();
            for (Object e : resetList())
                messages.add(((Exception) e).getMessage());
            return messages;
        }
    }

    /**
     * One collector per test instance; it becomes active only once collect() installs it.
     */
    private final Collector collector = new Collector();

    /**
     * This must run before any model is built, or early conflicts would go to whichever handler
     * was installed before.
     */
    @Before
    public void collect() { ApplicationBuilder.setConflictHandler(collector); }

    /**
     * Restores a default handler so that a later test, or another class, does not report into this
     * test's collector.
     */
    @After
    public void restore() { ApplicationBuilder.setConflictHandler(new ADCDefaultConflictHandler()); }

    private List<String> conflicts()
    {
        return collector.messages();
    }

    /** An application with variables of each kind, a transition and a trigger, free of conflicts. */
    private static Application shop() throws Exception
    {
        // Each value below is chosen to pass validation. The trend period is 60 and its interval
        // is 10, and 60 % 10 = 0. Period minus interval is 50, and 50 % 5 = 0 for offset 5, which
        // is also smaller than the interval.
        Application app = ApplicationBuilder.createApplication("Shop");
        CustomerVariablesManager customer = app.getDataModel().getCustomerVariablesManager();
        // The length limit of 32 keeps the primary key variable within the allowed string size.
        customer.createStringVarDefinition("CustomerId").setMaxLength(32);
        customer.setPrimaryKeyVariableName("CustomerId");
        customer.createIntegerVarDefinition("Visits").setDefault(3);
        VarTrendDefinition spend = customer.createVarTrendDefinition("Spend");
        spend.setVariableType(TrendVariableTypes.INTEGER);
        spend.setPeriod(60);
        spend.setInterval(10);
        spend.setOffset(5);
        app.getDataModel().getGlobalVariablesManager().createDateTimeVarDefinition("Opened")
            .setDefault(ADCFormatter.parseDateTime("2001-05-01T00:00:00Z"));
        NonConcurrentSubmap map = app.getBehaviorMap().getMap();
        State loyal = map.createSimpleState("Loyal");
        // The rule refers to Visits, whose default of 3 is declared above, so the parser finds the
        // name.
        map.createTransition("Join", map.getEntryState(), loyal, "Visits > 2");
        EventTriggerDefinition trigger = app.getEventTriggerManager().createEventTriggerDefinition("Welcome");
        trigger.setTriggerOn(TriggerOnTypes.TRANSACTIONONLY);
        trigger.createStateMembershipCriteria("Loyal").setMembershipChange(MembershipChangeTypes.ENTER);
        return app;
    }

    /**
     * The test swaps System.out to capture what main prints, and restores it in finally, so a
     * failure cannot leave standard output redirected for later tests.
     */
    @Test
    public void mainPrintsItsTestApplication() throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try { ApplicationBuilder.main(new String[0]); } finally { System.setOut(out); }
        String xml = printed.toString();
        assertTrue(xml, xml.contains("<vbd:application xmlns:vbd=\"http://www.brirelio.com/2001/LifeTime\""));
        // main's sample application must have a submap named test whose entry state is Entry1.
        assertTrue(xml, xml.contains("<vbd:nonConcurrentSubmap entryState=\"Entry1\" name=\"test\">"));
    }

    @Test
    public void readsBackWhatItWritesAsStringFileAndUrl() throws Exception
    {
        // A round trip must be exact: reading the text back by string, by file or by URL must
        // write out the very same text.
        String xml = shop().toXMLTextFormat();
        assertTrue(xml, xml.contains("primaryKeyVariableName=\"CustomerId\""));
        assertEquals(xml, ApplicationBuilder.createApplicationFromXMLString(xml).toXMLTextFormat());
        File file = File.createTempFile("shop", ".xml");
        try
        {
            // Written as UTF-8 so the file read sees the same characters as the string read.
            Files.write(file.toPath(), xml.getBytes("UTF-8"));
            assertEquals(xml, ApplicationBuilder.createApplicationFromXMLFile(file).toXMLTextFormat());
            assertEquals(xml, ApplicationBuilder.createApplicationFromXMLURL(file.toURI().toURL()).toXMLTextFormat());
        }
        finally { file.delete(); }
        // Neither building the sample nor reading it back may report a conflict.
        assertEquals(List.of(), conflicts());
        // the server reads the same document against the LifeTime schema
        assertEquals("application", XMLHelper.parseXML(xml).getDocumentElement().getLocalName());
    }

    @Test
    public void unreadableTextKeepsTheParserErrorAsItsCause() throws Exception
    {
        // "<application" is cut off inside a tag, so the parser fails before any model is built.
        // The thrown XMLParsingException must keep the SAXException as its cause.
        XMLParsingException e = assertThrows(XMLParsingException.class,
            () -> ApplicationBuilder.createApplicationFromXMLString("<application"));
        assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof SAXException);
    }

    @Test
    public void badDefaultReachesTheHandler() throws Exception
    {
        Application app = ApplicationBuilder.createApplication("Shop");
        // Integer.MAX_VALUE is 2147483647, one above the largest default the message allows
        // (2147483646), so the conflict is reported rather than thrown.
        app.getDataModel().getCustomerVariablesManager().createIntegerVarDefinition("Visits")
            .setDefault(Integer.MAX_VALUE);
        assertEquals(List.of("The default of Integer variable Visits in application Shop is not valid."
            + " Value 2147483647 is larger than the maximum 2147483646."), conflicts());
    }

    @Test
    public void brokenTrendRuleReachesTheHandler() throws Exception
    {
        Application app = ApplicationBuilder.createApplication("Shop");
        // The period starts at 30, as the message shows, and 30 % 7 = 2, so an interval of 7
        // breaks divisibility.
        app.getDataModel().getCustomerVariablesManager().createVarTrendDefinition("Spend").setInterval(7);
        assertEquals(List.of("The period 30 of trend variable Spend in application Shop is not divisible by its interval 7."),
            conflicts());
    }

    /**
     * Compares exception class names rather than messages, so these tests do not depend on the
     * wording; reading also drains the collector.
     */
    private List<String> conflictTypes()
    {
        List<String> types = new ArrayList<>();
        for (Object e : collector.resetList())
            types.add(e.getClass().getSimpleName());
        return types;
    }

    @Test
    public void trendRules() throws Exception
    {
        VarTrendDefinition spend = ApplicationBuilder.createApplication("Shop").getDataModel()
            .getCustomerVariablesManager().createVarTrendDefinition("Spend");
        // Against the period of 30, an interval of 40 is both larger than the period and not a
        // divisor (30 % 40 = 30), so two conflicts come in that order.
        spend.setInterval(40);
        assertEquals(List.of("TrendIntervalLargerThanPeriodException", "TrendPeriodNotDivisibleByIntervalException"),
            conflictTypes());
        // For an interval of 0 the test expects only the invalid-interval conflict, with no
        // divisibility conflict.
        spend.setInterval(0);
        assertEquals(List.of("InvalidTrendIntervalException"), conflictTypes());
        spend.setInterval(10);
        // An offset of 15 exceeds the interval of 10, and period minus interval is 20 with 20 % 15
        // = 5, so both offset rules fail. The later offset of 5 satisfies both rules (20 % 5 = 0).
        spend.setOffset(15);
        assertEquals(List.of("TrendOffsetLargerThanIntervalException", "TrendPeriodMinusIntervalNotDivisibleByOffsetException"),
            conflictTypes());
        spend.setOffset(5);
        spend.setVariableType(null);
        assertEquals(List.of("TrendVariableTypeNotSetException"), conflictTypes());
        // Time series are turned on while the point limit is null, which the test expects to be
        // reported as unset.
        spend.setUseTimeSeries(true);
        spend.setMaxTimeSeriesPoints(null);
        assertEquals(List.of("TrendMaxTimeSeriesPointsNotSetException"), conflictTypes());
    }

    @Test
    public void primaryKeyMustNameAStringCustomerVariable() throws Exception
    {
        Application app = ApplicationBuilder.createApplication("Shop");
        CustomerVariablesManager customer = app.getDataModel().getCustomerVariablesManager();
        customer.createIntegerVarDefinition("Visits");
        app.getDataModel().getGlobalVariablesManager().createStringVarDefinition("Region");
        // The three calls fail for three different reasons: Visits is an Integer variable, Region
        // is a global variable rather than a customer one, and the last call names nothing. The
        // three conflicts arrive in call order.
        customer.setPrimaryKeyVariableName("Visits");
        customer.setPrimaryKeyVariableName("Region");
        customer.setPrimaryKeyVariableName("");
        assertEquals(List.of("PrimaryKeyVariableIsNotOfTypeStringException", "PrimaryKeyVariableNotFoundException",
            "PrimaryKeyVariableNotSpecifiedException"), conflictTypes());
    }

    @Test
    public void stringDefaultMustFitItsMaximumLength() throws Exception
    {
        StringVarDefinition code = ApplicationBuilder.createApplication("Shop").getDataModel()
            .getCustomerVariablesManager().createStringVarDefinition("Code");
        // With a limit of 2, the three-character default does not fit. Raising the limit to 300 is
        // then reported on its own as an invalid maximum length.
        code.setMaxLength(2);
        code.setDefault("abc");
        code.setMaxLength(300);
        assertEquals(List.of("InvalidStringVariableDefaultValueException", "InvalidStringVariableMaxLengthException"),
            conflictTypes());
    }

    @Test
    public void variableNamesInUse() throws Exception
    {
        Application app = ApplicationBuilder.createApplication("Shop");
        CustomerVariablesManager customer = app.getDataModel().getCustomerVariablesManager();
        customer.createIntegerVarDefinition("Visits");
        NonConcurrentSubmap map = app.getBehaviorMap().getMap();
        map.createTransition("Join", map.getEntryState(), map.createSimpleState("Loyal"), "Visits > 2");
        try
        {
            // A name clash with a state is thrown at once as InvalidApplicationException instead
            // of going to the handler.
            customer.createStringVarDefinition("Loyal");
            fail("a state name was taken by a variable");
        }
        catch (InvalidApplicationException e)
        {
            assertEquals("Variable Loyal in application Shop is not valid. Cannot add variable Loyal: the name is already in use.",
                e.getMessage());
        }
        // Removing a variable that the Join rule uses is reported through the handler, not thrown.
        customer.removeVariableDefinition("Visits");
        assertEquals(List.of("Variable Visits in application Shop is not valid. Cannot delete variable Visits: it is in use."),
            conflicts());
        // Recreating Visits and renaming it must raise no conflict, even though the Join rule text
        // still says Visits.
        customer.createIntegerVarDefinition("Visits").setName("Count");
        assertEquals(List.of(), conflicts());
    }

    @Test
    public void parserErrorsReachTheHandlerByTheirCatalogCode() throws Exception
    {
        Application app = ApplicationBuilder.createApplication("Shop");
        NonConcurrentSubmap map = app.getBehaviorMap().getMap();
        // Two parser failures, one for an unknown name and one for syntax, arrive in the order the
        // transitions were created. Only message prefixes are compared, so the reported offsets
        // are left unchecked.
        map.createTransition("Join", map.getEntryState(), map.createSimpleState("Loyal"), "Nobody > 2");
        map.createTransition("Leave", map.findStateByName("Loyal"), map.getEntryState(), "1 >");
        List<String> messages = conflicts();
        assertEquals(messages.toString(), 2, messages.size());
        assertTrue(messages.get(0), messages.get(0).startsWith(
            "The rule of transition Join in application Shop is not valid. Undefined name in Nobody > 2. Line 1, offset "));
        assertTrue(messages.get(1), messages.get(1).startsWith(
            "The rule of transition Leave in application Shop is not valid. Syntax error in 1 >. Line 1, offset "));
    }

    @Test
    public void transitionToItsOwnStateReachesTheHandler() throws Exception
    {
        Application app = ApplicationBuilder.createApplication("Shop");
        NonConcurrentSubmap map = app.getBehaviorMap().getMap();
        // The entry state of a new map is named Entry1, as the expected message shows.
        map.createTransition("Stay", map.getEntryState(), map.getEntryState());
        assertEquals(List.of("Transition Stay in application Shop goes from state Entry1 to the same state."),
            conflicts());
    }

    @Test
    public void triggerOnUndefinedStateReachesTheHandler() throws Exception
    {
        Application app = ApplicationBuilder.createApplication("Shop");
        // The expected message ends with a space, and assertEquals compares it exactly.
        app.getEventTriggerManager().createEventTriggerDefinition("Welcome").createStateMembershipCriteria("Gold");
        assertEquals(List.of("The state criteria of event trigger Welcome in application Shop are not valid."
            + " State Gold is not defined. "), conflicts());
    }
}
