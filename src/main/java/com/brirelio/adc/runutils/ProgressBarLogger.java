/*
 * Keeps one ProgressBar, logs its percentage whenever an update method changes it, and hands it to
 * a thread blocked in read. The update methods and read share this object's monitor. Each update
 * ends with notify, which wakes one thread waiting in read, and a reader sees only updates made
 * after it began waiting.
 */
package com.brirelio.adc.runutils;

import com.brirelio.adc.runutils.exceptions.CouldNotWriteToLogException;

/**
 * Writes the progress of a ProgressBar to a Log and wakes up readers
 * waiting in read().
 */

public class ProgressBarLogger
{

    ProgressBar mProgressBar = new ProgressBar();
    Log         mLog         = null;

    public ProgressBarLogger (Log log)
    {
        mLog = log;
    }

    void setLogger (Log log)
    {
        mLog = log;
    }

    void clear ()
    {
        mProgressBar = new ProgressBar ();
    }

    void resetCount ()
    {
        // Keeps the cycle and the number of cycles but restarts the count at 0 of 1. resetCycle
        // does the opposite: it keeps count and total and falls back to cycle 0 of 1.
        mProgressBar = new ProgressBar (
                            mProgressBar.getCycle (),
                            0,
                            1,
                            mProgressBar.getNumOfCycles ());
    }


    void resetCycle ()
    {
        mProgressBar = new ProgressBar (
                            mProgressBar.getCycleCount  (),
                            mProgressBar.getCycleTotal  ());
    }

    void setCycle (int cycle, int numOfCycles)
    {
        mProgressBar = new ProgressBar (cycle, 0, 1, numOfCycles);
    }

    void setTotal (int cycleTotal)
    {
        mProgressBar.setCycleTotal (cycleTotal);
    }

    synchronized void update (int cycleCount)
        throws CouldNotWriteToLogException
    {
        int progress;

        mProgressBar.setCycleCount (cycleCount);
        // The cast truncates, so 37.5 percent is logged as 37.
        progress = (int)mProgressBar.getPercent ();
        mLog.write (3, "PROGRESS: " +progress +"%");
        notify ();
    }

    synchronized void updateCompleted ()
        throws CouldNotWriteToLogException
    {
        int progress;

        mProgressBar.setCycleCount (mProgressBar.getCycleTotal ());
        progress = (int)mProgressBar.getPercent ();
        mLog.write (3, "PROGRESS: " +progress +"%");
        notify ();
    }

    synchronized void updateHalfed ()
        throws CouldNotWriteToLogException
    {
        int progress;

        // Splits every cycle in two and moves to the second half of the current one. Cycle 1 of 4
        // with count 5 of 10 becomes cycle 3 of 8, which gives 6.25 + 37.5 and is logged as 43.
        mProgressBar = new ProgressBar (
                               mProgressBar.getCycle       () *2 +1,
                               mProgressBar.getCycleCount  (),
                               mProgressBar.getCycleTotal  (),
                               mProgressBar.getNumOfCycles () *2
                           );

        progress = (int)mProgressBar.getPercent ();
        mLog.write (3, "PROGRESS: " +progress +"%");
        notify ();
    }

    public synchronized ProgressBar read ()
    {
        // On interrupt the flag is restored and the current bar is returned without waiting for an
        // update.
        try { wait (); }
        catch (InterruptedException ex)
        {
            Thread.currentThread ().interrupt ();
        }

        // The returned object is shared: update and setTotal change it in place, while the other
        // methods replace the field with a new instance.
        return mProgressBar;
    }
}
