package com.brirelio.adc.runutils;

import com.brirelio.adc.runutils.exceptions.CouldNotReadFromFileException;
import com.brirelio.adc.runutils.exceptions.CouldNotWriteToLogException;
import com.brirelio.adc.runutils.exceptions.IllegalConfigurationException;
import com.brirelio.adc.runutils.exceptions.RunModeException;
import com.brirelio.adc.runutils.exceptions.UnsupportedNodeTypeException;
import com.brirelio.adc.runutils.exceptions.XmlParsingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Common XML reading code.
 */

public class XmlReader
{

    // Force the Xerces JAXP implementations for SAX and DOM parsing.
    static
    {
        // These set JVM-wide system properties when the class loads, so every later JAXP factory
        // lookup in the process gets the Xerces implementations, not just lookups made by this
        // class.
        System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
        System.setProperty("javax.xml.parsers.DocumentBuilderFactory","org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
    }

    /**
     *	Convenience constant for use with this class's get...AttribVal methods
     */
    static final boolean mOPTIONAL = true;

    /**
     *	Convenience constant for use with this class's get...AttribVal methods
     */
    static final boolean mREQUIRED = false;

    /**
     *	Convenience constant for use with this class's get...AttribVal methods
     */
    static final boolean mNULL_ALLOWED = true;

    /**
     *	Convenience constant for use with this class's get...AttribVal methods
     */
    static final boolean mNO_NULLS = false;


	/**
	* Parses an XML file into a DOM and returns its document element. When a
	* schema location is given, the document is validated against that schema.
	* Any parse error, warning or fatal error is reported as an XmlParsingException.
	*/
    static Element xmlToDom(File xmlFile, String xmlType, String schemaLocation) throws XmlParsingException
	{
		InputSource source = null;

		// A null file is rejected before the try block because the catch below calls
		// xmlFile.getAbsolutePath() and would fail on null.
		if (xmlFile == null)
		{
			throw new XmlParsingException("Null passed for " + xmlType + " XML.");
		}

		// Every failure inside becomes one XmlParsingException whose message starts with the
		// cause's message. That includes a missing file, an unsupported feature or a missing
		// schema.
		try
		{
            source = new InputSource(new FileReader(xmlFile));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            // If we're using a schema, load the schema file and validate against it
            if(schemaLocation != null)
            {
                // Sets the path to find the schema file
                URL schemaFileURL = ClassLoader.getSystemResource(schemaLocation);

                // schemaLocation is a classpath resource name looked up through the system class
                // loader, not a file path.
                if(schemaFileURL == null)
                {
                    // Thrown only to reach the catch below, which rewraps it as an
                    // XmlParsingException.
                    throw new Exception("Cannot access schema: " + schemaLocation);
                }
                else
                {
                    String schemaFileURLString = schemaFileURL.toString();
                    // The system ID lets relative references met during parsing resolve against
                    // the schema's location.
                    source.setSystemId(schemaFileURLString);
                    factory.setValidating(true);
                    factory.setNamespaceAware(true);
                    factory.setAttribute("http://xml.org/sax/features/validation", Boolean.TRUE);
                    factory.setAttribute("http://xml.org/sax/features/namespaces", Boolean.TRUE);
                    factory.setAttribute("http://apache.org/xml/features/validation/schema", Boolean.TRUE);
                    factory.setAttribute("http://apache.org/xml/features/validation/schema-full-checking", Boolean.TRUE);

                    // Spaces in the schema URL are replaced by %20.
                    StringBuffer schemaLocationBuf = new StringBuffer(schemaFileURLString.length() + 6);
                    char buf[] = schemaFileURLString.toCharArray();
                    for (int i=0; i<schemaFileURLString.length(); i++)
                    {
                        if (buf[i] != ' ')
                        {
                            schemaLocationBuf.append(buf[i]);
                        }
                        else
                        {
                            schemaLocationBuf.append("%20");
                        }
                    }

                    // The property value is a namespace and a location separated by a space, so a
                    // space inside the URL would split it. For example, "file:/my dir/a.xsd" is
                    // passed as "file:/my%20dir/a.xsd".
                    factory.setAttribute("http://apache.org/xml/properties/schema/external-schemaLocation","http://www.brirelio.com/2001/LifeTime "+schemaLocationBuf.toString());
                }
            }

			DocumentBuilder parser = factory.newDocumentBuilder();
			//handle errors by throwing an exception. They will get reported
			//by the caller.
			DefaultHandler eh = new DefaultHandler()
			{
				public void error (SAXParseException e) throws SAXException
				{
					// The default handler only reports non-fatal errors and keeps parsing, so
					// throwing here makes the first validation error stop the parse.
					throw new SAXException("XML error on line " + e.getLineNumber() + ":\n\t" + e.getMessage());
				}
				// Warnings are thrown too, so a document that only raises warnings still fails to
				// parse.
				public void warning (SAXParseException e) throws SAXException
				{
					throw new SAXException("XML warning on line " + e.getLineNumber() + ":\n\t" + e.getMessage());
				}
				public void fatalError (SAXParseException e) throws SAXException
				{
					throw new SAXException("Fatal XML error on line " + e.getLineNumber() + ":\n\t" + e.getMessage());
				}
			};
			parser.setErrorHandler(eh);
			Document result = parser.parse(source);
			// Returns the root element, not the Document.
			return result.getDocumentElement();
		}
		catch (Exception e)
		{
			// Only the cause's message is kept, followed by the type label and the absolute path.
			// The cause's stack trace is lost.
			throw new XmlParsingException(e.getMessage() + "\n" +
					  "Failed to parse " + xmlType +
					  " XML from '" +
					  xmlFile.getAbsolutePath() +
					  "'");
		}
		finally
		{
			if (source != null)
			{
				try { source.getCharacterStream().close(); } catch (IOException e) { }
			}
		}
	}


    /**
     *	Looks up elements by namespace and tag name, falling back to a plain
     *	tag name lookup when the namespace lookup returns null.
     */
    static NodeList getElementsByTagName(Element parent, String namespaceURI, String tagname)
    {
        NodeList nl = parent.getElementsByTagNameNS(namespaceURI, tagname);
        // The fallback runs only on a null result. An empty list from the namespace lookup is
        // returned as is.
        if (nl == null)
        {
            nl = parent.getElementsByTagName(tagname);
        }
        return nl;
    }


    /**
     * Appends one string per child element of root, in document order. With value true each string
     * is the trimmed text of the element's first child, or "" for an empty element; with false it
     * is the tag name. Any other child of root throws UnsupportedNodeTypeException and leaves list
     * partly filled. This includes whitespace text between elements and comments.
     */
    static void xmlToList(Element root, boolean value, List list) throws CouldNotWriteToLogException, UnsupportedNodeTypeException
    {
        NodeList children = root.getChildNodes();
        int numChildren = children.getLength();
        Node node;
        Element child;

        for(int item = 0; item < numChildren; item++)
        {
            node = children.item(item);
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                // Its an element node...so, go get the text
                if (value)
                {
                    child = (Element)node;
                    if (child.hasChildNodes())
                    {
                        // Only the first child is read. For <a>x<!--c-->y</a> the result is "x",
                        // and an element whose first child is a comment or another element throws.
                        node = child.getFirstChild();
                        if (node.getNodeType() == Node.TEXT_NODE ||
                            node.getNodeType() == Node.CDATA_SECTION_NODE)
                        {
                            // add the value of the Element, which would a string
                            // value. But, now, the value could potentially have
                            // tabs, newlines, etc
                            list.add(node.getNodeValue().trim());
                        }
                        else
                        {
                            // Only text and CDATA content is supported
                            throw new UnsupportedNodeTypeException(node.getNodeName(), node.getNodeType());
                        }
                    }
                    else
                    {
                        list.add("");
                    }
                }
                else
                {
                    // add the value of the Element, which would be the name of
                    // the Element.
                    list.add(node.getNodeName().trim());
                }
            }
            else
            {
                // Only support the processing of nodes with the element type
                throw new UnsupportedNodeTypeException(node.getNodeName(), node.getNodeType());
            }
        }
    }

