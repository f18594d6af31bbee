/*
 * Routes messages to log4j. Each message is rendered as an XML logEntry string, a log4j Category
 * is chosen from the message's group code (falling back to the root), and a Priority is chosen
 * from its severity code. One static instance, created lazily under the class lock, is shared by
 * every static log overload. getLogger(String) replaces it with one configured from an XML string,
 * clear drops it so the next call rebuilds it, and shutdown shuts log4j down but keeps it.
 * Rendering failures do not propagate: getContent returns a small fallback msg fragment instead.
 */
package com.brirelio.apicore;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.apache.log4j.xml.DOMConfigurator;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class implements our interface to log4j. If the LOG4JCONFIGURATION_PROPERTYNAME
 * system property is not set, log4j is configured with its basic configuration.
 */
public class Logger {
	
    /**
     * Applies log4j's basic configuration only when the log4j.configuration system property is
     * absent; when it is set, this constructor configures nothing.
     */
    protected Logger()
    {
    	if (System.getProperty(LOG4JCONFIGURATION_PROPERTYNAME) == null)
    		BasicConfigurator.configure();
    }

    protected Logger(String configurationString)
    {
        // The XML text is parsed by log4j's DOMConfigurator and applied to the default hierarchy,
        // after being encoded with the platform default charset.
        DOMConfigurator dc = new DOMConfigurator();
        dc.doConfigure(new ByteArrayInputStream(configurationString.getBytes()), Category.getDefaultHierarchy());
    }

    /**
     * Returns the log4j logger.
     */
	public static synchronized Logger getLogger()
    {
        // Builds the shared instance on first use; the method is synchronized so concurrent first
        // calls create only one.
        if (logger == null)
            logger = new Logger();
        return logger;
    }

    /**
     * Returns the log4j logger initialized by the configurationString that is
     * provided in the parameter. The original instance (if present) of the log4j logger
     * is shutdown by a call to log4j's shutdown call.
     */
    public static synchronized Logger getLogger(String configurationString)
    {
        // Existing categories are shut down, which closes their appenders, before the new
        // configuration is loaded, but only when an instance already exists.
        if (logger != null)
            Category.shutdown();
        logger = new Logger(configurationString);
        return logger;

    }

    /**
     * Clears out the held Logger instance, will cause separate initialization upon
     * next use.
     */
    public static synchronized void clear()
    {
        // The next getLogger() call constructs a fresh instance, which runs the
        // basic-configuration check again.
        logger = null;
    }

    /**
     * Resets all of the log4j loggers.
     */
    public static synchronized void shutdown()
    {
        // Only log4j is shut down; the held instance stays, so later log calls reuse it.
        Category.shutdown();
    }

    /**
     * Every public log overload ends here; the class name is passed as the caller's class name so
     * log4j's location lookup skips this class.
     */
    private synchronized void log(Category category, Priority priority, String messageContent, Throwable t)
    {
        category.log(this.getClass().getName(), priority, messageContent, null);
    }

    public static void log(BrirelioMessage message)
    {
        // Fetching the shared instance first builds it if needed, and its getContent renders the
        // entry that is logged.
        Logger l = getLogger();
        l.log(getCategory(message), getPriority(message), l.getContent(message), null);
    }

    /**
     * Chosen at compile time over the BrirelioMessage overload for EngineMessage arguments, and
     * does the same work.
     */
    public static void log(EngineMessage message)
    {
        Logger l = getLogger();
        l.log(getCategory(message), getPriority(message), l.getContent(message), null);
    }
    /**
     * The exception is also logged as a BrirelioMessage, so its category and level come from its
     * group and severity codes.
     */
    public static void log(BrirelioException message)
    {
        Logger l = getLogger();
        // Overload resolution picks getContent(BrirelioException) here, so the logged entry also
        // carries the cause chain.
        l.log(getCategory(message), getPriority(message), l.getContent(message), message);

    }

    public static void log(String message)
    {
        Logger l = getLogger();
        // Plain strings always log at DEBUG to the TraceMessages category when it exists,
        // otherwise to the root.
        l.log(getCategory(message), getPriority(message), l.getContent(message), null);
    }

    private static Priority getPriority(BrirelioMessage message)
    {
        // Severity codes are compared as exact strings: "0" FATAL, "10" ERROR, "20" WARN, "30"
        // INFO, "40" DEBUG. Any other code, such as "15" or "", falls through to FATAL, and a null
        // code throws NullPointerException.
        if (message.getSeverityCode().equals(FATAL_MESSAGE_SEVERITY)) return Priority.FATAL;
        if (message.getSeverityCode().equals(ERROR_MESSAGE_SEVERITY)) return Priority.ERROR;
        if (message.getSeverityCode().equals(WARN_MESSAGE_SEVERITY)) return Priority.WARN;
        if (message.getSeverityCode().equals(INFO_MESSAGE_SEVERITY)) return Priority.INFO;
        if (message.getSeverityCode().equals(DEBUG_MESSAGE_SEVERITY)) return Priority.DEBUG;

        // by default, use FATAL
        return Priority.FATAL;
    }

