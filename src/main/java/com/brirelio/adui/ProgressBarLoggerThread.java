package com.brirelio.adui;

import com.brirelio.adc.runutils.ProgressBar;
import com.brirelio.adc.runutils.ProgressBarLogger;

import javax.swing.JProgressBar;

/**
 * The thread responsible for showing the progress bar when 
 * processing transactions.
 * 
 * <p>
 * NOTE: Only reads progress bar messages and updates progress bar. Does NOT read status
 * messages.
 * </p>
 */
class ProgressBarLoggerThread extends Thread
{
	private Object	lock = new Object();
	private boolean	isStopped = false;
    private ProgressBarLogger progressBarLogger = null;
    private JProgressBar progressBar = null;
    /**
     * Fixed at 0..100, matching the percentage read from the logger.
     */
    private int min, max;

    /**
     * Constructor for ProgressBarLoggerThread class
     * 
     * @param progressBarLogger the ProgressBarLogger that is logging data to be read
     * @param progressBar the progress bar showing progress of transaction processing
     */
    public ProgressBarLoggerThread(ProgressBarLogger progressBarLogger,
        JProgressBar progressBar)
    {
        super("ProgressBarLoggerThread");

        this.progressBarLogger = progressBarLogger;
        this.progressBar = progressBar;

        min = 0;
        max = 100;
        progressBar.setStringPainted(true);
        progressBar.setValue(min);
        progressBar.setMinimum(min);
        progressBar.setMaximum(max);
    }

    /**
     * Run the thread
     */
    public void run()
    {
        int value = 0;

        // Ends when the logger reports 100 percent or stopLogger() sets the flag. If the percent
        // has a fraction, the cast drops it, so 99.9 keeps the loop running.
        while (value < 100)
        {
            ProgressBar pb = progressBarLogger.read();
            value = (int)pb.getPercent();
            progressBar.setValue(value);
            synchronized (lock)
            {
            	if (isStopped) break;
   				try 
    			{ 
    				// A short pause between reads. stopLogger()'s notify() can end it early.
    				lock.wait(5); 
    			} 
    			catch(InterruptedException e){ }
            }
        }
    }

    /**
     * Stops the logger.  This will cause the run() method to exit
     * just before the next read().
     */
    public void stopLogger()
    {
    	// The flag is set under the same lock that run() checks, so the loop exits at its next
    	// check after the current read() returns.
    	synchronized(lock)
    	{
    		isStopped = true;
    		lock.notify();
    	}
    }
}
