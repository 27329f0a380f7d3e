// Stand-in for AndroidX core's ShortcutInfoCompat API 29 helper (the long-lived flag).
package common;

import android.content.pm.ShortcutInfo;

public final class UiUtilsCompat {
    private UiUtilsCompat() {
    }

    public static void setLongLived(ShortcutInfo.Builder builder) {
        builder.setLongLived(false);
    }
}
