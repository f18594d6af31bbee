package com.brirelio.apicore.parserjni;

import java.util.LinkedList;
import java.util.List;

/**
Used to hold information about the parse results of an expression.<br>
_definedVariables hold the names of all the variables defined in the expression.<br>
_undefinedVariables hold the names of all the variables that were undefined in the
expression and need to get defined.<br>
_definedStates hold the names of all the States defined in the expression.<br>
_undefinedStates hold the names of all the States that were undefined in the
expression and need to get defined.<br>
_definedFunctions hold the names of all the Functions defined in the expression.<br>
_undefinedFunctions hold the names of all the Functions that were undefined in the
expression and need to get defined.<br>
_parseExceptions is a List of parse exceptions. If a parse error, such as syntax
error occurred, the exception is returned in this list along with the
_isSuccessful flag set to false.
@see com.brirelio.apicore.parserjni.ParseException */
public class ParseResult
{
  /**
   * Lists are stored by reference, not copied, so the getters hand back the caller's own lists.
   */
  public
  ParseResult(boolean isSuccessful,
              String resultDataType,
              List variablesSet,
              List definedVariables,
              List undefinedVariables,
              List definedStates,
              List undefinedStates,
              List definedFunctions,
              List undefinedFunctions,
              List definedSegments,
              List undefinedSegments,
              List parseExceptions)
  {
    _isSuccessful = isSuccessful;
    _resultDataType = resultDataType;
    _variablesSet = variablesSet;
    _definedVariables = definedVariables;
    _undefinedVariables = undefinedVariables;
    _definedStates = definedStates;
    _undefinedStates = undefinedStates;
    _definedFunctions = definedFunctions;
    _undefinedFunctions = undefinedFunctions;
    _definedSegments = definedSegments;
    _undefinedSegments = undefinedSegments;
    _parseExceptions = parseExceptions;
  }

// Uses empty lists for the defined and undefined segments.
  public
  ParseResult(boolean isSuccessful,
              String resultDataType,
              List variablesSet,
              List definedVariables,
              List undefinedVariables,
              List definedStates,
              List undefinedStates,
              List definedFunctions,
              List undefinedFunctions,
              List parseExceptions)
  {
    // Fresh LinkedLists ensure the segment getters never return null from this constructor.
    this(isSuccessful,
         resultDataType,
         variablesSet,
         definedVariables,
         undefinedVariables,
         definedStates,
         undefinedStates,
         definedFunctions,
         undefinedFunctions,
         new LinkedList(),
         new LinkedList(),
         parseExceptions);
  }

  public
  ParseResult(String resultDataType)
  {
    // Gives a failed result with every list empty. isSuccessful is false even though
    // getParseExceptions has no entries.
    this(false,
         resultDataType,
         new LinkedList(),
         new LinkedList(),
         new LinkedList(),
         new LinkedList(),
         new LinkedList(),
         new LinkedList(),
         new LinkedList(),
         new LinkedList(),
         new LinkedList(),
         new LinkedList());
  }

  /** @return true if the parsing was successful, that is if no parse
  			 exceptions were encountered during validation and evaluation
  			 phases. */
  public boolean
  isSuccessful()
  {
    // Always false for a result built by the single-argument constructor.
    return _isSuccessful;
  }
  /** @return The Result DataType for the parsed expression. */
  public String
  getResultDataType()
  {
    return _resultDataType;
  }
  /** Set the Result data type for the expression. */
  public void
  setResultDataType(String resultDataType)
  {
    // The result type is the only field settable after construction; the lists can still be
    // changed through their references.
    _resultDataType = resultDataType;
  }
  /** @return the variables that were set during the parsing and evaluation
  			 phases. */
  public List
  getVariablesSet()
  {
    return _variablesSet;
  }
  /** @return a list of variables defined in the expression. */
  public List
  getDefinedVariables()
  {
    return _definedVariables;
  }
  /** @return a list of undefined variables in the expression. */
  public List
  getUndefinedVariables()
  {
    return _undefinedVariables;
  }
  /** @return a list of defined State names in the expression.  */
  public List
  getDefinedStates()
  {
    return _definedStates;
  }
  /** @return a list of undefined State names in the expression.  */
  public List
  getUndefinedStates()
  {
    return _undefinedStates;
  }
  /** @return a list of defined Function names in the expression.  */
  public List
  getDefinedFunctions()
  {
    return _definedFunctions;
  }
  /** @return a list of undefined function names in the expression.  */
  public List
  getUndefinedFunctions()
  {
    return _undefinedFunctions;
  }
  /** @return a list of defined Segment names in the expression.  */
  public List
  getDefinedSegments()
  {
    return _definedSegments;
  }
  /** @return a list of undefined Segment names in the expression.  */
  public List
  getUndefinedSegments()
  {
    return _undefinedSegments;
  }
  /** @return a list of parser exceptions generated during parsing and
             evaluation phases.
  @see com.brirelio.apicore.parserjni.ParseException */
  public List
  getParseExceptions()
  {
    // May be empty even when isSuccessful is false.
    return _parseExceptions;
  }

  private boolean _isSuccessful;
  private String _resultDataType;
  private List _variablesSet;
  private List _definedVariables;
  private List _undefinedVariables;
  private List _definedStates;
  private List _undefinedStates;
  private List _definedFunctions;
  private List _undefinedFunctions;
  private List _definedSegments;
  private List _undefinedSegments;
  private List _parseExceptions;
}
