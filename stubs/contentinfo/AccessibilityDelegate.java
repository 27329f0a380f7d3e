// Stand-in for AndroidX AppCompat's SearchView focus and query callbacks.
package contentinfo;

public interface AccessibilityDelegate {
    boolean hasFocusAndMatches(String text);

    void clearInputFocus();
}
