// Stand-in for AndroidX CoordinatorLayout (plain shell: the inset fields ActionDelegate writes).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

import viewcompat.WindowInsetsData;

public class CoordinatorLayout extends FrameLayout {
    /** The last insets applied. */
    public WindowInsetsData s;
    /** Whether those insets have a top inset to draw the status bar background into. */
    public boolean t;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
