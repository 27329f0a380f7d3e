// Stand-in for AndroidX Activity's OnBackPressedDispatcher (what g.j_2.i() returns).
package g;

import java.util.ArrayList;

public final class BackDispatcher {
    private final j_2 activity;
    private final ArrayList<BackPressedCallback> callbacks = new ArrayList<>();

    BackDispatcher(j_2 activity) {
        this.activity = activity;
    }

    /** Adds a callback; the owner is the activity it lives with. */
    public void a(Object owner, BackPressedCallback callback) {
        callbacks.add(callback);
    }

    /** The dispatcher itself, for i().b().a(). */
    public BackDispatcher b() {
        return this;
    }

    /** Back was pressed: the last added enabled callback handles it, else the activity's default back. */
    public void a() {
        for (int index = callbacks.size() - 1; index >= 0; index--) {
            BackPressedCallback callback = callbacks.get(index);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return;
            }
        }
        activity.finishFromBack();
    }
}
