/*
 * Keeps a registry of named and ordered script objects (customer and global variables, states,
 * transitions with their action statements, functions, segments, event triggers with boolean
 * expressions and output fields, and transaction message formats with master and detail fields and
 * load statements) in an ExpressionSpace of namespaces and scopes, and mirrors declarations into a
 * native expression parser. A typical mutating call checks the name, runs the script through
 * testLtScript or a type-specific tester, stores or changes the object in its scope, then relinks
 * the object's references from the ParseResult. Script problems come back as a collection of parse
 * exceptions; bad names, duplicates and missing items are thrown instead. reset, run by the
 * constructor, must build the space and parser before any other call.
 */
package com.brirelio.apicore.evs;

import com.brirelio.apicore.BrirelioFatalException;
import com.brirelio.apicore.evscore.BasicNamedObject;
import com.brirelio.apicore.evscore.ET_Criteria_Type;
import com.brirelio.apicore.evscore.ET_Filter_Type;
import com.brirelio.apicore.evscore.EventTriggerInfo;
import com.brirelio.apicore.evscore.ExpressionSpace;
import com.brirelio.apicore.evscore.ItemAlreadyDefinedException;
import com.brirelio.apicore.evscore.ItemDoesNotSupportMasterDetailException;
import com.brirelio.apicore.evscore.ItemNotFoundException;
import com.brirelio.apicore.evscore.LtScript_Type;
import com.brirelio.apicore.evscore.NamedAndOrderedLtScriptObject;
import com.brirelio.apicore.evscore.NamedAndOrderedObjectScopeImpl;
import com.brirelio.apicore.evscore.NamedItemNotFoundException;
import com.brirelio.apicore.evscore.NamedLtScriptObject;
import com.brirelio.apicore.evscore.NamedObjectScope;
import com.brirelio.apicore.evscore.NamedObjectScopeImpl;
import com.brirelio.apicore.evscore.Namespace;
import com.brirelio.apicore.evscore.OrderedLtScriptObject;
import com.brirelio.apicore.evscore.OrderedObjectScope;
import com.brirelio.apicore.evscore.OrderedObjectScopeImpl;
import com.brirelio.apicore.evscore.ReferenceElement;
import com.brirelio.apicore.evscore.Scope;
import com.brirelio.apicore.evscore.TransactionMessageFormatInfo;
import com.brirelio.apicore.evscore.TransitionInfo;
import com.brirelio.apicore.evscore.VariableInfo;
import com.brirelio.apicore.parserjni.BooleanExpressionExpectedException;
import com.brirelio.apicore.parserjni.EventTriggerCriteriaExpectedException;
import com.brirelio.apicore.parserjni.ExpressionParserNativeInterface;
import com.brirelio.apicore.parserjni.IllegalNameException;
import com.brirelio.apicore.parserjni.LtScriptExpressionExpectedException;
import com.brirelio.apicore.parserjni.LtScriptStatementExpectedException;
import com.brirelio.apicore.parserjni.MalformedNameException;
import com.brirelio.apicore.parserjni.NameCannotBeReservedWordException;
import com.brirelio.apicore.parserjni.NameTooLargeException;
import com.brirelio.apicore.parserjni.NameTooSmallException;
import com.brirelio.apicore.parserjni.ParseException;
import com.brirelio.apicore.parserjni.ParseResult;
import com.brirelio.apicore.parserjni.ParserException;
import com.brirelio.apicore.parserjni.SameFromAndToStateException;
import com.brirelio.apicore.parserjni.SegmentNameExpectedException;
import com.brirelio.apicore.parserjni.StateNameExpectedException;
import com.brirelio.apicore.parserjni.UndefinedSegmentException;
import com.brirelio.apicore.parserjni.UndefinedStateException;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * One instance owns one ExpressionSpace and one parser; most public methods are synchronized on
 * the instance, so a space change and the matching parser call happen under the same lock, while
 * the find methods read the space without taking it.
 */
public class ExpressionValidationService
{
	/**
	 * Construction does all setup through reset, so a new service already holds the predefined
	 * namespaces, scopes and variables; a ParserException from the native parser escapes from
	 * here.
	 */
	public ExpressionValidationService()
		throws ParserException
	{
		// reset creates both the space and the parser, so no field is usable until this returns.
		reset();
	}

// -------------------------------------------------------------
//	instance variables

	private ExpressionSpace _expressionSpace = null;
	/**
	 * Native parser that every declared variable, state, function and data source is pushed into,
	 * so scripts parsed later can see those names; reset replaces it with a fresh instance.
	 */
	private ExpressionParserNativeInterface _parser = null;

// -------------------------------------------------------------
//	predefined names and parser constants

	private static final String PREDEFINED_IMEVALUATIONTIME = "IMEvaluationTime";
	/**
	 * Predefined customer variable; linkReferencesFromParserResult redirects references to the
	 * LtCurrentStates name onto this variable, so it is the element that gains those links.
	 */
	private static final String PREDEFINED_LTBEHAVIORPATH = "LtBehaviorPath";
	private static final String PREDEFINED_IMSYSTEMTIME = "IMSystemTime";
	/**
	 * The same text is matched case-insensitively in linkReferencesFromParserResult, where a
	 * reference to it is linked to the LtBehaviorPath variable instead of being looked up by its
	 * own name.
	 */
	private static final String PREDEFINED_LTCURRENTSTATES = "LtCurrentStates";

	/**
	 * Result type that a boolean script must report; testLtScript compares it case-insensitively
	 * with the parser's result type.
	 */
	private static final String PARSER_BOOLEAN_TYPE = "Boolean";
	/**
	 * Data type given to the predefined evaluation-time and system-time variables at reset.
	 */
	private static final String PARSER_TIME_TYPE = "Time";
	private static final String PARSER_INTEGER_TYPE = "Integer";
	/**
	 * Result type that marks a statement; testLtScript requires it for statements and rejects it
	 * for expressions, and it is the type of the placeholder ParseResult built when a script is
	 * null or a parser call fails.
	 */
	private static final String PARSER_VOID_TYPE = "NoType";
	/**
	 * Type registered with the parser for a function whose script is missing, fails to parse or
	 * returns no value, so addFunction and updateFunction still have a type to pass; its text
	 * equals the integer type name.
	 */
	private static final String PARSER_UNKNOWN_TYPE = "Integer";
	/**
	 * Data type of the predefined LtBehaviorPath customer variable.
	 */
	private static final String PARSER_BEHAVIORPATHBO_TYPE = "LtBehaviorPath";

	/**
	 * Context string handed to OrderedLtScriptObject and NamedLtScriptObject for segments,
	 * transition actions, event-trigger boolean expressions and output fields; data-source
	 * statements use the format's own name as context instead.
	 */
	private static final String PARSER_CUSTOMER = "Customer";
	private static final String PARSER_GLOBAL = "Global";
	/**
	 * Suffix appended to the parse context for detail scope types in testLtScript and to the
	 * data-source name in every detail-field parser call, so master and detail calls can address
	 * the parser differently.
	 */
	private static final String PARSER_DETAIL_EXT = "";

	/**
	 * Scope type passed to the parser for scripts outside any data source: transition rules and
	 * actions, segments and event-trigger scripts all use it.
	 */
	private static final int PARSER_SCOPE_CUSTOMER = 1;
	private static final int PARSER_SCOPE_GLOBAL = 2;
	/**
	 * Customer data-source master scope; master statement methods switch to
	 * PARSER_SCOPE_GLOBTXN_MASTER when the format is global.
	 */
	private static final int PARSER_SCOPE_CUSTTXN_MASTER = 3;
	/**
	 * Customer data-source detail scope; testLtScript and addLtScript treat this and
	 * PARSER_SCOPE_GLOBTXN_DETAIL as detail, which changes the parse context and the object's
	 * isDetail flag.
	 */
	private static final int PARSER_SCOPE_CUSTTXN_DETAIL = 4;
	private static final int PARSER_SCOPE_GLOBTXN_MASTER = 5;
	private static final int PARSER_SCOPE_GLOBTXN_DETAIL = 6;

// -------------------------------------------------------------
//	initialization

	/**
	 *	Declares the predefined namespaces and the scopes inside them.
	 */
	private void declarePredefinedNamespacesAndScopes()
	{
		// Scope keys are the namespace prefix plus the scope name, for example VARIABLES_NS plus
		// CUSTOMER_VARIABLES_SCOPE gives "Variables.Customer", the key every customer-variable
		// method uses; these five scopes share the Variables namespace so name checks across it
		// see variables, states, transitions and format names together.
		Namespace ns = new Namespace(VARIABLES_NS);
		_expressionSpace.addNamespace(ns);
		_expressionSpace.addScope(new NamedObjectScopeImpl(VARIABLES_NS + CUSTOMER_VARIABLES_SCOPE, ns));
		_expressionSpace.addScope(new NamedObjectScopeImpl(VARIABLES_NS + GLOBAL_VARIABLES_SCOPE, ns));
		_expressionSpace.addScope(new NamedObjectScopeImpl(VARIABLES_NS + STATE_NAMES_SCOPE, ns));
		_expressionSpace.addScope(new NamedObjectScopeImpl(VARIABLES_NS + TRANSITIONS_SCOPE, ns));
		_expressionSpace.addScope(new NamedObjectScopeImpl(VARIABLES_NS + TRANSACTION_MESSAGE_FORMATS_SCOPE, ns));

		// Functions get a scope that is both named and ordered, because each function is addressed
		// by name and also sits at a position that is passed to the parser.
		ns = new Namespace(FUNCTIONS_NS);
		_expressionSpace.addNamespace(ns);
		_expressionSpace.addScope(new NamedAndOrderedObjectScopeImpl(FUNCTIONS_NS + FUNCTIONS_SCOPE, ns));

		// Segments live in a namespace of their own, so linkReferencesFromParserResult resolves
		// segment names there and not among variables.
		ns = new Namespace(SEGMENTS_NS);
		_expressionSpace.addNamespace(ns);
		_expressionSpace.addScope(new NamedObjectScopeImpl(SEGMENTS_NS + SEGMENTS_SCOPE, ns));

		// Event triggers get their own namespace; their per-trigger boolean-expression and
		// output-field scopes are added later by addEventTrigger without a namespace.
		ns = new Namespace(EVENT_TRIGGERS_NS);
		_expressionSpace.addNamespace(ns);
		_expressionSpace.addScope(new NamedObjectScopeImpl(EVENT_TRIGGERS_NS + EVENT_TRIGGERS_SCOPE, ns));
	}
	

	/**
	 *	This declares the application-specific predefined variables.
	 */
	private void declarePredefinedApplicationElements()
	{
		try 
		{
			// The predefined variables go through the public add methods, so they are stored in
			// their scopes and registered with the parser like user variables; the empty string is
			// passed as configuration.
			addCustomerVariable(null, PREDEFINED_IMEVALUATIONTIME, PARSER_TIME_TYPE, "");

			addCustomerVariable(null, PREDEFINED_LTBEHAVIORPATH, PARSER_BEHAVIORPATHBO_TYPE, "");
	
			// System time is the one predefined global variable; it lands in the
			// "Variables.Global" scope.
			addGlobalVariable(null, PREDEFINED_IMSYSTEMTIME, PARSER_TIME_TYPE, "");
		} 
		catch (ItemAlreadyDefinedException e) 
		{
			// reset has just created empty scopes, so a duplicate or a rejected name here means
			// the setup itself is broken and is escalated as a fatal runtime exception rather than
			// declared.
			throw new BrirelioFatalException(e);
		} 
		catch (IllegalNameException e) 
		{
			throw new BrirelioFatalException(e);
		} 
	}

// -------------------------------------------------------------
//	internal state


	private void checkName(String nameToTest, int objectTypeCode)
		throws IllegalNameException
	{
		// The parser reports -1 for a well-formed name and otherwise a position within the name,
		// which is carried into MalformedNameException; the four tests run in this order and the
		// first failure throws, so a malformed name is never reported as too long.
		int position = _parser.checkWellFormed(nameToTest);
		if(position != -1)
		{
			// OBJECT_TYPES is indexed by the object code, so objectTypeCode must be one of the
			// OBJECT_CODE_ constants, 0 to 24, or the lookup throws ArrayIndexOutOfBoundsException
			// before the intended exception.
			throw new MalformedNameException(
				OBJECT_TYPES[objectTypeCode],
				nameToTest,
				objectTypeCode,
				position);
		}
		else if(_parser.isTooLarge(nameToTest))
		{
			// The length test belongs to the parser; 24 is only the limit quoted in the exception.
			throw new NameTooLargeException(
				OBJECT_TYPES[objectTypeCode],
				nameToTest,
				objectTypeCode,
				24);
		}
		else if(_parser.isTooSmall(nameToTest))
		{
			// As with the upper bound, 1 is the minimum quoted in the exception while the parser
			// decides.
			throw new NameTooSmallException(
				OBJECT_TYPES[objectTypeCode],
				nameToTest,
				objectTypeCode,
				1);		
		}
		else if(_parser.isReserved(nameToTest))
		{
			// Only the parser's reserved words are checked here; isReserved also counts the
			// predefined variable names, but this method does not call it.
			throw new NameCannotBeReservedWordException(
				OBJECT_TYPES[objectTypeCode],
				nameToTest,
				objectTypeCode);
		}
	}

	// descriptions of the object types, indexed by the OBJECT_CODE_ constants
	private final static String [] OBJECT_TYPES =
	{
		"Customer Variable",
		"Global Variable",
		"Function",
		"Data Source",
		"Master field of Data Source",
		"Detail field Data Source",
		"Master Load Statement of Data Source",
		"Detail Load Statement of Data Source",
		"State",
		"Transition",
		"From State of Transition",
		"To State of Transition",
		"Rule of Transition",
		"Transition Action Statement of Transition",
		"Segment",
		"EventTrigger",
		"Criteria of EventTrigger",
		"State Membership of EventTrigger",
		"Segment Membership of EventTrigger",
		"Any Criteria Expression of EventTrigger",
		"State Membership Filter Expression of EventTrigger",
		"Segment Membership Filter Expression of EventTrigger",
		"LtScript Filter Expression of EventTrigger",
		"Boolean Expression of EventTrigger",
		"Output Field of EventTrigger",
	};
	

	// Codes that identify object types
	public static final int OBJECT_CODE_CUSTOMER_VARIABLE =						0;
	/**
	 * Each code indexes OBJECT_TYPES, so the array order must match these values; for example code
	 * 1 selects "Global Variable" for exception messages.
	 */
	public static final int OBJECT_CODE_GLOBAL_VARIABLE =						1;
	public static final int OBJECT_CODE_FUNCTION =								2;
	/**
	 * Code 3 selects the "Data Source" description, so transaction message formats are named as
	 * data sources in exception text.
	 */
	public static final int OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT =			3;
	public static final int OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT_MASTER_FIELD = 4;
	public static final int OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT_DETAIL_FIELD = 5;
	public static final int OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT_MASTER_LOAD_STATEMENT = 6;
	public static final int OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT_DETAIL_LOAD_STATEMENT = 7;
	public static final int OBJECT_CODE_STATE =									8;
	public static final int OBJECT_CODE_TRANSITION =							9;
	public static final int OBJECT_CODE_TRANSITION_FROM_STATE =					10;
	public static final int OBJECT_CODE_TRANSITION_TO_STATE =					11;
	public static final int OBJECT_CODE_TRANSITION_RULE =						12;
	public static final int OBJECT_CODE_TRANSITION_ACTION =						13;
	public static final int OBJECT_CODE_SEGMENT =								14;

	/**
	 * Codes 15 to 24 index the event-trigger descriptions in the same order, ending with "Output
	 * Field of EventTrigger" at index 24, the last array entry.
	 */
	public static final int OBJECT_CODE_EVENT_TRIGGER =							15;
	public static final int OBJECT_CODE_EVENT_TRIGGER_CRITERIA =				16;
	public static final int OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP =		17;
	public static final int OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP =		18;
	public static final int OBJECT_CODE_EVENT_TRIGGER_ANY_CRITERIA =			19;
	public static final int OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP_FILTER =	20;
	public static final int OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP_FILTER =21;
	public static final int OBJECT_CODE_EVENT_TRIGGER_LTSCRIPT_FILTER =			22;
	public static final int OBJECT_CODE_EVENT_TRIGGER_BOOLEAN_EXPRESSION =		23;
	public static final int OBJECT_CODE_EVENT_TRIGGER_OUTPUT_FIELD =			24;


	/**
	 * The trailing dot lets keys be built by plain concatenation, for example "Variables." +
	 * "States" or "Variables." + transitionName + ".TransitionActions".
	 */
	private static final String VARIABLES_NS = "Variables.";
	private static final String CUSTOMER_VARIABLES_SCOPE = "Customer";
	private static final String GLOBAL_VARIABLES_SCOPE = "Global";

	/**
	 * Key "Variables.States"; testTransitionInternal and the event-trigger tests use this scope to
	 * tell a state from another item of the Variables namespace.
	 */
	private static final String STATE_NAMES_SCOPE = "States";

	/**
	 * Key "Variables.Transitions"; each transition also gets an ordered action scope keyed by its
	 * own name.
	 */
	private static final String TRANSITIONS_SCOPE = "Transitions";

	private static final String FUNCTIONS_NS = "Functions.";
	private static final String FUNCTIONS_SCOPE = "Functions";

	/**
	 * Same prefix text as VARIABLES_NS; the format methods build their keys from VARIABLES_NS.
	 */
	private static final String TRANSACTION_MESSAGE_FORMATS_NS = "Variables.";
	/**
	 * Key "Variables.TransactionMessageFormats" holds the format objects themselves, which makes
	 * format names part of the Variables namespace.
	 */
	private static final String TRANSACTION_MESSAGE_FORMATS_SCOPE = "TransactionMessageFormats";

	/**
	 * Per-format namespace key, for example format "Sales" gives
	 * "Variables.Sales.TransactionFields."; linkReferencesFromParserResult looks for exactly this
	 * namespace to decide whether "Sales.Amount" names a field.
	 */
	private static final String TRANSACTION_FIELDS_NS = ".TransactionFields.";

	/**
	 * Appended to the fields namespace key, giving
	 * "Variables.Sales.TransactionFields.TransactionMasterFields" for a format named "Sales".
	 */
	private static final String TRANSACTION_MASTER_FIELDS_SCOPE = "TransactionMasterFields";
	/**
	 * Starts with a dot because it follows the format name directly:
	 * "Variables.Sales.TransactionMasterStatements", an ordered scope outside the fields
	 * namespace.
	 */
	private static final String TRANSACTION_MASTER_STATEMENTS_SCOPE = ".TransactionMasterStatements";

	/**
	 * Detail-field scope key within the fields namespace, present only while the format has
	 * detail.
	 */
	private static final String TRANSACTION_DETAIL_FIELDS_SCOPE = "TransactionDetailFields";
	/**
	 * Detail statement scope, like the master one, created and removed together with the
	 * detail-field scope.
	 */
	private static final String TRANSACTION_DETAIL_STATEMENTS_SCOPE = ".TransactionDetailStatements";

	/**
	 * Gives "Variables.T1.TransitionActions" for transition "T1"; renameTransition moves the
	 * contents to a key built from the new name.
	 */
	private static final String TRANSITION_ACTIONS_SCOPE = ".TransitionActions";

	/**
	 * Prefix of the "Segments.Segments" scope key.
	 */
	private static final String SEGMENTS_NS = "Segments.";
	private static final String SEGMENTS_SCOPE = "Segments";

	/**
	 * Prefix of the trigger scope key and of each trigger's own scopes, such as
	 * "EventTriggers.T1.OutputFields".
	 */
	private static final String EVENT_TRIGGERS_NS = "EventTriggers.";
	private static final String EVENT_TRIGGERS_SCOPE = "EventTriggers";

	/**
	 * Per-trigger scope, present only while the trigger's criteria report hasBooleanExpressions.
	 */
	private static final String BOOLEAN_EXPRESSIONS_SCOPE = ".BooleanExpression";

	/**
	 * Per-trigger ordered scope of output expressions, created for every trigger added by
	 * addEventTrigger.
	 */
	private static final String OUTPUT_FIELDS_SCOPE = ".OutputFields";



// -------------------------------------------------------------
//	support

