package com.brirelio.adc.runutils;

import com.brirelio.apicore.xml.LifeTimeCoreSchemas;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.NamingException;

/**
 * The class <code>TransactionMessageSenderMsgEchoEmpty</code> extends 
 * the class <code>TransactionMessageSender</code> and waits for the 
 * queue to be processed by sending an End-Of-Batch (EOB) message to it 
 * and then waiting for a message on the batch control queue whose 
 * correlation ID is the name of the data queue.
 */
public class TransactionMessageSenderMsgEchoEmpty extends TransactionMessageSender {
    /**
     * Connection details of the batch control queue; its factory and credentials are looked up
     * separately from the data queue's.
     */
    private LifeTimeCoreSchemas.QueueConnectInfo _qInfoBatchControl;

    // Batch Control Queue connection
    private QueueConnection _qcBatchControl;
    private Queue _qBatchControl;
    private QueueSession _qsessBatchControl;
    private QueueReceiver _qrBatchControl;

    // Constructors
    public TransactionMessageSenderMsgEchoEmpty(String initialContextFactory,
            String providerUrl, String queueConnectionFactoryName,
            String queueName, String userName, String password,
            int numRetries, boolean transactedSession, int acknowledgeMode,
            boolean persistentDelivery, int priority, long timeToLive,
            LifeTimeCoreSchemas.QueueConnectInfo qInfoBatchControl) {

	super(initialContextFactory, providerUrl, 
	      queueConnectionFactoryName, queueName,
	      userName, password, numRetries,
	      transactedSession, acknowledgeMode,
	      persistentDelivery, priority, timeToLive);
	_qInfoBatchControl = qInfoBatchControl;
    }

    public TransactionMessageSenderMsgEchoEmpty(String initialContextFactory,
            String providerUrl, String queueConnectionFactoryName,
            String queueName, String userName, String password,
            int numRetries, boolean persistentDelivery,
            LifeTimeCoreSchemas.QueueConnectInfo qInfoBatchControl) {

	super(initialContextFactory, providerUrl, 
	      queueConnectionFactoryName, queueName,
	      userName, password, numRetries,
	      persistentDelivery);
	_qInfoBatchControl = qInfoBatchControl;
    }

    // Initialize the instance of TransactionMessageSender to send messages
    public void init() throws CouldNotConnectToQueueException, OperationCancelledException {
	// The data queue is set up first; if that fails, no batch control lookup is attempted.
	super.init();
	try {
	    _qBatchControl = (Queue) lookup(_qInfoBatchControl.getQName().getValue());
        QueueConnectionFactory qcf = (QueueConnectionFactory) lookup(_qInfoBatchControl.getQConnectionFactory().getValue());
        String userName = (null == _qInfoBatchControl.getUserName()) ? null : _qInfoBatchControl.getUserName().getValue();
        String password = (null == _qInfoBatchControl.getPassword()) ? null : _qInfoBatchControl.getPassword().getValue();
		// Same credential rule as the data queue: a user name without a password uses an empty
		// password.
		if (userName != null) {
			if ( password != null ) {
				_qcBatchControl = qcf.createQueueConnection(userName, password);
            }
			else {
				_qcBatchControl = qcf.createQueueConnection(userName, "");
			}
		} else {
			_qcBatchControl = qcf.createQueueConnection();
		}
	    // Non-transacted and auto-acknowledge, so a reply counts as consumed once receive returns
	    // it.
	    _qsessBatchControl = _qcBatchControl.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
	    // Set up the receiver so that it only gets messages whose
	    // correlation ID is the name of the data queue
	    String msgSelector = "JMSCorrelationID = '" + _queueName + "'";
	    // Receives only replies whose correlation ID equals the data queue name, e.g.
	    // JMSCorrelationID = 'orders' for a queue named orders. The connection is started next,
	    // because receive gets nothing until then.
	    _qrBatchControl = _qsessBatchControl.createReceiver(_qBatchControl,
								msgSelector);
	    // Start listening for messages
	    _qcBatchControl.start();
	} catch (NamingException e) {
            throw new CouldNotConnectToQueueException(_initialContextFactory, _providerUrl, _queueConnectionFactoryName, _qInfoBatchControl.getQName().getValue(), e);
	} catch (JMSException e) {
	    if (_qcBatchControl != null) {
		try {
		    _qcBatchControl.close();
		} catch (JMSException ignore) {
		}
	    }
            throw new CouldNotConnectToQueueException(_initialContextFactory, _providerUrl, _queueConnectionFactoryName, _qInfoBatchControl.getQName().getValue(), e);
	} catch (NullPointerException np){
	    throw new OperationCancelledException();
	}
    }

    // Send End-Of-Batch (EOB) message to the data queue and wait
    // for the matching reply on the batch control queue
    public void waitUntilEmpty(int pollWait) throws CouldNotConnectToQueueException, OperationCancelledException {
	try {
	    // EOB goes to the data queue with the queue name as correlation ID, so the echoed reply
	    // matches the selector set up in init. receive() has no timeout and blocks until that
	    // reply arrives.
	    _send(_queueName, "EOB");
	    _qrBatchControl.receive();
	}catch(CouldNotSendMessageToQueueException e){
	    throw new CouldNotConnectToQueueException(_initialContextFactory, _providerUrl, _queueConnectionFactoryName, _queueName, e);
	}catch(JMSException e){
            throw new CouldNotConnectToQueueException(_initialContextFactory, _providerUrl, _queueConnectionFactoryName, _qInfoBatchControl.getQName().getValue(), e);
	}catch(NullPointerException np){
	    throw new OperationCancelledException();
	}
    }

    // Close the data queue, then the batch control connection with its session and receiver
    public void close() {
	super.close();
	if (_qcBatchControl != null) {
	    try {
		_qcBatchControl.close();
	    } catch (JMSException ignore) {
	    }
	}
    }
}
