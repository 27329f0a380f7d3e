// Stand-in for Material's SwipeDismissBehavior (plain shell: listener, swipe direction, can-dismiss check).
package com.google.android.material.behavior;

import android.view.View;

import behavior.DismissListener;

public class SwipeDismissBehavior {
    /** Called once a view is dismissed. */
    public DismissListener b;
    /** Swipe direction: 0 start-to-end, 1 end-to-start, 2 any. */
    public int e;

    /** Whether the view may be swiped away; every view may. */
    public boolean v(View view) {
        return true;
    }
}
