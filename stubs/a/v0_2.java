// Stand-in for AndroidX Activity's SystemBarStyle dark-mode detector (R8 name a.v0_2): kind 0 never dark, 1 always dark, else the configuration's night bit.
package a;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class v0_2 {
    private final int kind;

    public v0_2(int kind) {
        this.kind = kind;
    }

    public boolean isDark(Resources resources) {
        switch (kind) {
            case 0:
                return false;
            case 1:
                return true;
            default:
                return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        }
    }
}
