// Stand-in for AndroidX AppCompat's AppCompatDelegate night-mode statics (R8 name g.q_2).
package g;

import android.content.res.Configuration;

public final class q_2 {
    /** -1 follows the system, 1 is light, 2 is dark. */
    private static int nightMode = -1;

    private q_2() {
    }

    /** Sets the default night mode; every g.j_2 created afterwards takes it (see j_2.attachBaseContext). */
    public static void l(int mode) {
        nightMode = mode;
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
