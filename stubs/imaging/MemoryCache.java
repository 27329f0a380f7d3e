// Stand-in for Picasso's LruCache (the memory cache of loaded bitmaps, sized in bytes).
package imaging;

import android.util.LruCache;

public class MemoryCache {
    public final LruCache<String, CachedBitmap> entries;

    public MemoryCache(int maxSize) {
        this.entries = new LruCache<String, CachedBitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, CachedBitmap value) {
                return value.byteCount;
            }
        };
    }
}
