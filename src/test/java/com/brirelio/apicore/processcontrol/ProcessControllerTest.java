package com.brirelio.apicore.processcontrol;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests that check how ProcessController splits a command line, fires shutdownHook when a started
 * process ends, refuses a second start and fails on a missing program.
 */
public class ProcessControllerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void doubleQuotedPartsStayOneArgument() throws Exception
    {
        File script = tmp.newFile("args.sh");
        File out = new File(tmp.getRoot(), "out");
        // The script writes each argument after the first in brackets to the file named by the
        // first, so argument splitting is visible in the file.
        Files.writeString(script.toPath(), "o=$1; shift; for a in \"$@\"; do printf '[%s]' \"$a\"; done > \"$o\"\n");

        // Two spaces make no empty argument, "" gives one empty argument, and quotes inside a word
        // join it, so c"d e"f becomes cd ef.
        new ProcessController(false).runToCompletion("sh " + script + " " + out + "  \"a b\" \"\" c\"d e\"f");
        assertEquals("[a b][][cd ef]", Files.readString(out.toPath()));
    }

    @Test
    public void endOfStartedProcessFiresShutdownHook() throws Exception
    {
        final CountDownLatch ended = new CountDownLatch(1);
        // The overridden hook counts down the latch when the started process ends.
        ProcessController controller = new ProcessController(true) {
            protected void shutdownHook() { ended.countDown(); }
        };
        controller.start("sleep 1");
        assertTrue(controller.isRunning());
        try {
            // A second start while sleep runs must throw ProcessAlreadyRunningException.
            controller.start("sleep 1");
            fail();
        } catch (ProcessAlreadyRunningException e) {
        }

        // sleep 1 should end well within 10 s. After it ends, checkRunning must fail and report
        // the command line it ran.
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        assertFalse(controller.isRunning());
        try {
            controller.checkRunning();
            fail();
        } catch (ProcessNotRunningException e) {
            assertEquals("sleep 1", e._commandLine);
        }
    }

    @Test(expected = CannotStartProcessException.class)
    public void missingProgramCannotStart() throws Exception
    {
        // Starting a program that does not exist must throw, not report a running process.
        new ProcessController(true).start("/nonexistent/engine \"x\"");
    }
}
