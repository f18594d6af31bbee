/*
 * Models one event trigger, made of its flags, one criteria, an optional filter and an output
 * message definition, and keeps the event-triggers validator in step as these change. Each create
 * method builds its part with this object as parent, sets it up and only then stores it, so a
 * criteria whose setup throws is not kept. A filter is replaced by first removing the old one from
 * the validator. toXML and fromXML handle the same child elements in the same order, and fromXML
 * chooses the criteria and filter classes from the XML before delegating to them.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.EnumValueOutOfRangeException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLAttributeValueException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.triggers.AnyChangeCriteria;
import com.brirelio.adc.triggers.AnyChangeTriggerExpression;
import com.brirelio.adc.triggers.BooleanValueCriteria;
import com.brirelio.adc.triggers.Criteria;
import com.brirelio.adc.triggers.EventTriggerCriteriaTypes;
import com.brirelio.adc.triggers.EventTriggerDefinition;
import com.brirelio.adc.triggers.ExpressionFilter;
import com.brirelio.adc.triggers.Filter;
import com.brirelio.adc.triggers.OutputMessageDefinition;
import com.brirelio.adc.triggers.SegmentFilter;
import com.brirelio.adc.triggers.SegmentMembershipCriteria;
import com.brirelio.adc.triggers.StateFilter;
import com.brirelio.adc.triggers.StateMembershipCriteria;
import com.brirelio.adc.triggers.TriggerOnTypes;
import com.brirelio.adcimpl.ADCGroupableImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EventTriggerDefinitionImpl extends ADCGroupableImpl
    implements EventTriggerDefinition {
    /**
     * Boxed, so it can be null; it stays null until set.
     */
    private Boolean _triggerOncePerEvaluation;
    private TriggerOnTypes _triggerOn = TriggerOnTypes.EITHERTRANSACTIONORTIME;
    /**
     * Null until initiaize, a create method or fromXML sets it; validate and toXML dereference it,
     * so they need it set.
     */
    private CriteriaImpl _criteria;
    /**
     * Optional: null means no filter, and validate, toXML and removeFilter each check for that.
     */
    private FilterImpl _filter;
    private OutputMessageDefinitionImpl _outputMessageDefinition;
    public EventTriggerDefinitionImpl(ApplicationImpl application, ADCObject parent) {
        super(application, parent);
        // Created eagerly, unlike the criteria and filter, so it is never null.
        _outputMessageDefinition = new OutputMessageDefinitionImpl(application, this);
    }


    /**
     * Gives a new trigger an empty boolean-value criteria, rethrowing the checked
     * InvalidApplicationException as an unchecked ADCSystemException with the same message.
     */
    public void initiaize() {
        try {
            createBooleanValueCriteria();
        } catch (InvalidApplicationException e) {
            throw new ADCSystemException(e.getMessage());
        }
    }

    public Boolean getTriggerOncePerEvaluation() {
        return _triggerOncePerEvaluation;
    }

    public TriggerOnTypes getTriggerOn() {
        return _triggerOn;
    }

    public Criteria getCriteria() throws InvalidApplicationException {
        return _criteria;
    }

    public Filter getFilter() {
        return _filter;
    }


    public OutputMessageDefinition getOutputMessageDefinition() {
        return _outputMessageDefinition;
    }

    public void setName(String name) throws InvalidApplicationException {
        String oldName = getName();
        setNameInternal(name);
        // The validator hears of a rename only when an old name existed and differs ignoring case:
        // 'Alarm' to 'ALARM' sends nothing, and neither does a first naming from null to 'Alarm'.
        if (oldName != null && !oldName.equalsIgnoreCase(name)) {
            getValidator().getEventTriggersValidator().renameEventTrigger(oldName, name);
        }
    }

    public void setTriggerOncePerEvaluation(Boolean triggerOncePerEvaluation) {
        _triggerOncePerEvaluation = triggerOncePerEvaluation;
    }

    public void setTriggerOn(TriggerOnTypes triggerOn) throws InvalidApplicationException {
        _triggerOn = triggerOn;
    }

    public AnyChangeCriteria createAnyChangeCriteria(String text)  throws InvalidApplicationException {
        AnyChangeCriteriaImpl criteria = new AnyChangeCriteriaImpl(_application, this);
        AnyChangeTriggerExpression expression = criteria.getTriggerExpression();
        // The text is set before _criteria is assigned, so if setText throws, the trigger keeps
        // its previous criteria.
        expression.setText(text);
        _criteria = criteria;
        return criteria;
    }


    public BooleanValueCriteria createBooleanValueCriteria() throws InvalidApplicationException {
        BooleanValueCriteriaImpl criteria = new BooleanValueCriteriaImpl(_application, this);
        // The new criteria registers with the validator before it is stored.
        criteria.addToEVS();
        _criteria = criteria;
        return criteria;
    }

    public StateMembershipCriteria createStateMembershipCriteria(String stateRef)
    throws InvalidApplicationException {
        StateMembershipCriteriaImpl criteria = new StateMembershipCriteriaImpl(_application, this);
        criteria.setStateRef(stateRef);
        _criteria = criteria;
        return criteria;
    }

    public SegmentMembershipCriteria createSegmentMembershipCriteria(String segmentRef)
    throws InvalidApplicationException {
        SegmentMembershipCriteriaImpl criteria = new SegmentMembershipCriteriaImpl(_application, this);
        criteria.setSegmentRef(segmentRef);
        _criteria = criteria;
        return criteria;
    }

    public ExpressionFilter createExpressionFilter(String text) throws InvalidApplicationException {
        // The old filter leaves the validator before its replacement is built; if the new filter's
        // setup then throws, the trigger is left with no filter.
        if (_filter != null) {
            removeFilter();
        }
        ExpressionFilterImpl filter = new ExpressionFilterImpl(_application, this);
        filter.getFilterExpression().setText(text);
        _filter = filter;
        return filter;
    }

    public SegmentFilter createSegmentFilter(String segmentRef) throws InvalidApplicationException {
        if (_filter != null) {
            removeFilter();
        }
        SegmentFilterImpl filter = new SegmentFilterImpl(_application, this);
        filter.setFilterSegment(segmentRef);
        _filter = filter;
        return filter;
    }

    public StateFilter createStateFilter(String stateRef) throws InvalidApplicationException {
        if (_filter != null) {
            removeFilter();
        }
        StateFilterImpl filter = new StateFilterImpl(_application, this);
        filter.setFilterState(stateRef);
        _filter = filter;
        return filter;
    }


    public void removeFilter() throws InvalidApplicationException {
        // Returns at once when no filter is set, so the create methods can call it whenever
        // _filter is non-null without further checks.
        if (_filter == null) {
            return;
        }
        _filter.removeFromEVS();
        _filter = null;
    }


    protected boolean validateName(String name) throws InvalidApplicationException {
        boolean result = true;
        String oldName = getName();
        if (oldName != null) {
            // Keeping the same name, ignoring case, passes at once. Otherwise the old name must be
            // removable and the new one addable, and & runs both tests; a first naming (old name
            // null) checks only the add.
            if (oldName.equalsIgnoreCase(name)) {
                return true;
            }
            result &= getValidator().getEventTriggersValidator().testRemoveEventTrigger(oldName);
        }
        result &= getValidator().getEventTriggersValidator().testAddEventTriggerName(name);
        return result;
    }

    protected boolean validateGroupName(String groupName) throws InvalidApplicationException {
        return getValidator().getEventTriggersValidator().testEventTriggerGroupName(getName(), groupName);
    }

    public boolean validate() throws InvalidApplicationException {
        // The non-short-circuit & makes every part validate even after one fails; an absent filter
        // counts as valid.
        return super.validate() &
               _criteria.validate() &
               (_filter != null ? _filter.validate() : true) &
               _outputMessageDefinition.validate();
    }

    public void toXML(Document document, Element element) {
        super.toXML(document, element);
        ADCXMLHelper.setAttributeValue(element, "triggerOncePerEvaluation", getTriggerOncePerEvaluation());
        ADCXMLHelper.setChildElementValue(document, element, "triggerOn", getTriggerOn()   );
        Element criteriaElement = ADCXMLHelper.createChildElement(document, element,  "criteria");
        // The xsi:type is the criteria type with the target namespace prefix added; fromXML strips
        // the prefix and parses it back.
        ADCXMLHelper.setAttributeValue(criteriaElement, "xsi:type", ADCXMLHelper.addTargetNamespacePrefix(_criteria.getType().toString()));
        _criteria.toXML(document, criteriaElement);
        if (_filter != null) {
            Element filterElement = ADCXMLHelper.createChildElement(document, element,  "filter");
            _filter.toXML(document, filterElement);
        }
        Element propertyValuesDefinitionElement =
            ADCXMLHelper.createChildElement(document, element, "outputMessageDefinition");
        _outputMessageDefinition.toXML(document, propertyValuesDefinitionElement);
    }

    public void fromXML(Element element) throws InvalidXMLException, InvalidApplicationException {
        super.fromXML(element);
        // Registers the trigger after the base fields are read and before the criteria or filter
        // is read.
        addToEVS();
        setTriggerOncePerEvaluation(ADCXMLHelper.getBooleanAttributeValue(element, "triggerOncePerEvaluation", true,  null));
        setTriggerOn(ADCXMLHelper.getTriggerOnTypesChildElementValue(element, "triggerOn", true,  null));
        Element  criteriaElement = ADCXMLHelper.getChildElement(element, "criteria", false);
        String xsiType = ADCXMLHelper.removeNamespacePrefix(ADCXMLHelper.getStringAttributeValue(criteriaElement, "xsi:type", false, null));
        try {
            EventTriggerCriteriaTypes type = EventTriggerCriteriaTypes.parse(xsiType);
            // 0: any change, 1: boolean value, 2: membership
            switch (type.intValue()) {
            case 0:
                _criteria = new AnyChangeCriteriaImpl(_application, this);
                break;
            case 1:
                _criteria = new BooleanValueCriteriaImpl(_application, this);
                break;
            case 2:
                // Membership criteria are told apart by which ref child exists, segmentRef first
                // and then stateRef; with neither present an ADCSystemException is thrown.
                if (ADCXMLHelper.getChildElement(criteriaElement, "segmentRef", true) != null) {
                    _criteria = new SegmentMembershipCriteriaImpl(_application, this);
                } else if (ADCXMLHelper.getChildElement(criteriaElement, "stateRef", true) != null) {
                    _criteria = new StateMembershipCriteriaImpl(_application, this);
                } else {
                    throw new ADCSystemException("Invalid membership criteria not caught!!");
                }
                break;
            default:
                throw new ADCSystemException("Invalid criteria not caught!!");
            }
        } catch (EnumValueOutOfRangeException e) {
            // An unknown xsi:type becomes an InvalidXMLAttributeValueException naming the
            // attribute and its value.
            throw new InvalidXMLAttributeValueException("xsi:type", xsiType,  e.getMessage());
        }
        // The criteria was constructed empty above and fills itself from the same element here.
        _criteria.fromXML(criteriaElement);
        // The filter is optional; its class follows the first child found among stateRef,
        // segmentRef and filterExpression, in that order, and with none of them _filter keeps its
        // current value.
        Element filterElement = ADCXMLHelper.getChildElement(element, "filter", true);
        if (filterElement != null) {
            if (ADCXMLHelper.getChildElement(filterElement, "stateRef", true) != null) {
                _filter = new StateFilterImpl(_application, this);
                _filter.fromXML(filterElement);
            } else if (ADCXMLHelper.getChildElement(filterElement, "segmentRef", true) != null) {
                _filter = new SegmentFilterImpl(_application, this);
                _filter.fromXML(filterElement);
            } else if (ADCXMLHelper.getChildElement(filterElement, "filterExpression", true) != null) {
                _filter = new ExpressionFilterImpl(_application, this);
                _filter.fromXML(filterElement);
            }
        }
        Element outputMessageDefinitionElement = ADCXMLHelper.getChildElement(element, "outputMessageDefinition", false);
        _outputMessageDefinition.fromXML(outputMessageDefinitionElement);

    }

    public ADCObject[] getReferences(boolean deep) {
        return null;
    }

    public void addToEVS() {
        // Registers the whole trigger object, while removeFromEVS removes it by its current name.
        getValidator().getEventTriggersValidator().addEventTrigger(this);
    }

    public void removeFromEVS() {
        getValidator().getEventTriggersValidator().removeEventTrigger(getName());
    }
}
