/*
 * Abstract base for boolean expressions; it adds no behavior and leaves setText and validateText
 * to subclasses.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.BooleanExpression;

public abstract class BooleanExpressionImpl extends ExpressionImpl implements BooleanExpression
{
  public BooleanExpressionImpl(ApplicationImpl application, ADCObject parent)
  {
    super(application, parent);
  }
}
