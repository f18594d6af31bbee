/*
 * Runs the configuration and admin tools against one server started for the class and stopped
 * after it. load copies the test shop under a new name and loads it, so each test works on its own
 * application. Tests use ok and fails for the expected outcome and tool when they need the raw
 * exit code. The checks cover the platform, loading and unloading, deployment checks, application
 * time and status.
 */
package com.brirelio.server;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The admin jobs of a running server, tried with the tools. Each test loads its own application
 * (the shop of the test resources under another name), so the tests don't depend on their order.
 */
public class ServerJobsTest
{
    static ServerProcess server;

    @BeforeClass
    public static void start() throws Exception
    {
        server = new ServerProcess("server-jobs");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        server.stop();
    }

    /** Loads the shop under the given name and gives its file. */
    static String load(String name) throws Exception
    {
        // Replaces the name attribute so the copy loads as a separate application.
        String file = server.resource("shop.xml", name + ".xml", "name=\"Shop\"", "name=\"" + name + "\"");
        server.ok("ConfigCmd", "LoadApplication", file);
        return file;
    }

    @Test
    public void getServerInstanceGivesTheConfigurationFileAndTracesAtVerbosity4() throws Exception
    {
        String out = server.ok("ConfigCmd", "-v", "4", "GetServerInstance");
        assertTrue(out, out.contains(ServerProcess.read(server.file("serverInstance.xml"))));
        assertTrue(out, out.contains("TRACE: Getting the server instance configuration"));
    }

    @Test
    public void platformIsStoredAndGivenBack() throws Exception
    {
        server.ok("ConfigCmd", "SetPlatform", server.resource("platform.xml", "platform.xml"));
        String out = server.ok("ConfigCmd", "GetPlatform");
        assertTrue(out, out.contains("<namedQueueDefinition name=\"Alerts\">"));
    }

    @Test
    public void loadListAndGetApplication() throws Exception
    {
        String file = load("Loaded");
        // Both tools list the name upper-cased: "Loaded" shows as LOADED.
        assertTrue(server.ok("ConfigCmd", "ListApplications").contains("\nLOADED\n"));
        assertTrue(server.ok("AdminCmd", "ListApplications").contains("\nLOADED\n"));
        // The lookup by the lower-case "loaded" must still find the application.
        assertTrue(server.ok("ConfigCmd", "GetApplication", "loaded").contains(ServerProcess.read(file).trim()));
        // Loading the same file again must fail, as the name is already taken.
        String out = server.fails("ConfigCmd", "LoadApplication", file);
        assertTrue(out, out.contains("ApplicationAlreadyLoadedException: Application LOADED already exists."));
        out = server.fails("ConfigCmd", "GetApplication", "Unknown");
        assertTrue(out, out.contains("ApplicationNotFoundException"));
    }

    @Test
    public void deploymentIsCheckedAgainstApplicationAndPlatform() throws Exception
    {
        load("Deployed");
        server.ok("ConfigCmd", "SetPlatform", server.resource("platform.xml", "platform.xml"));
        // The check fails before any deployment is set for the application.
        String out = server.fails("ConfigCmd", "CheckConfiguration", "Deployed");
        assertTrue(out, out.contains("DeploymentNotSetException"));
        // "Alerts" becomes "Nowhere", a queue the platform lacks; SetDeployment accepts it and
        // only CheckConfiguration rejects it.
        server.ok("ConfigCmd", "SetDeployment", "Deployed",
            server.resource("deployment.xml", "bad-deployment.xml", "\"Alerts\"", "\"Nowhere\""));
        out = server.fails("ConfigCmd", "CheckConfiguration", "Deployed");
        assertTrue(out, out.contains("QueueNotDefinedInPlatformException") && out.contains("Nowhere"));
        server.ok("ConfigCmd", "SetDeployment", "Deployed", server.resource("deployment.xml", "deployment.xml"));
        out = server.ok("ConfigCmd", "GetDeployment", "Deployed");
        assertTrue(out, out.contains("<eventTriggerMapping name=\"Welcome\" outputQueueDefinition=\"Alerts\"/>"));
        server.ok("ConfigCmd", "CheckConfiguration", "Deployed");
    }

    @Test
    public void unloadedApplicationIsGone() throws Exception
    {
        load("Unloaded");
        server.ok("ConfigCmd", "UnloadApplication", "Unloaded");
        assertFalse(server.ok("ConfigCmd", "ListApplications").contains("UNLOADED"));
        String out = server.fails("ConfigCmd", "UnloadApplication", "Unloaded");
        assertTrue(out, out.contains("ApplicationNotFoundException"));
    }

    @Test
    public void timeIsSetIncrementedAndNeverMovedBack() throws Exception
    {
        load("Timed");
        // An application whose time was never set prints null.
        assertTrue(server.ok("AdminCmd", "GetApplicationTime", "Timed").contains("\nnull\n"));
        server.ok("AdminCmd", "SetApplicationTime", "Timed", "2001-08-01");
        // 2001-08-01 plus 3 days gives 2001-08-04, so setting 2001-08-02 afterwards moves the time
        // back and is refused.
        server.ok("AdminCmd", "IncrementTimeInDays", "Timed", "3");
        assertTrue(server.ok("AdminCmd", "GetApplicationTime", "Timed").contains("\n2001-08-04\n"));
        String out = server.fails("AdminCmd", "SetApplicationTime", "Timed", "2001-08-02");
        assertTrue(out, out.contains("TimeCannotBeSetInPastException"));
    }

    /**
     * 180000 ms bounds the test at three minutes in case WaitForSystemState does not return.
     */
    @Test(timeout = 180000)
    public void statusOfAnApplicationAndOfTheSystem() throws Exception
    {
        load("Watched");
        String out = server.ok("AdminCmd", "GetApplicationStatus", "Watched");
        assertTrue(out, out.contains("Application State:       Stopped"));
        assertTrue(out, out.contains("Num Entities:            0"));
        assertTrue(server.ok("AdminCmd", "GetSystemStatus").contains("System State:            Idle"));
        server.ok("AdminCmd", "WaitForSystemState", "Idle");
        // tool gives the exit code and output without asserting either; the unknown state name
        // "Idel" must end with code 14 and name the state in its message.
        String[] unknown = server.tool("AdminCmd", "WaitForSystemState", "Idel");
        assertEquals(unknown[1], "14", unknown[0]);
        assertTrue(unknown[1], unknown[1].contains("System state \"Idel\" does not exist"));
    }
}
