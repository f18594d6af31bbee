package com.brirelio.adc.runutils;

import java.util.Enumeration;

import javax.jms.JMSException;
import javax.jms.QueueBrowser;

/**
 * The class TransactionMessageSenderBrowseEmpty sends messages to a 
 * JMS queue and waits until the queue is empty by browsing it, since 
 * the queue that is sent to is the queue that is browsed.
 */


public class TransactionMessageSenderBrowseEmpty extends TransactionMessageSender {

	public TransactionMessageSenderBrowseEmpty(String initialContextFactory, String providerUrl, String queueConnectionFactoryName, String queueName, String userName, String password,
			int numRetries, boolean transactedSession, int acknowledgeMode, boolean persistentDelivery, int priority, long timeToLive) {

		super(initialContextFactory, providerUrl, queueConnectionFactoryName, queueName, userName, password, numRetries, transactedSession, acknowledgeMode, persistentDelivery, priority, timeToLive);
	}

	public TransactionMessageSenderBrowseEmpty(String initialContextFactory, String providerUrl, String queueConnectionFactoryName, String queueName, String userName, String password,
			int numRetries, boolean persistentDelivery) {
		super(initialContextFactory, providerUrl, queueConnectionFactoryName, queueName, userName, password, numRetries, persistentDelivery);
	}

	// Wait for the queue to empty by browsing it and seeing if there are any messages
	public void waitUntilEmpty(int pollWait) throws CouldNotConnectToQueueException, OperationCancelledException {
        // Polls every pollWait milliseconds until a browse finds no messages, with no overall time
        // limit. Interruption, or a call before init, becomes OperationCancelledException.
        try {
            while (!isEmpty()) {
                Thread.sleep(pollWait);
            }
        } catch (InterruptedException e) {
            throw new OperationCancelledException(e);
        } catch( NullPointerException e ) {
        	throw new OperationCancelledException();
        }
	}

	private boolean isEmpty() throws CouldNotConnectToQueueException {
		try {
			// A fresh browser per check, closed after looking at the first element only.
			QueueBrowser browser = _qsess.createBrowser(_q);
			try {
				Enumeration enumeration = browser.getEnumeration();
				boolean retVal = !enumeration.hasMoreElements();
				return retVal;
			} finally {
				browser.close();
			}
		} catch (JMSException e) {
			throw new CouldNotConnectToQueueException(_initialContextFactory, _providerUrl, _queueConnectionFactoryName, _queueName, e);
		}
	}

}
