// Stand-in for Picasso's RequestHandler (loads the requests whose URI it can handle).
package imaging;

import android.graphics.Bitmap;

public abstract class RequestHandler {
    public abstract boolean canHandle(LoadRequest request);

    // Runs on a loader thread; null when nothing could be loaded.
    public abstract Bitmap load(LoadRequest request);
}
