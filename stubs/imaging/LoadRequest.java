// Stand-in for Picasso's Request (R8-shortened: the URI and its priority).
package imaging;

import android.net.Uri;

public class LoadRequest {
    public final Uri uri;
    public final int priority;

    public LoadRequest(Uri uri, int priority) {
        this.uri = uri;
        this.priority = priority;
    }
}
