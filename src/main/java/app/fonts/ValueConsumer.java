package app.fonts;

/**
 * Receives the value of a CallableTask on the handler's thread; null when the work failed.
 */
public interface ValueConsumer {
    void accept(Object value);
}
