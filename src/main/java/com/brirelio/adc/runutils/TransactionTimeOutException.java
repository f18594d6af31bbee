/*
 * A TimeOutException for transactions, carrying the timeout value and optionally the exception
 * that caused it.
 */
package com.brirelio.adc.runutils;

public class TransactionTimeOutException extends TimeOutException
{
   public TransactionTimeOutException(long timeOut)
   {
      super(timeOut);
   }
   
   public TransactionTimeOutException(long timeOut, Throwable originalException)
   {
      super(timeOut,originalException);
   }
}
