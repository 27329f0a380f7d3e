// Stand-in for AndroidX CoordinatorLayout.LayoutParams.
package coordinator;

import android.view.ViewGroup;

public class CoordinatorParams extends ViewGroup.MarginLayoutParams {
    /** The child's behavior, or null. */
    public Object behavior;

    public CoordinatorParams(int width, int height) {
        super(width, height);
    }
}
