// Stand-in for AndroidX ViewPager2's FragmentStateAdapter view-created callback (R8 name a1.c_2).
package a1;

import android.view.View;
import android.widget.FrameLayout;

import app.editor.work.PresetPagerAdapter;

import g1.e0_2;
import g1.q0_2;
import g1.y_2;

/** Once the fragment's view is created, puts it in the page's container and unregisters itself. */
public final class c_2 {
    public final PresetPagerAdapter adapter;
    public final y_2 fragment;
    public final FrameLayout container;

    public c_2(PresetPagerAdapter adapter, y_2 fragment, FrameLayout container) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.container = container;
    }

    public void onViewCreated(q0_2 manager, y_2 createdFragment, View view) {
        if (createdFragment != fragment) {
            return;
        }
        for (Object holder : manager.o.h) {
            if (((e0_2) holder).a == this) {
                manager.o.h.remove(holder);
            }
        }
        PresetPagerAdapter.attachToLayout(view, container);
    }
}
