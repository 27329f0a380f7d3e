// Stand-in for AndroidX AppCompat's CascadingMenuPopup (its handler and open menus).
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class CascadingPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList menus = new ArrayList();
}
