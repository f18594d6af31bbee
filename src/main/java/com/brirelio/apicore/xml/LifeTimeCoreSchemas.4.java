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
 * Each nested class reads its own XML attributes and child elements in fromXML, after its parent
 * class has read its share.
 */
public class LifeTimeCoreSchemas {

    // Custom base type for simple content that's defined as xs:string
    public static class XsString extends XsSimpleBase {
        public String getValue() {
            return toString();
        }

        public void setValue(String newValue) {
            fromString(newValue);
        }
    }

    // Custom base type for simple content that's defined as xs:boolean
    public static class XsBoolean extends XsSimpleBase {
        public boolean getValue() {
            return convert(toString());
        }

        public void setValue(boolean newValue) {
            // Boolean.toString writes "true" or "false", and convert reads both back unchanged, so
            // a value set here comes back the same from getValue.
            fromString(new Boolean(newValue).toString());
        }

        // Accepts "true" (any case) or "1" as true; anything else is false
        private boolean convert(String value) {
            // Matching does not trim, so " true", "yes" or "TRUE " all read as false. The argument
            // must be non-null, since equalsIgnoreCase is called on it.
            if (value.equalsIgnoreCase("true")) return true;
            if (value.equalsIgnoreCase("1")) return true;
            return false;
        }
    }

    // Positive integer type, an extension of xs:nonNegativeInteger
    public static class XsPositiveInteger extends XsNonNegativeInteger {
    }

    // Custom base type for simple content that's defined as xs:float
    public static class XsFloat extends XsSimpleBase {
        public float getValue() {
            // Float.parseFloat trims surrounding whitespace and accepts "NaN" and "Infinity". Any
            // other non-numeric text throws NumberFormatException, which is unchecked and not
            // caught here.
            return Float.parseFloat(toString());
        }

        public void setValue(float newValue) {
            // Float.toString uses exponent form for magnitudes below 10^-3 or from 10^7 up. For
            // example, 1.5f is written as "1.5", but 1.0E10f is written as "1.0E10". Both parse
            // back in getValue.
            fromString(new Float(newValue).toString());
        }
    }

    // Custom base type for simple content that's defined as xs:dateTime
    public static class XsDateTime extends XsSimpleBase {
        public Date getValue() {
            try {
                return _df.parse(toString());
            } catch (ParseException e) {
                // ParseException is checked, so rethrowing it as IllegalArgumentException keeps
                // getValue free of a throws clause. Only the message text is carried over.
                throw new IllegalArgumentException(e.getMessage());
            }
        }

        public void setValue(Date newValue) {
            fromString(_df.format(newValue));
        }

        /**
         * Each XsDateTime gets its own formatter when it is constructed, so getValue and setValue
         * always use the same format and work right after construction.
         */
        ExtendedISO8601DateTimeFormat _df = new ExtendedISO8601DateTimeFormat();
    }

    /**
     * Unchecked, so the throws clauses on fromXML document it without forcing callers to catch it.
     */
    public static class XMLDataBindingException extends RuntimeException {
        public XMLDataBindingException(String message) {
            super(message);
        }
    }

    // Represents the operation to be performed as a result of transaction message processing.
    public static class _TxOperation extends XsToken {
    }

    // A name value.
    public static class Name extends XsString {
    }


    // Defines a generic expression object.
    public static class Expression extends XsString {
    }

    // Defines a boolean expression object.
    public static class BooleanExpression extends Expression {

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }

    // Defines a statement expression.
    public static class Statement extends Expression {

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }

    // Variable definition with a float default value
    public static class FloatVarDefinition extends VariableDefinition {
        private LifeTimeCoreSchemas.XsFloat _default;

        public LifeTimeCoreSchemas.XsFloat getDefault() {
            return _default;
        }

        public void setDefault(LifeTimeCoreSchemas.XsFloat newValue) {
            _default = newValue;
        }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr;

