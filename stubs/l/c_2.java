// Stand-in for AndroidX AppCompat's ContextThemeWrapper (R8 name l.c_2).
package l;

import android.content.Context;

public class c_2 extends android.view.ContextThemeWrapper {
    public c_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
