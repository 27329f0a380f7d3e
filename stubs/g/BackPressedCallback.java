// Stand-in for AndroidX Activity's OnBackPressedCallback (the type g.BackDispatcher.a(owner, callback) takes).
package g;

public abstract class BackPressedCallback {
    public boolean enabled;

    public BackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
