package com.brirelio.apicore.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Data-binding classes that fill themselves from a DOM element via fromXML. Each fromXML calls
 * super.fromXML first, so inherited attributes and children are read before the subclass's own.
 */
public class LifeTimeCoreSchemas {
    
    // Helper class used by binding code to handle errors
    public static class XMLDataBindingException extends RuntimeException {
        /**
         * XMLDataBindingException extends RuntimeException, so it is unchecked and the throws
         * clauses on fromXML do not force callers to catch it.
         */
        public XMLDataBindingException(String message) {
            super(message);
        }
    }
    
    public static class XsString extends XsSimpleBase {

        public String getValue() { return toString(); }
        public void setValue(String newValue) { fromString(newValue); } 
    }
    
    public static class XsBoolean extends XsSimpleBase {

        public boolean getValue() { return convert(toString()); } 
        /**
         * Writes "true" or "false", and convert reads both back to the same value.
         */
        public void setValue(boolean newValue) { fromString(new Boolean(newValue).toString()); } 
        
        /**
         * Only "true" or "1", in any letter case, read as true. Every other text reads as false,
         * including "yes", "0", " true" with a leading space and the empty string. A null argument
         * throws NullPointerException from equalsIgnoreCase.
         */
        private boolean convert(String value) {
            
            if (value.equalsIgnoreCase("true")) {
                return true;
            }
            if (value.equalsIgnoreCase("1")) {
                return true;
            }
            return false;
        }
    } 
    
    public static class XsInt extends XsSimpleBase {

        /**
         * The text is parsed on every call. Text that is not a plain decimal in int range throws
         * NumberFormatException here, e.g. "12a", " 12" or "2147483648".
         */
        public int getValue() { return Integer.parseInt(toString()); } 
        /**
         * Example: 42 is passed to fromString as "42", and getValue reads it back as 42.
         */
        public void setValue(int newValue) { fromString(new Integer(newValue).toString()); } 
    }
    
    /**
     * Adds no check of its own over XsNonNegativeInteger.
     */
    public static class XsPositiveInteger extends XsNonNegativeInteger {
    }
    
    public static class Name extends XsString {
    }
    
    public static class QueueDefinitionRef extends Name {
    }
    
    public static class DBVariableRef extends XsString {
    }
    
    public static class _TpSpecTimeControls extends XsNMTOKEN {
    }
    
    /**
     * Status levels go through XsInt, so getValue() parses them as a decimal int.
     */
    public static class _TpSpecStatusMsgLevel extends XsInt {
    }
    
    public static class _TxnResponseType extends XsNMTOKEN {
    }
    
    
    
    public static class OutputMessageDefinition extends XsBase {
        
        private ArrayList _outputFieldDefinitionList = new ArrayList();
        
        /**
         * Returns the live list rather than a copy. Its entries are OutputFieldDefinition objects,
         * because fromXML casts each one before adding it.
         */
        public List getOutputFieldDefinitionList() { return _outputFieldDefinitionList; }
        
