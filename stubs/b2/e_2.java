// Stand-in for AndroidX ViewPager2's FragmentViewHolder (R8 name b2.e_2).
package b2;

import android.widget.FrameLayout;

import r1.b1_2;

/** A page's holder: its view is the FrameLayout the page's fragment view goes in. */
public final class e_2 extends b1_2 {
    public e_2(FrameLayout container) {
        super(container);
    }
}
