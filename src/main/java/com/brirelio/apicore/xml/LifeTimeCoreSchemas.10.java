package com.brirelio.apicore.xml;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the binding classes as static nested types, so each can be created without an outer
 * instance. Every fromXML calls the parent's fromXML before reading its own attributes and
 * children.
 */
public class LifeTimeCoreSchemas {

    public static class XsString extends XsSimpleBase {

        public String getValue() {
            return toString();
        }

        public void setValue(String newValue) {
            fromString(newValue);
        }
    }

    public static class XsBoolean extends XsSimpleBase {

        /**
         * Parses the stored text on every call, so a later fromString changes what this returns.
         */
        public boolean getValue() {
            return convert(toString());
        }

        public void setValue(boolean newValue) {
            // Writes "true" or "false", both of which convert() reads back to the same value.
            fromString(new Boolean(newValue).toString());
        }

        /**
         * Only "true" or "1", in any letter case, give true. Everything else gives false,
         * including "false", "0", "yes" and the empty string, so a misspelt value reads as false
         * rather than failing. A null value would throw NullPointerException on the first
         * comparison.
         */
        private boolean convert(String value) {
            if (value.equalsIgnoreCase("true")) {
                return true;
            } else {
                if (value.equalsIgnoreCase("1")) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    public static class XsInt extends XsSimpleBase {

        /**
         * Parses the stored text on every call, so bad text surfaces here and not when it was
         * stored.
         */
        public int getValue() {
            // Integer.parseInt does not trim, so " 5" fails, and text outside the int range fails
            // too, e.g. "2147483648". Any such value throws NumberFormatException, which is not an
            // XMLDataBindingException. "+5" and "-5" both parse.
            return Integer.parseInt(toString());
        }

        public void setValue(int newValue) {
            // Writes the decimal form, e.g. -42 becomes "-42", which getValue() parses back
            // unchanged.
            fromString(new Integer(newValue).toString());
        }
    }

    /**
     * Reads and writes through XsInt, so its values have the int range and the same parse
     * failures.
     */
    public static class XsNonNegativeInteger extends XsInt {
    }

    /**
     * This is unchecked, so the throws clauses on fromXML do not force callers to catch it.
     */
    public static class XMLDataBindingException extends RuntimeException {

        public XMLDataBindingException(String message) {
            super(message);
        }
    }

    public static class Name extends XsString {
    }

    public static class QueueDefinitionRef extends Name {
    }

    public static class ThreadType extends XsNMTOKEN {
    }

    public static class OutputMessageDefinition extends XsBase {

        private ArrayList _outputFieldDefinitionList = new ArrayList<OutputFieldDefinition>();

        public List getOutputFieldDefinitionList() {
            // Returns the internal list itself, so changes made by the caller change this object.
            // There is no setter; the list is filled only here and by fromXML.
            return _outputFieldDefinitionList;
        }

        /**
         * Calling fromXML again on the same object appends to the list without clearing it first,
         * so children are duplicated. Single-valued fields elsewhere are simply overwritten.
         */
        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    // getLocalName() returns null for elements created without namespace support,
                    // which would throw NullPointerException here. The document must therefore be
                    // parsed namespace-aware. Matching on the local name ignores the prefix and
                    // namespace of the child.
                    if (node.getLocalName().equals("outputFieldDefinition")) {
                        // The list field is a raw ArrayList, so add() does not check types. The
                        // explicit cast is the only check, and it throws ClassCastException if the
                        // member created is not an OutputFieldDefinition.
                        _outputFieldDefinitionList.add((OutputFieldDefinition) createMember(typeAttr,
                                "outputFieldDefinition",
                                node));
                    } //!outputFieldDefinition
                } // working node
            } // Child node iteration
        }
    }

    public static class _SegmentRef extends XsBase {

        private SegmentRef _name;

        public SegmentRef getName() {
            return _name;
        }

        public void setName(SegmentRef newValue) {
            _name = newValue;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            Attr attr = element.getAttributeNode("name");
            // When the attribute is absent the field keeps its previous value, which is null on a
            // fresh object. An empty attribute still creates an object.
            if (attr != null) {
                SegmentRef object = new SegmentRef();
                object.fromString(attr.getValue());
                _name = object;
            }
        }
    }

