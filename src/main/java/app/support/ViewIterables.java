/*
 * Lets for-each loops walk the direct children of a ViewGroup.
 */
package app.support;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public final class ViewIterables {
    /**
     * count is taken once at construction, so children added or removed outside remove() are not
     * tracked.
     */
    static final class ChildViewIterator implements Iterator {
        private int count;
        private final ViewGroup group;
        private int index = 0;

        public ChildViewIterator(ViewGroup group) {
            this.group = group;
            this.count = this.group.getChildCount();
        }

        /**
         * Removes the child last returned by next and steps index back so the following child is
         * not skipped. Example: children A, B, C; after next returns A, remove deletes index 0 and
         * next then returns B.
         */
        @Override
        public final void remove() {
            this.group.removeViewAt(--this.index);
            this.count--;
        }

        @Override
        public final boolean hasNext() {
            return this.index < this.count;
        }

        @Override
        public final Object next() {
            return this.group.getChildAt(this.index++);
        }

    }

    /**
     * The returned Iterable wraps a single iterator, so it can be looped over only once.
     */
    public static Iterable<View> children(ViewGroup viewGroup) {
        return new ChildViewIterable(new ChildViewIterator(viewGroup));

    }
}
