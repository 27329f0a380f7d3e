// Stand-in for AndroidX ViewPager2's FragmentEventDispatcher (R8 name a1.a_2).
package a1;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a_2 {
    public final int kind;
    /** Registered fragment transaction callbacks (none are registered here). */
    public Object g = new CopyOnWriteArrayList();

    public a_2(int kind) {
        this.kind = kind;
    }

    /** Runs the post-event actions armed before a transaction. */
    public static void u(ArrayList actions) {
        for (Object action : actions) {
            ((Runnable) action).run();
        }
    }
}
