/*
 * Receives the result of a background task on the main thread.
 */
package app.util2;

public interface ResultCallback {
    void onResult(Object result);
}
