// Stand-in for AndroidX ViewPager2's FragmentMaxLifecycleEnforcer data observer (R8 name b2.c_2).
package b2;

import androidx.recyclerview.widget.RecyclerView;

public final class c_2 extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final d_2 enforcer;

    public c_2(int kind, d_2 enforcer) {
        this.kind = kind;
        this.enforcer = enforcer;
    }

    @Override
    public void onChanged() {
        enforcer.b(true);
    }
}
