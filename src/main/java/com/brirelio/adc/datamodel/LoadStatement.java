/*
 * Marker type: a load statement is a Statement with nothing added.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.Statement;

public interface LoadStatement extends Statement
{
}
