package com.brirelio.adcimpl;

import com.brirelio.adc.ADCEnumTypes;
import com.brirelio.adc.ADCFormatter;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.InvalidDataFormatException;
import com.brirelio.adc.InvalidXMLAttributeValueException;
import com.brirelio.adc.InvalidXMLElementValueException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.MissingRequiredXMLAttributeException;
import com.brirelio.adc.MissingRequiredXMLElementException;
import com.brirelio.adc.MixedContentNotAllowedException;
import com.brirelio.adc.TooManyXMLElementsFoundException;
import com.brirelio.adc.XMLParsingException;
import com.brirelio.adc.datamodel.TrendAggregationOperatorTypes;
import com.brirelio.adc.datamodel.TrendFillModeTypes;
import com.brirelio.adc.datamodel.TrendTimeBetweenModeTypes;
import com.brirelio.adc.datamodel.TrendVariableTypes;
import com.brirelio.adc.datamodel.TxOperationTypes;
import com.brirelio.adc.triggers.BooleanValueCriteriaTypes;
import com.brirelio.adc.triggers.MembershipChangeTypes;
import com.brirelio.adc.triggers.TriggerOnTypes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Utility methods for reading and writing XML documents.
 */
public class ADCXMLHelper {

	/**
	 * These are qualified names with the xsi prefix. They resolve only where xsi is declared, as
	 * createNewXMLDocument(String) does on the root.
	 */
	public static final String XSITYPE_VALUE = "xsi:type";
	public static final String XSINIL_VALUE = "xsi:nil";

	/**
	 * TRUE is the value the setElementValue overloads write for xsi:nil.
	 */
	public static final String TRUE = "true";
	public static final String FALSE = "false";

	public static final String TARGET_NAMESPACE_PREFIX = "vbd";
	public static final String XSI_NAMESPACE_PREFIX = "xsi";
	public static final String XMLNS_NAMESPACE_PREFIX = "xmlns";
	/**
	 * DOM requires attributes with the xmlns prefix to be created in exactly this namespace. Any
	 * other URI makes setAttributeNS throw a NAMESPACE_ERR DOMException.
	 */
	public static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

	static {
		/*
		 * Set the default SAX Parser and DocumentBuilderFactory to be the Xerces versions.
		 */
		System.setProperty("javax.xml.parsers.SAXParserFactory",
				"org.apache.xerces.jaxp.SAXParserFactoryImpl");
		// These properties are JVM-wide and are set when this class is first loaded. Every later
		// DocumentBuilderFactory.newInstance() and SAXParserFactory.newInstance() in the process
		// gets the Xerces classes, not only those here. If Xerces is not on the classpath,
		// newInstance() fails with FactoryConfigurationError.
		System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
				"org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
	}

	/**
	 * Parses a URL into a DOM Document.
	 * 
	 * @param url The location of the XML document to load.
	 * @return A DOM Document parsed from the URL string.
	 * @throws InvalidXMLException If there was a problem parsing the XML from the URL.
	 */
	public static Document parseXMLURL(URL url) throws InvalidXMLException {
		try {
			// A failure to open the URL surfaces as ADCSystemException. Read or parse errors after
			// that come back from parseXML as XMLParsingException.
			return parseXML(new InputSource(url.openStream()));
		} catch (IOException io) {
			throw new ADCSystemException(io.getMessage(), io);
		}
	}

	/**
	 * Parses a String (with XML markup) into a DOM Document.
	 * 
	 * @param xml The XML string to be parsed.
	 * @return A DOM Document parsed from the XML string.
	 * @throws InvalidXMLException If there was a problem parsing the XML string.
	 */
	public static Document parseXMLString(String xml) throws InvalidXMLException {
		return parseXML(new InputSource(new StringReader(xml)));
	}

	/**
	 * Parses a file into a DOM Document.
	 * 
	 * @param file The file to parse.
	 * @return A DOM Document parsed from the file.
	 * @throws InvalidXMLException If there was a problem parsing the XML from the file.
	 */
	public static Document parseXMLFile(File file) throws InvalidXMLException {
		try {
			// A missing or unreadable file surfaces as ADCSystemException rather than
			// InvalidXMLException.
			return parseXML(new InputSource(new FileReader(file)));
		} catch (FileNotFoundException fnf) {
			throw new ADCSystemException(fnf.getMessage(), fnf);
		}
	}

	/**
	 * Parses an InputSource into a DOM Document.
	 * 
	 * @param source The XML to parse.
	 * @return A DOM Document parsed from the InputSource.
	 * @throws InvalidXMLException If there was a problem parsing the XML from the InputSource.
	 */
	public static Document parseXML(InputSource source) throws InvalidXMLException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

			// Set parameters for the parser.
			factory.setValidating(false);
			// Namespace awareness must stay on. getChildElements and checkElement read
			// getLocalName(), which is null for nodes parsed without namespace support, so the
			// child lookup would throw NullPointerException. getLocalTypeName also depends on the
			// namespace URI of xsi:type.
			factory.setNamespaceAware(true);

			// Disable validation and enable namespace support.
			factory.setAttribute("http://xml.org/sax/features/validation", Boolean.FALSE);
			// These Xerces feature URIs go through setAttribute, and a factory that does not
			// recognise one throws IllegalArgumentException. That exception is not caught here, so
			// these lines depend on the factory chosen by the static block.
			factory.setAttribute("http://xml.org/sax/features/namespaces", Boolean.TRUE);
			factory.setAttribute("http://apache.org/xml/features/validation/schema", Boolean.FALSE);
			factory.setAttribute("http://apache.org/xml/features/validation/schema-full-checking",
					Boolean.FALSE);

			// Do not resolve external entities or load external DTDs.
			factory.setAttribute("http://xml.org/sax/features/external-general-entities", Boolean.FALSE);
			// With these features off, a DOCTYPE or entity declaration that names a file or URL is
			// not fetched while parsing. Content comes only from the given source.
			factory.setAttribute("http://xml.org/sax/features/external-parameter-entities",
					Boolean.FALSE);
			factory.setAttribute("http://apache.org/xml/features/nonvalidating/load-external-dtd",
					Boolean.FALSE);

			// Get a DOM builder from the factory.
			DocumentBuilder builder = factory.newDocumentBuilder();

