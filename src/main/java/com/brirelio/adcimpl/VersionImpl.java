/*
 * Holds the major, minor and revision numbers of a version and moves them to and from three XML
 * child elements. Each setter first asks the application's validator to test the new number,
 * passing the _isApplication flag and a position code of 0, 1 or 2 for major, minor or revision,
 * and stores the number once that test returns. fromXML reads through these setters, so loaded
 * values are tested the same way, while toXML writes the current values without testing.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.Version;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is the implementation of the Version class. It reads and
 * writes the major, minor and revision numbers of a version in XML.
 */

public class VersionImpl extends ADCObjectImpl implements Version
{
  /**
   * Passed unchanged to every testVersion call.
   */
  boolean _isApplication;


  /**
   * Leaves all three numbers null until they are set or loaded from XML.
   */
  public VersionImpl(ApplicationImpl application, ADCObject parent, boolean isApplication)
  {
    super(application, parent);
    _isApplication=isApplication;
  }


  public VersionImpl(ApplicationImpl application, ADCObject parent, boolean isApplication,
    int major, int minor, int revision)
  {
    super(application, parent);
    _isApplication=isApplication;
    _major=new Integer(major);
    _minor=new Integer(minor);
    _revision=new Integer(revision);
  }

  public Integer getMajorVersion()
  {
    return _major;
  }


  public Integer getMinorVersion()
  {
    return _minor;
  }


  public Integer getRevisionVersion()
  {
    return _revision;
  }


  public void setMajorVersion(Integer newMajor)
    throws InvalidApplicationException
  {
    // If the test throws, the assignment is skipped and the old value stays.
    validateMajor(newMajor);
    _major=newMajor;
  }


  public void setMinorVersion(Integer newMinor)
    throws InvalidApplicationException
  {
    validateMinor(newMinor);
    _minor=newMinor;
  }


  public void setRevisionVersion(Integer newRevision)
    throws InvalidApplicationException
  {
    validateRevision(newRevision);
    _revision=newRevision;
  }


  protected boolean validateMajor(Integer major)
    throws InvalidApplicationException
  {
    return getValidator().testVersion(major,
      _isApplication, 0);
  }


  protected boolean validateMinor(Integer minor)
    throws InvalidApplicationException
  {
    return getValidator().testVersion(minor,
      _isApplication, 1);
  }

  protected boolean validateRevision(Integer revision)
    throws InvalidApplicationException
  {
    return getValidator().testVersion(revision,
      _isApplication, 2);
  }


  public boolean validate()
    throws InvalidApplicationException
  {
    // Uses & rather than &&, so all three tests run even after one returns false.
    return validateMajor(_major) &
      validateMinor(_minor) &
      validateRevision(_revision);
  }


  public void toXML(Document doc, Element element)
  {
    ADCXMLHelper.setChildElementValue(doc,element,"major",getMajorVersion());
    ADCXMLHelper.setChildElementValue(doc,element,"minor",getMinorVersion());
    ADCXMLHelper.setChildElementValue(doc,element,"revision",getRevisionVersion());
  }


  public void fromXML(Element element)
    throws InvalidXMLException, InvalidApplicationException
  {
    // Reads major, minor and revision in that order; if minor is rejected, major has already been
    // replaced.
    setMajorVersion(ADCXMLHelper.getIntegerChildElementValue(element,
      "major",false,null));
    setMinorVersion(ADCXMLHelper.getIntegerChildElementValue(element,
      "minor", false,null));
    setRevisionVersion(ADCXMLHelper.getIntegerChildElementValue(element,
      "revision",false,null));
  }


  /** A version references no other objects. */
  public ADCObject[] getReferences(boolean recursive)
  {
    return null;
  }


  /** A version adds nothing to the Expression Validation Service. */
  public void addToEVS()
  {
  }


  /** A version has nothing to remove from the Expression Validation Service. */
  public void removeFromEVS()
  {
  }


  /**
   * Null until assigned; toXML passes these to the helper as they are.
   */
  private Integer _major;
  private Integer _minor;
  private Integer _revision;
}
