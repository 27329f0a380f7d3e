// Stand-in for AndroidX core's ViewCompat (its per-view registry).
package viewcompat;

import java.util.WeakHashMap;

public class WindowKeyHelper {
    public static final WeakHashMap registry = new WeakHashMap();
}
