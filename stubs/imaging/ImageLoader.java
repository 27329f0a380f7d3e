// Stand-in for Picasso's Picasso (the image loader singleton; R8 name h3.s_2).
package imaging;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.ui.ActionDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ImageLoader {
    public static volatile ImageLoader instance;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Context context;
    public final LoadDispatcher dispatcher;
    public final MemoryCache memoryCache;
    public final List<RequestHandler> requestHandlers = new ArrayList<>();
    public final LoadStats stats;
    final WeakHashMap<ImageView, ImageTargetAction> targets = new WeakHashMap<>();

    public ImageLoader(Context context, LoadDispatcher dispatcher, ActionDelegate cache, List<? extends RequestHandler> handlers, LoadStats stats) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.memoryCache = (MemoryCache) cache.target;
        if (handlers != null) {
            requestHandlers.addAll(handlers);
        }
        this.stats = stats;
    }

    public void cancelRequest(ImageView target) {
        ImageTargetAction action = targets.remove(target);
        if (action != null) {
            // Only flags the action; Picasso's cancel also tells the dispatcher to cancel the
            // queued load.
            action.cancelled = true;
        }
    }

    public void enqueue(ImageTargetAction action) {
        ImageView target = action.target.get();
        if (target != null) {
            if (targets.get(target) != action) {
                cancelRequest(target);
            }
            targets.put(target, action);
        }
        dispatcher.dispatchSubmit(action);
    }

    // Runs on the main thread once a load finished; a cancelled or replaced request is dropped.
    void complete(ImageTargetAction action, android.graphics.Bitmap bitmap) {
        ImageView target = action.target.get();
        if (action.cancelled || target == null || targets.get(target) != action) {
            return;
        }
        targets.remove(target);
        // A null bitmap ends the request with no call, where Picasso calls the action's error path
        // to show its error drawable.
        if (bitmap != null) {
            action.complete(bitmap);
        }
    }
}
