package e3;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

/**
 * DefaultActivity's insets listener: kind 1 pads the root view by the system bars at its sides
 * and bottom.
 */
public final class SystemBarsInsetsListener implements View.OnApplyWindowInsetsListener {
    private final int kind;

    public SystemBarsInsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        if (kind == 1) {
            Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
            view.setPadding(bars.left, view.getPaddingTop(), bars.right, bars.bottom);
        }
        return insets;
    }
}
