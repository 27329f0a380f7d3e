// Stand-in for OkHttp's OkHttpClient.Builder (only the cache setting).
package http;

public class ClientBuilder {
    public DiskCache cache;
}
