package com.brirelio.apicore.xml;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holder for the nested binding classes. Each fromXML reads its own unqualified attributes first,
 * then walks only the direct children. Text nodes, comments and elements with unrecognised local
 * names are skipped without error.
 */
public class LifeTimeCoreSchemas
{

/**
 * The value is held as text by the base class. getValue and setValue just pass through toString
 * and fromString.
 */
public static class XsString extends XsSimpleBase
{
    public String getValue()
    {
	return toString();
    }

    public void setValue(String newValue)
    {
	fromString(newValue);
    }


}

/**
 * The value is stored as text, and the boolean is worked out on each getValue call.
 */
public static class XsBoolean extends XsSimpleBase
{
    public boolean getValue()
    {
	return convert(toString());
    }

    /**
     * Boolean.toString always writes exactly "true" or "false", so convert reads a value set here
     * back unchanged.
     */
    public void setValue(boolean newValue)
    {
	fromString(new Boolean(newValue).toString());
    }

    /**
     * Only "true" or "1" in any letter case gives true. Everything else gives false, including
     * "false", "0", "yes" and surrounding whitespace. For example, "TRUE" and "1" give true, while
     * " true" and "yes" give false.
     */
    private boolean convert(String value)
    {
	if (value.equalsIgnoreCase("true")) return true;
	if (value.equalsIgnoreCase("1")) return true;
	return false;
    }
}

/**
 * This is unchecked, so callers of fromXML are not forced to catch it even though the methods
 * declare it.
 */
public static class XMLDataBindingException extends RuntimeException
{
    public XMLDataBindingException(String message)
    {
	super(message);
    }
}

public static class Name extends XsString
{
}

/**
 * The reference is kept as plain text. Nothing here checks it against the named queue definitions.
 */
public static class QueueDefinitionRef extends Name
{
}

public static class _Deployment extends XsBase
{
    private XsBoolean _perXActionResponses;
    public XsBoolean getPerXActionResponses()
    {
	return _perXActionResponses;
    }
    public void setPerXActionResponses(XsBoolean newValue)
    {
	_perXActionResponses = newValue;
    }

    private ArrayList _txQueueMappingList = new ArrayList();

    private ResponseQueueMapping _responseQueueMapping;
    private TxBatchControlQueueMapping _txBatchControlQueueMapping;
    private _DeploymentEventTriggerQueueMappings _eventTriggerQueueMappings;

    /**
     * This returns the backing list itself, so changes made through it are seen by this object.
     * From fromXML it holds only TxQueueMapping entries.
     */
    public List getTxQueueMappingList()
    {
	return _txQueueMappingList;
    }
    public ResponseQueueMapping getResponseQueueMapping()
    {
	return _responseQueueMapping;
    }
    public void  setResponseQueueMapping(ResponseQueueMapping newValue)
    {
	_responseQueueMapping = newValue;
    }
    public TxBatchControlQueueMapping getTxBatchControlQueueMapping()
    {
	return _txBatchControlQueueMapping;
    }
    public void  setTxBatchControlQueueMapping(TxBatchControlQueueMapping newValue)
    {
	_txBatchControlQueueMapping = newValue;
    }
    public _DeploymentEventTriggerQueueMappings getEventTriggerQueueMappings()
    {
	return _eventTriggerQueueMappings;
    }
    public void  setEventTriggerQueueMappings(_DeploymentEventTriggerQueueMappings newValue)
    {
	_eventTriggerQueueMappings = newValue;
    }

    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	// The attribute is looked up without a namespace. When it is absent, the field keeps its
	// previous value, which is null on a freshly created object.
	attr = e.getAttributeNode("perXActionResponses");
	if (attr != null) 
	{
	    XsBoolean object = new XsBoolean();

	    object.fromString(attr.getValue());

	    _perXActionResponses = object;
	}

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		// The xsi:type attribute node is passed to createMember together with the expected element
		// name. It is null when the child carries no xsi:type. The cast that follows throws a
		// ClassCastException if createMember returns any other class.
		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		// Children are matched by local name only, so the namespace prefix or URI is ignored. This
		// needs a namespace-aware DOM, because getLocalName is null for nodes built with DOM Level
		// 1 methods, and that would throw a NullPointerException here.
		if (n.getLocalName().equals("txQueueMapping"))
		{
		    TxQueueMapping object = (TxQueueMapping)createMember(attr, "txQueueMapping", n);
		    // Entries are appended in document order. This list is never cleared, so calling
		    // fromXML twice on the same object adds to the entries already present.
		    _txQueueMappingList.add(object);
		}
		if (n.getLocalName().equals("responseQueueMapping"))
		{
		    ResponseQueueMapping object = (ResponseQueueMapping)createMember(attr, "responseQueueMapping", n);
		    // This field holds a single value. If the element repeats, each occurrence overwrites
		    // the previous one and the last one in the document wins.
		    _responseQueueMapping = object;
		}
		if (n.getLocalName().equals("txBatchControlQueueMapping"))
		{
		    TxBatchControlQueueMapping object = (TxBatchControlQueueMapping)createMember(attr, "txBatchControlQueueMapping", n);
		    _txBatchControlQueueMapping = object;
		}
		if (n.getLocalName().equals("eventTriggerQueueMappings"))
		{
		    _DeploymentEventTriggerQueueMappings object = (_DeploymentEventTriggerQueueMappings)createMember(attr, "eventTriggerQueueMappings", n);
		    _eventTriggerQueueMappings = object;
		}
	    }
	}
    }

}