        /**
         * Children are appended without clearing the list first, so calling fromXML twice on one
         * instance holds every child twice.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            // Only element children count. Text, whitespace and comment nodes between elements are
            // skipped.
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    // Children are matched by local name only, and any namespace on the child is
                    // ignored. getLocalName returns null for elements built without namespace
                    // awareness, which would make this equals call throw NullPointerException. The
                    // DOM must therefore come from a namespace-aware parser.
                    if (node.getLocalName().equals("outputFieldDefinition")) {
                        // The cast throws ClassCastException if createMember returns an object
                        // that is not an OutputFieldDefinition. The typeAttr passed in is null
                        // when the child has no xsi:type attribute.
                        _outputFieldDefinitionList.add((OutputFieldDefinition)createMember(typeAttr, "outputFieldDefinition", node));
                    }
                }
            }        }
    }
    
    public static class DBCategory extends XsBase {
        
        private XsString _name;
        
        public XsString getName() { return _name; }
        public void setName(XsString newValue) { _name = newValue; } 
        
        private XsString _storageLocation;
        
        public XsString getStorageLocation() { return _storageLocation; }
        public void setStorageLocation(XsString newValue) { _storageLocation = newValue; } 
        
        private ArrayList _dBVariableList = new ArrayList();
        
        public List getDBVariableList() { return _dBVariableList; }
        
        private DBIndex _dBPrimaryKeyConstraint;
        
        public DBIndex getDBPrimaryKeyConstraint() { return _dBPrimaryKeyConstraint; }
        public void setDBPrimaryKeyConstraint(DBIndex newValue) { _dBPrimaryKeyConstraint = newValue; } 
        
        private ArrayList _dBUniqueConstraintList = new ArrayList();
        
        public List getDBUniqueConstraintList() { return _dBUniqueConstraintList; }
        
        private ArrayList _dBIndexList = new ArrayList();
        
        public List getDBIndexList() { return _dBIndexList; }
        
        /**
         * An attribute missing from the element leaves its field as it was, so a reused instance
         * keeps values from an earlier call. The lists only grow.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _name = object;
            }
            
            attr = element.getAttributeNode("storageLocation");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _storageLocation = object;
            }
            
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    // Each of the four names below is tested separately. An element with any other
                    // local name is skipped without error.
                    if (node.getLocalName().equals("dBVariable")) {
                        _dBVariableList.add((DBVariable)createMember(typeAttr, "dBVariable", node));
                    }
                    
                    // The primary key is single-valued, so if the element repeats, the last one
                    // wins. Primary key, unique constraints and plain indexes all bind to DBIndex,
                    // and only the element name tells them apart.
                    if (node.getLocalName().equals("dBPrimaryKeyConstraint")) {
                        _dBPrimaryKeyConstraint = (DBIndex)createMember(typeAttr, "dBPrimaryKeyConstraint", node);
                    }
                    
                    if (node.getLocalName().equals("dBUniqueConstraint")) {
                        _dBUniqueConstraintList.add((DBIndex)createMember(typeAttr, "dBUniqueConstraint", node));
                    }
                    
                    if (node.getLocalName().equals("dBIndex")) {
                        _dBIndexList.add((DBIndex)createMember(typeAttr, "dBIndex", node));
                    }
                }
            }        }
    }
    
    public static class DBVariable extends XsBase {
        
        private XsString _name;
        
        public XsString getName() { return _name; }
        public void setName(XsString newValue) { _name = newValue; } 
        
        private XsString _ltScriptType;
        
        public XsString getLtScriptType() { return _ltScriptType; }
        public void setLtScriptType(XsString newValue) { _ltScriptType = newValue; } 
        
        private XsInt _length;
        
        public XsInt getLength() { return _length; }
        public void setLength(XsInt newValue) { _length = newValue; } 
        
        private XsBoolean _inRecord;
        
        public XsBoolean getInRecord() { return _inRecord; }
        public void setInRecord(XsBoolean newValue) { _inRecord = newValue; } 
        
        private XsBoolean _nullable;
        
        public XsBoolean getNullable() { return _nullable; }
        public void setNullable(XsBoolean newValue) { _nullable = newValue; } 
        
        private XsString _defaultValue;
        
        public XsString getDefaultValue() { return _defaultValue; }
        public void setDefaultValue(XsString newValue) { _defaultValue = newValue; } 
        
        private XsString _oldDefaultValue;
        
        public XsString getOldDefaultValue() { return _oldDefaultValue; }
        public void setOldDefaultValue(XsString newValue) { _oldDefaultValue = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _name = object;
            }
            
            attr = element.getAttributeNode("ltScriptType");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _ltScriptType = object;
            }
            
            // XsInt parses the text only in getValue(), so non-int text in "length" surfaces there
            // as NumberFormatException.
            attr = element.getAttributeNode("length");
            if (attr != null) {
                XsInt object = new XsInt();
                object.fromString(attr.getValue());
                _length = object;
            }
            
            // Through XsBoolean only "true" or "1" read as true, so "TRUE" gives true and "yes"
            // gives false.
            attr = element.getAttributeNode("inRecord");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _inRecord = object;
            }
            
            attr = element.getAttributeNode("nullable");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _nullable = object;
            }
            
            attr = element.getAttributeNode("defaultValue");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _defaultValue = object;
            }
            
            attr = element.getAttributeNode("oldDefaultValue");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _oldDefaultValue = object;
            }
        }
    }
    
    /**
     * Element form of a variable reference. Its "name" attribute is held as a DBVariableRef, which
     * is itself an XsString.
     */
    public static class _DBVariableRef extends XsBase {
        
        private DBVariableRef _name;
        
        public DBVariableRef getName() { return _name; }
        public void setName(DBVariableRef newValue) { _name = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                DBVariableRef object = new DBVariableRef();
                object.fromString(attr.getValue());
                _name = object;
            }
        }
    }
    
    public static class DBIndex extends XsBase {
        
        private XsString _name;
        
        public XsString getName() { return _name; }
        public void setName(XsString newValue) { _name = newValue; } 
        
        private XsBoolean _clustered;
        
        public XsBoolean getClustered() { return _clustered; }
        public void setClustered(XsBoolean newValue) { _clustered = newValue; } 
        
        private XsInt _compressPrefixSize;
        
        public XsInt getCompressPrefixSize() { return _compressPrefixSize; }
        public void setCompressPrefixSize(XsInt newValue) { _compressPrefixSize = newValue; } 
        
        private XsInt _indexFillFactor;
        
