/*
 * Adapts an Android Handler to Executor, running each task on the handler's thread.
 */
package app.fonts;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable r) {
        // Throws NullPointerException for a null task before anything is posted.
        r.getClass();
        // post returns false when the handler's looper is quitting, which is reported as a
        // rejection.
        if (!this.handler.post(r)) {
            throw new RejectedExecutionException(this.handler + " is shutting down");
        }
    }
}
