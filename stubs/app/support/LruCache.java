// Stand-in for AndroidX collection's LruCache.
package app.support;

public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
