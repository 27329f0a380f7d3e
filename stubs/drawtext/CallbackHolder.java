// Stand-in for Material Components' TextDrawableHelper.
package drawtext;

import java.lang.ref.WeakReference;

public class CallbackHolder {
    /** Set when the text's width must be measured again. */
    public boolean dirty = true;
    public WeakReference<Listener> ref = new WeakReference<>(null);
}