	// link referenceElement to all variables, functions, states and segments used in pr
	private void linkReferencesFromParserResult(ReferenceElement referenceElement, ParseResult pr)
	{
		// Each name in the ParseResult's defined lists is resolved with getNamedItem and added as
		// a reference of referenceElement; a name that cannot be resolved is escalated as a fatal
		// exception, so callers must pass only results whose defined names exist in the space.
		try
		{
			// Variables, states, transitions and message formats all resolve through this one
			// namespace.
			Namespace vns = _expressionSpace.findNamespaceByName(VARIABLES_NS);
			for(Iterator it = pr.getDefinedVariables().iterator(); it.hasNext(); )
			{
				String referenceName = (String)it.next();
				// Matched case-insensitively, so "ltcurrentstates" in a script also links to the
				// LtBehaviorPath variable.
				if(referenceName.equalsIgnoreCase("LtCurrentStates"))
				{
					referenceElement.addReference(vns.getNamedItem(PREDEFINED_LTBEHAVIORPATH));
				}
				else
				{
					// A dotted reference is split at the first dot: "Sales.Amount" becomes base
					// "Sales" and field "Amount"; for "A.B.C" the field part is "B.C".
					int dotPosition = referenceName.indexOf('.');
					if(dotPosition == -1)
					{
						referenceElement.addReference(vns.getNamedItem(referenceName));
					}
					else
					{
						String baseName = referenceName.substring(0, dotPosition);
						String fieldName = referenceName.substring(dotPosition + 1);
						// The base is a message format only if its fields namespace exists, for
						// example "Variables.Sales.TransactionFields.".
						Namespace nsTmf = _expressionSpace.findNamespaceByName(VARIABLES_NS + baseName + TRANSACTION_FIELDS_NS);
						if(nsTmf != null)
						{
							// Field of a transaction message format
							referenceElement.addReference(nsTmf.getNamedItem(fieldName));
						}
						else
						{
							// Without such a namespace the reference links to the base variable
							// alone, so "Path.Length" links to the variable "Path".
							referenceElement.addReference(vns.getNamedItem(baseName));
						}
					}
				}
			}
		
			// States resolve through the Variables namespace because their scope belongs to it;
			// testTransitionInternal and the event-trigger tests add state names to these lists.
			for(Iterator it = pr.getDefinedStates().iterator(); it.hasNext(); )
			{
				String referenceName = (String)it.next();
				referenceElement.addReference(vns.getNamedItem(referenceName));
			}

			// A plain function name links to the function; a dotted one such as "Obj.call" links
			// to the variable "Obj" instead.
			Namespace fns = _expressionSpace.findNamespaceByName(FUNCTIONS_NS);
			for(Iterator it = pr.getDefinedFunctions().iterator(); it.hasNext(); )
			{
				String referenceName = (String)it.next();
				int dotPosition = referenceName.indexOf('.');
				if(dotPosition == -1)
				{
					referenceElement.addReference(fns.getNamedItem(referenceName));
				}
				else
				{
					String baseName = referenceName.substring(0, dotPosition);
					referenceElement.addReference(vns.getNamedItem(baseName));
				}
			}

			// Segment names come from the segment-membership criteria and filters of event
			// triggers or from the parser's own result.
			Namespace sns = _expressionSpace.findNamespaceByName(SEGMENTS_NS);
			for(Iterator it = pr.getDefinedSegments().iterator(); it.hasNext(); )
			{
				String referenceName = (String)it.next();
				referenceElement.addReference(sns.getNamedItem(referenceName));
			}
		}
		catch(ItemNotFoundException e)
		{
			// A name the parser accepted but the space cannot resolve means the two registries
			// disagree, which is escalated rather than declared.
			throw new BrirelioFatalException(e);
		}
	}


	// See if ltScript compiles according to given parameters.
	public ParseResult testLtScript(
		String ltScript,
		int scopeType,
		String context,
		LtScript_Type ltType,
		int objectType,
		String objectName)
	throws ParserException
	{
		boolean isGlobal = scopeType == PARSER_SCOPE_GLOBTXN_MASTER || scopeType == PARSER_SCOPE_GLOBTXN_DETAIL;
		// For the two detail scope types PARSER_DETAIL_EXT is appended to the context, so the
		// parser is addressed with the detail variant of the data source.
		String tempContext = context;
		if(scopeType == PARSER_SCOPE_GLOBTXN_DETAIL || scopeType == PARSER_SCOPE_CUSTTXN_DETAIL)
			tempContext += PARSER_DETAIL_EXT;
		ParseResult pr = null;
		// ltType picks the result rule: 0 needs a statement (no result type), 1 an expression with
		// some result type, 2 a Boolean result; a type mismatch is added only when the parse
		// itself succeeded, so a broken script reports its parse errors without an extra type
		// error.
		switch(ltType.intValue()) 
		{
			// Statement case: used for transition actions and data-source load statements.
			case 0:	// statement
				if(ltScript == null)
				{
					// A null script never reaches the parser; the placeholder result has the void
					// type, which the exception reports as the found type.
					pr = new ParseResult(PARSER_VOID_TYPE);
					pr.getParseExceptions().add(new LtScriptStatementExpectedException(OBJECT_TYPES[objectType], objectName, ltScript, objectType, pr.getResultDataType()));
				}
				else
				{
					pr = _parser.validateExpression(ltScript, scopeType, tempContext);
					// For example, an assignment parsed to "NoType" passes, while a script parsed
					// to "Integer" gains LtScriptStatementExpectedException carrying "Integer".
					if(pr.isSuccessful() && !pr.getResultDataType().equalsIgnoreCase(PARSER_VOID_TYPE))		
						pr.getParseExceptions().add(new LtScriptStatementExpectedException(OBJECT_TYPES[objectType], objectName, ltScript, objectType, pr.getResultDataType()));
				}
				break;

			// Expression case: used for event-trigger output fields and any-criteria expressions.
			case 1:	// expression
				if(ltScript == null)
				{
					pr = new ParseResult(PARSER_VOID_TYPE);
					pr.getParseExceptions().add(new LtScriptExpressionExpectedException(OBJECT_TYPES[objectType], objectName, ltScript, objectType, pr.getResultDataType()));
				}
				else
				{
					pr = _parser.validateExpression(ltScript, scopeType, tempContext);
					// The reverse rule of the statement case: a successful parse with the void
					// type is rejected, any other type passes.
					if(pr.isSuccessful() && pr.getResultDataType().equalsIgnoreCase(PARSER_VOID_TYPE))		
						pr.getParseExceptions().add(new LtScriptExpressionExpectedException(OBJECT_TYPES[objectType], objectName, ltScript, objectType, pr.getResultDataType()));
				}
				break;

			// Boolean case: used for transition rules, segment criteria, event-trigger filters and
			// boolean expressions.
			case 2:	// boolean expression
				if(ltScript == null)
				{
					pr = new ParseResult(PARSER_VOID_TYPE);
					pr.getParseExceptions().add(new BooleanExpressionExpectedException(OBJECT_TYPES[objectType], objectName, ltScript, objectType, pr.getResultDataType()));
				}
				else
				{
					pr = _parser.validateExpression(ltScript, scopeType, tempContext);
					// The comparison ignores case, so a parser result of "boolean" also passes;
					// "Integer" or "NoType" adds BooleanExpressionExpectedException.
					if(pr.isSuccessful() && !pr.getResultDataType().equalsIgnoreCase(PARSER_BOOLEAN_TYPE)) 	
						pr.getParseExceptions().add(new BooleanExpressionExpectedException(OBJECT_TYPES[objectType], objectName, ltScript, objectType, pr.getResultDataType()));
				}
				break;
		}
		// Errors are collected in the result's exception list rather than thrown, so callers can
		// store a faulty script and still report its problems.
		return pr;
	}

// -------------------------------------------------------------
//	support for functions

	// See if ltScript compiles as a function at the given position.
	private ParseResult testFunctionInternal(
		String name,
		String ltScript,
		int position)
		throws IllegalNameException, ParserException
	{
		// The name rule is checked first and throws, so a bad name stops the call before any
		// parsing.
		checkName(name, OBJECT_CODE_FUNCTION);

		ParseResult pr;
		// A missing script is reported as a missing expression, and the result type is then set to
		// PARSER_UNKNOWN_TYPE so the parser can still be told about the function.
		if(ltScript == null)
		{
			pr = new ParseResult(PARSER_VOID_TYPE);
			pr.getParseExceptions().add(
				new LtScriptExpressionExpectedException(
					OBJECT_TYPES[OBJECT_CODE_FUNCTION],
					name,
					ltScript,
					OBJECT_CODE_FUNCTION,
					pr.getResultDataType()));

			// Set after the exception is built, so the exception reports the void type while the
			// caller sees the unknown type.
			pr.setResultDataType(PARSER_UNKNOWN_TYPE);
		}
		else
		{
			// The position is passed with the script, so the same script can parse differently at
			// another position; updateFunction by position retests for this reason.
			pr = _parser.validateFunction(
				ltScript,
				position);

			if(pr.isSuccessful())
			{
				// A function must return a value; a successful parse with the void type becomes an
				// error and the function is typed as unknown.
				if(pr.getResultDataType().equalsIgnoreCase(PARSER_VOID_TYPE))
				{
					pr.getParseExceptions().add(
						new LtScriptExpressionExpectedException(
							OBJECT_TYPES[OBJECT_CODE_FUNCTION],
							name,
							ltScript,
							OBJECT_CODE_FUNCTION,
							pr.getResultDataType()));

					pr.setResultDataType(PARSER_UNKNOWN_TYPE);
				}
			}
			else
			{
				// A failed parse has no usable result type, so it is replaced with
				// PARSER_UNKNOWN_TYPE for the later parser registration.
				pr.setResultDataType(PARSER_UNKNOWN_TYPE);
			}
		}

		return pr;
	}


	private NamedAndOrderedLtScriptObject getFunction(
		String name)
	throws ItemNotFoundException
	{
		// getReferenceElement throws ItemNotFoundException for an unknown name, which is how every
		// function operation reports a missing function.
		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(FUNCTIONS_NS + FUNCTIONS_SCOPE);
		return (NamedAndOrderedLtScriptObject)defScope.getReferenceElement(name);
	}


// -------------------------------------------------------------
//	support for variables


	private VariableInfo getVariable(
		String scopeName,
		String name)
	throws ItemNotFoundException
	{
		// getScopeByName is the lookup that throws for a missing scope; the public callers turn
		// that into a fatal exception when the scope is one created at reset.
		Scope defScope = _expressionSpace.getScopeByName(scopeName);
		return (VariableInfo)defScope.getReferenceElement(name);
	}
	
	private ReferenceElement findVariable(
		String scopeName,
		String name)
	throws ItemNotFoundException
	{
		// Delegates to the space; public callers treat a null result as not found.
		return _expressionSpace.findReferenceElement(scopeName, name);
	}
	
	private void testVariable(
		String scopeName,
		String name,
		int objectTypeCode)
	throws ItemAlreadyDefinedException, ItemNotFoundException, IllegalNameException, ParserException
	{
		// Throws exception if bad
		checkName(name, objectTypeCode);

		Scope defScope = _expressionSpace.getScopeByName(scopeName);
		// checkAdd throws ItemAlreadyDefinedException when the name is already present; nothing is
		// added here.
		defScope.checkAdd(name);
	}
	
	

// -------------------------------------------------------------
//	use

	/**
	 *	resets the service to a "new" state and as it should exist in a server
	 */
	public synchronized void reset()
		throws ParserException
	{
		// The order matters: scopes must exist before the predefined variables are added, and the
		// new parser must be reset before addCustomerVariable registers them with it; everything
		// declared before the call is dropped.
		_expressionSpace = new ExpressionSpace();
		declarePredefinedNamespacesAndScopes();
		_parser = new ExpressionParserNativeInterface();
		_parser.reset();
		declarePredefinedApplicationElements();
	}

	/**
	 *	get Var-StateName-TransitionName refers that refer to anything with the given name
	 */
	public synchronized Collection whereDefined(String name)
	{
		// Delegates to the space's search over all its elements for the given name.
		return _expressionSpace.whereDefined(name);
	}


	/**
	 *	accessor for parser
	 */
	public synchronized ExpressionParserNativeInterface getParser()
	{
		// The returned parser is the live one, so calls made on it directly change parser state
		// without updating the space.
		return _parser;
	}


	/**
	 *	returns true if name is reserved
	 */
	public synchronized boolean isReserved(String name)
	{
		// Besides the parser's reserved words, the three predefined variable names count as
		// reserved, compared case-insensitively.
		if(_parser.isReserved(name))
			return true;

		if(name.equalsIgnoreCase(PREDEFINED_IMEVALUATIONTIME))
			return true;

		if(name.equalsIgnoreCase(PREDEFINED_LTBEHAVIORPATH))
			return true;

		if(name.equalsIgnoreCase(PREDEFINED_IMSYSTEMTIME))
			return true;

		return false;
	}


	/**
	 *	Returns true if name is malformed
	 */
	public synchronized boolean isNameMalformed(String name)
	{
		// Uses the same -1 convention as checkName: any other value is the position of the fault.
		int position = _parser.checkWellFormed(name);
		if(position != -1)
			return true;
		else
			return false;
	}


	/**
	 *	Returns true if name is too large
	 */
	public synchronized boolean isNameTooLarge(String name)
	{
		return _parser.isTooLarge(name);
	}


	/**
	 *	Returns true if name is too small
	 */
	public synchronized boolean isNameTooSmall(String name)
	{
		return _parser.isTooSmall(name);
	}


	/**
	 *	returns true if given name is used for a state, a transition or a variable
	 */
	public synchronized boolean variableStateTransitionNameInUse(String name)
	{
		// Searches the whole Variables namespace, so a name taken by a customer or global
		// variable, a state, a transition or a message format makes this return true.
		return _expressionSpace.findNamespaceByName(VARIABLES_NS).findReferenceElement(name) != null;
	}


