package app.fonts;

/**
 * Work that CallableTask runs on a worker thread; its value goes to a ValueConsumer.
 */
public interface ValueCallable {
    Object call() throws Exception;
}
