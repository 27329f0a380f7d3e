// Stand-in for AndroidX core's IconCompat API 30 helper (adaptive icon from a content URI).
package graphics;

import android.graphics.drawable.Icon;
import android.net.Uri;

public final class AdaptiveIconApi {
    private AdaptiveIconApi() {
    }

    public static Icon fromUri(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }
}
