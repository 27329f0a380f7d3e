// Stand-in for AndroidX AppCompat's AppCompatDelegate night-mode statics (R8 name g.q_2).
package g;

import android.app.Activity;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class q_2 {
    /** -1 follows the system, 1 is light, 2 is dark. */
    private static int nightMode = -1;
    /** The created g.j_2 activities that are not destroyed yet. */
    static final WeakHashMap<Activity, Boolean> live = new WeakHashMap<>();

    private q_2() {
    }

    /** Sets the default night mode; activities already open are recreated to take it. */
    public static void l(int mode) {
        if (mode == nightMode) {
            return;
        }
        nightMode = mode;
        for (Activity activity : new ArrayList<>(live.keySet())) {
            if (!activity.isFinishing()) {
                activity.recreate();
            }
        }
    }

    /** The uiMode night bits the mode asks for, or 0 to follow the system. */
    static int nightBits() {
        switch (nightMode) {
            case 1:
                return Configuration.UI_MODE_NIGHT_NO;
            case 2:
                return Configuration.UI_MODE_NIGHT_YES;
            default:
                return 0;
        }
    }
}
