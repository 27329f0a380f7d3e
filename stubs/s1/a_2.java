// Stand-in for AndroidX ViewPager2's FragmentMaxLifecycleEnforcer lifecycle observer (R8 name s1.a_2).
package s1;

import androidx.lifecycle.n_2;
import androidx.lifecycle.u_2;

/** On each host lifecycle change, lets the enforcer set the pages' max lifecycle again. */
public final class a_2 implements u_2.Observer {
    public final int kind;
    public final b2.d_2 enforcer;

    public a_2(int kind, b2.d_2 enforcer) {
        this.kind = kind;
        this.enforcer = enforcer;
    }

    @Override
    public void onStateChanged(u_2 lifecycle, n_2 state) {
        enforcer.b(false);
    }
}
