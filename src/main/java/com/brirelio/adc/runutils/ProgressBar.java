/*
 * Tracks progress as a position inside a run of equal-sized cycles and turns that position into a
 * percentage. Each setter clamps its value against a limit held in another field, so the limits
 * must be set before the positions.
 */
package com.brirelio.adc.runutils;

/**
 * This class is a container for a number of cycles that are counted in the
 * order of <cycles>.NNN.<subCycle>.
 * <p>The following assumptions are made here:</p>
 * cycles:     integer in the range [0; m]
 * subCycle:   integer in the range [0; n]
 */

public class ProgressBar
{
    int mCycle      = 0;
    int mCycleCount = 0;
    /**
     * Kept at 1 or more by setCycleTotal, as mNumOfCycles is by setNumOfCycles, so getPercent
     * never divides by zero.
     */
    int mCycleTotal = 1;
    int mNumOfCycles= 1;
    /**
     * Multiplying by this float makes the later divisions fractional rather than integer.
     */
    float mOne      = 1.0f;

    public ProgressBar ()
    {
    }

    public ProgressBar (int cycleCount, int cycleTotal)
    {
        setCycleTotal (cycleTotal);
        setCycleCount (cycleCount);
    }

    public ProgressBar (int cycle,
                        int cycleCount, int cycleTotal, int numOfCycles)
    {
        // The limits come first, because setting the count before the total would clamp it against
        // the default total of 1.
        this.setNumOfCycles (numOfCycles);
        this.setCycleTotal (cycleTotal);
        this.setCycleCount (cycleCount);
        this.setCycle (cycle);
    }

    public void reset ()
    {
        mCycle = 0;
        mCycleCount = 0;
    }

    public int getCycle ()
    {
        return mCycle;
    }

    public void setCycle (int cycle)
    {
        // Values below 1 become 0 and values above mNumOfCycles become mNumOfCycles, so a cycle
        // equal to the number of cycles is kept.
        if (cycle > 0) {

            if (cycle < mNumOfCycles) {
                mCycle = cycle;
            } else {
                mCycle = mNumOfCycles;
            }

        } else {
            mCycle = 0;
        }
    }

    public int getCycleCount ()
    {
        return mCycleCount;
    }

    public void setCycleCount (int cycleCount)
    {
        if (cycleCount > 0) {

            if (cycleCount < mCycleTotal) {
                mCycleCount = cycleCount;
            } else {
                mCycleCount = mCycleTotal;
            }

        } else {
            mCycleCount = 0;
        }
    }

    public int getCycleTotal ()
    {
        return mCycleTotal;
    }

    void setCycleTotal (int cycleTotal)
    {
        if (cycleTotal > 0) {
            mCycleTotal = cycleTotal;
        } else {
            mCycleTotal = 1;
        }
    }

    public int getNumOfCycles ()
    {
        return mNumOfCycles;
    }

    void setNumOfCycles (int numOfCycles)
    {
        if (numOfCycles > 0) {
            mNumOfCycles = numOfCycles;
        } else {
            mNumOfCycles = 1;
        }
    }

    public float getPercent ()
    {
        float percent= 0.0f;
        // Each cycle is worth 100/mNumOfCycles percent, and the count fills the current cycle's
        // share. For cycle 1, count 5, total 10 and 4 cycles this gives 50*0.25 + 25 = 37.5.
        percent= mCycleCount *100 *mOne  /mCycleTotal *(mOne  /mNumOfCycles)
               + mCycle      *100 *mOne  /mNumOfCycles;
        return percent;
    }
}
