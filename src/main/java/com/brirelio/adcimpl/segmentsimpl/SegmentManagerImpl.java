package com.brirelio.adcimpl.segmentsimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.segments.SegmentDefinition;
import com.brirelio.adc.segments.SegmentManager;
import com.brirelio.adcimpl.ADCHashTable;
import com.brirelio.adcimpl.ADCObjectImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 
 * <p>Title: SegmentManagerImpl</p>
 * <p>Description: A class implements the segments manager</p>
 *
 */
public class SegmentManagerImpl extends ADCObjectImpl implements SegmentManager 
{
	/**
	 * Segments are keyed by name for get and remove.
	 */
	private ADCHashTable _segments;

	/*
	 * SegmentManagerImpl::SegmentManagerImpl() : 
	 *   Constructor.
	 *
	 * @param application: The application we belong to.
	 */
	public SegmentManagerImpl(ApplicationImpl application, ADCObject parent)
	{
		super(application, parent);
		_segments = new ADCHashTable();
	}

	/*
	 * SegmentManagerImpl::findSegmentByName() : 
	 *   Return segment by name.
	 *
	 * @param name: The name of the segment to look for.
	 */  
	public SegmentDefinition findSegmentByName(String name)
	{
		return (SegmentDefinition) _segments.get(name);
	}

	/*
	 * SegmentManagerImpl::getSegmentNames() : 
	 *   Return an array of segment names.
	 *
	 */  
	public String[] getSegmentNames()
	{
		return _segments.getNames();
	}
	
	/*
	 * SegmentManagerImpl::size() : 
	 *   Return the number of segments.
	 *
	 */
	public int size()
	{
		return _segments.size();
	}
  
	/*
	 * SegmentManagerImpl::createSegment() : 
	 *   Create an empty segment.
	 *
	 * @param name: The name of the segment we are creating.
	 */  
	public SegmentDefinition createSegment(String name) throws InvalidApplicationException
	{
		// setName runs before addToEVS, because the EVS entry is created under the segment's name.
		// The table gets the segment only after both succeed.
		SegmentDefinitionImpl segment = new SegmentDefinitionImpl(_application, this);
		segment.setName(name);
		segment.addToEVS();
		_segments.add(segment);
		return segment;
	}

	/*
	 * SegmentManagerImpl::removeSegment() : 
	 *   Remove a segment.
	 *
	 * @param name: The name of the segment we are removing.
	 */
	public void removeSegment(String name) throws InvalidApplicationException
	{
		// try to remove it.
		getValidator().getSegmentsValidator().testRemoveSegment(name);
		((SegmentDefinitionImpl) findSegmentByName(name)).removeFromEVS();
		_segments.remove(name);
	}
  
	/*
	 * SegmentManagerImpl::validate() : 
	 *   check the validity of your segment.
	 *
	 */
	public boolean validate() throws InvalidApplicationException
	{
		// The &= operator does not short-circuit, so every segment is validated even after a
		// failure.
		boolean valid = true;
		Iterator i = _segments.iterator();
		while (i.hasNext()) {
			SegmentDefinitionImpl segment = (SegmentDefinitionImpl) i.next();
			valid &= segment.validate();
		}
		return valid;
	}
  
	/*
	 * SegmentManagerImpl::toXML() : 
	 *   Create an XML element for this object.  This will only create
	 *   the children, as we have no attributes.
	 *
	 * @param document: The owning document.
	 * @param parent: The parent element for created children.
	 */
	public void toXML(Document document, Element parent) 
	{
		Iterator i = _segments.iterator();
		while (i.hasNext()) {
			// Each segment gets its own "segmentDefinition" element to write into.
			Element segmentElement = ADCXMLHelper.createChildElement(document, parent,
                "segmentDefinition");
			SegmentDefinitionImpl segment = (SegmentDefinitionImpl) i.next();
			segment.toXML(document, segmentElement);
		}
	}
  
	/*
	 * SegmentManagerImpl::fromXML() : 
	 *   Initialize this object from an XML element.
	 *
	 * @param element The DOM element to use.
	 */
	public void fromXML(Element element) throws InvalidXMLException, InvalidApplicationException 
	{
		List elements = ADCXMLHelper.getChildElements(element, 
			"segmentDefinition");
		Iterator i = elements.iterator();
		while(i.hasNext()) {
			Element e = (Element) i.next();
			// Each segment registers itself in the EVS inside its own fromXML, so no addToEVS call
			// is made here. It joins the table only after a successful read.
			SegmentDefinitionImpl segment = new SegmentDefinitionImpl(_application, this);
			segment.fromXML(e);
			_segments.add(segment);
		}
	}

  public ADCObject[] getReferences(boolean recursive)
  {
    // The result stays null when the call is not recursive or no segment is referenced.
    ADCObject referredTo[] = null;
    if (recursive) {
      Vector vRefTo = new Vector();
      String names[] = _segments.getNames();
      for(int x = 0; x < names.length; x++) {
        SegmentDefinition seg = (SegmentDefinition) _segments.get(names[x]);
        if (seg.isReferenced(recursive)) {
          ADCObject refTo[] = seg.getReferences();
          for(int y = 0; y < refTo.length; y++) {
            // References are collected segment by segment, and duplicates across segments are
            // kept.
            vRefTo.addElement(refTo[y]);
          }
        }
      }
      if (vRefTo.size() > 0) {
        referredTo = (ADCObject[]) vRefTo.toArray(new ADCObject[vRefTo.size()]);
      }
    }
    return referredTo;
  }

  // ADCObject Interface methods
  public void addToEVS()
  {
    // Registration is delegated to each segment, which also brings along its criteria text.
    Iterator i = _segments.iterator();
    while(i.hasNext()) {
      ADCObjectImpl o = (ADCObjectImpl) i.next();
      o.addToEVS();
    }
  }

  public void removeFromEVS()
  {
  	Iterator i = _segments.iterator();
  	while(i.hasNext()) {
  		ADCObjectImpl o = (ADCObjectImpl) i.next();
  		o.removeFromEVS();
  	}
  }
}
