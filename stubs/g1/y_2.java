// Stand-in for AndroidX Fragment's Fragment (R8 name g1.y_2).
package g1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;

public class y_2 {
    public String who = UUID.randomUUID().toString();
    public String tag;
    public int fragmentId;
    /** -1 none, 0 attached, 1 created, 2 view created, 3 started, 4 resumed. */
    public int f = -1;
    public Bundle arguments;
    /** Saved state handed to onCreate, onCreateView and onViewCreated. */
    public Bundle g;
    public q0_2 manager;
    public y_2 parent;
    public y_2 target;
    public View view;
    /** Menu visible. */
    public boolean I = true;
    public boolean added;
    public boolean removing;
    public androidx.lifecycle.n_2 maxState = androidx.lifecycle.n_2.RESUMED;
    public q0_2 childManager;

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public final boolean isAdded() {
        return manager != null && added;
    }

    public final Activity getHost() {
        return manager == null ? null : manager.host;
    }

    public final Activity getHostActivity() {
        return getHost();
    }

    public final Context requireContext() {
        Activity host = getHost();
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host;
    }

    public final View requireView() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public final String getString(int resId) {
        return requireContext().getString(resId);
    }

    public final q0_2 getScreenManager() {
        if (childManager == null) {
            if (manager == null) {
                throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
            }
            childManager = new q0_2(manager.host, this);
            // The child manager is made on first call and brought to this fragment's current
            // state; AndroidX makes it with the fragment and attaches it together with the
            // fragment.
            childManager.dispatch(f);
        }
        return childManager;
    }

    // Called by q0_2 while it moves the fragment between states.

    public void performCreateView(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        view = onCreateView(inflater, container, g);
        if (view != null) {
            if (container != null) {
                container.addView(view);
            }
            onViewCreated(view, g);
        }
    }

    public void performStart() {
        // Calls only onStart: AndroidX also moves the lifecycle and the child manager to started
        // and throws if onStart skipped its super call.
        onStart();
    }

    public void performStop() {
        onStop();
    }

    public void performDestroyView() {
        onDestroyView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    @Override
    public String toString() {
        // Gives Name{who tag=...}; AndroidX's format also shows the identity hash and the fragment
        // id.
        return getClass().getSimpleName() + "{" + who + (tag == null ? "" : " tag=" + tag) + "}";
    }
}
