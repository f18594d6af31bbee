package com.brirelio.adcimpl.segmentsimpl;

import com.brirelio.adc.ADCEVSOutOfSyncException;
import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.CannotAddNameNotUniqueException;
import com.brirelio.adc.CannotDeleteNamedItemInUseException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidGroupNameException;
import com.brirelio.adc.InvalidNameException;
import com.brirelio.adc.segments.InvalidSegmentCriteriaException;
import com.brirelio.adc.segments.InvalidSegmentException;
import com.brirelio.adc.segments.SegmentsValidator;
import com.brirelio.adcimpl.ADCValidatorImpl;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.ValidatorImpl;
import com.brirelio.apicore.evs.ExpressionValidationService;
import com.brirelio.apicore.evscore.ItemAlreadyDefinedException;
import com.brirelio.apicore.evscore.ItemNotFoundException;
import com.brirelio.apicore.evscore.ReferenceElement;
import com.brirelio.apicore.parserjni.IllegalNameException;
import com.brirelio.apicore.parserjni.ParseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * <p>Title: SegmentsValidatorImpl </p>
 * <p>Description: Validates segments and keeps them in sync with the EVS.</p>
 *
 */
public class SegmentsValidatorImpl extends ValidatorImpl implements SegmentsValidator
{
  /*
   * SegmentsValidatorImpl::SegmentsValidatorImpl() :
   *   Validator Constructor.
   */
  public SegmentsValidatorImpl(ApplicationImpl application, ExpressionValidationService evs, 
      ADCValidatorImpl adcValidator)
  {
    super(application, evs, adcValidator);
  }

  /*
   * SegmentsValidatorImpl::testAddSegmentName() :
   *
   * @param segmentName : Name of segment to be added.
   */
  public boolean testAddSegmentName(String segmentName) throws InvalidApplicationException
  {
    // Abort if we have no evs
    if (!useEVS()) return true;
    
    try {
      testName(segmentName);
    }
    catch (InvalidNameException e) {
      throw new InvalidSegmentException(_application.getName(), e.getMessage(), segmentName);
    }

    String className = _adcClassNames.getString(
        "com.brirelio.adcimpl.segmentsimpl.SegmentDefinitionImpl");
    
    try {
      _evs.testAddSegmentName(segmentName);
    }
    catch(IllegalNameException e) {
      // Already tested above, shouldn't happen here.
      throw new ADCEVSOutOfSyncException(e.getMessage());
    }
    catch(ItemAlreadyDefinedException e) {
      throw new InvalidSegmentException(_application.getName(), 
          (new CannotAddNameNotUniqueException(segmentName, className)).getMessage(),
          segmentName);   
    }
    // We made it!  This segment add is OK
    return true;
  }

  /*
   * SegmentsValidatorImpl::testRemoveSegment() :
   *
   * @param segmentName : Name of segment to be removed.
   */
  public boolean testRemoveSegment(String segmentName) throws InvalidApplicationException
  {
    // Abort if we have no evs
    if (!useEVS()) return true;
    
    Collection evsExceptions = new ArrayList();
    try {
      testName(segmentName);
    }
    catch (InvalidNameException e) {
      throw new InvalidSegmentException(_application.getName(), e.getMessage(), segmentName);
    }

    String className = _adcClassNames.getString(
        "com.brirelio.adcimpl.segmentsimpl.SegmentDefinitionImpl");
    
    ReferenceElement element = _evs.findSegmentReferenceElement(segmentName);
    if (element == null) {
      throw new ADCSystemException("Segment " + segmentName + 
          " not found!!. Cannot delete.");
    }
    if (element.getReferrers().size() > 0) {
      // The segment is still referenced, so it can't be deleted.
      evsExceptions.add(new InvalidSegmentException(_application.getName(), 
          (new CannotDeleteNamedItemInUseException(segmentName, className)).getMessage(),
          segmentName));
    }
    return handleApplicationConflicts(evsExceptions);
  }

  /*
   * SegmentsValidatorImpl::addSegment() :
   *
   * @param segment : Segment to be added.
   */
  public void addSegment(SegmentDefinitionImpl segment)
  {
    // Abort if we have no evs
    if (!useEVS()) return;
    
    try {
      _evs.addSegment(segment, segment.getName(), segment.getCriteria().getText());
    }
    catch(IllegalNameException e) {
      throw new ADCEVSOutOfSyncException(e.getMessage());
    }
    catch(ItemAlreadyDefinedException e) {
      throw new ADCEVSOutOfSyncException(e.getMessage()); 
    }
  }

