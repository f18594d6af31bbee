package com.brirelio.adc.runutils;

import com.brirelio.adc.runutils.exceptions.RunModeException;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.CustomerQuery;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.EventGroupList;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.EventTrigger;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.EventTriggerList;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.FileItem;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.LocationQuery;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.PrimaryKeyList;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.Query;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.SegmentList;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.StateList;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.TxnResponse;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.XsBoolean;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.XsString;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas._TxnResponseType;

import java.io.File;

/**
 * ExportSpec interface taking the generic ExportElement entries
 * and turning them into the specific types based on the method
 * getType(). The following types exist: <br>
 * <ul>
 * <li> ExportTypes.EVENT_TRIGGER </li>
 * <li> ExportTypes.EVENT_GROUP </li>
 * <li> ExportTypes.ALL_RESPONSES </li>
 * <li> ExportTypes.REJECT_RESPONSES </li>
 * <li> ExportTypes.STATE_QUERY </li>
 * <li> ExportTypes.SEGMENT_QUERY </li>
 * <li> ExportTypes.ALL_CUSTOMERS_QUERY </li>
 * <li> ExportTypes.CUSTOMER_QUERY </li>
 * </ul>
 */
public class ExportElement {
    // type of this element. Immutable once set
    private ExportTypes _type;
    // Points to data inside the ExportSpec for this element
    protected FileItem _element;
    
    /**
     * Wrap an FileItem in an ExportElement
     * @param element the object to wrap
     */
    protected ExportElement(FileItem element) {
        // The type is worked out once, from the wrapped element's content at this moment. Later
        // changes to its trigger items, locations or customer list do not update it. It is null
        // when lookupType finds no match.
        _type = lookupType(element);
        _element = element;
    }
    
    /**
     * Create a new ExportElement based on the given type, with the 
     * given file.
     * @param type the type to use
     * @param file the file path.
     */
    public ExportElement(ExportTypes type, String file) throws RunModeException {
        // set up the correct underlying exportspec item
        switch(type.intValue()) {
            // Each item class serves two type values. The new item starts empty, so the type must
            // come from the argument: lookupType would find no trigger items or locations to
            // inspect.
            case 0: {
                _element = new EventTrigger();
                break;
            }
            case 1: {
                _element = new EventTrigger();
                break;
            }
            case 2: {
                _element = new TxnResponse();
                _TxnResponseType allKind = new _TxnResponseType();
                allKind.fromString("All");
                ((TxnResponse)_element).setType(allKind);
                break;
            }
            case 3: {
                _element = new TxnResponse();
                _TxnResponseType rejectKind = new _TxnResponseType();
                rejectKind.fromString("Rejects");
                ((TxnResponse)_element).setType(rejectKind);
                break;
            }
            case 4: {
                _element = new LocationQuery();
                break;
            }
            case 5: {
                _element = new LocationQuery();
                break;
            }
            case 6: {
                _element = new CustomerQuery();
                break;
            }
            case 7: {
                _element = new CustomerQuery();
                break;
            }
            default: {
                // Values outside 0..7 are rejected before any file name is set.
                throw new RunModeException("Invalid Export Spec type found");
            }
        }
        
        // The given type is kept as is. The accessors rely on it matching the item class built
        // above.
        _type = type;
        // Must follow the switch, since setFileName writes into _element.
        setFileName(file);
    }

    /**
     * Get the file element of the export element
     * @return the file name
     */
    public String getFileName() {
        // Fails with a NullPointerException if no file item is set. Elements built by the public
        // constructor always have one.
        return _element.getFile().getValue();
    }
    
    /**
     * Set the file name
     * @param file the name of the file
     */
    public void setFileName(String file) {
        // Each call replaces the file item with a new wrapper rather than editing the old one.
        XsString tmp = new XsString();
        tmp.fromString(file);
        _element.setFile(tmp);
    }

    /**
     * Get the file
     * @return a File instance for the current file name
     */
    public File getFile() {
        // A relative name resolves against the process working directory.
        return new File(getFileName());
    }
    
    /**
     * Lookup the export type based on dynamic type 
     * looks
     * @param element the element to test against
     * @return the matching type, or null if none matches
     */
    private ExportTypes lookupType(FileItem element) {
        // The class is checked first, then the content decides between the two types sharing that
        // class.
        if (element instanceof EventTrigger ) {
            EventTrigger et = (EventTrigger)element;
            if (et.getTriggerItems() instanceof EventTriggerList) {
                return ExportTypes.EVENT_TRIGGER;
            }
            if (et.getTriggerItems() instanceof EventGroupList) {
                return ExportTypes.EVENT_GROUP;
            }
        } else if (element instanceof TxnResponse) {
            TxnResponse tr = (TxnResponse)element;
            // The comparison is case-sensitive. Any value other than "All" or "Rejects" falls
            // through to null.
            if (tr.getType().getValue().equals("All")) {
                return ExportTypes.ALL_RESPONSES;
            } else if (tr.getType().getValue().equals("Rejects")) {
                return ExportTypes.REJECT_RESPONSES;
            }
        } else if (element instanceof LocationQuery) {
            LocationQuery lq= (LocationQuery)element;
            if (lq.getLocations() instanceof StateList) {
                return ExportTypes.STATE_QUERY;
            } else if (lq.getLocations() instanceof SegmentList) {
                return ExportTypes.SEGMENT_QUERY;
            }
        } else if (element instanceof CustomerQuery) {
            CustomerQuery cq = (CustomerQuery)element;
            // Only a missing key list means all customers. An empty but present list still gives
            // CUSTOMER_QUERY.
            if (cq.getOnlyForTheseCustomers() == null) {
                return ExportTypes.ALL_CUSTOMERS_QUERY;
            } else {
                return ExportTypes.CUSTOMER_QUERY;
            }
        }
        // Also reached when trigger items or locations are absent or of an unexpected class.
        return null;
    }