	/**
	 *	adds a customer variable
	 */
	public synchronized Collection addCustomerVariable(
		Object userData,
		String name,
		String dataTypeName,
		String configString)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		try
		{
			// Order: name and duplicate test, store in scope, then parser registration; if the
			// parser rejects the declaration with a ParseException the variable stays stored and
			// the error is returned instead of thrown.
			testVariable(VARIABLES_NS + CUSTOMER_VARIABLES_SCOPE, name, OBJECT_CODE_CUSTOMER_VARIABLE);
			Scope defScope = _expressionSpace.getScopeByName(VARIABLES_NS + CUSTOMER_VARIABLES_SCOPE);
	
			VariableInfo v = new VariableInfo(userData, name, dataTypeName, configString);
			defScope.addReferenceElement(v);	
	
			// The values are read back from the stored object, so the parser receives exactly what
			// the scope holds.
			_parser.addCustomerVariable(v.getName(), v.getDataTypeName(), v.getConfigurationString());

			// An empty collection means success for every collection-returning method in this
			// service.
			return Collections.EMPTY_SET;
		}
		catch(ItemNotFoundException e)
		{
			// The customer scope is created at reset, so a missing scope is escalated as fatal.
			throw new BrirelioFatalException(e);
		}
		catch(ParseException e)
		{
			// A throwaway ParseResult supplies a modifiable exception list, letting the parser's
			// ParseException be returned in the same shape as script errors.
			ParseResult pr = new ParseResult(PARSER_VOID_TYPE);
			pr.getParseExceptions().add(e);
			return pr.getParseExceptions();
		}
	}

	
	/**
	 *	removes a customer variable
	 */
	public synchronized Collection removeCustomerVariable(
		String name)
	throws ItemNotFoundException, ParserException
	{
		// Throws ItemNotFoundException for an unknown name before the parser or the space are
		// touched.
		VariableInfo v = getVariable(VARIABLES_NS + CUSTOMER_VARIABLES_SCOPE, name);
		// The scope is read before the element is removed from it.
		Scope defScope = v.getScope();
	
		// The parser is told first with the stored name; links are cleared before removal so other
		// elements stop pointing at this one.
		_parser.removeCustomerVariable(v.getName());
		v.clearLinks();
		defScope.removeReferenceElement(name);
		
		return Collections.EMPTY_SET;
	}


	/**
	 *	updates a customer variable
	 */
	public synchronized Collection updateCustomerVariable(
		String name,
		String dataTypeName,
		String configString)
	throws ItemNotFoundException, ParserException
	{
		VariableInfo v = getVariable(VARIABLES_NS + CUSTOMER_VARIABLES_SCOPE, name);
	
		// The stored object changes before the parser call, so a ParseException leaves the new
		// type and configuration stored here while the error is returned.
		v.setDataTypeName(dataTypeName);
		v.setConfigurationString(configString);

		try
		{	
			_parser.updateCustomerVariable(v.getName(), v.getDataTypeName(), v.getConfigurationString());
		}
		catch(ParseException e)
		{
			ParseResult pr = new ParseResult(PARSER_VOID_TYPE);
			pr.getParseExceptions().add(e);
			return pr.getParseExceptions();
		}

			// Reached only when the parser accepted the update.
			return Collections.EMPTY_SET;
	}


	/**
	 *	renames a customer variable
	 */
	public synchronized Collection renameCustomerVariable(
		String oldName,
		String newName)
	throws ItemNotFoundException, ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// Names differing only in case count as the same, so renaming "Age" to "AGE" does nothing
		// and returns an empty collection.
		if(!oldName.equalsIgnoreCase(newName))
		{
			// The new name is tested before the old one is looked up, so a taken or malformed new
			// name throws before anything changes.
			testVariable(VARIABLES_NS + CUSTOMER_VARIABLES_SCOPE, newName, OBJECT_CODE_CUSTOMER_VARIABLE);
			VariableInfo v = getVariable(VARIABLES_NS + CUSTOMER_VARIABLES_SCOPE, oldName);
			// The parser is later given the name as stored, not as passed in.
			oldName = v.getName();
			
			v.setName(newName);
	
			// The parser has no rename: the old entry is removed and the variable re-added under
			// its new name with the same type and configuration.
			_parser.removeCustomerVariable(oldName);

			try
			{
				_parser.addCustomerVariable(v.getName(), v.getDataTypeName(), v.getConfigurationString());
			}
			catch(ParseException e)
			{
				ParseResult pr = new ParseResult(PARSER_VOID_TYPE);
				pr.getParseExceptions().add(e);
				// On this path the object already carries the new name but its referrers are not
				// cleared.
				return pr.getParseExceptions();
			}

			// Elements that referred to the variable under its old name lose their links; they are
			// relinked when they are validated or updated again.
			v.clearReferrers();
		}
		
		return Collections.EMPTY_SET;
	}

	
	/**
	 *	returns a reference to the named customer variable
	 */
	public ReferenceElement findCustomerVariableReferenceElement(
		String name)
	{
		try
		{
			// Not synchronized; a missing customer scope is escalated as fatal, while an unknown
			// variable is reported by the return value, which validateCustomerVariable checks for
			// null.
			return findVariable(VARIABLES_NS + CUSTOMER_VARIABLES_SCOPE, name);
		} 
		catch (ItemNotFoundException e)
		{
			throw new BrirelioFatalException(e);
		} 
	}
	

	/**
	 *	validates the given customer variable
	 */
	public synchronized Collection validateCustomerVariable(
		String name)
	throws ItemNotFoundException, ParserException
	{
		// Validation only checks existence; a variable has no script to parse.
		if(findCustomerVariableReferenceElement(name) == null)
		{
			// NamedItemNotFoundException is thrown here rather than returned in the collection.
			throw new NamedItemNotFoundException(name);
		}
		
		return Collections.EMPTY_SET;
	}


	/**
	 *	see if the name of a customer variable is valid and not already in use
	 */
	public synchronized Collection testCustomerVariable(
		String name,
		String dataTypeName)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		try
		{
			// Only the name rules and the duplicate test run; nothing is stored or sent to the
			// parser.
			testVariable(VARIABLES_NS + CUSTOMER_VARIABLES_SCOPE, name, OBJECT_CODE_CUSTOMER_VARIABLE);
			return Collections.EMPTY_SET;
		}
		catch (ItemNotFoundException e)
		{
			throw new BrirelioFatalException(e);
		} 
	}
	
	
	/**
	 *	identifies which customer variable is the primary key
	 */
	public synchronized Collection setCustomerPrimaryKey(
		String name)
	throws ItemNotFoundException, ParserException
	{
		// The lookup only guards existence, throwing ItemNotFoundException before the parser is
		// told about an unknown name.
		getVariable(VARIABLES_NS + CUSTOMER_VARIABLES_SCOPE, name);
		// The name is passed as given by the caller, not as stored.
		_parser.setCustomerPrimaryKey(name);
		return Collections.EMPTY_SET;
	}
	
	

	/**
	 *	adds a global variable
	 */
	public synchronized Collection addGlobalVariable(
		Object userData,
		String name,
		String dataTypeName,
		String configString)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		try
		{
			// Same flow as addCustomerVariable but against the "Variables.Global" scope and the
			// parser's global table.
			testVariable(VARIABLES_NS + GLOBAL_VARIABLES_SCOPE, name, OBJECT_CODE_GLOBAL_VARIABLE);
			Scope defScope = _expressionSpace.getScopeByName(VARIABLES_NS + GLOBAL_VARIABLES_SCOPE);
	
			VariableInfo v = new VariableInfo(userData, name, dataTypeName, configString);
			defScope.addReferenceElement(v);	
	
			// A ParseException from here leaves the variable in the global scope and is returned
			// below.
			_parser.addGlobalVariable(v.getName(), v.getDataTypeName(), v.getConfigurationString());

			return Collections.EMPTY_SET;
		}
		catch(ItemNotFoundException e)
		{
			// The global scope is created at reset, so its absence is fatal.
			throw new BrirelioFatalException(e);
		}
		catch(ParseException e)
		{
			ParseResult pr = new ParseResult(PARSER_VOID_TYPE);
			pr.getParseExceptions().add(e);
			return pr.getParseExceptions();
		}
	}


	/**
	 *	removes a global variable
	 */
	public synchronized Collection removeGlobalVariable(
		String name)
	throws ItemNotFoundException, ParserException
	{
		// Throws ItemNotFoundException when no global variable has this name.
		VariableInfo v = getVariable(VARIABLES_NS + GLOBAL_VARIABLES_SCOPE, name);
		Scope defScope = v.getScope();
	
		// Parser entry goes first, then links, then the scope entry.
		_parser.removeGlobalVariable(v.getName());
		v.clearLinks();
		defScope.removeReferenceElement(name);
		
		return Collections.EMPTY_SET;
	}
	

	/**
	 *	updates a global variable
	 */
	public synchronized Collection updateGlobalVariable(
		String name,
		String dataTypeName,
		String configString)
	throws ItemNotFoundException, ParserException
	{
		VariableInfo v = getVariable(VARIABLES_NS + GLOBAL_VARIABLES_SCOPE, name);
	
		// Like the customer version, the new values are stored before the parser may reject them.
		v.setDataTypeName(dataTypeName);
		v.setConfigurationString(configString);

		try
		{
			// A rejection returns the ParseException in a collection; the stored values stay
			// changed.
			_parser.updateGlobalVariable(v.getName(), v.getDataTypeName(), v.getConfigurationString());
		}
		catch(ParseException e)
		{
			ParseResult pr = new ParseResult(PARSER_VOID_TYPE);
			pr.getParseExceptions().add(e);
			return pr.getParseExceptions();
		}

		return Collections.EMPTY_SET;
	}


	/**
	 *	renames a global variable
	 */
	public synchronized Collection renameGlobalVariable(
		String oldName,
		String newName)
	throws ItemNotFoundException, ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// A case-only rename is ignored and returns an empty collection.
		if(!oldName.equalsIgnoreCase(newName))
		{
			// New-name rules and duplicates are checked before the old variable is fetched.
			testVariable(VARIABLES_NS + GLOBAL_VARIABLES_SCOPE, newName, OBJECT_CODE_GLOBAL_VARIABLE);
			VariableInfo v = getVariable(VARIABLES_NS + GLOBAL_VARIABLES_SCOPE, oldName);
			oldName = v.getName();
			
			v.setName(newName);
	
			// Removal uses the stored old name, then the add below registers the new one with
			// unchanged type and configuration.
			_parser.removeGlobalVariable(oldName);

			try
			{
				_parser.addGlobalVariable(v.getName(), v.getDataTypeName(), v.getConfigurationString());
			}
			catch(ParseException e)
			{
				ParseResult pr = new ParseResult(PARSER_VOID_TYPE);
				pr.getParseExceptions().add(e);
				return pr.getParseExceptions();
			}

			// Runs only after the parser accepted the new name; a rejection returns earlier with
			// referrers intact.
			v.clearReferrers();
		}
		
		return Collections.EMPTY_SET;
	}

	
	/**
	 *	returns a reference to the named global variable
	 */
	public ReferenceElement findGlobalVariableReferenceElement(
		String name)
	{
		try
		{
			// Unlike the customer lookup, a missing scope here yields null.
			return findVariable(VARIABLES_NS + GLOBAL_VARIABLES_SCOPE, name);
		}
		catch (ItemNotFoundException e)
		{
			return null;
		}
	}


	/**
	 *	validates the given global variable
	 */
	public synchronized Collection validateGlobalVariable(
		String name)
	throws ItemNotFoundException, ParserException
	{
		// A null lookup is turned into NamedItemNotFoundException, the only failure this
		// validation reports.
		if(findGlobalVariableReferenceElement(name) == null)
		{
			throw new NamedItemNotFoundException(name);
		}
		
		return Collections.EMPTY_SET;
	}


	/**
	 *	see if the name of a global variable is valid and not already in use
	 */
	public synchronized Collection testGlobalVariable(
		String name,
		String dataTypeName)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		try
		{
			// Checks name rules and duplicates in the global scope without storing anything.
			testVariable(VARIABLES_NS + GLOBAL_VARIABLES_SCOPE, name, OBJECT_CODE_GLOBAL_VARIABLE);
			return Collections.EMPTY_SET;
		}
		catch(ItemNotFoundException e)
		{
			// This can't happen because the scopes already exist.
			throw new BrirelioFatalException(e);
		}
	}
	

	/**
	 *	adds a function at the given position.
	 */
	public synchronized Collection addFunction(
		Object userData,
		String name,
		String ltScript,
		int position)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// The duplicate test runs before the name rules, which are checked inside
		// testFunctionInternal; either failure throws before the function is stored.
		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(FUNCTIONS_NS + FUNCTIONS_SCOPE);
		defScope.checkAdd(name);
	
		// The object is built with its position; testFunctionInternal below is then run with the
		// object's name and script.
		NamedAndOrderedLtScriptObject fn = new NamedAndOrderedLtScriptObject(userData, ltScript, name, position);

		// The function is added even when the script has errors; those errors come back in the
		// returned collection.
		ParseResult pr = testFunctionInternal(fn.getName(), fn.getLtScript(), position);

		((OrderedObjectScope)defScope).addReferenceElement(fn, position);

		// Links go from the function to every variable, state, function and segment its script
		// uses.
		linkReferencesFromParserResult(fn, pr);
		
		// The parser learns the function with the result type worked out above, which is
		// PARSER_UNKNOWN_TYPE when the script is missing, void or broken.
		_parser.addFunction(name, pr.getResultDataType(), position);
		
		// Parse errors are returned after the function has been stored and registered.
		return pr.getParseExceptions();
	}


	/**
	 *	adds function to the bottom of the function table
	 */
	public synchronized Collection addFunction(
		Object userData,
		String name,
		String ltScript)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// Appending uses the current element count as the position: with functions at 0, 1 and 2
		// the new one goes to 3.
		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(FUNCTIONS_NS + FUNCTIONS_SCOPE);
		int position = defScope.getNumberOfElements();
		return addFunction(
			userData,
			name,
			ltScript,
			position);
	}


	/**
	 *	removes a function.
	 */
	public synchronized Collection removeFunction(
		String name)
	throws ItemNotFoundException, ParserException
	{
		// getFunction throws ItemNotFoundException for an unknown name before anything is removed.
		NamedAndOrderedLtScriptObject fn = getFunction(name);
		Scope defScope = fn.getScope();

		// The parser entry is removed by the name as passed, then the space's links and scope
		// entry.
		_parser.removeFunction(name);
		
		fn.clearLinks();
		defScope.removeReferenceElement(name);

		return Collections.EMPTY_SET;
	}


	/**
	 *	updates a function's definition
	 */
	public synchronized Collection updateFunction(
		String name,
		String ltScript)
	throws ItemNotFoundException, ParserException
	{
		NamedAndOrderedLtScriptObject fn = getFunction(name);
		fn.getScope();

		try
		{
			// The new script is tested at the function's current position before anything changes;
			// the update goes ahead even when the test reports errors.
			ParseResult pr = testFunctionInternal(fn.getName(), ltScript, fn.getPosition());

			fn.setLtScript(ltScript);
			// Old outgoing links are dropped so the relink below reflects only the new script.
			fn.clearReferences();

			linkReferencesFromParserResult(fn, pr);

			// The parser's entry is refreshed with the new result type at the unchanged position.
			_parser.updateFunction(fn.getName(), pr.getResultDataType(), fn.getPosition());

			return pr.getParseExceptions();
		}
		catch(IllegalNameException e)
		{
			// Can't happen.  Name was checked when the function was added.
			throw new BrirelioFatalException(e);
		}
	}


	/**
	 *	This is for updating a function's position
	 */
	public synchronized Collection updateFunction(
		String name,
		int position)
	throws ItemNotFoundException, ParserException
	{
		NamedAndOrderedLtScriptObject fn = getFunction(name);
		fn.getScope();

		try
		{
			// The stored script is retested at the new position, because validateFunction receives
			// the position and its result can differ there.
			ParseResult pr = testFunctionInternal(fn.getName(), fn.getLtScript(), position);

			// The position changes whatever the test found; errors are only returned.
			fn.setPosition(position);

			fn.clearReferences();

			linkReferencesFromParserResult(fn, pr);

			// The parser receives the position just stored on the object.
			_parser.updateFunction(fn.getName(), pr.getResultDataType(), fn.getPosition());

			return pr.getParseExceptions();
		}
		catch(IllegalNameException e)
		{
			// Can't happen.  Name was checked when the function was added.
			throw new BrirelioFatalException(e);
		}
	}


	/**
	 *	renames a function
	 */
	public synchronized Collection renameFunction(
		String oldName,
		String newName)
	throws ItemNotFoundException, ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// A case-only rename does nothing.
		if(!oldName.equalsIgnoreCase(newName))
		{
			NamedAndOrderedLtScriptObject fn = getFunction(oldName);
	
			// The new name goes through the name rules inside testFunctionInternal, which throws
			// before any change.
			ParseResult pr = testFunctionInternal(newName, fn.getLtScript(), fn.getPosition());

			// Change the name and relink all references
			oldName = fn.getName();

			// Changing the name leaves the object in its scope; only its links and parser entry
			// are rebuilt below.
			fn.setName(newName);

			// clearLinks drops links in both directions before the outgoing ones are rebuilt from
			// the parse result.
			fn.clearLinks();
	
			linkReferencesFromParserResult(fn, pr);

			// The parser gets the old stored name removed and the new name added with the freshly
			// computed type at the same position.
			_parser.removeFunction(oldName);

			_parser.addFunction(newName, pr.getResultDataType(), fn.getPosition()); 
		}
	
		// Parse errors from the retest are not returned; the method reports an empty collection.
		return Collections.EMPTY_SET;
	}


	/**
	 *	return a reference to the named function
	 */
	public ReferenceElement findFunctionReferenceElement(
		String name)
	{
		// Not synchronized; returns the scope's answer for the name, and the caller decides what a
		// null means.
		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(FUNCTIONS_NS + FUNCTIONS_SCOPE);
		return defScope.findReferenceElement(name);
	}


	/**
	 *	return a reference to function at given position
	 */
	public ReferenceElement findFunctionReferenceElement(
		int position)
	{
		Scope defScope = (OrderedObjectScope)_expressionSpace.findScopeByName(FUNCTIONS_NS + FUNCTIONS_SCOPE);
		// Ordered scopes are keyed by an Integer position, so the int is boxed to look up by
		// position instead of by name.
		return defScope.findReferenceElement(new Integer(position));
	}


	/**
	 *	validates the given function
	 */
	public synchronized Collection validateFunction(
		String name)
	throws ItemNotFoundException, ParserException
	{
		// Revalidation reparses the stored script at the stored position and rebuilds the outgoing
		// links, which restores links lost when referenced items were renamed.
		NamedAndOrderedLtScriptObject fn = getFunction(name);
		
		try
		{
			ParseResult pr = testFunctionInternal(fn.getName(), fn.getLtScript(), fn.getPosition());

			fn.clearReferences();

			linkReferencesFromParserResult(fn, pr);

			// The parser's type for the function is refreshed, since other declarations may have
			// changed what the script resolves to.
			_parser.updateFunction(fn.getName(), pr.getResultDataType(), fn.getPosition());

			return pr.getParseExceptions();
		}
		catch(IllegalNameException e)
		{
			// Can't happen.  Name was checked when the function was added.
			throw new BrirelioFatalException(e);
		}

	}
	

	/**
	 *	see if a function's name is not already in use
	 */
	public synchronized Collection testAddFunctionName(
		String name)
	throws ItemAlreadyDefinedException, IllegalNameException
	{
		// Only the duplicate test runs; name rules are not checked here.
		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(FUNCTIONS_NS + FUNCTIONS_SCOPE);
		defScope.checkAdd(name);
		
		return Collections.EMPTY_SET;
	}


	/**
	 *	see if the expression is syntactically valid and that the name of a function is valid
	 */
	public synchronized Collection testFunction(
		String name,
		String ltScript,
		int position)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// The duplicate test throws before the script and name are tested; nothing is stored.
		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(FUNCTIONS_NS + FUNCTIONS_SCOPE);
		defScope.checkAdd(name);
		return testFunctionInternal(name, ltScript, position).getParseExceptions();
	}
	

	/**
	 *	see if the newLtScript is syntactically valid
	 */
	public synchronized Collection testUpdateFunction(
		String name,
		String ltScript)
	throws ItemNotFoundException, IllegalNameException, ParserException
	{
		// getFunction throws for an unknown name; the proposed script is tested at the function's
		// current position without storing it.
		NamedAndOrderedLtScriptObject fn = getFunction(name);
		
		// throws if not a name
		return testFunctionInternal(fn.getName(), ltScript, fn.getPosition()).getParseExceptions();
	}
	
	
	/**
	 *	see if the newPosition is syntactically valid
	 */
	public synchronized Collection testUpdateFunction(
		String name,
		int position)
	throws ItemNotFoundException, IllegalNameException, ParserException
	{
		// The stored script is tested at the proposed position; the function is left unchanged.
		NamedAndOrderedLtScriptObject fn = getFunction(name);
		
		// throws if not a name
		return testFunctionInternal(fn.getName(), fn.getLtScript(), position).getParseExceptions();
	}
	

// -------------------------------------------------------------
//	support for TransactionMessageFormats

	/**
	 *	Returns the transaction message format with the given name.
	 */
	private TransactionMessageFormatInfo getTransactionMessageFormat(String name)
		throws ItemNotFoundException 
	{
		// Formats are named items of the "Variables.TransactionMessageFormats" scope; an unknown
		// name throws ItemNotFoundException.
		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(VARIABLES_NS + TRANSACTION_MESSAGE_FORMATS_SCOPE);
		return (TransactionMessageFormatInfo)defScope.getReferenceElement(name);
	}


	/**
	 *	Generates an exception if dataSource can't be master-detail
	 */
	private void checkMasterDetail(TransactionMessageFormatInfo tmf)
		throws ItemNotFoundException, ItemDoesNotSupportMasterDetailException 
	{
		// Detail fields and statements require a format created or updated with detail; otherwise
		// this throws ItemDoesNotSupportMasterDetailException.
		if(!tmf.hasDetail())
			throw new ItemDoesNotSupportMasterDetailException(tmf.getName());	
	}


// -------------------------------------------------------------
//	support


	private OrderedLtScriptObject getLtScript(
		String scopeName,
		int position)
	throws ItemNotFoundException
	{
		// The scope is looked up by key first, so a missing scope and a missing position both
		// surface as ItemNotFoundException.
		Scope defScope = _expressionSpace.getScopeByName(scopeName);
		// Ordered scopes are keyed by Integer position.
		return (OrderedLtScriptObject)defScope.getReferenceElement(new Integer(position));
	}


	/**
	 *	adds ltScript at the given position of the scope.
	 */
	private Collection addLtScript(
		Object userData,
		int scopeType,
		String scopeName,
		int position,
		String ltScript,
		String context,
		LtScript_Type ltType, 
		int objectType,
		String ownerName)
	throws ParserException, ItemNotFoundException
	{
		// The detail flag is derived from the scope type and stored with the object, so later
		// retests use the same context.
		boolean isDetail = scopeType == PARSER_SCOPE_CUSTTXN_DETAIL || scopeType == PARSER_SCOPE_GLOBTXN_DETAIL;

		OrderedObjectScope defScope = (OrderedObjectScope)_expressionSpace.getScopeByName(scopeName);

		// The object records context, script type, object code and owner name, which
		// updateLtScript and validateLtScript read back later.
		OrderedLtScriptObject oo = new OrderedLtScriptObject(userData, ltScript, context, isDetail, ltType, objectType, ownerName);

		// The object name used in exception messages is derived from the owner and the position.
		ParseResult pr = testLtScript(oo.getLtScript(), scopeType, oo.getContext(), oo.getScriptType(), oo.getObjectType(), oo.getObjectName(position));

		try
		{
			// The script is stored even if the test above found errors; a duplicate at this point
			// means the space is inconsistent and is escalated as fatal.
			defScope.addReferenceElement(oo);
		}
		catch(ItemAlreadyDefinedException e)
		{
			throw new BrirelioFatalException(e);
		}

		// Links come from the test result, so a stored script with errors still links whatever
		// names the parser resolved.
		linkReferencesFromParserResult(oo, pr);

		return pr.getParseExceptions();
	}


	private Collection addLtScript(
		Object userData,
		int scopeType,
		String scopeName,
		String ltScript,
		String context,
		LtScript_Type ltType, 
		int objectType,
		String objectName)
	throws ParserException, ItemNotFoundException
	{
		Scope scope = _expressionSpace.getScopeByName(scopeName);
		// Appending uses the element count as position: three statements at 0 to 2 put the new one
		// at 3.
		return addLtScript(userData, scopeType, scopeName, scope.getNumberOfElements(), ltScript, context, ltType, objectType, objectName);
	}


	/**
	 *	Removes oo from scope and clears links
	 */
	private void removeLtScript(
		String scopeName,
		int position)
	throws ParserException, ItemNotFoundException, ItemNotFoundException
	{
		// Throws ItemNotFoundException when the scope or position does not exist.
		OrderedLtScriptObject oo = getLtScript(scopeName, position);
		Scope defScope = oo.getScope();
		// Links are cleared before the scope entry is removed.
		oo.clearLinks();
		defScope.removeReferenceElement(new Integer(position));
	}



	/**
	 *	Replaces definition of oo with ltScript and relinks
	 */
	private Collection updateLtScript(
		int scopeType,
		String scopeName,
		int position,
		String ltScript)
	throws ParserException, ItemNotFoundException
	{
		// Context, script type and object code come from the stored object, so only the script
		// text changes.
		OrderedLtScriptObject oo = getLtScript(scopeName, position);
		ParseResult pr = testLtScript(ltScript, scopeType, oo.getContext(), oo.getScriptType(), oo.getObjectType(), oo.getObjectName(position));

		// The new script is stored whatever the test found; errors are returned.
		oo.setLtScript(ltScript);
		// All links of the object are dropped and outgoing ones rebuilt from the new parse.
		oo.clearLinks();
		linkReferencesFromParserResult(oo, pr);

		return pr.getParseExceptions();
	}


	/**
	 *	Only changes the position of oo
	 */
	private void repositionLtScript(
		String scopeName,
		int oldPosition,
		int newPosition)
	throws ParserException, ItemNotFoundException
	{
		// Equal positions do nothing; otherwise only the object's position changes and the script
		// is not reparsed.
		if(oldPosition != newPosition)
		{
			OrderedLtScriptObject oo = getLtScript(scopeName, oldPosition);
			oo.setPosition(newPosition);
		}
	}



	private ReferenceElement findLtScript(
		String scopeName,
		int position)
	throws ItemNotFoundException
	{
		// Looks the position up through the space; the scope key is built by the caller.
		return _expressionSpace.findReferenceElement(scopeName, position);
	}
	

	private Collection validateLtScript(
		int scopeType,
		String scopeName,
		int position)
	throws ParserException, ItemNotFoundException
	{
		OrderedLtScriptObject oo = getLtScript(scopeName, position);
		OrderedObjectScope defScope = (OrderedObjectScope)oo.getScope();
	
		// Reparses the stored script with the stored context and type, using the object's own
		// name.
		ParseResult pr = testLtScript(oo.getLtScript(), scopeType, oo.getContext(), oo.getScriptType(), oo.getObjectType(), oo.getObjectName());

		// Links are rebuilt from this parse, which picks up names that were renamed or redefined
		// since the last parse.
		oo.clearLinks();
		linkReferencesFromParserResult(oo, pr);
	
		return pr.getParseExceptions();
	}
	

	private Collection testLtScript(
		String scopeName,
		int position,
		String ltScript,
		int scopeType,
		String context,
		LtScript_Type ltType, 
		int objectType,
		String ownerName)
	throws ItemNotFoundException
	{
		boolean isDetail = scopeType == PARSER_SCOPE_CUSTTXN_DETAIL || scopeType == PARSER_SCOPE_GLOBTXN_DETAIL;
		// A throwaway object with no user data is built only to reuse its derived getters; nothing
		// is stored in any scope.
		OrderedLtScriptObject oo = new OrderedLtScriptObject(null, ltScript, context, isDetail, ltType, objectType, ownerName);

		// Same test that addLtScript performs, so a prospective script gets the same errors an add
		// would report.
		ParseResult pr = testLtScript(oo.getLtScript(), scopeType, oo.getContext(), oo.getScriptType(), oo.getObjectType(), oo.getObjectName(position));
		return pr.getParseExceptions();
	}


