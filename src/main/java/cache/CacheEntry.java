package cache;

/**
 * One value kept by an app.storage.Storage: the stored bytes.
 */
public class CacheEntry {

    /**
     * Never null; an entry made from null holds no bytes.
     */
    public final byte[] data;

    public CacheEntry(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] getData() {
        return data;
    }
}