    /**
     * Get the type of this export
     * @return the type as an ExportTypes
     */
    public ExportTypes getType() {
        return _type;
    }

    /**
     * Get a set of event triggers.
     * @return the event triggers if the type of this object is EVENT_TRIGGER
     */
    public ExportEventTriggerList getEventTriggers() {
        // Throws ClassCastException unless getType() is EVENT_TRIGGER. The returned wrapper holds
        // this element's own list, so names added through it change this element.
        EventTrigger et = (EventTrigger)_element;
        EventTriggerList etlist = (EventTriggerList)et.getTriggerItems();
        return new ExportEventTriggerList(etlist);
    }
    
    /**
     * Set a new event trigger list value
     * @param list the new list value, assuming it is for an EVENT_TRIGGER
     * type
     */
    public void setEventTriggers(ExportEventTriggerList list) {
        EventTrigger et = (EventTrigger)_element;
        // Only a list built by ExportEventTriggerList passes this cast. _type is not updated by
        // this call.
        EventTriggerList etList = (EventTriggerList)list._list;
        et.setTriggerItems(etList);
    }
    
    /**
     * Get a set of event groups.
     * @return the event groups if the type of this object is EVENT_GROUP
     */
    public ExportEventGroupList getEventGroups() {
        EventTrigger et = (EventTrigger)_element;
        EventGroupList eglist = (EventGroupList)et.getTriggerItems();
        return new ExportEventGroupList(eglist);
    }
    
    /**
     * Set a new set of event groups
     * @param list the new set of event groups to add if the type of this object is 
     * EVENT_GROUP
     */
    public void setEventGroups(ExportEventGroupList list) {
        EventTrigger et = (EventTrigger)_element;
        // Only a list built by ExportEventGroupList passes this cast. _type is not updated by this
        // call.
        EventGroupList egList = (EventGroupList)list._list;
        et.setTriggerItems(egList);
    }
    
    /**
     * Get the message variables for this export
     * @return the export message definition, or null if none is set
     */
    public ExportMessage getVariables() {
        // Casting through Object compiles whatever the relation between FileItem and Query. It
        // fails only at run time, if the element is not a Query.
        Query q = (Query) (Object) _element;
        if (q.getVariables() != null) {
            return new ExportMessage(q.getVariables());
        }
        return null;
    }
    
    /**
     * Set a new value for the message
     * @param newValue the new message value
     */
    public void setVariables(ExportMessage newValue) {
        Query q = (Query) (Object) _element;
        q.setVariables(newValue._message);
    }

    /**
     * Get the set of states to export
     * @return the StateList if this object is of type STATE_QUERY
     */
    public ExportStateList getStates() {
        LocationQuery lq = (LocationQuery)_element;
        // Throws ClassCastException when the locations are a SegmentList, that is, for
        // SEGMENT_QUERY.
        StateList stList = (StateList)lq.getLocations();
        return new ExportStateList(stList);
    }

    /**
     * Set the state list
     * @param list the new list to use
     */
    public void setStates(ExportStateList list) {
        LocationQuery lq = (LocationQuery)_element;
        StateList stList = (StateList)list._list;
        lq.setLocations(stList);
    }
    
    /**
     * Get a set of segments
     * @return The segment list name if this object is of type SEGMENT_QUERY
     */
    public ExportSegmentList getSegments() {
        LocationQuery lq = (LocationQuery) _element;
        SegmentList sgList = (SegmentList)lq.getLocations();
        return new ExportSegmentList(sgList);
    }
    
    /**
     * Set a new segment list
     * @param list the new segment list to add
     */
    public void setSegments(ExportSegmentList list) {
        LocationQuery lq = (LocationQuery) _element;
        SegmentList sgList = (SegmentList)list._list;
        lq.setLocations(sgList);
    }
    
    /**
     * Get the queue, if this object is of type STATE_QUERY or SEGMENT_QUERY
     * @return the queue
     */
    public String getQueue() {
        LocationQuery lq = (LocationQuery)_element;
        if (lq.getQueue() != null) {
            return lq.getQueue().getValue();
        }
        
        return null;
    }
    
