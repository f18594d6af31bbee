/*
 * A palette tool button for the map editor that keeps the framework ToolButton's behavior and
 * forces a fixed square size.
 */
package com.brirelio.adui;

import CH.ifa.draw.framework.Tool;
import CH.ifa.draw.standard.ToolButton;
import CH.ifa.draw.util.PaletteIcon;
import CH.ifa.draw.util.PaletteListener;

import java.awt.Dimension;

/**
 * Button used in map editor to hold specific transitions.
 */
public class BMToolButton extends ToolButton {
    private String fName;
    private Tool fTool;
    private PaletteIcon fIcon;

    /**
     * Constructs a ToolButton.
     */
    public BMToolButton(PaletteListener listener, String iconName, String name, Tool tool) {
        super(listener, iconName, name, tool);
    }

    /**
     * Minimum, preferred and maximum sizes all return 82 by 82 (WIDTH 78 plus 4), so layouts that
     * honor these sizes neither stretch nor shrink the button.
     */
    public java.awt.Dimension getMinimumSize() {
        return new java.awt.Dimension(BasicMapFigure.WIDTH+4,BasicMapFigure.WIDTH+4);
    }

    public java.awt.Dimension getPreferredSize() {
        return new java.awt.Dimension(BasicMapFigure.WIDTH+4,BasicMapFigure.WIDTH+4);
    }

    public java.awt.Dimension getMaximumSize() {
        return new java.awt.Dimension(BasicMapFigure.WIDTH+4,BasicMapFigure.WIDTH+4);
    }

}
