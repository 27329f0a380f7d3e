// Stand-in for AndroidX core's NestedScrollView (plain shell: its scroller, scroll factor and scroll step).
package androidx.core.widget;

import android.content.Context;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

public class NestedScrollView extends FrameLayout {
    /** The fling scroller. */
    public final OverScroller i;

    public NestedScrollView(Context context) {
        super(context);
        this.i = new OverScroller(context);
    }

    public float getVerticalScrollFactorCompat() {
        return ViewConfiguration.get(getContext()).getScaledVerticalScrollFactor();
    }

    /** Scrolls the content by dy pixels. */
    public void j(int dy) {
        scrollBy(0, dy);
    }
}
