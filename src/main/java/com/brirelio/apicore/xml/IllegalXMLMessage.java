/*
 * Holds a line number, column number and text for one message; the constructor sets the public
 * fields once and the getters read them back.
 */
package com.brirelio.apicore.xml;

import com.brirelio.apicore.BrirelioMessageBase;

public abstract class IllegalXMLMessage extends BrirelioMessageBase {

    public String mMessage;
    public int mLineNo, mColumnNo;

    public IllegalXMLMessage(int lineno, int columnno, String message) {

        mLineNo = lineno;
        mColumnNo = columnno;
        mMessage = message;
    }

    public int getLineNo() {
        return mLineNo;
    }

    public int getColumnNo() {
        return mColumnNo;
    }

    public String getMessage() {
        return mMessage;
    }
}
