/*
 * Abstract base for statements; it adds nothing to ExpressionImpl's text handling.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.Statement;

public abstract class StatementImpl extends ExpressionImpl implements Statement
{
  public StatementImpl(ApplicationImpl application, ADCObject parent)
  {
    super(application, parent);
  }
}
