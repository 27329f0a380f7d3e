// Stand-in for AndroidX Core's PackageInfoCompat (R8 name h0.a_2).
package h0;

import android.content.pm.PackageInfo;

public final class a_2 {
    private a_2() {
    }

    public static long c(PackageInfo info) {
        return info.getLongVersionCode();
    }
}