			// Build a DOM Document from the source
			return builder.parse(source);
		} catch (IOException io) {
			// The parseXML* wrappers in this class build InputSource objects without a system id,
			// so for them the id reported here is null. Only a caller-built InputSource supplies
			// one.
			throw new XMLParsingException(source.getSystemId(), io.getMessage(), io);
		} catch (SAXException se) {
			throw new XMLParsingException(source.getSystemId(), se.getMessage(), se);
		} catch (ParserConfigurationException pce) {
			// A parser setup failure is reported here as XMLParsingException.
			// createNewXMLDocument() reports the same exception type as ADCSystemException.
			throw new XMLParsingException(source.getSystemId(), pce.getMessage(), pce);
		}
	}

	/**
	 * Creates an empty DOM Document.
	 * 
	 * @return An empty DOM Document.
	 * @throws ADCSystemException If there was a problem creating the DOM Document.
	 */
	private static Document createNewXMLDocument() {
		try {
			// This factory is not configured like the one in parseXML. Elements are still added
			// with createElementNS, so they carry namespace URIs and local names.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException pce) {
			throw new ADCSystemException("Problem creating XML Document.", pce);
		}
	}

	/**
	 * Creates a new element in the target namespace and appends it to the parent node.
	 * 
	 * @param doc The document used to create the element.
	 * @param parent The node the new element is appended to.
	 * @param elementName The local name of the new element.
	 * @return The new element.
	 * @throws ADCSystemException If there was a problem creating the element with the specified
	 *             name.
	 */
	public static Element createChildElement(final Document doc, final Node parent,
			final String elementName) {
		try {
			// This namespace URI must match the one declared for the vbd prefix in
			// createNewXMLDocument(String). A name that already has a prefix, such as "a:b",
			// becomes "vbd:a:b". That is not a legal qualified name, so the DOMException is
			// wrapped as ADCSystemException.
			Element documentElement = doc.createElementNS("http://www.brirelio.com/2001/LifeTime",
					TARGET_NAMESPACE_PREFIX + ":" + elementName);
			// parent may be the Document itself, as in createNewXMLDocument(String). A Document
			// takes only one element child, so a second call with the same Document as parent
			// fails on this append.
			parent.appendChild(documentElement);
			return documentElement;
		} catch (DOMException e) {
			throw new ADCSystemException("Cannot create XML element." + e.getMessage(), e);
		}
	}

	/**
	 * Creates a DOM Document with a root element of the specified name, declaring the target and
	 * XSI namespaces on it.
	 * 
	 * @param rootElementName The name of the XML document element.
	 * @return The new DOM Document.
	 * @throws ADCSystemException If there was a problem creating the document with the specified
	 *             name.
	 */
	public static Document createNewXMLDocument(String rootElementName) {
		Document document = createNewXMLDocument();

		// Create the root element of the document
		Element documentElement = createChildElement(document, document, rootElementName);

		// Set all the namespaces on the document
		documentElement.setAttributeNS(XMLNS_NAMESPACE, XMLNS_NAMESPACE_PREFIX + ":"
				+ TARGET_NAMESPACE_PREFIX, "http://www.brirelio.com/2001/LifeTime");
		// The xsi prefix is declared once at the root. The xsi:nil attributes that setElementValue
		// adds to descendants then share that one declaration.
		documentElement.setAttributeNS(XMLNS_NAMESPACE, XMLNS_NAMESPACE_PREFIX + ":"
				+ XSI_NAMESPACE_PREFIX, "http://www.w3.org/2001/XMLSchema-instance");

		return document;
	}

	/**
	 * Generates a String with XML markup for the document.
	 * 
	 * @param doc The DOM Document to write.
	 * @return A String with XML markup for the document.
	 */
	public static String generateXMLString(Document doc) {
		StringWriter stringWriter = new StringWriter();

		try {
			TransformerFactory factory = TransformerFactory.newInstance();
			// A transformer created without a stylesheet copies the DOM unchanged to the writer.
			// Its TransformerFactory is the JVM default, since the static block sets no property
			// for it.
			Transformer trans = factory.newTransformer();
			Source source = new DOMSource(doc);
			Result output = new StreamResult(stringWriter);

			trans.transform(source, output);
		} catch (TransformerConfigurationException e) {
			throw new ADCSystemException("Problem generating XML", e);
		} catch (TransformerException e) {
			throw new ADCSystemException("Problem generating XML", e);
		}

		return stringWriter.toString();
	}

	/**
	 * Strips off the prefix from an element or attribute name. If the name does not contain a
	 * prefix, then the name will be returned in-tact.
	 * 
	 * @param name The full name of the element or attribute.
	 * @return The name without the prefix.
	 */
	public static String removeNamespacePrefix(String name) {
		// Only the first colon splits: "a:b:c" gives "b:c", ":x" gives "x", and a name without a
		// colon comes back as is. The prefix is not resolved, so "vbd:x" and "xsi:x" both give
		// "x".
		int index = name.indexOf(":");
		if (index != -1) {
			return name.substring(index + 1);
		} else {
			return name;
		}
	}

	/**
	 * Adds the XSI namespace prefix to the name.
	 * 
	 * @param name The name to add the xsi prefix to.
	 * @return The name with the xsi prefix.
	 */
	public static String addXSINamespacePrefix(String name) {
		return XSI_NAMESPACE_PREFIX + ":" + name;
	}

	/**
	 * Adds the TARGET namespace prefix to the name.
	 * 
	 * @param name The name to add the target prefix to.
	 * @return The name with the target namespace prefix.
	 */
	public static String addTargetNamespacePrefix(String name) {
		return TARGET_NAMESPACE_PREFIX + ":" + name;
	}

	/**
	 * Gets the name of an element's xsi:type without the namespace prefix.
	 * 
	 * @param element The element whose type is looked up.
	 * @return The local name of the element's type.
	 */
	public static String getLocalTypeName(Element element) {
		// The element must carry an xsi:type attribute, or getAttributeNodeNS returns null and
		// getValue() throws NullPointerException. The type's prefix is dropped without checking
		// which namespace it is bound to.
		return ADCXMLHelper.removeNamespacePrefix(element.getAttributeNodeNS(
				"http://www.w3.org/2001/XMLSchema-instance", "type").getValue());
	}

	/**
	 * Gets the String value of an element. This should mostly be used by internal products since an
	 * element can have many types, including simple and complex.
	 * 
	 * @param element The element.
	 * @param optional Whether this element is optional.
	 * @return The text of the element, an empty string if it has no children, or null if the
	 *         element is null.
	 * @throws InvalidXMLException Could be a mixed content exception.
	 */
	public static String getElementValue(Element element, boolean optional)
			throws InvalidXMLException {
		if (element == null) {
			return null;
		}
		// An element with no children yields "" rather than null. The typed getters below
		// therefore pass "" to their parsers instead of falling back to defaultValue. Null comes
		// back only for a null element.
		if (element.getFirstChild() == null) {
			return "";
		}

		NodeList children = element.getChildNodes();
		int numChildren = children.getLength();
		StringBuffer text = new StringBuffer();

		for (int i = 0; i < numChildren; i++) {
			Node child = children.item(i);

			// Only plain text nodes are accepted. A child element, a comment, a processing
			// instruction or a CDATA section raises MixedContentNotAllowedException; the parser is
			// not set to coalesce CDATA into text. Text nodes are joined in document order.
			if (child.getNodeType() != Node.TEXT_NODE) {
				throw new MixedContentNotAllowedException(element.getTagName());
			}

			text.append(child.getNodeValue());
		}

		return text.toString();
	}

	/**
	 * Checks that a document is either optional or that the root is of type checkTag; otherwise an
	 * exception is thrown.
	 * 
	 * @param element The root element to check.
	 * @param checkTagLocalName The required tag.
	 * @param optional Whether the document is optional, in which case the tag check is not made.
	 * @throws InvalidXMLException If (not optional and no checkTag).
	 */
	public static void checkElement(Element element, String checkTagLocalName, boolean optional)
			throws InvalidXMLException {
		if (!optional) {
			// Only the local name is compared, so any namespace passes. With optional true the
			// root is not checked at all. The exception reports "Document" as the parent of the
			// missing element.
			if (!element.getLocalName().equals(checkTagLocalName)) {
				throw new MissingRequiredXMLElementException(checkTagLocalName, "Document");
			}
		}
	}

	/**
	 * Gets the child element with name elementName from element.
	 * 
	 * 
	 * @param element The element to get the child from.
	 * @param elementLocalName The name of the child.
	 * @param optional Whether the child is optional.
	 * @return The child element, or null if it is optional and not found.
	 * @throws InvalidXMLException Too many elements, or a required element is missing.
	 */
	public static Element getChildElement(Element element, String elementLocalName,
			boolean optional) throws InvalidXMLException {
		List childElements = getChildElements(element, elementLocalName);

		// More than one match is an error even when the child is optional, and this check runs
		// before the missing check. Matching is by local name in any namespace and covers direct
		// children only.
		if (childElements.size() > 1) {
			throw new TooManyXMLElementsFoundException(elementLocalName, getElementName(element), 1);
		}

		if (childElements.size() == 0) {
			if (optional) {
				return null;
			} else {
				throw new MissingRequiredXMLElementException(elementLocalName, getElementName(element));
			}
		}

		return (Element) childElements.get(0);
	}

	/**
	 * Gets a human friendly name for an element.
	 * 
	 * @param element The element to get the name from.
	 * @return The element's "name" attribute if present, otherwise its tag name.
	 */
	private static String getElementName(Element element) {
		try {
			// With optional true, getAttributeValue returns null instead of throwing and never
			// calls back into getElementName. The mutual call between these two methods therefore
			// stops after one step.
			String elementName = ADCXMLHelper.getAttributeValue(element, "name", true);
			if (elementName != null) {
				return elementName;
			} else {
				return element.getTagName();
			}
		} catch (InvalidXMLException e1) {
			throw new ADCSystemException("Caught exception while looking up element name.", e1);
		}
	}

	/**
	 * Gets an attribute value.
	 * 
	 * 
	 * @param element The element to get the attribute from.
	 * @param attributeLocalName The local name of the attribute to look for.
	 * @param optional Whether the attribute is optional.
	 * @return The String value of the attribute, or null (if optional and the attribute doesn't
	 *         exist).
	 * @throws InvalidXMLException If the attribute does not exist and optional is false.
	 */
	public static String getAttributeValue(Element element, String attributeLocalName,
			boolean optional) throws InvalidXMLException {
		// hasAttribute and getAttribute match the full attribute name, prefix included. A prefixed
		// attribute must be asked for as "p:name". An attribute that is present but empty returns
		// "", not null.
		if (element.hasAttribute(attributeLocalName)) {
			return element.getAttribute(attributeLocalName);
		} else if (optional) {
			return null;
		} else {
			throw new MissingRequiredXMLAttributeException(attributeLocalName, getElementName(element));
		}
	}

	/**
	 * Returns a java.util.List containing all of the child Elements.
	 * 
	 * 
	 * @param parentElement The Element whose children are collected.
	 * @return A List of the child Elements.
	 * @throws InvalidXMLException
	 */
	public static List getChildElements(Element parentElement) throws InvalidXMLException {
		NodeList children = parentElement.getChildNodes();
		int numChildren = children.getLength();
		// The initial capacity counts all child nodes, text included. The list holds only the
		// Element children, in document order, and is empty, never null, when there are none.
		List results = new ArrayList(numChildren);

		for (int i = 0; i < numChildren; i++) {
			Node childNode = children.item(i);
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) childNode;
				results.add(element);
			}
		}

		return results;
	}

	/**
	 * Returns a java.util.List containing the child Elements with the given local name.
	 * 
	 * 
	 * @param parentElement The Element whose children are collected.
	 * @param elementLocalName The local name of the children to collect.
	 * @return A List of the matching child Elements.
	 * @throws InvalidXMLException
	 */
	public static List getChildElements(Element parentElement, String elementLocalName)
			throws InvalidXMLException {
		NodeList children = parentElement.getChildNodes();
		int numChildren = children.getLength();
		List results = new ArrayList(numChildren);

		for (int i = 0; i < numChildren; i++) {
			Node childNode = children.item(i);
			if (childNode.getNodeType() == Node.ELEMENT_NODE
					&& childNode.getLocalName().equals(elementLocalName)) {
				Element element = (Element) childNode;
				results.add(element);
			}
		}

		return results;
	}

	/**
	 * Gets the child element's boolean value from a specific element.
	 * 
	 * @param parentElement The parent element.
	 * @param elementLocalName The child element's name.
	 * @param optional Whether the value is optional.
	 * @param defaultValue The default value passed on to the element value lookup.
	 * @return The Boolean value, or null if the child is optional and not found.
	 */
	public static Boolean getBooleanChildElementValue(Element parentElement, String elementLocalName,
			boolean optional, Boolean defaultValue) throws InvalidXMLException {
		// An absent optional child yields null, not defaultValue. A second child with the same
		// local name throws TooManyXMLElementsFoundException even when optional. The same rules
		// hold for the other get...ChildElementValue methods.
		Element childElement = getChildElement(parentElement, elementLocalName, optional);
		if (childElement == null) {
			return null;
		}

		return getBooleanElementValue(childElement, optional, defaultValue);
	}

	/**
	 * Gets the child element's integer value from a specific element.
	 * 
	 * @param parentElement The parent element.
	 * @param elementLocalName The child element's name.
	 * @param optional Whether the value is optional.
	 * @param defaultValue The default value passed on to the element value lookup.
	 * @return The Integer value, or null if the child is optional and not found.
	 */
	public static Integer getIntegerChildElementValue(Element parentElement, String elementLocalName,
			boolean optional, Integer defaultValue) throws InvalidXMLException {
		Element childElement = getChildElement(parentElement, elementLocalName, optional);
		if (childElement == null) {
			return null;
		}

		return getIntegerElementValue(childElement, optional, defaultValue);
	}

	/**
	 * Gets the child element's float value from a specific element.
	 * 
	 * @param parentElement The parent element.
	 * @param elementLocalName The child element's name.
	 * @param optional Whether the value is optional.
	 * @param defaultValue The default value passed on to the element value lookup.
	 * @return The Double value, or null if the child is optional and not found.
	 */
	public static Double getFloatChildElementValue(Element parentElement, String elementLocalName,
			boolean optional, Double defaultValue) throws InvalidXMLException {
		Element childElement = getChildElement(parentElement, elementLocalName, optional);
		if (childElement == null) {
			return null;
		}

		return getFloatElementValue(childElement, optional, defaultValue);
	}

	/**
	 * Gets the child element's dateTime value from a specific element.
	 * 
	 * @param parentElement The parent element.
	 * @param elementLocalName The child element's name.
	 * @param optional Whether the value is optional.
	 * @param defaultValue The default value passed on to the element value lookup.
	 * @return The Date value, or null if the child is optional and not found.
	 */
	public static Date getDateTimeChildElementValue(Element parentElement, String elementLocalName,
			boolean optional, Date defaultValue) throws InvalidXMLException {
		Element childElement = getChildElement(parentElement, elementLocalName, optional);
		if (childElement == null) {
			return null;
		}

		return getDateTimeElementValue(childElement, optional, defaultValue);
	}

	/**
	 * Gets the child element's String value from a specific element.
	 * 
	 * @param parentElement The parent element.
	 * @param elementLocalName The child element's name.
	 * @param optional Whether the value is optional.
	 * @param defaultValue The default value passed on to the element value lookup.
	 * @return The String value, or null if the child is optional and not found.
	 */
	public static String getStringChildElementValue(Element parentElement, String elementLocalName,
			boolean optional, String defaultValue) throws InvalidXMLException {
		Element childElement = getChildElement(parentElement, elementLocalName, optional);
		if (childElement == null) {
			return null;
		}

		return getStringElementValue(childElement, optional, defaultValue);
	}

	/**
	 * Gets the child element's TxOperationTypes value from a specific element.
	 * 
	 * @param parentElement The parent element.
	 * @param elementLocalName The child element's name.
	 * @param optional Whether the value is optional.
	 * @param defaultValue The default value passed on to the element value lookup.
	 * @return The TxOperationTypes value, or null if the child is optional and not found.
	 */
	public static TxOperationTypes getTxOperationTypesChildElementValue(Element parentElement,
			String elementLocalName, boolean optional, TxOperationTypes defaultValue)
			throws InvalidXMLException {
		Element childElement = getChildElement(parentElement, elementLocalName, optional);
		if (childElement == null) {
			return null;
		}

		return getTxOperationTypesElementValue(childElement, optional, defaultValue);
	}

	/**
	 * Gets the child element's TriggerOnTypes value from a specific element.
	 * 
	 * @param parentElement The parent element.
	 * @param elementLocalName The child element's name.
	 * @param optional Whether the value is optional.
	 * @param defaultValue The default value passed on to the element value lookup.
	 * @return The TriggerOnTypes value, or null if the child is optional and not found.
	 */
	public static TriggerOnTypes getTriggerOnTypesChildElementValue(Element parentElement,
			String elementLocalName, boolean optional, TriggerOnTypes defaultValue)
			throws InvalidXMLException {
		Element childElement = getChildElement(parentElement, elementLocalName, optional);
		if (childElement == null) {
			return null;
		}

		return getTriggerOnTypesElementValue(childElement, optional, defaultValue);
	}

	/**
	 * Gets the element's boolean value.
	 * 
	 * @param element The element.
	 * @param optional Whether the value is optional.
	 * @param defaultValue The default value to use if the element is null.
	 * @return The Boolean value.
	 */
	public static Boolean getBooleanElementValue(Element element, boolean optional,
			Boolean defaultValue) throws InvalidXMLException {
		String elementStringValue = getElementValue(element, optional);

		try {
			// elementStringValue is null only for a null element, so defaultValue covers a missing
			// element while an empty one sends "" to the parser. A null element returns here
			// first, so element is never null in the catch below.
			if (elementStringValue == null) {
				return defaultValue;
			} else {
				return ADCFormatter.parseBoolean(elementStringValue);
			}
		} catch (InvalidDataFormatException e) {
			// The error carries the prefixed tag name and the raw text that failed to parse.
			throw new InvalidXMLElementValueException(element.getTagName(), elementStringValue,
					e.getMessage(), e);
		}
	}

	/**
	 * Gets the element's integer value.
	 * 
	 * @param element The element.
	 * @param optional Whether the value is optional.
	 * @param defaultValue The default value to use if the element is null.
	 * @return The integer value.
	 */
	public static Integer getIntegerElementValue(Element element, boolean optional,
			Integer defaultValue) throws InvalidXMLException {
		String elementStringValue = getElementValue(element, optional);

		try {
			if (elementStringValue == null) {
				return defaultValue;
			} else {
				return ADCFormatter.parseInteger(elementStringValue);
			}
		} catch (InvalidDataFormatException e) {
			throw new InvalidXMLElementValueException(element.getTagName(), elementStringValue,
					e.getMessage(), e);
		}
	}

	/**
	 * Gets the element's float value.
	 * 
	 * @param element The element.
	 * @param optional Whether the value is optional.
	 * @param defaultValue The default value to use if the element is null.
	 * @return The FLOAT value.
	 */
	public static Double getFloatElementValue(Element element, boolean optional, Double defaultValue)
			throws InvalidXMLException {
		String elementStringValue = getElementValue(element, optional);

		try {
			if (elementStringValue == null) {
				return defaultValue;
			} else {
				return ADCFormatter.parseFloat(elementStringValue);
			}
		} catch (InvalidDataFormatException e) {
			throw new InvalidXMLElementValueException(element.getTagName(), elementStringValue,
					e.getMessage(), e);
		}
	}

	/**
	 * Gets the element's dateTime value.
	 * 
	 * @param element The element.
	 * @param optional Whether the value is optional.
	 * @param defaultValue The default value to use if the element is null.
	 * @return The Date value.
	 */
	public static Date getDateTimeElementValue(Element element, boolean optional, Date defaultValue)
			throws InvalidXMLException {
		String elementStringValue = getElementValue(element, optional);

		try {
			if (elementStringValue == null) {
				return defaultValue;
			} else {
				return ADCFormatter.parseDateTime(elementStringValue);
			}
		} catch (InvalidDataFormatException e) {
			throw new InvalidXMLElementValueException(element.getTagName(), elementStringValue,
					e.getMessage(), e);
		}
	}

	/**
	 * Gets the element's String value.
	 * 
	 * @param element The element.
	 * @param optional Whether the value is optional.
	 * @param defaultValue The default value to use if the element is null.
	 * @return The String value.
	 */
	public static String getStringElementValue(Element element, boolean optional, String defaultValue)
			throws InvalidXMLException {
		String elementStringValue = getElementValue(element, optional);

		// An empty element gives "", not defaultValue.
		if (elementStringValue == null) {
			return defaultValue;
		} else {
			return elementStringValue;
		}
	}

	/**
	 * Gets the element's TxOperationTypes value.
	 * 
	 * @param element The element.
	 * @param optional Whether the value is optional.
	 * @param defaultValue The default value to use if the element is null.
	 * @return The TxOperationTypes value.
	 */
	public static TxOperationTypes getTxOperationTypesElementValue(Element element,
			boolean optional, TxOperationTypes defaultValue) throws InvalidXMLException {
		String elementStringValue = getElementValue(element, optional);

		try {
			if (elementStringValue == null) {
				return defaultValue;
			} else {
				return TxOperationTypes.parse(elementStringValue);
			}
		} catch (InvalidDataFormatException e) {
			throw new InvalidXMLElementValueException(element.getTagName(), elementStringValue,
					e.getMessage(), e);
		}
	}

	/**
	 * Gets the element's TriggerOnTypes value.
	 * 
	 * @param element The element.
	 * @param optional Whether the value is optional.
	 * @param defaultValue The default value to use if the element is null.
	 * @return The TriggerOnTypes value.
	 */
	public static TriggerOnTypes getTriggerOnTypesElementValue(Element element, boolean optional,
			TriggerOnTypes defaultValue) throws InvalidXMLException {
		String elementStringValue = getElementValue(element, optional);

		try {
			if (elementStringValue == null) {
				return defaultValue;
			} else {
				return TriggerOnTypes.parse(elementStringValue);
			}
		} catch (InvalidDataFormatException e) {
			throw new InvalidXMLElementValueException(element.getTagName(), elementStringValue,
					e.getMessage(), e);
		}
	}

	/**
	 * Retrieves the value of the named attribute from the given element.
	 * 
	 * 
	 * @param element The element from which to get the attribute value.
	 * @param attributeName The name of the attribute to retrieve.
	 * @param optional Whether or not this attribute is optional.
	 * @param defaultValue The value to return if the attribute was not found and this attribute is
	 *            optional.
	 * @return The Boolean value of the named attribute.
	 * @throws InvalidXMLException Thrown if the attribute is not found and optional==false
	 */
	public static Boolean getBooleanAttributeValue(Element element, String attributeName,
			boolean optional, Boolean defaultValue) throws InvalidXMLException {
		String attributeStrVal = getAttributeValue(element, attributeName, optional);

		try {
			// defaultValue applies only when the attribute is absent and optional. A present but
			// empty attribute sends "" to the parser.
			if (attributeStrVal == null) {
				return defaultValue;
			} else {
				return ADCFormatter.parseBoolean(attributeStrVal);
			}
		} catch (InvalidDataFormatException e) {
			// The error names the element, by its "name" attribute or else its tag name, not the
			// attribute. It also carries the raw attribute text.
			throw new InvalidXMLAttributeValueException(getElementName(element), attributeStrVal,
					e.getMessage(), e);
		}
	}

	/**
	 * Retrieves the value of the named attribute from the given element.
	 * 
	 * 
	 * @param element The element from which to get the attribute value.
	 * @param attributeName The name of the attribute to retrieve.
	 * @param optional Whether or not this attribute is optional.
	 * @param defaultValue The value to return if the attribute was not found and this attribute is
	 *            optional.
	 * @return The Integer value of the named attribute.
	 * @throws InvalidXMLException Thrown if the attribute is not found and optional==false
	 */
	public static Integer getIntegerAttributeValue(Element element, String attributeName,
			boolean optional, Integer defaultValue) throws InvalidXMLException {
		String attributeStrVal = getAttributeValue(element, attributeName, optional);

		try {
			if (attributeStrVal == null) {
				return defaultValue;
			} else {
				return ADCFormatter.parseInteger(attributeStrVal);
			}
		} catch (InvalidDataFormatException e) {
			throw new InvalidXMLAttributeValueException(getElementName(element), attributeStrVal,
					e.getMessage(), e);
		}
	}

	/**
	 * Retrieves the value of the named attribute from the given element.
	 * 
	 * 
	 * @param element The element from which to get the attribute value.
	 * @param attributeName The name of the attribute to retrieve.
	 * @param optional Whether or not this attribute is optional.
	 * @param defaultValue The value to return if the attribute was not found and this attribute is
	 *            optional.
	 * @return The Double value of the named attribute.
	 * @throws InvalidXMLException Thrown if the attribute is not found and optional==false
	 */
	public static Double getFloatAttributeValue(Element element, String attributeName,
			boolean optional, Double defaultValue) throws InvalidXMLException {
		String attributeStrVal = getAttributeValue(element, attributeName, optional);

		try {
			if (attributeStrVal == null) {
				return defaultValue;
			} else {
				return ADCFormatter.parseFloat(attributeStrVal);
			}
		} catch (InvalidDataFormatException e) {
			throw new InvalidXMLAttributeValueException(getElementName(element), attributeStrVal,
					e.getMessage(), e);
		}
	}

	/**
	 * Retrieves the value of the named attribute from the given element.
	 * 
	 * 
	 * @param element The element from which to get the attribute value.
	 * @param attributeName The name of the attribute to retrieve.
	 * @param optional Whether or not this attribute is optional.
	 * @param defaultValue The value to return if the attribute was not found and this attribute is
	 *            optional.
	 * @return The Date value of the named attribute.
	 * @throws InvalidXMLException Thrown if the attribute is not found and optional==false
	 */
	public static Date getDateTimeAttributeValue(Element element, String attributeName,
			boolean optional, Date defaultValue) throws InvalidXMLException {
		String attributeStrVal = getAttributeValue(element, attributeName, optional);

		try {
			if (attributeStrVal == null) {
				return defaultValue;
			} else {
				return ADCFormatter.parseDateTime(attributeStrVal);
			}
		} catch (InvalidDataFormatException e) {
			throw new InvalidXMLAttributeValueException(getElementName(element), attributeStrVal,
					e.getMessage(), e);
		}
	}

	/**
	 * Retrieves the value of the named attribute from the given element.
	 * 
	 * 
	 * @param element The element from which to get the attribute value.
	 * @param attributeName The name of the attribute to retrieve.
	 * @param optional Whether or not this attribute is optional.
	 * @param defaultValue The value to return if the attribute was not found and this attribute is
	 *            optional.
	 * @return The String value of the named attribute.
	 * @throws InvalidXMLException Thrown if the attribute is not found and optional==false
	 */
	public static String getStringAttributeValue(Element element, String attributeName,
			boolean optional, String defaultValue) throws InvalidXMLException {
		String attributeStrVal = getAttributeValue(element, attributeName, optional);

		// A present but empty attribute returns "" rather than defaultValue.
		if (attributeStrVal == null) {
			return defaultValue;
		} else {
			return attributeStrVal;
		}
	}

	/**
	 * Retrieves the value of the named attribute from the given element.
	 * 
	 * 
	 * @param element The element from which to get the attribute value.
	 * @param attributeName The name of the attribute to retrieve.
	 * @param optional Whether or not this attribute is optional.
	 * @param defaultValue The value to return if the attribute was not found and this attribute is
	 *            optional.
	 * @return The TrendVariableTypes value of the named attribute.
	 * @throws InvalidXMLException Thrown if the attribute is not found and optional==false
	 */
	public static TrendVariableTypes getTrendVariableTypesAttributeValue(Element element,
			String attributeName, boolean optional, TrendVariableTypes defaultValue)
			throws InvalidXMLException {
		String attributeStrVal = getAttributeValue(element, attributeName, optional);

		try {
			if (attributeStrVal == null) {
				return defaultValue;
			} else {
				return TrendVariableTypes.parse(attributeStrVal);
			}
		} catch (InvalidDataFormatException e) {
			throw new InvalidXMLAttributeValueException(getElementName(element), attributeStrVal,
					e.getMessage(), e);
		}
	}

	/**
	 * Retrieves the value of the named attribute from the given element.
	 * 
	 * 
	 * @param element The element from which to get the attribute value.
	 * @param attributeName The name of the attribute to retrieve.
	 * @param optional Whether or not this attribute is optional.
	 * @param defaultValue The value to return if the attribute was not found and this attribute is
	 *            optional.
	 * @return The TrendFillModeTypes value of the named attribute.
	 * @throws InvalidXMLException Thrown if the attribute is not found and optional==false
	 */
	public static TrendFillModeTypes getTrendFillModeTypesAttributeValue(Element element,
			String attributeName, boolean optional, TrendFillModeTypes defaultValue)
			throws InvalidXMLException {
		String attributeStrVal = getAttributeValue(element, attributeName, optional);

		try {
			if (attributeStrVal == null) {
				return defaultValue;
			} else {
				return TrendFillModeTypes.parse(attributeStrVal);
			}
		} catch (InvalidDataFormatException e) {
			throw new InvalidXMLAttributeValueException(getElementName(element), attributeStrVal,
					e.getMessage(), e);
		}
	}

	/**
	 * Retrieves the value of the named attribute from the given element.
	 * 
	 * 
	 * @param element The element from which to get the attribute value.
	 * @param attributeName The name of the attribute to retrieve.
	 * @param optional Whether or not this attribute is optional.
	 * @param defaultValue The value to return if the attribute was not found and this attribute is
	 *            optional.
	 * @return The TrendAggregationOperatorTypes value of the named attribute.
	 * @throws InvalidXMLException Thrown if the attribute is not found and optional==false
	 */
	public static TrendAggregationOperatorTypes getTrendAggregationOperatorTypesAttributeValue(
			Element element, String attributeName, boolean optional,
			TrendAggregationOperatorTypes defaultValue) throws InvalidXMLException {
		String attributeStrVal = getAttributeValue(element, attributeName, optional);

		try {
			if (attributeStrVal == null) {
				return defaultValue;
			} else {
				return TrendAggregationOperatorTypes.parse(attributeStrVal);
			}
		} catch (InvalidDataFormatException e) {
			throw new InvalidXMLAttributeValueException(getElementName(element), attributeStrVal,
					e.getMessage(), e);
		}
	}

	/**
	 * Retrieves the value of the named attribute from the given element.
	 * 
	 * 
	 * @param element The element from which to get the attribute value.
	 * @param attributeName The name of the attribute to retrieve.
	 * @param optional Whether or not this attribute is optional.
	 * @param defaultValue The value to return if the attribute was not found and this attribute is
	 *            optional.
	 * @return The TrendTimeBetweenModeTypes value of the named attribute.
	 * @throws InvalidXMLException Thrown if the attribute is not found and optional==false
	 */
	public static TrendTimeBetweenModeTypes getTrendTimeBetweenModeTypesAttributeValue(Element element,
			String attributeName, boolean optional, TrendTimeBetweenModeTypes defaultValue)
			throws InvalidXMLException {
		String attributeStrVal = getAttributeValue(element, attributeName, optional);

		try {
			if (attributeStrVal == null) {
				return defaultValue;
			} else {
				return TrendTimeBetweenModeTypes.parse(attributeStrVal);
			}
		} catch (InvalidDataFormatException e) {
			throw new InvalidXMLAttributeValueException(getElementName(element), attributeStrVal,
					e.getMessage(), e);
		}
	}

	/**
	 * Retrieves the value of the named attribute from the given element.
	 * 
	 * 
	 * @param element The element from which to get the attribute value.
	 * @param attributeName The name of the attribute to retrieve.
	 * @param optional Whether or not this attribute is optional.
	 * @param defaultValue The value to return if the attribute was not found and this attribute is
	 *            optional.
	 * @return The MembershipChangeTypes value of the named attribute.
	 * @throws InvalidXMLException Thrown if the attribute is not found and optional==false
	 */
	public static MembershipChangeTypes getMembershipChangeTypesAttributeValue(Element element,
			String attributeName, boolean optional, MembershipChangeTypes defaultValue)
			throws InvalidXMLException {
		String attributeStrVal = getAttributeValue(element, attributeName, optional);

		try {
			if (attributeStrVal == null) {
				return defaultValue;
			} else {
				return MembershipChangeTypes.parse(attributeStrVal);
			}
		} catch (InvalidDataFormatException e) {
			throw new InvalidXMLAttributeValueException(getElementName(element), attributeStrVal,
					e.getMessage(), e);
		}
	}

	/**
	 * Retrieves the value of the named attribute from the given element.
	 * 
	 * 
	 * @param element The element from which to get the attribute value.
	 * @param attributeName The name of the attribute to retrieve.
	 * @param optional Whether or not this attribute is optional.
	 * @param defaultValue The value to return if the attribute was not found and this attribute is
	 *            optional.
	 * @return The BooleanValueCriteriaTypes value of the named attribute.
	 * @throws InvalidXMLException Thrown if the attribute is not found and optional==false
	 */
	public static BooleanValueCriteriaTypes getBooleanValueCriteriaTypesAttributeValue(Element element,
			String attributeName, boolean optional, BooleanValueCriteriaTypes defaultValue)
			throws InvalidXMLException {
		String attributeStrVal = getAttributeValue(element, attributeName, optional);

		try {
			if (attributeStrVal == null) {
				return defaultValue;
			} else {
				return BooleanValueCriteriaTypes.parse(attributeStrVal);
			}
		} catch (InvalidDataFormatException e) {
			throw new InvalidXMLAttributeValueException(getElementName(element), attributeStrVal,
					e.getMessage(), e);
		}
	}

	/**
	 * Sets the value of a new child element (with a Boolean value).
	 * 
	 * @param doc the document this element is on, needed to create the text node.
	 * @param parentElement the parent of this child element.
	 * @param elementLocalName the local name of the new element.
	 * @param elementValue the element's value; if null no element is added
	 */
	public static void setChildElementValue(final Document doc, final Element parentElement,
			final String elementLocalName, final Boolean elementValue) {
		// A null value adds no element at all; it does not add an element marked xsi:nil.
		if (elementValue != null) {
			Element newElement = ADCXMLHelper.createChildElement(doc, parentElement, elementLocalName);
			// The new element is attached before its value is set. If setting the value fails, an
			// empty element is left under the parent.
			ADCXMLHelper.setElementValue(doc, newElement, elementValue);
		}
	}

	/**
	 * Sets the value of a new child element (with an Integer value).
	 * 
	 * @param doc the document this element is on, needed to create the text node.
	 * @param parentElement the parent of this child element.
	 * @param elementLocalName the local name of the new element.
	 * @param elementValue the element's value; if null no element is added
	 */
	public static void setChildElementValue(final Document doc, final Element parentElement,
			final String elementLocalName, final Integer elementValue) {
		if (elementValue != null) {
			Element newElement = ADCXMLHelper.createChildElement(doc, parentElement, elementLocalName);
			ADCXMLHelper.setElementValue(doc, newElement, elementValue);
		}
	}

	/**
	 * Sets the value of a new child element (with a Double value).
	 * 
	 * @param doc the document this element is on, needed to create the text node.
	 * @param parentElement the parent of this child element.
	 * @param elementLocalName the local name of the new element.
	 * @param elementValue the element's value; if null no element is added
	 */
	public static void setChildElementValue(final Document doc, final Element parentElement,
			final String elementLocalName, final Double elementValue) {
		if (elementValue != null) {
			Element newElement = ADCXMLHelper.createChildElement(doc, parentElement, elementLocalName);
			ADCXMLHelper.setElementValue(doc, newElement, elementValue);
		}
	}

	/**
	 * Sets the value of a new child element (with a Date value).
	 * 
	 * @param doc the document this element is on, needed to create the text node.
	 * @param parentElement the parent of this child element.
	 * @param elementLocalName the local name of the new element.
	 * @param elementValue the element's value; if null no element is added
	 */
	public static void setChildElementValue(final Document doc, final Element parentElement,
			final String elementLocalName, final Date elementValue) {
		if (elementValue != null) {
			Element newElement = ADCXMLHelper.createChildElement(doc, parentElement, elementLocalName);
			ADCXMLHelper.setElementValue(doc, newElement, elementValue);
		}
	}

	/**
	 * Sets the value of a new child element (with a String value).
	 * 
	 * @param doc the document this element is on, needed to create the text node.
	 * @param parentElement the parent of this child element.
	 * @param elementLocalName the local name of the new element.
	 * @param elementValue the element's value; if null no element is added
	 */
	public static void setChildElementValue(final Document doc, final Element parentElement,
			final String elementLocalName, final String elementValue) {
		if (elementValue != null) {
			Element newElement = ADCXMLHelper.createChildElement(doc, parentElement, elementLocalName);
			ADCXMLHelper.setElementValue(doc, newElement, elementValue);
		}
	}

	/**
	 * Sets the value of a new child element (with a ADCEnumTypes value).
	 * 
	 * @param doc the document this element is on, needed to create the text node.
	 * @param parentElement the parent of this child element.
	 * @param elementLocalName the local name of the new element.
	 * @param elementValue the element's value; if null no element is added
	 */
	public static void setChildElementValue(final Document doc, final Element parentElement,
			final String elementLocalName, final ADCEnumTypes elementValue) {
		if (elementValue != null) {
			Element newElement = ADCXMLHelper.createChildElement(doc, parentElement, elementLocalName);
			ADCXMLHelper.setElementValue(doc, newElement, elementValue);
		}
	}

	/**
	 * Sets the value of an element (with a Boolean value).
	 * 
	 * @param doc the document this element is on, needed to create the text node.
	 * @param element the element to set the value of.
	 * @param elementValue the element's value
	 */
	public static void setElementValue(final Document doc, final Element element,
			final Boolean elementValue) {
		try {
			// A null value marks the element with xsi:nil="true" instead of adding text. The
			// setChildElementValue overloads never reach that branch, because they skip null
			// values. A non-null value is appended, not substituted, so any existing children
			// stay.
			if (elementValue != null) {
				Node elementText = doc.createTextNode(ADCFormatter.format(elementValue));
				element.appendChild(elementText);
			} else {
				// The qualified name "xsi:nil" is placed in the XSI namespace. In a document built
				// by createNewXMLDocument(String), the root already declares that prefix.
				element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", XSINIL_VALUE, TRUE);
			}
		} catch (DOMException e) {
			throw new ADCSystemException("Cannot set value to XML element.");
		}
	}

	/**
	 * Sets the value of an element (with an Integer value).
	 * 
	 * @param doc the document this element is on, needed to create the text node.
	 * @param element the element to set the value of.
	 * @param elementValue the element's value
	 */
	public static void setElementValue(final Document doc, final Element element,
			final Integer elementValue) {
		try {
			if (elementValue != null) {
				Node elementText = doc.createTextNode(ADCFormatter.format(elementValue));
				element.appendChild(elementText);
			} else {
				element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", XSINIL_VALUE, TRUE);
			}
		} catch (DOMException e) {
			throw new ADCSystemException("Cannot set value to XML element.");
		}
	}

	/**
	 * Sets the value of an element (with a Double value).
	 * 
	 * @param doc the document this element is on, needed to create the text node.
	 * @param element the element to set the value of.
	 * @param elementValue the element's value
	 */
	public static void setElementValue(final Document doc, final Element element,
			final Double elementValue) {
		try {
			if (elementValue != null) {
				Node elementText = doc.createTextNode(ADCFormatter.format(elementValue));
				element.appendChild(elementText);
			} else {
				element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", XSINIL_VALUE, TRUE);
			}
		} catch (DOMException e) {
			throw new ADCSystemException("Cannot set value to XML element.");
		}
	}

	/**
	 * Sets the value of an element (with a Date value).
	 * 
	 * @param doc the document this element is on, needed to create the text node.
	 * @param element the element to set the value of.
	 * @param elementValue the element's value
	 */
	public static void setElementValue(final Document doc, final Element element,
			final Date elementValue) {
		try {
			if (elementValue != null) {
				Node elementText = doc.createTextNode(ADCFormatter.format(elementValue));
				element.appendChild(elementText);
			} else {
				element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", XSINIL_VALUE, TRUE);
			}
		} catch (DOMException e) {
			throw new ADCSystemException("Cannot set value to XML element.");
		}
	}

	/**
	 * Sets the value of an element (with a String value).
	 * 
	 * @param doc the document this element is on, needed to create the text node.
	 * @param element the element to set the value of.
	 * @param elementValue the element's value
	 */
	public static void setElementValue(final Document doc, final Element element,
			final String elementValue) {
		try {
			// Text is appended to existing children. Setting "a" and then "b" on the same element
			// reads back as "ab".
			if (elementValue != null) {
				Node elementText = doc.createTextNode(elementValue);
				element.appendChild(elementText);
			} else {
				element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", XSINIL_VALUE, TRUE);
			}
		} catch (DOMException e) {
			throw new ADCSystemException("Cannot set value to XML element.");
		}
	}

	/**
	 * Sets the value of an element (with an ADCEnumTypes value).
	 * 
	 * @param doc the document this element is on, needed to create the text node.
	 * @param element the element to set the value of.
	 * @param elementValue the element's value
	 */
	public static void setElementValue(final Document doc, final Element element,
			final ADCEnumTypes elementValue) {
		try {
			if (elementValue != null) {
				// The value is written with toString(), so reading it back relies on the matching
				// type's parse accepting that form.
				Node elementText = doc.createTextNode(elementValue.toString());
				element.appendChild(elementText);
			} else {
				element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", XSINIL_VALUE, TRUE);
			}
		} catch (DOMException e) {
			throw new ADCSystemException("Cannot set value to XML element.");
		}
	}

	/**
	 * Sets the value of an attribute (with a Boolean value).
	 * 
	 * @param element the element to set the value of.
	 * @param attributeLocalName the local name of the attribute.
	 * @param attributeValue the attribute's value; if null then value is not set
	 */
	public static void setAttributeValue(final Element element, final String attributeLocalName,
			final Boolean attributeValue) {
		try {
			// A null value leaves any existing attribute of that name in place, and a non-null
			// value replaces it. setAttribute creates an attribute with no namespace.
			if (attributeValue != null) {
				element.setAttribute(attributeLocalName, ADCFormatter.format(attributeValue));
			}
		} catch (DOMException e) {
			throw new ADCSystemException("Cannot set value to XML attribute.");
		}
	}

	/**
	 * Sets the value of an attribute (with an Integer value).
	 * 
	 * @param element the element to set the value of.
	 * @param attributeLocalName the local name of the attribute.
	 * @param attributeValue the attribute's value; if null then value is not set
	 */
	public static void setAttributeValue(final Element element, final String attributeLocalName,
			final Integer attributeValue) {
		try {
			if (attributeValue != null) {
				element.setAttribute(attributeLocalName, ADCFormatter.format(attributeValue));
			}
		} catch (DOMException e) {
			throw new ADCSystemException("Cannot set value to XML attribute.");
		}
	}

	/**
	 * Sets the value of an attribute (with a Double value).
	 * 
	 * @param element the element to set the value of.
	 * @param attributeLocalName the local name of the attribute.
	 * @param attributeValue the attribute's value; if null then value is not set
	 */
	public static void setAttributeValue(final Element element, final String attributeLocalName,
			final Double attributeValue) {
		try {
			if (attributeValue != null) {
				element.setAttribute(attributeLocalName, ADCFormatter.format(attributeValue));
			}
		} catch (DOMException e) {
			throw new ADCSystemException("Cannot set value to XML attribute.");
		}
	}

	/**
	 * Sets the value of an attribute (with a Date value).
	 * 
	 * @param element the element to set the value of.
	 * @param attributeLocalName the local name of the attribute.
	 * @param attributeValue the attribute's value; if null then value is not set
	 */
	public static void setAttributeValue(final Element element, final String attributeLocalName,
			final Date attributeValue) {
		try {
			if (attributeValue != null) {
				element.setAttribute(attributeLocalName, ADCFormatter.format(attributeValue));
			}
		} catch (DOMException e) {
			throw new ADCSystemException("Cannot set value to XML attribute.");
		}
	}

	/**
	 * Sets the value of an attribute (with a String value).
	 * 
	 * @param element the element to set the value of.
	 * @param attributeLocalName the local name of the attribute.
	 * @param attributeValue the attribute's value; if null then value is not set
	 */
	public static void setAttributeValue(final Element element, final String attributeLocalName,
			final String attributeValue) {
		try {
			if (attributeValue != null) {
				element.setAttribute(attributeLocalName, attributeValue);
			}
		} catch (DOMException e) {
			throw new ADCSystemException("Cannot set value to XML attribute.");
		}
	}

	/**
	 * Sets the value of an attribute (with a ADCEnumTypes value).
	 * 
	 * @param element the element to set the value of.
	 * @param attributeLocalName the local name of the attribute.
	 * @param attributeValue the attribute's value; if null then value is not set
	 */
	public static void setAttributeValue(final Element element, final String attributeLocalName,
			final ADCEnumTypes attributeValue) {
		try {
			if (attributeValue != null) {
				element.setAttribute(attributeLocalName, attributeValue.toString());
			}
		} catch (DOMException e) {
			throw new ADCSystemException("Cannot set value to XML attribute.");
		}
	}

}
