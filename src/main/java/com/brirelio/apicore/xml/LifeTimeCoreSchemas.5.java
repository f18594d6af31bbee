package com.brirelio.apicore.xml;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the XML binding classes. Complex types read themselves from a DOM Element in fromXML, and
 * simple types go through the toString and fromString of XsSimpleBase.
 */
public class LifeTimeCoreSchemas {

    public static class XsString extends XsSimpleBase {
        /**
         * getValue and setValue pass straight through toString and fromString, with no checking in
         * this class.
         */
        public String getValue() { return toString(); }
        public void setValue(String newValue) { fromString(newValue); }
    }

    public static class XsName extends XsSimpleBase {
        public String getValue() { return toString(); }
        public void setValue(String newValue) { fromString(newValue); }
    }

    public static class XsBoolean extends XsSimpleBase {
        public boolean getValue() { return convert(toString()); }
        /**
         * Writes the literal "true" or "false", so a value set here reads back unchanged through
         * getValue.
         */
        public void setValue(boolean newValue) { fromString(new Boolean(newValue).toString()); }
        /**
         * Only "true" and "1" count as true, in any letter case. Every other text, including
         * "false", "0", "yes" and the empty string, reads as false rather than failing.
         */
        private boolean convert(String value) {
            boolean b = false;
            if (value.equalsIgnoreCase("true")) b = true;
            else if (value.equalsIgnoreCase("1")) b = true;
            return b;
        }
    }

    /**
     * Declares nothing of its own, so reading the text and any range handling are whatever XsInt
     * does.
     */
    public static class XsNonNegativeInteger extends XsInt {
    }

    public static class XsDateTime extends XsSimpleBase {
        /**
         * XsDateTime parses its text only here. A malformed time attribute is therefore accepted
         * by fromXML and fails later, when this is called, as an unchecked
         * IllegalArgumentException. That exception carries the ParseException message but not its
         * error offset.
         */
        public Date getValue() {
            Date date = null;
            try {
                date = _df.parse(toString());
            } catch (ParseException pe) {
                throw new IllegalArgumentException(pe.getMessage());
            }
            return date;
        }
        public void setValue(Date newValue) { fromString(_df.format(newValue)); }

        /**
         * Each instance builds its own formatter, so two XsDateTime objects never share formatter
         * state.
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
     * These subclasses add nothing. Separate classes give each attribute and reference its own
     * static type in the getters and casts.
     */
    public static class TriggerOn extends XsNMTOKEN {}

    public static class MembershipChange extends XsNMTOKEN {}

    public static class ExpressionValue extends XsNMTOKEN {}

    public static class StateRef extends Name {}

    public static class TransitionRef extends Name {}

    public static class SegmentRef extends Name {}

    public static class Name extends XsString {
    }

    public static class Expression extends XsString {}

    // Child elements may carry an xsi:type attribute that selects the concrete class created for them.
    public static class EventTriggerDefinition extends XsBase {
        private Name _name;
        private Name _groupName;
        private XsBoolean _triggerOncePerEvaluation;
        private XsString _description;
        private TriggerOn _triggerOn;
        private Criteria _criteria;
        private _EventTriggerDefinitionFilter _filter;
        private OutputMessageDefinition _outputMessageDefinition;

        public Name getName() { return _name; }
        public void setName(Name newValue) { _name = newValue; }
        public Name getGroupName() { return _groupName; }
        public void setGroupName(Name newValue) { _groupName = newValue; }
        public XsBoolean getTriggerOncePerEvaluation() { return _triggerOncePerEvaluation; }
        public void setTriggerOncePerEvaluation(XsBoolean newValue) { _triggerOncePerEvaluation = newValue; }
        public XsString getDescription() { return _description; }
        public void setDescription(XsString newValue) { _description = newValue; }
        public TriggerOn getTriggerOn() { return _triggerOn; }
        public void setTriggerOn(TriggerOn newValue) { _triggerOn = newValue; }
        public Criteria getCriteria() { return _criteria; }
        public void setCriteria(Criteria newValue) { _criteria = newValue; }
        public _EventTriggerDefinitionFilter getFilter() { return _filter; }
        public void setFilter(_EventTriggerDefinitionFilter newValue) { _filter = newValue; }
        public OutputMessageDefinition getOutputMessageDefinition() { return _outputMessageDefinition; }
        public void setOutputMessageDefinition(OutputMessageDefinition newValue) { _outputMessageDefinition = newValue; }

