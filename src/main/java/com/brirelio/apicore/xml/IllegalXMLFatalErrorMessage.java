/*
 * Concrete IllegalXMLMessage told apart only by its class; adds no state.
 */
package com.brirelio.apicore.xml;

public class IllegalXMLFatalErrorMessage extends IllegalXMLMessage {
    public IllegalXMLFatalErrorMessage(int lineNo, int columnNo, String s) {
        super(lineNo, columnNo, s);
    }
}
