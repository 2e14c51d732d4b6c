/*
 * Maps int keys to values using two parallel arrays kept sorted by key, so each lookup is a binary
 * search over the first size slots. Removal only overwrites the value with the DELETED marker and
 * raises mGarbage. gc() later squeezes those slots out, running lazily before index-based reads
 * (size, keyAt, valueAt, indexOfValue) and before a full array would grow. put and insert share
 * the growth step, which copies both arrays into new ones sized by SparseArrayUtils.idealSize. An
 * index from keyAt or valueAt holds only until the next insert or delete shifts or compacts the
 * slots.
 */
package app.collections;

public class IntSparseArray<E> implements Cloneable {
    // Marks a removed slot until gc() compacts the arrays.
    private static final Object DELETED = new Object();
    /**
     * Set by delete and removeAt and cleared by gc and clear; while true, the size field still
     * counts the deleted slots.
     */
    private boolean mGarbage = false;
    /**
     * Ascending keys over indices 0 to size-1; slots past size are spare capacity whose contents
     * are never searched.
     */
    private int[] mKeys;
    /**
     * Parallel to mKeys; a slot holds either an E or the DELETED marker.
     */
    private Object[] mValues;
    /**
     * Occupied slots, deleted ones included until gc runs; size() returns the count after
     * compaction.
     */
    private int size;

    public IntSparseArray() {
        this(10);
    }

    /**
     * A capacity of zero shares the empty arrays from SparseArrayUtils instead of allocating; the
     * first put then sees a full array and grows.
     */
    public IntSparseArray(int i) {
        if (i == 0) {
            this.mKeys = SparseArrayUtils.EMPTY_INTS;
            this.mValues = SparseArrayUtils.EMPTY_OBJECTS;
            return;
        }
        int idealIntArraySize = SparseArrayUtils.idealSize(i);
        this.mKeys = new int[idealIntArraySize];
        this.mValues = new Object[idealIntArraySize];
    }

    // Moves the live entries to the front and drops the deleted ones.
    private void gc() {
        // Write index i2 trails read index i3, and each live entry is copied down, so key order is
        // kept. Example: values [A, DELETED, B] with size 3 moves B to slot 1, nulls slot 2 and
        // leaves size 2.
        int i = this.size;
        int i2 = 0;
        int[] keys = this.mKeys;
        Object[] values = this.mValues;
        for (int i3 = 0; i3 < i; i3++) {
            Object obj = values[i3];
            if (obj != DELETED) {
                if (i3 != i2) {
                    keys[i2] = keys[i3];
                    values[i2] = obj;
                    // Nulling the vacated value drops the reference; the stale key left there lies
                    // past size and is never searched.
                    values[i3] = null;
                }
                i2++;
            }
        }
        this.mGarbage = false;
        this.size = i2;
    }

