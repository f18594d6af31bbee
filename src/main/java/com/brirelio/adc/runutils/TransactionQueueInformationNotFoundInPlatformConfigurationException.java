/*
 * Signals that a transaction queue name had no entry in the platform configuration, keeping that
 * name in a public field for whoever handles the exception.
 */
package com.brirelio.adc.runutils;

public class TransactionQueueInformationNotFoundInPlatformConfigurationException extends RMIException
{
   public TransactionQueueInformationNotFoundInPlatformConfigurationException(String transactionQueueName)
   {
      // This form calls the no-argument RMIException constructor, so no original exception is
      // passed on.
      _transactionQueueName = transactionQueueName;
   }

   public TransactionQueueInformationNotFoundInPlatformConfigurationException(String transactionQueueName, Throwable originalException)
   {
      super(originalException);
      _transactionQueueName = transactionQueueName;
   }

   /**
    * the name of the transaction queue that was not found.
    */
   public String _transactionQueueName;
}
