// Stand-in for AndroidX core's AccessibilityNodeProviderCompat framework provider (API 26 and later).
package accessibility;

public class AccessHelperApi26 extends AccessHelperApi {
    public AccessHelperApi26(Object compat) {
        super(compat);
    }
}
