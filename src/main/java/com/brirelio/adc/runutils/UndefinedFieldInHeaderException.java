/*
 * A more specific InvalidFieldInHeaderException for a header field, passing the file name, message
 * spec name, field name and optional cause straight to the superclass.
 */
package com.brirelio.adc.runutils;

public class UndefinedFieldInHeaderException extends InvalidFieldInHeaderException
{
   public UndefinedFieldInHeaderException(String fileName, String messageSpecName, String fieldName)
   {
       super(fileName, messageSpecName, fieldName);
   }
   
   public UndefinedFieldInHeaderException(String fileName, String messageSpecName, String fieldName,
           Throwable originalException)
   {
       super(fileName, messageSpecName, fieldName, originalException);
   }
}
