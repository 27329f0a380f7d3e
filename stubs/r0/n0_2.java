// Stand-in for AndroidX Core's ViewCompat.UnhandledKeyEventManager (R8 name r0.n0_2): plain shell.
package r0;

import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class n0_2 {
    public static final ArrayList d = new ArrayList();
    public Object a;
    public SparseArray<Object> b;
    public WeakReference c;
}
