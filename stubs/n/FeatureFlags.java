// Stand-in for an AndroidX AppCompat static flag (R8-merged into package n).
package n;

public final class FeatureFlags {
    public static boolean enabled;
}
