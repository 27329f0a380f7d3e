/*
 * Shares one cached thread pool for background callables and a Handler on the main looper.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

import app.tasks.SubmittedTask;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class AsyncExecutor {
    public static final ExecutorService executorService;
    public static final Handler mainHandler;

    public static Future submitWithCallback(Callable task, ResultCallback callback) {
        // Wraps the task and callback in a SubmittedTask and returns the pool's Future for that
        // wrapper.
        return executorService.submit(new SubmittedTask(task, callback, 6));
    }

    static {
        // A cached pool reuses idle threads and creates a new one whenever none is free, with no
        // upper limit.
        executorService = Executors.newCachedThreadPool();
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
