// Stand-in for Material Components' TextDrawableHelper.TextDrawableDelegate.
package drawtext;

public interface Listener {
    /** Called when the text's size changed. */
    void invoke();
}
