// Stand-in for AndroidX AppCompat's ActionMenuView (plain shell: the fields ActionDelegate reads).
package androidx.appcompat.widget;

import android.content.Context;

import widget.MenuItemListener;
import widget.ToolbarCallbacks;

public class ActionMenuView extends android.widget.LinearLayout {
    public MenuItemListener E;
    public ToolbarCallbacks z;

    public ActionMenuView(Context context) {
        super(context);
    }
}
