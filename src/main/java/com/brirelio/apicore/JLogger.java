package com.brirelio.apicore;

import java.util.Collection;
import java.util.MissingResourceException;

public class JLogger {
    /**
     * Main entry point for the JLogger component. This method builds the message,
     * logs it if requested, then returns the content value suitable for display.
     * @param doLog true if we should log the message
     * @param mesgID The ID of the message to log
     * @param params An array of message parameter values
     * @param contexts A Collection of Context values
     */
    public static String log(boolean doLog, String mesgID, String[] params, Collection contexts)
    {
        // Any exception, including an unknown message ID, is printed and turns into a null return,
        // so callers must handle null.
        String content = null;
        try {
            EngineMessage message = new EngineMessage(mesgID,params,contexts);
            // When doLog is true, Logger.log renders its own XML, and the display content below is
            // rendered again separately.
            if (doLog)
                Logger.log(message);
            // This configures log4j on first use even when doLog is false.
            Logger aLogger = Logger.getLogger();
            content = aLogger.getContent(message);
        }
        catch (NullPointerException nullExcept)
        {
            nullExcept.printStackTrace();
            content = null;
        }
        catch (MissingResourceException resourceExcept)
        {
            resourceExcept.printStackTrace();
            content = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            content = null;
        }
        return content;
    }

   /**
    * Main entry point for releasing the resources held by the log component.
    */
    public static void shutdown()
    {
        Logger.shutdown();
    }

    /**
     * Retrieves a message string from it's identifier.
     */
    public static String getMessageText(String mesgID, String[] params)
    {
        // No contexts are attached. Returns null when the ID is not in the catalog or the bundle
        // cannot be loaded.
        String content = null;
        try {
            EngineMessage message = new EngineMessage(mesgID,params,null);
            content = message.getMessageText();
        }
        catch (NullPointerException nullExcept)
        {
            nullExcept.printStackTrace();
            content = null;
        }
        catch (MissingResourceException resourceExcept)
        {
            resourceExcept.printStackTrace();
            content = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            content = null;
        }
        return content;
    }
}
