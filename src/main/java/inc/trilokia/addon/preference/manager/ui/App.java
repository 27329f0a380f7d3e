package inc.trilokia.addon.preference.manager.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.icons.IconLoader;
import app.ui.ActionDelegate;

import com.topjohnwu.superuser.Shell;

import g.q_2;

import h3.c0_2;
import h3.i_2;
import h3.s_2;
import h3.v_2;
import h3.z_2;

import java.util.ArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import n.a0_2;

public class App extends Application {

    static {
        // Runs once at class load, so these defaults are in place before any shell is built,
        // including during onCreate.
        Shell.enableVerboseLogging = false;
        Shell.setDefaultBuilder(Shell.Builder.create().setFlags(2).setTimeout(30));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        final SharedPreferences sharedPreferences = a0_2.s(this);
        // Stored 1 and 2 pass through unchanged; 0 and any other value map to -1, e.g. 0 gives -1.
        final int i = sharedPreferences.getInt("APPEARANCE", 0);
        // Apply the saved appearance setting
        q_2.l(i != 1 ? (i != 2 ? -1 : 2) : 1);
        final Context applicationContext = this.getApplicationContext();
        IconLoader iconLoader = new IconLoader(this);
        ArrayList<IconLoader> list = new ArrayList<>();
        if (list.contains(iconLoader))
            throw new IllegalStateException("RequestHandler already registered.");
        list.add(iconLoader);

        ActionDelegate loadingExecutor = new ActionDelegate(applicationContext, 17);
        ActionDelegate mainThreadExecutor = new ActionDelegate(applicationContext, 16);

        // Core and maximum size are both 3 and the priority queue is unbounded, so queued work
        // waits rather than adding threads.
        v_2 transformationExecutor = new v_2(3, 3, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(), new c0_2(0));
        z_2 tracker = new z_2(mainThreadExecutor);
        i_2 dispatcher = new i_2(applicationContext, transformationExecutor, s_2.i, loadingExecutor, mainThreadExecutor, tracker);

        s_2 singleton = new s_2(applicationContext, dispatcher, mainThreadExecutor, list, tracker);
        // Locking on the class keeps two installs from racing; a second install in the same
        // process throws instead of replacing the first.
        synchronized (s_2.class) {
            if (s_2.j != null)
                throw new IllegalStateException("Singleton instance already exists.");
            s_2.j = singleton;
        }
    }
}
