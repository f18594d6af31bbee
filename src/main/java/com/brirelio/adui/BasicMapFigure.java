package com.brirelio.adui;

/**
 * Allows distinction between drawing arrows and putting in nodes
 */
interface BasicMapFigure {
    /**
     * Width in pixels. Tool buttons are sized from it, plus a 4-pixel margin.
     */
    public static final int WIDTH = 78;

    /**
     * Sets the new flag.
     */
    public abstract void setNewFlag(boolean newFlag);

}
