/*
 * Sends status, info and debug messages to a Log and, when sendToUI is set, into a text buffer
 * that another thread drains. Write always logs, info needs level 2 or more, and debug needs level
 * 3; each adds its own prefix to the logged line. Writers append to the buffer under this object's
 * monitor and notify, while read waits on the same monitor, then takes the whole buffer and clears
 * it.
 */
package com.brirelio.adc.runutils;

import com.brirelio.adc.runutils.exceptions.CouldNotWriteToLogException;
import com.brirelio.adc.runutils.exceptions.RunModeException;

public class StatusLogger {

    final static int mLOG_LEVEL_PRODUCTION = 1;
    final static int mLOG_LEVEL_INFORMATIONAL = 2;
    final static int mLOG_LEVEL_DEBUG = 3;
    int mDEFAULT_LOG_LEVEL = mLOG_LEVEL_PRODUCTION;

    String mMessage = null;
    Log mLog = null;
    int mLevel = mDEFAULT_LOG_LEVEL;
    boolean sendToUI = true;

    public StatusLogger(Log log, int level) throws RunModeException {
	mLog = log;
	setLevel(level);
	sendToUI = true;
    }

    public StatusLogger(Log log, int level, boolean sendToUI)
	    throws RunModeException {
	mLog = log;
	setLevel(level);
	this.sendToUI = sendToUI;
    }

    void setLogger(Log l) {
	mLog = l;
    }

    void setLevel(int level) throws RunModeException {
	// Only 1 to 3 are accepted, so 0 or 4 throws and the previous level is kept.
	if (level < mLOG_LEVEL_PRODUCTION || level > mLOG_LEVEL_DEBUG) {
	    throw new RunModeException("Illegal status log level: " + level);
	}
	mLevel = level;
    }

    void write(String s) throws CouldNotWriteToLogException {
	mLog.write(1, "STATUS: " + s);
	if (sendToUI)
	    sync_write(s);
    }

    void info(String s) throws CouldNotWriteToLogException {
	if (mLevel >= mLOG_LEVEL_INFORMATIONAL) {
	    mLog.write(1, "INFORM: " + s);
	    if (sendToUI)
		sync_write(s);
	}
    }

    void debug(String s) throws CouldNotWriteToLogException {
	if (mLevel >= mLOG_LEVEL_DEBUG) {
	    mLog.write(1, "DEBUG: " + s);
	    if (sendToUI)
		sync_write(s);
	}
    }

    private synchronized void sync_write(String s) {
	if (mMessage == null) {
	    mMessage = s;
	} else {
	    // Writes of "a" then "b" before any read give "a\nb" for the next read.
	    mMessage = mMessage + "\n" + s;
	}
	// Wakes a thread blocked in read.
	notify();
    }

    /**
     * Returns the text buffered since the last read, waiting for a write when there is none. On
     * interrupt it returns the buffer as is, possibly null.
     */
    public synchronized String read() {
	try {
	    while (mMessage == null)
		wait();
	} catch (InterruptedException ignore) {
	    Thread.currentThread().interrupt();
	}
	String msg = mMessage;
	mMessage = null;
	return msg;
    }
}
