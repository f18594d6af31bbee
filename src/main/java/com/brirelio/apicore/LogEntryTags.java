/*
 * Holds XML element names as constants. Logger builds each entry from a logEntry root holding a
 * msg element with id, severity and text children, plus a contexts element when the message has
 * contexts.
 */
package com.brirelio.apicore;

public class LogEntryTags {
    /** base tag for new messaging XSD **/
    public static final String TARGET_NAMESPACE         = "http://www.xmlvendor.example/2001/LifeTime";

    /**
    *   Message structure
    **/
    public static final String MSG                      = "msg";
    public static final String MSG_ID                   = "id";
    public static final String MSG_SEVERITY             = "severity";
    public static final String MSG_TEXT                 = "text";

    /**
    *   Context
    **/
    public static final String TXCONTEXT                = "txContext";
    public static final String TXCONTEXT_TXUNPARSEDMESSAGE = "txUnparsedMessage";
    public static final String TXCONTEXT_TXPARSEDMESSAGE   = "txParsedMessage";
    public static final String TXCONTEXT_TXLT_ID           = "txLT_ID";
    public static final String TXCONTEXT_TXWRITEID         = "txWriteID";

    /**
    *   Causal structure
    **/
    public static final String CAUSES                   = "causes";
    /**
     * Each cause element sits inside causes and holds either a nested msg with its contexts or
     * only a text element.
     */
    public static final String CAUSES_CAUSE             = "cause";

    /**
    *   Context structure
    **/
    public static final String CONTEXTS                 ="contexts";

    /**
    *   Log entry structure
    **/
    public static final String LOGENTRY           = "logEntry";
}
