package com.brirelio.adc.triggers;

import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.InvalidApplicationException;

/**
 * Defines a single event trigger within the event trigger for an application.
 * Each event trigger has a criteria, an optional filter and an output message
 * definition.
 *
 */
public interface EventTriggerDefinition extends ADCNamedObject {

    /**
     * Set the group name for this event trigger. Group names should only consist of
     * alphabetic characters and digits. Case is preserved in target but case is
     * ignored for duplicate group name test. Group names are useful as a way of
     * grouping similar types of event trigger definitions together for documentation or other
     * purposes. All groups names are maintained in a collection per Application.
     *
     * @param groupName the specified group name that is to be associated with
     * this event trigger.
     * @throws InvalidApplicationException the specified groupName was null or
     *     the length is zero or the groupName is the same as another groupName
     *     in the collection when the case is ignored
     */
    public void setGroupName(String groupName) throws InvalidApplicationException;

    /**
     * Get the group name associated with this event trigger. Group names are used for
     * documentation purposes only. Group names should only consist of
     * alphabetic characters and digits.
     *
     * @return the group name associated with this event trigger
     */
    public String getGroupName();

    /**
     * Get whether a trigger can occur more than once per evaluation. This
     * value is set by the user.
     *
     * @return the object indicating trigger once per evaluation.
     */
    public Boolean getTriggerOncePerEvaluation();

    /**
     * Set whether a trigger can occur more than once per evaluation. This
     * value is set by the user.
     *
     * @param triggerOnce an object indicating the event may not occur more than once per
     *     evaluation. The user will provide the value.
     */
    public void setTriggerOncePerEvaluation(Boolean triggerOnce);

    /**
     * Get the object indicating when the trigger is to happen.
     *
     * @return the object indicating when trigger is to occur.
     */
    public TriggerOnTypes getTriggerOn();

    /**
     * Set the object indicating when the trigger is to happen
     *
     * @param triggerOn an object indicating the event may occur.
     */
    public void setTriggerOn(TriggerOnTypes triggerOn)
        throws InvalidApplicationException;

    /**
     * Get the OutputMessageDefinition for this EventTriggerDefinition. The OutputMessageDefinition
     * defines the output fields and datatypes that will be created
     * when this trigger is processed.
     *
     * @return an object representing the OutputMessageDefinition for this trigger definition
     */
    public OutputMessageDefinition getOutputMessageDefinition();

    /**
     * Create a new StateFilter object for an event trigger definition
     *
     * @param stateName the name of the Cell Object in the State tree that
     *        this filter is tied to.  Must be non-null and non-zero length.
     * @return an object implementing the new state filter
     * @throws InvalidApplicationException the StateName was null or
     *          the length is zero
     */
    public StateFilter createStateFilter(String stateName)
         throws InvalidApplicationException;

    /**
     * Create new SegmentFilter object for an event trigger definition or
     * replace the existing SegmentFilter object in the event trigger definition
     * object with name replacing the existing name.
     *
     * @param name the segment filter name that is tied to this Segment Filter.
     * Must be non-null and non-zero length.
     * @return an object implementing the new segment filter
     * @throws InvalidApplicationException the specified segment
     *          name to create does not exist in the application.
     */
    public SegmentFilter createSegmentFilter(String name)
        throws InvalidApplicationException;

    /**
     * Create new ExpressionFilter object for an event trigger definition or
     * replace the existing ExpressionFilter object in the event trigger definition
     * object with name replacing the existing name.
     * <br>It is assumed that if this is a replacement, the caller already
     * has a reference to the old ExpressionFilter object and is overwriting the parameters.
     *
     * @param name the ExpressionFilter name that is tied to this ExpressionFilter. Must be non-null
     * and non-zero length.
     * @return an object implementing the new expression filter
     * @throws InvalidApplicationException the
     *            name was null or zero length
     */
    public ExpressionFilter createExpressionFilter(String name)
            throws InvalidApplicationException;

    /**
     * Get the Filter for this EventTriggerDefinition
     *
     * @return an object representing the Filter for this trigger definition
     */
    public Filter getFilter();

    /**
     * Remove the filter from the EventTriggerDefinition.
     *
     * @exception InvalidApplicationException if the filter could not be removed
     */
    public void removeFilter() throws InvalidApplicationException;


    /**
     * Create new StateMembershipCriteria object in EventTrigger Definition. Or,
     * create a replacement object with name, replacing the existing name.
     * <br>It is assumed that if this is a replacement, the caller already
     * has a reference to the old StateMembershipCriteria and is overwriting the parameters.
     *
     * @param name the name that is tied to this StateMembershipCriteria.
     *  Must be non-null and non-zero length.
     * @return an object implementing the new StateMembershipCriteria
     * @throws InvalidApplicationException the specified
     *          name to create does not exist in the application.
     */
    public StateMembershipCriteria createStateMembershipCriteria(String name)
        throws InvalidApplicationException;


    /**
     * Create new SegmentMembershipCriteria object in EventTrigger Definition. Or,
     * create a replacement object with name, replacing the existing name.
     * <br>It is assumed that if this is a replacement, the caller already
     * has a reference to the old SegmentMembershipCriteria and is overwriting the 
     * parameters.
     *
     * @param name the name that is tied to this SegmentMembershipCriteria.
     *  Must be non-null and non-zero length.
     * @return an object implementing the new SegmentMembershipCriteria
     * @throws InvalidApplicationException the specified
     *          name to create does not exist in the application.
     */
    public SegmentMembershipCriteria createSegmentMembershipCriteria(String name)
        throws InvalidApplicationException;

    /**
     * Create new AnyChangeCriteria object in EventTrigger Definition. Or,
     * create a replacement object with name, replacing the existing name.
     * <br>It is assumed that if this is a replacement, the caller already
     * has a reference to the old AnyChangeCriteria and is overwriting the parameters.
     * 
     * @param name the name that is tied to this AnyChangeCriteria.
     *  Must be non-null and non-zero length.
     * @return an object implementing the new AnyChangeCriteria
     * @throws InvalidApplicationException an exception if the name is invalid
     */
    public AnyChangeCriteria createAnyChangeCriteria(String name)
        throws InvalidApplicationException;

    /**
     * Create new BooleanValueCriteria object in EventTrigger Definition. Or,
     * create a replacement object, replacing the previous one.
     * <br>It is assumed that if this is a replacement, the caller already
     * has a reference to the old BooleanValueCriteria and is overwriting the parameters.
     * 
     * @return an object implementing the new BooleanValueCriteria.  Before it
     * can be used, definitions for the boolean must be added.
     */
    public BooleanValueCriteria createBooleanValueCriteria()
        throws InvalidApplicationException;

    /**
     * Get the criteria for this event trigger definition.
     *
     * @return an object representing the criteria for this event trigger definition
     */
    public Criteria getCriteria() throws InvalidApplicationException;

}
