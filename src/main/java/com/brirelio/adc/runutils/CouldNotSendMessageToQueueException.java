/*
 * Reports a failed send to a queue by handing the four queue-identifying strings, and an optional
 * cause, to QueueException, while keeping the retry count and the message text in two public
 * fields of its own.
 */
package com.brirelio.adc.runutils;

/**
 * This exception is thrown when we can't
 * send a message to a queue.
 **/
public class CouldNotSendMessageToQueueException extends QueueException
{
  /**
   * Taken as given from the constructor; nothing here checks that it is non-negative.
   */
  public int _retries;
  /**
   * Unlike the four queue strings, this is not passed to QueueException.
   */
  public String _message;

  public CouldNotSendMessageToQueueException(String initialContextFactoryName, String providerUrl,
                                             String queueConnectionFactoryName, String queueName,
                                             int retries, String message)
  {
    super(initialContextFactoryName, providerUrl, queueConnectionFactoryName, queueName);
    _retries = retries;
    _message = message;
  }

  public CouldNotSendMessageToQueueException(String initialContextFactoryName, String providerUrl,
                                             String queueConnectionFactoryName, String queueName,
                                             int retries, String message,
                                             Throwable cause)
  {
    super(initialContextFactoryName, providerUrl, queueConnectionFactoryName, queueName, cause);
    _retries = retries;
    _message = message;
  }

}
