// Stand-in for Picasso's Request.Builder data (the URI to load and its priority).
package base;

import android.net.Uri;

public class FontFetchResult {
    public Uri target;
    public int priority;
}
