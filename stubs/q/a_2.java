// Stand-in for AndroidX Browser's API 34 ActivityOptions helper (R8 name q.a_2).
package q;

import android.app.ActivityOptions;

public final class a_2 {
    private a_2() {
    }

    public static void i(ActivityOptions options) {
        options.setShareIdentityEnabled(false);
    }
}
