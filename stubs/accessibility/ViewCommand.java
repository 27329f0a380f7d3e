// Stand-in for AndroidX core's AccessibilityViewCommand.
package accessibility;

import android.view.View;

public interface ViewCommand {
    boolean dismissView(View view);
}
