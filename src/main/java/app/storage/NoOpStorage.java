/*
 * Storage that discards every put, returns null from every get and releases nothing.
 */
package app.storage;

import cache.CacheEntry;

public class NoOpStorage implements Storage {

    @Override
    public void put(String name, CacheEntry entry) {

    }

    @Override
    public CacheEntry get(String name) {
        return null;
    }

    @Override
    public void release() {

    }
}
