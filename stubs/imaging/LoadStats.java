// Stand-in for Picasso's Stats (counts memory-cache hits and misses; R8 name h3.z_2).
package imaging;

import android.os.Handler;
import android.os.Looper;

import app.ui.ActionDelegate;

public class LoadStats {
    public final ActionDelegate cache;
    public int cacheHits;
    public int cacheMisses;
    // Message 0 is a cache hit, 1 a miss.
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 0) {
            cacheHits++;
        } else {
            cacheMisses++;
        }
        return true;
    });

    public LoadStats(ActionDelegate cache) {
        this.cache = cache;
    }
}
