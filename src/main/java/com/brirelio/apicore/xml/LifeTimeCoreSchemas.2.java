package com.brirelio.apicore.xml;

import java.util.ArrayList;
import java.util.List;

public class LifeTimeCoreSchemas {

    public static class XMLDataBindingException extends RuntimeException {

        public XMLDataBindingException(String s) { super(s); }
    }

    //Base of the binding types. createMember builds an object of the class named by the
    //XML Schema type attribute of an element, or of the default class registered for the
    //element name when no type is declared.
    //Subclasses read and write their own XML in fromXML and toXML.
    public abstract static class XsBase {
        public void fromXML(org.w3c.dom.Element n) throws XMLDataBindingException { }
        public void toXML(org.w3c.dom.Document doc, org.w3c.dom.Element o) throws XMLDataBindingException { }

        /**
         * Strips everything up to and including the first colon only, so "a:b:c" gives "b:c". A
         * string without a colon, including the empty string, comes back unchanged. A null
         * argument throws NullPointerException.
         */
        protected static String removeNamespacePrefix(String prefixedString) {
            int i = prefixedString.indexOf(":");
            if (i != -1) {
                return prefixedString.substring(i+1);
            }
            return prefixedString;
        }

        protected static XsBase createMember(org.w3c.dom.Attr typeAttr, String elementName, org.w3c.dom.Node n) throws XMLDataBindingException
        {
            try {
                // With a type attribute, the class name is built from the type's local part as a
                // nested class of this file, so "vbd:SegmentDefinition" loads
                // "com.brirelio.apicore.xml.LifeTimeCoreSchemas$SegmentDefinition". Renaming a
                // nested class changes which xsi:type values resolve. Without a type attribute,
                // the class registered in tagMap for the element name is used.
                Class c = Class.forName( (typeAttr == null) ? (String)tagMap.get(elementName) : "com.brirelio.apicore.xml.LifeTimeCoreSchemas$" + removeNamespacePrefix(typeAttr.getValue()));
                // The class needs an accessible no-argument constructor, otherwise
                // InstantiationException or IllegalAccessException is wrapped below. A loaded
                // class that is not an XsBase raises ClassCastException, which is not wrapped.
                XsBase object = (XsBase)c.newInstance();
                object.fromXML((org.w3c.dom.Element)n);
                return object;
            }
            catch (ClassNotFoundException e) {

                //default type?
                if (typeAttr == null)
                    throw new XMLDataBindingException(e.getMessage());

                //Possible derived undefined type?
                return createUnknownAbstarctMember(typeAttr, elementName, n);
            }
            catch (InstantiationException e) { throw new XMLDataBindingException(e.getMessage()); }
            catch (IllegalAccessException e) { throw new XMLDataBindingException(e.getMessage()); }
        }

        /**
         * Reached only when an xsi:type names no class here. The object is built from the
         * element's default class name with "_UnknownType" appended. Errors here carry the
         * exception class name in the message, unlike those in createMember.
         */
        protected static XsBase createUnknownAbstarctMember(org.w3c.dom.Attr typeAttr, String elementName, org.w3c.dom.Node n) throws XMLDataBindingException {
            try {
                //Get abstract base type
                String abstractType = (String)tagMap.get(elementName);

                //Create "_UnknownType" derived object
                Class c = Class.forName( abstractType + "_UnknownType");
                XsBase object = (XsBase)c.newInstance();
                object.fromXML((org.w3c.dom.Element)n);
                return object;
            }
            catch (ClassNotFoundException e) { throw new XMLDataBindingException(e.getClass().getName() + " " + e.getMessage()); }
            catch (InstantiationException e) { throw new XMLDataBindingException(e.getClass().getName() + " " + e.getMessage()); }
            catch (IllegalAccessException e) { throw new XMLDataBindingException(e.getClass().getName() + " " + e.getMessage()); }
        }
    }

    //A base class for the simple xs types.
    public static class XsSimpleBase extends LifeTimeCoreSchemas.XsBase {

        public String toString() { return _value; }
        /**
         * validate runs before the value is stored, so an override that throws leaves the previous
         * value in place.
         */
        public void fromString(String str) { validate(str); _value = str; }

