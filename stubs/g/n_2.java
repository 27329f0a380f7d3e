// Stand-in for AndroidX Core's BundleCompat API 33 helper (R8 name g.n_2).
package g;

import android.os.Bundle;

public final class n_2 {
    private n_2() {
    }

    public static Object b(Bundle bundle, String key, Class clazz) {
        return bundle.getParcelable(key, clazz);
    }
}
