// Stand-in for AndroidX collection's SparseArrayCompat.
package app.collection;

import android.util.SparseArray;

public class SparseArrayCompat<E> extends SparseArray<E> {
    public SparseArrayCompat(int initialCapacity) {
        super(initialCapacity);
    }
}
