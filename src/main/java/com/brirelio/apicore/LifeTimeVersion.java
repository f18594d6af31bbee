/*
 * Exposes the library version as static constants and joins them into one dotted string.
 */
package com.brirelio.apicore;

public class LifeTimeVersion
{
    /**
     * The version string for the core library.
     */
    public static String getCurrentVersion()
    {
        // Joins major, minor and revision; with the current constants this gives "1.3.44127".
        return _majorVersion + "." +
               _minorVersion + "." +
               String.valueOf(REVISION);
    }

    public static final int MINOR_VERSION               = 3;
    public static final int MAJOR_VERSION               = 1;

    public static final int REVISION                    = 44127;

    private static final String _majorVersion = String.valueOf(MAJOR_VERSION);
    private static final String _minorVersion = String.valueOf(MINOR_VERSION);
    private static final String _changeList   = String.valueOf(REVISION);
}