public static class _DeploymentEventTriggerQueueMappings extends XsBase
{
    private QueueDefinitionRef _defaultQueueDefinition;
    public QueueDefinitionRef getDefaultQueueDefinition()
    {
	return _defaultQueueDefinition;
    }
    public void setDefaultQueueDefinition(QueueDefinitionRef newValue)
    {
	_defaultQueueDefinition = newValue;
    }

    /**
     * This holds _DeploymentEventTriggerQueueMappingsGroupMapping entries in document order.
     */
    private ArrayList _groupMappingList = new ArrayList();

    /**
     * This holds _DeploymentEventTriggerQueueMappingsEventTriggerMapping entries in document
     * order.
     */
    private ArrayList _eventTriggerMappingList = new ArrayList();

    public List getGroupMappingList()
    {
	return _groupMappingList;
    }
    public List getEventTriggerMappingList()
    {
	return _eventTriggerMappingList;
    }

    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	// The default queue comes from an attribute, while the group and trigger mappings below come
	// from child elements.
	attr = e.getAttributeNode("defaultQueueDefinition");
	if (attr != null) 
	{
	    QueueDefinitionRef object = new QueueDefinitionRef();

	    object.fromString(attr.getValue());

	    _defaultQueueDefinition = object;
	}

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		if (n.getLocalName().equals("groupMapping"))
		{
		    _DeploymentEventTriggerQueueMappingsGroupMapping object = (_DeploymentEventTriggerQueueMappingsGroupMapping)createMember(attr, "groupMapping", n);
		    _groupMappingList.add(object);
		}
		if (n.getLocalName().equals("eventTriggerMapping"))
		{
		    _DeploymentEventTriggerQueueMappingsEventTriggerMapping object = (_DeploymentEventTriggerQueueMappingsEventTriggerMapping)createMember(attr, "eventTriggerMapping", n);
		    _eventTriggerMappingList.add(object);
		}
	    }
	}
    }

}

public static class _DeploymentEventTriggerQueueMappingsGroupMapping extends XsBase
{
    private Name _name;
    public Name getName()
    {
	return _name;
    }
    public void setName(Name newValue)
    {
	_name = newValue;
    }

    private QueueDefinitionRef _outputQueueDefinition;
    public QueueDefinitionRef getOutputQueueDefinition()
    {
	return _outputQueueDefinition;
    }
    public void setOutputQueueDefinition(QueueDefinitionRef newValue)
    {
	_outputQueueDefinition = newValue;
    }

    /**
     * This stays null when the disabled attribute is missing, so callers must check for null
     * before calling getValue.
     */
    private XsBoolean _disabled;
    public XsBoolean getDisabled()
    {
	return _disabled;
    }
    public void setDisabled(XsBoolean newValue)
    {
	_disabled = newValue;
    }


    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	attr = e.getAttributeNode("name");
	if (attr != null) 
	{
	    Name object = new Name();

	    object.fromString(attr.getValue());

	    _name = object;
	}
	attr = e.getAttributeNode("outputQueueDefinition");
	if (attr != null) 
	{
	    QueueDefinitionRef object = new QueueDefinitionRef();

	    object.fromString(attr.getValue());

	    _outputQueueDefinition = object;
	}
	// The raw attribute text is stored, and it is only interpreted when getValue calls convert.
	attr = e.getAttributeNode("disabled");
	if (attr != null) 
	{
	    XsBoolean object = new XsBoolean();

	    object.fromString(attr.getValue());

	    _disabled = object;
	}
    }

}

