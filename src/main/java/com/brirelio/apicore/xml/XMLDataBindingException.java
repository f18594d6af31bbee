package com.brirelio.apicore.xml;

import com.brirelio.apicore.BrirelioException;

/**
 * Examine the stack trace to find the cause of the exception
 */
public class XMLDataBindingException extends BrirelioException {

    /**
     * Carries no message text; the cause, when one is given, holds the detail.
     */
    public XMLDataBindingException() {
        super();
    }

    public XMLDataBindingException(Throwable cause) {
        super(cause);
    }
}
