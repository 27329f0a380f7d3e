// Stand-in for AndroidX ViewPager2's FragmentMaxLifecycleEnforcer page-change callback (R8 name b2.b_2).
package b2;

import androidx.viewpager2.widget.ViewPager2;

public final class b_2 extends ViewPager2.OnPageChangeCallback {
    public final d_2 enforcer;

    public b_2(d_2 enforcer) {
        this.enforcer = enforcer;
    }

    @Override
    public void onPageSelected(int position) {
        enforcer.b(false);
    }
}
