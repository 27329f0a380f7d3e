// Stand-in for Picasso's Dispatcher (runs the loads on the executor; R8 name h3.i_2).
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import app.ui.ActionDelegate;

import java.util.concurrent.atomic.AtomicLong;

public class LoadDispatcher {
    private static final AtomicLong sequence = new AtomicLong();

    public final Context context;
    public final LoaderExecutor executor;
    public final Handler mainHandler;
    public final ActionDelegate downloader;
    public final ActionDelegate cache;
    public final LoadStats stats;

    public LoadDispatcher(Context context, LoaderExecutor executor, Handler mainHandler, ActionDelegate downloader, ActionDelegate cache, LoadStats stats) {
        this.context = context;
        this.executor = executor;
        this.mainHandler = mainHandler;
        this.downloader = downloader;
        this.cache = cache;
        this.stats = stats;
    }

    public void dispatchSubmit(ImageTargetAction action) {
        // Each action gets its own task straight on the executor; Picasso's Dispatcher goes
        // through its own thread and merges actions sharing a key into one load.
        executor.execute(new Task(action));
    }

    // One load; higher priority first, then in submission order (the executor's queue is a priority queue).
    final class Task implements Runnable, Comparable<Task> {
        final ImageTargetAction action;
        final long order = sequence.getAndIncrement();

        Task(ImageTargetAction action) {
            this.action = action;
        }

        @Override
        public void run() {
            if (action.cancelled) {
                return;
            }
            Bitmap bitmap = null;
            for (RequestHandler handler : action.loader.requestHandlers) {
                if (handler.canHandle(action.request)) {
                    bitmap = handler.load(action.request);
                    break;
                }
            }
            if (bitmap != null) {
                ((MemoryCache) cache.target).entries.put(action.key, new CachedBitmap(bitmap, bitmap.getByteCount()));
            }
            Bitmap result = bitmap;
            mainHandler.post(() -> action.loader.complete(action, result));
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = Integer.compare(other.action.request.priority, action.request.priority);
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }
}