            attr = element.getAttributeNode("default");
            if (attr != null) {
                LifeTimeCoreSchemas.XsFloat object = new LifeTimeCoreSchemas.XsFloat();
                // getValue on this object parses with Float.parseFloat, so a default such as "abc"
                // fails there with NumberFormatException.
                object.fromString(attr.getValue());
                _default = object;
            }
        }
    }

    public static class DateTimeVarDefinition extends VariableDefinition {
        private LifeTimeCoreSchemas.XsDateTime _default;

        public LifeTimeCoreSchemas.XsDateTime getDefault() {
            return _default;
        }

        public void setDefault(LifeTimeCoreSchemas.XsDateTime newValue) {
            _default = newValue;
        }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr;

            attr = element.getAttributeNode("default");
            if (attr != null) {
                LifeTimeCoreSchemas.XsDateTime object = new LifeTimeCoreSchemas.XsDateTime();
                // Reading this back through getValue uses the object's own formatter. Unparseable
                // text surfaces there as IllegalArgumentException.
                object.fromString(attr.getValue());
                _default = object;
            }
        }
    }

    public static class _CustomerVariables extends VariableDefs {
        private Name _primaryKeyVariableName;

        public Name getPrimaryKeyVariableName() {
            return _primaryKeyVariableName;
        }

        public void setPrimaryKeyVariableName(Name newValue) {
            _primaryKeyVariableName = newValue;
        }

        public void fromXML(Element element) throws XMLDataBindingException {
            // super.fromXML fills the description and the variable definitions before the primary
            // key attribute is read.
            super.fromXML(element);
            Attr attr;

            // When the attribute is absent, the field keeps its prior value, whether that is null
            // or something set through the setter.
            attr = element.getAttributeNode("primaryKeyVariableName");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _primaryKeyVariableName = object;
            }
        }
    }

    public static class VariableDefs extends XsBase {
        private LifeTimeCoreSchemas.XsString _description;

        public LifeTimeCoreSchemas.XsString getDescription() {
            return _description;
        }

        public void setDescription(LifeTimeCoreSchemas.XsString newValue) {
            _description = newValue;
        }

        private ArrayList _variableDefinitionList = new ArrayList();

        /**
         * Returns the live list, not a copy, so changes made by callers alter this object.
         */
        public List getVariableDefinitionList() {
            return _variableDefinitionList;
        }

        public void fromXML(Element element) throws XMLDataBindingException {
            // Base attributes are read before this element's own children. Subclasses that call
            // super first therefore see these fields already set.
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            // Only element children count. Text, comments and whitespace between elements are
            // skipped.
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    // Null when the child has no xsi:type attribute. Either way it is passed on to
                    // createMember.
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    // getLocalName returns null for nodes built without namespace support, so the
                    // document must come from a namespace-aware parser or this line throws. The
                    // child's namespace is not checked; matching is by local name alone.
                    if (node.getLocalName().equals("description")) {
                        // A repeated description replaces the earlier one, so the last one in
                        // document order wins.
                        _description = (LifeTimeCoreSchemas.XsString) createMember(typeAttr, "description", node);
                    }
                    if (node.getLocalName().equals("variableDefinition")) {
                        // Definitions are appended in document order. The list is never cleared,
                        // so calling fromXML twice on the same object doubles its entries. The
                        // cast throws ClassCastException if createMember returns something other
                        // than a VariableDefinition.
                        _variableDefinitionList.add((VariableDefinition) createMember(typeAttr, "variableDefinition", node));
                    }
                }
            }
        }
    }

    // Holds the base attributes needed to define any field
    public static abstract class FieldDefinition extends XsBase {
        private Name _name;

        public Name getName() {
            return _name;
        }

        public void setName(Name newValue) {
            _name = newValue;
        }

        // Whether the field is optional
        private LifeTimeCoreSchemas.XsBoolean _optional;

        public LifeTimeCoreSchemas.XsBoolean getOptional() {
            return _optional;
        }

        public void setOptional(LifeTimeCoreSchemas.XsBoolean newValue) {
            _optional = newValue;
        }

        private LifeTimeCoreSchemas.XsString _description;

        public LifeTimeCoreSchemas.XsString getDescription() {
            return _description;
        }

        public void setDescription(LifeTimeCoreSchemas.XsString newValue) {
            _description = newValue;
        }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr;

            attr = element.getAttributeNode("name");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _name = object;
            }

            // Read through XsBoolean, so only "true" in any case, or "1", gives true.
            attr = element.getAttributeNode("optional");
            if (attr != null) {
                LifeTimeCoreSchemas.XsBoolean object = new LifeTimeCoreSchemas.XsBoolean();
                object.fromString(attr.getValue());
                _optional = object;
            }

            // Only description is taken from the child elements here. Subclasses read their own
            // children after this loop, or the extra children are ignored.
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("description")) {
                        _description = (LifeTimeCoreSchemas.XsString) createMember(typeAttr, "description", node);
                    }
                }
            }
        }
    }

    public static class FieldDefinition_UnknownType extends FieldDefinition {
        /**
         * Stays null until fromXML runs. getType, getXML and getName all dereference it, so
         * calling any of them first throws NullPointerException.
         */
        private XsUnknownAbstractType _unknownAbstractType = null;

        /**
         * Does not call super.fromXML, so the inherited name, optional and description fields are
         * never filled from XML. The whole element is kept in the wrapper instead.
         */
        public void fromXML(Element node) throws XMLDataBindingException {
            _unknownAbstractType = new XsUnknownAbstractType(node);
        }

        public String getType() {
            return _unknownAbstractType.getType();
        }

        public String getXML() {
            return _unknownAbstractType.getXML();
        }

        /**
         * Overrides the inherited getter so the name comes from the wrapped node. setName still
         * writes the inherited field, which this getter does not read.
         */
        public Name getName() {
            return _unknownAbstractType.getName();
        }
    }

    // Defines a field whose type is string
    public static class StringFieldDefinition extends FieldDefinition {
        private XsPositiveInteger _maxLength;

        public XsPositiveInteger getMaxLength() {
            return _maxLength;
        }

        public void setMaxLength(XsPositiveInteger newValue) {
            _maxLength = newValue;
        }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr;

            attr = element.getAttributeNode("maxLength");
            if (attr != null) {
                // XsPositiveInteger adds no check of its own, so zero and other values are
                // accepted or rejected exactly as XsNonNegativeInteger does.
                XsPositiveInteger object = new XsPositiveInteger();
                object.fromString(attr.getValue());
                _maxLength = object;
            }
        }
    }

    // Defines a field whose type is an integer
    public static class IntegerFieldDefinition extends FieldDefinition {
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }

    // Defines a field whose type is boolean
    public static class BooleanFieldDefinition extends FieldDefinition {
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }

    // Defines a field whose type is float
    public static class FloatFieldDefinition extends FieldDefinition {
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }

    // Defines a field whose type is DateTime
    public static class DateTimeFieldDefinition extends FieldDefinition {
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
        }
    }

    public static class _TransactionMessageFormats extends XsBase {
        private ArrayList _transactionMessageFormatList = new ArrayList();

        public List getTransactionMessageFormatList() {
            return _transactionMessageFormatList;
        }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("transactionMessageFormat")) {
                        _transactionMessageFormatList.add((TransactionMessageFormat) createMember(typeAttr, "transactionMessageFormat", node));
                    }
                }
            }
        }
    }

    public static class TransactionMessageFormat extends XsBase {
        private Name _name;

        public Name getName() {
            return _name;
        }

        public void setName(Name newValue) {
            _name = newValue;
        }

        // Name of the primary key field in the message.
        private Name _primaryKeyFieldName;

        public Name getPrimaryKeyFieldName() {
            return _primaryKeyFieldName;
        }

        public void setPrimaryKeyFieldName(Name newValue) {
            _primaryKeyFieldName = newValue;
        }

        // Name of the field in the message which holds the transaction timestamp.
        private Name _txDateTimeFieldName;

        public Name getTxDateTimeFieldName() {
            return _txDateTimeFieldName;
        }

        public void setTxDateTimeFieldName(Name newValue) {
            _txDateTimeFieldName = newValue;
        }

        private LifeTimeCoreSchemas.XsString _description;

        public LifeTimeCoreSchemas.XsString getDescription() {
            return _description;
        }

        public void setDescription(LifeTimeCoreSchemas.XsString newValue) {
            _description = newValue;
        }

        // Represents the operation to be performed as a result of transaction message processing.
        private _TxOperation _txOperation;

        public _TxOperation getTxOperation() {
            return _txOperation;
        }

        public void setTxOperation(_TxOperation newValue) {
            _txOperation = newValue;
        }

        // Defines the fields and load statements for the master record of a transaction message.
        private TransactionRecordDefinition _masterRecordDefinition;

        public TransactionRecordDefinition getMasterRecordDefinition() {
            return _masterRecordDefinition;
        }

        public void setMasterRecordDefinition(TransactionRecordDefinition newValue) {
            _masterRecordDefinition = newValue;
        }

        // Defines the fields and load statements for the detail record of a transaction message.
        private TransactionRecordDefinition _detailRecordDefinition;

        public TransactionRecordDefinition getDetailRecordDefinition() {
            return _detailRecordDefinition;
        }

        public void setDetailRecordDefinition(TransactionRecordDefinition newValue) {
            _detailRecordDefinition = newValue;
        }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr;

            // All three attributes are optional. An absent one leaves its field untouched rather
            // than clearing it.
            attr = element.getAttributeNode("name");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _name = object;
            }

            attr = element.getAttributeNode("primaryKeyFieldName");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _primaryKeyFieldName = object;
            }

            attr = element.getAttributeNode("txDateTimeFieldName");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _txDateTimeFieldName = object;
            }

            // Master and detail records share the TransactionRecordDefinition type and are told
            // apart only by element name. Each single-valued child keeps the last occurrence in
            // document order. Any child that does not appear leaves its field null.
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("description")) {
                        _description = (LifeTimeCoreSchemas.XsString) createMember(typeAttr, "description", node);
                    }
                    if (node.getLocalName().equals("txOperation")) {
                        // The cast requires createMember to return a _TxOperation for this
                        // element, otherwise ClassCastException is thrown.
                        _txOperation = (_TxOperation) createMember(typeAttr, "txOperation", node);
                    }
                    if (node.getLocalName().equals("masterRecordDefinition")) {
                        _masterRecordDefinition = (TransactionRecordDefinition) createMember(typeAttr, "masterRecordDefinition", node);
                    }
                    if (node.getLocalName().equals("detailRecordDefinition")) {
                        _detailRecordDefinition = (TransactionRecordDefinition) createMember(typeAttr, "detailRecordDefinition", node);
                    }
                }
            }
        }
    }

    // Defines the fields and load statements for a master or detail record of a transaction message.
    public static class TransactionRecordDefinition extends XsBase {
        private LifeTimeCoreSchemas.XsString _description;

        public LifeTimeCoreSchemas.XsString getDescription() {
            return _description;
        }

        public void setDescription(LifeTimeCoreSchemas.XsString newValue) {
            _description = newValue;
        }

        // Defines the fields for a transaction record.
        private FieldDefinitions _fieldDefinitions;

        public FieldDefinitions getFieldDefinitions() {
            return _fieldDefinitions;
        }

        public void setFieldDefinitions(FieldDefinitions newValue) {
            _fieldDefinitions = newValue;
        }

        // Defines the statements used to load the transaction record.
        private LoadStatements _loadStatements;

        public LoadStatements getLoadStatements() {
            return _loadStatements;
        }

        public void setLoadStatements(LoadStatements newValue) {
            _loadStatements = newValue;
        }

        /**
         * description, fieldDefinitions and loadStatements are single-valued: the last occurrence
         * wins, and a missing one stays null.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("description")) {
                        _description = (LifeTimeCoreSchemas.XsString) createMember(typeAttr, "description", node);
                    }
                    if (node.getLocalName().equals("fieldDefinitions")) {
                        _fieldDefinitions = (FieldDefinitions) createMember(typeAttr, "fieldDefinitions", node);
                    }
                    if (node.getLocalName().equals("loadStatements")) {
                        _loadStatements = (LoadStatements) createMember(typeAttr, "loadStatements", node);
                    }
                }
            }
        }
    }

    // Holds the list of field definitions of a transaction record.
    public static class FieldDefinitions extends XsBase {
        private ArrayList _fieldDefinitionList = new ArrayList();

        /**
         * Live list in the document order of the fieldDefinition elements. Callers who change it
         * change this object.
         */
        public List getFieldDefinitionList() {
            return _fieldDefinitionList;
        }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("fieldDefinition")) {
                        // FieldDefinition is abstract, so every non-null entry is an instance of
                        // some subclass of it.
                        _fieldDefinitionList.add((FieldDefinition) createMember(typeAttr, "fieldDefinition", node));
                    }
                }
            }
        }
    }

    // Holds the list of statements used to load a transaction record.
    public static class LoadStatements extends XsBase {
        private ArrayList _loadStatementList = new ArrayList();

        public List getLoadStatementList() {
            return _loadStatementList;
        }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("loadStatement")) {
                        // Each loadStatement must come back from createMember as a Statement or a
                        // subclass of it, otherwise ClassCastException is thrown mid-loop and the
                        // entries added so far remain in the list.
                        _loadStatementList.add((Statement) createMember(typeAttr, "loadStatement", node));
                    }
                }
            }
        }
    }

    public static class _Functions extends XsBase {
        private ArrayList _functionList = new ArrayList();

        public List getFunctionList() {
            return _functionList;
        }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("function")) {
                        _functionList.add((Function) createMember(typeAttr, "function", node));
                    }
                }
            }
        }
    }

    // Defines a single named function.
    public static class Function extends XsBase {
        private Name _name;

        public Name getName() {
            return _name;
        }

        public void setName(Name newValue) {
            _name = newValue;
        }

        private LifeTimeCoreSchemas.XsString _description;

        public LifeTimeCoreSchemas.XsString getDescription() {
            return _description;
        }

        public void setDescription(LifeTimeCoreSchemas.XsString newValue) {
            _description = newValue;
        }

        private Expression _functionDefinition;

        public Expression getFunctionDefinition() {
            return _functionDefinition;
        }

        public void setFunctionDefinition(Expression newValue) {
            _functionDefinition = newValue;
        }

        /**
         * The name comes only from the attribute, and functionDefinition only from the child
         * element. Either one stays null when absent.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr;

            attr = element.getAttributeNode("name");
            if (attr != null) {
                Name object = new Name();
                object.fromString(attr.getValue());
                _name = object;
            }

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("description")) {
                        _description = (LifeTimeCoreSchemas.XsString) createMember(typeAttr, "description", node);
                    }
                    if (node.getLocalName().equals("functionDefinition")) {
                        // The cast requires an Expression or a subclass of it, such as Statement
                        // or BooleanExpression.
                        _functionDefinition = (Expression) createMember(typeAttr, "functionDefinition", node);
                    }
                }
            }
        }
    }

    // Defines a segment by its name, group and membership criteria.
    public static class SegmentDefinition extends XsBase {
        private Name _name;

        public Name getName() {
            return _name;
        }

        public void setName(Name newValue) {
            _name = newValue;
        }

        private Name _groupName;

        public Name getGroupName() {
            return _groupName;
        }

        public void setGroupName(Name newValue) {
            _groupName = newValue;
        }

        private LifeTimeCoreSchemas.XsString _description;

        public LifeTimeCoreSchemas.XsString getDescription() {
            return _description;
        }

        public void setDescription(LifeTimeCoreSchemas.XsString newValue) {
            _description = newValue;
        }

        private BooleanExpression _segmentCriteria;

        public BooleanExpression getSegmentCriteria() {
            return _segmentCriteria;
        }

        public void setSegmentCriteria(BooleanExpression newValue) {
            _segmentCriteria = newValue;
        }

        /**
         * Both names are attributes, and the criteria is a child element. None of them is required
         * by this method.
         */
        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            Attr attr;

            attr = element.getAttributeNode("name");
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

            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("description")) {
                        _description = (LifeTimeCoreSchemas.XsString) createMember(typeAttr, "description", node);
                    }
                    if (node.getLocalName().equals("segmentCriteria")) {
                        // A repeated segmentCriteria replaces the earlier one. The cast requires a
                        // BooleanExpression or a subclass of it.
                        _segmentCriteria = (BooleanExpression) createMember(typeAttr, "segmentCriteria", node);
                    }
                }
            }
        }
    }


    public static class _SegmentDefinitions extends XsBase {
        private ArrayList _segmentDefinitionList = new ArrayList();

        public List getSegmentDefinitionList() {
            return _segmentDefinitionList;
        }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("segmentDefinition")) {
                        // Entries are appended in document order and never cleared, so a second
                        // fromXML call on the same object adds duplicates.
                        _segmentDefinitionList.add((SegmentDefinition) createMember(typeAttr, "segmentDefinition", node));
                    }
                }
            }
        }
    }

    public static class _EventTriggerDefinitions extends XsBase {
        private ArrayList _eventTriggerDefinitionList = new ArrayList();

        public List getEventTriggerDefinitionList() {
            return _eventTriggerDefinitionList;
        }

        public void fromXML(Element element) throws XMLDataBindingException {
            super.fromXML(element);
            NodeList nl = element.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    if (node.getLocalName().equals("eventTriggerDefinition")) {
                        // Same rules as the other list holders: element order is kept, only the
                        // local name is matched, and each entry must cast to
                        // EventTriggerDefinition.
                        _eventTriggerDefinitionList.add((EventTriggerDefinition) createMember(typeAttr, "eventTriggerDefinition", node));
                    }
                }
            }
        }
    }
}
