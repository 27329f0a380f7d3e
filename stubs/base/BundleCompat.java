// Stand-in for AndroidX core's ShortcutInfoCompat API 33 helper (surfaces the shortcut is hidden from).
package base;

import android.content.pm.ShortcutInfo;

public final class BundleCompat {
    private BundleCompat() {
    }

    public static void configureForApi33(ShortcutInfo.Builder builder) {
        builder.setExcludedFromSurfaces(0);
    }
}
