/*
 * Derives message data from any object. Its runtime class name serves as the catalog message ID,
 * and its public field values serve as the format parameters. getParameters reorders those values
 * by declaring class and turns Date values into strings with a shared formatter before they reach
 * the catalog entry's MessageFormat.
 */
package com.brirelio.apicore;

import com.brirelio.apicore.xml.ExtendedISO8601DateTimeFormat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.MissingResourceException;

public class MessageHelper
{
    public static String getMessageID(Object obj)
    {
        // Because the runtime class name is the ID, each subclass needs its own catalog entry.
        return obj.getClass().getName();
    }

    public static boolean inCatalog(String exceptionName)
    {
        try
        {
            // lookupString throws MissingResourceException both when the key is absent and when
            // the bundle cannot be loaded, so either case reports false.
            MessageCatalog.getCatalog().lookupString(exceptionName);
            return true;
        }
        catch(MissingResourceException e)
        {
            return  false;
        }
    }

    public static MessageCatalog.MessageCatalogEntry getMCE(Object obj)
    {
        // lookupEntry does not throw for an unknown ID; it returns an entry whose template
        // describes the failure.
        return MessageCatalog.getCatalog().lookupEntry(getMessageID(obj));
    }

    public static String getMessageText(Object obj)
    {
        return getMCE(obj).buildMessage(getParameters(obj));
    }

    public static String getMessageText(Object obj, Object[] Params)
    {
        return getMCE(obj).buildMessage(Params);
    }

    public static Collection accumulateContexts()
    {
        return new ArrayList();
    }

    protected static Object[] getParameters(Object obj)
    {
        // One array space per public field
        Field[] fields = obj.getClass().getFields();
        Object[] params = new Object[fields.length];

        // Fill positions according to field order
        for (int i = 0; i < fields.length; i++) {
            // Starts from the mirrored slot, then shifts by the count of adjacent same-class
            // neighbours on each side. This reverses the order of runs of fields sharing a
            // declaring class while keeping the order inside each run. Example: fields a and b
            // from class C followed by c from class P give [c, a, b].
            int pos = (fields.length - i) - 1;

            try {
                // Search for corresponding declarations
                for (int j=1; (i+j < fields.length) &&
                        (fields[i].getDeclaringClass() == fields[i+j].getDeclaringClass());
                        j++){
                    // Move index to end
                    pos--; }

                for (int j=1; (i-j >= 0) &&
                        (fields[i].getDeclaringClass() == fields[i-j].getDeclaringClass()); j++) {
                    // Move index to front
                    pos++; }

                params[pos] = fields[i].get(obj);

                // Dates are preformatted, so MessageFormat receives the formatter's string instead
                // of applying its own locale date format.
                if (params[pos] instanceof Date) {
                    params[pos] = _formatter.format(params[pos]);
                }
            }
            catch (IllegalAccessException ie) {
                // If the field is not accessable, leave it blank in the
                // params list
            }
        }

        return params;
    }

    /**
     * One formatter instance is created in the static initializer and shared by every call.
     */
    private static ExtendedISO8601DateTimeFormat _formatter;

    static
    {
        _formatter = new ExtendedISO8601DateTimeFormat();
    }
}
