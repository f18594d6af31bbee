// Stand-in for JHotDraw 5.3's CH.ifa.draw.util.PaletteListener, written from the designer's callers.
package CH.ifa.draw.util;

import CH.ifa.draw.standard.ToolButton;

/**
 * Is told when the user picks a tool button.
 */
public interface PaletteListener {

    public void paletteUserSelected(ToolButton button);
}