    // Appends at the end when the key is larger than every stored key, otherwise inserts in order.
    public void put(int i, E e) {
        int i2 = this.size;
        // A key equal to or below the last stored key goes to insert, which replaces an exact
        // match in place. The last key may belong to a DELETED slot, but it is still a valid
        // sorted key.
        if (i2 == 0 || i > this.mKeys[i2 - 1]) {
            // Compacting a full array may free room and avoid reallocating.
            if (this.mGarbage && this.size >= this.mKeys.length) {
                gc();
            }
            int i3 = this.size;
            if (i3 >= this.mKeys.length) {
                // The new arrays take idealSize(size + 1) slots and receive every old slot,
                // deleted markers included.
                int idealIntArraySize = SparseArrayUtils.idealSize(i3 + 1);
                int[] newKeys = new int[idealIntArraySize];
                Object[] newValues = new Object[idealIntArraySize];
                int[] oldKeys = this.mKeys;
                System.arraycopy(oldKeys, 0, newKeys, 0, oldKeys.length);
                Object[] oldValues = this.mValues;
                System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);
                this.mKeys = newKeys;
                this.mValues = newValues;
            }
            this.mKeys[i3] = i;
            this.mValues[i3] = e;
            this.size = i3 + 1;
            return;
        }
        insert(i, e);
    }

    public void clear() {
        // Only value slots are nulled so the stored objects can be collected; keys stay behind
        // past size and the capacity is kept.
        int i = this.size;
        Object[] values = this.mValues;
        for (int i2 = 0; i2 < i; i2++) {
            values[i2] = null;
        }
        this.size = 0;
        this.mGarbage = false;
    }

    @Override
    public IntSparseArray<E> clone() {
        try {
            // super.clone copies the fields and then both arrays are cloned, so writes to either
            // map don't reach the other; the stored values are shared because array clone is
            // shallow.
            IntSparseArray<E> intSparseArray = (IntSparseArray) super.clone();
            intSparseArray.mKeys = (int[]) this.mKeys.clone();
            intSparseArray.mValues = (Object[]) this.mValues.clone();
            return intSparseArray;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public E get(int i) {
        return get(i, null);
    }

    /**
     * The search also covers deleted slots, since their keys stay in place; a hit on DELETED
     * counts as absent and returns the fallback e.
     */
    public E get(int i, E e) {
        int binarySearch = SparseArrayUtils.binarySearch(this.mKeys, this.size, i);
        if (binarySearch >= 0 && this.mValues[binarySearch] != DELETED) {
            return (E) this.mValues[binarySearch];
        }
        return e;
    }

    /**
     * Matches by identity (==), not equals, and compacts first so the index matches keyAt and
     * valueAt; -1 when no slot holds that exact object.
     */
    public int indexOfValue(E e) {
        if (this.mGarbage) {
            gc();
        }
        for (int i = 0; i < this.size; i++) {
            if (this.mValues[i] == e) {
                return i;
            }
        }
        return -1;
    }

    /**
     * i counts live entries in key order after compaction and must be below size().
     */
    public int keyAt(int i) {
        if (this.mGarbage) {
            gc();
        }
        return this.mKeys[i];
    }

    public void insert(int i, E e) {
        // A negative result is the complement of the insertion point, so ~ gives the index where
        // the key belongs. Example: keys [2, 5, 9] and key 7 give index 2.
        int binarySearch = SparseArrayUtils.binarySearch(this.mKeys, this.size, i);
        if (binarySearch >= 0) {
            // An existing key is overwritten in place, and that includes a DELETED slot, which
            // brings the entry back.
            this.mValues[binarySearch] = e;
            return;
        }
        int i2 = ~binarySearch;
        int i3 = this.size;
        // A deleted slot at the insertion point is reused without shifting.
        if (i2 >= i3 || this.mValues[i2] != DELETED) {
            if (this.mGarbage && this.size >= this.mKeys.length) {
                gc();
                // gc moves entries, so the insertion point has to be searched again.
                i2 = ~SparseArrayUtils.binarySearch(this.mKeys, this.size, i);
            }
            int i4 = this.size;
            if (i4 >= this.mKeys.length) {
                int idealIntArraySize = SparseArrayUtils.idealSize(i4 + 1);
                int[] newKeys = new int[idealIntArraySize];
                Object[] newValues = new Object[idealIntArraySize];
                int[] oldKeys = this.mKeys;
                System.arraycopy(oldKeys, 0, newKeys, 0, oldKeys.length);
                Object[] oldValues = this.mValues;
                System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);
                this.mKeys = newKeys;
                this.mValues = newValues;
            }
            // Shifts the tail right by one to open slot i2; skipped when the key goes at the end.
            if (this.size - i2 != 0) {
                int[] keys = this.mKeys;
                System.arraycopy(keys, i2, keys, i2 + 1, this.size - i2);
                Object[] values = this.mValues;
                System.arraycopy(values, i2, values, i2 + 1, this.size - i2);
            }
            this.mKeys[i2] = i;
            this.mValues[i2] = e;
            this.size++;
            return;
        }
        // Example: keys [2, 5, 9] with 5 deleted; inserting 4 gives index 1, which holds DELETED,
        // so key 4 is written there, order holds and size is unchanged.
        this.mKeys[i2] = i;
        this.mValues[i2] = e;
    }

    public void delete(int i) {
        // A missing key or an already deleted slot changes nothing; otherwise the slot is only
        // marked, so nothing shifts.
        int binarySearch = SparseArrayUtils.binarySearch(this.mKeys, this.size, i);
        if (binarySearch >= 0 && this.mValues[binarySearch] != DELETED) {
            this.mValues[binarySearch] = DELETED;
            this.mGarbage = true;
        }
    }

    /**
     * Takes a raw slot index without compacting first, so it addresses the current layout, deleted
     * slots included, unlike keyAt and valueAt.
     */
    public void removeAt(int i) {
        Object[] values = this.mValues;
        Object current = values[i];
        Object deleted = DELETED;
        if (current != deleted) {
            values[i] = deleted;
            this.mGarbage = true;
        }
    }

    public int size() {
        if (this.mGarbage) {
            gc();
        }
        return this.size;
    }

    public E valueAt(int i) {
        if (this.mGarbage) {
            gc();
        }
        return (E) this.mValues[i];
    }

    @Override
    public String toString() {
        // size() compacts first, so the loop sees only live entries and keyAt and valueAt don't
        // compact again mid-loop.
        if (size() <= 0) {
            return "{}";
        }
        // Twenty-eight characters per entry only presizes the builder.
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(i));
            sb.append('=');
            E valueAt = valueAt(i);
            // A value that is this map itself prints as a placeholder, which keeps toString from
            // recursing into itself.
            if (valueAt != this) {
                sb.append(valueAt);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
