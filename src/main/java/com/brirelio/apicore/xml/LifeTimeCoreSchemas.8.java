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
 * Nested binding classes. The Xs* types wrap one simple text value, and the others fill their
 * fields from a DOM element in fromXML.
 */
public class LifeTimeCoreSchemas
{
	public static class XsString extends XsSimpleBase
	{
		public String getValue ()
			{
			return toString();
			}
		public void setValue ( String newValue )
			{
			fromString(newValue);
			}
	}

	public static class XsBoolean extends XsSimpleBase
	{
		public boolean getValue ()
			{
			return convert(toString());
			}
		public void setValue ( boolean newValue )
			{
			// Writes "true" or "false", and convert reads either back as the same value.
			fromString(new Boolean(newValue).toString());
			}

		// Accepts both "true" and "1" as true, as xs:boolean allows
		private boolean convert ( String value )
			{
			if (value.equalsIgnoreCase("true")) return true;
			if (value.equalsIgnoreCase("1")) return true;
			// The match ignores case, so "TRUE" counts as true. Any other text, including "false",
			// "0" or an unexpected word, reads as false instead of failing.
			return false;
			}
	}

	/**
	 * Adds nothing to XsInt, so this class itself places no bound on the value.
	 */
	public static class XsNonNegativeInteger extends XsInt
	{
	}

	public static class XsFloat extends XsSimpleBase
	{
		public float getValue ()
			{
			// The stored text is parsed on every call, so text that is not a number fails here
			// with NumberFormatException.
			return Float.parseFloat(toString());
			}
		public void setValue ( float newValue )
			{
			// Float.toString can write "NaN" or "Infinity", and parseFloat reads both back.
			fromString(new Float(newValue).toString());
			}
	}

	public static class XsDateTime extends XsSimpleBase
	{
		public Date getValue ()
			{
			try	{
				return _df.parse(toString());
				}
			catch(ParseException e)
				{
				// Turns the checked ParseException into an unchecked exception, so callers of
				// getValue declare nothing. Only the message is carried over.
				throw new IllegalArgumentException(e.getMessage());
				}
			}

		public void setValue ( Date newValue )
			{
			fromString(_df.format(newValue));
			}

		/**
		 * Each instance has its own formatter, so two XsDateTime objects never share formatter
		 * state.
		 */
		ExtendedISO8601DateTimeFormat _df =
			new ExtendedISO8601DateTimeFormat();
	}

	public static class XMLDataBindingException extends RuntimeException
	{
		/**
		 * Unchecked, so the throws clauses on fromXML are informative only.
		 */
		public XMLDataBindingException ( String message )
			{
			super(message);
			}
	}

	public static class Name extends XsString
	{
	}

	public static class TrendAggregationType extends XsToken
	{
	}

	public static class TrendFillType extends XsToken
	{
	}

	public static class _StateRef extends XsBase
	{		private StateRef _name;

		public StateRef getName ()
			{
			return _name;
			}

