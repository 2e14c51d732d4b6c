/*
 * Iterator base whose remove is final and always throws UnsupportedOperationException; subclasses
 * supply hasNext and next.
 */
package app.support;

import java.util.Iterator;

public abstract class ReadOnlyIterator<E> implements Iterator<E> {
    protected ReadOnlyIterator() {
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
