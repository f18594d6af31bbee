// Stand-in for JHotDraw 5.3's CH.ifa.draw.util.StorageFormat, written from the designer's callers.
package CH.ifa.draw.util;

import CH.ifa.draw.framework.Drawing;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores a drawing in a file in the storable text format.
 */
public class StorageFormat {

    public void store(String fileName, Drawing drawing) throws IOException {
        StorableOutput output = new StorableOutput(new FileOutputStream(fileName));
        drawing.write(output);
        output.close();
    }
}
