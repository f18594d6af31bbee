package com.brirelio.apicore.xml;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * XML-bound schema types for engine, logging, naming, RMI, and message configuration.
 */
public class LifeTimeCoreSchemas {

    public static class XsString extends XsSimpleBase {
        public XsString() { super(); }
        public String getValue() { return toString(); }
        public void setValue(String newValue) { fromString(newValue); }
    }

    public static class XsBoolean extends XsSimpleBase {
        public XsBoolean() { super(); }
        /**
         * The stored text is converted again on every call. Nothing is cached, so a later
         * fromString changes the result.
         */
        public boolean getValue() { return convert(toString()); }
        /**
         * Writes "true" or "false", which convert reads back unchanged.
         */
        public void setValue(boolean newValue) { fromString((new Boolean(newValue)).toString()); }
        /**
         * Only "true" or "1", in any letter case, give true. Every other text gives false,
         * including "yes", " true" with a space and the empty string.
         */
        private boolean convert(String str) {
            if (str.equalsIgnoreCase("true")) return true;
            if (str.equalsIgnoreCase("1")) return true;
            return false;
        }
    }

    public static class XsInt extends XsSimpleBase {
        public XsInt() { super(); }
        /**
         * Parses the stored text on every call. Non-numeric text, or a value outside the int range
         * such as "2147483648", throws NumberFormatException here.
         */
        public int getValue() { return Integer.parseInt(toString()); }
        public void setValue(int newValue) { fromString((new Integer(newValue)).toString()); }
    }

    /**
     * Adds no check of its own and inherits XsInt parsing as is. Values are limited to int range,
     * and a "-5" string parses to -5.
     */
    public static class XsNonNegativeInteger extends XsInt {
        public XsNonNegativeInteger() { super(); }
    }

    public static class XsDateTime extends XsSimpleBase {

