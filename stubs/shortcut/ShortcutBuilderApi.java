// Stand-in for AndroidX core's ShortcutInfoCompat API 25 helpers (calls on ShortcutInfo.Builder).
package shortcut;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.PersistableBundle;

public final class ShortcutBuilderApi {
    private ShortcutBuilderApi() {
    }

    public static void ensureLoaded() {
    }

    public static ShortcutInfo.Builder createBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }

    public static void setIcon(ShortcutInfo.Builder builder, Icon icon) {
        builder.setIcon(icon);
    }

    public static void setLongLabel(ShortcutInfo.Builder builder, String label) {
        builder.setLongLabel(label);
    }

    // The disabled message; the shortcut code has none to set.
    public static void applyEmptyLabel(ShortcutInfo.Builder builder) {
        builder.setDisabledMessage(null);
    }

    public static void prepare(ShortcutInfo.Builder builder) {
        // The rank is always 0 here, where ShortcutInfoCompat passes the shortcut's own rank.
        builder.setRank(0);
    }

    public static void setExtras(ShortcutInfo.Builder builder, PersistableBundle extras) {
        builder.setExtras(extras);
    }
}
