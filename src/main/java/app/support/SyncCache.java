/*
 * Holds the wrapped cache's monitor only while it looks up or creates an entry, then reads or
 * writes the value under that entry's own monitor. Lookups are therefore serialized across all
 * keys, while value access on different entries can run at the same time.
 */
package app.support;

/**
 * Synchronized wrapper for a cache.
 */
public final class SyncCache<K, V> implements Cache<K, V> {
    private final AbstractCache<K, V> cache;

    public SyncCache(AbstractCache<K, V> cache) {
        this.cache = cache;
    }

    @Override
    public V get(K key) {
        CacheEntry<V> entry;
        synchronized (cache) {
            entry = cache.lookupEntry(key, false);
        }
        if (entry != null) {
            synchronized (entry) {
                return entry.get();
            }
        } else {
            return null;
        }
    }

    @Override
    public void put(K key, V value) {
        CacheEntry<V> entry;
        synchronized (cache) {
            entry = cache.lookupEntry(key, true);
        }
        synchronized (entry) {
            entry.set(value);
        }
    }
}
