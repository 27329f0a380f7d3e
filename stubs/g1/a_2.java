// Stand-in for AndroidX Fragment's BackStackRecord, a fragment transaction (R8 name g1.a_2).
package g1;

import androidx.lifecycle.n_2;

import java.util.ArrayList;

public final class a_2 {
    public static final int OP_ADD = 1;
    public static final int OP_REMOVE = 3;
    public static final int OP_SET_MAX_LIFECYCLE = 10;

    public final q0_2 q;
    /** Added to the back stack (never, here). */
    public boolean g;
    public final ArrayList<Object[]> ops = new ArrayList<>();

    public a_2(q0_2 manager) {
        this.q = manager;
    }

    public void f(int containerId, y_2 fragment, String tag, int op) {
        ops.add(new Object[]{op, fragment, containerId, tag});
    }

    public void h(y_2 fragment) {
        ops.add(new Object[]{OP_REMOVE, fragment, 0, null});
    }

    public void i(y_2 fragment, n_2 state) {
        ops.add(new Object[]{OP_SET_MAX_LIFECYCLE, fragment, 0, state});
    }

    /** Commits; the transaction runs at once. */
    public void e(boolean allowStateLoss, boolean now) {
        q.B(this, allowStateLoss);
    }

    /** Applies every op, then moves each fragment once to the state they allow together. */
    public void run() {
        ArrayList<y_2> touched = new ArrayList<>();
        for (Object[] op : ops) {
            y_2 fragment = (y_2) op[1];
            switch ((Integer) op[0]) {
                case OP_ADD:
                    q.add(fragment, (Integer) op[2], (String) op[3]);
                    break;
                case OP_REMOVE:
                    q.remove(fragment);
                    break;
                default:
                    fragment.maxState = (n_2) op[3];
                    break;
            }
            if (!touched.contains(fragment)) {
                touched.add(fragment);
            }
        }
        for (y_2 fragment : touched) {
            q.moveFragment(fragment);
        }
    }
}
