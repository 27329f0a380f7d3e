// Stand-in for Picasso's ImageViewAction (a load whose result goes into an ImageView).
package imaging;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageTargetAction {
    public final ImageLoader loader;
    public final WeakReference<ImageView> target;
    public final LoadRequest request;
    public final String key;
    volatile boolean cancelled;

    public ImageTargetAction(ImageLoader loader, ImageView target, LoadRequest request, String key) {
        this.loader = loader;
        this.target = new WeakReference<>(target);
        this.request = request;
        this.key = key;
    }

    // Main thread: fades from the placeholder to the loaded bitmap.
    void complete(Bitmap bitmap) {
        ImageView imageView = target.get();
        if (imageView != null) {
            imageView.setImageDrawable(new FadingDrawable(loader.context, bitmap, imageView.getDrawable(), 0));
        }
    }
}