    private static Priority getPriority(String message)
    {
        return Priority.DEBUG;
    }

    private static Category getCategory(BrirelioMessage message)
    {
        // Category.exists only finds an already defined category, so a group code the log4j
        // configuration never declared logs to the root instead of creating a new category.
        Category cat = Category.exists(message.getGroupCode());
        if (cat == null)
            cat = Category.getRoot();
        return cat;
    }
    private static Category getCategory(String message)
    {
        Category cat = Category.exists(defaultMessageCategory);
        if (cat == null)
            cat = Category.getRoot();
        return cat;
    }

    /**
     * Used to add a message to the certain properties of an underlying message handler.
     *
     * This current version produces an XML representation of the message that can be
     * used with log4j.
     */
    public String getContent(BrirelioMessage message)
    {
        // All three getContent overloads share one shape: new document, logEntry root,
        // type-specific addXML, then serialization. Any exception on the way becomes the fallback
        // fragment rather than reaching the caller.
        try {
            Document document = createNewXMLDocument();
            Node node = document.appendChild(document.createElement(LogEntryTags.LOGENTRY));
            addXML(document, node, message);
            return generateStringFromXMLDocument(document);
        } catch (Exception e) {
            // e.getMessage() may be null, in which case the StringBuffer appends the text "null".
            return generateFatalErrorString(e.getMessage());
        }
    }
    public String getContent(BrirelioException message)
    {
        try {
            Document document = createNewXMLDocument();
            Node node = document.appendChild(document.createElement(LogEntryTags.LOGENTRY));
            addXML(document, node, message);
            return generateStringFromXMLDocument(document);
        } catch (Exception e) {
            return generateFatalErrorString(e.getMessage());
        }
    }
    public String getContent(String message)
    {
        try {
            Document document = createNewXMLDocument();
            Node node = document.appendChild(document.createElement(LogEntryTags.LOGENTRY));
            addXML(document, node, message);
            return generateStringFromXMLDocument(document);
        } catch (Exception e) {
            return generateFatalErrorString(e.getMessage());
        }
    }

