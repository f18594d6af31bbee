// Stand-in for JHotDraw 5.3's CH.ifa.draw.util.PaletteIcon, written from the designer's callers.
package CH.ifa.draw.util;

import java.awt.Image;

/**
 * The three images of a palette button: normal, pressed and selected. Each may be null.
 */
public class PaletteIcon {

    private Image fNormal;
    private Image fPressed;
    private Image fSelected;

    public PaletteIcon(Image normal, Image pressed, Image selected) {
        fNormal = normal;
        fPressed = pressed;
        fSelected = selected;
    }

    public Image normal() {
        return fNormal;
    }

    public Image pressed() {
        return fPressed;
    }

    public Image selected() {
        return fSelected;
    }
}