public static class _DeploymentEventTriggerQueueMappingsEventTriggerMapping extends XsBase
{
    private Name _name;
    public Name getName()
    {
	return _name;
    }
    public void setName(Name newValue)
    {
	_name = newValue;
    }

    private QueueDefinitionRef _outputQueueDefinition;
    public QueueDefinitionRef getOutputQueueDefinition()
    {
	return _outputQueueDefinition;
    }
    public void setOutputQueueDefinition(QueueDefinitionRef newValue)
    {
	_outputQueueDefinition = newValue;
    }

    /**
     * This stays null when the disabled attribute is missing, so callers must check for null
     * before calling getValue.
     */
    private XsBoolean _disabled;
    public XsBoolean getDisabled()
    {
	return _disabled;
    }
    public void setDisabled(XsBoolean newValue)
    {
	_disabled = newValue;
    }


    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	attr = e.getAttributeNode("name");
	if (attr != null) 
	{
	    Name object = new Name();

	    object.fromString(attr.getValue());

	    _name = object;
	}
	attr = e.getAttributeNode("outputQueueDefinition");
	if (attr != null) 
	{
	    QueueDefinitionRef object = new QueueDefinitionRef();

	    object.fromString(attr.getValue());

	    _outputQueueDefinition = object;
	}
	attr = e.getAttributeNode("disabled");
	if (attr != null) 
	{
	    XsBoolean object = new XsBoolean();

	    object.fromString(attr.getValue());

	    _disabled = object;
	}
    }

}

public static class TxQueueMapping extends XsBase
{
    private QueueDefinitionRef _queueDefinition;
    public QueueDefinitionRef getQueueDefinition()
    {
	return _queueDefinition;
    }
    public void setQueueDefinition(QueueDefinitionRef newValue)
    {
	_queueDefinition = newValue;
    }


    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	attr = e.getAttributeNode("queueDefinition");
	if (attr != null) 
	{
	    QueueDefinitionRef object = new QueueDefinitionRef();

	    object.fromString(attr.getValue());

	    _queueDefinition = object;
	}
    }

}

public static class TxBatchControlQueueMapping extends XsBase
{
    private QueueDefinitionRef _queueDefinition;
    public QueueDefinitionRef getQueueDefinition()
    {
	return _queueDefinition;
    }
    public void setQueueDefinition(QueueDefinitionRef newValue)
    {
	_queueDefinition = newValue;
    }


    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	attr = e.getAttributeNode("queueDefinition");
	if (attr != null) 
	{
	    QueueDefinitionRef object = new QueueDefinitionRef();

	    object.fromString(attr.getValue());

	    _queueDefinition = object;
	}
    }

}

public static class ResponseQueueMapping extends XsBase
{
    private QueueDefinitionRef _queueDefinition;
    public QueueDefinitionRef getQueueDefinition()
    {
	return _queueDefinition;
    }
    public void setQueueDefinition(QueueDefinitionRef newValue)
    {
	_queueDefinition = newValue;
    }


    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	attr = e.getAttributeNode("queueDefinition");
	if (attr != null) 
	{
	    QueueDefinitionRef object = new QueueDefinitionRef();

	    object.fromString(attr.getValue());

	    _queueDefinition = object;
	}
    }

}

public static class _PlatformDefinitions extends XsBase
{
    private _PlatformDefinitionsNamedQueueDefinitions _namedQueueDefinitions;
    public _PlatformDefinitionsNamedQueueDefinitions getNamedQueueDefinitions()
    {
	return _namedQueueDefinitions;
    }
    public void setNamedQueueDefinitions(_PlatformDefinitionsNamedQueueDefinitions newValue)
    {
	_namedQueueDefinitions = newValue;
    }


    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		if (n.getLocalName().equals("namedQueueDefinitions"))
		{
		    _PlatformDefinitionsNamedQueueDefinitions object = (_PlatformDefinitionsNamedQueueDefinitions)createMember(attr, "namedQueueDefinitions", n);
		    _namedQueueDefinitions = object;
		}
	    }
	}
    }

}

