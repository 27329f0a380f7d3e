// Stand-in for the background thread factory of Picasso (kind 0) and AndroidX fonts (kind 1) (R8 name h3.c0_2).
package imaging;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    public final int kind;

    public PriorityThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, kind == 0 ? "image-loader" : "font-loader");
        thread.setDaemon(true);
        return thread;
    }
}
