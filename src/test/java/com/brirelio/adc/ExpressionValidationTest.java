/*
 * Builds a small application whose load statements, function, transition rule, segment and trigger
 * output are all scripts, and checks how the expression parser judges them through the model's
 * validators. setUp installs a Collector from ApplicationBuilderTest as the static conflict
 * handler, and restore() puts a default handler back. Each test changes one script, then compares
 * the drained conflict messages, function order or expression types with exact expectations.
 */
package com.brirelio.adc;

import static org.junit.Assert.*;

import com.brirelio.adc.datamodel.CustomerVariablesManager;
import com.brirelio.adc.datamodel.FieldDefinitionManager;
import com.brirelio.adc.datamodel.FunctionManager;
import com.brirelio.adc.datamodel.LoadStatementManager;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TxOperationTypes;
import com.brirelio.adc.map.NonConcurrentSubmap;
import com.brirelio.adc.map.Transition;
import com.brirelio.adc.triggers.EventTriggerDefinition;
import com.brirelio.adc.triggers.EventTriggersValidator;
import com.brirelio.adc.triggers.MembershipChangeTypes;
import com.brirelio.adc.triggers.TriggerOnTypes;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Scripts of an application, read by the expression parser through the model's validators. */
public class ExpressionValidationTest
{
    /**
     * The collector is shared from ApplicationBuilderTest, which sits in the same package, so both
     * classes drain conflicts in the same way.
     */
    private final ApplicationBuilderTest.Collector collector = new ApplicationBuilderTest.Collector();
    private Application app;
    /**
     * The fields keep the parts that single tests change: the transition rule, the list of load
     * statements and the trigger's output fields.
     */
    private Transition join;
    private LoadStatementManager loads;
    private EventTriggerDefinition welcome;

    @Before
    public void shop() throws Exception
    {
        // Installed first, so that conflicts raised while the fixture is being built are also
        // caught, and applicationWithScriptsValidates can check that there are none.
        ApplicationBuilder.setConflictHandler(collector);
        app = ApplicationBuilder.createApplication("Shop");
        CustomerVariablesManager customer = app.getDataModel().getCustomerVariablesManager();
        // The customer key and the Customer field both allow 32 characters.
        customer.createStringVarDefinition("CustomerId").setMaxLength(32);
        customer.setPrimaryKeyVariableName("CustomerId");
        customer.createIntegerVarDefinition("Visits");
        customer.createFloatVarDefinition("Spent");
        TransactionMessageFormat orders =
            app.getDataModel().getTransactionMessageFormatManager().createTransactionMessageFormat("Orders");
        orders.setTxOperation(TxOperationTypes.UPDATE);
        FieldDefinitionManager fields = orders.getMasterRecordDefinition().getFieldDefinitionManager();
        fields.createStringField("Customer").setMaxLength(32);
        fields.createDateTimeField("At");
        fields.createFloatField("Amount");
        // The primary key and date-time fields name fields of the master record defined just
        // above.
        orders.setPrimaryKeyFieldName("Customer");
        orders.setTxDateTimeFieldName("At");
        loads = orders.getMasterRecordDefinition().getLoadStatementManager();
        // The statements read Visits, Spent and Orders.Amount, which are all defined above, so the
        // parser accepts them.
        loads.createLoadStatement().setText("SET Visits = Visits + 1;");
        loads.createLoadStatement().setText("SET Spent = Spent + Orders.Amount;");
        // Regular is defined before the transition that calls it. The order of functions matters,
        // as functionCallsOnlyTheFunctionsBeforeIt shows.
        app.getDataModel().getFunctionManager().createFunction("Regular", "Visits > 10 AND Spent > 500.0;");
        NonConcurrentSubmap map = app.getBehaviorMap().getMap();
        join = map.createTransition("Join", map.getEntryState(), map.createSimpleState("Loyal"), "Regular();");
        app.getSegmentManager().createSegment("Big").getCriteria().setText("IsMember(Loyal) OR Spent > 1000;");
        welcome = app.getEventTriggerManager().createEventTriggerDefinition("Welcome");
        welcome.setTriggerOn(TriggerOnTypes.TRANSACTIONONLY);
        welcome.createStateMembershipCriteria("Loyal").setMembershipChange(MembershipChangeTypes.ENTER);
        welcome.getOutputMessageDefinition().createOutputFieldDefinition("Spent").getOutputExpression()
            .setText("Spent;");
    }

    @After
    public void restore() { ApplicationBuilder.setConflictHandler(new ADCDefaultConflictHandler()); }

    private List<String> conflicts()
    {
        return collector.messages();
    }

    @Test
    public void applicationWithScriptsValidates() throws Exception
    {
        // Checks both that nothing was reported while the model was built and that a full
        // validate() pass agrees.
        assertEquals(List.of(), conflicts());
        assertTrue(app.validate());
        assertEquals(List.of(), conflicts());
    }

