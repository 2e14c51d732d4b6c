/*
 * Bounded cache that keeps at most maxSize (10) entries and drops the least recently accessed ones
 * first, trimming after each insert and each put.
 */
package app.support;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache<K, V> extends AbstractCache<K, V> {
    /**
     * The access-order flag makes both get and put move a key to the end, so iteration starts at
     * the least recently used entry; even a lookup with create false counts as an access.
     */
    private final LinkedHashMap<K, LruEntry<K, V>> entries = new LinkedHashMap<>(0, 0.75f, true);
    private int maxSize = 10;

    private void evictOldest() {
        // With 11 entries and maxSize 10, toEvict is 1, so only the first, least recently used
        // entry is removed.
        int toEvict = entries.size() - maxSize;
        if (toEvict > 0) {
            Iterator<Map.Entry<K, LruEntry<K, V>>> it = entries.entrySet().iterator();
            while (toEvict > 0 && it.hasNext()) {
                it.next();
                it.remove();
                --toEvict;
            }
        }
    }

    @Override
    protected CacheEntry<V> lookupEntry(K key, boolean create) {
        LruEntry<K, V> entry = entries.get(key);
        if (entry == null && create) {
            entry = new LruEntry<>(key);
            entries.put(key, entry);
            evictOldest();
        }
        return entry;
    }

    @Override
    public void put(K key, V value) {
        super.put(key, value);
        evictOldest();
    }
}
