package com.brirelio.adc.runutils;

import com.brirelio.adc.runutils.exceptions.CouldNotConnectToLogException;
import com.brirelio.adc.runutils.exceptions.CouldNotWriteToLogException;
import com.brirelio.adc.runutils.exceptions.RunModeException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The log of the run mode utilities. A message is written when its level is at or below the
 * verbosity: 0 no logging, 1 errors, 2 warnings, 3 info, 4 trace, 5 tx info, 6 tx trace. It goes
 * to the screen (unless turned off) and to the file &lt;RunModeLogDir&gt;/&lt;RunModeLogPrefix&gt;.log,
 * which is appended to. The log also holds the utilities' properties, read from the init file
 * (cfg/ade.properties when none is given).
 */
public class Log {

    static final int mLOG_LEVEL_ERROR = 1;
    static final int mLOG_LEVEL_WARN = 2;
    static final int mLOG_LEVEL_INFO = 3;
    static final int mLOG_LEVEL_TRACE = 4;
    static final int mLOG_LEVEL_TX_INFO = 5;
    static final int mLOG_LEVEL_TX_TRACE = 6;

    static final String mLOG_FILE_EXTENSION = ".log";

    Property mProperties = null;
    int mLevel = mLOG_LEVEL_INFO;
    boolean mToScreen = true;
    File mLogFile = null;
    Writer mWriter = null;

    /**
     * @param initFile properties file, null for cfg/ade.properties
     * @param level verbosity, 0 to 6
     * @param toScreen false to write to the log file only
     */
    public Log(String initFile, int level, boolean toScreen)
        throws CouldNotConnectToLogException, RunModeException {

        setProperties(initFile);
        mLevel = level;
        mToScreen = toScreen;

        mLogFile = new File(mProperties.getLogDir(),
                            mProperties.getLogPrefix() + mLOG_FILE_EXTENSION);
        try {
            mWriter = new FileWriter(mLogFile, true);
        }
        catch (IOException e) {
            throw new CouldNotConnectToLogException(mLogFile);
        }
    }

    public Property getProperties() {
        return mProperties;
    }

    /**
     * Reads the properties from initFile (cfg/ade.properties when null).
     */
    public void setProperties(String initFile) throws RunModeException {
        mProperties = new Property(initFile);
    }

    /**
     * Writes the text as given if level is at or below the verbosity.
     */
    public synchronized void write(int level, String text)
        throws CouldNotWriteToLogException {

        if (level > mLevel) {
            return;
        }
        if (mToScreen) {
            System.out.println(text);
        }
        try {
            mWriter.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                          + " " + text + System.getProperty("line.separator"));
            mWriter.flush();
        }
        catch (IOException e) {
            throw new CouldNotWriteToLogException(mLogFile);
        }
    }

    public void error(String text) throws CouldNotWriteToLogException {
        write(mLOG_LEVEL_ERROR, "ERROR: " + text);
    }

    public void error(Throwable t) throws CouldNotWriteToLogException {
        error(t.toString());
    }

    public void warn(String text) throws CouldNotWriteToLogException {
        write(mLOG_LEVEL_WARN, "WARNING: " + text);
    }

    public void info(String text) throws CouldNotWriteToLogException {
        write(mLOG_LEVEL_INFO, "INFO: " + text);
    }

    public void trace(String text) throws CouldNotWriteToLogException {
        write(mLOG_LEVEL_TRACE, "TRACE: " + text);
    }

    public void txInfo(String text) throws CouldNotWriteToLogException {
        write(mLOG_LEVEL_TX_INFO, "TXINFO: " + text);
    }

    public void txTrace(String text) throws CouldNotWriteToLogException {
        write(mLOG_LEVEL_TX_TRACE, "TXTRACE: " + text);
    }

    /**
     * Formats a date in the utilities' ccyy-MM-dd form (GMT).
     */
    public static String formatDate(Date date) {
        return new LtDateTimeFormat().format(date);
    }

    /**
     * Parses a date in the utilities' ccyy-MM-dd form (GMT).
     */
    public static Date parseDate(String text) throws ParseException {
        return new LtDateTimeFormat().parse(text);
    }
}