// -------------------------------------------------------------
//	support for states


	private BasicNamedObject getState(
		String name)
	throws ItemNotFoundException
	{
		// States are named items of "Variables.States"; an unknown name throws
		// ItemNotFoundException.
		Scope defScope = _expressionSpace.findScopeByName(VARIABLES_NS + STATE_NAMES_SCOPE);
		return (BasicNamedObject)defScope.getReferenceElement(name);
	}


// -------------------------------------------------------------
//	support for transitions


		
	/**
	 *	returns a TransitionInfo object by name
	 */
	private TransitionInfo getTransition(
		String name)
	throws ItemNotFoundException
	{
		// An unknown transition name throws ItemNotFoundException, which the transition methods
		// let escape.
		Scope defScope = _expressionSpace.findScopeByName(VARIABLES_NS + TRANSITIONS_SCOPE);
		return (TransitionInfo)defScope.getReferenceElement(name);
	}
	

	/**
	 *	See if the rule compiles as a boolean expression and that the
	 *	from and to states are distinct, defined states.
	 */
	private ParseResult testTransitionInternal(
		String name,
		String fromState,
		String toState,
		String ltScript)
	throws ParserException
	{
		// The rule is parsed in the plain customer scope with an empty context and must be
		// Boolean; state checks are then added to the same result.
		ParseResult pr = testLtScript(ltScript, PARSER_SCOPE_CUSTOMER, "", LtScript_Type.BOOLEAN_EXPRESSION, OBJECT_CODE_TRANSITION_RULE, name);

		// The states scope tells a state apart from another item of the Variables namespace with
		// the same name.
		Scope scope = _expressionSpace.findScopeByName(VARIABLES_NS + STATE_NAMES_SCOPE);
		// The namespace search decides between "not a state" and "not defined at all".
		Namespace ns = _expressionSpace.findNamespaceByName(VARIABLES_NS);

		// check to see if state is defined
		if(fromState == null)
		{
			// A null state is reported as a missing state name, with no lookup.
			pr.getParseExceptions().add(new StateNameExpectedException(OBJECT_TYPES[OBJECT_CODE_TRANSITION_FROM_STATE], name, OBJECT_CODE_TRANSITION_FROM_STATE, fromState));
		}
		else if(ns.findReferenceElement(fromState) != null)
		{
			// The name exists in the namespace but not as a state, for example a customer variable
			// named "Open", so a state name is reported as expected.
			if(scope.findReferenceElement(fromState) == null)
			{
				pr.getParseExceptions().add(new StateNameExpectedException(OBJECT_TYPES[OBJECT_CODE_TRANSITION_FROM_STATE], name, OBJECT_CODE_TRANSITION_FROM_STATE, fromState));
			}
			else
			{
				// A valid state is added to the defined states so linkReferencesFromParserResult
				// links the transition to it.
				pr.getDefinedStates().add(fromState);
			}
		}
		else
		{
			// The name is not in the Variables namespace at all.
			pr.getParseExceptions().add(new UndefinedStateException(OBJECT_TYPES[OBJECT_CODE_TRANSITION_FROM_STATE], name, OBJECT_CODE_TRANSITION_FROM_STATE, fromState));
		}

		if(toState == null)
		{
			pr.getParseExceptions().add(new StateNameExpectedException(OBJECT_TYPES[OBJECT_CODE_TRANSITION_TO_STATE], name, OBJECT_CODE_TRANSITION_TO_STATE, toState));
		}
		else if(ns.findReferenceElement(toState)!= null)
		{
			if(scope.findReferenceElement(toState)== null)
			{
				pr.getParseExceptions().add(new StateNameExpectedException(OBJECT_TYPES[OBJECT_CODE_TRANSITION_TO_STATE], name, OBJECT_CODE_TRANSITION_TO_STATE, toState));
			}
			else
			{
				pr.getDefinedStates().add(toState);
			}
		}
		else
		{
			pr.getParseExceptions().add(new UndefinedStateException(OBJECT_TYPES[OBJECT_CODE_TRANSITION_TO_STATE], name, OBJECT_CODE_TRANSITION_TO_STATE, toState));
		}

		// The same-state test runs only when no other error, including rule errors, was found,
		// which also guarantees both names are non-null here.
		if(pr.getParseExceptions().size() == 0)
		{
			// Compared case-insensitively: "Open" to "OPEN" counts as the same state.
			if(fromState.equalsIgnoreCase(toState))
				pr.getParseExceptions().add(new SameFromAndToStateException(OBJECT_TYPES[OBJECT_CODE_TRANSITION_TO_STATE], name, OBJECT_CODE_TRANSITION_TO_STATE, toState));
		}

		return pr;
	}



// -------------------------------------------------------------
//	support for segments

	private NamedLtScriptObject getSegment(
		String name)
	throws ItemNotFoundException
	{
		// Segments are named items of "Segments.Segments"; unknown names throw
		// ItemNotFoundException.
		Scope defScope = _expressionSpace.findScopeByName(SEGMENTS_NS + SEGMENTS_SCOPE);
		return (NamedLtScriptObject)defScope.getReferenceElement(name);
	}


