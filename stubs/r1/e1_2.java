// Stand-in for Material's MaterialAttributes.resolve (R8 name r1.e1_2): the theme's value of an attribute, or null.
package r1;

import android.content.Context;
import android.util.TypedValue;

public final class e1_2 {
    private e1_2() {
    }

    public static TypedValue U(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }
}
