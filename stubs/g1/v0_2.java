// Stand-in for AndroidX Fragment's FragmentStateManager (R8 name g1.v0_2).
package g1;

import android.os.Bundle;

public final class v0_2 {
    public final y_2 c;

    public v0_2(y_2 fragment) {
        this.c = fragment;
    }

    /** The fragment's saved state, as its onSaveInstanceState fills it. */
    public Bundle o() {
        Bundle state = new Bundle();
        c.onSaveInstanceState(state);
        return state;
    }
}
