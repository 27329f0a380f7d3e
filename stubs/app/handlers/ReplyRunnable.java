// Stand-in for AndroidX core's RequestExecutor reply runnable (an R8-merged lambda class).
package app.handlers;

import app.fonts.ValueConsumer;

public final class ReplyRunnable implements Runnable {
    public final ValueConsumer consumer;
    public final Object value;
    public final int kind;

    public ReplyRunnable(ValueConsumer consumer, Object value, int kind) {
        this.consumer = consumer;
        this.value = value;
        this.kind = kind;
    }

    /** Hands the value to the consumer. */
    @Override
    public void run() {
        consumer.accept(value);
    }
}
