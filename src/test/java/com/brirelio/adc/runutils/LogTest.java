/*
 * Checks that Log writes its messages to a file whose directory and name prefix come from a
 * properties file, keeping messages by level, and that parseDate and formatDate round-trip a
 * yyyy-MM-dd date and reject other forms.
 */
package com.brirelio.adc.runutils;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.text.ParseException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesMessagesUpToItsLevelToTheFileNamedInTheProperties() throws Exception
    {
        File props = tmp.newFile("ade.properties");
        // The directory is the temporary folder and the prefix is Run, from which the test expects
        // the file Run.log there.
        Files.writeString(props.toPath(), "RunModeLogDir=" + tmp.getRoot() + "\nRunModeLogPrefix=Run\n");

        // At level 2 the test expects error, warning and status lines in the file, and no info,
        // trace or transaction trace lines.
        Log log = new Log(props.getPath(), 2, false);
        log.error("e1");
        log.warn("w1");
        log.info("i1");
        log.trace("t1");
        log.txTrace("x1");
        // StatusLogger writes through the same Log, and its line is expected under STATUS.
        new StatusLogger(log, 1).write("s1");

        String text = Files.readString(new File(tmp.getRoot(), "Run.log").toPath());
        assertTrue(text.contains("ERROR: e1"));
        assertTrue(text.contains("WARNING: w1"));
        assertTrue(text.contains("STATUS: s1"));
        assertFalse(text.contains("i1") || text.contains("t1") || text.contains("x1"));
    }

    @Test
    public void datesAreInCcyyMMddForm() throws Exception
    {
        assertEquals("2024-03-05", Log.formatDate(Log.parseDate("2024-03-05")));
        try {
            // A day/month/year date with slashes must raise ParseException.
            Log.parseDate("05/03/2024");
            fail();
        } catch (ParseException e) {
        }
    }
}
