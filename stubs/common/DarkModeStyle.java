// Stand-in for an AndroidX kind-switch helper: the trace style and the object pool's factory.
package common;

import pool.ObjectPool;
import pool.PooledObject;

public class DarkModeStyle {
    public final int kind;

    public DarkModeStyle(int kind) {
        this.kind = kind;
    }

    /** Makes a new object for the pool when its cache is empty. */
    public Object create(ObjectPool pool) {
        return new PooledObject();
    }
}
