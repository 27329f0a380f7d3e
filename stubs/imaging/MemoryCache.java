// Stand-in for Picasso's LruCache (the memory cache of loaded bitmaps, sized in bytes).
package imaging;

public class MemoryCache {
    public final CacheMap entries;

    public MemoryCache(int maxSize) {
        this.entries = new CacheMap(maxSize);
    }
}
