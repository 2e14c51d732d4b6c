/*
 * A reference queue whose nextEntry polls without blocking and casts the result to CleanupEntry;
 * it returns null when nothing is queued.
 */
package app.support;

import java.lang.ref.ReferenceQueue;

@SuppressWarnings("rawtypes")
public final class CleanupQueue<N, T> extends ReferenceQueue<T> {
    @SuppressWarnings("unchecked")
    public final CleanupEntry<N, T> nextEntry() {
        return (CleanupEntry) super.poll();
    }
}