  /*
   * SegmentsValidatorImpl::removeSegment() :
   *
   * @param segmentName : Name of segment to be removed.
   */
  public void removeSegment(String segmentName)
  {
    // Abort if we have no evs
    if (!useEVS()) return;
    
    try {
      _evs.removeSegment(segmentName);
    }
    catch(IllegalNameException e) {
      throw new ADCEVSOutOfSyncException(e.getMessage());  
    }
    catch(ItemNotFoundException e) {
      throw new ADCEVSOutOfSyncException(e.getMessage()); 
    }
  }

  /*
   * SegmentsValidatorImpl::renameSegment() :
   *
   * @param oldSegmentName : Name of segment to be renamed.
   * @param newSegmentName : New name for segment.
   */
  public void renameSegment(String oldSegmentName, String newSegmentName)
  {
    // Abort if we have no evs
    if (!useEVS()) return;
    
    try {
      _evs.renameSegment(oldSegmentName, newSegmentName);
    }
    catch(ItemNotFoundException e) {
      throw new ADCEVSOutOfSyncException(e.getMessage());  
    }
    catch(ItemAlreadyDefinedException e) {
      throw new ADCEVSOutOfSyncException(e.getMessage()); 
    }
  }

  /*
   * SegmentsValidatorImpl::testSegmentGroupName() :
   *
   * @param segName       : The segment name that we are checking.
   * @param groupName     : The group name that we are checking.
   */
  public boolean testSegmentGroupName(String segName, String groupName) 
                     throws InvalidApplicationException
  {
    try {
      testGroupName(groupName);
    }
    catch(InvalidGroupNameException e) {
      throw new InvalidSegmentException(_application.getName(), e.getMessage(), segName);
    }
    
    return true;
  }
  
  /*
   * SegmentsValidatorImpl::testSegmentCriteria() :
   *
   * @param criteria: A boolean expression string.
   * @param segName:  The segment whose criteria are tested.
   * The exceptions are encoded with the segment's name.
   */
  public boolean testSegmentCriteria(String criteria, String segName) 
                    throws InvalidApplicationException
  {
  	// Abort if we have no evs
  	if (!useEVS()) return true;
  	
    Collection evsExceptions = new ArrayList();

    Collection exceptions = null;
    try {
      exceptions = _evs.testSegmentCriteria(segName, criteria);
    }
    catch(ItemNotFoundException e) {
      throw new ADCEVSOutOfSyncException(e.getMessage());  
    }
    
    // Now translate/accumulate errors.
    Iterator i = exceptions.iterator();
    while(i.hasNext()) {
      ParseException e = (ParseException) i.next();
      InvalidSegmentCriteriaException rse = new InvalidSegmentCriteriaException(
              _application.getName(), translateEVSException(criteria, e).getMessage(), segName);
      evsExceptions.add(rse);
    }
    
    return handleApplicationConflicts(evsExceptions); 
  }
  
  /*
   * SegmentsValidatorImpl::updateSegmentCriteria() :
   *
   * @param criteria: the criteria text
   * @param name:     The segment name.
   */
  public void updateSegmentCriteria(String criteria, String name)
  {
  	// Abort if we have no evs
  	if (!useEVS()) return;
    try {
      _evs.updateSegment(name, criteria);
    }
    catch(ItemNotFoundException e) {
      // Should never happen
      throw new ADCEVSOutOfSyncException(e.getMessage());
    }
  }

  /*
   * SegmentsValidatorImpl::getSegmentReferences() :
   *
   * @param segmentName: The name of the segment that we are getting references to
   */
  public ADCObject[] getSegmentReferences(String segmentName)
  {
    // Abort if we have no evs
    if (!useEVS()) return null;
    
    ADCObject[] referredTo = null;
    
    ReferenceElement element = _evs.findSegmentReferenceElement(segmentName);
    if ((element != null) && !element.getReferrers().isEmpty())
    {
      referredTo = new ADCObject[element.getReferrers().size()];
      Iterator iter = element.getReferrers().iterator();
      int x = 0;
      while(iter.hasNext()) {
        ReferenceElement re = (ReferenceElement) iter.next();
        referredTo[x++] = (ADCObject) re.getUserData();
      }
    }
    return referredTo;
  }
}
