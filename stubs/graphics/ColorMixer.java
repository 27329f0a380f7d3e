// Stand-in for AndroidX core's ColorUtils (its per-thread scratch array).
package graphics;

public final class ColorMixer {
    public static final ThreadLocal<double[]> buffer = new ThreadLocal<>();
}
