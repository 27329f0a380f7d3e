// Stand-in for AndroidX ViewPager2's FragmentStateAdapter.FragmentMaxLifecycleEnforcer (R8 name b2.d_2).
package b2;

import android.view.ViewParent;

import androidx.lifecycle.n_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.editor.work.PresetPagerAdapter;

import g1.a_2;
import g1.y_2;

/** Keeps the shown page's fragment resumed and every other page's fragment at most started. */
public final class d_2 {
    public b_2 a;
    public c_2 b;
    public s1.a_2 c;
    public ViewPager2 d;
    /** Item id of the page last made primary. */
    public long e = -1;
    public final PresetPagerAdapter f;

    public d_2(PresetPagerAdapter adapter) {
        this.f = adapter;
    }

    public static ViewPager2 a(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        }
        throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
    }

    public void b(boolean dataSetChanged) {
        PresetPagerAdapter adapter = f;
        // No scroll-state check is made here, unlike ViewPager2's enforcer, which also returns
        // while the pager is not idle.
        if (d == null || adapter.fragmentManager.Q() || adapter.fragments.j() == 0 || adapter.getItemCount() == 0) {
            return;
        }
        int currentItem = d.getCurrentItem();
        if (currentItem >= adapter.getItemCount()) {
            return;
        }
        long currentId = adapter.b(currentItem);
        if (currentId == e && !dataSetChanged) {
            return;
        }
        y_2 currentFragment = (y_2) adapter.fragments.d(currentId);
        if (currentFragment == null || !currentFragment.isAdded()) {
            return;
        }
        e = currentId;
        a_2 transaction = new a_2(adapter.fragmentManager);
        for (int i = 0; i < adapter.fragments.j(); i++) {
            long itemId = adapter.fragments.g(i);
            y_2 fragment = (y_2) adapter.fragments.k(i);
            if (!fragment.isAdded()) {
                continue;
            }
            boolean primary = itemId == e;
            transaction.i(fragment, primary ? n_2.RESUMED : n_2.STARTED);
            fragment.I = primary;
        }
        if (!transaction.ops.isEmpty()) {
            transaction.q.B(transaction, false);
        }
    }
}
