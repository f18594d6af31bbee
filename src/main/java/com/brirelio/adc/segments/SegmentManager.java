package com.brirelio.adc.segments;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;

/**
 * Interface which defines the management of segments within an application. This
 * interface provides methods which permit the creation, removal, and inquiry of
 * a segments within this SegmentManager.
 *
 */
public interface SegmentManager extends ADCObject {


    /**
     * Create a new segment definition object and add it to this segments objects
     * segment collection.
     *
     * @param segmentName the unique segment name that represents the name of
     *        newly created segment. The segment name must only consist of
     *        digits, letters, or underscore characters. Must be non-null and
     *        non-zero length and is case insensitive.
     * @return a object implementing the new segment definition
     * @exception InvalidApplicationException a segment with the same name
     *            already exists in the segment collection. Other possible cause
     *            is invalid segment name.
     */
    public SegmentDefinition createSegment(String segmentName)
        throws InvalidApplicationException;

    /**
     * Get a list of all segment names within a segment collection object.
     *
     * @return an array of Strings of available segment names
     */
    public String[] getSegmentNames();

    /**
     * Find a segment by its name. Null will be returned if no segment is found
     * with that name The search for the segment is case insensitive.
     *
     * @param name the case insensitive name of the segment to find
     * @return the Segment if found, null if not found
     */
    public SegmentDefinition findSegmentByName(String name);

    /**
     * Remove a segment. This method will cause the named segment to be removed
     * from this manager.
     *
     * @param segmentName the name of the segment to remove. The comparison to
     *        determine if the segment exists is performed in a case insensitive
     *        mode. Must be non-null and non-zero length.
     * @exception InvalidApplicationException the
     *            specified segment was not found
     */
    public void removeSegment(String segmentName)
        throws InvalidApplicationException;
}
