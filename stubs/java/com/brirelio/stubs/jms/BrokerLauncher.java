package com.brirelio.stubs.jms;

import org.apache.activemq.broker.BrokerService;

/**
Stand-in for the JMS server that the platform's queue definitions name: ActiveMQ's broker on
tcp://127.0.0.1:61616, holding its queues in memory until it is ended. Queue definitions reach it
with the initial context factory org.apache.activemq.jndi.ActiveMQInitialContextFactory, the
connection factory QueueConnectionFactory and queue names dynamicQueues/&lt;name&gt;.
*/
public class BrokerLauncher
{
	public static void main(String[] args) throws Exception
	{
		BrokerService broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector("tcp://127.0.0.1:61616");
		broker.start();
		System.out.println("JMS broker ready on tcp://127.0.0.1:61616.");
		broker.waitUntilStopped();
	}
}
