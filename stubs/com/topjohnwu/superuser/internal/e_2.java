// Stand-in for the pin-shortcut helper that R8 placed in libsu's internal package (R8 name e_2).
package com.topjohnwu.superuser.internal;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public final class e_2 {
    private e_2() {
    }

    // Asks the launcher to pin the shortcut; false when it cannot pin shortcuts.
    public static boolean s(ShortcutManager shortcutManager, ShortcutInfo shortcutInfo) {
        return shortcutManager.isRequestPinShortcutSupported() && shortcutManager.requestPinShortcut(shortcutInfo, null);
    }
}
