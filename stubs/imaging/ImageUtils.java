// Stand-in for Picasso's Utils as reached from the cache builders (a shared scratch buffer).
package imaging;

public final class ImageUtils {
    public static final StringBuilder buffer = new StringBuilder();

    private ImageUtils() {
    }
}
