package com.brirelio.apicore;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/*
 * A class used to access a catalog of internationalized messages. This class looks
 * up textual descriptions using the catalog locale. A MissingResourceException is
 * thrown by lookupString in cases where the message identifier does not exist in the
 * catalog, or if the resource bundle cannot be loaded.
 */
public class MessageCatalog
{
    /**
     * An internal class for building and storing actual catalog entries.
     */
    public class MessageCatalogEntry
    {
        protected MessageCatalogEntry(String messageID)
        {
            this.messageID = messageID;
        }

        /**
         * Entries look like "group;severity;flags;template", for example "GRP;10;F;Disk {0} full".
         * StringTokenizer skips empty fields, so ";;" shifts later fields left. Any ';' inside the
         * template cuts it short.
         */
        protected void fromString(String entryString)
        {
            try {
                // Parse on delimiter
                StringTokenizer st = new StringTokenizer(entryString, delimiter);
                // First is group
                if (st.hasMoreTokens())
                    groupCode = st.nextToken();
                else
                    throw new Exception("Parse Error");
                // Second is severity
                if (st.hasMoreTokens())
                    severityCode = st.nextToken();
                else
                    throw new Exception("Parse Error");
                // Third is flags
                if (st.hasMoreTokens())
                    flags = st.nextToken();
                else
                    throw new Exception("Parse Error");
                // Forth is message
                if (st.hasMoreTokens())
                    messageTemplate = st.nextToken();
                else
                    throw new Exception("Parse Error");
            }
            catch(Exception e)
            {
                // With fewer than four fields, fields already parsed keep their values, the rest
                // stay "", and the template becomes this diagnostic. It still passes through
                // MessageFormat, so {0}..{4} show the first five arguments.
                messageTemplate =   "Could not parse error message in catalog. "+
                                    "Message ID:'"+messageID+
                                    "', Message delimiter:'"+delimiter+
                                    "', Catalog Entry:'"+entryString+"'. "+
                                    parametersMessage;
            }
        }

        private String messageID;

        private String groupCode = "";
        private String severityCode = "";
        private String flags = "";
        private String messageTemplate = "";

        private static final String delimiter = ";";

        public String getMessageID()
        {
            return messageID;
        }

        public String getGroupCode()
        {
            return groupCode;
        }

        public String getSeverityCode()
        {
            return severityCode;
        }

        public String getFlags()
        {
            return flags;
        }

        public String getMessageTemplate()
        {
            return messageTemplate;
        }

        /**
         * A null array, or placeholders past its end, are left in the text as "{n}". Numbers and
         * dates are formatted for the bundle's locale once the bundle is loaded, and for the
         * default locale before that.
         */
        public String buildMessage(Object[] parameters)
        {
            try
            {
                MessageFormat mf = new MessageFormat(messageTemplate);
                if(rb!=null)
                    mf.setLocale(rb.getLocale());
                return mf.format(parameters);
            }
            catch(IllegalArgumentException e)
            {
                // A malformed template, such as an unbalanced brace, yields this text instead of
                // throwing.
                return  "Could not substitute parameters to build the error message. "+
                        "MessageID:'"+messageID+"'";
            }
        }
    }

    /**
     * Returns the shared MessageCatalog instance.
     */
    public static final synchronized MessageCatalog getCatalog()
    {
        // Lazily created shared instance. Its bundle is loaded on first lookup, not here.
        if (mc == null)
            mc = new MessageCatalog();
        return mc;
    }

    /**
     * Clears out the MessageCatalog and resets the message store name to the default.
     */
    public static synchronized void clear()
    {
        mc = null;
        // The next getCatalog() creates a fresh instance, which loads the bundle again from the
        // default name.
        messageStoreName = DEFAULT_MESSAGESTORENAME;
    }

    /**
     * Clears out the MessageCatalog and sets the name of the message store to use.
     */
    public static synchronized void initialize(String newMessageStoreName)
    {
        clear();
        messageStoreName = newMessageStoreName;
    }

    /**
     * This routine locates the resource with the 'default' locale.
     * among the loaded resource information.
     */
    protected String lookupString(String key)
    {
        // The bundle is loaded once per instance with the locale fixed when the instance was
        // created. getBundle and getString both throw MissingResourceException.
        if (rb == null)
            rb = ResourceBundle.getBundle(messageStoreName, locale);
        return rb.getString(key);
    }

    protected MessageCatalog()
    {
    }

    private static MessageCatalog mc = null;
    private static final String DEFAULT_MESSAGESTORENAME = "com.brirelio.apicore.LifeTimeMessageCatalog";

    protected static String messageStoreName = DEFAULT_MESSAGESTORENAME;

    protected Locale locale = Locale.getDefault();
    private ResourceBundle rb;

    private static final String missingResourceMessage =    "Could not find message or message catalog while loading error message.";
    private static final String corruptEntryMessage =       "Could not parse error message in catalog.";
    private static final String illegalParametersMessage =  "Could not substitute parameters to build the error message.";
    /**
     * Appended to every fallback template so the caller's first five arguments still appear in the
     * message.
     */
    private static final String parametersMessage =         "First five parameters are: \"{0}\", \"{1}\", \"{2}\", \"{3}\", \"{4}\".";

    public MessageCatalogEntry lookupEntry(String key)
    {
        // A missing key or bundle never throws here. It returns an entry with a diagnostic
        // template and empty group, severity and flags, and Logger maps that empty severity to
        // FATAL.
        MessageCatalogEntry mce = new MessageCatalogEntry(key);
        try
        {
            mce.fromString(lookupString(key));
        }
        catch(MissingResourceException e)
        {
            // The enclosing class may set the inner class's private field directly.
            mce.messageTemplate =   missingResourceMessage+
                                    " Catalog name:'"+messageStoreName+
                                    "', Locale:'"+locale.getDisplayLanguage()+
                                    "', Message ID:'"+key+
                                    "'. "+parametersMessage;
        }
        return mce;
    }
}
