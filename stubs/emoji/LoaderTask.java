// Stand-in for AndroidX emoji2's background metadata loading task (plain shell).
package emoji;

import java.util.concurrent.ThreadPoolExecutor;

import app.ui.LauncherCheck;

public class LoaderTask implements Runnable {
    public final MetadataLoader loader;
    public final LauncherCheck callback;
    public final ThreadPoolExecutor executor;
    public final int kind;

    public LoaderTask(MetadataLoader loader, LauncherCheck callback, ThreadPoolExecutor executor, int kind) {
        this.loader = loader;
        this.callback = callback;
        this.executor = executor;
        this.kind = kind;
    }

    /** Nothing to load here; the executor is released so its worker ends. */
    @Override
    public void run() {
        executor.shutdown();
    }
}
