// Stand-in for AndroidX Core's KeyEventDispatcher.Component (R8 name r0.l_2).
package r0;

import android.view.KeyEvent;

public interface l_2 {
    boolean b(KeyEvent event);
}
