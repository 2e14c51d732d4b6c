/*
 * Gives subclasses one lookup hook: get reads through lookupEntry without creating an entry and
 * returns null when none exists, while put creates the entry if needed and stores the value.
 */
package app.support;

public abstract class AbstractCache<K, V> implements Cache<K, V> {
    protected abstract CacheEntry<V> lookupEntry(K key, boolean create);

    @Override
    public final V get(K key) {
        CacheEntry<V> entry = lookupEntry(key, false);
        if (entry != null) {
            return entry.get();
        } else {
            return null;
        }
    }

    @Override
    public void put(K key, V value) {
        lookupEntry(key, true).set(value);
    }
}
