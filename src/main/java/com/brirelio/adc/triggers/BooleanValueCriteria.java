package com.brirelio.adc.triggers;

import com.brirelio.adc.InvalidApplicationException;

/**
 * Defines the specific criteria within a single triggerExpression within an
 * event.
 *
 */
public interface BooleanValueCriteria extends Criteria {

    /**
     * Get the specific boolean criteria type.
     *
     * @return object retuned that represents the criteria
     */
    public BooleanValueCriteriaTypes getBooleanValueCriteriaType();

    /**
     * Set the specific boolean criteria type.
     *
     * @param criteriaType the boolean criteria type
     * @throws InvalidApplicationException unrecognized value passed in enum
     */
    public void setBooleanValueCriteriaType(
        BooleanValueCriteriaTypes criteriaType) throws InvalidApplicationException;

    /**
     * Create a boolean trigger expression for this boolean criteria.
     *
     * @return a boolean expression object for this boolean criteria
     * @exception InvalidApplicationException the expression could not be created
     */
    public BooleanValueTriggerExpression createBooleanTriggerExpression()
        throws InvalidApplicationException;

    /**
     * Get the BooleanTriggerExpression for this event trigger.
     *
     * @param position the BooleanTriggerExpression index ((0,1,2...) to find
     * @return a trigger instance or null if an invalid index is passed by user
     */
    public BooleanValueTriggerExpression findBooleanTriggerExpressionByPosition(
        int position);

    /**
     * Move a BooleanTriggerExpression position. This will reassign the position
     * of an BooleanTriggerExpression after it was added to the list.
     *
     * @param position the BooleanTriggerExpression current position
     * @param newPosition the desired position
     * @exception InvalidApplicationException the caller entered invalid "from"
     *            or "to" position
     */
    public void moveBooleanTriggerExpression(int position, int newPosition)
        throws InvalidApplicationException;

    /**
     * Remove an BooleanTriggerExpression from the list.
     *
     * @param position the BooleanTriggerExpression index ((0,1,2,...) to remove
     * @exception InvalidApplicationException the caller passed an invalid index
     */
    public void removeBooleanTriggerExpression(int position)
        throws InvalidApplicationException;

    /**
     * Get the number of BooleanTriggerExpressions for this trigger.
     *
     * @return the size of this event trigger object list
     */
    public int size();
}
