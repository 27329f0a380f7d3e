// Stand-in for OkHttp's internal Util (the shared empty byte array).
package httpinternal;

public final class HttpUtil {
    public static final byte[] emptyBytes = new byte[0];

    private HttpUtil() {
    }
}