// -------------------------------------------------------------
//	support for event triggers

	private EventTriggerInfo getEventTrigger(
		String name)
	throws ItemNotFoundException
	{
		// Event triggers are named items of "EventTriggers.EventTriggers"; unknown names throw
		// ItemNotFoundException.
		Scope defScope = _expressionSpace.findScopeByName(EVENT_TRIGGERS_NS + EVENT_TRIGGERS_SCOPE);
		return (EventTriggerInfo)defScope.getReferenceElement(name);
	}
	

	/**
	 *	validates a event trigger
	 */
	private ParseResult testEventTriggerInternal(
		String name,
		ET_Criteria_Type etcType,
		String criteriaValue,
		ET_Filter_Type etfType,
		String filterValue)
	throws ParserException
	{
		// The result is assembled from these lists rather than taken from the parser, because the
		// criteria and filter checks each contribute names and errors.
		List variablesSet = new LinkedList();
		List definedVariables = new LinkedList();
		List undefinedVariables = new LinkedList();

		List definedStates = new LinkedList();
		List undefinedStates = new LinkedList();

		List definedFunctions = new LinkedList();
		List undefinedFunctions = new LinkedList();

		List definedSegments = new LinkedList();
		List undefinedSegments = new LinkedList();
	
		List parseExceptions = new LinkedList();

		ParseResult pr = null;

		// Cleared by any failing branch; the returned result reports it as its success flag.
		boolean parseSuccess = true;

		// A trigger needs criteria; a null criteria type is an error, while a null filter further
		// down is allowed.
		if(etcType == null)
		{
			parseExceptions.add(new EventTriggerCriteriaExpectedException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_CRITERIA], name, OBJECT_CODE_EVENT_TRIGGER_CRITERIA));
			parseSuccess = false;
		}
		else
		{
			// 0 checks state membership, 1 segment membership and 2 an any-criteria expression;
			// other values add no checks or names.
			switch(etcType.intValue())
			{
				case 0:	// state membership
				{
					// Same three-way state test as in testTransitionInternal: null, named but not
					// a state, or not defined.
					Scope scope = _expressionSpace.findScopeByName(VARIABLES_NS + STATE_NAMES_SCOPE);
					Namespace ns = _expressionSpace.findNamespaceByName(VARIABLES_NS);
	
					if(criteriaValue == null)
					{
						parseExceptions.add(new StateNameExpectedException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP], name, OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP, criteriaValue));
						parseSuccess = false;
					}
					else if(ns.findReferenceElement(criteriaValue) != null)
					{
						// The name belongs to another Variables item, such as a transition, so a
						// state name is reported as expected.
						if(scope.findReferenceElement(criteriaValue) == null)
						{
							parseExceptions.add(new StateNameExpectedException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP], name, OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP, criteriaValue));
							parseSuccess = false;
						}
						else
						{
							// Recorded so the trigger is linked to the state.
							definedStates.add(criteriaValue);
						}
					}
					else
					{
						parseExceptions.add(new UndefinedStateException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP], name, OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP, criteriaValue));
						parseSuccess = false;
					}
					break;
				}
				case 1:	// segment membership
				{
					// Segments have their own namespace, so only the segment scope is searched.
					Scope scope = _expressionSpace.findScopeByName(SEGMENTS_NS + SEGMENTS_SCOPE);
	
					if(criteriaValue == null)
					{
						parseExceptions.add(new SegmentNameExpectedException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP], name, OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP, criteriaValue));
						parseSuccess = false;
					}
					else if(scope.findReferenceElement(criteriaValue) != null)
					{
						// Recorded so the trigger is linked to the segment.
						definedSegments.add(criteriaValue);
					}
					else
					{
						parseExceptions.add(new UndefinedSegmentException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP], name, OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP, criteriaValue));
						parseSuccess = false;
					}
					break;
				}
				case 2:	// any criteria expression
				{
					// The any-criteria script must be an expression with a result type, parsed in
					// the plain customer scope with an empty context.
					pr = testLtScript(criteriaValue, PARSER_SCOPE_CUSTOMER, "", LtScript_Type.EXPRESSION, OBJECT_CODE_EVENT_TRIGGER_ANY_CRITERIA, name);

					if(!pr.isSuccessful())
						parseSuccess = false;

					// The parser's names and errors are merged so linking and reporting see them
					// alongside the other checks.
					variablesSet.addAll(pr.getVariablesSet());
					definedVariables.addAll(pr.getDefinedVariables());
					undefinedVariables.addAll(pr.getDefinedVariables());

					definedStates.addAll(pr.getDefinedStates());
					undefinedStates.addAll(pr.getDefinedStates());

					definedFunctions.addAll(pr.getDefinedFunctions());
					undefinedFunctions.addAll(pr.getDefinedFunctions());

					parseExceptions.addAll(pr.getParseExceptions());
					break;
				}
			}
		}

		// A null filter type means no filter and adds no checks.
		if(etfType != null)
		{
			// 1 checks state membership, 2 segment membership and 3 a script filter; 0 and other
			// values add nothing.
			switch(etfType.intValue())
			{
				case 1:	// state membership filter
				{
					// Same state test as the criteria, reported with the filter's object code.
					Scope scope = _expressionSpace.findScopeByName(VARIABLES_NS + STATE_NAMES_SCOPE);
					Namespace ns = _expressionSpace.findNamespaceByName(VARIABLES_NS);
	
					if(filterValue == null)
					{
						parseExceptions.add(new StateNameExpectedException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP_FILTER], name, OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP_FILTER, filterValue));
						parseSuccess = false;
					}
					else if(ns.findReferenceElement(filterValue) != null)
					{
						if(scope.findReferenceElement(filterValue) == null)
						{
							parseExceptions.add(new StateNameExpectedException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP_FILTER], name, OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP_FILTER, filterValue));
							parseSuccess = false;
						}
						else
						{
							definedStates.add(filterValue);
						}
					}
					else
					{
						parseExceptions.add(new UndefinedStateException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP_FILTER], name, OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP_FILTER, filterValue));
						parseSuccess = false;
					}
					break;
				}
				case 2:	// segment membership filter
				{
					// Filter segments are checked like criteria segments, with the filter's object
					// code in the messages.
					Scope scope = _expressionSpace.findScopeByName(SEGMENTS_NS + SEGMENTS_SCOPE);
	
					if(filterValue == null)
					{
						parseExceptions.add(new SegmentNameExpectedException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP_FILTER], name, OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP_FILTER, filterValue));
						parseSuccess = false;
					}
					else if(scope.findReferenceElement(filterValue) != null)
					{
						definedSegments.add(filterValue);
					}
					else
					{
						parseExceptions.add(new UndefinedSegmentException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP_FILTER], name, OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP_FILTER, filterValue));
						parseSuccess = false;
					}
					break;
				}
				case 3:	// LtScript filter
				{
					// The script filter must be a Boolean expression, unlike the any-criteria
					// expression.
					pr = testLtScript(filterValue, PARSER_SCOPE_CUSTOMER, "", LtScript_Type.BOOLEAN_EXPRESSION, OBJECT_CODE_EVENT_TRIGGER_LTSCRIPT_FILTER, name);

					if(!pr.isSuccessful())
						parseSuccess = false;

					variablesSet.addAll(pr.getVariablesSet());
					definedVariables.addAll(pr.getDefinedVariables());
					undefinedVariables.addAll(pr.getDefinedVariables());

					definedStates.addAll(pr.getDefinedStates());
					undefinedStates.addAll(pr.getDefinedStates());

					definedFunctions.addAll(pr.getDefinedFunctions());
					undefinedFunctions.addAll(pr.getDefinedFunctions());

					parseExceptions.addAll(pr.getParseExceptions());
					break;
				}
			}
		}
		// The result type text is a placeholder; callers read only the success flag, the name
		// lists and the exceptions.
		return new ParseResult(
			parseSuccess,
			"Not used",
			variablesSet,
			definedVariables,
			undefinedVariables,
			definedStates,
			undefinedStates,
			definedFunctions,
			undefinedFunctions,
			definedSegments,
			undefinedSegments,
			parseExceptions);
	}


	/**
	 *	Validates just the etcType
	 */
	private ParseResult testEventTriggerInternal(
		String name,
		ET_Criteria_Type etcType,
		String criteriaValue)
	throws ParserException
	{
		// Same criteria checks as the combined tester, with no filter, used to try a new criteria
		// without touching the trigger.
		List variablesSet = new LinkedList();
		List definedVariables = new LinkedList();
		List undefinedVariables = new LinkedList();

		List definedStates = new LinkedList();
		List undefinedStates = new LinkedList();

		List definedFunctions = new LinkedList();
		List undefinedFunctions = new LinkedList();

		List definedSegments = new LinkedList();
		List undefinedSegments = new LinkedList();
	
		List parseExceptions = new LinkedList();

		ParseResult pr = null;

		boolean parseSuccess = true;

		if(etcType == null)
		{
			parseExceptions.add(new EventTriggerCriteriaExpectedException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_CRITERIA], name, OBJECT_CODE_EVENT_TRIGGER_CRITERIA));
			parseSuccess = false;
		}
		else
		{
			// Branch values match the combined tester: 0 state, 1 segment, 2 any-criteria
			// expression.
			switch(etcType.intValue())
			{
				case 0:	// state membership
				{
					// States are searched in their scope and in the Variables namespace to choose
					// between the two error kinds.
					Scope scope = _expressionSpace.findScopeByName(VARIABLES_NS + STATE_NAMES_SCOPE);
					Namespace ns = _expressionSpace.findNamespaceByName(VARIABLES_NS);
	
					if(criteriaValue == null)
					{
						parseExceptions.add(new StateNameExpectedException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP], name, OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP, criteriaValue));
						parseSuccess = false;
					}
					else if(ns.findReferenceElement(criteriaValue) != null)
					{
						if(scope.findReferenceElement(criteriaValue) == null)
						{
							parseExceptions.add(new StateNameExpectedException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP], name, OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP, criteriaValue));
							parseSuccess = false;
						}
						else
						{
							definedStates.add(criteriaValue);
						}
					}
					else
					{
						parseExceptions.add(new UndefinedStateException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP], name, OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP, criteriaValue));
						parseSuccess = false;
					}
					break;
				}
				case 1:	// segment membership
				{
					// Only the segment scope is searched.
					Scope scope = _expressionSpace.findScopeByName(SEGMENTS_NS + SEGMENTS_SCOPE);
	
					if(criteriaValue == null)
					{
						parseExceptions.add(new SegmentNameExpectedException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP], name, OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP, criteriaValue));
						parseSuccess = false;
					}
					else if(scope.findReferenceElement(criteriaValue) != null)
					{
						definedSegments.add(criteriaValue);
					}
					else
					{
						parseExceptions.add(new UndefinedSegmentException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP], name, OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP, criteriaValue));
						parseSuccess = false;
					}
					break;
				}
				case 2:	// any criteria expression
				{
					// Parsed as a non-void expression in the customer scope.
					pr = testLtScript(criteriaValue, PARSER_SCOPE_CUSTOMER, "", LtScript_Type.EXPRESSION, OBJECT_CODE_EVENT_TRIGGER_ANY_CRITERIA, name);

					if(!pr.isSuccessful())
						parseSuccess = false;

					variablesSet.addAll(pr.getVariablesSet());
					definedVariables.addAll(pr.getDefinedVariables());
					undefinedVariables.addAll(pr.getDefinedVariables());

					definedStates.addAll(pr.getDefinedStates());
					undefinedStates.addAll(pr.getDefinedStates());

					definedFunctions.addAll(pr.getDefinedFunctions());
					undefinedFunctions.addAll(pr.getDefinedFunctions());

					parseExceptions.addAll(pr.getParseExceptions());
					break;
				}
				// Values other than 0 to 2 pass with no errors.
				default:
				{
					break;
				}
			}
		}
		return new ParseResult(
			parseSuccess,
			"Not used",
			variablesSet,
			definedVariables,
			undefinedVariables,
			definedStates,
			undefinedStates,
			definedFunctions,
			undefinedFunctions,
			definedSegments,
			undefinedSegments,
			parseExceptions);
	}


	/**
	 *	Validates just the etfType
	 */
	private ParseResult testEventTriggerInternal(
		String name,
		ET_Filter_Type etfType,
		String filterValue)
	throws ParserException
	{
		// Same filter checks as the combined tester, with no criteria, used to try a new filter.
		List variablesSet = new LinkedList();
		List definedVariables = new LinkedList();
		List undefinedVariables = new LinkedList();

		List definedStates = new LinkedList();
		List undefinedStates = new LinkedList();

		List definedFunctions = new LinkedList();
		List undefinedFunctions = new LinkedList();

		List definedSegments = new LinkedList();
		List undefinedSegments = new LinkedList();
	
		List parseExceptions = new LinkedList();

		ParseResult pr = null;

		boolean parseSuccess = true;

		// A null filter type returns an empty successful result.
		if(etfType != null)
		{
			// Branch values match the combined tester: 1 state, 2 segment, 3 script filter.
			switch(etfType.intValue())
			{
				case 1:	// state membership filter
				{
					// Same three-way state test as before.
					Scope scope = _expressionSpace.findScopeByName(VARIABLES_NS + STATE_NAMES_SCOPE);
					Namespace ns = _expressionSpace.findNamespaceByName(VARIABLES_NS);
	
					if(filterValue == null)
					{
						parseExceptions.add(new StateNameExpectedException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP_FILTER], name, OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP_FILTER, filterValue));
						parseSuccess = false;
					}
					else if(ns.findReferenceElement(filterValue) != null)
					{
						if(scope.findReferenceElement(filterValue) == null)
						{
							parseExceptions.add(new StateNameExpectedException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP_FILTER], name, OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP_FILTER, filterValue));
							parseSuccess = false;
						}
						else
						{
							definedStates.add(filterValue);
						}
					}
					else
					{
						parseExceptions.add(new UndefinedStateException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP_FILTER], name, OBJECT_CODE_EVENT_TRIGGER_STATE_MEMBERSHIP_FILTER, filterValue));
						parseSuccess = false;
					}
					break;
				}
				case 2:	// segment membership filter
				{
					// Only the segment scope is searched.
					Scope scope = _expressionSpace.findScopeByName(SEGMENTS_NS + SEGMENTS_SCOPE);
	
					if(filterValue == null)
					{
						parseExceptions.add(new SegmentNameExpectedException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP_FILTER], name, OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP_FILTER, filterValue));
						parseSuccess = false;
					}
					else if(scope.findReferenceElement(filterValue) != null)
					{
						definedSegments.add(filterValue);
					}
					else
					{
						parseExceptions.add(new UndefinedSegmentException(OBJECT_TYPES[OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP_FILTER], name, OBJECT_CODE_EVENT_TRIGGER_SEGMENT_MEMBERSHIP_FILTER, filterValue));
						parseSuccess = false;
					}
					break;
				}
				case 3:	// LtScript filter
				{
					// The script filter must be Boolean.
					pr = testLtScript(filterValue, PARSER_SCOPE_CUSTOMER, "", LtScript_Type.BOOLEAN_EXPRESSION, OBJECT_CODE_EVENT_TRIGGER_LTSCRIPT_FILTER, name);

					if(!pr.isSuccessful())
						parseSuccess = false;

					variablesSet.addAll(pr.getVariablesSet());
					definedVariables.addAll(pr.getDefinedVariables());
					undefinedVariables.addAll(pr.getDefinedVariables());

					definedStates.addAll(pr.getDefinedStates());
					undefinedStates.addAll(pr.getDefinedStates());

					definedFunctions.addAll(pr.getDefinedFunctions());
					undefinedFunctions.addAll(pr.getDefinedFunctions());

					parseExceptions.addAll(pr.getParseExceptions());
					break;
				}
			}
		}
		return new ParseResult(
			parseSuccess,
			"Not used",
			variablesSet,
			definedVariables,
			undefinedVariables,
			definedStates,
			undefinedStates,
			definedFunctions,
			undefinedFunctions,
			definedSegments,
			undefinedSegments,
			parseExceptions);
	}


	/**
	 *	adds a state
	 */
	public synchronized Collection addState(
		Object userData,
		String name)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// Name rules throw before anything is looked up or stored.
		checkName(name, OBJECT_CODE_STATE);

		// The states scope is part of the Variables namespace.
		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(VARIABLES_NS + STATE_NAMES_SCOPE);
			
		// States carry only a name and user data, with no script.
		BasicNamedObject b= new BasicNamedObject(userData, name);
	
		// try add it.  Throw an exception if its there.
		defScope.addReferenceElement(b);

		// add it to the parser
		_parser.addState(b.getName());

		// A state has no script, so success is an empty collection.
		return Collections.EMPTY_SET;
	}


	/**
	 *	removes a state
	 */
	public synchronized Collection removeState(
		String name)
	throws ItemNotFoundException, ParserException
	{
		// An unknown state throws ItemNotFoundException before any change.
		BasicNamedObject b = getState(name);

		Scope defScope = b.getScope();

		// The parser entry is removed by stored name, then links, then the scope entry.
		_parser.removeState(b.getName());

		b.clearLinks();

		defScope.removeReferenceElement(name);
		return Collections.EMPTY_SET;
	}


	/**
	 *	renames a state
	 */
	public synchronized Collection renameState(
		String oldName,
		String newName)
	throws ItemNotFoundException, ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// A case-only rename does nothing.
		if(!oldName.equalsIgnoreCase(newName))
		{
			// Name rules throw before the state is fetched.
			checkName(newName, OBJECT_CODE_STATE);

			BasicNamedObject b = getState(oldName);
			oldName = b.getName();
			b.setName(newName);
			// Transitions and triggers that referred to the state lose their links; they are
			// relinked when revalidated.
			b.clearReferrers();

			// The parser has no rename, so the old name is removed and the new one added.
			_parser.removeState(oldName);
			_parser.addState(newName);
		}
	
		return Collections.EMPTY_SET;
	}

	
	/**
	 *	returns a reference to the named state
	 */
	public ReferenceElement findStateReferenceElement(
		String name)
	{
		// Not synchronized; returns the scope's answer for the name.
		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(VARIABLES_NS + STATE_NAMES_SCOPE);
		return defScope.findReferenceElement(name);
	}


	/**
	 *	validates the given state
	 */
	public synchronized Collection validateState(
		String name)
	throws ItemNotFoundException, ParserException
	{
		// Existence check only: an unknown state throws ItemNotFoundException.
		getState(name);
		return Collections.EMPTY_SET;
	}


	/**
	 *	see if a state name is valid and not already in use
	 */
	public synchronized Collection testState(
		String name)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// Name rules first, then the duplicate test; nothing is stored.
		checkName(name, OBJECT_CODE_STATE);

		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(VARIABLES_NS + STATE_NAMES_SCOPE);
		defScope.checkAdd(name);

		return Collections.EMPTY_SET;
	}

	
	/**
	 *	adds a state transition between the given states governed by given rule
	 */
	public synchronized Collection addTransition(
		Object userData,
		String name,
		String fromState,
		String toState,
		String rule)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// create it
		checkName(name, OBJECT_CODE_TRANSITION);

		// Name rules and the duplicate test both run before the transition object is built.
		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(VARIABLES_NS + TRANSITIONS_SCOPE);
		defScope.checkAdd(name);

		// The rule and state names are kept on the object even if they fail the tests below.
		TransitionInfo t = new TransitionInfo(userData, name, rule, fromState, toState);

		// Tested with the object's values; errors are returned after the transition is stored.
		ParseResult pr = testTransitionInternal(t.getName(), t.getFromStateName(), t.getToStateName(), t.getRule());

		defScope.addReferenceElement(t);
		// Each transition owns an ordered action scope keyed by its name, which the action methods
		// look up.
		_expressionSpace.addScope(new OrderedObjectScopeImpl(VARIABLES_NS + t.getName() + TRANSITION_ACTIONS_SCOPE));

		// Links go to the rule's names and to the two states when they passed the state test.
		linkReferencesFromParserResult(t, pr);

		return pr.getParseExceptions();
	}


	/**
	 *	removes a transition
	 */
	public synchronized Collection removeTransition(
		String name)
	throws ItemNotFoundException, ParserException
	{
		// An unknown name throws ItemNotFoundException.
		TransitionInfo t = getTransition(name);
		Scope defScope = t.getScope();
		// Links are cleared before the action scope and the transition are removed.
		t.clearLinks();

		// The action scope and its statements are dropped together with the transition.
		_expressionSpace.removeAndClearScope(VARIABLES_NS + t.getName() + TRANSITION_ACTIONS_SCOPE);

		defScope.removeReferenceElement(t.getName());
		return Collections.EMPTY_SET;
	}


	/**
	 *	updates the from and to states of a transition
	 */
	public synchronized Collection updateTransition(
		String name,
		String fromState,
		String toState)
	throws ItemNotFoundException, ParserException
	{
		// The new states are tested with the stored rule; both are stored even when the test
		// reports errors.
		TransitionInfo t = getTransition(name);
		ParseResult pr = testTransitionInternal(t.getName(), fromState, toState, t.getRule());
		t.setFromStateName(fromState);
		t.setToStateName(toState);

		// Only outgoing links are rebuilt; elements referring to the transition keep their links.
		t.clearReferences();
		linkReferencesFromParserResult(t, pr);

		return pr.getParseExceptions();
	}


	/**
	 *	updates the rule of a transition
	 */
	public synchronized Collection updateTransition(
		String name,
		String rule)
	throws ItemNotFoundException, ParserException
	{
		// The new rule is tested with the stored states and then stored regardless of errors.
		TransitionInfo t = getTransition(name);
		ParseResult pr = testTransitionInternal(t.getName(), t.getFromStateName(), t.getToStateName(), rule);
		t.setRule(rule);

		t.clearReferences();
		linkReferencesFromParserResult(t, pr);

		return pr.getParseExceptions();
	}
	

	/**
	 *	renames a transition
	 */
	public synchronized Collection renameTransition(
		String oldName,
		String newName)
	throws ItemNotFoundException, ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// A case-only rename does nothing.
		if(!oldName.equalsIgnoreCase(newName))
		{
			// Name rules throw before any change.
			checkName(newName, OBJECT_CODE_TRANSITION);

			Scope defScope = _expressionSpace.findScopeByName(VARIABLES_NS + TRANSITIONS_SCOPE);
			TransitionInfo t = getTransition(oldName);

			// The name is changed in place on the stored object.
			t.setName(newName);

			// Referrers of the old name lose their links until they are revalidated.
			t.clearReferrers();

			// move the transition actions to a scope under the new name
			Scope oldScope = _expressionSpace.findScopeByName(VARIABLES_NS + oldName + TRANSITION_ACTIONS_SCOPE);
			// The action statements move to a scope keyed by the new name: the new scope is added,
			// the contents moved, then the old scope removed, in that order.
			Scope newScope = new OrderedObjectScopeImpl(VARIABLES_NS + newName + TRANSITION_ACTIONS_SCOPE);
			_expressionSpace.addScope(newScope);
			oldScope.moveToScope(newScope);
			_expressionSpace.removeAndClearScope(VARIABLES_NS + oldName + TRANSITION_ACTIONS_SCOPE);
		}
	
		return Collections.EMPTY_SET;
	}


	/**
	 *	returns a reference to a transition rule
	 */
	public ReferenceElement findTransitionReferenceElement(
		String name)
	{
		// Not synchronized; returns the scope's answer for the name.
		Scope defScope = _expressionSpace.findScopeByName(VARIABLES_NS + TRANSITIONS_SCOPE);
		return defScope.findReferenceElement(name);
	}


	/**
	 *	validates the given transition
	 */
	public synchronized Collection validateTransition(
		String name)
	throws ItemNotFoundException, ParserException
	{
		// Revalidation retests the stored rule and states and rebuilds outgoing links.
		TransitionInfo t = getTransition(name);
		ParseResult pr = testTransitionInternal(t.getName(), t.getFromStateName(), t.getToStateName(), t.getRule());

		t.clearReferences();
		linkReferencesFromParserResult(t, pr);

		return pr.getParseExceptions();
	}


	/**
	 *	tests a prospective transition
	 */
	public synchronized Collection testTransition(
		String name,
		String fromState,
		String toState,
		String rule)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// Name rules and the duplicate test throw before the proposed rule and states are tested.
		checkName(name, OBJECT_CODE_TRANSITION);

		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(VARIABLES_NS + TRANSITIONS_SCOPE);
		defScope.checkAdd(name);

		// A throwaway transition with no user data feeds the tester; nothing is stored.
		TransitionInfo t = new TransitionInfo(null, name, rule, fromState, toState);

		ParseResult pr = testTransitionInternal(t.getName(), t.getFromStateName(), t.getToStateName(), t.getRule());
		return pr.getParseExceptions();
	}
	

	/**
	 *	See if the transition name is valid and not already used in the transition rule table.
	 */
	public synchronized Collection testAddTransitionName(
		String name)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// Both the name rules and the duplicate test can throw; success returns an empty
		// collection.
		checkName(name, OBJECT_CODE_TRANSITION);

		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(VARIABLES_NS + TRANSITIONS_SCOPE);
		// throws exception if it exists already
		defScope.checkAdd(name);

		return Collections.EMPTY_SET;
	}


	/**
	 *	See if the rule compiles as a boolean expression.
	 */
	public synchronized Collection testTransitionRule(
		String name,
		String rule)
	throws ItemNotFoundException, ParserException
	{
		// Tests a rule on its own as a Boolean customer-scope expression; the states are not
		// checked.
		ParseResult pr = testLtScript(rule, PARSER_SCOPE_CUSTOMER, "", LtScript_Type.BOOLEAN_EXPRESSION, OBJECT_CODE_TRANSITION_RULE, name);
		return pr.getParseExceptions();	
	}


	/**
	 *	adds a transition action statement.
	 */
	public synchronized Collection addTransitionAction(
		Object userData,
		String transitionName,
		String ltScript,
		int position)
	throws ItemAlreadyDefinedException, ItemNotFoundException, ParserException
	{
		// The lookup throws for an unknown transition; the action is stored as a statement with
		// the customer context and the transition as owner.
		TransitionInfo t = getTransition(transitionName);
		return addLtScript(userData, PARSER_SCOPE_CUSTOMER, VARIABLES_NS + t.getName() + TRANSITION_ACTIONS_SCOPE, position, ltScript, PARSER_CUSTOMER, LtScript_Type.STATEMENT, OBJECT_CODE_TRANSITION_ACTION, t.getName());
	}


	/**
	 *	adds a transition action statement.
	 */
	public synchronized Collection addTransitionAction(
		Object userData,
		String transitionName,
		String ltScript)
	throws ItemAlreadyDefinedException, ItemNotFoundException, ParserException
	{
		// Appends at the end of the transition's action scope.
		TransitionInfo t = getTransition(transitionName);
		return addLtScript(userData, PARSER_SCOPE_CUSTOMER, VARIABLES_NS + t.getName() + TRANSITION_ACTIONS_SCOPE, ltScript, PARSER_CUSTOMER, LtScript_Type.STATEMENT, OBJECT_CODE_TRANSITION_ACTION, t.getName());
	}


	/**
	 *	removes a transition action statement
	 */
	public synchronized Collection removeTransitionAction(
		String transitionName,
		int position)
	throws ItemNotFoundException, ParserException
	{
		// Removes the action at the position; a missing position throws ItemNotFoundException.
		TransitionInfo t = getTransition(transitionName);
		removeLtScript(VARIABLES_NS + t.getName() + TRANSITION_ACTIONS_SCOPE, position);
		return Collections.EMPTY_SET;
	}


	/**
	 *	updates a transition action statement
	 */
	public synchronized Collection updateTransitionAction(
		String transitionName,
		int position,
		String ltScript)
	throws ItemNotFoundException, ParserException
	{
		// Reparses the new statement with the stored context and replaces the script even when
		// errors are found.
		TransitionInfo t = getTransition(transitionName);
		return updateLtScript(PARSER_SCOPE_CUSTOMER, VARIABLES_NS + t.getName() + TRANSITION_ACTIONS_SCOPE, position, ltScript);
	}


	/**
	 *	repositions a transition action statement
	 */
	public synchronized Collection repositionTransitionAction(
		String transitionName,
		int oldPosition,
		int newPosition)
	throws ItemNotFoundException, ParserException
	{
		// Only the action's position changes; the statement is not reparsed.
		TransitionInfo t = getTransition(transitionName);
		repositionLtScript(VARIABLES_NS + t.getName() + TRANSITION_ACTIONS_SCOPE, oldPosition, newPosition);
		return Collections.EMPTY_SET;
	}

	
	/**
	 *	returns a reference to the named transition action statement
	 */
	public ReferenceElement findTransitionActionReferenceElement(
		String transitionName,
		int position)
	throws ItemNotFoundException
	{
		// Not synchronized; the transition lookup throws for an unknown name.
		TransitionInfo t = getTransition(transitionName);
		return findLtScript(VARIABLES_NS + t.getName() + TRANSITION_ACTIONS_SCOPE, position);
	}
	

	/**
	 *	validates the given transition action statement
	 */
	public synchronized Collection validateTransitionAction(
		String transitionName,
		int position)
	throws ItemNotFoundException, ParserException
	{
		// Reparses the stored action in the customer scope and rebuilds its links.
		TransitionInfo t = getTransition(transitionName);
		return validateLtScript(PARSER_SCOPE_CUSTOMER, VARIABLES_NS + t.getName() + TRANSITION_ACTIONS_SCOPE, position);
	}


	/**
	 *	validates a prospective transition action statement 
	 */
	public synchronized Collection testTransitionAction(
		String transitionName,
		int position,
		String ltScript)
	throws ParserException, ItemNotFoundException
	{
		// Tests a prospective action as a statement with an empty context; nothing is stored.
		TransitionInfo t = getTransition(transitionName);
		return testLtScript(VARIABLES_NS + t.getName() + TRANSITION_ACTIONS_SCOPE, position, ltScript, PARSER_SCOPE_CUSTOMER, "", LtScript_Type.STATEMENT, OBJECT_CODE_TRANSITION_ACTION, t.getName());
	}


// -------------------------------------------------------------
//	methods for segments

	/**
	 *	adds a segment
	 */
	public synchronized Collection addSegment(
		Object userData,
		String name,
		String ltScript)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// Name rules and the duplicate test throw before the segment is built.
		checkName(name, OBJECT_CODE_SEGMENT);

		Scope defScope = _expressionSpace.findScopeByName(SEGMENTS_NS + SEGMENTS_SCOPE);
		defScope.checkAdd(name);
	
		// The segment's script type and object code come from this object; the tests below read
		// them back.
		NamedLtScriptObject seg = new NamedLtScriptObject(userData, ltScript, PARSER_CUSTOMER, name, OBJECT_CODE_SEGMENT, name);

		// The segment's criteria are parsed in the customer scope with an empty context.
		ParseResult pr = testLtScript(seg.getLtScript(), PARSER_SCOPE_CUSTOMER, "", seg.getScriptType(), seg.getObjectType(), seg.getName());

		// The segment is stored even when its criteria have errors, which are returned.
		defScope.addReferenceElement(seg);

		linkReferencesFromParserResult(seg, pr);
		
		return pr.getParseExceptions();
	}


	/**
	 *	removes a segment
	 */
	public synchronized Collection removeSegment(
		String name)
	throws ItemNotFoundException, ParserException
	{
		// An unknown segment throws; links are cleared before the scope entry is removed.
		NamedLtScriptObject seg = getSegment(name);
		Scope defScope = seg.getScope();
		seg.clearLinks();
		defScope.removeReferenceElement(name);
		return Collections.EMPTY_SET;
	}


	/**
	 *	updates the criteria of a segment
	 */
	public synchronized Collection updateSegment(
		String name,
		String ltScript)
	throws ItemNotFoundException, ParserException
	{
		// The new criteria are tested with the segment's stored script type, then stored
		// regardless of errors.
		NamedLtScriptObject seg = getSegment(name);

		ParseResult pr = testLtScript(ltScript, PARSER_SCOPE_CUSTOMER, "", seg.getScriptType(), seg.getObjectType(), seg.getName());

		seg.setLtScript(ltScript);

		// Outgoing links are rebuilt from the new criteria.
		seg.clearReferences();
		linkReferencesFromParserResult(seg, pr);

		return pr.getParseExceptions();
	}


	/**
	 *	renames a segment
	 */
	public synchronized Collection renameSegment(
		String oldName,
		String newName)
	throws ItemNotFoundException, ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// A case-only rename does nothing.
		if(!oldName.equalsIgnoreCase(newName))
		{
			// Name rules throw before the segment is fetched.
			checkName(newName, OBJECT_CODE_SEGMENT);

			NamedLtScriptObject seg = getSegment(oldName);
			seg.setName(newName);
			// Triggers that referred to the segment lose their links until revalidated.
			seg.clearReferrers();
		}
	
		return Collections.EMPTY_SET;
	}


	/**
	 *	returns a reference to a segment
	 */
	public ReferenceElement findSegmentReferenceElement(String name)
	{
		// Not synchronized; returns the scope's answer for the name.
		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(SEGMENTS_NS + SEGMENTS_SCOPE);
		return defScope.findReferenceElement(name);
	}


	/**
	 *	validates the given segment
	 */
	public synchronized Collection validateSegment(
		String name)
	throws ItemNotFoundException, ParserException
	{
		// Reparses the stored criteria and rebuilds outgoing links.
		NamedLtScriptObject seg = getSegment(name);
		ParseResult pr = testLtScript(seg.getLtScript(), PARSER_SCOPE_CUSTOMER, "", seg.getScriptType(), seg.getObjectType(), seg.getName());

		seg.clearReferences();
		linkReferencesFromParserResult(seg, pr);

		return pr.getParseExceptions();
	}


	/**
	 *	See if a segment name is valid and not already in use 
	 */
	public synchronized Collection testAddSegmentName(
		String name)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// Name rules and the duplicate test; nothing is stored.
		checkName(name, OBJECT_CODE_SEGMENT);

		Scope defScope = _expressionSpace.findScopeByName(SEGMENTS_NS + SEGMENTS_SCOPE);
		defScope.checkAdd(name);
		return Collections.EMPTY_SET;
	}


	/**
	 *	See if the new criteria for a segment is valid
	 */
	public synchronized Collection testSegmentCriteria(
		String name,
		String criteria)
	throws ItemNotFoundException, ParserException
	{
		// Tests criteria explicitly as a Boolean expression in the customer scope; the segment
		// name is used only in messages.
		ParseResult pr = testLtScript(criteria, PARSER_SCOPE_CUSTOMER, "", LtScript_Type.BOOLEAN_EXPRESSION, OBJECT_CODE_SEGMENT, name);
		return pr.getParseExceptions();
	}


	/**
	 *	see if the expression is syntactically valid and that the name of a segment is valid
	 */
	public synchronized Collection testSegment(
		String name,
		String ltScript)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// Name rules and the duplicate test throw before the criteria are tested.
		checkName(name, OBJECT_CODE_SEGMENT);

		Scope defScope = _expressionSpace.findScopeByName(SEGMENTS_NS + SEGMENTS_SCOPE);
		defScope.checkAdd(name);
			
		// A throwaway segment with no user data supplies the script type for the test; nothing is
		// stored.
		NamedLtScriptObject seg = new NamedLtScriptObject(null, ltScript, PARSER_CUSTOMER, name, OBJECT_CODE_SEGMENT, name);

		ParseResult pr = testLtScript(seg.getLtScript(), PARSER_SCOPE_CUSTOMER, "", seg.getScriptType(), seg.getObjectType(), seg.getName());
		return pr.getParseExceptions();
	}


