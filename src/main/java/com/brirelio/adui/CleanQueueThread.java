/*
 * Checks on its own thread whether the export manager's transaction response queue still holds
 * unsuccessful responses, and keeps any failure for the caller to read once the thread has
 * finished.
 */
package com.brirelio.adui;

import com.brirelio.adc.runutils.ExportMgr;

public class CleanQueueThread extends Thread {
  private ExportMgr mgr;
  private Exception exception = null;

  public CleanQueueThread(ExportMgr mgr) {
    super("CleanQueueThread");
    this.mgr = mgr;
  }

  public void run() {
    try {
      StringBuffer sb = new StringBuffer();
      // select responses of transactions that were not successful
      String selector = sb.append("IMSuccess").append(" = FALSE").toString();
      // A non-empty result means rejected transactions remain, which is turned into a recorded
      // exception.
      if (!mgr.isEmptyQueue(mgr.getTxnResponseQueue(), selector)) {
        throw new Exception(ADUIUtil.getMessageString("rejectedTransactions"));
      }
    } catch (Exception ex) {
      exception = ex;
    }
  }

  /**
   * Null when the queue held no unsuccessful responses.
   */
  public Exception getException() {
    return exception;
  }
}
