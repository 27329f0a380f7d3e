// Stand-in for AndroidX Core's ViewCompat.UnhandledKeyEventManager (R8 name r0.n0_2): plain shell.
package r0;

import android.util.SparseArray;

import java.lang.ref.WeakReference;

public final class n0_2 {
    public Object a;
    public SparseArray<Object> b;
    public WeakReference c;
}
