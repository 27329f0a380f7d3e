// Stand-in for Picasso's Utils (the shared cache-key builder, main thread only).
package imaging;

public final class LoadUtils {
    public static final StringBuilder keyBuilder = new StringBuilder();

    private LoadUtils() {
    }
}
