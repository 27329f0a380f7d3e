/*
 * Runs the callable on the current thread and posts its value to callback through handler. Any
 * Exception yields null. All three fields must be set before run.
 */
package app.fonts;

import android.os.Handler;

import app.handlers.ReplyRunnable;

public final class CallableTask implements Runnable {
    public ValueCallable callable;
    public ValueConsumer callback;
    public Handler handler;

    @Override
    public final void run() {
        Object value = null;
        try {
            value = this.callable.call();
        } catch (Exception ignored) {
        }
        Handler handler = this.handler;
        ValueConsumer callback = this.callback;
        handler.post(new ReplyRunnable(callback, value, 4));
    }
}
