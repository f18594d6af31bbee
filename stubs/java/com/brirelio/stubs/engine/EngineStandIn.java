package com.brirelio.stubs.engine;

import com.brirelio.apicore.JLogger;
import com.brirelio.apicore.config.ServerConfigurationManager;
import com.brirelio.apicore.enginejni.CouldNotConnectToQueueEngineException;
import com.brirelio.apicore.enginejni.CustomerNotFoundEngineException;
import com.brirelio.apicore.enginejni.EngineException;
import com.brirelio.apicore.enginejni.EngineSystemException;
import com.brirelio.apicore.enginejni.SegmentGroupNameNotFoundEngineException;
import com.brirelio.apicore.enginejni.SegmentNotFoundEngineException;
import com.brirelio.apicore.enginejni.SetInitExpiredException;
import com.brirelio.apicore.xml.ExtendedISO8601DateTimeFormat;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas;
import com.brirelio.apicore.xml.XMLHelper;
import com.brirelio.server.LifeTimeServer;
import com.brirelio.server.config.JNIConfigAccessor;

import java.io.StringWriter;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
Stand-in for the native engine behind libJNIImpl. The C bridge stubs/native/JNIImpl.c hands each
native method of EngineNativeInterface, and QueueExceptionListener.onException, to the static
method of the same name here; what these throw reaches the Java callers unchanged.
<p>
It is plain: it runs no behavior map, evaluates no time and consumes no queue. It holds no SetInit
licence, so it refuses every engineStartCmd with SetInitExpiredException. It answers the other
commands from the database as it stands: the time of setSystemTimeCmd is logged and
acknowledged; customerQueryCmd gives the segments (of the group, if one is named) whose criteria
hold for the customer's stored variables, and the value of each requested output field
(StoredValues reads the expressions); segmentQueryCmd counts the customers whose stored variables
meet the segment's criteria, and sends no messages; queryModelElementIDs lists the states and
transitions of the behavior map with their ids from the ModelElementId table, giving the next
free id to those not yet there. Its configuration (the application, the table names) comes
through JNIConfigAccessor; as it can't use the ODBC connection string, it opens the engine's
database through the JDBC settings of the engine's configuration. It logs through JLogger.
shutdown lets the RMI reply go out: the server part of the engine stops a few seconds later, and
then the process ends.
*/
public class EngineStandIn
{
	private static final String NAMESPACE = "http://www.brirelio.com/2001/LifeTime";

	private static Connection _connection;

	public static String submitCommand(String name, String handle, String payload)
		throws EngineException
	{
		Document command = parse(payload);
		try
		{
			if(name.equals("engineStartCmd"))
			{
				throw new SetInitExpiredException("The engine holds no SetInit licence.");
			}
			if(name.equals("setSystemTimeCmd"))
			{
				return setSystemTime(command.getDocumentElement().getAttribute("systemTime"));
			}
			if(name.equals("customerQueryCmd"))
			{
				return customerQuery((LifeTimeCoreSchemas._CustomerQueryCmd)bind(command));
			}
			if(name.equals("segmentQueryCmd"))
			{
				return segmentQuery((LifeTimeCoreSchemas._SegmentQueryCmd)bind(command));
			}
			if(name.equals("queryModelElementIDs"))
			{
				return modelElementIDs();
			}
		}
		catch(EngineException e)
		{
			JLogger.log(true, e.getClass().getName(), new String[] { e.getMessageParameter(), e.getErrorMessage() }, null);
			throw e;
		}
		catch(SQLException e)
		{
			throw failure(e);
		}
		throw new EngineSystemException("The engine does not know the command " + name + ".");
	}

	/**
	 * The server part of the engine stops after a delay, so this call returns first; the launcher
	 * then ends the process.
	 */
	public static void shutdown()
	{
		LifeTimeServer.shutdown();
	}

	public static boolean timeEvalIsProcessing()
	{
		return false;
	}

	public static void waitForTimeEvals()
	{
	}

	public static void onException(JMSException e)
	{
		JLogger.log(true, CouldNotConnectToQueueEngineException.class.getName(), new String[] { "", e.getMessage() }, null);
	}

// -------------------------------------------------------------
//	commands

	private static String setSystemTime(String time)
	{
		ExtendedISO8601DateTimeFormat format = new ExtendedISO8601DateTimeFormat(true);
		Date systemTime = format.parse(time, new java.text.ParsePosition(0));
		if(systemTime == null)
		{
			throw new EngineSystemException("The system time " + time + " cannot be read.");
		}
		JLogger.log(true, "com.brirelio.apiimpl.agent.LifeTimeSetApplicationTimeMessage",
			new String[] { application().getName().getValue(), format.format(systemTime) }, null);
		Document reply = reply("setSystemTimeResponse");
		reply.getDocumentElement().setAttribute("systemTime", format.format(systemTime));
		return text(reply);
	}

