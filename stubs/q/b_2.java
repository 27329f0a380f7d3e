// Stand-in for AndroidX Browser's API 36 ActivityOptions helper (R8 name q.b_2): plain shell, the API 35 framework has no such option.
package q;

import android.app.ActivityOptions;

public final class b_2 {
    private b_2() {
    }

    public static void e(ActivityOptions options, boolean allowBackgroundInteraction) {
    }
}
