// Stand-in for AndroidX Collection's ArraySet (R8 name t.g_2).
package t;

import java.util.LinkedHashSet;

public final class g_2 extends LinkedHashSet<Object> {
}