	private static String customerQuery(LifeTimeCoreSchemas._CustomerQueryCmd command)
		throws EngineException, SQLException
	{
		LifeTimeCoreSchemas._Application application = application();
		String customerId = command.getCustomerID().getValue();
		String groupName = command.getGroupName() == null ? null : command.getGroupName().getValue();
		Map variables = customer(application, customerId);
		List segments = segments(application, groupName);
		Document reply = reply("customerQueryResponse");
		for(Iterator it = segments.iterator(); it.hasNext(); )
		{
			LifeTimeCoreSchemas.SegmentDefinition segment = (LifeTimeCoreSchemas.SegmentDefinition)it.next();
			if(Boolean.TRUE.equals(StoredValues.evaluate(segment.getSegmentCriteria().getValue(), variables)))
			{
				add(reply.getDocumentElement(), "segmentRef").setAttribute("name", segment.getName().getValue());
			}
		}
		Element outputs = add(reply.getDocumentElement(), "outputMessages");
		if(command.getOutputMessageDefinition() != null)
		{
			List fields = command.getOutputMessageDefinition().getOutputFieldDefinitionList();
			for(Iterator it = fields.iterator(); it.hasNext(); )
			{
				LifeTimeCoreSchemas.OutputFieldDefinition field = (LifeTimeCoreSchemas.OutputFieldDefinition)it.next();
				Object value = StoredValues.evaluate(field.getOutputExpression().getValue(), variables);
				add(outputs, field.getName().getValue()).appendChild(reply.createTextNode(format(value)));
			}
		}
		return text(reply);
	}

	private static String segmentQuery(LifeTimeCoreSchemas._SegmentQueryCmd command)
		throws EngineException, SQLException
	{
		LifeTimeCoreSchemas._Application application = application();
		LifeTimeCoreSchemas.SegmentDefinition segment;
		if(command.getSegment() instanceof LifeTimeCoreSchemas._SegmentRef)
		{
			String name = ((LifeTimeCoreSchemas._SegmentRef)command.getSegment()).getName().getValue();
			segment = null;
			for(Iterator it = segments(application, null).iterator(); it.hasNext(); )
			{
				LifeTimeCoreSchemas.SegmentDefinition s = (LifeTimeCoreSchemas.SegmentDefinition)it.next();
				if(s.getName().getValue().equals(name))
				{
					segment = s;
				}
			}
			if(segment == null)
			{
				throw new SegmentNotFoundEngineException(name, "");
			}
		}
		else
		{
			segment = (LifeTimeCoreSchemas.SegmentDefinition)command.getSegment();
		}
		Map global = global();
		int count = 0;
		PreparedStatement select = connection().prepareStatement("SELECT * FROM " + table("Customer"));
		try
		{
			ResultSet rows = select.executeQuery();
			while(rows.next())
			{
				Map variables = new HashMap(global);
				variables.putAll(values(rows));
				if(Boolean.TRUE.equals(StoredValues.evaluate(segment.getSegmentCriteria().getValue(), variables)))
				{
					count++;
				}
			}
		}
		finally
		{
			select.close();
		}
		Document reply = reply("segmentQueryResponse");
		add(reply.getDocumentElement(), "customersInSegment").appendChild(reply.createTextNode(Integer.toString(count)));
		return text(reply);
	}

	private static String modelElementIDs()
		throws SQLException
	{
		String table = table("ModelElementId");
		Map ids = new HashMap();
		int next = 1;
		PreparedStatement select = connection().prepareStatement("SELECT ModelElementName, ModelElementId FROM " + table);
		try
		{
			ResultSet rows = select.executeQuery();
			while(rows.next())
			{
				ids.put(rows.getString(1), Integer.valueOf(rows.getInt(2)));
				next = Math.max(next, rows.getInt(2) + 1);
			}
		}
		finally
		{
			select.close();
		}
		Document reply = reply("queryModelElementIDsResponse");
		NodeList elements = parse(configurationItem("application")).getElementsByTagNameNS(NAMESPACE, "*");
		for(int i = 0; i < elements.getLength(); i++)
		{
			Element element = (Element)elements.item(i);
			String kind = element.getLocalName();
			if(!kind.equals("simpleState") && !kind.endsWith("Submap") && !kind.equals("transition"))
			{
				continue;
			}
			String name = element.getAttribute("name");
			if(!ids.containsKey(name))
			{
				PreparedStatement insert = connection().prepareStatement("INSERT INTO " + table + " (ModelElementName, ModelElementId) VALUES (?, ?)");
				try
				{
					insert.setString(1, name);
					insert.setInt(2, next);
					insert.executeUpdate();
				}
				finally
				{
					insert.close();
				}
				ids.put(name, Integer.valueOf(next++));
			}
			Element id = add(reply.getDocumentElement(), "modelElement");
			id.setAttribute("name", name);
			id.setAttribute("id", ids.get(name).toString());
		}
		return text(reply);
	}

// -------------------------------------------------------------
//	the application and its stored variables

