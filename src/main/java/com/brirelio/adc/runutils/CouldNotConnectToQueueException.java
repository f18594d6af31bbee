/*
 * Signals a failed queue connection by passing the context factory name, provider URL, connection
 * factory name and queue name unchanged to QueueException.
 */
package com.brirelio.adc.runutils;

/**
 * This exception is thrown when
 * we can't connect to a queue.
 **/
public class CouldNotConnectToQueueException extends QueueException
{
  public CouldNotConnectToQueueException(String initialContextFactoryName, String providerUrl,
                                         String queueConnectionFactoryName, String queueName)
  {
    super(initialContextFactoryName, providerUrl, queueConnectionFactoryName, queueName);
  }

  /**
   * Use this form when a lower-level exception caused the failure, so it travels along as the
   * cause.
   */
  public CouldNotConnectToQueueException(String initialContextFactoryName, String providerUrl,
                                         String queueConnectionFactoryName, String queueName,
                                         Throwable cause)
  {
    super(initialContextFactoryName, providerUrl, queueConnectionFactoryName, queueName, cause);
  }

}