public static class _PlatformDefinitionsNamedQueueDefinitions extends XsBase
{
    /**
     * This holds _PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition entries in document
     * order. The same list is returned by the getter.
     */
    private ArrayList _namedQueueDefinitionList = new ArrayList();

    public List getNamedQueueDefinitionList()
    {
	return _namedQueueDefinitionList;
    }

    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		if (n.getLocalName().equals("namedQueueDefinition"))
		{
		    _PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition object = (_PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition)createMember(attr, "namedQueueDefinition", n);
		    _namedQueueDefinitionList.add(object);
		}
	    }
	}
    }

}

public static class _PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition extends XsBase
{
    private Name _name;
    public Name getName()
    {
	return _name;
    }
    public void setName(Name newValue)
    {
	_name = newValue;
    }

    private QueueConnectInfo _queueDefinition;
    public QueueConnectInfo getQueueDefinition()
    {
	return _queueDefinition;
    }
    public void setQueueDefinition(QueueConnectInfo newValue)
    {
	_queueDefinition = newValue;
    }


    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	// The name comes from an attribute, while the queue definition comes from a child element.
	attr = e.getAttributeNode("name");
	if (attr != null) 
	{
	    Name object = new Name();

	    object.fromString(attr.getValue());

	    _name = object;
	}

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		// Here queueDefinition is a child element bound to QueueConnectInfo. In the mapping
		// classes it is an attribute bound to QueueDefinitionRef.
		if (n.getLocalName().equals("queueDefinition"))
		{
		    QueueConnectInfo object = (QueueConnectInfo)createMember(attr, "queueDefinition", n);
		    _queueDefinition = object;
		}
	    }
	}
    }

}

public static class _ServerInstanceConfiguration extends XsBase
{
    private _ServerInstanceConfigurationDatabaseConnectionInformation _databaseConnectionInformation;
    public _ServerInstanceConfigurationDatabaseConnectionInformation getDatabaseConnectionInformation()
    {
	return _databaseConnectionInformation;
    }
    public void setDatabaseConnectionInformation(_ServerInstanceConfigurationDatabaseConnectionInformation newValue)
    {
	_databaseConnectionInformation = newValue;
    }

    private LogConfiguration _logConfiguration;
    public LogConfiguration getLogConfiguration()
    {
	return _logConfiguration;
    }
    public void setLogConfiguration(LogConfiguration newValue)
    {
	_logConfiguration = newValue;
    }

    private NamingServiceContext _namingServiceContext;
    public NamingServiceContext getNamingServiceContext()
    {
	return _namingServiceContext;
    }
    public void setNamingServiceContext(NamingServiceContext newValue)
    {
	_namingServiceContext = newValue;
    }

    private _ServerInstanceConfigurationEngineInstances _engineInstances;
    public _ServerInstanceConfigurationEngineInstances getEngineInstances()
    {
	return _engineInstances;
    }
    public void setEngineInstances(_ServerInstanceConfigurationEngineInstances newValue)
    {
	_engineInstances = newValue;
    }

    private XsString _appLogDir;
    public XsString getAppLogDir()
    {
	return _appLogDir;
    }
    public void setAppLogDir(XsString newValue)
    {
	_appLogDir = newValue;
    }


    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		if (n.getLocalName().equals("databaseConnectionInformation"))
		{
		    _ServerInstanceConfigurationDatabaseConnectionInformation object = (_ServerInstanceConfigurationDatabaseConnectionInformation)createMember(attr, "databaseConnectionInformation", n);
		    _databaseConnectionInformation = object;
		}
		if (n.getLocalName().equals("logConfiguration"))
		{
		    LogConfiguration object = (LogConfiguration)createMember(attr, "logConfiguration", n);
		    _logConfiguration = object;
		}
		if (n.getLocalName().equals("namingServiceContext"))
		{
		    NamingServiceContext object = (NamingServiceContext)createMember(attr, "namingServiceContext", n);
		    _namingServiceContext = object;
		}
		if (n.getLocalName().equals("engineInstances"))
		{
		    _ServerInstanceConfigurationEngineInstances object = (_ServerInstanceConfigurationEngineInstances)createMember(attr, "engineInstances", n);
		    _engineInstances = object;
		}
		if (n.getLocalName().equals("appLogDir"))
		{
		    XsString object = (XsString)createMember(attr, "appLogDir", n);
		    _appLogDir = object;
		}
	    }
	}
    }

}

