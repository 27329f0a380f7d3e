// Stand-in for AndroidX core's IconCompat API 26 helper (adaptive icon from a bitmap).
package support;

import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

public final class IconFactory {
    private IconFactory() {
    }

    public static Icon fromBitmap(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }
}
