// Stand-in for JHotDraw 5.3's CH.ifa.draw.util.StorageFormatManager, written from the designer's callers.
package CH.ifa.draw.util;

/**
 * Hands out the storage format of an application.
 */
public class StorageFormatManager {

    private StorageFormat fDefaultFormat = new StorageFormat();

    public StorageFormat getDefaultStorageFormat() {
        return fDefaultFormat;
    }
}
