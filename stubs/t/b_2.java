// Stand-in for AndroidX Collection's ArraySet iterator (R8 name t.b_2).
package t;

import java.util.Iterator;

public final class b_2 implements Iterator<Object> {
    public final Iterator<Object> iterator;

    public b_2(g_2 set) {
        this.iterator = set.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
