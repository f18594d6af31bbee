// Stand-in for JHotDraw 5.3's CH.ifa.draw.util.Storable, written from the designer's callers.
package CH.ifa.draw.util;

import java.io.IOException;

/**
 * An object written to and read from the storable text format. A class read
 * back by name needs a public constructor without arguments.
 */
public interface Storable {

    public void write(StorableOutput dw);

    public void read(StorableInput dr) throws IOException;
}