		public void setName ( StateRef newValue )
			{
			_name = newValue;
			}

		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		super.fromXML   (element);
		Attr attr;
		attr = element.getAttributeNode("name");
		if (attr != null)
			{
			StateRef object = new StateRef();
			object.fromString(attr.getValue());
			_name = object;
			}
		}
	}

	public static class _BpEntry extends XsBase
	{		private XsDateTime _entered;

		public XsDateTime getEntered ()
			{
			return _entered;
			}

		public void setEntered ( XsDateTime newValue )
			{
			_entered = newValue;
			}

		private XsDateTime _exited;

		public XsDateTime getExited ()
			{
			return _exited;
			}

		public void setExited ( XsDateTime newValue )
			{
			_exited = newValue;
			}

		private _StateRef _stateRef;

		public _StateRef getStateRef ()
			{
			return _stateRef;
			}

		public void setStateRef ( _StateRef newValue )
			{
			_stateRef = newValue;
			}
		/**
		 * The getter hands out this list itself, so changes made through it change the entry.
		 * fromXML only appends and never clears it, so parsing twice into one object doubles the
		 * entries.
		 */
		private ArrayList _transitionRefList = new ArrayList();

		public List getTransitionRefList ()
			{
			return _transitionRefList;
			}


		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		super.fromXML   (element);
		Attr attr;
		// An absent attribute leaves the field as it was, so a value set before parsing survives.
		attr = element.getAttributeNode("entered");
		if (attr != null)
			{
			XsDateTime object = new XsDateTime();
			object.fromString(attr.getValue());
			_entered = object;
			}
		attr = element.getAttributeNode("exited");
		if (attr != null)
			{
			XsDateTime object = new XsDateTime();
			object.fromString(attr.getValue());
			_exited = object;
			}
		NodeList nl = element.getChildNodes();
		for (int i=0; i<nl.getLength(); i++)
			{
			Node node = nl.item(i);
			// Only element children count. Text, whitespace and comments between them are skipped.
			if (node.getNodeType() == Node.ELEMENT_NODE)
				{
				// Null when the child carries no xsi:type attribute.
				Attr typeAttr =
					((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance","type");

				// Matching uses the local name only, so the element must come from a
				// namespace-aware parse, and any prefix is ignored. If stateRef repeats, each one
				// overwrites the last, so the last in document order wins.
				if (node.getLocalName().equals("stateRef"))
					_stateRef = (_StateRef) createMember(typeAttr,"stateRef",node);

				// Every transitionRef is kept in document order, duplicates included. Children
				// with any other name are ignored.
				if (node.getLocalName().equals("transitionRef"))
					_transitionRefList.add((_TransitionRef) createMember(typeAttr,"transitionRef",node));

				}
			}
		}
	}

	public static class _LtBehaviorPath extends XsBase
	{		private ArrayList _bpEntryList = new ArrayList();

		public List getBpEntryList ()
			{
			return _bpEntryList;
			}


		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		super.fromXML   (element);
		NodeList nl = element.getChildNodes();
		for (int i=0; i<nl.getLength(); i++)
			{
			Node node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
				{
				Attr typeAttr =
					((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance","type");

				if (node.getLocalName().equals("bpEntry"))
					_bpEntryList.add((_BpEntry) createMember(typeAttr,"bpEntry",node));

				}
			}
		}
	}

	public static class IntervalEntry extends XsBase
	{		private XsFloat _value;

		public XsFloat getValue ()
			{
			return _value;
			}

		public void setValue ( XsFloat newValue )
			{
			_value = newValue;
			}

		private XsNonNegativeInteger _numDataPoints;

		public XsNonNegativeInteger getNumDataPoints ()
			{
			return _numDataPoints;
			}

		public void setNumDataPoints ( XsNonNegativeInteger newValue )
			{
			_numDataPoints = newValue;
			}


		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		super.fromXML   (element);
		Attr attr;
		// Both attributes are optional; a missing one leaves its field unchanged.
		attr = element.getAttributeNode("value");
		if (attr != null)
			{
			XsFloat object = new XsFloat();
			object.fromString(attr.getValue());
			_value = object;
			}
		attr = element.getAttributeNode("numDataPoints");
		if (attr != null)
			{
			XsNonNegativeInteger object = new XsNonNegativeInteger();
			object.fromString(attr.getValue());
			_numDataPoints = object;
			}
		}
	}

	public static class DataPointEntry extends XsBase
	{		private XsFloat _value;

		public XsFloat getValue ()
			{
			return _value;
			}

		public void setValue ( XsFloat newValue )
			{
			_value = newValue;
			}

		private XsDateTime _time;

		public XsDateTime getTime ()
			{
			return _time;
			}

		public void setTime ( XsDateTime newValue )
			{
			_time = newValue;
			}


		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		super.fromXML   (element);
		Attr attr;
		attr = element.getAttributeNode("value");
		if (attr != null)
			{
			XsFloat object = new XsFloat();
			object.fromString(attr.getValue());
			_value = object;
			}
		attr = element.getAttributeNode("time");
		if (attr != null)
			{
			XsDateTime object = new XsDateTime();
			object.fromString(attr.getValue());
			_time = object;
			}
		}
	}

	public static class Mode extends XsBase
	{		private XsFloat _value;

		public XsFloat getValue ()
			{
			return _value;
			}

		public void setValue ( XsFloat newValue )
			{
			_value = newValue;
			}

		private XsNonNegativeInteger _rank;

		public XsNonNegativeInteger getRank ()
			{
			return _rank;
			}

		public void setRank ( XsNonNegativeInteger newValue )
			{
			_rank = newValue;
			}


		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		super.fromXML   (element);
		Attr attr;
		attr = element.getAttributeNode("value");
		if (attr != null)
			{
			XsFloat object = new XsFloat();
			object.fromString(attr.getValue());
			_value = object;
			}
		attr = element.getAttributeNode("rank");
		if (attr != null)
			{
			XsNonNegativeInteger object = new XsNonNegativeInteger();
			object.fromString(attr.getValue());
			_rank = object;
			}
		}
	}

	/**
	 * Holds the fields shared by IntervalTrend and DataPointTrend, whose fromXML methods call this
	 * one first.
	 */
	public static abstract class TrendBase extends XsBase
	{		private XsNonNegativeInteger _firstIndex;

		public XsNonNegativeInteger getFirstIndex ()
			{
			return _firstIndex;
			}

		public void setFirstIndex ( XsNonNegativeInteger newValue )
			{
			_firstIndex = newValue;
			}

		private XsNonNegativeInteger _lastIndex;

		public XsNonNegativeInteger getLastIndex ()
			{
			return _lastIndex;
			}

		public void setLastIndex ( XsNonNegativeInteger newValue )
			{
			_lastIndex = newValue;
			}

		private XsFloat _maxAbsPercentDiff;

		public XsFloat getMaxAbsPercentDiff ()
			{
			return _maxAbsPercentDiff;
			}

		public void setMaxAbsPercentDiff ( XsFloat newValue )
			{
			_maxAbsPercentDiff = newValue;
			}

		private TrendFillType _fillMode;

		public TrendFillType getFillMode ()
			{
			return _fillMode;
			}

		public void setFillMode ( TrendFillType newValue )
			{
			_fillMode = newValue;
			}

		private XsFloat _median;

		public XsFloat getMedian ()
			{
			return _median;
			}

		public void setMedian ( XsFloat newValue )
			{
			_median = newValue;
			}

		private XsFloat _count;

		public XsFloat getCount ()
			{
			return _count;
			}

		public void setCount ( XsFloat newValue )
			{
			_count = newValue;
			}

		private XsFloat _size;

		public XsFloat getSize ()
			{
			return _size;
			}

		public void setSize ( XsFloat newValue )
			{
			_size = newValue;
			}

		private XsFloat _average;

		public XsFloat getAverage ()
			{
			return _average;
			}

		public void setAverage ( XsFloat newValue )
			{
			_average = newValue;
			}

		private XsFloat _standardDeviation;

		public XsFloat getStandardDeviation ()
			{
			return _standardDeviation;
			}

		public void setStandardDeviation ( XsFloat newValue )
			{
			_standardDeviation = newValue;
			}

		private XsFloat _minimum;

		public XsFloat getMinimum ()
			{
			return _minimum;
			}

		public void setMinimum ( XsFloat newValue )
			{
			_minimum = newValue;
			}

		private XsFloat _maximum;

		public XsFloat getMaximum ()
			{
			return _maximum;
			}

		public void setMaximum ( XsFloat newValue )
			{
			_maximum = newValue;
			}

		private XsFloat _sum;

		public XsFloat getSum ()
			{
			return _sum;
			}

		public void setSum ( XsFloat newValue )
			{
			_sum = newValue;
			}

		private XsFloat _percentDifference;

		public XsFloat getPercentDifference ()
			{
			return _percentDifference;
			}

		public void setPercentDifference ( XsFloat newValue )
			{
			_percentDifference = newValue;
			}

		private XsFloat _progressionDistance4;

		public XsFloat getProgressionDistance4 ()
			{
			return _progressionDistance4;
			}

		public void setProgressionDistance4 ( XsFloat newValue )
			{
			_progressionDistance4 = newValue;
			}

		private XsFloat _progressionDistance12;

		public XsFloat getProgressionDistance12 ()
			{
			return _progressionDistance12;
			}

		public void setProgressionDistance12 ( XsFloat newValue )
			{
			_progressionDistance12 = newValue;
			}

		private XsFloat _direction;

		public XsFloat getDirection ()
			{
			return _direction;
			}

		public void setDirection ( XsFloat newValue )
			{
			_direction = newValue;
			}
		private ArrayList _modeList = new ArrayList();

		public List getModeList ()
			{
			return _modeList;
			}


		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		super.fromXML   (element);
		Attr attr;
		// Index, difference and fill settings come from attributes; the statistics below come from
		// child elements.
		attr = element.getAttributeNode("firstIndex");
		if (attr != null)
			{
			XsNonNegativeInteger object = new XsNonNegativeInteger();
			object.fromString(attr.getValue());
			_firstIndex = object;
			}
		attr = element.getAttributeNode("lastIndex");
		if (attr != null)
			{
			XsNonNegativeInteger object = new XsNonNegativeInteger();
			object.fromString(attr.getValue());
			_lastIndex = object;
			}
		attr = element.getAttributeNode("maxAbsPercentDiff");
		if (attr != null)
			{
			XsFloat object = new XsFloat();
			object.fromString(attr.getValue());
			_maxAbsPercentDiff = object;
			}
		attr = element.getAttributeNode("fillMode");
		if (attr != null)
			{
			TrendFillType object = new TrendFillType();
			object.fromString(attr.getValue());
			_fillMode = object;
			}
		NodeList nl = element.getChildNodes();
		for (int i=0; i<nl.getLength(); i++)
			{
			Node node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
				{
				Attr typeAttr =
					((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance","type");

				// The tests are separate ifs, not else-if, so every child is checked against every
				// name. A statistic that repeats keeps its last occurrence.
				if (node.getLocalName().equals("median"))
					_median = (XsFloat) createMember(typeAttr,"median",node);

				if (node.getLocalName().equals("count"))
					_count = (XsFloat) createMember(typeAttr,"count",node);

				if (node.getLocalName().equals("size"))
					_size = (XsFloat) createMember(typeAttr,"size",node);

				if (node.getLocalName().equals("average"))
					_average = (XsFloat) createMember(typeAttr,"average",node);

				if (node.getLocalName().equals("standardDeviation"))
					_standardDeviation = (XsFloat) createMember(typeAttr,"standardDeviation",node);

				if (node.getLocalName().equals("minimum"))
					_minimum = (XsFloat) createMember(typeAttr,"minimum",node);

				if (node.getLocalName().equals("maximum"))
					_maximum = (XsFloat) createMember(typeAttr,"maximum",node);

				if (node.getLocalName().equals("sum"))
					_sum = (XsFloat) createMember(typeAttr,"sum",node);

				if (node.getLocalName().equals("percentDifference"))
					_percentDifference = (XsFloat) createMember(typeAttr,"percentDifference",node);

				if (node.getLocalName().equals("progressionDistance4"))
					_progressionDistance4 = (XsFloat) createMember(typeAttr,"progressionDistance4",node);

				if (node.getLocalName().equals("progressionDistance12"))
					_progressionDistance12 = (XsFloat) createMember(typeAttr,"progressionDistance12",node);

				if (node.getLocalName().equals("direction"))
					_direction = (XsFloat) createMember(typeAttr,"direction",node);

				// Modes accumulate in document order; nothing here sorts them by rank.
				if (node.getLocalName().equals("mode"))
					_modeList.add((Mode) createMember(typeAttr,"mode",node));

				}
			}
		}
	}

	public static class TrendBase_UnknownType extends TrendBase
	{
		private XsUnknownAbstractType _unknownAbstractType = null;

		/**
		 * Skips super.fromXML, so none of the TrendBase attributes or children are read. The whole
		 * element goes into the holder, and the inherited fields stay null unless set through
		 * their setters.
		 */
		public void fromXML ( Element node ) throws XMLDataBindingException
			{
			_unknownAbstractType = new XsUnknownAbstractType(node);
			}
		/**
		 * These three getters need fromXML to have run first; until then the holder is null.
		 */
		public String getType() { return _unknownAbstractType.getType(); }
		public String getXML()   { return _unknownAbstractType.getXML();  }
		public Name getName()    { return _unknownAbstractType.getName(); }
	}

	public static class IntervalTrend extends TrendBase
	{		private XsBoolean _usePartialIntervals;

		public XsBoolean getUsePartialIntervals ()
			{
			return _usePartialIntervals;
			}

		public void setUsePartialIntervals ( XsBoolean newValue )
			{
			_usePartialIntervals = newValue;
			}

		private XsNonNegativeInteger _offset;

		public XsNonNegativeInteger getOffset ()
			{
			return _offset;
			}

		public void setOffset ( XsNonNegativeInteger newValue )
			{
			_offset = newValue;
			}

		private XsNonNegativeInteger _interval;

		public XsNonNegativeInteger getInterval ()
			{
			return _interval;
			}

		public void setInterval ( XsNonNegativeInteger newValue )
			{
			_interval = newValue;
			}

		private XsNonNegativeInteger _period;

		public XsNonNegativeInteger getPeriod ()
			{
			return _period;
			}

		public void setPeriod ( XsNonNegativeInteger newValue )
			{
			_period = newValue;
			}

		private XsDateTime _startDate;

		public XsDateTime getStartDate ()
			{
			return _startDate;
			}

		public void setStartDate ( XsDateTime newValue )
			{
			_startDate = newValue;
			}

		private TrendAggregationType _aggregationMode;

		public TrendAggregationType getAggregationMode ()
			{
			return _aggregationMode;
			}

		public void setAggregationMode ( TrendAggregationType newValue )
			{
			_aggregationMode = newValue;
			}
		private ArrayList _ivalList = new ArrayList();

		public List getIvalList ()
			{
			return _ivalList;
			}


		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		// Reads the TrendBase attributes and children first. The loop below then walks the same
		// children again and picks out only ival.
		super.fromXML   (element);
		Attr attr;
		attr = element.getAttributeNode("usePartialIntervals");
		if (attr != null)
			{
			XsBoolean object = new XsBoolean();
			object.fromString(attr.getValue());
			_usePartialIntervals = object;
			}
		attr = element.getAttributeNode("offset");
		if (attr != null)
			{
			XsNonNegativeInteger object = new XsNonNegativeInteger();
			object.fromString(attr.getValue());
			_offset = object;
			}
		attr = element.getAttributeNode("interval");
		if (attr != null)
			{
			XsNonNegativeInteger object = new XsNonNegativeInteger();
			object.fromString(attr.getValue());
			_interval = object;
			}
		attr = element.getAttributeNode("period");
		if (attr != null)
			{
			XsNonNegativeInteger object = new XsNonNegativeInteger();
			object.fromString(attr.getValue());
			_period = object;
			}
		attr = element.getAttributeNode("startDate");
		if (attr != null)
			{
			XsDateTime object = new XsDateTime();
			object.fromString(attr.getValue());
			_startDate = object;
			}
		attr = element.getAttributeNode("aggregationMode");
		if (attr != null)
			{
			TrendAggregationType object = new TrendAggregationType();
			object.fromString(attr.getValue());
			_aggregationMode = object;
			}
		NodeList nl = element.getChildNodes();
		for (int i=0; i<nl.getLength(); i++)
			{
			Node node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
				{
				Attr typeAttr =
					((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance","type");

				// Each ival is appended, so a list already filled before parsing keeps its old
				// entries ahead of the new ones.
				if (node.getLocalName().equals("ival"))
					_ivalList.add((IntervalEntry) createMember(typeAttr,"ival",node));

				}
			}
		}
	}

	public static class DataPointTrend extends TrendBase
	{		private XsNonNegativeInteger _nowIndex;

		public XsNonNegativeInteger getNowIndex ()
			{
			return _nowIndex;
			}

		public void setNowIndex ( XsNonNegativeInteger newValue )
			{
			_nowIndex = newValue;
			}
		private ArrayList _dvalList = new ArrayList();

		public List getDvalList ()
			{
			return _dvalList;
			}


		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		// As in IntervalTrend, the base pass reads the shared attributes and statistics, and the
		// loop below collects only dval.
		super.fromXML   (element);
		Attr attr;
		attr = element.getAttributeNode("nowIndex");
		if (attr != null)
			{
			XsNonNegativeInteger object = new XsNonNegativeInteger();
			object.fromString(attr.getValue());
			_nowIndex = object;
			}
		NodeList nl = element.getChildNodes();
		for (int i=0; i<nl.getLength(); i++)
			{
			Node node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
				{
				Attr typeAttr =
					((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance","type");

				// Each dval is appended in document order. nowIndex is stored as read and is not
				// checked against the list length here.
				if (node.getLocalName().equals("dval"))
					_dvalList.add((DataPointEntry) createMember(typeAttr,"dval",node));

				}
			}
		}
	}

	public static class DBSchema extends XsBase
	{		private XsString _name;

		public XsString getName ()
			{
			return _name;
			}

		public void setName ( XsString newValue )
			{
			_name = newValue;
			}

		private XsString _tablePrefix;

		public XsString getTablePrefix ()
			{
			return _tablePrefix;
			}

		public void setTablePrefix ( XsString newValue )
			{
			_tablePrefix = newValue;
			}
		/**
		 * Categories keep document order. The getter returns this list itself, and fromXML appends
		 * to it without clearing.
		 */
		private ArrayList _dBCategoryList = new ArrayList();

		public List getDBCategoryList ()
			{
			return _dBCategoryList;
			}


		public void fromXML ( Element element )
		throws XMLDataBindingException
		{
		super.fromXML   (element);
		Attr attr;
		// name and tablePrefix are both optional; a missing one stays null unless set beforehand.
		attr = element.getAttributeNode("name");
		if (attr != null)
			{
			XsString object = new XsString();
			object.fromString(attr.getValue());
			_name = object;
			}
		attr = element.getAttributeNode("tablePrefix");
		if (attr != null)
			{
			XsString object = new XsString();
			object.fromString(attr.getValue());
			_tablePrefix = object;
			}
		NodeList nl = element.getChildNodes();
		for (int i=0; i<nl.getLength(); i++)
			{
			Node node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
				{
				Attr typeAttr =
					((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance","type");

				// Only children named dBCategory are collected; any other child is ignored.
				if (node.getLocalName().equals("dBCategory"))
					_dBCategoryList.add((DBCategory) createMember(typeAttr,"dBCategory",node));

				}
			}
		}
	}

}