// -------------------------------------------------------------
//	methods for event triggers

	/**
	 *	adds a event trigger
	 */
	public synchronized Collection addEventTrigger(
		Object userData,
		String name,
		ET_Criteria_Type etcType,
		String criteriaValue,
		ET_Filter_Type etfType,
		String filterValue)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// Name rules and the duplicate test throw before the trigger is built.
		checkName(name, OBJECT_CODE_EVENT_TRIGGER);

		Scope defScope = _expressionSpace.findScopeByName(EVENT_TRIGGERS_NS + EVENT_TRIGGERS_SCOPE);
		defScope.checkAdd(name);
	
		// The criteria and filter are stored as given, even if the test below reports errors.
		EventTriggerInfo et = new EventTriggerInfo(
			userData,
			name,
			etcType,
			criteriaValue,
			etfType,
			filterValue);

		// test it.  This also computes our parser result
		ParseResult pr = testEventTriggerInternal(et.getName(), et.getETCriteria(), et.getETCriteriaValue(), et.getETFilter(), et.getETFilterValue());

		// The trigger is stored before its own scopes are created.
		defScope.addReferenceElement(et);

		// The boolean-expression scope exists only while the trigger reports boolean expressions;
		// the methods for those expressions need it.
		if(et.hasBooleanExpressions())
			_expressionSpace.addScope(new OrderedObjectScopeImpl(EVENT_TRIGGERS_NS + et.getName() + BOOLEAN_EXPRESSIONS_SCOPE));

		// Every trigger added here gets an output-field scope.
		_expressionSpace.addScope(new OrderedObjectScopeImpl(EVENT_TRIGGERS_NS + et.getName() + OUTPUT_FIELDS_SCOPE));

		// Links go to the states, segments, variables and functions named by the criteria and
		// filter.
		linkReferencesFromParserResult(et, pr);

		return pr.getParseExceptions();
	}


	/**
	 *	removes a event trigger
	 */
	public synchronized Collection removeEventTrigger(String name)
	throws ItemNotFoundException, ParserException, IllegalArgumentException
	{
		// An unknown trigger throws ItemNotFoundException.
		EventTriggerInfo et = getEventTrigger(name);
		Scope defScope = et.getScope();

		// Links are cleared before the trigger's scopes and entry are removed.
		et.clearLinks();

		// The boolean-expression scope is removed only if it exists for the current criteria.
		if(et.hasBooleanExpressions())
			_expressionSpace.removeAndClearScope(EVENT_TRIGGERS_NS + et.getName() + BOOLEAN_EXPRESSIONS_SCOPE);

		// The output-field scope is removed in all cases.
		_expressionSpace.removeAndClearScope(EVENT_TRIGGERS_NS + et.getName() + OUTPUT_FIELDS_SCOPE);
		defScope.removeReferenceElement(et.getName());

		return Collections.EMPTY_SET;
	}


	/**
	 *	updates the criteria of a event trigger
	 */
	public synchronized Collection updateEventTrigger(
		String name,
		ET_Criteria_Type etcType,
		String criteriaValue)
	throws ItemNotFoundException, ParserException, IllegalArgumentException
	{
		// An unknown trigger throws before anything is tested.
		EventTriggerInfo et = getEventTrigger(name);

		// The new criteria are tested together with the stored filter, because the combined result
		// drives linking.
		ParseResult pr = testEventTriggerInternal(et.getName(), etcType, criteriaValue, et.getETFilter(), et.getETFilterValue());
		// hasBooleanExpressions still reflects the old criteria here, so the scope can be kept in
		// step: dropped when leaving BOOLEAN_CRITERIA, created when entering it, untouched
		// otherwise.
		if(et.hasBooleanExpressions())
		{
			if(etcType != ET_Criteria_Type.BOOLEAN_CRITERIA)
			{
				_expressionSpace.removeAndClearScope(EVENT_TRIGGERS_NS + et.getName() + BOOLEAN_EXPRESSIONS_SCOPE);
			}
		}
		else
		{
			if(etcType == ET_Criteria_Type.BOOLEAN_CRITERIA)
			{
				_expressionSpace.addScope(new OrderedObjectScopeImpl(EVENT_TRIGGERS_NS + et.getName() + BOOLEAN_EXPRESSIONS_SCOPE));
			}
		}
		// The criteria are stored only after the scope change, which needed the old value.
		et.setETCriteria(etcType, criteriaValue);
		// Outgoing links are rebuilt from the combined test result.
		et.clearReferences();

		linkReferencesFromParserResult(et, pr);

		return pr.getParseExceptions();
	}


	/**
	 *	updates the filter of a event trigger
	 */
	public synchronized Collection updateEventTrigger(
		String name,
		ET_Filter_Type etfType,
		String filterValue)
	throws ItemNotFoundException, ParserException
	{
		// The new filter is tested with the stored criteria and stored regardless of errors.
		EventTriggerInfo et = getEventTrigger(name);

		ParseResult pr = testEventTriggerInternal(et.getName(), et.getETCriteria(), et.getETCriteriaValue(), etfType, filterValue);
		et.setETFilter(etfType, filterValue);
		et.clearReferences();

		linkReferencesFromParserResult(et, pr);

		return pr.getParseExceptions();
	}


	/**
	 *	renames a event trigger
	 */
	public synchronized Collection renameEventTrigger(
		String oldName,
		String newName)
	throws ItemNotFoundException, ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// A case-only rename does nothing.
		if(!oldName.equalsIgnoreCase(newName))
		{
			// Name rules throw before the trigger is fetched.
			checkName(newName, OBJECT_CODE_EVENT_TRIGGER);

			EventTriggerInfo et = getEventTrigger(oldName);
			// The stored old name keys the scopes to move below.
			oldName = et.getName();
			et.setName(newName);
			et.clearReferrers();

			// Output fields move to a scope keyed by the new name: add new scope, move contents,
			// remove old scope.
			Scope oldScope = _expressionSpace.findScopeByName(EVENT_TRIGGERS_NS + oldName + OUTPUT_FIELDS_SCOPE);
			Scope newScope = new OrderedObjectScopeImpl(EVENT_TRIGGERS_NS + newName + OUTPUT_FIELDS_SCOPE);
			_expressionSpace.addScope(newScope);
			oldScope.moveToScope(newScope);
			_expressionSpace.removeAndClearScope(EVENT_TRIGGERS_NS + oldName + OUTPUT_FIELDS_SCOPE);

			// Boolean expressions move the same way, only when the trigger has that scope.
			if(et.hasBooleanExpressions())
			{
				oldScope = _expressionSpace.findScopeByName(EVENT_TRIGGERS_NS + oldName + BOOLEAN_EXPRESSIONS_SCOPE);
				newScope = new OrderedObjectScopeImpl(EVENT_TRIGGERS_NS + newName + BOOLEAN_EXPRESSIONS_SCOPE);
				_expressionSpace.addScope(newScope);
				oldScope.moveToScope(newScope);
				_expressionSpace.removeAndClearScope(EVENT_TRIGGERS_NS + oldName + BOOLEAN_EXPRESSIONS_SCOPE);
			}
		}
	
		return Collections.EMPTY_SET;
	}

	/**
	 *	returns a reference to a event trigger
	 */
	public ReferenceElement findEventTriggerReferenceElement(String name)
	{
		// Not synchronized; returns the scope's answer for the name.
		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(EVENT_TRIGGERS_NS + EVENT_TRIGGERS_SCOPE);
		return defScope.findReferenceElement(name);
	}


	/**
	 *	validates the given event trigger
	 */
	public synchronized Collection validateEventTrigger(String name)
	throws ItemNotFoundException, ParserException
	{
		// Outgoing links are cleared first, then rebuilt from a fresh test of the stored criteria
		// and filter.
		EventTriggerInfo et = getEventTrigger(name);
		et.clearReferences();

		ParseResult pr = testEventTriggerInternal(et.getName(), et.getETCriteria(), et.getETCriteriaValue(), et.getETFilter(), et.getETFilterValue());

		linkReferencesFromParserResult(et, pr);

		return pr.getParseExceptions();
	}


	/**
	 *	tests a prospective event trigger
	 */
	public synchronized Collection testEventTrigger(
		String name,
		ET_Criteria_Type etcType,
		String criteriaValue,
		ET_Filter_Type etfType,
		String filterValue)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// Name rules and the duplicate test throw before the trigger is tested.
		checkName(name, OBJECT_CODE_EVENT_TRIGGER);

		Scope defScope = _expressionSpace.findScopeByName(EVENT_TRIGGERS_NS + EVENT_TRIGGERS_SCOPE);
		defScope.checkAdd(name);
		// A throwaway trigger with no user data feeds the tester; nothing is stored.
		EventTriggerInfo et = new EventTriggerInfo(null, name, etcType, criteriaValue, etfType, filterValue);

		ParseResult pr = testEventTriggerInternal(et.getName(), et.getETCriteria(), et.getETCriteriaValue(), et.getETFilter(), et.getETFilterValue());

		return pr.getParseExceptions();
	}
	

	/**
	 *	test a prospective event trigger's criteria.
	 */
	public synchronized Collection testEventTrigger(
		String name,
		ET_Criteria_Type etcType,
		String criteriaValue)
	throws ItemNotFoundException, ParserException
	{
		// The lookup only checks existence; the criteria are then tested without the trigger's
		// filter.
		getEventTrigger(name);
		ParseResult pr = testEventTriggerInternal(name, etcType, criteriaValue);
		return pr.getParseExceptions();
	}
	

	/**
	 *	test a prospective event trigger's filter
	 */
	public synchronized Collection testEventTrigger(
		String name,
		ET_Filter_Type etfType,
		String filterValue)
	throws ItemNotFoundException, ParserException
	{
		// Existence check, then the filter is tested alone.
		getEventTrigger(name);
		ParseResult pr = testEventTriggerInternal(name, etfType, filterValue);
		return pr.getParseExceptions();
	}


	/**
	 *	See if an event trigger name is valid and not already in use 
	 */
	public synchronized Collection testAddEventTriggerName(String name)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// Name rules, then the duplicate test; nothing is stored.
		checkName(name, OBJECT_CODE_EVENT_TRIGGER);
		Scope defScope = _expressionSpace.findScopeByName(EVENT_TRIGGERS_NS + EVENT_TRIGGERS_SCOPE);
		// throws exception if it exists already
		defScope.checkAdd(name);

		return Collections.EMPTY_SET;
	}


	/**
	 *	adds an event trigger boolean expression.
	 */
	public synchronized Collection addEventTriggerBooleanExpression(Object userData, String eventTriggerName, String ltScript, int position)
	throws ItemNotFoundException, ItemAlreadyDefinedException, ParserException
	{
		// The expression goes into the trigger's boolean-expression scope, which exists only while
		// the trigger uses boolean criteria; it is stored as Boolean with the customer context.
		EventTriggerInfo et = getEventTrigger(eventTriggerName);
		return addLtScript(userData, PARSER_SCOPE_CUSTOMER, EVENT_TRIGGERS_NS + et.getName() + BOOLEAN_EXPRESSIONS_SCOPE, position, ltScript, PARSER_CUSTOMER, LtScript_Type.BOOLEAN_EXPRESSION, OBJECT_CODE_EVENT_TRIGGER_BOOLEAN_EXPRESSION, et.getName());
	}


	/**
	 *	adds an event trigger boolean expression.
	 */
	public synchronized Collection addEventTriggerBooleanExpression(Object userData, String eventTriggerName, String ltScript)
	throws ItemNotFoundException, ItemAlreadyDefinedException, ParserException
	{
		// Appends at the end of the trigger's boolean-expression scope.
		EventTriggerInfo et = getEventTrigger(eventTriggerName);
		return addLtScript(userData, PARSER_SCOPE_CUSTOMER, EVENT_TRIGGERS_NS + et.getName() + BOOLEAN_EXPRESSIONS_SCOPE, ltScript, PARSER_CUSTOMER, LtScript_Type.BOOLEAN_EXPRESSION, OBJECT_CODE_EVENT_TRIGGER_BOOLEAN_EXPRESSION, et.getName());
	}


	/**
	 *	removes a event trigger boolean expression
	 */
	public synchronized Collection removeEventTriggerBooleanExpression(
		String eventTriggerName,
		int position)
	throws ItemNotFoundException, ParserException
	{
		// Removes the expression at the position; a missing scope or position throws
		// ItemNotFoundException.
		EventTriggerInfo et = getEventTrigger(eventTriggerName);
		removeLtScript(EVENT_TRIGGERS_NS + et.getName() + BOOLEAN_EXPRESSIONS_SCOPE, position);
		return Collections.EMPTY_SET;
	}


	/**
	 *	updates an event trigger boolean expression
	 */
	public synchronized Collection updateEventTriggerBooleanExpression(
		String eventTriggerName,
		int position,
		String ltScript)
	throws ItemNotFoundException, ParserException
	{
		// Reparses as Boolean and replaces the script even when errors are found.
		EventTriggerInfo et = getEventTrigger(eventTriggerName);
		return updateLtScript(PARSER_SCOPE_CUSTOMER, EVENT_TRIGGERS_NS + et.getName() + BOOLEAN_EXPRESSIONS_SCOPE, position, ltScript);
	}


	/**
	 *	repositions an event trigger boolean expression
	 */
	public synchronized Collection repositionEventTriggerBooleanExpression(
		String eventTriggerName,
		int oldPosition,
		int newPosition)
	throws ItemNotFoundException, ParserException
	{
		// Only the position changes; the expression is not reparsed.
		EventTriggerInfo et = getEventTrigger(eventTriggerName);
		repositionLtScript(EVENT_TRIGGERS_NS + et.getName() + BOOLEAN_EXPRESSIONS_SCOPE, oldPosition, newPosition);
		return Collections.EMPTY_SET;
	}

	
	/**
	 *	returns a reference to the named event trigger boolean expression
	 */
	public ReferenceElement findEventTriggerBooleanExpressionReferenceElement(
		String eventTriggerName,
		int position)
	throws ItemNotFoundException
	{
		// Not synchronized; the trigger lookup throws for an unknown name.
		EventTriggerInfo et = getEventTrigger(eventTriggerName);
		return findLtScript(EVENT_TRIGGERS_NS + et.getName() + BOOLEAN_EXPRESSIONS_SCOPE, position);
	}
	

	/**
	 *	validates the given event trigger boolean expression
	 */
	public synchronized Collection validateEventTriggerBooleanExpression(
		String eventTriggerName,
		int position)
	throws ItemNotFoundException, ParserException
	{
		EventTriggerInfo et = getEventTrigger(eventTriggerName);
		// Reparses the stored expression and rebuilds its links.
		return validateLtScript(PARSER_SCOPE_CUSTOMER, EVENT_TRIGGERS_NS + et.getName() + BOOLEAN_EXPRESSIONS_SCOPE, position);
	}


	/**
	 *	validates a prospective event trigger boolean expression
	 */
	public synchronized Collection testEventTriggerBooleanExpression(
		String eventTriggerName,
		int position,
		String ltScript)
	throws ItemNotFoundException, ParserException
	{
		EventTriggerInfo et = getEventTrigger(eventTriggerName);
		// Tests a prospective expression as Boolean with an empty context; nothing is stored.
		return testLtScript(EVENT_TRIGGERS_NS + et.getName() + BOOLEAN_EXPRESSIONS_SCOPE, position, ltScript, PARSER_SCOPE_CUSTOMER, "", LtScript_Type.BOOLEAN_EXPRESSION, OBJECT_CODE_EVENT_TRIGGER_BOOLEAN_EXPRESSION, et.getName());
	}


	/**
	 *	adds an event trigger output field.
	 */
	public synchronized Collection addEventTriggerOutputField(
		Object userData,
		String eventTriggerName,
		int position,
		String ltScript)
	throws ItemNotFoundException, ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		EventTriggerInfo et = getEventTrigger(eventTriggerName);
		// Output fields are stored as expressions with a result type, using the customer context
		// and the trigger as owner.
		return addLtScript(userData, PARSER_SCOPE_CUSTOMER, EVENT_TRIGGERS_NS + et.getName() + OUTPUT_FIELDS_SCOPE, position, ltScript, PARSER_CUSTOMER, LtScript_Type.EXPRESSION, OBJECT_CODE_EVENT_TRIGGER_OUTPUT_FIELD, et.getName());
	}


	/**
	 *	adds an event trigger output field at the end.
	 */
	public synchronized Collection addEventTriggerOutputField(
		Object userData,
		String eventTriggerName,
		String ltScript)
	throws ItemNotFoundException, ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		EventTriggerInfo et = getEventTrigger(eventTriggerName);
		// Appends at the end of the trigger's output-field scope.
		return addLtScript(userData, PARSER_SCOPE_CUSTOMER, EVENT_TRIGGERS_NS + et.getName() + OUTPUT_FIELDS_SCOPE, ltScript, PARSER_CUSTOMER, LtScript_Type.EXPRESSION, OBJECT_CODE_EVENT_TRIGGER_OUTPUT_FIELD, et.getName());
	}



	/**
	 *	removes an event trigger's output field
	 */
	public synchronized Collection removeEventTriggerOutputField(
		String eventTriggerName,
		int position)
	throws ItemNotFoundException, ParserException
	{
		// Removes the field at the position; a missing position throws ItemNotFoundException.
		EventTriggerInfo et = getEventTrigger(eventTriggerName);
		removeLtScript(EVENT_TRIGGERS_NS + et.getName() + OUTPUT_FIELDS_SCOPE, position);
		return Collections.EMPTY_SET;
	}


	/**
	 *	updates an event trigger's output field
	 */
	public synchronized Collection updateEventTriggerOutputField(
		String eventTriggerName,
		int position,
		String ltScript)
	throws ItemNotFoundException, ParserException
	{
		EventTriggerInfo et = getEventTrigger(eventTriggerName);
		// Reparses as an expression and replaces the script even when errors are found.
		return updateLtScript(PARSER_SCOPE_CUSTOMER, EVENT_TRIGGERS_NS + et.getName() + OUTPUT_FIELDS_SCOPE, position, ltScript);
	}


	/**
	 *	repositions an event trigger output field
	 */
	public synchronized Collection repositionEventTriggerOutputField(
		String eventTriggerName,
		int oldPosition,
		int newPosition)
	throws ItemNotFoundException, ParserException
	{
		EventTriggerInfo et = getEventTrigger(eventTriggerName);
		// Only the position changes; the field is not reparsed.
		repositionLtScript(EVENT_TRIGGERS_NS + et.getName() + OUTPUT_FIELDS_SCOPE, oldPosition, newPosition);
		return Collections.EMPTY_SET;
	}

	
	/**
	 *	returns a reference to the named event trigger output field
	 */
	public ReferenceElement findEventTriggerOutputFieldReferenceElement(String eventTriggerName, int position) throws ItemNotFoundException
	{
		// Not synchronized; the trigger lookup throws for an unknown name.
		EventTriggerInfo et = getEventTrigger(eventTriggerName);
		return findLtScript(EVENT_TRIGGERS_NS + et.getName() + OUTPUT_FIELDS_SCOPE, position);
	}
	

	/**
	 *	validates the given event trigger output field
	 */
	public synchronized Collection validateEventTriggerOutputField(
		String eventTriggerName,
		int position)
	throws ItemNotFoundException, ParserException
	{
		EventTriggerInfo et = getEventTrigger(eventTriggerName);
		// Reparses the stored output field and rebuilds its links.
		return validateLtScript(PARSER_SCOPE_CUSTOMER, EVENT_TRIGGERS_NS + et.getName() + OUTPUT_FIELDS_SCOPE, position);
	}


	/**
	 *	validates a prospective event trigger output field
	 */
	public synchronized Collection testEventTriggerOutputField(
		String eventTriggerName,
		int position,
		String ltScript)
	throws ItemNotFoundException, IllegalNameException, ParserException
	{
		EventTriggerInfo et = getEventTrigger(eventTriggerName);
		// Tests a prospective output field as an expression with an empty context; nothing is
		// stored.
		return testLtScript(EVENT_TRIGGERS_NS + et.getName() + OUTPUT_FIELDS_SCOPE, position, ltScript, PARSER_SCOPE_CUSTOMER, "", LtScript_Type.EXPRESSION, OBJECT_CODE_EVENT_TRIGGER_OUTPUT_FIELD, et.getName());
	}


