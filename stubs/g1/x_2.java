// Stand-in for AndroidX Fragment's Fragment.SavedState (R8 name g1.x_2).
package g1;

import android.os.Bundle;

public final class x_2 {
    public final Bundle f;

    public x_2(Bundle state) {
        this.f = state;
    }
}
