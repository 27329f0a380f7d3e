// Stand-in for AndroidX AppCompat's SearchView focus callback (hides the keyboard).
package widget;

public interface FocusListener {
    void hideKeyboard();
}