    private Document createNewXMLDocument()
        throws ParserConfigurationException
    {
        // Each call creates a new factory, builder and document, so no parser state is carried
        // between entries.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }

    private String generateStringFromXMLDocument(Document document)
        throws TransformerConfigurationException, TransformerException
    {
        // A default Transformer copies the DOM unchanged into the StringWriter.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        StringWriter sw = new StringWriter();
        t.transform(new DOMSource(document), new StreamResult(sw));

        // strip the XML declaration
        String tmp = sw.toString();
        // Everything up to and including the first "?>" is dropped, so "<?xml version=\"1.0\"
        // encoding=\"UTF-8\"?><logEntry>..." becomes "<logEntry>...".
        int offset = tmp.indexOf("?>");

        return tmp.substring(offset + 2, tmp.length());
    }

    private String generateFatalErrorString(String message)
    {
        // Built by string concatenation rather than through the DOM, so it still produces output
        // when the XML APIs are what failed. It yields <msg><id>FATAL LOGGER
        // ERROR</id><severity>0</severity><text>...</text></msg>, with no logEntry wrapper.
        return new StringBuffer()
                .append("<")
                .append(LogEntryTags.MSG)
                .append(">")
                .append("<")
                .append(LogEntryTags.MSG_ID)
                .append(">")
                .append(DEFAULT_MESSAGE_ID)
                .append("</")
                .append(LogEntryTags.MSG_ID)
                .append(">")
                .append("<")
                .append(LogEntryTags.MSG_SEVERITY)
                .append(">")
                .append(FATAL_MESSAGE_SEVERITY)
                .append("</")
                .append(LogEntryTags.MSG_SEVERITY)
                .append(">")
                .append("<")
                .append(LogEntryTags.MSG_TEXT)
                .append(">")
                .append(message)
                .append("</")
                .append(LogEntryTags.MSG_TEXT)
                .append(">")
                .append("</")
                .append(LogEntryTags.MSG)
                .append(">")
                .toString();
    }

    private void addXML(Document document, Node node, BrirelioMessage message)
    {
        Node msgNode = document.createElement(LogEntryTags.MSG);
        msgNode.appendChild(document.createElement(LogEntryTags.MSG_ID)).appendChild(document.createTextNode(message.getMessageID()));
        msgNode.appendChild(document.createElement(LogEntryTags.MSG_SEVERITY)).appendChild(document.createTextNode(message.getSeverityCode()));
        msgNode.appendChild(document.createElement(LogEntryTags.MSG_TEXT)).appendChild(document.createTextNode(message.getMessageText()));
        node.appendChild(msgNode);
        // A null context collection omits the contexts element, while an empty collection still
        // writes an empty contexts element.
        Collection contexts = message.getContexts();
        if (contexts != null) {
            Node ctxRoot = node.appendChild(document.createElement(LogEntryTags.CONTEXTS));
            Iterator it = contexts.iterator();
            while (it.hasNext()) {
                // Each element must be a Context, or this cast throws ClassCastException, which
                // getContent turns into the fallback fragment.
                Context ctx = (Context) it.next();
                addXML(document, ctxRoot, ctx);
            }
        }
    }

    private void addXML(Document document, Node node, Context ctx)
    {
        Collection contextEntries = ctx.getContextEntries();
        // A null entry collection is treated the same as an empty one.
        int entryCount = (contextEntries == null ? 0 : contextEntries.size());

        // The context name becomes the element name, so it must be a legal XML name; the
        // class-name default, such as "com.brirelio.apicore.DetailsContext", is one.
        Node ctxBody = node.appendChild(document.createElement(ctx.getName()));
        if (entryCount > 0) {
            Iterator it = contextEntries.iterator();
            while (it.hasNext()) {
                Context.ContextEntry ctxEntry = (Context.ContextEntry) it.next();
                // Each entry becomes a child element named by the entry name, with the entry value
                // as its text.
                ctxBody.appendChild(document.createElement(ctxEntry.getName())).appendChild(document.createTextNode(ctxEntry.getValue()));
            }
        } else {
            // With no entries, the context's own toString is written as text instead; for example,
            // an empty DetailsContext yields an empty string.
            ctxBody.appendChild(document.createTextNode(ctx.toString()));
        }
    }

    private void addXML(Document document, Node node, BrirelioException message)
    {
        // The exception is first written as a plain message, so its msg and contexts come before
        // causes.
        addXML(document, node, (BrirelioMessage) message);

        Node msgCause = null;
        // The causes element is always added, and stays empty when getCause() is null.
        Node msgCauses = node.appendChild(document.createElement(LogEntryTags.CAUSES));
        // Example: for A caused by B (a BrirelioException) caused by an IOException, causes holds
        // two cause elements: first B's msg and contexts, then a text element holding the
        // IOException's toString.
        for (Throwable cause = message.getCause(); cause != null; ) {
            msgCause = msgCauses.appendChild(document.createElement(LogEntryTags.CAUSES_CAUSE));
            // A nested BrirelioException contributes its msg and contexts inside its cause element,
            // and the walk continues. The first cause of any other type ends the chain with just
            // its toString, and its own causes are not followed.
            if (cause instanceof BrirelioException) {
                BrirelioException vme = (BrirelioException) cause;
                addXML(document, msgCause, (BrirelioMessage) vme);
                cause = vme.getCause();
            } else {
                msgCause.appendChild(document.createElement(LogEntryTags.MSG_TEXT)).appendChild(document.createTextNode(cause.toString()));
                cause = null;
            }
        }
    }

    private void addXML(Document document, Node node, String message)
    {
        Node msgNode = document.createElement(LogEntryTags.MSG);
        // Plain strings get the fixed id DEBUG and severity 40, which match the DEBUG priority
        // that getPriority(String) returns.
        msgNode.appendChild(document.createElement(LogEntryTags.MSG_ID)).appendChild(document.createTextNode(DEFAULT_DEBUG_MESSAGE_ID));
        msgNode.appendChild(document.createElement(LogEntryTags.MSG_SEVERITY)).appendChild(document.createTextNode(DEBUG_MESSAGE_SEVERITY));
        // The text goes into a CDATA section, so characters such as < and & appear literally in
        // the output.
        msgNode.appendChild(document.createElement(LogEntryTags.MSG_TEXT)).appendChild(document.createCDATASection(message));
        node.appendChild(msgNode);
    }

    // Class data elements follow:

    private static Logger logger = null;

    // names and identifiers used by the core
    private static final String defaultMessageCategory  = "TraceMessages";

    // constants used to keep command string defaults constant
    private static final String DEFAULT_MESSAGE_ID                      = "FATAL LOGGER ERROR";
    private static final String DEFAULT_DEBUG_MESSAGE_ID                = "DEBUG";
    /**
     * Severity codes as compared against catalog entries; lower numbers are more severe, matching
     * getPriority's mapping.
     */
    private static final String DEBUG_MESSAGE_SEVERITY                  = "40";
    private static final String INFO_MESSAGE_SEVERITY                   = "30";
    private static final String WARN_MESSAGE_SEVERITY                   = "20";
    private static final String ERROR_MESSAGE_SEVERITY                  = "10";
    private static final String FATAL_MESSAGE_SEVERITY                  = "0";

    /**
     * System property checked by the default constructor; when it is set, basic configuration is
     * skipped.
     */
    public static final String LOG4JCONFIGURATION_PROPERTYNAME = "log4j.configuration";
}