    /**
	* Reads a text file into a String.
	*
    */
    static String readStringFromFile(File file) throws CouldNotReadFromFileException
    {
        BufferedReader in = null;
        StringWriter command;
        BufferedWriter bufferedCommand;
        String line;

        try
        {
            in = new BufferedReader(new FileReader(file));
            command = new StringWriter();
            bufferedCommand = new BufferedWriter(command);

            // Every line, the last included, is followed by the platform line separator. So
            // "a\r\nb" becomes "a", separator, "b", separator, and an empty file gives "".
            while ((line = in.readLine()) != null)
            {
                bufferedCommand.write(line);
                bufferedCommand.newLine();
            }

            bufferedCommand.flush();
            bufferedCommand.close();
        }
        catch (IOException e)
        {
            throw new CouldNotReadFromFileException(file, e.toString());
        }
        finally
        {
            if (in != null)
            {
                try { in.close(); } catch (IOException e) { }
            }
        }

        return command.toString();
    }

    /**
    *   This method will return the String value of an attribute from an element
    *   depending upon if its a valid attribute name and if its a required
    *   attribute.
    */
    static String getStringAttribVal(String fileName, Element parent, String attribName, boolean optional, boolean nullAllowed, String defaultVal) throws IllegalConfigurationException
    {
        // getAttribute returns "" for an absent attribute, so a missing value and a blank value
        // are treated alike below.
        String value = parent.getAttribute(attribName);

        // No value supplied and the attribute is optional: return the default.
        if (optional && value.trim().equals(""))
            return defaultVal;

        // No value supplied but the attribute is required.
        else if (!optional && value.trim().equals(""))
           throw new IllegalConfigurationException(fileName, attribName + " not set");

        // An empty value is not allowed for this attribute.
        else if (!nullAllowed && value.trim().equals(""))
            throw new IllegalConfigurationException(fileName, attribName + " not set");

        // A non-blank value is returned untrimmed, surrounding spaces included.
        return value;
    }


