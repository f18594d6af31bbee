package com.brirelio.adc.segments;

import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.InvalidApplicationException;

/**
 * Defines a single segment within the segments for an application. Each
 * segment represents some range of values for one or more input fields to be
 * processed.
 *
 */
public interface SegmentDefinition extends ADCNamedObject {

    /**
     * Set the group name for this segment. Group names should only consist of
     * alphabetic characters and digits. Case is preserved in target but case is
     * ignored for duplicate group name test. Group names are useful as a way of
     * grouping similar types of segments together for documentation or other
     * purposes. All groups names are maintained in a collection per Application.
     *
     * @param groupName the specified group name that is to be associated with
     *        this segment
     * @throws InvalidApplicationException the specified groupName was null or
     *         the length is zero or the groupName is the same as another groupName
     *         in the collection when the case is ignored
     */
    public void setGroupName(String groupName) throws InvalidApplicationException;

    /**
     * Get the group name associated with this segment. Group names are used for
     * documentation purposes only. Group names should only consist of
     * alphabetic characters and digits.
     *
     * @return the group name associated with this segment
     */
    public String getGroupName();

    /**
     * Get the criteria for this segment definition.
     *
     * @return an object representing the criteria for this segment definition
     */
    public SegmentCriteria getCriteria();

}
