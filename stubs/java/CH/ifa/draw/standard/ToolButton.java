// Stand-in for JHotDraw 5.3's CH.ifa.draw.standard.ToolButton, written from the designer's callers.
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Tool;
import CH.ifa.draw.util.Iconkit;
import CH.ifa.draw.util.PaletteIcon;
import CH.ifa.draw.util.PaletteListener;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A palette button for a tool. Its images are iconName + "1.gif" (normal),
 * "2.gif" (pressed) and "3.gif" (selected); its tool tip is the name. A click
 * tells the palette listener.
 */
public class ToolButton extends JButton {

    private Tool fTool;

    public ToolButton(final PaletteListener listener, String iconName, String name, Tool tool) {
        fTool = tool;
        PaletteIcon icon = new PaletteIcon(Iconkit.loadImage(iconName + "1.gif"),
                                           Iconkit.loadImage(iconName + "2.gif"),
                                           Iconkit.loadImage(iconName + "3.gif"));
        if (icon.normal() != null)
            setIcon(new ImageIcon(icon.normal()));
        else
            setText(name);
        if (icon.pressed() != null)
            setPressedIcon(new ImageIcon(icon.pressed()));
        if (icon.selected() != null)
            setSelectedIcon(new ImageIcon(icon.selected()));
        setToolTipText(name);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.paletteUserSelected(ToolButton.this);
            }
        });
    }

    public Tool tool() {
        return fTool;
    }
}