    /**
    *   This method will return the integer value of an attribute from an element
    *   depending upon if its a valid integer value and if its a required
    *   attribute.
    */

    static int getIntegerAttribVal(String fileName, Element parent, String attribName, boolean optional, boolean nullAllowed, String defaultVal) throws IllegalConfigurationException, RunModeException
    {
        int value = 0;
        // An absent optional attribute yields defaultVal, which must itself parse as an integer. A
        // null or non-numeric default also ends in RunModeException.
        String rawValue = getStringAttribVal(fileName, parent, attribName, optional, nullAllowed, defaultVal);

        try
        {
            // The string is untrimmed here, and parseInt rejects surrounding spaces, so " 5"
            // fails.
            value = Integer.parseInt(rawValue);
        }
        catch(NumberFormatException e)
        {
            throw (new RunModeException("Attribute '" + attribName + "' should have an integer value in '" + fileName + "'"));
        }

        return value;
    }

    /**
    *   This method will return the boolean value of an attribute from an element
    *   depending upon if its a valid boolean value and if its a required
    *   attribute.
    */

    static boolean getBooleanAttribVal(String fileName, Element parent, String attribName, boolean optional, boolean nullAllowed, boolean defaultVal) throws IllegalConfigurationException, RunModeException
    {
        boolean value = defaultVal;
        // defaultVal is passed on as "true" or "false", so an absent optional attribute matches
        // below and returns defaultVal.
        String rawValue = getStringAttribVal(fileName, parent, attribName, optional, nullAllowed, Boolean.toString(defaultVal));

        // Matching ignores case and also accepts "1" and "0". Any other value, such as "yes",
        // silently leaves defaultVal.
        if(rawValue.equalsIgnoreCase("true") || rawValue.equalsIgnoreCase("1"))
        {
            value = true;
        }
        else if(rawValue.equalsIgnoreCase("false") || rawValue.equalsIgnoreCase("0"))
        {
            value = false;
        }

        return value;
    }
}
