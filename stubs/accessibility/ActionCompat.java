// Stand-in for AndroidX core's AccessibilityNodeInfoCompat.AccessibilityActionCompat.
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

public class ActionCompat {
    public static final ActionCompat ACTION_CLICK = new ActionCompat(AccessibilityAction.ACTION_CLICK);

    public final AccessibilityAction action;

    public ActionCompat(AccessibilityAction action) {
        this.action = action;
    }
}