        public XsInt getIndexFillFactor() { return _indexFillFactor; }
        public void setIndexFillFactor(XsInt newValue) { _indexFillFactor = newValue; } 
        
        private XsString _storageLocation;
        
        public XsString getStorageLocation() { return _storageLocation; }
        public void setStorageLocation(XsString newValue) { _storageLocation = newValue; } 
        
        private ArrayList _dBVariableRefList = new ArrayList();
        
        public List getDBVariableRefList() { return _dBVariableRefList; }
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _name = object;
            }
            
            attr = element.getAttributeNode("clustered");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _clustered = object;
            }
            
            // Both integer attributes of the index are parsed as int only when getValue() is
            // called on them.
            attr = element.getAttributeNode("compressPrefixSize");
            if (attr != null) {
                XsInt object = new XsInt();
                object.fromString(attr.getValue());
                _compressPrefixSize = object;
            }
            
            attr = element.getAttributeNode("indexFillFactor");
            if (attr != null) {
                XsInt object = new XsInt();
                object.fromString(attr.getValue());
                _indexFillFactor = object;
            }
            
            attr = element.getAttributeNode("storageLocation");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _storageLocation = object;
            }
            
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    if (node.getLocalName().equals("dBVariableRef")) {
                        // The list holds _DBVariableRef elements, not the DBVariableRef string
                        // type.
                        _dBVariableRefList.add((_DBVariableRef)createMember(typeAttr, "dBVariableRef", node));
                    }
                }
            }        }
    }
    
    public static class _File extends XsBase {
        
        private XsString _name;
        
        public XsString getName() { return _name; }
        public void setName(XsString newValue) { _name = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _name = object;
            }
        }
    }
    
    public static class _TpSpec extends XsBase {
        
        private XsPositiveInteger _pollInterval;
        
        public XsPositiveInteger getPollInterval() { return _pollInterval; }
        public void setPollInterval(XsPositiveInteger newValue) { _pollInterval = newValue; } 
        
        private _TpSpecTimeControls _timeControls;
        
        public _TpSpecTimeControls getTimeControls() { return _timeControls; }
        public void setTimeControls(_TpSpecTimeControls newValue) { _timeControls = newValue; } 
        
        private _TpSpecStatusMsgLevel _statusMsgLevel;
        
        public _TpSpecStatusMsgLevel getStatusMsgLevel() { return _statusMsgLevel; }
        public void setStatusMsgLevel(_TpSpecStatusMsgLevel newValue) { _statusMsgLevel = newValue; } 
        
        private ArrayList _dataList = new ArrayList();
        
        public List getDataList() { return _dataList; }
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("pollInterval");
            // pollInterval goes through XsPositiveInteger. This class applies no range check
            // itself.
            if (attr != null) {
                XsPositiveInteger object = new XsPositiveInteger();
                object.fromString(attr.getValue());
                _pollInterval = object;
            }
            
            attr = element.getAttributeNode("timeControls");
            if (attr != null) {
                _TpSpecTimeControls object = new _TpSpecTimeControls();
                object.fromString(attr.getValue());
                _timeControls = object;
            }
            
            attr = element.getAttributeNode("statusMsgLevel");
            if (attr != null) {
                _TpSpecStatusMsgLevel object = new _TpSpecStatusMsgLevel();
                object.fromString(attr.getValue());
                _statusMsgLevel = object;
            }
            
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    if (node.getLocalName().equals("data")) {
                        // Entries are _TpSpecData objects, and each one collects its own "file"
                        // children.
                        _dataList.add((_TpSpecData)createMember(typeAttr, "data", node));
                    }
                }
            }        }
    }
    
    public static class _TpSpecData extends XsBase {
        
        private XsString _source;
        
        public XsString getSource() { return _source; }
        public void setSource(XsString newValue) { _source = newValue; } 
        
        private ArrayList _fileList = new ArrayList();
        
        public List getFileList() { return _fileList; }
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("source");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _source = object;
            }
            
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    if (node.getLocalName().equals("file")) {
                        // The list holds _File elements, each carrying only a "name" attribute.
                        // This differs from FileItem, whose "file" attribute is a plain string.
                        _fileList.add((_File)createMember(typeAttr, "file", node));
                    }
                }
            }        }
    }
    
    public static class FileItem extends XsBase {
        
        private XsString _file;
        
        public XsString getFile() { return _file; }
        public void setFile(XsString newValue) { _file = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("file");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _file = object;
            }
        }
    }
    
    public static class NameItem extends XsBase {
        
        private Name _name;
        
        public Name getName() { return _name; }
        public void setName(Name newValue) { _name = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _name = object;
            }
        }
    }
    
    public static class NameList extends XsBase {
        
        private ArrayList _itemList = new ArrayList();
        
        public List getItemList() { return _itemList; }
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    if (node.getLocalName().equals("item")) {
                        _itemList.add((NameItem)createMember(typeAttr, "item", node));
                    }
                }
            }        }
    }
    
    /**
     * This subclass only delegates, so the element is read exactly like a NameList: each "item"
     * child becomes a NameItem.
     */
    public static class EventTriggerList extends NameList {
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }
    
    /**
     * Reads the element exactly as NameList does.
     */
    public static class EventGroupList extends NameList {
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }
    
    /**
     * super.fromXML reads the "file" attribute before the child elements are scanned.
     */
    public static class EventTrigger extends FileItem {
        
        private Object _triggerItems;
        
        public Object getTriggerItems() { return _triggerItems; }
        public void setTriggerItems(Object newValue) { _triggerItems = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    // Both "triggers" and "groups" write the same field, so when both appear the
                    // one later in document order wins. The result is held as Object, and callers
                    // must test its runtime type.
                    if (node.getLocalName().equals("triggers")) {
                        _triggerItems = createMember(typeAttr, "triggers", node);
                    }
                    
                    if (node.getLocalName().equals("groups")) {
                        _triggerItems = createMember(typeAttr, "groups", node);
                    }
                }
            }        }
    }
    
    /**
     * The "type" attribute is read after FileItem has read "file". Both are optional and stay null
     * when absent.
     */
    public static class TxnResponse extends FileItem {
        
        private _TxnResponseType _type;
        
        public _TxnResponseType getType() { return _type; }
        public void setType(_TxnResponseType newValue) { _type = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("type");
            if (attr != null) {
                _TxnResponseType object = new _TxnResponseType();
                object.fromString(attr.getValue());
                _type = object;
            }
        }
    }
    
    /**
     * FileItem.fromXML supplies the "file" attribute.
     */
    public static class Query extends FileItem {
        
        private OutputMessageDefinition _variables;
        
        public OutputMessageDefinition getVariables() { return _variables; }
        public void setVariables(OutputMessageDefinition newValue) { _variables = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    // "variables" is single-valued, so a repeated child replaces the earlier one.
                    if (node.getLocalName().equals("variables")) {
                        _variables = (OutputMessageDefinition)createMember(typeAttr, "variables", node);
                    }
                }
            }        }
    }
    
    /**
     * Reads the element exactly as NameList does.
     */
    public static class SegmentList extends NameList {
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }
    
    /**
     * Reads the element exactly as NameList does.
     */
    public static class StateList extends NameList {
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }
    
    /**
     * The "queue" attribute is bound as a QueueDefinitionRef, which is a Name and so an XsString.
     */
    public static class LocationQuery extends Query {
        
        private QueueDefinitionRef _queue;
        
        public QueueDefinitionRef getQueue() { return _queue; }
        public void setQueue(QueueDefinitionRef newValue) { _queue = newValue; } 
        
        private Object _locations;
        
        public Object getLocations() { return _locations; }
        public void setLocations(Object newValue) { _locations = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            // Query.fromXML reads the "file" attribute and the "variables" child first. This loop
            // then walks the same children again and looks only at "segments" and "states".
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("queue");
            if (attr != null) {
                QueueDefinitionRef object = new QueueDefinitionRef();
                object.fromString(attr.getValue());
                _queue = object;
            }
            
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    // "segments" and "states" share one field, so the later child in document
                    // order replaces the earlier one. Callers must test the runtime type of
                    // getLocations().
                    if (node.getLocalName().equals("segments")) {
                        _locations = createMember(typeAttr, "segments", node);
                    }
                    
                    if (node.getLocalName().equals("states")) {
                        _locations = createMember(typeAttr, "states", node);
                    }
                }
            }        }
    }
    
    public static class PrimaryKeyList extends XsBase {
        
        private ArrayList _keyList = new ArrayList();
        
        /**
         * Returns the live list. Its entries are _PrimaryKeyListKey objects.
         */
        public List getKeyList() { return _keyList; }
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            // Read child elements that are part of our class
            
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == node.ELEMENT_NODE) {
                    // Figure out our polymorphic type
                    
                    Attr typeAttr =
                    ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    
                    if (node.getLocalName().equals("key")) {
                        _keyList.add((_PrimaryKeyListKey)createMember(typeAttr, "key", node));
                    }
                }
            }        }
    }
    
    public static class _PrimaryKeyListKey extends XsBase {
        
        private XsString _value;
        
        /**
         * Returns the XsString wrapper for the "value" attribute, or null when that attribute was
         * absent.
         */
        public XsString getValue() { return _value; }
        public void setValue(XsString newValue) { _value = newValue; } 
        
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            
            // Read attributes that are part of our class
            
            Attr attr = element.getAttributeNode("value");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _value = object;
            }
        }
    }
    
}
