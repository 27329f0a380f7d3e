// Stand-in for AndroidX Activity's ActivityResultCallback.
package result;

public interface ResultListener {
    void onUpdate(Object result);
}
