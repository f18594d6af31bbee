package com.brirelio.apicore.config;

import com.brirelio.apicore.jdbc.DDLTypes;
import com.brirelio.apicore.jdbc.SQLGenerator;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas;
import com.brirelio.apicore.xml.XMLHelper;
import com.brirelio.apicore.xml.XMLParsingException;

/**
 * Base Configuration class.
 *
 * This utility class provides a central access point the application
 * configuration data. From XML data, the class can produce certain useful
 * information, such as SQL code, etc.
 */
public abstract class BaseConfigurationManager
{
  /**
   * Returns the SQL for creating the schema.
   */
  public String getCreateSchemaSQL()
  {
    // Relies on a subclass having set _sqlGenerator before this is called.
    return _sqlGenerator.generateDDL(DDLTypes.CREATE);
  }

  /**
   * Returns the SQL for removing the schema.
   */
  public String getRemoveSchemaSQL()
  {
    return _sqlGenerator.generateDDL(DDLTypes.DROP);
  }

  /**
   * Parses the XML and handles any exceptions that might occur, packaging
   * said exceptions in a ConfigurationSystemException.
   *
   * @param xml the XML to parse.
   * @return the binding for that XML.
   */
  protected LifeTimeCoreSchemas.XsBase parseXMLAndHandleErrors(String xml)
  {
    // Both checked parse failures become the unchecked ConfigurationSystemException with the same
    // message and the original as cause.
    try
    {
      return parseXML(xml);
    }
    catch (XMLParsingException e)
    {
      throw new ConfigurationSystemException("Could not parse XML", e);
    }
    catch (LifeTimeCoreSchemas.XMLDataBindingException e)
    {
      throw new ConfigurationSystemException("Could not parse XML", e);
    }
    // Other exceptions are unchecked and propagate normally.
    
  }

  /**
   * A new binder factory is built on every call, so nothing is cached between parses.
   */
  protected LifeTimeCoreSchemas.XsBase parseXML(String xml)
    throws XMLParsingException, LifeTimeCoreSchemas.XMLDataBindingException
  {
		LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();		
		return binderFactory.fromXML(XMLHelper.parseXML(xml));
  }


	public SQLGenerator getSQLGenerator()
	{
		// Returns the shared generator itself, not a copy.
		return _sqlGenerator;
	}


  //--------------------------------------------------------
  // Instance variable
  //--------------------------------------------------------
  protected SQLGenerator _sqlGenerator;
}
