// Stand-in for AndroidX core's AccessibilityNodeProviderCompat framework provider (before API 26).
package accessibility;

import android.view.accessibility.AccessibilityNodeProvider;

public class AccessHelperApi extends AccessibilityNodeProvider {
    public final Object compat;

    public AccessHelperApi(Object compat) {
        this.compat = compat;
    }
}
