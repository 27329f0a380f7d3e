/*
 * Runs work on a Choreographer frame in one of two modes. Mode 0 simply runs a wrapped Runnable.
 * Mode 1 holds a context and, on the frame, schedules a DeferredTask on the main looper a few
 * seconds later.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

import startup.DeferredTask;

public final class FrameCallbackTask implements Choreographer.FrameCallback {
    public final int mode;
    public final Object context;

    public FrameCallbackTask(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        this.mode = 1;
        this.context = context;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        Object target = this.context;
        switch (this.mode) {
            case 0:
                ((Runnable) target).run();
                return;
            default:
                Context context = (Context) target;
                Handler handler;
                // From API 28 it uses an asynchronous handler, whose messages aren't held back by
                // sync barriers; older releases use a plain main-looper handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    handler = Handler.createAsync(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // Runs the task after a randomized delay of five to six seconds.
                int max = Math.max(1000, 1);
                Random random = new Random();
                DeferredTask task = new DeferredTask(context, 1);
                // nextInt(1000) yields 0 to 999, so the delay is 5000 to 5999 ms; for example, a
                // draw of 427 gives 5427.
                long delay = 5000 + random.nextInt(max);
                handler.postDelayed(task, delay);
                return;
        }
    }

    public FrameCallbackTask(Runnable runnable) {
        this.mode = 0;
        this.context = runnable;
    }
}
