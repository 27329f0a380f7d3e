/*
 * Holds a lock, an ordered key-to-entry map, an ordered set of pending keys and a closed flag,
 * plus a helper that closes an AutoCloseable.
 */
package app.util;

import shared.Lock;

import app.text.StringUtils;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceManager {

    public final Lock lock = new Lock(23);
    public final LinkedHashMap entryMap = new LinkedHashMap();
    public final LinkedHashSet pendingKeys = new LinkedHashSet();
    /**
     * volatile, so a write on one thread is seen by reads on other threads.
     */
    public volatile boolean closed;

    /**
     * Null is ignored, and any exception from closing is rethrown wrapped in a RuntimeException.
     */
    public static void closeQuietly(AutoCloseable autoCloseable) {
        if (autoCloseable != null) {
            try {
                StringUtils.close(autoCloseable);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