        protected void validate(String str) { }

        /**
         * Each text child replaces the value rather than appending, so when text is split by a
         * comment or other node only the last text node is kept. CDATA sections are not TEXT_NODE
         * and are skipped. An element with no text yields "".
         */
        public void fromXML(org.w3c.dom.Element n) throws XMLDataBindingException
        {
            _value = "";
            org.w3c.dom.NodeList nl = ((org.w3c.dom.Element)n).getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                org.w3c.dom.Node child = nl.item(i);
                if (child.getNodeType() == org.w3c.dom.Node.TEXT_NODE)
                    fromString(child.getNodeValue());
            }
        }

        public void toXML(org.w3c.dom.Document doc, org.w3c.dom.Element o) throws XMLDataBindingException
        {
            // The text is whatever toString returns, which is the last value stored by fromString
            // or fromXML.
            o.appendChild(doc.createTextNode(toString()));
        }

        private String _value;
    }

    //Holds the type name, name attribute and raw XML of an element with a declared type
    public static class XsUnknownAbstractType {
        public String getType() { return _type; }
        public String getXML() { return _xml; }
        public Name getName() { return _name; }

        XsUnknownAbstractType(org.w3c.dom.Element n) {  fromXML(n); }

        /**
         * Before fromXML has stored anything, toXML writes an empty text node.
         */
        public String toString() {
            //Empty string when no XML has been stored
            if (_xml == null) return "";

            return _xml;
        }

        /**
         * A missing xsi:type attribute throws, with only the element name as the message.
         */
        public void fromXML(org.w3c.dom.Element n) throws XMLDataBindingException
        {
            //Get the type name from the document
            org.w3c.dom.Attr typeAttr = ((org.w3c.dom.Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
            if (typeAttr == null)
                throw new XMLDataBindingException(n.getNodeName());

            _type = XsBase.removeNamespacePrefix(typeAttr.getValue());

            _name = null;
            org.w3c.dom.Attr nameAttr = ((org.w3c.dom.Element)n).getAttributeNode("name");
            if (nameAttr != null) {
                _name = new Name();
                _name.setValue(XsBase.removeNamespacePrefix(nameAttr.getValue()));
            }

            //Get the xml from the document
            java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
            try {
                //Serializes the node through a generic XSL identity transform.
                NodeToStream((org.w3c.dom.Node)n, baos);
            }
            catch (javax.xml.transform.TransformerException e) {
                //Reported with the type name only
                throw new XMLDataBindingException(_type);
            }
            // The identity stylesheet has no xsl:output, so XSLT 1.0 defaults apply and the stored
            // text begins with an XML declaration.
            _xml = baos.toString();
        }

        public void toXML(org.w3c.dom.Document doc, org.w3c.dom.Element o) throws XMLDataBindingException
        {
            // The stored XML is added as text, so its markup is escaped on output and is not
            // inserted as elements.
            o.appendChild(doc.createTextNode(toString()));
        }

        //Writes the node to the stream through an identity XSL transform.
        //Lines of the stylesheet end with the line.separator system property.
        public static void NodeToStream(org.w3c.dom.Node source, java.io.OutputStream ostream)
        throws javax.xml.transform.TransformerException
        {
            //Stylesheet header with the namespace declarations
            final String ENDL = System.getProperty("line.separator");
            final String DIFF_XSL_START =
            "<xsl:stylesheet  version='1.0' " + ENDL +
            "xmlns:xsl='http://www.w3.org/1999/XSL/Transform' " + ENDL +
            "xmlns:vbd='http://www.brirelio.com/2001/LifeTime' " + ENDL +
            "xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' >" + ENDL;

            //The identity transform template copies every node and attribute
            final String DIFF_XSL_IDENTITY =
                "<xsl:template match='node()|@*'>" + ENDL +
                "   <xsl:copy>" + ENDL +
                "      <xsl:apply-templates select='node()|@*'/>" + ENDL +
                "   </xsl:copy>" + ENDL +
                "</xsl:template>" + ENDL;

            final String DIFF_XSL_END = "</xsl:stylesheet>" + ENDL;

            final String xsl =
                DIFF_XSL_START +
                DIFF_XSL_IDENTITY +
                DIFF_XSL_END;

            javax.xml.transform.Source xmlFileSource = new javax.xml.transform.dom.DOMSource(source);
            javax.xml.transform.stream.StreamResult dest = new javax.xml.transform.stream.StreamResult(ostream);

            javax.xml.transform.TransformerFactory tf = javax.xml.transform.TransformerFactory.newInstance();
            java.io.StringReader xslReader = new java.io.StringReader(xsl);
            // A new factory and stylesheet are built on every call.
            javax.xml.transform.Transformer trans =
                tf.newTransformer(new javax.xml.transform.stream.StreamSource(xslReader));
            trans.transform(xmlFileSource, dest);
        }

        private String _type;
        private String _xml;
        private Name _name;
    }

    //A string type.
    public static class XsString extends XsSimpleBase
    {
        public String getValue() { return toString(); }

        public void setValue(String value) { fromString(value); }
    }

    public static class XsName extends XsSimpleBase
    {
        public String getValue() { return toString(); }

        public void setValue(String value) { fromString(value); }
    }

    public static class XsNMTOKEN extends XsString { }

    public static class XsToken extends XsString { }

    public static class XsBoolean extends XsSimpleBase
    {
        public boolean getValue() { return convert(toString()); }

        public void setValue(boolean value) { fromString((new Boolean(value)).toString()); }

        /**
         * Only "true" and "1", ignoring case, count as true. "false", "0", "yes" and "" all give
         * false. Before any value is set, toString returns null and this throws
         * NullPointerException.
         */
        private boolean convert(String str) {
            if (str.equalsIgnoreCase("true"))
                return true;

            if (str.equalsIgnoreCase("1"))
                return true;

            return false;
        }
    }

    public static class XsInt extends XsSimpleBase
    {
        /**
         * parseInt does not trim, so " 42" and "" throw NumberFormatException, while "42" gives
         * 42. Text beyond the int range also throws.
         */
        public int getValue() { return Integer.parseInt(toString()); }

        public void setValue(int value) { fromString((new Integer(value)).toString()); }
    }

    /**
     * Both subclasses inherit XsInt's parsing and override no validate, so any int text is
     * accepted.
     */
    public static class XsNonNegativeInteger extends LifeTimeCoreSchemas.XsInt { }

    public static class XsPositiveInteger extends LifeTimeCoreSchemas.XsNonNegativeInteger { }

    public static class XsFloat extends XsSimpleBase
    {
        public float getValue() { return Float.parseFloat(toString()); }

        /**
         * Written in Float.toString form, so 1.0f is stored as "1.0".
         */
        public void setValue(float value) { fromString((new Float(value)).toString()); }
    }

    public static class XsDateTime extends XsSimpleBase
    {
        public java.util.Date getValue() {
            try {
                return _df.parse(toString());
            }
            catch (java.text.ParseException e) {
                // Turns the checked ParseException into an unchecked one, so callers of getValue
                // need no throws clause.
                throw new IllegalArgumentException(e.getMessage());
            }
        }

        public void setValue(java.util.Date dateTime)
        {
            fromString(_df.format(dateTime));
        }

        /**
         * Each instance has its own formatter.
         */
        ExtendedISO8601DateTimeFormat _df = new ExtendedISO8601DateTimeFormat();
    }

    public static class TriggerOn extends LifeTimeCoreSchemas.XsNMTOKEN { }

    public static class MembershipChange extends LifeTimeCoreSchemas.XsNMTOKEN { }

    public static class ExpressionValue extends LifeTimeCoreSchemas.XsNMTOKEN { }

    public static class StateRef extends Name { }

    public static class TransitionRef extends Name { }

    public static class SegmentRef extends Name { }

    public static class Name extends LifeTimeCoreSchemas.XsString { }

    public static class Expression extends LifeTimeCoreSchemas.XsString { }

    public static class QueueDefinitionRef extends Name { }

    public static class RmiProtocolName extends LifeTimeCoreSchemas.XsString
    {
    }

    public static class TrendAggregationType extends LifeTimeCoreSchemas.XsToken { }

    public static class TrendFillType extends LifeTimeCoreSchemas.XsToken { }

    public static class DBVariableRef extends LifeTimeCoreSchemas.XsString { }

    public static class OutputMessageProperty extends LifeTimeCoreSchemas.XsString { }

    public static class _TpSpecTimeControls extends LifeTimeCoreSchemas.XsNMTOKEN { }

    public static class _TpSpecStatusMsgLevel extends LifeTimeCoreSchemas.XsInt { }

    public static class ThreadType extends LifeTimeCoreSchemas.XsNMTOKEN { }

    public final static String INTERVALTREND_PERIOD = "period";
    public final static String INTERVALTREND_STARTDATE = "startDate";
    public final static String INTERVALTREND_AGGREGATIONMODE = "aggregationMode";
    public final static String DATAPOINTTREND_NOWINDEX = "nowIndex";
    public final static String DBSCHEMA_NAME = "name";
    public final static String DBSCHEMA_TABLEPREFIX = "tablePrefix";
    public final static String DBCATEGORY_NAME = "name";
    public final static String DBCATEGORY_STORAGELOCATION = "storageLocation";
    public final static String DBVARIABLE_NAME = "name";
    public final static String DBVARIABLE_LTSCRIPTTYPE = "ltScriptType";
    public final static String DBVARIABLE_LENGTH = "length";
    public final static String DBVARIABLE_INRECORD = "inRecord";
    public final static String DBVARIABLE_NULLABLE = "nullable";
    public final static String DBVARIABLE_DEFAULTVALUE = "defaultValue";
    public final static String DBVARIABLE_OLDDEFAULTVALUE = "oldDefaultValue";
    public final static String DBVARIABLEREF_NAME = "name";
    public final static String DBINDEX_NAME = "name";
    public final static String DBINDEX_CLUSTERED = "clustered";
    public final static String DBINDEX_COMPRESSPREFIXSIZE = "compressPrefixSize";
    public final static String DBINDEX_INDEXFILLFACTOR = "indexFillFactor";
    public final static String DBINDEX_STORAGELOCATION = "storageLocation";
    public final static String FILE_NAME = "name";
    public final static String TPSPEC_DATA_SOURCE = "source";
    public final static String TPSPEC_POLLINTERVAL = "pollInterval";
    public final static String TPSPEC_TIMECONTROLS = "timeControls";
    public final static String TPSPEC_STATUSMSGLEVEL = "statusMsgLevel";
    public final static String FILEITEM_FILE = "file";
    public final static String NAMEITEM_NAME = "name";
    public final static String TXNRESPONSE_TYPE = "type";
    public final static String LOCATIONQUERY_QUEUE = "queue";
    public final static String PRIMARYKEYLIST_KEY_VALUE = "value";
    public final static String CUSTOMERQUERY_EXPORTCURRENTSTATES = "exportCurrentStates";
    public final static String CUSTOMERQUERY_EXPORTCURRENTSEGMENTS = "exportCurrentSegments";
    public final static String CUSTOMERQUERY_SEGMENTGROUP = "segmentGroup";
    public final static String CUSTOMERQUERY_EXPORTBEHAVIORPATH = "exportBehaviorPath";
    public final static String EXPORTSPEC_EXPORTJMSPROPERTIES = "exportJMSProperties";
    public final static String ENGINESTARTCMD_TIMEEVALON = "timeEvalOn";
    public final static String SEGMENTQUERYCMD_OUTPUTQUEUEDEFINITION = "outputQueueDefinition";
    public final static String CUSTOMERQUERYCMD_CUSTOMERID = "customerID";
    public final static String CUSTOMERQUERYCMD_GROUPNAME = "groupName";
    public final static String TXOPERATION_NEW = "new";
    public final static String TXOPERATION_UPDATE = "update";
    public final static String TXOPERATION_DELETE = "delete";
    public final static String TXOPERATION_GLOBALUPDATE = "globalUpdate";
    public final static String TRIGGERON_TRANSACTIONONLY = "transactionOnly";
    public final static String TRIGGERON_TIMEONLY = "timeOnly";
    public final static String TRIGGERON_EITHERTRANSACTIONORTIME = "eitherTransactionOrTime";
    public final static String MEMBERSHIPCHANGE_ENTER = "enter";
    public final static String MEMBERSHIPCHANGE_EXIT = "exit";
    public final static String EXPRESSIONVALUE_TRUE = "true";
    public final static String EXPRESSIONVALUE_FALSETOTRUE = "falseToTrue";
    public final static String RMIPROTOCOLNAME_IIOP = "IIOP";
    public final static String RMIPROTOCOLNAME_JRMP = "JRMP";
    public final static String TRENDAGGREGATIONTYPE_ADDITION = "Addition";
    public final static String TRENDAGGREGATIONTYPE_AVERAGE = "Average";
    public final static String TRENDAGGREGATIONTYPE_OVERWRITE = "Overwrite";
    public final static String TRENDFILLTYPE_ZERO = "Zero";
    public final static String TRENDFILLTYPE_LAST = "Last";
    public final static String OUTPUTMESSAGEPROPERTY_IMNAME = "IMName";
    public final static String OUTPUTMESSAGEPROPERTY_IMGROUPNAME = "IMGroupName";
    public final static String OUTPUTMESSAGEPROPERTY_IMAPPLICATIONNAME = "IMApplicationName";
    public final static String OUTPUTMESSAGEPROPERTY_IMSOURCETYPE = "IMSourceType";
    public final static String OUTPUTMESSAGEPROPERTY_IMPRIMARYKEY = "IMPrimaryKey";
    public final static String TIMECONTROLS_ACCURACY = "Accuracy";
    public final static String TIMECONTROLS_PERFORMANCE = "Performance";
    public final static String TYPE_ALL = "All";
    public final static String TYPE_REJECTS = "Rejects";
    public final static String THREADTYPE_TRANSACTION = "transaction";
    public final static String THREADTYPE_TIMEEVALUATION = "timeEvaluation";
    public static class _TxnResponseType extends LifeTimeCoreSchemas.XsNMTOKEN
    {
    }

    public static class _TxOperation extends LifeTimeCoreSchemas.XsToken
    {
    }

    public static class _Application extends LifeTimeCoreSchemas.XsBase
    {
        public Name getName() { return _name; }
        public void setName(Name name) { _name = name; }
        public XsString getDescription() { return _description; }
        public void setDescription(XsString description) { _description = description; }
        public _VersionInfo getVersionInfo() { return _versionInfo; }
        public void setVersionInfo(_VersionInfo versionInfo) { _versionInfo = versionInfo; }
        public _ApplicationDataModel getDataModel() { return _dataModel; }
        public void setDataModel(_ApplicationDataModel dataModel) { _dataModel = dataModel; }
        public BehaviorMap getBehaviorMap() { return _behaviorMap; }
        public void setBehaviorMap(BehaviorMap behaviorMap) { _behaviorMap = behaviorMap; }
        public _SegmentDefinitions getSegmentDefinitions() { return _segmentDefinitions; }
        public void setSegmentDefinitions(_SegmentDefinitions segmentDefinitions) { _segmentDefinitions = segmentDefinitions; }
        public _EventTriggerDefinitions getEventTriggerDefinitions() { return _eventTriggerDefinitions; }
        public void setEventTriggerDefinitions(_EventTriggerDefinitions eventTriggerDefinitions) { _eventTriggerDefinitions = eventTriggerDefinitions; }
        public _AppExtension getAppExtension() { return _appExtension; }
        public void setAppExtension(_AppExtension appExtension) { _appExtension = appExtension; }

        public void fromXML(org.w3c.dom.Element n) throws XMLDataBindingException
        {
            // XsBase.fromXML does nothing, so this call only matters if a superclass in between
            // reads XML.
            super.fromXML(n);

            //name
            org.w3c.dom.Attr name_attr = ((org.w3c.dom.Element)n).getAttributeNode("name");
            if (name_attr != null) {
                Name name = new Name();
                name.fromString(name_attr.getValue());
                _name = name;
            }

            org.w3c.dom.Node m;
            org.w3c.dom.NodeList nl = ((org.w3c.dom.Element)n).getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                m = nl.item(i);
                if (m.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {

                    //Get the type attribute
                    org.w3c.dom.Attr typeAttr = ((org.w3c.dom.Element)m).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");

                    //Get the child elementName
                    if (m.getLocalName().equals("description")) {
                        // The cast fails with ClassCastException when xsi:type names a class that
                        // is not of the field's type. A repeated child element overwrites the
                        // earlier one, and an absent one leaves the field as it was.
                        _description = (XsString)createMember(typeAttr, "description", m);
                    }
                    if (m.getLocalName().equals("versionInfo")) {
                        _versionInfo = (_VersionInfo)createMember(typeAttr, "versionInfo", m);
                    }
                    if (m.getLocalName().equals("dataModel")) {
                        _dataModel = (_ApplicationDataModel)createMember(typeAttr, "dataModel", m);
                    }
                    if (m.getLocalName().equals("behaviorMap")) {
                        _behaviorMap = (BehaviorMap)createMember(typeAttr, "behaviorMap", m);
                    }
                    if (m.getLocalName().equals("segmentDefinitions")) {
                        _segmentDefinitions = (_SegmentDefinitions)createMember(typeAttr, "segmentDefinitions", m);
                    }
                    if (m.getLocalName().equals("eventTriggerDefinitions")) {
                        _eventTriggerDefinitions = (_EventTriggerDefinitions)createMember(typeAttr, "eventTriggerDefinitions", m);
                    }
                    if (m.getLocalName().equals("appExtension")) {
                        _appExtension = (_AppExtension)createMember(typeAttr, "appExtension", m);
                    }
                }
            }
        }

        private Name _name;
        private XsString _description;
        private _VersionInfo _versionInfo;
        private _ApplicationDataModel _dataModel;
        private BehaviorMap _behaviorMap;
        private _SegmentDefinitions _segmentDefinitions;
        private _EventTriggerDefinitions _eventTriggerDefinitions;
        private _AppExtension _appExtension;
    }

    //A collection of SegmentDefinition objects.
    public static class _SegmentDefinitions extends LifeTimeCoreSchemas.XsBase
    {
        //Use getSegmentDefinitionList() to return a reference to the internal storage.
        public List getSegmentDefinitionList() { return _segmentDefinitionList; }

        public void fromXML(org.w3c.dom.Element n) throws XMLDataBindingException
        {
            super.fromXML(n);

            //Unbounded child elements are collected into the list.
            org.w3c.dom.Node m;
            org.w3c.dom.NodeList nl = ((org.w3c.dom.Element)n).getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                m = nl.item(i);
                if (m.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {

                    //Get the type attribute
                    org.w3c.dom.Attr typeAttr = ((org.w3c.dom.Element)m).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");

                    if (m.getLocalName().equals("segmentDefinition")) {
                        _segmentDefinitionList.add((SegmentDefinition)createMember(typeAttr, "segmentDefinition", m));
                    }
                }
            }
        }

        private ArrayList _segmentDefinitionList = new ArrayList();
    }

    //A collection of EventTriggerDefinition objects.
    public static class _EventTriggerDefinitions extends LifeTimeCoreSchemas.XsBase
    {
        //Use getEventTriggerDefinitionList() to return a reference to the internal storage.
        public List getEventTriggerDefinitionList() { return _eventTriggerDefinitionList; }

        public void fromXML(org.w3c.dom.Element n) throws XMLDataBindingException
        {
            super.fromXML(n);

            //Unbounded child elements are collected into the list.
            org.w3c.dom.Node m;
            org.w3c.dom.NodeList nl = ((org.w3c.dom.Element)n).getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                m = nl.item(i);
                if (m.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {

                    //Get the type attribute
                    org.w3c.dom.Attr typeAttr = ((org.w3c.dom.Element)m).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");

                    if (m.getLocalName().equals("eventTriggerDefinition")) {
                        _eventTriggerDefinitionList.add((EventTriggerDefinition)createMember(typeAttr, "eventTriggerDefinition", m));
                    }
                }
            }
        }

        private ArrayList _eventTriggerDefinitionList = new ArrayList();
    }

    //This is a holder for any application-specific extensions as necessary.
    public static class _AppExtension extends LifeTimeCoreSchemas.XsBase
    {
        public void fromXML(org.w3c.dom.Element n) throws XMLDataBindingException
        {
            super.fromXML(n);
        }

    }
}
