/*
 * Checked base exception that the controller exceptions here extend, with optional message.
 */
package com.brirelio.ltapi.controller;

public class LtControllerException extends Exception {

    public LtControllerException()
    {
        super();
    }

    public LtControllerException(String pMessage)
    {
        super(pMessage);
    }
}