	private static LifeTimeCoreSchemas._Application application()
	{
		return (LifeTimeCoreSchemas._Application)bind(parse(configurationItem("application")));
	}

	/** The application's segments, those of the group if one is named. */
	private static List segments(LifeTimeCoreSchemas._Application application, String groupName)
		throws EngineException
	{
		List segments = new ArrayList();
		if(application.getSegmentDefinitions() != null)
		{
			List all = application.getSegmentDefinitions().getSegmentDefinitionList();
			for(Iterator it = all.iterator(); it.hasNext(); )
			{
				LifeTimeCoreSchemas.SegmentDefinition segment = (LifeTimeCoreSchemas.SegmentDefinition)it.next();
				if(groupName == null || (segment.getGroupName() != null && segment.getGroupName().getValue().equals(groupName)))
				{
					segments.add(segment);
				}
			}
		}
		if(groupName != null && segments.isEmpty())
		{
			throw new SegmentGroupNameNotFoundEngineException(groupName, "");
		}
		return segments;
	}

	/** The customer's stored variables and the global ones, keyed by upper-case name. */
	private static Map customer(LifeTimeCoreSchemas._Application application, String customerId)
		throws EngineException, SQLException
	{
		String key = application.getDataModel().getCustomerVariables().getPrimaryKeyVariableName().getValue();
		Map variables = global();
		PreparedStatement select = connection().prepareStatement("SELECT * FROM " + table("Customer") + " WHERE " + key + " = ?");
		try
		{
			select.setString(1, customerId);
			ResultSet row = select.executeQuery();
			if(!row.next())
			{
				throw new CustomerNotFoundEngineException(customerId, "");
			}
			variables.putAll(values(row));
		}
		finally
		{
			select.close();
		}
		return variables;
	}

	private static Map global()
		throws SQLException
	{
		PreparedStatement select = connection().prepareStatement("SELECT * FROM " + table("Global"));
		try
		{
			ResultSet row = select.executeQuery();
			return row.next() ? values(row) : new HashMap();
		}
		finally
		{
			select.close();
		}
	}

	private static Map values(ResultSet row)
		throws SQLException
	{
		Map values = new HashMap();
		ResultSetMetaData columns = row.getMetaData();
		for(int i = 1; i <= columns.getColumnCount(); i++)
		{
			Object value = row.getObject(i);
			values.put(columns.getColumnLabel(i).toUpperCase(), value instanceof Clob ? row.getString(i) : value);
		}
		return values;
	}

	private static String format(Object value)
	{
		if(value == null)
		{
			return "";
		}
		return value instanceof Date ? new ExtendedISO8601DateTimeFormat().format((Date)value) : value.toString();
	}

	private static String table(String category)
	{
		return configurationItem("QualifiedTableName" + category);
	}

	private static String configurationItem(String name)
	{
		try
		{
			return JNIConfigAccessor.getConfigurationItem(name);
		}
		catch(Exception e)
		{
			throw failure(e);
		}
	}

	private static Connection connection()
		throws SQLException
	{
		if(_connection == null)
		{
			ServerConfigurationManager settings = LifeTimeServer.getServerConfiguration().getServerConfigurationManager();
			_connection = DriverManager.getConnection(settings.getJdbcConnectionString(), settings.getUserName(), settings.getPassword());
		}
		return _connection;
	}

// -------------------------------------------------------------
//	XML

	private static Document parse(String xml)
	{
		try
		{
			return XMLHelper.parseXML(xml);
		}
		catch(Exception e)
		{
			throw failure(e);
		}
	}

	private static LifeTimeCoreSchemas.XsBase bind(Document document)
	{
		return new LifeTimeCoreSchemas().fromXML(document);
	}

	private static Document reply(String rootName)
	{
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			((Element)document.appendChild(document.createElement(rootName))).setAttribute("xmlns", NAMESPACE);
			return document;
		}
		catch(Exception e)
		{
			throw failure(e);
		}
	}

	private static Element add(Element parent, String name)
	{
		return (Element)parent.appendChild(parent.getOwnerDocument().createElement(name));
	}

	private static String text(Document document)
	{
		try
		{
			StringWriter text = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(text));
			return text.toString();
		}
		catch(Exception e)
		{
			throw failure(e);
		}
	}

// -------------------------------------------------------------
//	errors

	private static EngineSystemException failure(Exception e)
	{
		JLogger.log(true, EngineSystemException.class.getName(), new String[] { e.toString() }, null);
		return new EngineSystemException(e.toString());
	}
}
