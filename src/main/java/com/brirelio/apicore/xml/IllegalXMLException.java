package com.brirelio.apicore.xml;

import com.brirelio.apicore.BrirelioException;

/**
 * This class is basically a container that holds a collection of Parsing
 * Messages. You can specify an additional cause as another throwable
 */
public class IllegalXMLException extends BrirelioException {

  /**
   * The same object is exposed through this public field and through getMessages.
   */
  public IllegalXMLMessages mMessages;

  public IllegalXMLException(IllegalXMLMessages messages) {
    mMessages = messages;
  }

  public IllegalXMLException(IllegalXMLMessages messages, Throwable cause) {
    super(cause);
    mMessages = messages;
  }

  public IllegalXMLMessages getMessages() {
    return mMessages;
  }
}
