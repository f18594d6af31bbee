package com.brirelio.adc.runutils;

import com.brirelio.adc.runutils.exceptions.IllegalConfigurationException;
import com.brirelio.adc.runutils.exceptions.RunModeException;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas;
import com.brirelio.apicore.xml.XMLHelper;
import com.brirelio.apicore.xml.XMLParsingException;

import java.io.File;

/**
 * Represents an export.xml file for use in Export Mode 
 * <p/>
 * This is an interface to a schema generated Binding for the export.xml file.
 */
public class ExportSpec {
    /**
     * LifeTimeCoreSchemas._exportSpec class representing an XML Schema for
     * an export.xml file.
     */
    protected LifeTimeCoreSchemas._ExportSpec _exportSpec;

    /**
     * Protected constructor taking a LifeTimeCoreSchemas._ExportSpec class
     */
    protected ExportSpec(LifeTimeCoreSchemas._ExportSpec exportSpec) {
        // Keeps the given binding itself, so later changes made through this object are made on
        // that same instance.
        _exportSpec = exportSpec;
    }

    /**
     * Initializes itself as a new, empty export specification.
     */
    public ExportSpec() {
        _exportSpec = new LifeTimeCoreSchemas._ExportSpec();
    }

    /**
     * Initializes itself with the values from an existing specification 
     * in an XML file.
     * @param exportSpecXmlFile
     * @throws XMLParsingException
     * @throws IllegalConfigurationException
     */
    public ExportSpec(File exportSpecXmlFile) throws XMLParsingException, IllegalConfigurationException {
        LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();
        // The parsed root must be an _ExportSpec element; any other root type is rejected below,
        // with the file's absolute path in the message.
        LifeTimeCoreSchemas.XsBase exportSpec =
            binderFactory.fromXML(XMLHelper.parseXML(exportSpecXmlFile));
            
        // Make sure the returned exportSpec is actually an LifeTimeCoreSchemas._ExportSpec        
        if (exportSpec instanceof LifeTimeCoreSchemas._ExportSpec) {
            _exportSpec = (LifeTimeCoreSchemas._ExportSpec)exportSpec;
        } else {
            throw new IllegalConfigurationException(exportSpecXmlFile.getAbsolutePath(), 
                "ExportSpec does not contain the element exportSpec.");                 
        }
    }
    
    /**
     * Returns whether or not JMS properties should be exported.
     * @return boolean
     */
    public boolean getExportJMSProperties() {
        // An absent exportJMSProperties element reads as false, matching the documented default.
        if (_exportSpec.getExportJMSProperties() != null) {
            return _exportSpec.getExportJMSProperties().getValue();
        } else {
            return false;
        }
    }
    
    /**
     * The default is set to false.  Set to true to export JMS properties. 
     * @param newValue true or false
     */
    public void setExportJMSProperties(boolean newValue) {
        // Always stores an explicit element, so from here on the value no longer comes from the
        // absent-element default.
        LifeTimeCoreSchemas.XsBoolean value = new LifeTimeCoreSchemas.XsBoolean();
        value.setValue(newValue);
        _exportSpec.setExportJMSProperties(value);
    }
    
    /**
     * Generates an LifeTimeCoreSchemas.XsString from a String 
     * @param outputFile
     * @return the output file String as an LifeTimeCoreSchemas.XsString
     */
    private LifeTimeCoreSchemas.XsString makeFile(String outputFile) {
        LifeTimeCoreSchemas.XsString name = new LifeTimeCoreSchemas.XsString();
        name.fromString(outputFile);
        return name;        
    }
    
    /**
     * Adds a transaction response element to the exportSpec
     * @param outputFile The file to output the response to
     * @param rejectsOnly 
     * 		If false,  boolean indicating if the responses (including accepts
     *                 and detailed rejects) are written to the outputFile
     *                 If true, detailed rejects are written to the outputFile.
     */
    public void setTxnResponse(String outputFile, boolean rejectsOnly) throws RunModeException {
        // Only one transaction response is kept; calling this again replaces the earlier one
        // rather than adding a second.
        LifeTimeCoreSchemas.TxnResponse tr = new LifeTimeCoreSchemas.TxnResponse();
        tr.setFile(makeFile(outputFile));
        
        LifeTimeCoreSchemas._TxnResponseType rpType = new LifeTimeCoreSchemas._TxnResponseType();
        // rejectsOnly selects the schema value "Rejects", otherwise "All".
        if (rejectsOnly) {
            rpType.fromString("Rejects");
        } else {
            rpType.fromString("All");
        }
        tr.setType(rpType);
        
        _exportSpec.setTxnResponse(tr);
    }

