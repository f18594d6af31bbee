package com.brirelio.adc.runutils;

import com.brirelio.apicore.jndi.JNDIData;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.NamingException;

/**
 * The class <code>TransactionMessageSender</code> sends strings to a 
 * JMS queue looked up through JNDI. When a TransactionMessage is sent, 
 * a transaction identifier is constructed using the convention: 
 * &lt;source&gt;:&lt;location&gt;
 * and used as the JMS correlation ID.
 * Subclasses define how to wait until the queue is empty.
 */


abstract class TransactionMessageSender extends JNDIData {

	protected String _queueConnectionFactoryName;
	protected String _queueName;
	protected String _userName;
	protected String _password;

	// Sender queue connection
	protected QueueConnection _qc;
	protected Queue _q;
	protected QueueSession _qsess;
	protected QueueSender _qs;
	/**
	 * Created once in init and reused for every send; each send overwrites its correlation ID and
	 * text, so sends on one instance share this message.
	 */
	protected TextMessage _tm;

	/**
	 * Creates the proper TransactionMessageSender of the proper type
	 * for a particular QueueConnectInfo instance.
	 */
	public static TransactionMessageSender newInstance(LifeTimeCoreSchemas.QueueConnectInfo senderQInfo, int nRetries, LifeTimeCoreSchemas.QueueConnectInfo batchControlQInfo) {
		// A missing user name or password passes null, and a missing persistent flag means
		// non-persistent delivery.
		LifeTimeCoreSchemas.XsBoolean persistentMode = senderQInfo.getPersistent();
		LifeTimeCoreSchemas.XsString userName = senderQInfo.getUserName();
		LifeTimeCoreSchemas.XsString password = senderQInfo.getPassword();

		TransactionMessageSender sender;
		// With no batch control queue, emptiness is found by browsing the data queue; otherwise by
		// echoing an EOB message through the batch control queue.
		if (null == batchControlQInfo) {
			sender = new TransactionMessageSenderBrowseEmpty(senderQInfo.getInitialContextFactory().getValue(), senderQInfo.getProviderURL().getValue(),
					senderQInfo.getQConnectionFactory().getValue(), senderQInfo.getQName().getValue(), (userName == null) ? null
							: senderQInfo.getUserName().getValue(), (password == null) ? null : senderQInfo.getPassword().getValue(),
							nRetries, (persistentMode == null) ? false : persistentMode.getValue());
		} else {
			sender = new TransactionMessageSenderMsgEchoEmpty(senderQInfo.getInitialContextFactory().getValue(), senderQInfo.getProviderURL().getValue(),
					senderQInfo.getQConnectionFactory().getValue(), senderQInfo.getQName().getValue(), (userName == null) ? null
							: senderQInfo.getUserName().getValue(), (password == null) ? null : senderQInfo.getPassword().getValue(),
							nRetries, (persistentMode == null) ? false : persistentMode.getValue(), batchControlQInfo);
		}
		return sender;
	}

	protected TransactionMessageSender(String initialContextFactory, String providerUrl, String queueConnectionFactoryName, String queueName, String userName, String password,
			int numRetries, boolean transactedSession, int acknowledgeMode, boolean persistentDelivery, int priority, long timeToLive) {

		super(initialContextFactory, providerUrl);

		_queueConnectionFactoryName = queueConnectionFactoryName;
		_queueName = queueName;
		_userName = userName;
		_password = password;
		_numRetries = numRetries;
		_transactedSession = transactedSession;
		_acknowledgeMode = acknowledgeMode;
		_persistentDelivery = persistentDelivery;
		_priority = priority;
		_timeToLive = timeToLive;
	}

	protected TransactionMessageSender(String initialContextFactory, String providerUrl, String queueConnectionFactoryName, String queueName, String userName, String password,
			int numRetries, boolean persistentDelivery) {
		// Defaults: non-transacted session, auto-acknowledge, default JMS priority and time to
		// live.
		this(initialContextFactory, providerUrl, queueConnectionFactoryName, queueName, userName, password, numRetries, false, Session.AUTO_ACKNOWLEDGE, persistentDelivery,
				Message.DEFAULT_PRIORITY, Message.DEFAULT_TIME_TO_LIVE);
	}

	// Wait for the queue to empty
	public abstract void waitUntilEmpty(int pollWait) throws CouldNotConnectToQueueException, OperationCancelledException;