// -------------------------------------------------------------
//	methods for transaction message formats

	/**
	 *	adds a transaction message format together with its field and statement scopes
	 */
	public synchronized Collection addTransactionMessageFormat(
		Object userData,
		String name,
		boolean hasDetail,
		boolean isGlobal)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// Name rules throw before the format is stored; duplicates are left to the scope's add.
		checkName(name, OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT);

		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(VARIABLES_NS + TRANSACTION_MESSAGE_FORMATS_SCOPE);
		TransactionMessageFormatInfo t = new TransactionMessageFormatInfo(userData, name, hasDetail, isGlobal);
		// Stored in the Variables namespace's format scope, so the format name competes with
		// variables, states and transitions.
		defScope.addReferenceElement(t);

		// Each format gets its own fields namespace, which linkReferencesFromParserResult uses to
		// resolve "Format.Field" references.
		Namespace ns = new Namespace(VARIABLES_NS + t.getName() + TRANSACTION_FIELDS_NS);
		_expressionSpace.addNamespace(ns);
		_expressionSpace.addScope(new NamedObjectScopeImpl(VARIABLES_NS + t.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_MASTER_FIELDS_SCOPE, ns));
		// Master fields are named within the namespace; master statements are an ordered scope
		// outside it.
		_expressionSpace.addScope(new OrderedObjectScopeImpl(VARIABLES_NS + t.getName() + TRANSACTION_MASTER_STATEMENTS_SCOPE));

		// Detail field and statement scopes exist only for formats with detail, which
		// checkMasterDetail relies on.
		if(t.hasDetail())
		{
			_expressionSpace.addScope(new NamedObjectScopeImpl(VARIABLES_NS + t.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_DETAIL_FIELDS_SCOPE, ns));
			_expressionSpace.addScope(new OrderedObjectScopeImpl(VARIABLES_NS + t.getName() + TRANSACTION_DETAIL_STATEMENTS_SCOPE));
		}

		// The parser's flag is the customer flag, so it receives the negation of isGlobal.
		_parser.addDataSource(name, !isGlobal);

		return Collections.EMPTY_SET;
	}


	/**
	 *	removes a transaction message format and all its fields and statements
	 */
	public synchronized Collection removeTransactionMessageFormat(
		String name,
		boolean isGlobal)
	throws ItemNotFoundException, ParserException, IllegalArgumentException
	{
		// An unknown format throws before any change.
		TransactionMessageFormatInfo t = getTransactionMessageFormat(name);
		Scope defScope = t.getScope();

		// Links are cleared before the format's scopes are removed.
		t.clearLinks();

		// Statements and master fields are removed together; detail scopes follow only if they
		// exist.
		_expressionSpace.removeAndClearScope(VARIABLES_NS + t.getName() + TRANSACTION_MASTER_STATEMENTS_SCOPE);
		_expressionSpace.removeAndClearScope(VARIABLES_NS + t.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_MASTER_FIELDS_SCOPE);

		if(t.hasDetail())
		{
			_expressionSpace.removeAndClearScope(VARIABLES_NS + t.getName() + TRANSACTION_DETAIL_STATEMENTS_SCOPE);
			_expressionSpace.removeAndClearScope(VARIABLES_NS + t.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_DETAIL_FIELDS_SCOPE);
		}

		// The namespace goes after its scopes are removed.
		_expressionSpace.removeNamespace(VARIABLES_NS + t.getName() + TRANSACTION_FIELDS_NS);
		defScope.removeReferenceElement(t.getName());

		// The parser entry is removed with the customer flag derived from the isGlobal argument.
		_parser.removeDataSource(name, !isGlobal);

		return Collections.EMPTY_SET;
	}


	/**
	 *	updates whether a transaction message format has detail and whether it is global
	 */
	public synchronized Collection updateTransactionMessageFormat(
		String name,
		boolean hasDetail,
		boolean isGlobal)
	throws ItemNotFoundException, ParserException, IllegalArgumentException
	{
		// An unknown format throws before any change.
		TransactionMessageFormatInfo t = getTransactionMessageFormat(name);

		// Four cases: detail kept or absent does nothing here, detail dropped removes each detail
		// field from the parser and then both detail scopes, detail added creates empty detail
		// scopes in the existing namespace.
		if(t.hasDetail())
		{
			if(!hasDetail)
			{
				Scope detailFields = _expressionSpace.getScopeByName(VARIABLES_NS + t.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_DETAIL_FIELDS_SCOPE);
				// Each detail field is removed from the parser before its scope goes, since the
				// scope supplies the names.
				for(Iterator it = detailFields.getReferenceElements().iterator(); it.hasNext(); )
				{
					VariableInfo v = (VariableInfo)it.next();
					_parser.removeDataSourceVariable(t.getName(), v.getName());
				}

				_expressionSpace.removeAndClearScope(VARIABLES_NS + t.getName() + TRANSACTION_DETAIL_STATEMENTS_SCOPE);
				_expressionSpace.removeAndClearScope(VARIABLES_NS + t.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_DETAIL_FIELDS_SCOPE);
			}
		}
		else if(hasDetail)
		{
			Namespace ns = _expressionSpace.findNamespaceByName(VARIABLES_NS + t.getName() + TRANSACTION_FIELDS_NS);
			_expressionSpace.addScope(new NamedObjectScopeImpl(VARIABLES_NS + t.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_DETAIL_FIELDS_SCOPE, ns));
			_expressionSpace.addScope(new OrderedObjectScopeImpl(VARIABLES_NS + t.getName() + TRANSACTION_DETAIL_STATEMENTS_SCOPE));
		}
		// Stored after the scopes match the new value, because the copy below reads the detail
		// scope only when hasDetail is true.
		t.setHasDetail(hasDetail);

		// re-create the data source in the parser when it moves between customer and global
		if(t.isGlobal())
		{
			// Moving from global to customer recreates the data source with the other customer
			// flag and re-adds its fields, since the parser has no move.
			if(!isGlobal)
			{
				_parser.removeDataSource(t.getName(), false);
				_parser.addDataSource(t.getName(), true);
				copyDataSourceVariablesInParser(t.getName(), t.getName(), hasDetail, isGlobal);
			}
		}
		else if(isGlobal)
		{
			// The opposite move, from customer to global, with the flags swapped.
			_parser.removeDataSource(t.getName(), true);
			_parser.addDataSource(t.getName(), false);
			copyDataSourceVariablesInParser(t.getName(), t.getName(), hasDetail, isGlobal);
		}
		// Stored last, after the parser entries were rebuilt from the old flag.
		t.setIsGlobal(isGlobal);

		return Collections.EMPTY_SET;
	}


	/**
	 *	adds the fields of the source transaction message format to the destination data source in the parser
	 */
	private void copyDataSourceVariablesInParser(
		String sourceName,
		String destinationName,
		boolean hasDetail,
		boolean isDestinationGlobal)
	throws ItemNotFoundException, ParserException
	{
		try
		{
			// Reads field names, types and configuration from the source's scopes and adds them to
			// the destination data source; master fields use flag true and detail fields false.
			Scope fields = _expressionSpace.getScopeByName(VARIABLES_NS + sourceName + TRANSACTION_FIELDS_NS + TRANSACTION_MASTER_FIELDS_SCOPE);
			for(Iterator it = fields.getReferenceElements().iterator(); it.hasNext(); )
			{
				VariableInfo v = (VariableInfo)it.next();
				// The customer flag is the negation of isDestinationGlobal.
				_parser.addDataSourceVariable(destinationName, v.getName(), true, !isDestinationGlobal, v.getDataTypeName(), v.getConfigurationString());
			}

			// hasDetail must match the space: the detail-field scope is looked up only when it is
			// true, and getScopeByName throws if it is missing.
			if(hasDetail)
			{
				fields = _expressionSpace.getScopeByName(VARIABLES_NS + sourceName + TRANSACTION_FIELDS_NS + TRANSACTION_DETAIL_FIELDS_SCOPE);
				for(Iterator it = fields.getReferenceElements().iterator(); it.hasNext(); )
				{
					VariableInfo v = (VariableInfo)it.next();
					_parser.addDataSourceVariable(destinationName, v.getName(), false, !isDestinationGlobal, v.getDataTypeName(), v.getConfigurationString());
				}
			}
		}
		catch(ParseException e)
		{
			// These fields were accepted by the parser before, so a rejection during the copy is
			// escalated as fatal.
			throw new BrirelioFatalException(e);
		}
	}


	/**
	 *	renames a transaction message format and moves its scopes to the new name
	 */
	public synchronized Collection renameTransactionMessageFormat(
		String oldName,
		String newName)
	throws ItemNotFoundException, ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// A case-only rename does nothing.
		if(!oldName.equalsIgnoreCase(newName))
		{
			// Name rules throw before the format is fetched; no duplicate test runs here.
			checkName(newName, OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT);

			TransactionMessageFormatInfo t = getTransactionMessageFormat(oldName);

			// The parser side goes first because the copy reads the fields from scopes keyed by
			// the old name, which are moved further down.
			_parser.removeDataSource(oldName, !t.isGlobal());
			_parser.addDataSource(newName, !t.isGlobal());
			copyDataSourceVariablesInParser(oldName, newName, t.hasDetail(), t.isGlobal());

			// The stored old name keys every scope moved below.
			oldName = t.getName();
			t.setName(newName);
			// Elements that referred to the format by its old name lose their links until
			// revalidated.
			t.clearReferrers();

			// Each scope moves the same way: add a scope under the new key, move the contents,
			// remove the old scope.
			Scope oldScope = _expressionSpace.findScopeByName(VARIABLES_NS + oldName + TRANSACTION_MASTER_STATEMENTS_SCOPE);
			Scope newScope = new OrderedObjectScopeImpl(VARIABLES_NS + newName + TRANSACTION_MASTER_STATEMENTS_SCOPE);
			_expressionSpace.addScope(newScope);
			oldScope.moveToScope(newScope);
			_expressionSpace.removeAndClearScope(VARIABLES_NS + oldName + TRANSACTION_MASTER_STATEMENTS_SCOPE);

			oldScope = _expressionSpace.findScopeByName(VARIABLES_NS + oldName + TRANSACTION_FIELDS_NS + TRANSACTION_MASTER_FIELDS_SCOPE);
			// The new fields namespace must exist before the named field scopes are created in it.
			Namespace ns = new Namespace(VARIABLES_NS + newName + TRANSACTION_FIELDS_NS);
			_expressionSpace.addNamespace(ns);
			newScope = new NamedObjectScopeImpl(VARIABLES_NS + newName + TRANSACTION_FIELDS_NS + TRANSACTION_MASTER_FIELDS_SCOPE, ns);
			_expressionSpace.addScope(newScope);
			oldScope.moveToScope(newScope);
			_expressionSpace.removeAndClearScope(VARIABLES_NS + oldName + TRANSACTION_FIELDS_NS + TRANSACTION_MASTER_FIELDS_SCOPE);

			// Detail scopes exist only for formats with detail.
			if(t.hasDetail())
			{
				oldScope = _expressionSpace.findScopeByName(VARIABLES_NS + oldName + TRANSACTION_DETAIL_STATEMENTS_SCOPE);
				newScope = new OrderedObjectScopeImpl(VARIABLES_NS + newName + TRANSACTION_DETAIL_STATEMENTS_SCOPE);
				_expressionSpace.addScope(newScope);
				oldScope.moveToScope(newScope);
				_expressionSpace.removeAndClearScope(VARIABLES_NS + oldName + TRANSACTION_DETAIL_STATEMENTS_SCOPE);

				oldScope = _expressionSpace.findScopeByName(VARIABLES_NS + oldName + TRANSACTION_FIELDS_NS + TRANSACTION_DETAIL_FIELDS_SCOPE);
				// The detail fields join the same new namespace as the master fields.
				newScope = new NamedObjectScopeImpl(VARIABLES_NS + newName + TRANSACTION_FIELDS_NS + TRANSACTION_DETAIL_FIELDS_SCOPE, ns);
				_expressionSpace.addScope(newScope);
				oldScope.moveToScope(newScope);
				_expressionSpace.removeAndClearScope(VARIABLES_NS + oldName + TRANSACTION_FIELDS_NS + TRANSACTION_DETAIL_FIELDS_SCOPE);
			}

			// The old namespace goes last, after its scopes were moved out and removed.
			_expressionSpace.removeNamespace(VARIABLES_NS + oldName + TRANSACTION_FIELDS_NS);
		}

		return Collections.EMPTY_SET;
	}


	/**
	 *	returns a reference to the named transaction message format
	 */
	public ReferenceElement findTransactionMessageFormatReferenceElement(
		String name)
	{
		// Not synchronized; returns the scope's answer for the name.
		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(VARIABLES_NS + TRANSACTION_MESSAGE_FORMATS_SCOPE);
		return defScope.findReferenceElement(name);
	}


	/**
	 *	validates the given transaction message format
	 */
	public synchronized Collection validateTransactionMessageFormat(
		String name)
	throws ItemNotFoundException, ParserException
	{
		// Existence check only: an unknown format throws ItemNotFoundException.
		getTransactionMessageFormat(name);
		return Collections.EMPTY_SET;
	}


	/**
	 *	see if a transaction message format name is not already in use
	 */
	public synchronized Collection testTransactionMessageFormat(
		String name,
		boolean hasDetail,
		boolean isGlobal)
	throws ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// Only the duplicate test runs here; name rules are not checked.
		Scope defScope = (NamedObjectScope)_expressionSpace.findScopeByName(VARIABLES_NS + TRANSACTION_MESSAGE_FORMATS_SCOPE);
		defScope.checkAdd(name);
		return Collections.EMPTY_SET;
	}


