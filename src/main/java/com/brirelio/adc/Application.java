package com.brirelio.adc;

import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.map.BehaviorMap;
import com.brirelio.adc.segments.SegmentManager;
import com.brirelio.adc.triggers.EventTriggerManager;

import java.io.File;
import java.net.URL;

import org.w3c.dom.Element;

/**
 * Defines basic behavior for <I>Application</i> APIs.
 * 
 * <p>
 * Once constructed, the Application can be the target of methods that manipulate the Data Model and
 * other structures like Segment Tables or Behavior Maps.
 * 
 * @see com.brirelio.adc.AppNameValidator
 * @see com.brirelio.adc.ApplicationBuilder
 * 
 */
public interface Application extends ADCNamedObject
{

    /**
     * 
     * Returns the VersionInfo object which holds the version
     * information for this Application. 
     * 
     */
    public VersionInfo getVersionInfo();
    
    /**
     * 
     * Returns handle to the DataModel associated with the Application. 
     * 
     */
    public DataModel getDataModel();

    /**
     * 
     * Returns handle to the BehaviorMap associated with the Application. 
     * 
     */
    public BehaviorMap getBehaviorMap();
	
    /**
     * 
     * Returns handle to the SegmentManager associated with the Application. 
     * 
     */
    public SegmentManager getSegmentManager();

    /**
     * 
     * Returns handle to the EventTriggerManager associated with the Application. 
     * 
     */
    public EventTriggerManager getEventTriggerManager();
        
    /**
     * 
     * Returns handle to an AppExtension associated with the Application. 
     * 
     */
    public AppExtension getAppExtension();
    

    /**
     * Create DOM XML from the Application as a single string.
     * 
     */
    public String toXML();    
       
    /**
     * Create DOM XML from the Application as a single string formatted on individual lines 
     * for easy text reading purposes.
     *
     */
    public String toXMLTextFormat();    

    /**
     * Returns array of all ADCNamedObject of a certian type that are 'using' the
     * string given in the argument.  
     * 
     */
    public ADCNamedObject[] whereDefined(String type);

    /**
     * Returns array of all ADCObject that are 'referencing' the
     * object of specified GUID in the argument.  
     * 
     */
    public ADCObject[] getReferences(String guid);    

    /**
     * Returns ADCValidator specific to this Application. 
     * 
     */
	public ADCValidator getADCValidator(); 

    
    /**
     * Completes the Application construction from the XML in DOM form.
     * 
     */
    public void fromXML(Element appElement) throws InvalidApplicationException, InvalidXMLException;
    
    /**
     * Completes the Application construction from the XML string.
     * 
     */
    public void fromXML(String xml) throws InvalidApplicationException, InvalidXMLException;


    /**
     * Completes or replaces the Application construction from the XML File.
     * 
     */
    public void fromXML(File xmlfile) throws InvalidApplicationException, InvalidXMLException;


    /**
     * Completes or replaces the Application from the XML file as URL resource.
     * 
     */
    public void fromXML(URL xmlurl) throws InvalidApplicationException, InvalidXMLException;

    
    /**
     * Sets control variables within the application to use/don't use the EVS if it is present.
     * 
     * @see com.brirelio.adc.Application#initialize
     * 
     */
    public void setEVS(boolean use);
    
    /**
     * Called on creation of the Application object to initialize it 
     * based on the current EVS settings.
     * 
     * @see com.brirelio.adc.Application#setEVS
     * 
     */
    public void initialize(); 


}
