// Stand-in for AndroidX AppCompat's TooltipCompat (R8 name g1.j_2).
package g1;

import android.view.View;

public final class j_2 {
    private j_2() {
    }

    public static void n(View view, CharSequence tooltipText) {
        view.setTooltipText(tooltipText);
    }
}
