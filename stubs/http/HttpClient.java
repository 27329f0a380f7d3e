// Stand-in for OkHttp's OkHttpClient (plain shell: holds its cache).
package http;

public class HttpClient {
    public final DiskCache cache;

    public HttpClient(ClientBuilder builder) {
        this.cache = builder.cache;
    }
}
