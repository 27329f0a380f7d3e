// Stand-in for AndroidX ViewPager2's FragmentStateAdapter deferred-attach lifecycle observer (R8 name a.t0_2).
package a;

import android.widget.FrameLayout;

import androidx.lifecycle.n_2;
import androidx.lifecycle.u_2;

import app.editor.work.PresetPagerAdapter;

/**
 * Waits until the fragment manager takes transactions again, then removes itself and attaches the
 * holder's fragment if the container is in a window.
 */
public final class t0_2 implements u_2.Observer {
    public final PresetPagerAdapter adapter;
    public final b2.e_2 holder;
    public final int kind;
    public final boolean flag;

    public t0_2(PresetPagerAdapter adapter, b2.e_2 holder, int kind, boolean flag) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onStateChanged(u_2 lifecycle, n_2 state) {
        if (adapter.fragmentManager.Q()) {
            return;
        }
        lifecycle.f(this);
        if (((FrameLayout) holder.itemView).isAttachedToWindow()) {
            adapter.attachFragment(holder);
        }
    }
}
