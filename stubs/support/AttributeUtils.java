// Stand-in for AndroidX/Material attribute, trace and font-callback helpers (support, app.support, styling, widget).
package support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Trace;
import android.util.TypedValue;
import android.view.View;

import trace.TraceState;

public class AttributeUtils {
    /** The colour list at index, from a colour or a colour-state-list resource. */
    public static ColorStateList getColorStateList(Context context, TypedArray array, int index) {
        return array.getColorStateList(index);
    }

    /** The value of the theme attribute attr in the view's context, or null when unset. */
    public static TypedValue resolveAttribute(View view, int attr) {
        TypedValue value = new TypedValue();
        return view.getContext().getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    public static void beginTraceSection(String name) {
        Trace.beginSection(name);
    }

    public static void fail(TraceState state, Throwable error) {
    }

    public void next() {
    }

    public void end() {
    }

    /** Font-loading callback: the request's state changed. */
    public void onStateChanged(int state) {
    }

    /** Font-loading callback: a typeface was loaded (fake when it is a fallback). */
    public void onFontApplied(Typeface typeface, boolean fake) {
    }
}
