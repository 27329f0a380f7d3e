// Stand-in for AndroidX Fragment's FragmentManager (R8 name g1.q0_2).
package g1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.n_2;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class q0_2 {

    /** The registered fragment lifecycle callbacks: e0_2 holders in h. */
    public static final class Callbacks {
        public final CopyOnWriteArrayList h = new CopyOnWriteArrayList();
    }

    public final Activity host;
    /** The fragment whose child manager this is, or null for the activity's manager. */
    public final y_2 parentFragment;
    public final b1.x_2 c = new b1.x_2();
    public final Callbacks o = new Callbacks();
    /** Destroyed. */
    public boolean J;
    public boolean stopped;
    /** Highest fragment state allowed by the host (see y_2.f). */
    public int level = 0;

    public q0_2(Activity host) {
        this(host, null);
    }

    public q0_2(Activity host, y_2 parentFragment) {
        this.host = host;
        this.parentFragment = parentFragment;
    }

    public void moveTo(n_2 state) {
        dispatch(levelOf(state));
    }

    public static int levelOf(n_2 state) {
        switch (state) {
            case DESTROYED:
                return -1;
            case INITIALIZED:
                return 0;
            case CREATED:
                return 2;
            case STARTED:
                return 3;
            default:
                return 4;
        }
    }

    /** Moves every added fragment as far as the new level allows. */
    public void dispatch(int newLevel) {
        // Stopped from the first step below started until started again; destroyed for good.
        if (newLevel >= 3) {
            stopped = false;
        } else if (level >= 3) {
            stopped = true;
        }
        if (newLevel < 0) {
            J = true;
        }
        level = newLevel;
        for (Object fragment : new ArrayList<>(c.a)) {
            moveFragment((y_2) fragment);
        }
    }

    /**
     * Counts only stop and destroy; unlike AndroidX, nothing here marks the state saved when the
     * activity saves its instance state.
     */
    public boolean Q() {
        return stopped || J;
    }

    public y_2 E(String tag) {
        for (Object item : c.a) {
            y_2 fragment = (y_2) item;
            // Only added fragments are searched; AndroidX also finds active ones that are being
            // removed.
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    public void h0(RuntimeException exception) {
        throw exception;
    }

    /** Runs the transaction now. */
    public void B(a_2 transaction, boolean allowStateLoss) {
        if (!allowStateLoss && Q()) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        transaction.run();
    }

    /** Transactions run when they are committed, so none are ever waiting here. */
    public void executePending() {
    }

    public int targetState(y_2 fragment) {
        if (fragment.removing || !fragment.added) {
            return -1;
        }
        // A max state of CREATED keeps the fragment created without a view.
        n_2 max = fragment.maxState;
        return Math.min(level, max == n_2.CREATED ? 1 : levelOf(max));
    }

    /** Steps the fragment up or down to the state its manager and max state allow. */
    public void moveFragment(y_2 fragment) {
        int target = targetState(fragment);
        while (fragment.f < target) {
            switch (fragment.f) {
                // Unlike AndroidX, no onAttach is called on this step, and stepping back to -1
                // calls no onDetach.
                case -1:
                    fragment.f = 0;
                    break;
                case 0:
                    fragment.onCreate(fragment.g);
                    fragment.f = 1;
                    break;
                case 1:
                    fragment.performCreateView(findContainer(fragment));
                    fragment.f = 2;
                    if (fragment.view != null) {
                        // Only the view-created callback is dispatched; AndroidX also reports
                        // create, start, resume and their reverses to registered callbacks.
                        for (Object holder : o.h) {
                            ((e0_2) holder).a.onViewCreated(this, fragment, fragment.view);
                        }
                    }
                    break;
                case 2:
                    fragment.performStart();
                    fragment.f = 3;
                    break;
                default:
                    fragment.onResume();
                    fragment.f = 4;
                    break;
            }
            if (fragment.childManager != null) {
                fragment.childManager.dispatch(fragment.f);
            }
        }
        while (fragment.f > target) {
            if (fragment.childManager != null) {
                fragment.childManager.dispatch(fragment.f - 1);
            }
            switch (fragment.f) {
                case 4:
                    fragment.onPause();
                    fragment.f = 3;
                    break;
                case 3:
                    fragment.performStop();
                    fragment.f = 2;
                    break;
                case 2:
                    fragment.performDestroyView();
                    fragment.f = 1;
                    break;
                case 1:
                    fragment.onDestroy();
                    fragment.f = 0;
                    break;
                default:
                    fragment.f = -1;
                    if (fragment.removing) {
                        c.b.remove(fragment.who);
                        fragment.removing = false;
                        fragment.manager = null;
                        fragment.parent = null;
                        fragment.childManager = null;
                    }
                    break;
            }
        }
    }

    public ViewGroup findContainer(y_2 fragment) {
        if (fragment.fragmentId == 0) {
            return null;
        }
        View root = parentFragment == null ? host.getWindow().getDecorView() : parentFragment.view;
        View container = root == null ? null : root.findViewById(fragment.fragmentId);
        if (!(container instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(fragment.fragmentId) + " for fragment " + fragment);
        }
        return (ViewGroup) container;
    }

    public void add(y_2 fragment, int containerId, String tag) {
        if (fragment.added) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        fragment.manager = this;
        fragment.parent = parentFragment;
        fragment.fragmentId = containerId;
        fragment.tag = tag;
        fragment.added = true;
        fragment.removing = false;
        c.a.add(fragment);
        c.b.put(fragment.who, new v0_2(fragment));
    }

    public void remove(y_2 fragment) {
        if (!c.a.remove(fragment)) {
            return;
        }
        fragment.added = false;
        fragment.removing = true;
    }
}
