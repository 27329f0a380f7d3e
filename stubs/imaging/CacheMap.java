// Stand-in for the android.util.LruCache inside Picasso's LruCache (key -> CachedBitmap, sized by bytes).
package imaging;

import android.util.LruCache;

public class CacheMap extends LruCache<String, CachedBitmap> {
    public CacheMap(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, CachedBitmap value) {
        return value.byteCount;
    }
}
