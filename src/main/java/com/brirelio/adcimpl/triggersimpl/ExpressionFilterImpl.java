/*
 * A filter whose condition is a boolean filter expression owned by this object. The expression is
 * created with this filter as its parent, which lets it resolve the trigger name through this
 * filter and on to the enclosing event trigger definition. Validation and XML handling are
 * delegated to the expression: the expression is written to and read from a filterExpression child
 * element. Registering with the event triggers validator sends the expression's current text under
 * the trigger name, and removal is inherited from FilterImpl.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.triggers.ExpressionFilter;
import com.brirelio.adc.triggers.FilterExpression;
import com.brirelio.adc.triggers.FilterTypes;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ExpressionFilterImpl
    extends FilterImpl
    implements ExpressionFilter
{
    private FilterExpressionImpl _expression;

    public ExpressionFilterImpl(ApplicationImpl application,
                                ADCObject parent)
    {
        super(application, parent, FilterTypes.EXPRESSION);
        // Passing this as parent is required: FilterExpressionImpl casts its parent to
        // ExpressionFilterImpl to find the trigger name.
        _expression = new FilterExpressionImpl(application, this);
    }

    public FilterExpression getFilterExpression()
    {
        return _expression;
    }

    public boolean validate() throws InvalidApplicationException
    {
        return _expression.validate();
    }

    public void toXML(Document documentElement, Element element)
    {
        Element childElement;
        // The expression is written into a new filterExpression child, and fromXML reads back from
        // the same element name.
        childElement = ADCXMLHelper.createChildElement(documentElement,
            element, "filterExpression");
        _expression.toXML(documentElement, childElement);
    }

    public void fromXML(Element element) throws InvalidXMLException,
        InvalidApplicationException
    {
        Element childElement = ADCXMLHelper.getChildElement(element,
            "filterExpression", false);
        _expression.fromXML(childElement);
    }

    public void addToEVS()
    {
        // Sends the expression's current text as the trigger's filter expression; setText on the
        // expression sends the same update each time the text changes.
        getValidator().getEventTriggersValidator().
            updateEventTriggerFilterExpression(_expression.getText(),
                                               getEventTriggerName());
    }

}