        /**
         * Attributes are read first, then child elements. An absent attribute or child leaves its
         * field as it was, which is null on a fresh object. Children are matched by local name
         * only, so any namespace prefix plays no part. The element must come from a
         * namespace-aware parse, because getLocalName is null otherwise.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _name = object;
            }
            attr = element.getAttributeNode("groupName");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _groupName = object;
            }
            attr = element.getAttributeNode("triggerOncePerEvaluation");
            if (attr != null) {
                XsBoolean object = new XsBoolean();
                object.fromString(attr.getValue());
                _triggerOncePerEvaluation = object;
            }
            NodeList nl = element.getChildNodes();
            // Only element children count, so text, whitespace and comments between them are
            // skipped. A single-valued child that appears more than once keeps the last
            // occurrence.
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    // Null when the child carries no xsi:type, and createMember then receives
                    // null.
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("description")) {
                        // If xsi:type makes createMember return a class outside the XsString
                        // hierarchy, this cast throws ClassCastException. The same holds for every
                        // cast after createMember below.
                        _description = (XsString) createMember(typeAttr, "description", node);
                    }
                    if (node.getLocalName().equals("triggerOn")) {
                        _triggerOn = (TriggerOn) createMember(typeAttr, "triggerOn", node);
                    }
                    if (node.getLocalName().equals("criteria")) {
                        _criteria = (Criteria) createMember(typeAttr, "criteria", node);
                    }
                    if (node.getLocalName().equals("filter")) {
                        _filter = (_EventTriggerDefinitionFilter) createMember(typeAttr, "filter", node);
                    }
                    if (node.getLocalName().equals("outputMessageDefinition")) {
                        _outputMessageDefinition = (OutputMessageDefinition) createMember(typeAttr,
                                "outputMessageDefinition", node);
                    }
                }
            }
        }
    }

    public static class _EventTriggerDefinitionFilter extends XsBase {
        /**
         * segmentRef, stateRef and filterExpression all write this one field. Whichever comes last
         * in document order is kept and the earlier ones are dropped. The static type is Object,
         * so callers must test the runtime class before using it.
         */
        private Object _filterType;

