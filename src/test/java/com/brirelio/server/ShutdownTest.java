/*
 * Starts a server, sends it the Shutdown admin command through the tool, and checks that the
 * process ends within 30 seconds with exit code 0.
 */
package com.brirelio.server;

import static org.junit.Assert.*;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ShutdownTest
{
    @Test
    public void shutdownEndsTheServerProcess() throws Exception
    {
        ServerProcess server = new ServerProcess("server-shutdown");
        try {
            server.ok("AdminCmd", "Shutdown");
            assertTrue(server.server.waitFor(30, TimeUnit.SECONDS));
            assertEquals(0, server.server.exitValue());
        } finally {
            // Runs even when an assertion fails, so a hung server never outlives the test.
            server.server.destroy();
        }
    }
}
