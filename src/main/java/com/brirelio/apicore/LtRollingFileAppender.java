package com.brirelio.apicore;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.RollingFileAppender;

/**
 *  This class is responsible for setting and resetting the footer element
 *  for the rolling log.
 */
public class LtRollingFileAppender extends RollingFileAppender {
				
	/* 
	 * If we close the file, we should make sure that the footer has been 
	 * written out to file as well.
	 */
	public synchronized void close() 
	{
		if (this.closed) {
			return;
		}
		this.closed = true;
		// Routed through the gated closeFile, so repeated close calls write a single footer.
		closeFile();		
		reset();
	}
	
	// If the file is being closed, make sure the footer is written.
	// The footer is gated to prevent duplicates.
    protected void closeFile()
	{		
		// The footer is written while the file is still open, and the flag is set afterwards.
		// Later calls do nothing until setFile or reset clears the flag.
		if (_sentFooter == false) {			
            writeFooter();
            super.closeFile();
            _sentFooter = true;
        }
	}

    // Reset has to call the base method and clear the footer flag.
    protected void reset() {
        super.reset();
        // Cleared after the base reset so that the next file opened gets its own footer.
        _sentFooter = false;
    }
	
	/**
	 * Rotates existing backup files so that the most recent (previous) file
	 * has extension '.1', then opens the file.
	 */
    public synchronized void setFile(String fileName, boolean append)
        throws IOException {

        // Rolls over when the file is opened. With maxBackupIndex 3 and an existing log: .3 is
        // deleted, .2 becomes .3, .1 becomes .2, and the log becomes .1. Nothing is renamed when
        // maxBackupIndex is 0 or the file does not exist.
        File file = new File(fileName);

        // if the file exists, roll-over
        if (file.exists() && maxBackupIndex > 0) {
            // delete the maxBackupIndex file
            file = new File(fileName + '.' + maxBackupIndex);

            if (file.exists()) {
                file.delete();
            }

            // have newest (previous) file be #1, not #0
			for (int i = maxBackupIndex - 1; i >= 1; i--) {

                file = new File(fileName + "." + i);

                if (file.exists()) {
                    File target = new File(fileName + '.' + (i + 1));
                    file.renameTo(target);
                }
            }
			
            // Rename the most recent data
            file   = new File(fileName);
            File target = new File(fileName + "." + 1);
            file.renameTo(target);
        }

        // Opens the file and writes the layout header, which also resets the layout's footer flag
        // for this file.
        super.setFile(fileName, append);

        // This is where the file is opened for appending, so we know a footer
        // will be added at some point in the future
        _sentFooter = false;

    }

	private boolean _sentFooter = false;
}