        public XsDateTime() { super(); }
        /**
         * The text is parsed with the per-instance formatter on each call. A ParseException
         * becomes an unchecked IllegalArgumentException that carries only the original message.
         */
        public Date getValue() {
            try {
                return _df.parse(toString());
            } catch (ParseException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
        /**
         * Stores the formatted text, not the Date. getValue returns a newly parsed Date.
         */
        public void setValue(Date newValue) { fromString(_df.format(newValue)); }
        /**
         * Each XsDateTime gets its own formatter instance at construction, so no instances share
         * one.
         */
        ExtendedISO8601DateTimeFormat _df = new ExtendedISO8601DateTimeFormat();
    }

    /**
     * Unchecked, so the throws clauses on fromXML do not force callers to catch it.
     */
    public static class XMLDataBindingException extends RuntimeException {
        public XMLDataBindingException(String msg) { super(msg); }
    }

    /**
     * The engine instance id comes from an attribute. The other four fields come from child
     * elements of the same name.
     */
    public static class _ServerInstanceConfigurationEngineInstancesEngineInstance extends XsBase {

        public XsString getEngineInstanceId() { return _engineInstanceId; }
        public void setEngineInstanceId(XsString newValue) { _engineInstanceId = newValue; }
        public LogConfiguration getLogConfiguration() { return _logConfiguration; }
        public void setLogConfiguration(LogConfiguration newValue) { _logConfiguration = newValue; }
        public XsBoolean getTimeEvaluationEnabled() { return _timeEvaluationEnabled; }
        public void setTimeEvaluationEnabled(XsBoolean newValue) { _timeEvaluationEnabled = newValue; }
        public XsNonNegativeInteger getTimeEvaluationThreadCount() { return _timeEvaluationThreadCount; }
        public void setTimeEvaluationThreadCount(XsNonNegativeInteger newValue) { _timeEvaluationThreadCount = newValue; }
        public XsNonNegativeInteger getStatesTableUpdateFrequency() { return _statesTableUpdateFrequency; }
        public void setStatesTableUpdateFrequency(XsNonNegativeInteger newValue) { _statesTableUpdateFrequency = newValue; }
        /**
         * Each field is set only when its attribute or child element is present. Fields left out
         * of the XML keep their earlier value, which is null on a fresh object.
         */
        public void fromXML(Element e) throws XMLDataBindingException {
            // The base class reads the element first. Fields set below are applied after it.
            super.fromXML(e);
            Attr a;
            a = e.getAttributeNode("engineInstanceId");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _engineInstanceId = x;
            }
            // Only direct children are examined. Deeper descendants belong to the member objects
            // built by createMember.
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                // Text, whitespace and comment nodes between elements are skipped.
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    // The xsi:type attribute node, or null when the child has none, is passed to
                    // createMember together with the member name.
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    // Children are matched by local name only, so their namespace is ignored.
                    // getLocalName is null for nodes built without namespace support, so the DOM
                    // must come from a namespace-aware parser or this line throws
                    // NullPointerException. Unrecognised child elements are skipped without error.
                    if (n.getLocalName().equals("logConfiguration")) {
                        // If createMember returns some other type, the cast throws
                        // ClassCastException. A repeated child element overwrites the earlier one,
                        // so the last one wins.
                        _logConfiguration = (LogConfiguration)createMember(at, "logConfiguration", n);
                    }
                    if (n.getLocalName().equals("timeEvaluationEnabled")) {
                        _timeEvaluationEnabled = (XsBoolean)createMember(at, "timeEvaluationEnabled", n);
                    }
                    if (n.getLocalName().equals("timeEvaluationThreadCount")) {
                        _timeEvaluationThreadCount = (XsNonNegativeInteger)createMember(at, "timeEvaluationThreadCount", n);
                    }
                    if (n.getLocalName().equals("statesTableUpdateFrequency")) {
                        _statesTableUpdateFrequency = (XsNonNegativeInteger)createMember(at, "statesTableUpdateFrequency", n);
                    }
                }
            }
        }
        private XsString _engineInstanceId;
        private LogConfiguration _logConfiguration;
        private XsBoolean _timeEvaluationEnabled;
        private XsNonNegativeInteger _timeEvaluationThreadCount;
        private XsNonNegativeInteger _statesTableUpdateFrequency;
    }

    public static class RmiProtocolName extends XsString {
        public RmiProtocolName() { super(); }
    }

    /**
     * Every field here comes from an attribute. Child elements of logConfiguration are not read.
     */
    public static class LogConfiguration extends XsBase {

        public XsString getBaseFilename() { return _baseFilename; }
        public void setBaseFilename(XsString newValue) { _baseFilename = newValue; }
        public XsBoolean getStdoutOn() { return _stdoutOn; }
        public void setStdoutOn(XsBoolean newValue) { _stdoutOn = newValue; }
        public XsBoolean getTraceOn() { return _traceOn; }
        public void setTraceOn(XsBoolean newValue) { _traceOn = newValue; }
        /**
         * Any of the three attributes may be absent. An absent stdoutOn or traceOn leaves the
         * field null rather than false.
         */
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            Attr a;
            a = e.getAttributeNode("baseFilename");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _baseFilename = x;
            }
            a = e.getAttributeNode("stdoutOn");
            if (a != null) {
                XsBoolean x = new XsBoolean();
                x.fromString(a.getValue());
                _stdoutOn = x;
            }
            a = e.getAttributeNode("traceOn");
            if (a != null) {
                XsBoolean x = new XsBoolean();
                x.fromString(a.getValue());
                _traceOn = x;
            }
        }
        private XsString _baseFilename;
        private XsBoolean _stdoutOn;
        private XsBoolean _traceOn;
    }

    /**
     * Here initialContextFactory and providerURL are child elements, and the URL name has
     * upper-case "URL". RMIConfiguration reads the same values as attributes spelled providerUrl,
     * so the two readers are not interchangeable.
     */
    public static class NamingServiceContext extends XsBase {

        public XsString getNamePrefix() { return _namePrefix; }
        public void setNamePrefix(XsString newValue) { _namePrefix = newValue; }
        public RmiProtocolName getProtocol() { return _protocol; }
        public void setProtocol(RmiProtocolName newValue) { _protocol = newValue; }
        public XsString getInitialContextFactory() { return _initialContextFactory; }
        public void setInitialContextFactory(XsString newValue) { _initialContextFactory = newValue; }
        public XsString getProviderURL() { return _providerURL; }
        public void setProviderURL(XsString newValue) { _providerURL = newValue; }
        /**
         * namePrefix and protocol come from attributes. The other two fields come from child
         * elements.
         */
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            Attr a;
            a = e.getAttributeNode("namePrefix");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _namePrefix = x;
            }
            a = e.getAttributeNode("protocol");
            if (a != null) {
                RmiProtocolName x = new RmiProtocolName();
                x.fromString(a.getValue());
                _protocol = x;
            }
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    if (n.getLocalName().equals("initialContextFactory")) {
                        _initialContextFactory = (XsString)createMember(at, "initialContextFactory", n);
                    }
                    if (n.getLocalName().equals("providerURL")) {
                        _providerURL = (XsString)createMember(at, "providerURL", n);
                    }
                }
            }
        }
        private XsString _namePrefix;
        private RmiProtocolName _protocol;
        private XsString _initialContextFactory;
        private XsString _providerURL;
    }

    /**
     * protocol, initialContextFactory and providerUrl are attributes. rmiClients and rmiServices
     * are nested container elements holding the lists.
     */
    public static class RMIConfiguration extends XsBase {

        public RmiProtocolName getProtocol() { return _protocol; }
        public void setProtocol(RmiProtocolName newValue) { _protocol = newValue; }
        public XsString getInitialContextFactory() { return _initialContextFactory; }
        public void setInitialContextFactory(XsString newValue) { _initialContextFactory = newValue; }
        public XsString getProviderUrl() { return _providerUrl; }
        public void setProviderUrl(XsString newValue) { _providerUrl = newValue; }
        public _RmiClients getRmiClients() { return _rmiClients; }
        public void setRmiClients(_RmiClients newValue) { _rmiClients = newValue; }
        public _RmiServices getRmiServices() { return _rmiServices; }
        public void setRmiServices(_RmiServices newValue) { _rmiServices = newValue; }
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            Attr a;
            a = e.getAttributeNode("protocol");
            if (a != null) {
                RmiProtocolName x = new RmiProtocolName();
                x.fromString(a.getValue());
                _protocol = x;
            }
            a = e.getAttributeNode("initialContextFactory");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _initialContextFactory = x;
            }
            a = e.getAttributeNode("providerUrl");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _providerUrl = x;
            }
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    if (n.getLocalName().equals("rmiClients")) {
                        _rmiClients = (_RmiClients)createMember(at, "rmiClients", n);
                    }
                    if (n.getLocalName().equals("rmiServices")) {
                        _rmiServices = (_RmiServices)createMember(at, "rmiServices", n);
                    }
                }
            }
        }
        private RmiProtocolName _protocol;
        private XsString _initialContextFactory;
        private XsString _providerUrl;
        private _RmiClients _rmiClients;
        private _RmiServices _rmiServices;
    }

    /**
     * Holds at most one txContext and one causes. A repeated element replaces the earlier one.
     */
    public static class _Contexts extends XsBase {

        public _TxContext getTxContext() { return _txContext; }
        public void setTxContext(_TxContext newValue) { _txContext = newValue; }
        public _Causes getCauses() { return _causes; }
        public void setCauses(_Causes newValue) { _causes = newValue; }
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    if (n.getLocalName().equals("txContext")) {
                        _txContext = (_TxContext)createMember(at, "txContext", n);
                    }
                    if (n.getLocalName().equals("causes")) {
                        _causes = (_Causes)createMember(at, "causes", n);
                    }
                }
            }
        }
        private _TxContext _txContext;
        private _Causes _causes;
    }

    /**
     * Reads nothing beyond what the base class reads. Any child content of txContext is not bound
     * to fields.
     */
    public static class _TxContext extends XsBase {

        public _TxContext() { super(); }
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
        }
    }

    /**
     * Only one cause is kept. When several cause elements appear, the last one in document order
     * wins.
     */
    public static class _Causes extends XsBase {

        public LogEntry getCause() { return _cause; }
        public void setCause(LogEntry newValue) { _cause = newValue; }
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    if (n.getLocalName().equals("cause")) {
                        _cause = (LogEntry)createMember(at, "cause", n);
                    }
                }
            }
        }
        private LogEntry _cause;
    }

    /**
     * All three values are attributes. The time text is not parsed here, so a malformed date shows
     * up only when XsDateTime.getValue is called.
     */
    public static class _BpTransition extends XsBase {
            // attributes
        public XsNonNegativeInteger getTransitionID() { return _transitionID; }
        public void setTransitionID(XsNonNegativeInteger newValue) { _transitionID = newValue; }
        public XsNonNegativeInteger getSequenceNumber() { return _sequenceNumber; }
        public void setSequenceNumber(XsNonNegativeInteger newValue) { _sequenceNumber = newValue; }
        public XsDateTime getTime() { return _time; }
        public void setTime(XsDateTime newValue) { _time = newValue; }
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            Attr a;
            a = e.getAttributeNode("transitionID");
            if (a != null) {
                XsNonNegativeInteger x = new XsNonNegativeInteger();
                x.fromString(a.getValue());
                _transitionID = x;
            }
            a = e.getAttributeNode("sequenceNumber");
            if (a != null) {
                XsNonNegativeInteger x = new XsNonNegativeInteger();
                x.fromString(a.getValue());
                _sequenceNumber = x;
            }
            a = e.getAttributeNode("time");
            if (a != null) {
                XsDateTime x = new XsDateTime();
                x.fromString(a.getValue());
                _time = x;
            }
        }
        private XsNonNegativeInteger _transitionID;
        private XsNonNegativeInteger _sequenceNumber;
        private XsDateTime _time;
    }

    /**
     * All three names come from attributes. An absent one stays null.
     */
    public static class _RmiService extends XsBase {
            // attributes
        public XsString getInterfaceName() { return _interfaceName; }
        public void setInterfaceName(XsString newValue) { _interfaceName = newValue; }
        public XsString getLookupName() { return _lookupName; }
        public void setLookupName(XsString newValue) { _lookupName = newValue; }
        public XsString getImplementationName() { return _implementationName; }
        public void setImplementationName(XsString newValue) { _implementationName = newValue; }
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            Attr a;
            a = e.getAttributeNode("interfaceName");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _interfaceName = x;
            }
            a = e.getAttributeNode("lookupName");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _lookupName = x;
            }
            a = e.getAttributeNode("implementationName");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _implementationName = x;
            }
        }
        private XsString _interfaceName;
        private XsString _lookupName;
        private XsString _implementationName;
    }

    /**
     * retryCount is a plain XsInt, so negative text parses as a negative int. Non-numeric text
     * fails only when getValue is called.
     */
    public static class _RmiClient extends XsBase {
            // attributes
        public XsString getInterfaceName() { return _interfaceName; }
        public void setInterfaceName(XsString newValue) { _interfaceName = newValue; }
        public XsString getLookupName() { return _lookupName; }
        public void setLookupName(XsString newValue) { _lookupName = newValue; }
        public XsInt getRetryCount() { return _retryCount; }
        public void setRetryCount(XsInt newValue) { _retryCount = newValue; }
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            Attr a;
            a = e.getAttributeNode("interfaceName");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _interfaceName = x;
            }
            a = e.getAttributeNode("lookupName");
            if (a != null) {
                XsString x = new XsString();
                x.fromString(a.getValue());
                _lookupName = x;
            }
            a = e.getAttributeNode("retryCount");
            if (a != null) {
                XsInt x = new XsInt();
                x.fromString(a.getValue());
                _retryCount = x;
            }
        }
        private XsString _interfaceName;
        private XsString _lookupName;
        private XsInt _retryCount;
    }

    /**
     * id, severity and text are child elements, not attributes. Attributes on the msg element are
     * not read here.
     */
    public static class _Msg extends XsBase {
        // elements
        public XsString getId() { return _id; }
        public void setId(XsString newValue) { _id = newValue; }
        public XsInt getSeverity() { return _severity; }
        public void setSeverity(XsInt newValue) { _severity = newValue; }
        public XsString getText() { return _text; }
        public void setText(XsString newValue) { _text = newValue; }
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    if (n.getLocalName().equals("id")) {
                        _id = (XsString)createMember(at, "id", n);
                    }
                    if (n.getLocalName().equals("severity")) {
                        _severity = (XsInt)createMember(at, "severity", n);
                    }
                    if (n.getLocalName().equals("text")) {
                        _text = (XsString)createMember(at, "text", n);
                    }
                }
            }
        }
        private XsString _id;
        private XsInt _severity;
        private XsString _text;
    }

    /**
     * A log entry may nest further log entries through contexts, then causes, then cause. Reading
     * recurses through createMember to whatever depth the XML has.
     */
    public static class LogEntry extends XsBase {

        public _Msg getMsg() { return _msg; }
        public void setMsg(_Msg newValue) { _msg = newValue; }
        public _Contexts getContexts() { return _contexts; }
        public void setContexts(_Contexts newValue) { _contexts = newValue; }
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    if (n.getLocalName().equals("msg")) {
                        _msg = (_Msg)createMember(at, "msg", n);
                    }
                    if (n.getLocalName().equals("contexts")) {
                        _contexts = (_Contexts)createMember(at, "contexts", n);
                    }
                }
            }
        }
        private _Msg _msg;
        private _Contexts _contexts;
    }

    public static class _RmiClients extends XsBase {

        /**
         * Returns the internal list itself, not a copy. Changes made by the caller change this
         * object.
         */
        public List getRmiClientList() { return _rmiClientList; }
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    if (n.getLocalName().equals("rmiClient")) {
                        // Appends in document order and never clears. Calling fromXML twice on the
                        // same object yields both sets of clients.
                        _rmiClientList.add((_RmiClient)createMember(at, "rmiClient", n));
                    }
                }
            }
        }
        /**
         * Raw list type. Elements are _RmiClient only because fromXML adds nothing else, and a
         * caller holding the list from getRmiClientList can add other types.
         */
        private ArrayList _rmiClientList = new ArrayList();
    }

    public static class _RmiServices extends XsBase {

        /**
         * Returns the live internal list, the same as getRmiClientList does.
         */
        public List getRmiServiceList() { return _rmiServiceList; }
        public void fromXML(Element e) throws XMLDataBindingException {
            super.fromXML(e);
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Attr at = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                              "type");
                    if (n.getLocalName().equals("rmiService")) {
                        // Appends in document order. Repeated fromXML calls accumulate entries.
                        _rmiServiceList.add((_RmiService)createMember(at, "rmiService", n));
                    }
                }
            }
        }
        private ArrayList _rmiServiceList = new ArrayList();
    }
}
