package com.brirelio.adui;

import com.brirelio.adc.runutils.StatusLogger;

import javax.swing.text.JTextComponent;

/**
 * Thread that pulls Strings from {@link StatusLogger}
 * and reflects them in a <code>JTextComponent</code>.
 */
public class StatusLoggerThread extends Thread {
        private Object lock = new Object();
	private boolean isStopped = false;
	private StatusLogger statusLogger;
	private JTextComponent statusPane;
	private TextDocument doc;

        /**
         * Construct a new <code>StatusLoggerThread</code>.
         * <p>
         * Named <code>StatusLoggerThread</code> and will be used
         * as a <code>StatusLogger</code> and sends output to <code>JTextComponent</code>.
         * </p>
         *
         * @param statusLogger <code>StatusLogger</code> used to get Strings.
         * @param statusPane <code>JTextComponent</code> to reflect Strings.
         *
         * @see StatusLogger
         * @see JTextComponent
         */ 
	public StatusLoggerThread(StatusLogger statusLogger, JTextComponent statusPane) {
	    super("StatusLoggerThread");
	    this.statusLogger = statusLogger;
	    this.statusPane = statusPane;
	    // The pane's document must be a TextDocument, or this cast throws.
	    doc = (TextDocument) statusPane.getDocument();
	}
	
	public void run() {
	    while (true) {
		String mesg = statusLogger.read();
                doc.append(mesg);
		// Moves the caret to the end so the pane shows the newest text.
		statusPane.setCaretPosition(statusPane.getDocument().getLength());
		// The stop flag is checked only after a message has been appended. Between reads the
		// thread waits up to 5 ms, and stopLogger's notify cuts that wait short. An interrupt is
		// ignored and the loop continues.
		synchronized (lock) {
		    if (isStopped)
			return;
		    else
			try {
			    lock.wait(5);
			} catch (InterruptedException e) {}
		}
	    }
	}

        /**
         * Stops this thread.
         */
	public void stopLogger() {
	    synchronized (lock) {
		isStopped = true;
		lock.notify();
	    }
	}
    }
