// Stand-in for Material's BottomSheetDialog edge-to-edge callback (plain shell).
package sheet;

import android.view.View;
import android.view.Window;

import viewcompat.WindowInsetsData;

/**
 * Unlike Material's, this reacts to no sheet movement.
 */
public class EdgeToEdgeCallback {
    public final View bottomSheet;
    public final WindowInsetsData insets;
    public Window window;

    public EdgeToEdgeCallback(View bottomSheet, WindowInsetsData insets) {
        this.bottomSheet = bottomSheet;
        this.insets = insets;
    }

    public void setWindow(Window window) {
        this.window = window;
    }
}
