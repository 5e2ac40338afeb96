package app.storage;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value store (MMKV's default instance; App initialises MMKV).
 */
public final class KvStore {

    private KvStore() {
    }

    public static MMKV get() {
        return MMKV.defaultMMKV();
    }
}
