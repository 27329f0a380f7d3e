// Stand-in for AndroidX AppCompat's ToolbarWidgetWrapper (R8 name n.b3_2): the decor toolbar g.m0.r holds.
package n;

import androidx.appcompat.widget.Toolbar;

public final class b3_2 {
    public final Toolbar a;
    /** Display options; 8 (ActionBar.DISPLAY_SHOW_TITLE) shows the title. */
    public int b;
    /** True once a title was set, so the window title no longer replaces it. */
    public boolean g;
    public CharSequence h;
    public CharSequence i;

    public b3_2(Toolbar toolbar, int displayOptions) {
        this.a = toolbar;
        this.b = displayOptions;
    }
}
