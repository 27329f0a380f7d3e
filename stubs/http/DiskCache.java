// Stand-in for OkHttp's Cache (the HTTP disk cache directory and its size limit).
package http;

import java.io.File;

public class DiskCache {
    public final File directory;
    public final long maxSize;

    public DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }
}
