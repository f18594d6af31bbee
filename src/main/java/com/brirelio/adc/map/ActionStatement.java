/*
 * Marks a Statement as one held by an ActionStatementManager; it adds no methods.
 */
package com.brirelio.adc.map;

import com.brirelio.adc.Statement;

public interface ActionStatement extends Statement
{
}
