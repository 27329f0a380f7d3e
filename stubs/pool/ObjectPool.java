// Stand-in for a recycling object pool: cached objects first, then its factory.
package pool;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicInteger;

import common.DarkModeStyle;

public class ObjectPool {
    public final ArrayDeque cache = new ArrayDeque();
    public final DarkModeStyle factory;
    public final boolean synchronizedPool;
    /** Counts acquisitions of a synchronized pool; null otherwise. */
    public final AtomicInteger createdCount;

    public ObjectPool(boolean synchronizedPool, DarkModeStyle factory) {
        this.synchronizedPool = synchronizedPool;
        this.factory = factory;
        this.createdCount = synchronizedPool ? new AtomicInteger() : null;
    }
}
