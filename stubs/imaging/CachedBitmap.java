// Stand-in for Picasso's LruCache.BitmapAndSize.
package imaging;

import android.graphics.Bitmap;

public class CachedBitmap {
    public final Bitmap bitmap;
    public final int byteCount;

    public CachedBitmap(Bitmap bitmap, int byteCount) {
        this.bitmap = bitmap;
        this.byteCount = byteCount;
    }
}
