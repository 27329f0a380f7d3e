// Stand-in for Material's SwipeDismissBehavior.OnDismissListener.
package behavior;

import android.view.View;

public interface DismissListener {
    void onDismiss(View view);
}
