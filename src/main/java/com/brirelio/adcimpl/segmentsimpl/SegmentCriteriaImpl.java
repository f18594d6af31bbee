package com.brirelio.adcimpl.segmentsimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.segments.SegmentCriteria;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.BooleanExpressionImpl;

/**
 * 
 * <p>Title: SegmentCriteriaImpl</p>
 * <p>Description: A class implements the segments criteria</p>
 *
 */
public class SegmentCriteriaImpl extends BooleanExpressionImpl implements SegmentCriteria
{
    /**
     * The parent must be a SegmentDefinitionImpl, because getSegmentName casts it.
     */
    public SegmentCriteriaImpl(ApplicationImpl application, ADCObject parent)
    {
        super(application, parent);
    }

    public String getSegmentName()
    {
        return ((SegmentDefinitionImpl)_parent).getName();
    }
  
	/**
	 * The EVS entry is keyed by the segment's name, so the segment must already be registered or
	 * the update fails as out of sync.
	 */
	public void setText(String text) throws InvalidApplicationException
	{
		// Keep the EVS in sync with the new criteria text
		setTextInternal(text);
		super.getValidator().getSegmentsValidator().updateSegmentCriteria(text, getSegmentName());
	}
	
	/**
	 * The text is checked against the owning segment's EVS entry, so errors carry the segment's
	 * name.
	 */
	protected boolean validateText(String value) throws InvalidApplicationException
	{
		return getValidator().getSegmentsValidator().testSegmentCriteria(value, getSegmentName());
	}

    public boolean validate() throws InvalidApplicationException
    {
        return super.validate();
    }
  
    public ADCObject[] getReferences(boolean recursive)
    {
        return null;
    }
  
    /**
     * SegmentDefinitionImpl.addToEVS registers the segment together with its criteria text.
     */
    public void addToEVS()
    {
		// Do nothing.  All the work was done by our parent.
    }

    public void removeFromEVS()
    {
		// Do nothing.  All the work was done by our parent.
    }
}
