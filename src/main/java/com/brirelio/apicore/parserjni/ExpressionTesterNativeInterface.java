/*
 * Native bridge to a separate test engine library, loaded once when the class is initialised.
 * Callers register metadata (states, functions, and customer, global and data-source variables)
 * and then validate or execute expressions, with any printed text written into StringBuffers they
 * pass in. Every native method is synchronized on the instance, so calls through one object run
 * one at a time, though two instances are not serialized against each other.
 */
package com.brirelio.apicore.parserjni;

/**
Interface to the expression parser test engine's JNI implementation. <br>

These methods (that is, all the native methods) are all synchronized
to ensure that methods in this class can only be called by one thread at
a time.
*/

public class ExpressionTesterNativeInterface
{
  public synchronized native void
  initBlobs()
                throws ParserException;

  public synchronized native void
  clearMetadata()
                throws ParserException;

  public synchronized native void
  printCustomerLayout(StringBuffer output)
                throws ParserException;

  public synchronized native void
  printGlobalLayout(StringBuffer output)
                throws ParserException;

  /**
   * Results come back through the output buffer rather than a return value; the mode flag is a
   * boxed Boolean, not a primitive.
   */
  public synchronized native void
  execute(String expression,
          StringBuffer output,
          Boolean isTestMode)
                throws ParserException;
/**
  Validate the expression.
 */
  public synchronized native ParseResult
  validateExpr(String expression,
               int objectTypeCode,
               String returnType)
         throws ParserException;

  /**
   * Here the return type is an int code, while validateExpr takes it as a String.
   */
  public synchronized native void
  addFunctionDefinition(
    String name,
    String definition,
    int returnType)
         throws ParserException;

  public synchronized native void
  addFunction(
    int returnType,
    String functionName,
    String definition,
    String parameters)
         throws ParserException;
  public synchronized native ParseResult
  validateFunction(
    String name,
    int returnType)
         throws ParserException;

  public synchronized native void
  removeFunction(
    String name)
         throws ParserException;

  /**
   * Java arrays cannot be resized from native code, so the caller must size both arrays beforehand
   * and the engine can only fill the slots already there.
   */
  public synchronized native void
  displayFunctions(
    StringBuffer[] names,
    StringBuffer[] definitions)
         throws ParserException;

  public synchronized native void
  addState(String stateName)
       throws ParserException;

  public synchronized native void
  removeState(String stateName)
		throws ParserException;

  public synchronized native void
  addCustomerVariable(
    String name,
    String typeName,
    String typeSpecifier)
         throws ParserException;

  public synchronized native void
  removeCustomerVariable(
    String variableName)
         throws ParserException;

  public synchronized native void
  addGlobalVariable(
    String name,
    String typeName,
    String typeSpecifier)
         throws ParserException;

  public synchronized native void
  removeGlobalVariable(String variableName)
         throws ParserException;

  public synchronized native void
  addDataSourceVariable(
    String dataSourceName,
    String name,
    boolean isKey,
    boolean isMandatory,
    String typeName,
    String typeSpecifier)
         throws ParserException;

  public synchronized native void
  removeDataSourceVariable(
    String dataSourceName,
    String variableName)
         throws ParserException;

  public synchronized native void
  linkMasterDetail(
    String dataSourceName,
    String variableName)
         throws ParserException;

 // The name of the expression parser JNI dll.
  private static final String PARSER_DLL_NAME = "ExpressionTesterJNIImpl";

  static
  {
    // A missing library makes class initialisation fail with UnsatisfiedLinkError, before any
    // method on this class can be called.
    System.loadLibrary(PARSER_DLL_NAME);
  }
}
