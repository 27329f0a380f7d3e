// Stand-in for AndroidX Core's ViewCompat insets helper (R8 name r0.f0_2).
package r0;

import android.view.View;

public final class f0_2 {
    private f0_2() {
    }

    public static void c(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