    /**
     * Gets the txnResponseElement
     * @return ExportElement
     */
    public ExportElement getTxnResponseElement() {
        // Returns null when no transaction response has been set.
        if (_exportSpec.getTxnResponse() != null) { 
            return new ExportElement(_exportSpec.getTxnResponse());
        } else { 
            return null; 
        }
    }

    /**
     * Adds an extraction element to the exportSpec
     * @param outputFile
     * @return an LifeTimeCoreSchemas.EventTrigger corresponding to the
     *         extraction item added
     */
    private LifeTimeCoreSchemas.EventTrigger makeAddET(String outputFile) {
        // Appends to the shared export items list, so items keep the order in which the add
        // methods were called.
        LifeTimeCoreSchemas.EventTrigger et = new LifeTimeCoreSchemas.EventTrigger();
        et.setFile(makeFile(outputFile));
        
        _exportSpec.getExportItemsList().add(et);
        return et;        
    }
    
    /**
     * Adds an exportEventTriggerList extraction item to the exportSpec
     * @param outputFile file to output the extracted information to
     * @param etList ExportEventTriggerList instance defining a list of events
     */
    public void addEventTrigger(String outputFile, ExportEventTriggerList etList) throws RunModeException {
        LifeTimeCoreSchemas.EventTrigger et = makeAddET(outputFile);
        // The cast requires etList to hold an EventTriggerList; any other list type fails with
        // ClassCastException.
        et.setTriggerItems((LifeTimeCoreSchemas.EventTriggerList)etList._list);
    }
    
    /**
     * Adds an exportEventGroupList extraction item to the exportSpec
     * @param outputFile file to output the extracted information to
     * @param egList ExportEventGroupList instance defining a list of event groups
     */
    public void addEventGroup(String outputFile, ExportEventGroupList egList) throws RunModeException {
        LifeTimeCoreSchemas.EventTrigger et = makeAddET(outputFile);
        // Same as addEventTrigger, but the list must hold an EventGroupList.
        et.setTriggerItems((LifeTimeCoreSchemas.EventGroupList)egList._list);
    }

    
    /**
     * Adds a LocationQuery extraction element to the exportSpec
     * @param outputFile
     * @param variables
     * @param queueName
     * @return an LifeTimeCoreSchemas.LocationQuery corresponding to the
     *         extraction item added
     */
    private LifeTimeCoreSchemas.LocationQuery makeAddLQ(String outputFile, ExportMessage variables, String queueName) {
        LifeTimeCoreSchemas.LocationQuery lq = new LifeTimeCoreSchemas.LocationQuery();
        lq.setFile(makeFile(outputFile));
        // variables must be non-null, since its _message is read without a check.
        lq.setVariables(variables._message);

        // A null queueName leaves the queue element out entirely.
        if (queueName != null) {
            LifeTimeCoreSchemas.QueueDefinitionRef qRef = new LifeTimeCoreSchemas.QueueDefinitionRef();
            qRef.fromString(queueName);
            
            lq.setQueue(qRef);
        }
        
        _exportSpec.getExportItemsList().add(lq);
        return lq;        
    }

    
    /**
     * @param outputFile file to output the extracted information to
     * @param list list defining the set of states to extract state information for
     * @param variables message variables
     * @param queue name of the queue to feed which matches a queue in queueDefs.xml
     */
    public void addStateQuery(String outputFile, ExportStateList list, ExportMessage variables, 
        String queue) throws RunModeException {

        LifeTimeCoreSchemas.LocationQuery lq = makeAddLQ(outputFile, variables, queue);
        // The list must hold a StateList, which is what ExportStateList() creates.
        lq.setLocations((LifeTimeCoreSchemas.StateList)list._list);
    }
 
