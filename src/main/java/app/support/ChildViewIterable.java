/*
 * Adapts an existing iterator to Iterable, for use in for-each loops.
 */
package app.support;

import java.util.Iterator;

final class ChildViewIterable implements Iterable {
    final Iterator iterator;

    ChildViewIterable(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public final Iterator iterator() {
        // Every call returns the same iterator, so an instance can be walked only once.
        return this.iterator;
    }
}
