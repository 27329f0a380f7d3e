// Stand-in for AndroidX core's WindowInsetsCompat, wrapping the framework WindowInsets.
package viewcompat;

import android.view.WindowInsets;

public class WindowInsetsData {
    public final WindowInsets insets;
    public final InsetsImpl impl;

    public WindowInsetsData(WindowInsets insets) {
        this.insets = insets;
        this.impl = new InsetsImpl(insets);
    }

    public int getTopInset() {
        return insets.getInsets(WindowInsets.Type.systemBars()).top;
    }
}
