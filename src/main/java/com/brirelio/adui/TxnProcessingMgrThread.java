package com.brirelio.adui;

import com.brirelio.adc.runutils.TxnProcessingMgr;

/**
 * Represents a thread which starts a TxnProcessingManager
 * 
 *
 * @see java.lang.Runnable
 * @see com.brirelio.adc.runutils.TxnProcessingMgr
 * 
 */
public class TxnProcessingMgrThread extends Thread {
    private TxnProcessingMgr txnMgr;
    private Exception exception = null;

    /**
     * Class constructor.
     * 
     *
     * @param txnMgr the transaction processing manager to run in a separate
     * thread.
     */
    public TxnProcessingMgrThread(TxnProcessingMgr txnMgr) {
        // The fixed name identifies this thread in thread dumps.
        super("TxnProcessingMgrThread");
        this.txnMgr = txnMgr;
    }

    /**
     * Runs the transaction processing manager.
     */
    public void run() {
        // Exceptions are stored rather than propagated, so callers must check getException().
        // Errors are not caught and go to the uncaught-exception handler.
        try {
            txnMgr.run();
        } catch (Exception e) {
            exception = e;
        }
    }

    /**
     * Returns the exception thrown while running the transaction processing
     * manager, if any.
     * 
     * 
     *
     * @return the exception thrown while running the transaction processing
     * manager, or null if no exception was thrown
     */
    public Exception getException() {
        // Call this after join(). The field is not volatile, so a read made while the thread runs
        // may not see the stored exception.
        return exception;
    }
}
