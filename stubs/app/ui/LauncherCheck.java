// Stand-in for AndroidX's FloatPropertyCompat and ShortcutManagerCompat's launcher check.
package app.ui;

import android.content.Context;
import android.content.Intent;

import shape.MaskShape;

public abstract class LauncherCheck {
    public LauncherCheck(int kind) {
    }

    public abstract float getValue(MaskShape target);

    public abstract void setValue(MaskShape target, float value);

    /** Whether some launcher receives the legacy install-shortcut broadcast. */
    public static boolean isInstallShortcutSupported(Context context) {
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
    }
}
