/*
 * A store of cache entries, put and read by name, with a release method.
 */
package app.storage;

import cache.CacheEntry;

public interface Storage {

    void put(String name, CacheEntry entry);

    CacheEntry get(String name);

    void release();
}
