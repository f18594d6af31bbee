/*
 * Contract for checking script expressions against expected types, finding their types, and
 * testing name usage.
 */
package com.brirelio.adc;

public interface Validator {
    boolean testExpression(String script, LtScriptTypes expectedReturnType) throws InvalidApplicationException;
    LtScriptTypes getExpressionType(String script) throws InvalidApplicationException;
    boolean variableStateTransitionNameInUse(String name);
}
