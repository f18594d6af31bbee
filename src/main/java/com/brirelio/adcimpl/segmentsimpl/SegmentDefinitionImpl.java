/*
 * Defines a named, groupable segment whose boolean criteria object is built once and written as a
 * segmentCriteria child. Renames, name and group checks, registration and removal all go through
 * the segments validator, which tracks segments by name. On load, the name comes first, then the
 * segment is registered, and only then are the criteria read.
 */
package com.brirelio.adcimpl.segmentsimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.segments.SegmentCriteria;
import com.brirelio.adc.segments.SegmentDefinition;
import com.brirelio.adcimpl.ADCGroupableImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 
 * <p>Title: SegmentDefinitionImpl</p>
 * <p>Description: A class implements the segments definition</p>
 *
 */
public class SegmentDefinitionImpl extends ADCGroupableImpl implements SegmentDefinition
{
    /**
     * Built with this definition as its parent, so the criteria's getSegmentName returns this
     * segment's current name.
     */
    private SegmentCriteriaImpl _criteria;
  
    public SegmentDefinitionImpl(ApplicationImpl application, ADCObject parent)
    {
        super(application, parent);
    
        // Construct new criteria item
        _criteria = new SegmentCriteriaImpl(application, this);
    }
  
    public SegmentCriteria getCriteria()
    {
        return _criteria;
    }
  
    public void setName(String name) throws InvalidApplicationException
    {
        String oldName = getName();
        setNameInternal(name);
        // Only a real change ignoring case is reported, so "Gold" to "gold" makes no call; on
        // first naming, SegmentManagerImpl.createSegment calls addToEVS after setName.
        if ((oldName != null) && !oldName.equalsIgnoreCase(name)) {
            getValidator().getSegmentsValidator().renameSegment(oldName, name);
        }
    }
  
    protected boolean validateName(String name) throws InvalidApplicationException
    {
        boolean valid = true;
        String oldName = getName();
        if (oldName != null) {
            // A rename counts as removing the old name, which testRemoveSegment rejects while the
            // segment still has referrers, plus adding the new name.
            if (oldName.equalsIgnoreCase(name)) return true;
            valid &= getValidator().getSegmentsValidator().testRemoveSegment(oldName);
        }
        return valid &= getValidator().getSegmentsValidator().testAddSegmentName(name);
    }
  
    protected boolean validateGroupName(String groupName) throws InvalidApplicationException
    {
        // The segment name only labels the InvalidSegmentException; the check itself uses the
        // group name alone.
        return getValidator().getSegmentsValidator().testSegmentGroupName(getName(), groupName); 
    }
  
    public boolean validate() throws InvalidApplicationException
    {
        // Non-short-circuit & validates the criteria even when the base checks fail.
        return super.validate() & _criteria.validate();
    }
  
    public void toXML(Document document, Element parent)
    {
        super.toXML(document, parent);
      
        Element ourElement = ADCXMLHelper.createChildElement(document, parent, 
            "segmentCriteria");
        _criteria.toXML(document, ourElement);
    }
  
    public void fromXML(Element parent) throws InvalidXMLException, InvalidApplicationException
    {
        // This will set the name
        super.fromXML(parent); 

        // register the segment in the EVS before reading its criteria
        addToEVS();
      
        Element ourElement = ADCXMLHelper.getChildElement(parent,
            "segmentCriteria", false);
        // Reading the criteria after addToEVS means any validator update keyed by this segment's
        // name refers to an entry that already exists.
        _criteria.fromXML(ourElement);
    }
  
    // ADCObject Interface methods
    public ADCObject[] getReferences(boolean recursive)
    {
        // Null when the EVS is not in use or nothing refers to the segment; otherwise the user
        // data of each referrer.
        ADCObject referredTo[] = getValidator().getSegmentsValidator().getSegmentReferences(
            getName());
        return referredTo;
    }
  
    public void addToEVS()
    {
        // Registers the name together with the criteria text as it is at this moment.
        super.getValidator().getSegmentsValidator().addSegment(this);
    }
  
    public void removeFromEVS()
    {
        // Removes by the current name without the referrer check; SegmentManagerImpl.removeSegment
        // runs testRemoveSegment first.
        super.getValidator().getSegmentsValidator().removeSegment(getName());
    }
}
