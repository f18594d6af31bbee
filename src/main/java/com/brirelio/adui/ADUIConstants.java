/*
 * Shared settings for the ADUI interface: resource bundle base names, the package and
 * configuration directories, and the width, height and field-size values for the cue card, the
 * variable panel, the main panel and dialog borders.
 */
package com.brirelio.adui;

public interface ADUIConstants {
    public static final String PACKAGE_DIR="com/brirelio/adui";
    public static final String MESSAGE_RESOURCE="ADUIResource";
    public static final String DATA_RESOURCE="ADUIData";
    public static final String CONFIG_DIR="cfg";
    public static final String ADE_RESOURCE="ade";
    public static final int CUE_CARD_WIDTH=600;
    public static final int CUE_CARD_HEIGHT=55;
    public static final int CUE_CARD_FIELD_SIZE=50;
    public static final int VAR_PANEL_WIDTH=500;
    public static final int VAR_PANEL_HEIGHT=600;
    public static final int ADUI_PANEL_WIDTH=900;
    public static final int ADUI_PANEL_HEIGHT=600;
    public static final int DIALOG_BORDER=6;
}
