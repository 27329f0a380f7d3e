// Stand-in for AndroidX AppCompat's TooltipCompatHandler (R8 name n.d3_2), used below API 26 only: plain shell.
package n;

import android.view.View;

public final class d3_2 {
    public static d3_2 p;
    public static d3_2 q;
    public final View f;
    public final CharSequence text;

    public d3_2(View view, CharSequence text) {
        this.f = view;
        this.text = text;
    }

    public static void b(d3_2 handler) {
        p = handler;
    }

    public void a() {
        if (q == this) {
            q = null;
        }
    }
}