    /**
     * Are current states being exported
     * @return the current state flag if this object is of type ALL_CUSTOMERS_QUERY 
     * or CUSTOMER_QUERY
     */
    public boolean getExportCurrentStates() {
        CustomerQuery cq = (CustomerQuery) _element;
        // An unset flag reads as false, so unset and false cannot be told apart here.
        if (cq.getExportCurrentStates() != null) {
            return cq.getExportCurrentStates().getValue();
        }
        return false;
    }

    /**
     * Set the export current states flag.
     * @param newValue the new value for this flag
     */
    public void setExportCurrentStates(boolean newValue) {
        CustomerQuery cq = (CustomerQuery) _element;
        XsBoolean value = new XsBoolean();
        value.setValue(newValue);
        cq.setExportCurrentStates(value);
    }
    
    /**
     * Get the export current segment flag
     * @return the flag if this object is of type ALL_CUSTOMERS_QUERY or 
     * CUSTOMER_QUERY
     */
    public boolean getExportCurrentSegments() {
        CustomerQuery cq = (CustomerQuery) _element;
        if (cq.getExportCurrentSegments() != null) {
            return cq.getExportCurrentSegments().getValue();
        }
        return false;
    }
    
    /**
     * Set the export current segments flag
     * @param newValue the new value for this flag
     */
    public void setExportCurrentSegments(boolean newValue) {
        CustomerQuery cq = (CustomerQuery) _element;
        XsBoolean value = new XsBoolean();
        value.setValue(newValue);
        cq.setExportCurrentSegments(value);
    }
    
    /**
     * Get the segment group associated with this export object
     * @return the segment group name if this object is of type CUSTOMER_QUERY or ALL_CUSTOMERS_QUERY
     */
    public String getSegmentGroup() {
        CustomerQuery cq = (CustomerQuery)_element;
        if (cq.getSegmentGroup() != null) {
            return cq.getSegmentGroup().getValue();
        }
        return null;
    }

    /**
     * Set the segment group name
     * @param newValue the new segment group name
     */
    public void setSegmentGroup(String newValue) {
        CustomerQuery cq = (CustomerQuery)_element;
        XsString value = new XsString();
        value.setValue(newValue);
        cq.setSegmentGroup(value);
    }
    
    /**
     * Export behavior path
     * @return true if behavior path is exported for this object if 
     * this object is of type CUSTOMER_QUERY or ALL_CUSTOMERS_QUERY
     */
    public boolean getExportBehaviorPath() {
        CustomerQuery cq = (CustomerQuery)_element;
        if (cq.getExportBehaviorPath() != null) {
            return cq.getExportBehaviorPath().getValue();
        }
        return false;
    }
    
    /**
     * Set the export behavior path export
     * @param newValue the new export behavior related flag
     */
    public void setExportBehaviorPath(boolean newValue) {
        CustomerQuery cq = (CustomerQuery)_element;
        XsBoolean value = new XsBoolean();
        value.setValue(newValue);
        cq.setExportBehaviorPath(value);
    }

    /**
     * Get the list of customers that are to be key'd on
     * @return the list of customers
     */
    public ExportPrimaryKeyList getExportOnlyTheseCustomers() {
        CustomerQuery cq = (CustomerQuery)_element;
        // A null result is what lookupType treats as ALL_CUSTOMERS_QUERY.
        if (cq.getOnlyForTheseCustomers() != null) {
            PrimaryKeyList pkList = cq.getOnlyForTheseCustomers();
            return new ExportPrimaryKeyList(pkList);
        }
        return null;
    }
    
    /**
     * Set a new key list
     * @param newValue the new value to set
     */
    public void setExportOnlyTheseCustomers(ExportPrimaryKeyList newValue) {
        CustomerQuery cq = (CustomerQuery)_element;
        // Setting or clearing the list does not change _type. Passing null throws a
        // NullPointerException.
        cq.setOnlyForTheseCustomers(newValue._list);
    }

    /**
     * Convert an ExportElement to a string.
     * @return a string representation of an export element
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("File: ");
        // Throws a NullPointerException if no file item is set.
        sb.append(_element.getFile().getValue());
        sb.append(" Type: ");
        sb.append(_type);
        switch(_type == null ? -1 : _type.intValue()) {
            case 0:
                EventTrigger et = (EventTrigger)_element;
            break; 
            case 1: 
                EventTrigger etg = (EventTrigger)_element;
                break;
            case 2:
                TxnResponse tra = (TxnResponse)_element;
                break;
            case 3:
                TxnResponse trr = (TxnResponse)_element;
                break;
            case 4:
                LocationQuery stq = (LocationQuery)_element;
                break;
            case 5:
                LocationQuery seq = (LocationQuery)_element;
                break;  
            case 6:
                CustomerQuery acq = (CustomerQuery)_element;
                break;
            case 7:
                CustomerQuery cq = (CustomerQuery)_element;
                break;
            default:
                break;
        }
        return sb.toString();
    }
}
