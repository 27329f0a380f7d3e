package app.tasks;

import android.util.Log;

import app.util2.AsyncExecutor;
import app.util2.ResultCallback;

import java.util.concurrent.Callable;

/**
 * Runs the task on a pool thread and posts its result to the callback on the main thread. A task
 * that throws gives a null result; a task cancelled while it ran posts nothing.
 */
public final class SubmittedTask implements Runnable {
    public final Callable task;
    public final ResultCallback callback;
    public final int kind;

    public SubmittedTask(Callable task, ResultCallback callback, int kind) {
        this.task = task;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Object result;
        try {
            result = task.call();
        } catch (Exception e) {
            Log.e("SubmittedTask", "Background task failed", e);
            result = null;
        }
        // Future.cancel(true) interrupts this thread, so a cancelled task never reaches its callback.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        final Object value = result;
        AsyncExecutor.mainHandler.post(() -> callback.onResult(value));
    }
}