    @Test
    public void ruleThatIsNotBooleanReachesTheHandler() throws Exception
    {
        // Visits + 1 is an Integer expression, so a transition rule that needs a Boolean is
        // rejected. The expected message carries two sentences that both describe this.
        join.getTransitionRule().setText("Visits + 1;");
        assertEquals(List.of("The rule of transition Join in application Shop is not valid."
            + " A Boolean expression is expected, but Visits + 1; is of type Integer."
            + " The Rule of Transition Join must be a Boolean expression, but Visits + 1; is of type Integer."),
            conflicts());
    }

    @Test
    public void loadStatementOnUnknownVariableReachesTheHandler() throws Exception
    {
        // The new statement is the third one, reported as statement 2, so numbering starts at
        // zero. Offset 4 is where Nobody begins, right after the four characters "SET ".
        loads.createLoadStatement().setText("SET Nobody = Orders.Amount;");
        assertEquals(List.of("Load statement 2 of data source Orders in application Shop is not valid:"
            + " SET Nobody = Orders.Amount;. Undefined name in SET Nobody = Orders.Amount;."
            + " Line 1, offset 4: Undefined variable Nobody"), conflicts());
    }

    @Test
    public void outputFieldWithUndefinedNameReachesTheHandler() throws Exception
    {
        // Offset 0 is the start of Nobody;, the first token.
        welcome.getOutputMessageDefinition().createOutputFieldDefinition("Nobody").getOutputExpression()
            .setText("Nobody;");
        assertEquals(List.of("Output field Nobody of event trigger Welcome in application Shop is not valid."
            + " Undefined name in Nobody;. Line 1, offset 0: Undefined symbol Nobody"), conflicts());
    }

    @Test
    public void functionCallsOnlyTheFunctionsBeforeIt() throws Exception
    {
        FunctionManager functions = app.getDataModel().getFunctionManager();
        // Late sits at index 1 and calls Regular at index 0, which is allowed. moveFunction(1, -1)
        // then moves Late in front of Regular, so the call at offset 3 (just after "If(") now
        // points to a later function.
        functions.createFunction("Late", "If(Regular(), 1, 0);");
        assertEquals(List.of(), conflicts());
        functions.moveFunction(1, -1);
        assertEquals(List.of("Function Late in application Shop is not valid. A function cannot call a function"
            + " defined after it: If(Regular(), 1, 0);. Line 1, offset 3: The function Regular comes later and can't be"
            + " called here"), conflicts());
    }

    @Test
    public void functionsKeepTheirPlaceAndARefusedOneIsNotKept() throws Exception
    {
        FunctionManager functions = app.getDataModel().getFunctionManager();
        // Inserted at index 0, giving the order One, Regular. Moving the last function one further
        // down is expected to throw.
        functions.createFunction("One", "1;", 0);
        assertThrows(Exception.class, () -> functions.moveFunction(1, 1));
        // Regular now calls One, which comes before it, so no conflict arises.
        functions.findFunctionByName("Regular").getFunctionDefinition().setText("One() > 0;");
        assertEquals(List.of(), conflicts());
        // With the default handler in place, the bad function is thrown as an exception instead of
        // being collected, and the name list shows it was not kept.
        ApplicationBuilder.setConflictHandler(new ADCDefaultConflictHandler());
        assertThrows(InvalidApplicationException.class, () -> functions.createFunction("Bad", "Nobody;"));
        assertArrayEquals(new String[] {"One", "Regular"}, functions.getFunctionNames());
    }

    @Test
    public void primaryKeyFromTheDetailRecordIsAccepted() throws Exception
    {
        TransactionMessageFormat orders =
            app.getDataModel().getTransactionMessageFormatManager().findTransactionMessageFormatByName("Orders");
        // The key field comes from a detail record rather than the master record, and the test
        // expects no conflict.
        orders.createDetailRecordDefinition().getFieldDefinitionManager().createStringField("Buyer").setMaxLength(32);
        orders.setPrimaryKeyFieldName("Buyer");
        assertEquals(List.of(), conflicts());
    }

    @Test
    public void expressionTypes() throws Exception
    {
        // Asking for a type reports nothing to the handler, as the final assertion expects. In the
        // first expression TimeIn contributes an Integer, while Math.Max over a Float and an
        // Integer divided by 2 gives a Float.
        EventTriggersValidator validator = app.getADCValidator().getADCEventTriggersValidator();
        assertEquals(LtScriptTypes.INTEGER, validator.getExpressionType("Visits * 2 + TimeIn(Loyal, Days)"));
        assertEquals(LtScriptTypes.FLOAT, validator.getExpressionType("Math.Max(Spent, Visits) / 2"));
        assertEquals(LtScriptTypes.STRING, validator.getExpressionType("Substr(CustomerId, 1, 4)"));
        assertEquals(LtScriptTypes.DATETIME, validator.getExpressionType("TimeAdd(Days, -1, IMEvaluationTime)"));
        assertEquals(LtScriptTypes.BOOLEAN, validator.getExpressionType("Regular() OR Between(Visits, 1, 3)"));
        assertEquals(List.of(), conflicts());
    }
}
