// Stand-in for AndroidX Fragment's FragmentStore (R8 name b1.x_2).
package b1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class x_2 {
    /** Added fragments, in the order they were added. */
    public final ArrayList a = new ArrayList();
    /** Active fragments: who -> g1.v0_2. */
    public final HashMap b = new HashMap();

    public List getFragments() {
        return new ArrayList(a);
    }
}
