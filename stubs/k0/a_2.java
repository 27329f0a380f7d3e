// Stand-in for AndroidX Core's WindowInsetsControllerCompat light-status-bar helpers (R8 name k0.a_2).
package k0;

import android.view.Window;
import android.view.WindowInsetsController;

public final class a_2 {
    private a_2() {
    }

    /** API 30 to 34. */
    public static void d(Window window, boolean isLight) {
        e(window, isLight);
    }

    /** API 35 and later. */
    public static void e(Window window, boolean isLight) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        window.getDecorView().getWindowInsetsController().setSystemBarsAppearance(isLight ? flag : 0, flag);
    }
}