    /**
     * @param outputFile file to output the extracted information to
     * @param list list defining the set of segments to extract segment information for
     * @param variables message variables
     * @param queue name of the queue to feed which matches a queue in queueDefs.xml
     */
    public void addSegmentQuery(String outputFile, ExportSegmentList list, ExportMessage variables, 
        String queue) throws RunModeException {
        LifeTimeCoreSchemas.LocationQuery lq = makeAddLQ(outputFile, variables, queue);
        // The list must hold a SegmentList.
        lq.setLocations((LifeTimeCoreSchemas.SegmentList)list._list);    	
    }

    /**
     * @param outputFile               file to output the extracted information to
     * @param exportCurrentStates      true extracts the customers current state
     * @param exportCurrentSegments    true extracts the customers current segments
     * @param segmentGroup             segment group which should be exported
     * @param exportBehaviorPath       true exports customers behavior path
     * @param variables                message variables
     * @param primaryKeys              list defining the specific customer which should be extracted 
     */
    public void addCustomerQuery(String outputFile, boolean exportCurrentStates, boolean exportCurrentSegments, 
    	    String segmentGroup, boolean exportBehaviorPath, ExportMessage variables, ExportPrimaryKeyList primaryKeys)
            throws RunModeException {
    	
    	               
        LifeTimeCoreSchemas.CustomerQuery cq = new LifeTimeCoreSchemas.CustomerQuery();
        cq.setFile(makeFile(outputFile));
        
        LifeTimeCoreSchemas.XsBoolean currentStates = new LifeTimeCoreSchemas.XsBoolean();
        currentStates.setValue(exportCurrentStates);
        cq.setExportCurrentStates(currentStates);
        
        LifeTimeCoreSchemas.XsBoolean currentSegments = new LifeTimeCoreSchemas.XsBoolean();
        currentSegments.setValue(exportCurrentSegments);        
        cq.setExportCurrentSegments(currentSegments);
        
        // A null segmentGroup omits the element, while the three boolean flags are always written,
        // even when false.
        if (segmentGroup != null) {
        	LifeTimeCoreSchemas.XsString group = new LifeTimeCoreSchemas.XsString();
        	group.fromString(segmentGroup);
        	cq.setSegmentGroup(group);
        }
        
        LifeTimeCoreSchemas.XsBoolean behaviorPath = new LifeTimeCoreSchemas.XsBoolean();
        behaviorPath.setValue(exportBehaviorPath);
        cq.setExportBehaviorPath(behaviorPath);
        
        // variables must be non-null here as well.
        cq.setVariables(variables._message);
        
        // A null or empty key list leaves onlyForTheseCustomers unset.
        if (primaryKeys != null && primaryKeys.numKeys() != 0){
        	cq.setOnlyForTheseCustomers(primaryKeys._list);
        }
        
        _exportSpec.getExportItemsList().add(cq);      
    }

    
    /**
     * Return number of export elements in exportSpec, counting the
     * transaction response element if one is set.
     * @return number of elements
     */
    public int numElements() {
    	// The transaction response is stored apart from the export items, so it adds one to the
    	// count when present.
    	if (_exportSpec.getTxnResponse() != null) { 
    		return _exportSpec.getExportItemsList().size() + 1; 
    	} else {
    		return _exportSpec.getExportItemsList().size();
    	}
    }
    
    /**
     * Gets ith element of exportSpec in the order added.
     * @return ExportElement
     * @param index
     */
    public ExportElement getElement(int index) {
    	// When a transaction response exists it is element 0, ahead of all export items no matter
    	// when it was set, and the items shift up by one. Example: a response plus 3 items gives
    	// numElements() 4, getElement(0) the response and getElement(1) the first item.
    	if (_exportSpec.getTxnResponse() != null) index -= 1;
    	if (index == -1) {
    		return new ExportElement(_exportSpec.getTxnResponse());
    	} else {
    		// The cast requires every stored export item to be a FileItem.
    		return new ExportElement((LifeTimeCoreSchemas.FileItem)_exportSpec.getExportItemsList().get(index));
    	}
    }
    
    
   public String toString() {
     StringBuffer sb = new StringBuffer();
     return sb.toString();     
   }
    
}
