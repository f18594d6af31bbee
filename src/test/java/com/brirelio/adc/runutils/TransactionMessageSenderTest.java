/*
 * Starts an embedded ActiveMQ broker without persistence or JMX before each test and stops it
 * after, and drives TransactionMessageSender subclasses against it through ActiveMQ's JNDI context
 * factory, where dynamicQueues/ names make queues on demand. One test checks that waitUntilEmpty
 * returns only after a separate consumer has drained the queue. The other counts broker
 * connections to check that close also ends the connection to the batch control queue.
 */
package com.brirelio.adc.runutils;

import static org.junit.Assert.*;

import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.brirelio.apicore.xml.LifeTimeCoreSchemas;

public class TransactionMessageSenderTest
{
    private static final String CONTEXT = "org.apache.activemq.jndi.ActiveMQInitialContextFactory";
    private BrokerService broker;
    private String url;

    @Before
    public void startBroker() throws Exception
    {
        broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        // Port 0 lets the system pick a free port; the sender and the test's own consumer both
        // connect through the string returned here.
        url = broker.addConnector("tcp://127.0.0.1:0").getPublishableConnectString();
        broker.start();
    }

    @After
    public void stopBroker() throws Exception
    {
        broker.stop();
    }

    @Test
    public void waitUntilEmptyWaitsForTheQueueToBeDrained() throws Exception
    {
        TransactionMessageSender sender = new TransactionMessageSenderBrowseEmpty(
            CONTEXT, url, "QueueConnectionFactory",
            "dynamicQueues/TxQ", null, null, 1, false);
        sender.init();
        sender.send(new TransactionMessage("1", null, "<t/>", "a.csv", 1));
        sender.send(new TransactionMessage("2", null, "<t/>", "a.csv", 2));

        final javax.jms.Connection c = new ActiveMQConnectionFactory(url).createConnection();
        final int[] received = new int[1];
        Thread consumer = new Thread() {
            public void run() {
                try {
                    // The consumer waits 700 ms before reading, so the two messages stay queued at
                    // least that long; the 600 ms check below leaves slack for timing.
                    Thread.sleep(700);
                    Session s = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
                    MessageConsumer mc = s.createConsumer(s.createQueue("TxQ"));
                    c.start();
                    // receive returns null after 2 seconds without a message, which ends the loop;
                    // an exception in the thread is swallowed and would show as a low count.
                    for (Message m; (m = mc.receive(2000)) != null; )
                        received[0]++;
                } catch (Exception e) { }
            }
        };
        consumer.start();
        long start = System.currentTimeMillis();
        sender.waitUntilEmpty(50);
        // waitUntilEmpty must not return while the consumer is still sleeping.
        assertTrue(System.currentTimeMillis() - start >= 600);
        consumer.join();
        assertEquals(2, received[0]);
        sender.close();
        c.close();
    }

    private int connections() throws Exception
    {
        // Counts the live connections on the one connector added in startBroker.
        return broker.getTransportConnectors().get(0).getConnections().size();
    }

    @Test
    public void closeAlsoClosesTheBatchControlConnection() throws Exception
    {
        LifeTimeCoreSchemas.QueueConnectInfo control = new LifeTimeCoreSchemas.QueueConnectInfo();
        control.setQConnectionFactory(new LifeTimeCoreSchemas.XsString());
        control.getQConnectionFactory().setValue("QueueConnectionFactory");
        control.setQName(new LifeTimeCoreSchemas.XsString());
        control.getQName().setValue("dynamicQueues/ControlQ");
        TransactionMessageSender sender = new TransactionMessageSenderMsgEchoEmpty(CONTEXT, url,
            "QueueConnectionFactory", "dynamicQueues/TxQ", null, null, 1, false, control);
        sender.init();
        // Two connections are expected after init, one for the transaction queue and one for the
        // control queue given in control.
        assertEquals(2, connections());
        sender.close();
        // The broker may drop closed connections after a short delay, so the count is polled for
        // up to 5 seconds before zero is expected.
        for (long end = System.currentTimeMillis() + 5000; connections() > 0
            && System.currentTimeMillis() < end; )
            Thread.sleep(50);
        assertEquals(0, connections());
    }
}
