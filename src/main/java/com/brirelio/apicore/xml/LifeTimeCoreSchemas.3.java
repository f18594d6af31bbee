package com.brirelio.apicore.xml;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LifeTimeCoreSchemas
{
	public static class XsString extends XsSimpleBase
	{
		public XsString()
		{
		}

		/**
		 * Returns the stored text unchanged.
		 */
		public java.lang.String getValue()
		{
			return this.toString();
		}

		public void setValue(java.lang.String newValue)
		{
			this.fromString(newValue);
		}

	}

	public static class XsBoolean extends XsSimpleBase
	{
		public XsBoolean()
		{
		}

		public boolean getValue()
		{
			return convert(this.toString());
		}

		public void setValue(boolean newValue)
		{
			// Writes "true" or "false", both of which convert reads back to the same value.
			this.fromString((new Boolean(newValue)).toString());
		}

		/**
		 * Only "true" or "1", in any letter case, give true. Any other text, including "false" and
		 * "0", gives false without an error.
		 */
		private boolean convert(String value)
		{
			if (value.equalsIgnoreCase("true")) return true;
			if (value.equalsIgnoreCase("1")) return true;
			return false;
		}

	}

	public static class XsInt extends XsSimpleBase
	{
		public XsInt()
		{
		}

		/**
		 * Integer.parseInt throws NumberFormatException for text that is not a decimal int. This
		 * includes numbers outside the int range, such as "2147483648".
		 */
		public int getValue()
		{
			return Integer.parseInt(this.toString());
		}

		public void setValue(int newValue)
		{
			this.fromString((new Integer(newValue)).toString());
		}

	}

	/**
	 * Adds no behaviour of its own; the value is stored and parsed exactly as in XsInt.
	 */
	public static class XsNonNegativeInteger extends XsInt
	{
		public XsNonNegativeInteger()
		{
		}

	}

	/**
	 * Adds nothing beyond XsNonNegativeInteger; parsing is the same as in XsInt.
	 */
	public static class XsPositiveInteger extends XsNonNegativeInteger
	{
		public XsPositiveInteger()
		{
		}

	}

	public static class XMLDataBindingException extends RuntimeException
	{
		public XMLDataBindingException(String message)
		{
			super(message);
		}

	}

	public static class StateRef extends Name
	{
		public StateRef()
		{
		}

	}

	public static class Name extends XsString
	{
		public Name()
		{
		}

	}

	public static class _CustomerVariables extends VariableDefs
	{
		public _CustomerVariables()
		{
		}

		private Name _primaryKeyVariableName;
		public Name getPrimaryKeyVariableName()
		{
			return _primaryKeyVariableName;
		}

		public void setPrimaryKeyVariableName(Name newValue)
		{
			_primaryKeyVariableName = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			// VariableDefs reads its part of the element first. Only after that is
			// primaryKeyVariableName read from an attribute.
			super.fromXML(element);
			Attr attr;
			attr = element.getAttributeNode("primaryKeyVariableName");
			if (attr != null)
			{
				Name object = new Name();
				object.fromString(attr.getValue());
				_primaryKeyVariableName = object;
			}
		}

	}

	public static class _TransactionMessageFormats extends XsBase
	{
		public _TransactionMessageFormats()
		{
		}

		private ArrayList _transactionMessageFormatList = new ArrayList();
		/**
		 * Returns the backing list itself, so changes made through it affect this object. Entries
		 * are appended in document order.
		 */
		public List getTransactionMessageFormatList()
		{
			return _transactionMessageFormatList;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				// Only element children count. Text, whitespace and comment nodes between them are
				// skipped.
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					// The child's xsi:type attribute, or null when it has none, is handed to
					// createMember together with the element name.
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					// Matching uses getLocalName, so the element must come from a namespace-aware
					// DOM; otherwise getLocalName is null and equals throws. The prefix does not
					// matter.
					if (node.getLocalName().equals("transactionMessageFormat")) _transactionMessageFormatList.add((TransactionMessageFormat) createMember(typeAttr, "transactionMessageFormat", node));
				}
			}
		}

	}

	public static class _Functions extends XsBase
	{
		public _Functions()
		{
		}

		private ArrayList _functionList = new ArrayList();
		public List getFunctionList()
		{
			return _functionList;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					if (node.getLocalName().equals("function")) _functionList.add((Function) createMember(typeAttr, "function", node));
				}
			}
		}

	}

	public static class BooleanExpression extends Expression
	{
		public BooleanExpression()
		{
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
		}

	}

	public static class Statement extends Expression
	{
		public Statement()
		{
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
		}

	}

	public static class _ApplicationDataModel extends XsBase
	{
		public _ApplicationDataModel()
		{
		}

		private XsBoolean _exportBehaviorObjectFields;
		public XsBoolean getExportBehaviorObjectFields()
		{
			return _exportBehaviorObjectFields;
		}

		public void setExportBehaviorObjectFields(XsBoolean newValue)
		{
			_exportBehaviorObjectFields = newValue;
		}

		/**
		 * behaviorPathSize comes from a child element, unlike exportBehaviorObjectFields, which is
		 * an attribute.
		 */
		private XsPositiveInteger _behaviorPathSize;
		public XsPositiveInteger getBehaviorPathSize()
		{
			return _behaviorPathSize;
		}

		public void setBehaviorPathSize(XsPositiveInteger newValue)
		{
			_behaviorPathSize = newValue;
		}

		private _CustomerVariables _customerVariables;
		public _CustomerVariables getCustomerVariables()
		{
			return _customerVariables;
		}

		public void setCustomerVariables(_CustomerVariables newValue)
		{
			_customerVariables = newValue;
		}

		private VariableDefs _globalVariables;
		public VariableDefs getGlobalVariables()
		{
			return _globalVariables;
		}

		public void setGlobalVariables(VariableDefs newValue)
		{
			_globalVariables = newValue;
		}

		private _Functions _functions;
		public _Functions getFunctions()
		{
			return _functions;
		}

		public void setFunctions(_Functions newValue)
		{
			_functions = newValue;
		}

		private _TransactionMessageFormats _transactionMessageFormats;
		public _TransactionMessageFormats getTransactionMessageFormats()
		{
			return _transactionMessageFormats;
		}

		public void setTransactionMessageFormats(_TransactionMessageFormats newValue)
		{
			_transactionMessageFormats = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			// super.fromXML runs first, so the inherited part is filled before this class reads
			// its own attribute and children.
			super.fromXML(element);
			Attr attr;
			// If the attribute is absent, the field keeps its previous value, which is null on a
			// new object.
			attr = element.getAttributeNode("exportBehaviorObjectFields");
			if (attr != null)
			{
				XsBoolean object = new XsBoolean();
				object.fromString(attr.getValue());
				_exportBehaviorObjectFields = object;
			}
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					// Each matching child overwrites its field, so if a name repeats, the last one
					// wins. Children with other names are ignored.
					if (node.getLocalName().equals("behaviorPathSize")) _behaviorPathSize = (XsPositiveInteger) createMember(typeAttr, "behaviorPathSize", node);
					if (node.getLocalName().equals("customerVariables")) _customerVariables = (_CustomerVariables) createMember(typeAttr, "customerVariables", node);
					if (node.getLocalName().equals("globalVariables")) _globalVariables = (VariableDefs) createMember(typeAttr, "globalVariables", node);
					if (node.getLocalName().equals("functions")) _functions = (_Functions) createMember(typeAttr, "functions", node);
					if (node.getLocalName().equals("transactionMessageFormats")) _transactionMessageFormats = (_TransactionMessageFormats) createMember(typeAttr, "transactionMessageFormats", node);
				}
			}
		}

	}

	public static class _VersionInfo extends XsBase
	{
		public _VersionInfo()
		{
		}

		private Version _version;
		public Version getVersion()
		{
			return _version;
		}

		public void setVersion(Version newValue)
		{
			_version = newValue;
		}

		private Version _softwareVersion;
		public Version getSoftwareVersion()
		{
			return _softwareVersion;
		}

		public void setSoftwareVersion(Version newValue)
		{
			_softwareVersion = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					if (node.getLocalName().equals("version")) _version = (Version) createMember(typeAttr, "version", node);
					if (node.getLocalName().equals("softwareVersion")) _softwareVersion = (Version) createMember(typeAttr, "softwareVersion", node);
				}
			}
		}

	}

	public static class Version extends XsBase
	{
		public Version()
		{
		}

		private XsNonNegativeInteger _major;
		public XsNonNegativeInteger getMajor()
		{
			return _major;
		}

		public void setMajor(XsNonNegativeInteger newValue)
		{
			_major = newValue;
		}

		private XsNonNegativeInteger _minor;
		public XsNonNegativeInteger getMinor()
		{
			return _minor;
		}

		public void setMinor(XsNonNegativeInteger newValue)
		{
			_minor = newValue;
		}

		private XsNonNegativeInteger _revision;
		public XsNonNegativeInteger getRevision()
		{
			return _revision;
		}

		public void setRevision(XsNonNegativeInteger newValue)
		{
			_revision = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					if (node.getLocalName().equals("major")) _major = (XsNonNegativeInteger) createMember(typeAttr, "major", node);
					if (node.getLocalName().equals("minor")) _minor = (XsNonNegativeInteger) createMember(typeAttr, "minor", node);
					if (node.getLocalName().equals("revision")) _revision = (XsNonNegativeInteger) createMember(typeAttr, "revision", node);
				}
			}
		}

	}

	public static class BehaviorMap extends XsBase
	{
		public BehaviorMap()
		{
		}

		private XsString _description;
		public XsString getDescription()
		{
			return _description;
		}

		public void setDescription(XsString newValue)
		{
			_description = newValue;
		}

		private NonConcurrentSubmap _nonConcurrentSubmap;
		public NonConcurrentSubmap getNonConcurrentSubmap()
		{
			return _nonConcurrentSubmap;
		}

		public void setNonConcurrentSubmap(NonConcurrentSubmap newValue)
		{
			_nonConcurrentSubmap = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					if (node.getLocalName().equals("description")) _description = (XsString) createMember(typeAttr, "description", node);
					// The root submap is a single nonConcurrentSubmap child. A second one replaces
					// the first.
					if (node.getLocalName().equals("nonConcurrentSubmap")) _nonConcurrentSubmap = (NonConcurrentSubmap) createMember(typeAttr, "nonConcurrentSubmap", node);
				}
			}
		}

	}

	public static class NonConcurrentSubmap extends State
	{
		public NonConcurrentSubmap()
		{
		}

		private Name _entryState;
		public Name getEntryState()
		{
			return _entryState;
		}

		public void setEntryState(Name newValue)
		{
			_entryState = newValue;
		}

		private ArrayList _transitionList = new ArrayList();
		public List getTransitionList()
		{
			return _transitionList;
		}

		private ArrayList _stateList = new ArrayList();
		public List getStateList()
		{
			return _stateList;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			// State.fromXML runs first and walks the same children, but it takes only description.
			// This loop then takes transitions and states, so each child is read by at most one of
			// the two loops.
			super.fromXML(element);
			Attr attr;
			// entryState is kept as plain text. Nothing here checks that it names a state in the
			// state list.
			attr = element.getAttributeNode("entryState");
			if (attr != null)
			{
				Name object = new Name();
				object.fromString(attr.getValue());
				_entryState = object;
			}
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					if (node.getLocalName().equals("transition")) _transitionList.add((Transition) createMember(typeAttr, "transition", node));
					// All three state kinds go into one list in document order and are stored
					// uncast, so callers must check each entry's class.
					if (node.getLocalName().equals("simpleState")) _stateList.add(createMember(typeAttr, "simpleState", node));
					if (node.getLocalName().equals("nonConcurrentSubmap")) _stateList.add(createMember(typeAttr, "nonConcurrentSubmap", node));
					if (node.getLocalName().equals("concurrentSubmap")) _stateList.add(createMember(typeAttr, "concurrentSubmap", node));
				}
			}
		}

	}

	/**
	 * The concrete kinds are SimpleState, NonConcurrentSubmap, ConcurrentSubmap and
	 * State_UnknownType. This class parses only the name attribute and the description child that
	 * they all share.
	 */
	abstract public static class State extends XsBase
	{
		public State()
		{
		}

		private Name _name;
		public Name getName()
		{
			return _name;
		}

		public void setName(Name newValue)
		{
			_name = newValue;
		}

		private XsString _description;
		public XsString getDescription()
		{
			return _description;
		}

		public void setDescription(XsString newValue)
		{
			_description = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			Attr attr;
			attr = element.getAttributeNode("name");
			if (attr != null)
			{
				Name object = new Name();
				object.fromString(attr.getValue());
				_name = object;
			}
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					if (node.getLocalName().equals("description")) _description = (XsString) createMember(typeAttr, "description", node);
				}
			}
		}

	}

	public static class State_UnknownType extends State
	{
		public State_UnknownType()
		{
		}

		private XsUnknownAbstractType _unknownAbstractType = null;
		/**
		 * Replaces State's parsing entirely. super.fromXML is not called, so the name and
		 * description fields inherited from State stay unset. The whole element is kept in the
		 * wrapper instead, and getName is overridden to read from that wrapper.
		 */
		public void fromXML(Element node) throws XMLDataBindingException
		{
			_unknownAbstractType = new XsUnknownAbstractType(node);
		}

		/**
		 * Call only after fromXML has run. Until then the wrapper is null and this throws
		 * NullPointerException, and so do getXML and getName.
		 */
		public String getType()
		{
			return _unknownAbstractType.getType();
		}

		public String getXML()
		{
			return _unknownAbstractType.getXML();
		}

		public Name getName()
		{
			return _unknownAbstractType.getName();
		}

	}

	public static class SimpleState extends State
	{
		public SimpleState()
		{
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
		}

	}

	public static class ConcurrentSubmap extends State
	{
		public ConcurrentSubmap()
		{
		}

		private ArrayList _nonConcurrentSubmapList = new ArrayList();
		public List getNonConcurrentSubmapList()
		{
			return _nonConcurrentSubmapList;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					// Only nonConcurrentSubmap children are taken, and they are appended in
					// document order.
					if (node.getLocalName().equals("nonConcurrentSubmap")) _nonConcurrentSubmapList.add((NonConcurrentSubmap) createMember(typeAttr, "nonConcurrentSubmap", node));
				}
			}
		}

	}

	public static class Transition extends XsBase
	{
		public Transition()
		{
		}

		private Name _name;
		public Name getName()
		{
			return _name;
		}

		public void setName(Name newValue)
		{
			_name = newValue;
		}

		private XsString _description;
		public XsString getDescription()
		{
			return _description;
		}

		public void setDescription(XsString newValue)
		{
			_description = newValue;
		}

		private BooleanExpression _transitionRule;
		public BooleanExpression getTransitionRule()
		{
			return _transitionRule;
		}

		public void setTransitionRule(BooleanExpression newValue)
		{
			_transitionRule = newValue;
		}

		private StateRef _from;
		public StateRef getFrom()
		{
			return _from;
		}

		public void setFrom(StateRef newValue)
		{
			_from = newValue;
		}

		private StateRef _to;
		public StateRef getTo()
		{
			return _to;
		}

		public void setTo(StateRef newValue)
		{
			_to = newValue;
		}

		private _TransitionTransitionActions _transitionActions;
		public _TransitionTransitionActions getTransitionActions()
		{
			return _transitionActions;
		}

		public void setTransitionActions(_TransitionTransitionActions newValue)
		{
			_transitionActions = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			Attr attr;
			attr = element.getAttributeNode("name");
			if (attr != null)
			{
				Name object = new Name();
				object.fromString(attr.getValue());
				_name = object;
			}
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					if (node.getLocalName().equals("description")) _description = (XsString) createMember(typeAttr, "description", node);
					if (node.getLocalName().equals("transitionRule")) _transitionRule = (BooleanExpression) createMember(typeAttr, "transitionRule", node);
					// from and to come from child elements, while name comes from an attribute.
					// Both hold state names as text, not references to State objects.
					if (node.getLocalName().equals("from")) _from = (StateRef) createMember(typeAttr, "from", node);
					if (node.getLocalName().equals("to")) _to = (StateRef) createMember(typeAttr, "to", node);
					if (node.getLocalName().equals("transitionActions")) _transitionActions = (_TransitionTransitionActions) createMember(typeAttr, "transitionActions", node);
				}
			}
		}

	}

	public static class _TransitionTransitionActions extends XsBase
	{
		public _TransitionTransitionActions()
		{
		}

		private ArrayList _transitionActionList = new ArrayList();
		public List getTransitionActionList()
		{
			return _transitionActionList;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					// Each entry is cast to Statement. A transitionAction child for which
					// createMember returns anything else causes a ClassCastException.
					if (node.getLocalName().equals("transitionAction")) _transitionActionList.add((Statement) createMember(typeAttr, "transitionAction", node));
				}
			}
		}

	}

	/**
	 * The concrete kinds are StringVarDefinition, IntegerVarDefinition, BooleanVarDefinition and
	 * VariableDefinition_UnknownType. This class parses only the shared name attribute and
	 * description child.
	 */
	abstract public static class VariableDefinition extends XsBase
	{
		public VariableDefinition()
		{
		}

		private Name _name;
		public Name getName()
		{
			return _name;
		}

		public void setName(Name newValue)
		{
			_name = newValue;
		}

		private XsString _description;
		public XsString getDescription()
		{
			return _description;
		}

		public void setDescription(XsString newValue)
		{
			_description = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			Attr attr;
			attr = element.getAttributeNode("name");
			if (attr != null)
			{
				Name object = new Name();
				object.fromString(attr.getValue());
				_name = object;
			}
			NodeList nl = element.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Attr typeAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
					if (node.getLocalName().equals("description")) _description = (XsString) createMember(typeAttr, "description", node);
				}
			}
		}

	}

	public static class VariableDefinition_UnknownType extends VariableDefinition
	{
		public VariableDefinition_UnknownType()
		{
		}

		private XsUnknownAbstractType _unknownAbstractType = null;
		/**
		 * Works like State_UnknownType. There is no super call, so VariableDefinition's own fields
		 * stay unset, and getType, getXML and getName need fromXML to have run first.
		 */
		public void fromXML(Element node) throws XMLDataBindingException
		{
			_unknownAbstractType = new XsUnknownAbstractType(node);
		}

		public String getType()
		{
			return _unknownAbstractType.getType();
		}

		public String getXML()
		{
			return _unknownAbstractType.getXML();
		}

		public Name getName()
		{
			return _unknownAbstractType.getName();
		}

	}

	public static class StringVarDefinition extends VariableDefinition
	{
		public StringVarDefinition()
		{
		}

		private XsPositiveInteger _maxLength;
		public XsPositiveInteger getMaxLength()
		{
			return _maxLength;
		}

		public void setMaxLength(XsPositiveInteger newValue)
		{
			_maxLength = newValue;
		}

		private XsString _default;
		public XsString getDefault()
		{
			return _default;
		}

		public void setDefault(XsString newValue)
		{
			_default = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			Attr attr;
			// maxLength and default are read from attributes, not child elements. The number in
			// maxLength is only converted by getValue, where non-numeric text throws.
			attr = element.getAttributeNode("maxLength");
			if (attr != null)
			{
				XsPositiveInteger object = new XsPositiveInteger();
				object.fromString(attr.getValue());
				_maxLength = object;
			}
			attr = element.getAttributeNode("default");
			if (attr != null)
			{
				XsString object = new XsString();
				object.fromString(attr.getValue());
				_default = object;
			}
		}

	}

	public static class IntegerVarDefinition extends VariableDefinition
	{
		public IntegerVarDefinition()
		{
		}

		private XsInt _default;
		public XsInt getDefault()
		{
			return _default;
		}

		public void setDefault(XsInt newValue)
		{
			_default = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			Attr attr;
			attr = element.getAttributeNode("default");
			if (attr != null)
			{
				XsInt object = new XsInt();
				object.fromString(attr.getValue());
				_default = object;
			}
		}

	}

	public static class BooleanVarDefinition extends VariableDefinition
	{
		public BooleanVarDefinition()
		{
		}

		private XsBoolean _default;
		public XsBoolean getDefault()
		{
			return _default;
		}

		public void setDefault(XsBoolean newValue)
		{
			_default = newValue;
		}

		public void fromXML(Element element) throws XMLDataBindingException
		{
			super.fromXML(element);
			Attr attr;
			attr = element.getAttributeNode("default");
			if (attr != null)
			{
				XsBoolean object = new XsBoolean();
				object.fromString(attr.getValue());
				_default = object;
			}
		}

	}

}
