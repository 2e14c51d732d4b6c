/*
 * Makes a fixed snapshot of a list at construction time, which later changes to the source list do
 * not affect.
 */
package app.support;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

/**
 * Only get and size are overridden, so AbstractList's add, set and remove throw
 * UnsupportedOperationException, and the copy is read-only.
 */
final class CopiedList<T> extends AbstractList<T> implements Serializable, RandomAccess {
    private final ArrayList<T> items;

    CopiedList(List<T> list) {
        this.items = new ArrayList(list);
    }

    @Override
    public final T get(int index) {
        return this.items.get(index);
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    @Override
    public final Object[] toArray() {
        return this.items.toArray();
    }
}
