// Stand-in for JHotDraw 5.3's CH.ifa.draw.standard.TextHolder, written from the designer's callers.
package CH.ifa.draw.standard;

import java.awt.Font;
import java.awt.Rectangle;

/**
 * A figure whose text can be edited in place.
 */
public interface TextHolder {

    public String getText();

    public void setText(String text);

    public Rectangle textDisplayBox();

    public Font getFont();
}
