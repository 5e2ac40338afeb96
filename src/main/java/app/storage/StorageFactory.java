/*
 * Creates either a storage that does nothing or a ContextStorage built from the given context.
 */
package app.storage;

import android.content.Context;

public class StorageFactory {
    public static Storage createNoOp() {
        return new NoOpStorage();
    }

    public static Storage create(Context context) {
        return new ContextStorage(context);
    }
}
