/*
 * Root of an application model. It owns the validator, version info, data model, behavior map,
 * segment manager, event trigger manager and app extension, and forwards validation and XML work
 * to each in a fixed order. Loading reads a whole application element with conflicts ignored,
 * restores the previous global conflict handler, then validates the full model once. A new,
 * unloaded application needs initialize to set up its map and app extension. The String, File and
 * URL loaders parse to a DOM document and then share the element-based path.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.ADCConflictHandler;
import com.brirelio.adc.ADCIgnoreConflictHandler;
import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCValidator;
import com.brirelio.adc.AppExtension;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.VersionInfo;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.map.BehaviorMap;
import com.brirelio.adc.segments.SegmentManager;
import com.brirelio.adc.triggers.EventTriggerManager;
import com.brirelio.adcimpl.datamodelimpl.DataModelImpl;
import com.brirelio.adcimpl.mapimpl.BehaviorMapImpl;
import com.brirelio.adcimpl.segmentsimpl.SegmentManagerImpl;
import com.brirelio.adcimpl.triggersimpl.EventTriggerManagerImpl;

import java.io.File;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ApplicationImpl extends ADCNamedObjectImpl implements Application
{
  
  private VersionInfoImpl           _versionInfo;
  private DataModelImpl             _dataModel;
  private BehaviorMapImpl           _map;
  private SegmentManagerImpl        _segmentManager;
  private EventTriggerManagerImpl   _eventTriggerManager;
  private AppExtensionImpl          _appExtension;
  private ADCValidatorImpl          _validator;

  public ApplicationImpl()
  {
    super(null, null);
    // Set before any part is created, because each constructor below receives this object as both
    // application and parent.
    _application           = this;
    _validator             = new ADCValidatorImpl(this);

    _versionInfo           = new VersionInfoImpl(this, this);
    _dataModel             = new DataModelImpl(this, this);
    _map                   = new BehaviorMapImpl(this, this);
    _segmentManager        = new SegmentManagerImpl(this, this);
    _eventTriggerManager   = new EventTriggerManagerImpl(this, this);
    _appExtension          = new AppExtensionImpl(this, this);
  }
  /**
   * Call on a new application before use; it prepares the behavior map and adds the empty
   * appExtension block that toXML later copies.
   */
  public void initialize()
  {
    _map.initialize();
    _appExtension.initialize();
  }
  public VersionInfo getVersionInfo() { return _versionInfo; }
  public DataModel getDataModel() { return _dataModel; }
  public BehaviorMap getBehaviorMap() { return _map; }
  public SegmentManager getSegmentManager() { return _segmentManager; }
  public EventTriggerManager getEventTriggerManager() { return _eventTriggerManager; }
  public AppExtension getAppExtension() { return _appExtension; }
 
  public void setName(String name) throws InvalidApplicationException
  {
    setNameInternal(name);
  }
  
  /**
   * testApplicationName throws on a bad name, so reaching the return means the name passed.
   */
  protected boolean validateName(String newName) throws InvalidApplicationException 
  {
    getValidator().testApplicationName(newName);
    return true;
  }

  public boolean validate() throws InvalidApplicationException 
  {
    // The non-short-circuit & runs every part's validate even after one returns false. The app
    // extension is not included; its validate always returns true.
    return super.validate()
     & _versionInfo.validate()
     & _dataModel.validate()
     & _map.validate()
     & _segmentManager.validate()
     & _eventTriggerManager.validate()
      ;
  }
  
  public void toXML(Document doc, Element ele) 
  {
    // The base class writes the named-object data first; then each part gets its own child element
    // in this order, and fromXML looks each one up by the same name.
    super.toXML(doc, ele);
    
    Element versionInfoElement = ADCXMLHelper.createChildElement(doc, ele, "versionInfo");
    _versionInfo.toXML(doc, versionInfoElement);
    Element dataModelElement = ADCXMLHelper.createChildElement(doc, ele, "dataModel"); 
    _dataModel.toXML(doc, dataModelElement); 
    Element behaviorMapElement = ADCXMLHelper.createChildElement(doc, ele, "behaviorMap"); 
    _map.toXML(doc, behaviorMapElement); 
    Element segmentManagerElement = ADCXMLHelper.createChildElement(doc, ele, "segmentDefinitions"); 
    _segmentManager.toXML(doc, segmentManagerElement);
    Element eventTriggerManagerElement = ADCXMLHelper.createChildElement(doc, ele, "eventTriggerDefinitions"); 
    _eventTriggerManager.toXML(doc, eventTriggerManagerElement); 
    // No wrapper element is made here; AppExtensionImpl appends its own appExtension element
    // directly under ele.
    _appExtension.toXML(doc, ele);
  }

  public void fromXML(Element appElement) throws InvalidApplicationException, InvalidXMLException 
  {
    // The previous global handler is saved so it can be restored, and conflicts raised while the
    // parts load are ignored.
    ADCConflictHandler adch = ApplicationBuilder.getConflictHandler();
    ApplicationBuilder.setConflictHandler(new ADCIgnoreConflictHandler());
    try
    {
      // Rejects a root element that is not named application.
      ADCXMLHelper.checkElement(appElement, "application", false);
      super.fromXML(appElement);
      Element versionInfoElement = ADCXMLHelper.getChildElement(appElement, "versionInfo", false);
      _versionInfo.fromXML(versionInfoElement); 

      Element dataModelElement = ADCXMLHelper.getChildElement(appElement, "dataModel", false);
      _dataModel.fromXML(dataModelElement); 
      
      Element behaviorMapElement = ADCXMLHelper.getChildElement(appElement, "behaviorMap", false);
      _map.fromXML(behaviorMapElement); 
      
      
      Element segmentManagerElement = ADCXMLHelper.getChildElement(appElement, "segmentDefinitions", false);
      _segmentManager.fromXML(segmentManagerElement); 

      Element eventTriggerManagerElement = ADCXMLHelper.getChildElement(appElement, "eventTriggerDefinitions", false);
      _eventTriggerManager.fromXML(eventTriggerManagerElement); 

      // Gets the application element itself, because AppExtensionImpl looks up the appExtension
      // child on its own.
      _appExtension.fromXML(appElement);
    }
    finally
    {
      // Restored in finally, so a failed load never leaves the ignoring handler installed for
      // later operations.
      ApplicationBuilder.setConflictHandler(adch);
    }
    // Validation runs only after the handler is restored, so conflicts in the complete model are
    // reported through the caller's handler.
    this.validate();
  }
  
  public String toXML()
  {
    // The root is named application, matching what fromXML checks, so the output can be read back
    // in.
    Document doc = ADCXMLHelper.createNewXMLDocument("application");
    toXML(doc, doc.getDocumentElement());
    String xml = ADCXMLHelper.generateXMLString(doc);
    return xml;
  }
  
  public String toXMLTextFormat() 
  {
    return toXML();
  }

  public void fromXML(String applicationXMLString) throws InvalidApplicationException, InvalidXMLException 
  {
    Document doc = ADCXMLHelper.parseXMLString(applicationXMLString);
    Element ele = doc.getDocumentElement();
    fromXML(ele);
  }
  
  public void fromXML(File applicationXMLFile) throws InvalidApplicationException, InvalidXMLException 
  {
    Document doc = ADCXMLHelper.parseXMLFile(applicationXMLFile);
    Element ele = doc.getDocumentElement();
    fromXML(ele);
  }
  
  public void fromXML(URL applicationXMLURL) throws InvalidApplicationException, InvalidXMLException
  {
    Document doc = ADCXMLHelper.parseXMLURL(applicationXMLURL);
    Element ele = doc.getDocumentElement();
    fromXML(ele);
  }
  
  /**
   * Always reports the application as unreferenced, and both getReferences variants return null
   * rather than an array.
   */
  public boolean isReferenced(boolean checkInterApplicationReferences) { return false; }
  
  public ADCObject[] getReferences(boolean showMe)
  {
    return null;
  }
  
  /**
   * Looks up where name is defined through the validator that getValidator returns.
   */
  public ADCNamedObject[] whereDefined(String name)
  {
    return getValidator().whereDefined(name);
  }
  
  public ADCObject[] getReferences(String name) 
  {
    return null;
  }
  
  public ADCValidator getADCValidator()
  {
    return _validator;
  }
  
  /**
   * Gives package code the implementation type; getADCValidator returns the same object through
   * the interface.
   */
  protected ADCValidatorImpl getApplicationValidator()
  {
    return _validator;
  }

  /**
   * Sets the flag that the validator reports through usesEVS.
   */
  public void setEVS(boolean setEVS)
  {
    _validator.setUseEVS(setEVS);
  }
  
  public void addToEVS()
  {
  }
  
  public void removeFromEVS()
  {
  }
}
