/*
 * Tests that start an embedded RMI name service over JRMP on a fresh free port. A test may publish
 * IdleSystem as lt_system and check that a second start reuses the running registry. Other tests
 * check that APIServerConnector finds the service and reads its IDLE status, or fails after its
 * retries when nothing is published. The tests share no state: each one builds its own URL,
 * services and connector.
 */
package com.brirelio.apicore.rmi;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;

import com.brirelio.adc.runutils.APIServerConnector;
import com.brirelio.adc.runutils.CouldNotConnectToBAEException;
import com.brirelio.apiimpl.data.LtSystemStatusImpl;
import com.brirelio.ltapi.LtApplicationAdmin;
import com.brirelio.ltapi.LtSystemStatus;
import com.brirelio.ltapi.SystemState;
import com.brirelio.remote.interfaces.LtSystemAdminRemote;

public class RMITest
{
    /**
     * JNDI context factory for the JDK's RMI registry.
     */
    static final String ICF = "com.sun.jndi.rmi.registry.RegistryContextFactory";

    /** A "system" service without an rmic stub, so it is served through a dynamic proxy. */
    public static class IdleSystem implements LtSystemAdminRemote, LtAgentManager
    {
        public void onStartup() { }
        public void onShutdown() { }
        public LtSystemStatus getStatus() { return new LtSystemStatusImpl(SystemState.IDLE); }
        public List listApplications() { return null; }
        public LtApplicationAdmin getApplicationAdmin(String name) { return null; }
        public LtApplicationAdmin loadApplication(String xml) { return null; }
        public void upgradeApplication(String name) { }
        public LtApplicationAdmin updateApplication(String xml) { return null; }
        public void unloadApplication(String name) { }
        public void shutdown() { }
        public void setPlatformConfiguration(String xml) { }
        public String getPlatformConfiguration() { return null; }
        public String getServerInstanceConfiguration() { return null; }
    }

    /** A provider URL on this machine with a port that is free now. */
    static String freeProviderUrl() throws Exception
    {
        // Port 0 lets the system pick a free port; the socket closes on return, so the port is
        // free only as of this call.
        try (ServerSocket s = new ServerSocket(0)) {
            return "rmi://127.0.0.1:" + s.getLocalPort();
        }
    }

    @Test
    public void registryIsStartedWhenNoneAnswersAndReusedWhenOneDoes() throws Exception
    {
        String url = freeProviderUrl();
        new EmbeddedNameService(ICF, url, Protocol.JRMP).startIfNotStarted();
        RMIObjectsManager objects = new RMIObjectsManager(ICF, url, Protocol.JRMP);
        // The implementation class is passed by name, and startup publishes it as lt_system
        // through the objects manager.
        new RMIServiceManager("com.brirelio.ltapi.LtSystemAdmin", "lt_system", IdleSystem.class.getName(), objects).startup();

        // a second process on the same URL (here a second name service) finds it answering
        new EmbeddedNameService(ICF, url, Protocol.JRMP).startIfNotStarted();
        // A third service on the URL lists names that include lt_system, so all three reached the
        // same registry.
        assertTrue(new EmbeddedNameService(ICF, url, Protocol.JRMP).listNames().contains("lt_system"));
    }

    @Test
    public void connectorFindsPublishedService() throws Exception
    {
        String url = freeProviderUrl();
        new EmbeddedNameService(ICF, url, Protocol.JRMP).startIfNotStarted();
        RMIObjectsManager objects = new RMIObjectsManager(ICF, url, Protocol.JRMP);
        new RMIServiceManager("com.brirelio.ltapi.LtSystemAdmin", "lt_system", IdleSystem.class.getName(), objects).startup();

        // The retry count here is 0, and the name prefix is lt_, which matches the published
        // lt_system.
        APIServerConnector connector = new APIServerConnector(ICF, url, "JRMP", 0, "lt_");
        connector.init();
        assertEquals(SystemState.IDLE, connector.getSystemStatus().getSystemState());
    }

    @Test
    public void connectorGivesUpAfterItsRetries() throws Exception
    {
        String url = freeProviderUrl();
        // Only the registry runs here; no service is published, so every lookup fails.
        new EmbeddedNameService(ICF, url, Protocol.JRMP).startIfNotStarted();

        // The start time is taken before init to measure the wait between retries.
        long start = System.currentTimeMillis();
        try {
            // A retry count of 1 allows one more lookup after the first fails.
            new APIServerConnector(ICF, url, "JRMP", 1, "lt_").init();
            fail();
        } catch (CouldNotConnectToBAEException e) {
            // The lookup failure must be kept as the cause of the connector's exception.
            assertTrue(e.getCause() instanceof CannotConnectToRemoteObjectException);
        }
        // two lookups, one second apart
        assertTrue(System.currentTimeMillis() - start >= 1000);
    }
}