	/**
	 * Initialize the instance of TransactionMessageSender to send messages
	 */
	public void init() throws CouldNotConnectToQueueException, OperationCancelledException {
		// Must run before send or waitUntilEmpty. Until then the JMS fields are null, and the
		// NullPointerException that follows is turned into OperationCancelledException.
		try {
			QueueConnectionFactory qcf = (QueueConnectionFactory) lookup(_queueConnectionFactoryName);
			_q = (Queue) lookup(_queueName);
			// A user name without a password connects with an empty password.
			if (_userName != null) {
				if ( _password != null ) {
					_qc = qcf.createQueueConnection(_userName, _password);
				}
				else {
					_qc = qcf.createQueueConnection(_userName, "");
				}
			} else {
				_qc = qcf.createQueueConnection();
			}
			_qsess = _qc.createQueueSession(_transactedSession, _acknowledgeMode);
			// started, so that waitUntilEmpty can browse the queue
			_qc.start();
			_tm = _qsess.createTextMessage();
			_qs = _qsess.createSender(_q);
			if ( _persistentDelivery ) {
				_qs.setDeliveryMode(DeliveryMode.PERSISTENT);
			} else {
				_qs.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
			}
			_qs.setPriority(_priority);
			_qs.setTimeToLive(_timeToLive);
		} catch (NamingException e) {
			throw new CouldNotConnectToQueueException(_initialContextFactory, _providerUrl, _queueConnectionFactoryName, _queueName, e);
		} catch (JMSException e) {
			if (_qc != null) {
				try {
					_qc.close();
				} catch (JMSException ignore) {
				}
			}
			throw new CouldNotConnectToQueueException(_initialContextFactory, _providerUrl, _queueConnectionFactoryName, _queueName, e);
		} catch( NullPointerException e ) {
			throw new OperationCancelledException();
		}
	}

	/**
	 * Send a TransactionMessage to the queue described by this
	 * object.
	 * @param message message to send
	 */
	public void send(TransactionMessage message) throws CouldNotSendMessageToQueueException, OperationCancelledException {
		// Correlation ID is source:location, e.g. source "feedA" at location 3 gives "feedA:3".
		String txName = message.getSource() + ":" + message.getLocation();
		_send(txName, message.getXml());
	}

	/**
	 * Send a String to the queue
	 * @param correlationID JMS correlation ID of the message
	 * @param text String to send
	 */
	protected void _send(String correlationID, String text) throws CouldNotSendMessageToQueueException, OperationCancelledException {
		// _numRetries counts total attempts: with 5, the message is sent up to 5 times and the
		// fifth failure throws; with 1 or less, the first failure throws.
		int retries = _numRetries;
		try {
			// Set once before the loop, so every retry resends the same correlation ID and text.
			_tm.setJMSCorrelationID(correlationID);
			_tm.setText(text);
			while (true) {
				try {
					_qs.send(_tm);
					return;
				} catch (JMSException e) {
					if (--retries <= 0) {
						throw new CouldNotSendMessageToQueueException(_initialContextFactory, _providerUrl, _queueConnectionFactoryName, _queueName, _numRetries, text, e);
					}
					if (retries <= 0) {
						return;
					}
				}
			}
		} catch (JMSException e) {
			// Reached when setting the correlation ID or text fails, before any send.
			throw new CouldNotSendMessageToQueueException(_initialContextFactory, _providerUrl, _queueConnectionFactoryName, _queueName, _numRetries, text, e);
		} catch( NullPointerException e ) {
			throw new OperationCancelledException();
		}
	}

	/**
	 * Close all of the queues associated with this connection.
	 */
	public void close() {
		// Closes the naming context, then sender and session in that order; the first failure
		// skips the rest of these and is swallowed. The connection, which closes its sessions, is
		// always closed.
		try {
			super.close();
			_qs.close();
			_qsess.close();
		} catch (JMSException e) {
		} catch (NamingException e) {
		} catch( NullPointerException ignore) {
		} finally {
			if (_qc != null) {
				try {
					_qc.close();
				} catch (JMSException ignore) {
				}
			}
		}
	}

	/**
	 * Get the name of the queue associated with this connector.
	 * @return queue name
	 */
	public String getQueueName() {
		return _queueName;
	}

	/** the number of times to try sending the XML */
	protected int _numRetries = 5;
	/** whether the session is transacted */
	protected boolean _transactedSession;
	/** the acknowledge mode of the session */
	protected int _acknowledgeMode;
	/** indicates whether persistent delivery is used */
	protected boolean _persistentDelivery;
	/** sets the priority */
	protected int _priority;
	/** sets the time to live of sent messages */
	protected long _timeToLive;

}
