// Stand-in for Picasso's RequestCreator (holds the request data and the placeholder).
package imaging;

import android.net.Uri;

import base.FontFetchResult;

import java.util.concurrent.atomic.AtomicInteger;

public class LoadRequestBuilder {
    public static final AtomicInteger requestCounter = new AtomicInteger();

    public final ImageLoader loader;
    public final FontFetchResult data = new FontFetchResult();
    public int placeholderResId;

    public LoadRequestBuilder(ImageLoader loader, Uri uri) {
        this.loader = loader;
        this.data.target = uri;
    }
}
