/*
 * Returns an iterator's next element, or null when none is left.
 */
package app.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IteratorUtils {
    static {
        new ReadOnlyIterator<Object>() {
            @Override
            public final boolean hasNext() {
                return false;
            }

            @Override
            public final Object next() {
                throw new NoSuchElementException();
            }
        };

        new Iterator<Object>() {
            @Override
            public final boolean hasNext() {
                return false;
            }

            @Override
            public final Object next() {
                throw new NoSuchElementException();
            }

            @Override
            public final void remove() {
                throw new IllegalStateException();
            }
        };
    }

    /**
     * A null result can mean either an exhausted iterator or a null element. The call consumes the
     * element it returns.
     */
    public static <T> T nextOrNull(Iterator<T> iterator) {
        return iterator.hasNext() ? iterator.next() : null;
    }

}
