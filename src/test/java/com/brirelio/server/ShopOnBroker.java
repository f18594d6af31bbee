package com.brirelio.server;

import com.brirelio.apicore.config.InternalSettingsManager;
import com.brirelio.ltapi.controller.LtEngineControllerAgent;

import java.rmi.registry.LocateRegistry;
import java.sql.Connection;
import java.sql.DriverManager;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.region.Queue;

/**
 * The README's example shop in a started server whose platform points at a JMS broker in this JVM
 * on a port found at run time, with the given customers stored. The engine process is started
 * behind the licence through the controller agent, as the application's start would.
 */
public class ShopOnBroker
{
    public static final String APP = "Shop";
    public final BrokerService broker = new BrokerService();
    public final javax.jms.Connection jms;
    public final ServerProcess server;
    public final LtEngineControllerAgent controller;

    /** @param customers the rows of (CustomerId, Visits, Spent, LtBehaviorPath) to store */
    public ShopOnBroker(String name, String customers) throws Exception
    {
        broker.setPersistent(false);
        broker.setUseJmx(false);
        String url = broker.addConnector("tcp://127.0.0.1:0").getPublishableConnectString();
        broker.start();
        jms = new ActiveMQConnectionFactory(url).createConnection();
        jms.start();
        server = new ServerProcess(name);
        server.write("platform.xml", ServerProcess.read("examples/platform.xml").replace("tcp://127.0.0.1:61616", url));
        server.ok("ConfigCmd", "SetPlatform", server.file("platform.xml"));
        server.ok("ConfigCmd", "LoadApplication", "examples/shop.xml");
        server.ok("ConfigCmd", "SetDeployment", APP, "examples/deployment.xml");
        server.ok("AdminCmd", "SetApplicationTime", APP, "2004-01-01");
        Class.forName("com.brirelio.stubs.sqlserver.SQLServerDriver");
        try (Connection c = DriverManager.getConnection("jdbc:sqlserver-standin:./" + server.file("db"), "", "")) {
            c.createStatement().executeUpdate("INSERT INTO dbo.ShopCustomer (CustomerId, Visits, Spent, LtBehaviorPath) VALUES " + customers);
        }
        controller = (LtEngineControllerAgent) LocateRegistry.getRegistry("127.0.0.1", server.port).lookup("lt_controller");
    }

    /** Starts the engine process unless it runs, and empties the queues. */
    public void ready() throws Exception
    {
        for (Object queue : broker.getBroker().getDestinationMap().values())
            if (queue instanceof Queue)
                ((Queue) queue).purge();
        if (!controller.isRunning())
            controller.start(InternalSettingsManager.getEngineCommandLine("file:" + server.file("serverInstance.xml"), 1, APP, "", "", ""), APP, 1);
    }

    /** Puts a message on a queue as an engine would, with its JMS properties as name, value pairs. */
    public void put(String queue, String xml, Object... properties) throws Exception
    {
        javax.jms.Session s = jms.createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
        javax.jms.Message m = s.createTextMessage(xml);
        for (int i = 0; i < properties.length; i += 2)
            m.setObjectProperty((String) properties[i], properties[i + 1]);
        s.createProducer(s.createQueue(queue)).send(m);
        s.close();
    }

    /** Gives the number of messages waiting on a queue. */
    public int waiting(String queue) throws Exception
    {
        javax.jms.Session s = jms.createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
        int n = java.util.Collections.list(s.createBrowser(s.createQueue(queue)).getEnumeration()).size();
        s.close();
        return n;
    }

    public void stop() throws Exception
    {
        if (controller.isRunning())
            controller.stop();
        server.stop();
        jms.close();
        broker.stop();
    }
}