    public static class TxnResponse extends FileItem {

        private _TxnResponseType _type;

        public _TxnResponseType getType() {
            return _type;
        }

        public void setType(_TxnResponseType newValue) {
            _type = newValue;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            // Only a non-namespaced attribute named exactly "type" matches here. This is separate
            // from the xsi:type looked up on child elements.
            Attr attr = element.getAttributeNode("type");
            if (attr != null) {
                _TxnResponseType object = new _TxnResponseType();
                object.fromString(attr.getValue());
                _type = object;
            }
        }
    }

    public static class Query extends FileItem {

        private OutputMessageDefinition _variables;

        public OutputMessageDefinition getVariables() {
            return _variables;
        }

        public void setVariables(OutputMessageDefinition newValue) {
            _variables = newValue;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    if (node.getLocalName().equals("variables")) {
                        // If "variables" occurs more than once, each later child replaces the
                        // earlier one, so the last in document order wins. The cast throws
                        // ClassCastException if the member created is not an
                        // OutputMessageDefinition.
                        _variables = (OutputMessageDefinition) createMember(typeAttr,
                                "variables",
                                node);
                    } //!variables
                } // working node
            } // Child node iteration
        }
    }

    public static class PrimaryKeyList extends XsBase {

        private ArrayList _keyList = new ArrayList<_PrimaryKeyListKey>();

        public List getKeyList() {
            return _keyList;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    if (node.getLocalName().equals("key")) {
                        _keyList.add((_PrimaryKeyListKey) createMember(typeAttr,
                                "key",
                                node));
                    } //!key
                } // working node
            } // Child node iteration
        }
    }

    public static class CustomerQuery extends Query {

        private XsBoolean _exportCurrentStates;
        private XsBoolean _exportCurrentSegments;
        private XsString _segmentGroup;
        private XsBoolean _exportBehaviorPath;
        private PrimaryKeyList _onlyForTheseCustomers;

        public XsBoolean getExportCurrentStates() {
            return _exportCurrentStates;
        }

        public void setExportCurrentStates(XsBoolean newValue) {
            _exportCurrentStates = newValue;
        }

        public XsBoolean getExportCurrentSegments() {
            return _exportCurrentSegments;
        }

        public void setExportCurrentSegments(XsBoolean newValue) {
            _exportCurrentSegments = newValue;
        }

        public XsString getSegmentGroup() {
            return _segmentGroup;
        }

        public void setSegmentGroup(XsString newValue) {
            _segmentGroup = newValue;
        }

        public XsBoolean getExportBehaviorPath() {
            return _exportBehaviorPath;
        }

        public void setExportBehaviorPath(XsBoolean newValue) {
            _exportBehaviorPath = newValue;
        }

        public PrimaryKeyList getOnlyForTheseCustomers() {
            return _onlyForTheseCustomers;
        }

        public void setOnlyForTheseCustomers(PrimaryKeyList newValue) {
            _onlyForTheseCustomers = newValue;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            // Query.fromXML runs first and makes its own pass over the children for "variables".
            // The loop below walks the same children a second time, looking only for
            // "onlyForTheseCustomers".
            super.fromXML(element);

            Attr attr = null;

            // Each attribute is read on its own; any of them may be missing, and the others are
            // still bound.
            attr = element.getAttributeNode("exportCurrentStates");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _exportCurrentStates = object;
            }

            attr = element.getAttributeNode("exportCurrentSegments");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _exportCurrentSegments = object;
            }

            attr = element.getAttributeNode("segmentGroup");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _segmentGroup = object;
            }

            attr = element.getAttributeNode("exportBehaviorPath");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _exportBehaviorPath = object;
            }


            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    // If this child is absent, _onlyForTheseCustomers stays as it was, which is
                    // null on a fresh object.
                    if (node.getLocalName().equals("onlyForTheseCustomers")) {
                        _onlyForTheseCustomers = (PrimaryKeyList) createMember(typeAttr,
                                "onlyForTheseCustomers",
                                node);
                    } //!onlyForTheseCustomers
                } // working node
            } // Child node iteration
        }
    }

    public static class _ExportSpec extends XsBase {

        private XsBoolean _exportJMSProperties;
        private TxnResponse _txnResponse;
        private ArrayList _exportItemsList = new ArrayList();

        public XsBoolean getExportJMSProperties() {
            return _exportJMSProperties;
        }

        public void setExportJMSProperties(XsBoolean newValue) {
            _exportJMSProperties = newValue;
        }

        public TxnResponse getTxnResponse() {
            return _txnResponse;
        }

        public void setTxnResponse(TxnResponse newValue) {
            _txnResponse = newValue;
        }

        public List getExportItemsList() {
            return _exportItemsList;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            Attr attr = null;

            // A missing attribute leaves the field null, not false; getValue() on it would then
            // throw NullPointerException.
            attr = element.getAttributeNode("exportJMSProperties");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _exportJMSProperties = object;
            }


            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    // txnResponse is single-valued, so a repeated child replaces the earlier one,
                    // while the export items below accumulate.
                    if (node.getLocalName().equals("txnResponse")) {
                        _txnResponse = (TxnResponse) createMember(typeAttr,
                                "txnResponse",
                                node);
                    } //!txnResponse
                    if (node.getLocalName().equals("eventTrigger")) {
                        // This one list collects eventTrigger, locationQuery and customerQuery
                        // members in document order, so their relative order is kept. No cast is
                        // applied, so elements of different types share the list and readers must
                        // check each item's type.
                        _exportItemsList.add(createMember(typeAttr,
                                "eventTrigger",
                                node));
                    } //!eventTrigger
                    if (node.getLocalName().equals("locationQuery")) {
                        _exportItemsList.add(createMember(typeAttr,
                                "locationQuery",
                                node));
                    } //!locationQuery
                    if (node.getLocalName().equals("customerQuery")) {
                        _exportItemsList.add(createMember(typeAttr,
                                "customerQuery",
                                node));
                    } //!customerQuery
                } // working node
            } // Child node iteration
        }
    }

    public static class _EngineStartCmd extends XsBase {

        private XsBoolean _timeEvalOn;

        public XsBoolean getTimeEvalOn() {
            return _timeEvalOn;
        }

        public void setTimeEvalOn(XsBoolean newValue) {
            _timeEvalOn = newValue;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            Attr attr = null;

            // Only set when the attribute is present, so callers must tell "absent" (null) apart
            // from an explicit false.
            attr = element.getAttributeNode("timeEvalOn");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _timeEvalOn = object;
            }

        }
    }

    public static class _EngineStartResponse extends XsBase {

        private XsInt _status;

        public XsInt getStatus() {
            return _status;
        }

        public void setStatus(XsInt newValue) {
            _status = newValue;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    // status is read from a child element, not an attribute. Its text is turned
                    // into a number only when getValue() is called.
                    if (node.getLocalName().equals("status")) {
                        _status = (XsInt) createMember(typeAttr,
                                "status",
                                node);
                    } //!status
                } // working node
            } // Child node iteration
        }
    }

    public static class ThreadInformation extends XsBase {

        private XsString _thrName;
        private XsString _thrId;
        private ThreadType _thrType;
        private XsNonNegativeInteger _thrFailedEvaluations;
        private XsNonNegativeInteger _thrSuccessfulEvaluations;
        private XsNonNegativeInteger _thrLockingConflicts;
        private XsString _thrQueue;

        public XsString getThrName() {
            return _thrName;
        }

        public void setThrName(XsString newValue) {
            _thrName = newValue;
        }

        public XsString getThrId() {
            return _thrId;
        }

        public void setThrId(XsString newValue) {
            _thrId = newValue;
        }

        public ThreadType getThrType() {
            return _thrType;
        }

        public void setThrType(ThreadType newValue) {
            _thrType = newValue;
        }

        public XsNonNegativeInteger getThrFailedEvaluations() {
            return _thrFailedEvaluations;
        }

        public void setThrFailedEvaluations(XsNonNegativeInteger newValue) {
            _thrFailedEvaluations = newValue;
        }

        public XsNonNegativeInteger getThrSuccessfulEvaluations() {
            return _thrSuccessfulEvaluations;
        }

        public void setThrSuccessfulEvaluations(XsNonNegativeInteger newValue) {
            _thrSuccessfulEvaluations = newValue;
        }

        public XsNonNegativeInteger getThrLockingConflicts() {
            return _thrLockingConflicts;
        }

        public void setThrLockingConflicts(XsNonNegativeInteger newValue) {
            _thrLockingConflicts = newValue;
        }

        public XsString getThrQueue() {
            return _thrQueue;
        }

        public void setThrQueue(XsString newValue) {
            _thrQueue = newValue;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    // Each branch tests a different local name, so a child matches at most one
                    // branch. Unknown children are skipped without error.
                    if (node.getLocalName().equals("thrName")) {
                        _thrName = (XsString) createMember(typeAttr,
                                "thrName",
                                node);
                    } //!thrName
                    if (node.getLocalName().equals("thrId")) {
                        _thrId = (XsString) createMember(typeAttr,
                                "thrId",
                                node);
                    } //!thrId
                    if (node.getLocalName().equals("thrType")) {
                        _thrType = (ThreadType) createMember(typeAttr,
                                "thrType",
                                node);
                    } //!thrType
                    // These counters are parsed as int, so values above 2147483647 fail when
                    // getValue() is called.
                    if (node.getLocalName().equals("thrFailedEvaluations")) {
                        _thrFailedEvaluations = (XsNonNegativeInteger) createMember(typeAttr,
                                "thrFailedEvaluations",
                                node);
                    } //!thrFailedEvaluations
                    if (node.getLocalName().equals("thrSuccessfulEvaluations")) {
                        _thrSuccessfulEvaluations = (XsNonNegativeInteger) createMember(typeAttr,
                                "thrSuccessfulEvaluations",
                                node);
                    } //!thrSuccessfulEvaluations
                    if (node.getLocalName().equals("thrLockingConflicts")) {
                        _thrLockingConflicts = (XsNonNegativeInteger) createMember(typeAttr,
                                "thrLockingConflicts",
                                node);
                    } //!thrLockingConflicts
                    if (node.getLocalName().equals("thrQueue")) {
                        _thrQueue = (XsString) createMember(typeAttr,
                                "thrQueue",
                                node);
                    } //!thrQueue
                } // working node
            } // Child node iteration
        }
    }

    public static class _EngineStatusResponse extends XsBase {

        private ArrayList _threadInformationList = new ArrayList<ThreadInformation>();

        public List getThreadInformationList() {
            return _threadInformationList;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    if (node.getLocalName().equals("threadInformation")) {
                        // Thread entries are kept in document order; the cast throws
                        // ClassCastException if the member created is not a ThreadInformation.
                        _threadInformationList.add((ThreadInformation) createMember(typeAttr,
                                "threadInformation",
                                node));
                    } //!threadInformation
                } // working node
            } // Child node iteration
        }
    }

    public static class _SegmentQueryCmd extends XsBase {

        private QueueDefinitionRef _outputQueueDefinition;
        private OutputMessageDefinition _outputMessageDefinition;
        private Object _segment;

        public QueueDefinitionRef getOutputQueueDefinition() {
            return _outputQueueDefinition;
        }

        public void setOutputQueueDefinition(QueueDefinitionRef newValue) {
            _outputQueueDefinition = newValue;
        }

        public OutputMessageDefinition getOutputMessageDefinition() {
            return _outputMessageDefinition;
        }

        public void setOutputMessageDefinition(OutputMessageDefinition newValue) {
            _outputMessageDefinition = newValue;
        }

        public Object getSegment() {
            return _segment;
        }

        public void setSegment(Object newValue) {
            _segment = newValue;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            Attr attr = null;

            // The queue reference is taken from an attribute, while the message definition and
            // segment come from child elements.
            attr = element.getAttributeNode("outputQueueDefinition");
            if (attr != null) {
                QueueDefinitionRef object = new QueueDefinitionRef();
                object.fromString(attr.getValue());
                _outputQueueDefinition = object;
            }


            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    if (node.getLocalName().equals("outputMessageDefinition")) {
                        _outputMessageDefinition = (OutputMessageDefinition) createMember(typeAttr,
                                "outputMessageDefinition",
                                node);
                    } //!outputMessageDefinition
                    if (node.getLocalName().equals("segmentRef")) {
                        // _segment is typed Object because it holds whatever is built for either
                        // "segmentRef" or "segmentDefinition". Callers must test its type.
                        _segment = createMember(typeAttr,
                                "segmentRef",
                                node);
                    } //!segmentRef
                    // If both a segmentRef and a segmentDefinition child appear, the one later in
                    // document order replaces the other.
                    if (node.getLocalName().equals("segmentDefinition")) {
                        _segment = createMember(typeAttr,
                                "segmentDefinition",
                                node);
                    } //!segmentDefinition
                } // working node
            } // Child node iteration
        }
    }

    public static class _SegmentQueryResponse extends XsBase {

        private XsNonNegativeInteger _customersInSegment;

        public XsNonNegativeInteger getCustomersInSegment() {
            return _customersInSegment;
        }

        public void setCustomersInSegment(XsNonNegativeInteger newValue) {
            _customersInSegment = newValue;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    if (node.getLocalName().equals("customersInSegment")) {
                        _customersInSegment = (XsNonNegativeInteger) createMember(typeAttr,
                                "customersInSegment",
                                node);
                    } //!customersInSegment
                } // working node
            } // Child node iteration
        }
    }

    public static class _CustomerQueryCmd extends XsBase {

        private Name _customerID;
        private Name _groupName;
        private OutputMessageDefinition _outputMessageDefinition;

        public Name getCustomerID() {
            return _customerID;
        }

        public void setCustomerID(Name newValue) {
            _customerID = newValue;
        }

        public Name getGroupName() {
            return _groupName;
        }

        public void setGroupName(Name newValue) {
            _groupName = newValue;
        }

        public OutputMessageDefinition getOutputMessageDefinition() {
            return _outputMessageDefinition;
        }

        public void setOutputMessageDefinition(OutputMessageDefinition newValue) {
            _outputMessageDefinition = newValue;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            Attr attr = null;

            // customerID and groupName are independent attributes; both, either or neither may be
            // set after parsing.
            attr = element.getAttributeNode("customerID");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _customerID = object;
            }

            attr = element.getAttributeNode("groupName");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _groupName = object;
            }


            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    if (node.getLocalName().equals("outputMessageDefinition")) {
                        _outputMessageDefinition = (OutputMessageDefinition) createMember(typeAttr,
                                "outputMessageDefinition",
                                node);
                    } //!outputMessageDefinition
                } // working node
            } // Child node iteration
        }
    }

    public static class _CustomerQueryResponse extends XsBase {

        private ArrayList _segmentRefList = new ArrayList<_SegmentRef>();
        private _CustomerQueryResponseOutputMessages _outputMessages;

        public List getSegmentRefList() {
            return _segmentRefList;
        }

        public _CustomerQueryResponseOutputMessages getOutputMessages() {
            return _outputMessages;
        }

        public void setOutputMessages(_CustomerQueryResponseOutputMessages newValue) {
            _outputMessages = newValue;
        }

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            super.fromXML(element);

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = (Node) nl.item(i);

                // We're looking for child elements only (hence only 
                // node type 1) elements should actually appear here.
                if (node.getNodeType() == 1) {
                    // Check for a "type" attribute in this element
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                            "type");

                    if (node.getLocalName().equals("segmentRef")) {
                        // Several segmentRef children are all kept, in document order. Each is an
                        // _SegmentRef, whose name attribute holds the SegmentRef.
                        _segmentRefList.add((_SegmentRef) createMember(typeAttr,
                                "segmentRef",
                                node));
                    } //!segmentRef
                    if (node.getLocalName().equals("outputMessages")) {
                        // Single-valued: a repeated outputMessages child replaces the earlier one.
                        _outputMessages = (_CustomerQueryResponseOutputMessages) createMember(typeAttr,
                                "outputMessages",
                                node);
                    } //!outputMessages
                } // working node
            } // Child node iteration
        }
    }

    public static class _CustomerQueryResponseOutputMessages extends XsBase {

        public void fromXML(Element element)
                 throws XMLDataBindingException {

            // Only the base parsing runs here; no child elements or attributes of outputMessages
            // are bound into fields of this class.
            super.fromXML(element);

        }
    }
}