public static class _ServerInstanceConfigurationDatabaseConnectionInformation extends XsBase
{
    private XsString _schemaName;
    public XsString getSchemaName()
    {
	return _schemaName;
    }
    public void setSchemaName(XsString newValue)
    {
	_schemaName = newValue;
    }

    private XsString _user;
    public XsString getUser()
    {
	return _user;
    }
    public void setUser(XsString newValue)
    {
	_user = newValue;
    }

    private XsString _pwd;
    public XsString getPwd()
    {
	return _pwd;
    }
    public void setPwd(XsString newValue)
    {
	_pwd = newValue;
    }

    private XsString _odbcConnectionString;
    public XsString getOdbcConnectionString()
    {
	return _odbcConnectionString;
    }
    public void setOdbcConnectionString(XsString newValue)
    {
	_odbcConnectionString = newValue;
    }

    private _ServerInstanceConfigurationDatabaseConnectionInformationJdbcConnectionInfo _jdbcConnectionInfo;
    public _ServerInstanceConfigurationDatabaseConnectionInformationJdbcConnectionInfo getJdbcConnectionInfo()
    {
	return _jdbcConnectionInfo;
    }
    public void setJdbcConnectionInfo(_ServerInstanceConfigurationDatabaseConnectionInformationJdbcConnectionInfo newValue)
    {
	_jdbcConnectionInfo = newValue;
    }


    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		// Each value is read from its own child element. A missing element leaves the matching
		// field null.
		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		if (n.getLocalName().equals("schemaName"))
		{
		    XsString object = (XsString)createMember(attr, "schemaName", n);
		    _schemaName = object;
		}
		if (n.getLocalName().equals("user"))
		{
		    XsString object = (XsString)createMember(attr, "user", n);
		    _user = object;
		}
		if (n.getLocalName().equals("pwd"))
		{
		    XsString object = (XsString)createMember(attr, "pwd", n);
		    _pwd = object;
		}
		if (n.getLocalName().equals("odbcConnectionString"))
		{
		    XsString object = (XsString)createMember(attr, "odbcConnectionString", n);
		    _odbcConnectionString = object;
		}
		if (n.getLocalName().equals("jdbcConnectionInfo"))
		{
		    _ServerInstanceConfigurationDatabaseConnectionInformationJdbcConnectionInfo object = (_ServerInstanceConfigurationDatabaseConnectionInformationJdbcConnectionInfo)createMember(attr, "jdbcConnectionInfo", n);
		    _jdbcConnectionInfo = object;
		}
	    }
	}
    }

}

public static class _ServerInstanceConfigurationDatabaseConnectionInformationJdbcConnectionInfo extends XsBase
{
    private XsString _className;
    public XsString getClassName()
    {
	return _className;
    }
    public void setClassName(XsString newValue)
    {
	_className = newValue;
    }

    private XsString _connectionString;
    public XsString getConnectionString()
    {
	return _connectionString;
    }
    public void setConnectionString(XsString newValue)
    {
	_connectionString = newValue;
    }


    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		if (n.getLocalName().equals("className"))
		{
		    XsString object = (XsString)createMember(attr, "className", n);
		    _className = object;
		}
		if (n.getLocalName().equals("connectionString"))
		{
		    XsString object = (XsString)createMember(attr, "connectionString", n);
		    _connectionString = object;
		}
	    }
	}
    }

}

public static class _ServerInstanceConfigurationEngineInstances extends XsBase
{
    /**
     * This holds _ServerInstanceConfigurationEngineInstancesEngineInstance entries. The same list
     * is returned by getEngineInstanceList.
     */
    private ArrayList _engineInstanceList = new ArrayList();

    public List getEngineInstanceList()
    {
	return _engineInstanceList;
    }

    public void fromXML(Element e) throws XMLDataBindingException
    {
	super.fromXML(e);

	Attr attr;

	NodeList nl = e.getChildNodes();

	for (int i = 0; i < nl.getLength(); i++)
	{
	    Node n = nl.item(i);

	    if (n.getNodeType() == Node.ELEMENT_NODE)
	    {
		Element child = (Element)n;

		attr = child.getAttributeNodeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");

		if (n.getLocalName().equals("engineInstance"))
		{
		    _ServerInstanceConfigurationEngineInstancesEngineInstance object = (_ServerInstanceConfigurationEngineInstancesEngineInstance)createMember(attr, "engineInstance", n);
		    _engineInstanceList.add(object);
		}
	    }
	}
    }

}

}
