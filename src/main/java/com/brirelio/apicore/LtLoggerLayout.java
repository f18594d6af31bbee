package com.brirelio.apicore;

import org.apache.log4j.PatternLayout;

/**
 *  This class is responsible for generating the header and footer
 *  elements for the LifeTime rolling log.  This is an extension of PatternLayout,
 *  that accepts LifeTime-esque patterns, including:
 *
 *      d{ISO8601}  -  Current time and date
 *      m           -  Log message
 *      %n          -  New line
 *
 *  Defaults to this pattern:
 *
 *      <log>%n<date>%d{ISO8601}</date>%m%n</log>%n
 *
 *  All other formatting functionality is handled by the PatternLayout class.
 */
public class LtLoggerLayout extends PatternLayout {

    public LtLoggerLayout()
    {
        // Each event is written as <log>, an ISO8601 <date>, then the message. Logger supplies the
        // message as XML with the declaration stripped, so the whole file stays well formed
        // between <LtLogFile> and </LtLogFile>.
        super("<log>%n<date>%d{ISO8601}</date>%m%n</log>%n");
    }

	/**
	 * Returns header information for the file.
	 */
    public String getHeader()
    {
		// Reset so that the footer is written again for the file that
		// receives this header.
        footerAlreadyRetreived = false;
		
        return "<LtLogFile>";
    }

	/**
	 * Returns any footer information for the file.
	 */
    public String getFooter() {
		
		// Returns null on repeat calls, and log4j writes no footer text for a null footer, so one
		// file gets only one closing tag.
		if (footerAlreadyRetreived)
			return null;
		
		footerAlreadyRetreived = true;
        return "</LtLogFile>";
    }

    /* 
	 * Header & footer methods don't know about the current file or to which 
	 * file entries will be appended, so no memory of whether the header/footer 
	 * has been called for that file or not is possible.  This allows us to
	 * have some idea of what's going on.
	 */
	private boolean footerAlreadyRetreived = false;
	
}
