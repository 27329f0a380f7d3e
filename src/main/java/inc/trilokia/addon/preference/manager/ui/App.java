/*
 * Sets process-wide defaults before any screen runs. A static initializer configures libsu's
 * default Shell builder (verbose logging off, flags 2, timeout 30), so later Shell calls use those
 * settings. onCreate applies the saved APPEARANCE setting and then builds an image loader from its
 * parts: the icon loader as its only request handler, two ActionDelegate executors, a three-thread
 * priority executor, a LoadStats tracker and a LoadDispatcher that combines them. Each part is
 * built before the part that receives it, and the finished ImageLoader is stored as the singleton.
 */
package inc.trilokia.addon.preference.manager.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.icons.IconLoader;
import app.ui.ActionDelegate;

import com.topjohnwu.superuser.Shell;

import g.q_2;

import imaging.ImageLoader;
import imaging.LoadDispatcher;
import imaging.LoadStats;
import imaging.LoaderExecutor;
import imaging.PriorityThreadFactory;

import java.util.ArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import n.AppUtils;

public class App extends Application {

    static {
        Shell.enableVerboseLogging = false;
        Shell.setDefaultBuilder(Shell.Builder.create().setFlags(2).setTimeout(30));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        final SharedPreferences sharedPreferences = AppUtils.getDefaultPreferences(this);
        final int appearance = sharedPreferences.getInt("APPEARANCE", 0);
        // Apply the saved appearance setting
        q_2.l(appearance != 1 ? (appearance != 2 ? -1 : 2) : 1);
        final Context applicationContext = this.getApplicationContext();
        IconLoader iconLoader = new IconLoader(this);
        ArrayList<IconLoader> list = new ArrayList<>();
        if (list.contains(iconLoader))
            throw new IllegalStateException("RequestHandler already registered.");
        list.add(iconLoader);

        ActionDelegate loadingExecutor = new ActionDelegate(applicationContext, 17);
        ActionDelegate mainThreadExecutor = new ActionDelegate(applicationContext, 16);

        // Three core threads and three maximum threads with zero keep-alive. The
        // PriorityBlockingQueue releases queued tasks in priority order, not in arrival order.
        LoaderExecutor transformationExecutor = new LoaderExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(), new PriorityThreadFactory(0));
        LoadStats tracker = new LoadStats(mainThreadExecutor);
        LoadDispatcher dispatcher = new LoadDispatcher(applicationContext, transformationExecutor, ImageLoader.mainHandler, loadingExecutor, mainThreadExecutor, tracker);

        ImageLoader singleton = new ImageLoader(applicationContext, dispatcher, mainThreadExecutor, list, tracker);
        // Locking on the class makes the null check and the assignment one atomic step. A second
        // creation throws instead of replacing the instance.
        synchronized (ImageLoader.class) {
            if (ImageLoader.instance != null)
                throw new IllegalStateException("Singleton instance already exists.");
            ImageLoader.instance = singleton;
        }
    }
}
