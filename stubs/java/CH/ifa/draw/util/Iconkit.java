// Stand-in for JHotDraw 5.3's CH.ifa.draw.util.Iconkit, written from the designer's callers.
package CH.ifa.draw.util;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads images from the class path.
 */
public class Iconkit {

    /**
     * Returns the loaded image of an absolute resource name, or null when there is none.
     */
    public static Image loadImage(String resourceName) {
        URL url = Iconkit.class.getResource(resourceName);
        if (url == null)
            return null;
        return new ImageIcon(url).getImage();
    }
}
