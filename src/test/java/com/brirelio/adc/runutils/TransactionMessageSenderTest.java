package com.brirelio.adc.runutils;

import static org.junit.Assert.*;

import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.Test;

public class TransactionMessageSenderTest
{
    @Test
    public void waitUntilEmptyWaitsForTheQueueToBeDrained() throws Exception
    {
        BrokerService broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        String url = broker.addConnector("tcp://127.0.0.1:0").getPublishableConnectString();
        broker.start();
        try {
            TransactionMessageSender sender = new TransactionMessageSenderBrowseEmpty(
                "org.apache.activemq.jndi.ActiveMQInitialContextFactory", url, "QueueConnectionFactory",
                "dynamicQueues/TxQ", null, null, 1, false);
            sender.init();
            sender.send(new TransactionMessage("1", null, "<t/>", "a.csv", 1));
            sender.send(new TransactionMessage("2", null, "<t/>", "a.csv", 2));

            final javax.jms.Connection c = new ActiveMQConnectionFactory(url).createConnection();
            final int[] received = new int[1];
            Thread consumer = new Thread() {
                public void run() {
                    try {
                        Thread.sleep(700);
                        Session s = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
                        MessageConsumer mc = s.createConsumer(s.createQueue("TxQ"));
                        c.start();
                        for (Message m; (m = mc.receive(2000)) != null; )
                            received[0]++;
                    } catch (Exception e) { }
                }
            };
            consumer.start();
            long start = System.currentTimeMillis();
            sender.waitUntilEmpty(50);
            assertTrue(System.currentTimeMillis() - start >= 600);
            consumer.join();
            assertEquals(2, received[0]);
            sender.close();
            c.close();
        } finally {
            broker.stop();
        }
    }
}