        public Object getFilterType() { return _filterType; }
        public void setFilterType(Object newValue) { _filterType = newValue; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("segmentRef")) {
                        _filterType = createMember(typeAttr, "segmentRef", node);
                    }
                    if (node.getLocalName().equals("stateRef")) {
                        _filterType = createMember(typeAttr, "stateRef", node);
                    }
                    if (node.getLocalName().equals("filterExpression")) {
                        _filterType = createMember(typeAttr, "filterExpression", node);
                    }
                }
            }
        }
    }

    /**
     * Abstract, so a criteria value is always an instance of a subclass such as AnyChange,
     * BooleanValue, Membership or Criteria_UnknownType.
     */
    public abstract static class Criteria extends XsBase {
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }

    // Holds a criteria element whose xsi:type is not known to this binding.
    public static class Criteria_UnknownType extends Criteria {
        /**
         * Stays null until fromXML runs, so the three getters below throw NullPointerException if
         * called before it.
         */
        private XsUnknownAbstractType _unknownAbstractType = null;

        /**
         * Does not call super.fromXML. The whole element goes into XsUnknownAbstractType, and
         * type, XML and name are all served from there.
         */
        public void fromXML(Element node) throws XMLDataBindingException {
            _unknownAbstractType = new XsUnknownAbstractType(node);
        }

        public String getType() { return _unknownAbstractType.getType(); }
        public String getXML() { return _unknownAbstractType.getXML(); }
        public Name getName() { return _unknownAbstractType.getName(); }
    }

    public static class AnyChange extends Criteria {
        private Expression _triggerExpression;

        public Expression getTriggerExpression() { return _triggerExpression; }
        public void setTriggerExpression(Expression newValue) { _triggerExpression = newValue; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("triggerExpression")) {
                        _triggerExpression = (Expression) createMember(typeAttr, "triggerExpression", node);
                    }
                }
            }
        }
    }

    public static class BooleanValue extends Criteria {
        private ExpressionValue _expressionValue;

        public ExpressionValue getExpressionValue() { return _expressionValue; }
        public void setExpressionValue(ExpressionValue newValue) { _expressionValue = newValue; }

        /**
         * BooleanExpression entries in document order. The getter returns this same list, so edits
         * made through it change the object. The list is never cleared, so a second fromXML call
         * appends to the earlier entries.
         */
        private ArrayList _booleanTriggerExpressionList = new ArrayList<>();

        public List getBooleanTriggerExpressionList() { return _booleanTriggerExpressionList; }

        /**
         * The expressionValue attribute is read before the booleanTriggerExpression children.
         * Children with other local names are ignored.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("expressionValue");
            if (attr != null) {
                ExpressionValue object = new ExpressionValue();
                object.fromString(attr.getValue());
                _expressionValue = object;
            }
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("booleanTriggerExpression")) {
                        _booleanTriggerExpressionList.add((BooleanExpression) createMember(typeAttr,
                                "booleanTriggerExpression", node));
                    }
                }
            }
        }
    }

    public static class Membership extends Criteria {
        private MembershipChange _membershipChange;
        /**
         * Either a segmentRef or a stateRef result. The last of them in document order wins, and
         * callers must check the runtime class.
         */
        private Object _memberType;

        public MembershipChange getMembershipChange() { return _membershipChange; }
        public void setMembershipChange(MembershipChange newValue) { _membershipChange = newValue; }
        public Object getMemberType() { return _memberType; }
        public void setMemberType(Object newValue) { _memberType = newValue; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("membershipChange");
            if (attr != null) {
                MembershipChange object = new MembershipChange();
                object.fromString(attr.getValue());
                _membershipChange = object;
            }
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("segmentRef")) {
                        _memberType = createMember(typeAttr, "segmentRef", node);
                    }
                    if (node.getLocalName().equals("stateRef")) {
                        _memberType = createMember(typeAttr, "stateRef", node);
                    }
                }
            }
        }
    }

    public static class OutputMessageDefinition extends XsBase {
        /**
         * OutputFieldDefinition entries in document order. This is the live list that the getter
         * returns, and it is never cleared between fromXML calls.
         */
        private ArrayList _outputFieldDefinitionList = new ArrayList<>();

        public List getOutputFieldDefinitionList() { return _outputFieldDefinitionList; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("outputFieldDefinition")) {
                        _outputFieldDefinitionList.add((OutputFieldDefinition) createMember(typeAttr,
                                "outputFieldDefinition", node));
                    }
                }
            }
        }
    }

    public static class OutputFieldDefinition extends XsBase {
        private XsName _name;
        private XsString _description;
        private Expression _outputExpression;

        public XsName getName() { return _name; }
        public void setName(XsName newValue) { _name = newValue; }
        public XsString getDescription() { return _description; }
        public void setDescription(XsString newValue) { _description = newValue; }
        public Expression getOutputExpression() { return _outputExpression; }
        public void setOutputExpression(Expression newValue) { _outputExpression = newValue; }

        /**
         * The name attribute is read as XsName here, while EventTriggerDefinition reads its name
         * as Name. Description and outputExpression come from child elements, not attributes.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                XsName object = new XsName();
                object.fromString(attr.getValue());
                _name = object;
            }
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("description")) {
                        _description = (XsString) createMember(typeAttr, "description", node);
                    }
                    if (node.getLocalName().equals("outputExpression")) {
                        _outputExpression = (Expression) createMember(typeAttr, "outputExpression", node);
                    }
                }
            }
        }
    }

    /**
     * Has no fields of its own, so it keeps only what XsBase.fromXML reads.
     */
    public static class _AppExtension extends XsBase {
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }

    public static class _StateRef extends XsBase {
        private StateRef _name;

        public StateRef getName() { return _name; }
        public void setName(StateRef newValue) { _name = newValue; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                StateRef object = new StateRef();
                object.fromString(attr.getValue());
                _name = object;
            }
        }
    }

    public static class _TransitionRef extends XsBase {
        private TransitionRef _name;
        private XsNonNegativeInteger _sequenceNumber;
        private XsDateTime _time;

        public TransitionRef getName() { return _name; }
        public void setName(TransitionRef newValue) { _name = newValue; }
        public XsNonNegativeInteger getSequenceNumber() { return _sequenceNumber; }
        public void setSequenceNumber(XsNonNegativeInteger newValue) { _sequenceNumber = newValue; }
        public XsDateTime getTime() { return _time; }
        public void setTime(XsDateTime newValue) { _time = newValue; }

        /**
         * All three values come from attributes. sequenceNumber text is handed to XsInt through
         * fromString. The time text is not parsed until getTime().getValue() is called.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                TransitionRef object = new TransitionRef();
                object.fromString(attr.getValue());
                _name = object;
            }
            attr = element.getAttributeNode("sequenceNumber");
            if (attr != null) {
                XsNonNegativeInteger object = new XsNonNegativeInteger();
                object.fromString(attr.getValue());
                _sequenceNumber = object;
            }
            attr = element.getAttributeNode("time");
            if (attr != null) {
                XsDateTime object = new XsDateTime();
                object.fromString(attr.getValue());
                _time = object;
            }
        }
    }

    public static class _SegmentRef extends XsBase {
        private SegmentRef _name;

        public SegmentRef getName() { return _name; }
        public void setName(SegmentRef newValue) { _name = newValue; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                SegmentRef object = new SegmentRef();
                object.fromString(attr.getValue());
                _name = object;
            }
        }
    }

    public static class _VariableRef extends XsBase {
        private XsString _name;

        public XsString getName() { return _name; }
        public void setName(XsString newValue) { _name = newValue; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _name = object;
            }
        }
    }

    public static class _FunctionRef extends XsBase {
        private XsString _name;

        public XsString getName() { return _name; }
        public void setName(XsString newValue) { _name = newValue; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _name = object;
            }
        }
    }

    public static class BooleanExpression extends Expression {
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }

    public static class Statement extends Expression {
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }

    public static class Filename extends XsString {
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }

    public static class JavaLibrary extends XsBase {
        private XsString _name;

        public XsString getName() { return _name; }
        public void setName(XsString newValue) { _name = newValue; }

        /**
         * Filename entries from jar children in document order. The getter returns this same list,
         * and repeated fromXML calls append to it.
         */
        private ArrayList _jarList = new ArrayList<>();

        public List getJarList() { return _jarList; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr = element.getAttributeNode("name");
            if (attr != null) {
                XsString object = new XsString();
                object.fromString(attr.getValue());
                _name = object;
            }
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("jar")) {
                        _jarList.add((Filename) createMember(typeAttr, "jar", node));
                    }
                }
            }
        }
    }

    public static class JavaLibraries extends XsBase {
        /**
         * JavaLibrary entries in document order, in the live list returned by the getter. Each
         * entry reads its own name attribute and jar children.
         */
        private ArrayList _javaLibraryList = new ArrayList<>();

        public List getJavaLibraryList() { return _javaLibraryList; }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("javaLibrary")) {
                        _javaLibraryList.add((JavaLibrary) createMember(typeAttr, "javaLibrary", node));
                    }
                }
            }
        }
    }

    public static class QueueConnectInfo extends XsBase {
        private XsString _qConnectionFactory;
        private XsString _initialContextFactory;
        private XsString _providerURL;
        private XsString _qName;
        private XsString _correlationID;
        private XsString _selector;
        private XsBoolean _persistent;
        private XsString _userName;
        private XsString _password;

        public XsString getQConnectionFactory() { return _qConnectionFactory; }
        public void setQConnectionFactory(XsString newValue) { _qConnectionFactory = newValue; }
        public XsString getInitialContextFactory() { return _initialContextFactory; }
        public void setInitialContextFactory(XsString newValue) { _initialContextFactory = newValue; }
        public XsString getProviderURL() { return _providerURL; }
        public void setProviderURL(XsString newValue) { _providerURL = newValue; }
        public XsString getQName() { return _qName; }
        public void setQName(XsString newValue) { _qName = newValue; }
        public XsString getCorrelationID() { return _correlationID; }
        public void setCorrelationID(XsString newValue) { _correlationID = newValue; }
        public XsString getSelector() { return _selector; }
        public void setSelector(XsString newValue) { _selector = newValue; }
        public XsBoolean getPersistent() { return _persistent; }
        public void setPersistent(XsBoolean newValue) { _persistent = newValue; }
        public XsString getUserName() { return _userName; }
        public void setUserName(XsString newValue) { _userName = newValue; }
        public XsString getPassword() { return _password; }
        public void setPassword(XsString newValue) { _password = newValue; }

        /**
         * Every value here comes from a child element, none from attributes, and children with
         * other local names are ignored. persistent goes through XsBoolean, so "1" and "TRUE" also
         * mean true, and any other text means false.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node)
                            .getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("qConnectionFactory")) {
                        _qConnectionFactory = (XsString) createMember(typeAttr, "qConnectionFactory", node);
                    }
                    if (node.getLocalName().equals("initialContextFactory")) {
                        _initialContextFactory = (XsString) createMember(typeAttr, "initialContextFactory", node);
                    }
                    if (node.getLocalName().equals("providerURL")) {
                        _providerURL = (XsString) createMember(typeAttr, "providerURL", node);
                    }
                    if (node.getLocalName().equals("qName")) {
                        _qName = (XsString) createMember(typeAttr, "qName", node);
                    }
                    if (node.getLocalName().equals("correlationID")) {
                        _correlationID = (XsString) createMember(typeAttr, "correlationID", node);
                    }
                    if (node.getLocalName().equals("selector")) {
                        _selector = (XsString) createMember(typeAttr, "selector", node);
                    }
                    if (node.getLocalName().equals("persistent")) {
                        _persistent = (XsBoolean) createMember(typeAttr, "persistent", node);
                    }
                    if (node.getLocalName().equals("userName")) {
                        _userName = (XsString) createMember(typeAttr, "userName", node);
                    }
                    if (node.getLocalName().equals("password")) {
                        _password = (XsString) createMember(typeAttr, "password", node);
                    }
                }
            }
        }
    }
}