// -------------------------------------------------------------
//	methods for data source master objects

	/**
	 *	adds a master field to a data source.
	 */
	public synchronized Collection addMasterField(
		Object userData,
		String transactionMessageFormatName,
		String name,
		String dataTypeName,
		String configString)
	throws ItemAlreadyDefinedException, ItemNotFoundException, IllegalNameException, ParserException
	{
		// An unknown format throws before the field is built.
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);

		// Fields of a global format are registered with the parser as non-customer.
		boolean isCustomer = true;
		if(tmf.isGlobal())
			isCustomer = false;

		// The master-field scope key includes the format's stored name.
		Scope defScope = _expressionSpace.getScopeByName(VARIABLES_NS + tmf.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_MASTER_FIELDS_SCOPE);
	
		VariableInfo v = new VariableInfo(userData, name, dataTypeName, configString);
		// Name rules and the duplicate test run before the field is stored.
		testVariable(VARIABLES_NS + tmf.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_MASTER_FIELDS_SCOPE, v.getName(), OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT_MASTER_FIELD);

		defScope.addReferenceElement(v);	
	
		try
		{
			// The first flag marks a master field; a rejection leaves the field stored and returns
			// the error.
			_parser.addDataSourceVariable(tmf.getName(), v.getName(), true, isCustomer, v.getDataTypeName(), v.getConfigurationString());
		}
		catch(ParseException e)
		{
			ParseResult pr = new ParseResult(PARSER_VOID_TYPE);
			pr.getParseExceptions().add(e);
			return pr.getParseExceptions();
		}

		return Collections.EMPTY_SET;
	}


	/**
	 *	removes a master field of a data source.
	 */
	public synchronized Collection removeMasterField(
		String transactionMessageFormatName,
		String name)
	throws ItemNotFoundException, ParserException
	{
		// Both the format and the field must exist, or ItemNotFoundException is thrown.
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);
		VariableInfo v = getVariable(VARIABLES_NS + tmf.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_MASTER_FIELDS_SCOPE, name);
		Scope defScope = v.getScope();
	
		// The parser entry goes first, then the links, then the scope entry.
		_parser.removeDataSourceVariable(tmf.getName(), v.getName());

		v.clearLinks();
		defScope.removeReferenceElement(name);
		
		return Collections.EMPTY_SET;
	}


	/**
	 *	updates a master field of a data source.
	 */
	public synchronized Collection updateMasterField(
		String transactionMessageFormatName,
		String name,
		String dataTypeName,
		String configString)
	throws ItemNotFoundException, ParserException
	{
		// The format and field lookups throw for unknown names.
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);
		VariableInfo v = getVariable(VARIABLES_NS + tmf.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_MASTER_FIELDS_SCOPE, name);
	
		// New values are stored before the parser may reject them.
		v.setDataTypeName(dataTypeName);
		v.setConfigurationString(configString);

		try
		{
			_parser.updateDataSourceVariable(tmf.getName(), v.getName(), v.getDataTypeName(), v.getConfigurationString());
		}
		catch(ParseException e)
		{
			ParseResult pr = new ParseResult(PARSER_VOID_TYPE);
			pr.getParseExceptions().add(e);
			return pr.getParseExceptions();
		}

		return Collections.EMPTY_SET;
	}


	/**
	 *	renames a master field of a data source
	 */
	public synchronized Collection renameMasterField(
		String transactionMessageFormatName,
		String oldName,
		String newName)
	throws ItemNotFoundException, ItemAlreadyDefinedException, IllegalNameException, ParserException
	{
		// The format lookup runs even for a case-only rename.
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);
		boolean isCustomer = true;
		if(tmf.isGlobal())
			isCustomer = false;

		// A case-only rename does nothing further.
		if(!oldName.equalsIgnoreCase(newName))
		{
			// The old field is fetched before the new name is tested, so an unknown field throws
			// first.
			VariableInfo v = getVariable(VARIABLES_NS + tmf.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_MASTER_FIELDS_SCOPE, oldName);
			testVariable(VARIABLES_NS + tmf.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_MASTER_FIELDS_SCOPE, newName, OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT_MASTER_FIELD);

			oldName = v.getName();

			v.setName(newName);
	
			// The parser has no rename; the field is removed and re-added as a master field with
			// its current type and configuration.
			_parser.removeDataSourceVariable(tmf.getName(), oldName);

			try
			{
				_parser.addDataSourceVariable(tmf.getName(), v.getName(), true, isCustomer, v.getDataTypeName(), v.getConfigurationString());
			}
			catch(ParseException e)
			{
				ParseResult pr = new ParseResult(PARSER_VOID_TYPE);
				pr.getParseExceptions().add(e);
				return pr.getParseExceptions();
			}

			// Runs only after the parser accepted the new name.
			v.clearReferrers();
		}
		
		return Collections.EMPTY_SET;
	}

	
	/**
	 *	returns a reference to the named master field of a data source
	 */
	public ReferenceElement findMasterFieldReferenceElement(
		String transactionMessageFormatName,
		String name)
	throws ItemNotFoundException
	{
		// Not synchronized; both the format lookup and the scope lookup can throw
		// ItemNotFoundException.
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);
		return findVariable(VARIABLES_NS + tmf.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_MASTER_FIELDS_SCOPE, name);
	}
	

	/**
	 *	validates the given master field of a data source
	 */
	public synchronized Collection validateMasterField(
		String transactionMessageFormatName,
		String name)
	throws ItemNotFoundException, ParserException
	{
		// A null lookup is turned into NamedItemNotFoundException.
		if(findMasterFieldReferenceElement(transactionMessageFormatName, name) == null)
		{
			throw new NamedItemNotFoundException(name);
		}
		
		return Collections.EMPTY_SET;
	}


	/**
	 *	see if the name of a master field of a data source is valid and not already in use
	 */
	public synchronized Collection testMasterField(
		String transactionMessageFormatName,
		String name,
		String dataTypeName)
	throws ItemAlreadyDefinedException, ItemNotFoundException, IllegalNameException, ParserException
	{
		// The format must exist; the field name is tested without storing it.
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);

		testVariable(VARIABLES_NS + tmf.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_MASTER_FIELDS_SCOPE, name, OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT_MASTER_FIELD);
		return Collections.EMPTY_SET;
	}
	

	/**
	 *	adds an LtScript statement at the given position in the data source's master 
	 *	LtScript script.
	 */
	public synchronized Collection addMasterStatement(
		Object userData,
		String transactionMessageFormatName,
		String ltScript,
		int position)
	throws ItemAlreadyDefinedException, ItemNotFoundException, ParserException
	{
		// throws if not a data source
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);

		// The parser scope follows the format's global flag.
		int scopeType = PARSER_SCOPE_CUSTTXN_MASTER;
		if(tmf.isGlobal())
			scopeType = PARSER_SCOPE_GLOBTXN_MASTER;

		// The format name serves both as the parse context and as the owner in messages.
		return addLtScript(userData, scopeType, VARIABLES_NS + tmf.getName() + TRANSACTION_MASTER_STATEMENTS_SCOPE, position, ltScript, tmf.getName(), LtScript_Type.STATEMENT, OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT_MASTER_LOAD_STATEMENT, tmf.getName());
	}


	/**
	 *	adds an LtScript statement at the end of the data source's master 
	 *	LtScript script.
	 */
	public synchronized Collection addMasterStatement(
		Object userData,
		String transactionMessageFormatName,
		String ltScript)
	throws ItemAlreadyDefinedException, ItemNotFoundException, ParserException
	{
		// Appends at the end, choosing the scope type from the format's global flag.
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);

		int scopeType = PARSER_SCOPE_CUSTTXN_MASTER;
		if(tmf.isGlobal())
			scopeType = PARSER_SCOPE_GLOBTXN_MASTER;

		return addLtScript(userData, scopeType, VARIABLES_NS + tmf.getName() + TRANSACTION_MASTER_STATEMENTS_SCOPE, ltScript, tmf.getName(), LtScript_Type.STATEMENT, OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT_MASTER_LOAD_STATEMENT, tmf.getName());
	}




	/**
	 *	removes a master LtScript statement of a data source.
	 */
	public synchronized Collection removeMasterStatement(
		String transactionMessageFormatName,
		int position)
	throws ItemNotFoundException, ParserException
	{
		// throws if not a data source
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);
		// Removes the statement at the position; a missing one throws.
		removeLtScript(VARIABLES_NS + tmf.getName() + TRANSACTION_MASTER_STATEMENTS_SCOPE, position);
		return Collections.EMPTY_SET;
	}


	/**
	 *	updates a master LtScript statement of a data source.
	 */
	public synchronized Collection updateMasterStatement(
		String transactionMessageFormatName,
		int position,
		String ltScript)
	throws ItemNotFoundException, ParserException
	{
		// throws if not a data source
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);

		// The scope type is recomputed from the format, which may have changed between customer
		// and global since the statement was added.
		int scopeType = PARSER_SCOPE_CUSTTXN_MASTER;
		if(tmf.isGlobal())
			scopeType = PARSER_SCOPE_GLOBTXN_MASTER;

		return updateLtScript(scopeType, VARIABLES_NS + tmf.getName() + TRANSACTION_MASTER_STATEMENTS_SCOPE, position, ltScript);
	}


	/**
	 *	repositions a master LtScript statement of a data source.
	 */
	public synchronized Collection repositionMasterStatement(
		String transactionMessageFormatName,
		int oldPosition,
		int newPosition)
	throws ItemNotFoundException, ParserException
	{
		// throws if not a data source
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);
		// Only the position changes; the statement is not reparsed.
		repositionLtScript(VARIABLES_NS + tmf.getName() + TRANSACTION_MASTER_STATEMENTS_SCOPE, oldPosition, newPosition);
		return Collections.EMPTY_SET;
	}


	/**
	 *	returns a reference to the named master LtScript statement of a data source
	 */
	public ReferenceElement findMasterStatementReferenceElement(
		String transactionMessageFormatName,
		int position)
	throws ItemNotFoundException
	{
		// Not synchronized; the format lookup throws for an unknown name.
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);
		return findLtScript(VARIABLES_NS + tmf.getName() + TRANSACTION_MASTER_STATEMENTS_SCOPE, position);
	}
	

	/**
	 *	validates the given master LtScript statement of a data source
	 */
	public synchronized Collection validateMasterStatement(
		String transactionMessageFormatName,
		int position)
	throws ItemNotFoundException, ParserException
	{
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);

		// Revalidation uses the format's current global flag.
		int scopeType = PARSER_SCOPE_CUSTTXN_MASTER;
		if(tmf.isGlobal())
			scopeType = PARSER_SCOPE_GLOBTXN_MASTER;

		return validateLtScript(scopeType, VARIABLES_NS + tmf.getName() + TRANSACTION_MASTER_STATEMENTS_SCOPE, position);
	}


	/**
	 *	tests a prospective master LtScript statement
	 */
	public synchronized Collection testMasterStatement(
		String transactionMessageFormatName,
		int position,
		String ltScript)
	throws ItemNotFoundException, ParserException
	{
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);

		// The prospective statement is tested with the same scope type and context an add would
		// use; nothing is stored.
		int scopeType = PARSER_SCOPE_CUSTTXN_MASTER;
		if(tmf.isGlobal())
			scopeType = PARSER_SCOPE_GLOBTXN_MASTER;

		return testLtScript(VARIABLES_NS + tmf.getName() + TRANSACTION_MASTER_STATEMENTS_SCOPE, position, ltScript, scopeType, tmf.getName(), LtScript_Type.STATEMENT, OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT_MASTER_LOAD_STATEMENT, tmf.getName());
	}


// -------------------------------------------------------------
//	methods for data source detail objects

	/**
	 *	adds a detail field to a data source.
	 */
	public synchronized Collection addDetailField(
		Object userData,
		String transactionMessageFormatName,
		String name,
		String dataTypeName,
		String configString)
	throws ItemAlreadyDefinedException, ItemNotFoundException, ItemDoesNotSupportMasterDetailException, IllegalNameException, ParserException
	{
		// An unknown format throws before the detail check.
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);

		// will throw an exception if data source doesn't support master-detail
		checkMasterDetail(tmf);

		// Fields of a global format are registered with the parser as non-customer.
		boolean isCustomer = true;
		if(tmf.isGlobal())
			isCustomer = false;

		// The detail scope exists because checkMasterDetail passed.
		Scope defScope = _expressionSpace.getScopeByName(VARIABLES_NS + tmf.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_DETAIL_FIELDS_SCOPE);
	
		VariableInfo v = new VariableInfo(userData, name, dataTypeName, configString);
		// Name rules and the duplicate test run before the field is stored.
		testVariable(VARIABLES_NS + tmf.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_DETAIL_FIELDS_SCOPE, v.getName(), OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT_DETAIL_FIELD);

		defScope.addReferenceElement(v);	
	
		try
		{
			// Detail calls address the data source as its name plus PARSER_DETAIL_EXT, with the
			// master flag false.
			_parser.addDataSourceVariable(tmf.getName() + PARSER_DETAIL_EXT, v.getName(), false, isCustomer, v.getDataTypeName(), v.getConfigurationString());
		}
		catch(ParseException e)
		{
			ParseResult pr = new ParseResult(PARSER_VOID_TYPE);
			pr.getParseExceptions().add(e);
			return pr.getParseExceptions();
		}

		return Collections.EMPTY_SET;
	}


	/**
	 *	removes a detail field of a data source.
	 */
	public synchronized Collection removeDetailField(
		String transactionMessageFormatName,
		String name)
	throws ItemNotFoundException, ItemDoesNotSupportMasterDetailException, ParserException
	{
		// The detail check throws before the field lookup for formats without detail.
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);
		checkMasterDetail(tmf);
		VariableInfo v = getVariable(VARIABLES_NS + tmf.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_DETAIL_FIELDS_SCOPE, name);
		Scope defScope = v.getScope();
	
		// Removed with the same detail data-source name used when it was added.
		_parser.removeDataSourceVariable(tmf.getName() + PARSER_DETAIL_EXT, v.getName());

		v.clearLinks();
		defScope.removeReferenceElement(name);
		
		return Collections.EMPTY_SET;
	}


	/**
	 *	updates a detail field of a data source.
	 */
	public synchronized Collection updateDetailField(
		String transactionMessageFormatName,
		String name,
		String dataTypeName,
		String configString)
	throws ItemNotFoundException, ItemDoesNotSupportMasterDetailException, ParserException
	{
		// The detail check throws for formats without detail.
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);
		checkMasterDetail(tmf);
		VariableInfo v = getVariable(VARIABLES_NS + tmf.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_DETAIL_FIELDS_SCOPE, name);
	
		// New values are stored before the parser may reject them.
		v.setDataTypeName(dataTypeName);
		v.setConfigurationString(configString);

		try
		{
			_parser.updateDataSourceVariable(tmf.getName() + PARSER_DETAIL_EXT, v.getName(), v.getDataTypeName(), v.getConfigurationString());
		}
		catch(ParseException e)
		{
			ParseResult pr = new ParseResult(PARSER_VOID_TYPE);
			pr.getParseExceptions().add(e);
			return pr.getParseExceptions();
		}

		return Collections.EMPTY_SET;
	}


	/**
	 *	renames a detail field of a data source
	 */
	public synchronized Collection renameDetailField(
		String transactionMessageFormatName,
		String oldName,
		String newName)
	throws ItemNotFoundException, ItemAlreadyDefinedException, ItemDoesNotSupportMasterDetailException, IllegalNameException, ParserException
	{
		// The format lookup and detail check run even for a case-only rename.
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);

		// throws exception if data source doesn't support master-detail
		checkMasterDetail(tmf);

		boolean isCustomer = true;
		if(tmf.isGlobal())
			isCustomer = false;

		// A case-only rename does nothing further.
		if(!oldName.equalsIgnoreCase(newName))
		{
			VariableInfo v = getVariable(VARIABLES_NS + tmf.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_DETAIL_FIELDS_SCOPE, oldName);
			// The new name is tested after the old field was found.
			testVariable(VARIABLES_NS + tmf.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_DETAIL_FIELDS_SCOPE, newName, OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT_DETAIL_FIELD);
			oldName = v.getName();
			v.setName(newName);
	
			// The parser has no rename; the field is removed and re-added as a detail field.
			_parser.removeDataSourceVariable(tmf.getName() + PARSER_DETAIL_EXT, oldName);

			try
			{
				_parser.addDataSourceVariable(tmf.getName() + PARSER_DETAIL_EXT, v.getName(), false, isCustomer, v.getDataTypeName(), v.getConfigurationString());
			}
			catch(ParseException e)
			{
				ParseResult pr = new ParseResult(PARSER_VOID_TYPE);
				pr.getParseExceptions().add(e);
				return pr.getParseExceptions();
			}

			// Runs only after the parser accepted the new name.
			v.clearReferrers();
		}
		
		return Collections.EMPTY_SET;
	}

	
	/**
	 *	returns a reference to the named detail field of a data source
	 */
	public ReferenceElement findDetailFieldReferenceElement(
		String transactionMessageFormatName,
		String name)
	throws ItemNotFoundException, ItemDoesNotSupportMasterDetailException
	{
		// Not synchronized; throws for an unknown format or one without detail.
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);
		checkMasterDetail(tmf);
		return findVariable(VARIABLES_NS + tmf.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_DETAIL_FIELDS_SCOPE, name);
	}
	

	/**
	 *	validates the given detail field of a data source
	 */
	public synchronized Collection validateDetailField(
		String transactionMessageFormatName,
		String name)
	throws ItemNotFoundException, ItemDoesNotSupportMasterDetailException, ParserException
	{
		// A null lookup is turned into NamedItemNotFoundException.
		if(findDetailFieldReferenceElement(transactionMessageFormatName, name) == null)
		{
			throw new NamedItemNotFoundException(name);
		}
		
		return Collections.EMPTY_SET;
	}


	/**
	 *	see if the name of a detail field of a data source is valid and not already in use
	 */
	public synchronized Collection testDetailField(
		String transactionMessageFormatName,
		String name,
		String dataTypeName)
	throws ItemAlreadyDefinedException, ItemNotFoundException, ItemDoesNotSupportMasterDetailException, IllegalNameException, ParserException
	{
		// The format must exist and support detail before the name is tested.
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);

		// throws if data source doesn't support master-detail
		checkMasterDetail(tmf);

		testVariable(VARIABLES_NS + tmf.getName() + TRANSACTION_FIELDS_NS + TRANSACTION_DETAIL_FIELDS_SCOPE, name, OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT_DETAIL_FIELD);

		return Collections.EMPTY_SET;
	}
	

	/**
	 *	adds an LtScript statement at the given position in the data source's detail 
	 *	LtScript script.
	 */
	public synchronized Collection addDetailStatement(
		Object userData,
		String transactionMessageFormatName,
		String ltScript,
		int position)
	throws ItemAlreadyDefinedException, ItemNotFoundException, ItemDoesNotSupportMasterDetailException, ParserException
	{
		// throws if not a data source
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);

		// throws exception if data source doesn't support master-detail
		checkMasterDetail(tmf);

		// Detail scope types make testLtScript append PARSER_DETAIL_EXT to the context and mark
		// the stored object as detail.
		int scopeType = PARSER_SCOPE_CUSTTXN_DETAIL;
		if(tmf.isGlobal())
			scopeType = PARSER_SCOPE_GLOBTXN_DETAIL;

		return addLtScript(userData, scopeType, VARIABLES_NS + tmf.getName() + TRANSACTION_DETAIL_STATEMENTS_SCOPE, position, ltScript, tmf.getName(), LtScript_Type.STATEMENT, OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT_DETAIL_LOAD_STATEMENT, tmf.getName());
	}


	/**
	 *	adds an LtScript statement at the end of the data source's detail 
	 *	LtScript script.
	 */
	public synchronized Collection addDetailStatement(
		Object userData,
		String transactionMessageFormatName,
		String ltScript)
	throws ItemAlreadyDefinedException, ItemNotFoundException, ItemDoesNotSupportMasterDetailException, ParserException
	{
		// Appends at the end of the detail statements, after the same existence and detail checks.
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);

		// throws exception if data source doesn't support master-detail
		checkMasterDetail(tmf);

		int scopeType = PARSER_SCOPE_CUSTTXN_DETAIL;
		if(tmf.isGlobal())
			scopeType = PARSER_SCOPE_GLOBTXN_DETAIL;

		return addLtScript(userData, scopeType, VARIABLES_NS + tmf.getName() + TRANSACTION_DETAIL_STATEMENTS_SCOPE, ltScript, tmf.getName(), LtScript_Type.STATEMENT, OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT_DETAIL_LOAD_STATEMENT, tmf.getName());
	}


	/**
	 *	removes a detail LtScript statement of a data source.
	 */
	public synchronized Collection removeDetailStatement(
		String transactionMessageFormatName,
		int position)
	throws ItemNotFoundException, ItemDoesNotSupportMasterDetailException, ParserException
	{
		// throws if not a data source
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);

		// throws if data source doesn't support master-detail
		checkMasterDetail(tmf);
		// Removes the detail statement at the position; a missing one throws.
		removeLtScript(VARIABLES_NS + tmf.getName() + TRANSACTION_DETAIL_STATEMENTS_SCOPE, position);
		return Collections.EMPTY_SET;
	}


	/**
	 *	updates a detail LtScript statement of a data source.
	 */
	public synchronized Collection updateDetailStatement(
		String transactionMessageFormatName,
		int position,
		String ltScript)
	throws ItemNotFoundException, ItemDoesNotSupportMasterDetailException, ParserException
	{
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);

		// throws if data source doesn't support master-detail
		checkMasterDetail(tmf);

		// The scope type is recomputed from the format's current global flag.
		int scopeType = PARSER_SCOPE_CUSTTXN_DETAIL;
		if(tmf.isGlobal())
			scopeType = PARSER_SCOPE_GLOBTXN_DETAIL;

		return updateLtScript(scopeType, VARIABLES_NS + tmf.getName() + TRANSACTION_DETAIL_STATEMENTS_SCOPE, position, ltScript);
	}


	/**
	 *	repositions a detail LtScript statement of a data source.
	 */
	public synchronized Collection repositionDetailStatement(
		String transactionMessageFormatName,
		int oldPosition,
		int newPosition)
	throws ItemNotFoundException, ItemDoesNotSupportMasterDetailException, ParserException
	{
		// throws if not a data source
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);

		// throws if data source doesn't support master-detail
		checkMasterDetail(tmf);
		// Only the position changes; the statement is not reparsed.
		repositionLtScript(VARIABLES_NS + tmf.getName() + TRANSACTION_DETAIL_STATEMENTS_SCOPE, oldPosition, newPosition);
		return Collections.EMPTY_SET;
	}


	/**
	 *	returns a reference to the named detail LtScript statement of a data source
	 */
	public ReferenceElement findDetailStatementReferenceElement(
		String transactionMessageFormatName,
		int position)
	throws ItemNotFoundException, ItemDoesNotSupportMasterDetailException
	{
		// Not synchronized; throws for an unknown format or one without detail.
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);
		// throws if data source doesn't support master-detail
		checkMasterDetail(tmf);
		return findLtScript(VARIABLES_NS + tmf.getName() + TRANSACTION_DETAIL_STATEMENTS_SCOPE, position);
	}
	

	/**
	 *	validates the given detail LtScript statement of a data source
	 */
	public synchronized Collection validateDetailStatement(
		String transactionMessageFormatName,
		int position)
	throws ItemNotFoundException, ItemDoesNotSupportMasterDetailException, ParserException
	{
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);
		// throws if data source doesn't support master-detail
		checkMasterDetail(tmf);

		// Revalidation uses the format's current global flag with the detail scope types.
		int scopeType = PARSER_SCOPE_CUSTTXN_DETAIL;
		if(tmf.isGlobal())
			scopeType = PARSER_SCOPE_GLOBTXN_DETAIL;

		return validateLtScript(scopeType, VARIABLES_NS + tmf.getName() + TRANSACTION_DETAIL_STATEMENTS_SCOPE, position);
	}


	/**
	 *	tests a prospective detail LtScript statement
	 */
	public synchronized Collection testDetailStatement(
		String transactionMessageFormatName,
		int position,
		String ltScript)
	throws ItemNotFoundException, ItemDoesNotSupportMasterDetailException, ParserException
	{
		TransactionMessageFormatInfo tmf = getTransactionMessageFormat(transactionMessageFormatName);
		// throws if data source doesn't support master-detail
		checkMasterDetail(tmf);

		// The prospective statement is tested as an add would test it; nothing is stored.
		int scopeType = PARSER_SCOPE_CUSTTXN_DETAIL;
		if(tmf.isGlobal())
			scopeType = PARSER_SCOPE_GLOBTXN_DETAIL;

		return testLtScript(VARIABLES_NS + tmf.getName() + TRANSACTION_DETAIL_STATEMENTS_SCOPE, position, ltScript, scopeType, tmf.getName(), LtScript_Type.STATEMENT, OBJECT_CODE_TRANSACTION_MESSAGE_FORMAT_DETAIL_LOAD_STATEMENT, tmf.getName());
	}



} // end class ExpressionValidationService
