/*
 * Validates names, value ranges and script expressions for one application, using an expression
 * validation service to parse the text. An expression check appends a semicolon, parses the
 * result, turns each parser error into a typed script exception through translateEVSException, and
 * then compares the parsed result type with the type required. Every problem found is wrapped as
 * an InvalidApplicationException and passed, one at a time, to the ApplicationBuilder's conflict
 * handler, which may throw. Expression checks are skipped when the parent validator reports that
 * the service is not in use. Range checks treat a null bound as no limit, and the static
 * initializer sets the date limits and loads a resource bundle when the class is first used.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.ADCFormatter;
import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.AssignmentOperationConfigurationMismatchException;
import com.brirelio.adc.AssignmentOperationTypeMismatchException;
import com.brirelio.adc.BinaryOperationTypeMismatchException;
import com.brirelio.adc.BooleanExpressionExpectedException;
import com.brirelio.adc.CannotCallFunctionsDefinedLaterFromThoseDefinedEarlier;
import com.brirelio.adc.DateTimeExpressionExpectedException;
import com.brirelio.adc.DateTimeValueOutOfRangeException;
import com.brirelio.adc.EmptyExpressionException;
import com.brirelio.adc.EnumValueOutOfRangeException;
import com.brirelio.adc.ExpressionExpectedException;
import com.brirelio.adc.ExpressionNotSetException;
import com.brirelio.adc.FloatExpressionExpectedException;
import com.brirelio.adc.FloatTooLargeException;
import com.brirelio.adc.FloatTooSmallException;
import com.brirelio.adc.FloatValueOutOfRangeException;
import com.brirelio.adc.GlobalVariableIsReadOnlyInCustomerLoadStatement;
import com.brirelio.adc.IfFunctionTypeMismatchException;
import com.brirelio.adc.IntegerExpressionExpectedException;
import com.brirelio.adc.IntegerTooLargeException;
import com.brirelio.adc.IntegerTooSmallException;
import com.brirelio.adc.IntegerValueOutOfRangeException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidDateTimeFormatException;
import com.brirelio.adc.InvalidGroupNameException;
import com.brirelio.adc.InvalidLtScriptException;
import com.brirelio.adc.InvalidNameException;
import com.brirelio.adc.InvalidNumberOfArgumentsException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.LiteralExpectedException;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.MalformedNameException;
import com.brirelio.adc.NameIsReservedWordException;
import com.brirelio.adc.StatementExpectedException;
import com.brirelio.adc.StringExpressionExpectedException;
import com.brirelio.adc.StringTooLargeException;
import com.brirelio.adc.StringTooSmallException;
import com.brirelio.adc.SyntaxErrorException;
import com.brirelio.adc.UnaryOperationTypeMismatchException;
import com.brirelio.adc.UndefinedMethodException;
import com.brirelio.adc.UndefinedSegmentException;
import com.brirelio.adc.UndefinedStateException;
import com.brirelio.adc.UndefinedSymbolException;
import com.brirelio.adc.VariableIsReadOnlyException;
import com.brirelio.apicore.evs.ExpressionValidationService;
import com.brirelio.apicore.evscore.ReferenceElement;
import com.brirelio.apicore.parserjni.EVSParseLtScriptException;
import com.brirelio.apicore.parserjni.ParseException;
import com.brirelio.apicore.parserjni.ParseResult;
import com.brirelio.apicore.parserjni.SegmentNameExpectedException;
import com.brirelio.apicore.parserjni.StateNameExpectedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;

public class ValidatorImpl
{ 
  public static final int MAX_STRING_VARIABLE_LENGTH = 256;
  public static final int MIN_STRING_VARIABLE_LENGTH = 1;
  /**
   * Equals 2147483646, one below Integer.MAX_VALUE, while MIN_INT_VALUE below is -2147483647.
   */
  public static final int MAX_INT_VALUE = Integer.MAX_VALUE - 1;
  public static final int MIN_INT_VALUE = 0 - Integer.MAX_VALUE;
  public static final double MAX_FLOAT_VALUE = Double.MAX_VALUE;
  /**
   * This is the most negative finite double, unlike Double.MIN_VALUE, which is the smallest
   * positive double.
   */
  public static final double MIN_FLOAT_VALUE = 0.0 - Double.MAX_VALUE;
  /**
   * Assigned only in the static initializer; if either date string fails to parse, the catch sets
   * both limits to null.
   */
  public static Date MIN_DATE_VALUE;
  public static Date MAX_DATE_VALUE;


  /**
   * Constructor asociates a validator with an application and an expression
   * validation service instance.
   *
   * @param application the application the validator will work for.
   * @param evs the expression validation service that services the
   * application validaton.
   */
  public ValidatorImpl(ApplicationImpl application, ExpressionValidationService evs, ADCValidatorImpl parent)
  { 
    // Stores references only and runs no validation; useEVS reads the parent's setting again on
    // every call.
    _application = application;
    _evs = evs;
    _parent = parent;    
  } 

  /**
   * The expression checks consult this first, so a change to the parent's setting takes effect on
   * the next check.
   */
  protected boolean useEVS()
  {
    return _parent.usesEVS();
  }

  /**
   * A null max or min disables that side of the check, and a null value throws
   * NullPointerException when unboxed. Example: value 30 with max 24 throws
   * IntegerTooLargeException before min is looked at.
   */
  protected void checkRange(Integer value, Integer max, Integer min)
    throws IntegerValueOutOfRangeException
  {
    if (max != null && value.intValue() > max.intValue())
      throw new IntegerTooLargeException(max.intValue(), 0, value.intValue());
    if (min != null && value.intValue() < min.intValue())
      throw new IntegerTooSmallException(0, min.intValue(), value.intValue());
  }

  /**
   * Same rules as the integer version; since every comparison with NaN is false, a NaN value
   * passes both bounds.
   */
  protected void checkRange(Double value, Double max, Double min)
    throws FloatValueOutOfRangeException
  {
    if (max != null && value.doubleValue() > max.doubleValue())
      throw new FloatTooLargeException(max.doubleValue(), 0.0, value.doubleValue());
    if (min != null && value.doubleValue() < min.doubleValue())
      throw new FloatTooSmallException(0.0, min.doubleValue(), value.doubleValue());
  }

  /**
   * Compares millisecond times; the exception's other bound is filled with the class-wide
   * MIN_DATE_VALUE or MAX_DATE_VALUE, which are null if their parsing failed.
   */
  protected void checkRange(Date value, Date max, Date min)
  throws DateTimeValueOutOfRangeException
   {
      if(max != null && (value.getTime() > max.getTime()))
      throw new DateTimeValueOutOfRangeException(max,MIN_DATE_VALUE, value);
    if(min != null && (value.getTime() < min.getTime()))
      throw new DateTimeValueOutOfRangeException(MAX_DATE_VALUE,min, value);
   }

  /**
   * Length is counted in Java chars (UTF-16 units), not in code points; testName calls this with
   * max 24 and min 1.
   */
  protected void checkRange(String text, Integer max, Integer min)
    throws StringTooLargeException, StringTooSmallException
  {
    if (max != null && text.length() > max.intValue())
      throw new StringTooLargeException(max.intValue(), text);
    if (min != null && text.length() < min.intValue())
      throw new StringTooSmallException(min.intValue(), text);
  }


  /**
   * Delegates to whichever handler the ApplicationBuilder holds at call time; a normal return
   * means the handler did not throw.
   */
  protected void handleConflict(InvalidApplicationException e)
    throws InvalidApplicationException
  {
    ApplicationBuilder.getConflictHandler().handleConflict(e);
  }


  protected void handleConflict(InvalidXMLException e)
    throws InvalidXMLException
  {
    ApplicationBuilder.getConflictHandler().handleConflict(e);
  }

  /**
   * Handles the resolution of conflicts by the current conflict handler for
   * the ApplicationBuilder.
   *
   * @return true if there were no conflicts.
   * @throws InvalidApplicationException if a conflict is not resolved and thrown by
   *                 the conflict handler.
   */
  protected boolean handleApplicationConflicts(Collection conflicts)
    throws InvalidApplicationException
  {
    // An empty collection reports success without calling the handler.
    if(conflicts.isEmpty())
      return true;
    // The cast is unchecked, so every element must be an InvalidApplicationException or the loop
    // fails with ClassCastException.
    for(InvalidApplicationException e : (Collection<InvalidApplicationException>)conflicts)
      handleConflict(e);
    // Reports false even when the handler dealt with every conflict without throwing.
    return false;
  }

  /**
   * Tests the name of a variable, macro, or expansion set
   *
   * @throws InvalidNameException if the name length is out of range,
   * MalformedNameException if the name is malformed, or
   * NameIsReservedWordException if the name is a reserved word. The checks
   * are made in that order.
   */
  protected void testName(String name)
    throws InvalidNameException
  {
    _evs.getParser();
    // Rejected explicitly, before any range or service check runs.
    if(name == null)
      throw new NullPointerException("name is null!!");
    try
    {
      // Example: a 25-character name exceeds 24 and an empty name is below 1; both become
      // InvalidNameException carrying the range message.
      checkRange(name, new Integer(24),
        new Integer(1));
    }
    catch (StringTooLargeException e)
    {
      throw new InvalidNameException(name, e.getMessage());
    }
    catch (StringTooSmallException e)
    {
      throw new InvalidNameException(name, e.getMessage());
    }
    // The malformed test runs before the reserved-word test, so a name failing both reports
    // MalformedNameException.
    if(_evs.isNameMalformed(name))
      throw new MalformedNameException(name, "");
    if(_evs.isReserved(name))
      throw new NameIsReservedWordException(name, "");
  }


  /**
   * Tests a group name; a null name is accepted.
   *
   * @throws InvalidGroupNameException if the name is not valid.
   */
  protected void testGroupName(String name)
    throws InvalidGroupNameException
  {
    // A missing group name counts as valid and skips every check.
    if(name == null)
      return;
    try
    {
      testName(name);
    }
    catch(InvalidNameException e)
    {
      // Catches every InvalidNameException subtype, including the malformed and reserved cases,
      // and keeps its message.
      throw new InvalidGroupNameException(name, e.getMessage());
    }
  }

  /**
   * Returns the translated exception rather than throwing it, so callers can collect it; a null or
   * blank expression takes precedence over any error code.
   */
  protected InvalidLtScriptException translateEVSException(String expression, ParseException e)
  {
    if(expression == null)
      return new ExpressionNotSetException(null, "");
    if(expression.trim().length() == 0)
      return new EmptyExpressionException("", "");
    // Each parser error code selects one script exception type, several codes share a type, and
    // any code not listed falls through to SyntaxErrorException after the switch.
    switch(e.getErrorCode())
    {
      case 10801: {
        return new UndefinedMethodException(expression, e.getMessage(), "");
        
      }
      case 15014: {
        return new IfFunctionTypeMismatchException(expression, e.getMessage());
      }
      case 15016: {
        return new BinaryOperationTypeMismatchException(expression, e.getMessage());
      }
      case 15019: {
        return new UnaryOperationTypeMismatchException(expression, e.getMessage());
      }
      case 15021: {
        return new AssignmentOperationTypeMismatchException(expression, e.getMessage());
      }
      case 15022: {
        return new SyntaxErrorException(expression, e.getMessage());
      }
      case 15024: {
        return new SyntaxErrorException(expression, e.getMessage());
      }
      case 15025: {
        return new VariableIsReadOnlyException(expression, e.getMessage(), "");
      }
      case 15026: {
        return new AssignmentOperationConfigurationMismatchException(expression,e.getMessage());
      }
      // These codes are raised rather than returned; ADCSystemException escapes a method with no
      // throws clause, so it is unchecked and interrupts a caller that is collecting parse errors.
      case 15027:
      case 15044:
      case 15048:
      case 500408: {
        throw new com.brirelio.adc.ADCSystemException(e.getMessage());
      }
      case 15028: {
        return new UndefinedSymbolException(expression, e.getMessage(), "");
      }
      case 15031: {
        return new StringExpressionExpectedException(expression, e.getMessage(), "");
      }
      case 15032: {
        return new UndefinedStateException(expression, e.getMessage(), expression);
      }
      case 15033: {
        return new IntegerExpressionExpectedException(expression, e.getMessage(), "");
      }
      case 15038: {
        return new InvalidNumberOfArgumentsException(expression, e.getMessage());
      }
      case 15042: {
        return new CannotCallFunctionsDefinedLaterFromThoseDefinedEarlier(expression, e.getMessage(), "", "");
      }
      case 15045: {
        return new BooleanExpressionExpectedException(expression, e.getMessage(),"");
      }
      case 15049: {
        return new LiteralExpectedException(expression, e.getMessage());
      }
      case 15050: {
        return new LiteralExpectedException(expression, e.getMessage());
      }
      case 15052: {
        return new GlobalVariableIsReadOnlyInCustomerLoadStatement(expression, e.getMessage(), "");
      }
      case 500402: {
        if(expression == null)
          return new ExpressionNotSetException(null, "");
        if(expression.trim().length() == 0)
          return new EmptyExpressionException("", "");
        // Reads the return type from the parse exception, so for this code the exception must be
        // an EVSParseLtScriptException or the cast fails.
        return new StatementExpectedException(expression,
          e.getMessage(), ((EVSParseLtScriptException)e)._returnType);
      }
      case 500403: {
        if(expression == null)
          return new ExpressionNotSetException(null, "");
        if(expression.trim().length() == 0)
          return new EmptyExpressionException("", "");
        return new
        ExpressionExpectedException(expression, e.getMessage(),
          ((EVSParseLtScriptException)e)._returnType);
      }
      case 500404: {
        if(expression == null)
          return new ExpressionNotSetException(null, "");
        if(expression.trim().length() == 0)
          return new EmptyExpressionException("", "");
        return new BooleanExpressionExpectedException(expression, e.getMessage(),
          ((EVSParseLtScriptException)e)._returnType);
      }
      case 500405: {
          // The cast targets the parser's own exception class of the same simple name, hence the
          // full qualification, and the message text is left empty.
          return new UndefinedStateException(expression, "", ((com.brirelio.apicore.parserjni.UndefinedStateException)e)._stateName);
      }
      case 500406: {
          return new UndefinedSegmentException(expression, "", ((com.brirelio.apicore.parserjni.UndefinedSegmentException)e)._segmentName);
      }
      case 500407: {
        if(expression == null)
          return new ExpressionNotSetException(null, "");
        if(expression.trim().length() == 0)
          return new EmptyExpressionException("", "");
          // For this code the parse exception must be a StateNameExpectedException, and the state
          // name it holds becomes the reported undefined state.
          return new UndefinedStateException(expression, "", ((StateNameExpectedException)e)._stateName);
      }
      case 500409: {
        if(expression == null)
          return new ExpressionNotSetException(null, "");
        if(expression.trim().length() == 0)
          return new EmptyExpressionException("", "");
          // For this code the parse exception must be a SegmentNameExpectedException, and its
          // segment name becomes the reported undefined segment.
          return new UndefinedSegmentException(expression, "", ((SegmentNameExpectedException)e)._segmentName);
      }
      case 500410: {
        return new ExpressionNotSetException(null, "");
      }
    }
    return new SyntaxErrorException(expression, e.getMessage());
  }


  /**
   * Gives a list of the defined objects that are completly defined as
   * part of the string. You must pass in the complete string you wish
   * to test.
   * @return an array of ADCNamedObjects that are defined in the
   * supplied string or null if there are no defined
   * objects in the string.
   * @param attribute the string to be tested
   */
  public ADCNamedObject [] whereDefined(String attribute)
	{
    // Stays null, not an empty array, when the service is missing, the attribute is empty or
    // nothing is defined.
    ADCNamedObject results [] = null;
    ReferenceElement refTypeArray[] = null;
    if (_evs == null || ADCObjectImpl.isEmptyString(attribute))
    {
    }
    else
    {
      Collection col = _evs.whereDefined(attribute);
      if ((col != null) && (col.size() > 0))
      {
        results = new ADCNamedObject[col.size()];
        refTypeArray =  new
          ReferenceElement[col.size()];
        // toArray fills the pre-sized array in the collection's iteration order, and results keeps
        // that order; each element's user data must be an ADCNamedObject or the cast fails.
        refTypeArray = (ReferenceElement[])col.toArray(refTypeArray);
        for(int i=0;i<refTypeArray.length;i++)
          results[i] = (ADCNamedObject)refTypeArray[i].getUserData();
      }
    }
    return results;
  }


  /**
   * Tests if a name is being used by a variable, state or transition.
   * @param name the name to test
   * @return true if the name is in use
   */
  public boolean variableStateTransitionNameInUse(String name)
  {
    // Without a service, no name counts as in use.
    if (_evs != null)
      return _evs.variableStateTransitionNameInUse(name);
    return false;
  }


  /**
   * Get the application.
   *
   * @return the application.
   */
  public Application getApplication()
  {
    return _application;
  }

  /**
   * Test a string to make sure it is a expression.
   *
   * @return true if the expression is valid.
   * @exception InvalidApplicationException in a subclass if the expression is not valid.
   * @param expression the string to test.
   * @param requiredType the type that the expression needs to match
   */
  public boolean testExpression(String expression, LtScriptTypes requiredType)
    throws InvalidApplicationException
  {    if(!useEVS())
      return true;
    // Parse errors and the type mismatch are collected first, so the conflict handler receives all
    // of them in one pass.
    Collection exceptions = new ArrayList();
    ParseResult parseResult = null;
    // The expression is parsed with a semicolon appended, while the error messages below use the
    // text as given.
    parseResult = _evs.getParser().validateExpression(expression+";",
      1, "Customer");
    Iterator it = parseResult.getParseExceptions().iterator();
    while(it.hasNext())
    {
      // Each parse error is translated, and only its message is kept, inside an exception that
      // names the application.
      exceptions.add(new InvalidApplicationException(_application.getName(),translateEVSException(expression, (ParseException)it.next()).getMessage()));
    }

    // With no required type, any result type except NoType is accepted.
    if(requiredType == null)
    {
      if(parseResult.getResultDataType().equalsIgnoreCase("NoType"))
      {
        exceptions.add(new InvalidApplicationException(_application.getName(), new ExpressionExpectedException(expression, "",
          parseResult.getResultDataType()).getMessage()));
      }
    }
    else if(requiredType.equals(LtScriptTypes.BOOLEAN))
    {
      if(!parseResult.getResultDataType().equalsIgnoreCase(LtScriptTypes.BOOLEAN.toString()))
      {
        exceptions.add(new
          InvalidApplicationException(_application.getName(),
            new BooleanExpressionExpectedException(expression,"",
              parseResult.getResultDataType()).getMessage()));
      }
    }
    else if(requiredType.equals(LtScriptTypes.INTEGER))
    {
      if(!parseResult.getResultDataType().equalsIgnoreCase(LtScriptTypes.INTEGER.toString()))
      {
        exceptions.add(new
          InvalidApplicationException(_application.getName(),
            new IntegerExpressionExpectedException(expression,
              "",parseResult.getResultDataType()).getMessage()));
      }
    }
    else if(requiredType.equals(LtScriptTypes.FLOAT))
    {
      if(!parseResult.getResultDataType().equalsIgnoreCase(LtScriptTypes.FLOAT.toString()))
      {
        // A float requirement also accepts an Integer result; any other type, such as String, adds
        // a FloatExpressionExpectedException.
        if(!parseResult.getResultDataType().equalsIgnoreCase(LtScriptTypes.INTEGER.toString()))
{
        exceptions.add(new InvalidApplicationException(_application.getName(),
          new FloatExpressionExpectedException(expression,
            "",parseResult.getResultDataType()).getMessage()));
}
      }
    }
    else if(requiredType.equals(LtScriptTypes.DATETIME))
    {
      // Date-time results are matched against the literal name Time, case-insensitively, rather
      // than against the enum's string.
      if(!parseResult.getResultDataType().equalsIgnoreCase("Time"))
      {
        exceptions.add(new
          InvalidApplicationException(_application.getName(),
            new DateTimeExpressionExpectedException(expression,
              "",parseResult.getResultDataType()).getMessage()));
      }
    }
    else if(requiredType.equals(LtScriptTypes.STRING))
    {
        // A required type matching none of these branches adds no type check, leaving only the
        // parse errors.
        if(!parseResult.getResultDataType().equalsIgnoreCase(LtScriptTypes.STRING.toString()))
        {
          exceptions.add(new InvalidApplicationException(_application.getName(),
            new StringExpressionExpectedException(expression,
              "",parseResult.getResultDataType()).getMessage()));
        }
    }
    // Returns true only when no parse error and no type mismatch was collected.
    return handleApplicationConflicts(exceptions);
  }



  /**
   * Get the type of the expression if it is a valid expression.
   *
   * @return the type, or null if the EVS is not used or the result type
   * is not recognised.
   * @param expression the string of which we are after the type.
   */
  public LtScriptTypes getExpressionType(String expression)
    throws InvalidApplicationException
  {
    if(!useEVS())
      return null;
    Collection exceptions = new ArrayList();
    ParseResult parseResult = null;
    parseResult = _evs.getParser().validateExpression(expression+";",
      1, "Customer");
    Iterator it = parseResult.getParseExceptions().iterator();
    while(it.hasNext())
    {
      exceptions.add(new InvalidApplicationException(_application.getName(),translateEVSException(expression, (ParseException)it.next()).getMessage()));
    }

    LtScriptTypes type = null;
    // A NoType result is recorded as a conflict, but resolving the type still continues below.
    if(parseResult.getResultDataType().equalsIgnoreCase("NoType"))
    {
      exceptions.add(new InvalidApplicationException(_application.getName(),
        new ExpressionExpectedException(expression, "",
        parseResult.getResultDataType()).getMessage()));
    }
    // The parser's name Time maps to DATETIME; any other name goes through LtScriptTypes.parse,
    // and an unknown name adds a conflict and leaves type null.
    if(parseResult.getResultDataType().equalsIgnoreCase("Time"))
      type = LtScriptTypes.DATETIME;
    else
    {
      try
      {
        type = LtScriptTypes.parse(parseResult.getResultDataType());
      }
      catch(EnumValueOutOfRangeException e)
      {
        exceptions.add(new InvalidApplicationException(_application.getName(),
          new ExpressionExpectedException(expression, "",
          parseResult.getResultDataType()).getMessage()));
      }
    }
    // The boolean result is ignored; if the handler does not throw, the type is returned even when
    // conflicts were found.
    handleApplicationConflicts(exceptions);
    return type;
  }

  /**
   * Set once by the constructor; it supplies the name that every wrapped exception reports.
   */
  protected ApplicationImpl _application;
  /**
   * May be null; whereDefined and variableStateTransitionNameInUse check for that, while the
   * expression methods use it once useEVS returns true.
   */
  protected ExpressionValidationService _evs;
   protected ADCValidatorImpl _parent;
  /**
   * Base name passed to ResourceBundle.getBundle in the static initializer below.
   */
  private static final String ADC_CLASS_NAMES_PROPERTIES_NAME = "com.brirelio.adcimpl.ADCClassNames";
  protected static ResourceBundle _adcClassNames;

  static
  {
    try
    { 
      MIN_DATE_VALUE = com.brirelio.adc.ADCFormatter.parseDateTime("1753-01-01T00:00:00Z");
      MAX_DATE_VALUE = com.brirelio.adc.ADCFormatter.parseDateTime("2038-01-18T00:00:00Z");
    }
    catch(InvalidDateTimeFormatException e)
    {
      // Clears both limits together, so neither is left half set.
      MIN_DATE_VALUE = null;
      MAX_DATE_VALUE = null;
    }
    // getBundle throws MissingResourceException if the bundle is not found, which makes the class
    // fail to initialize.
    _adcClassNames = ResourceBundle.getBundle(ADC_CLASS_NAMES_PROPERTIES_NAME);
  }
}
