/*
 * Collects IllegalXMLMessage objects in insertion order; toString appends each message's
 * getMessageText result followed by the platform line separator, so two messages give two lines
 * and an empty collection gives an empty string.
 */
package com.brirelio.apicore.xml;

import java.io.Serializable;
import java.util.ArrayList;

public class IllegalXMLMessages implements Serializable {

    private ArrayList mMessages = new ArrayList();

    public IllegalXMLMessages() {
    }

    public boolean addMessage(IllegalXMLMessage message) {

        return mMessages.add(message);
    }

    public String toString() {
        StringBuffer tmp = new StringBuffer();

        for (int i = 0; i < mMessages.size(); i++) {
            tmp.append(((IllegalXMLMessage)(mMessages.get(i))).getMessageText());
            tmp.append(System.getProperty("line.separator"));
        }

        return tmp.toString();
    }

    public int size() {

        return mMessages.size();
    }

    public boolean isEmpty() {

        return mMessages.isEmpty();
    }
}
