// Stand-in for AndroidX Core's ViewCompat (R8 name r0.o0_2).
package r0;

import android.view.KeyEvent;
import android.view.View;

public final class o0_2 {
    private o0_2() {
    }

    /** Unhandled-key dispatch before API 28; nothing to dispatch here. */
    public static boolean c(View view, KeyEvent event) {
        return false;
    }

    public static void n(View view, CharSequence title) {
        view.setAccessibilityPaneTitle(title);
    }
}
