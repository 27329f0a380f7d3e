// Stand-in for AndroidX Collection's LongSparseArray (R8 name t.j_2).
package t;

import android.util.LongSparseArray;

public final class j_2 {
    public final LongSparseArray<Object> map = new LongSparseArray<>();

    public Object d(long key) {
        return map.get(key);
    }

    public int f(long key) {
        return map.indexOfKey(key);
    }

    public long g(int index) {
        return map.keyAt(index);
    }

    public void h(long key, Object value) {
        map.put(key, value);
    }

    public void i(long key) {
        map.remove(key);
    }

    public int j() {
        return map.size();
    }

    public Object k(int index) {
        return map.valueAt(index);
    }
}
