// Stand-in for AndroidX customview's ExploreByTouchHelper.
package explore;

import android.view.View;

import java.util.ArrayList;

import accessibility.NodeInfoCompat;

public abstract class ExploreHelper {
    public final View host;

    public ExploreHelper(View host) {
        this.host = host;
    }

    /** Adds the ids of the host's virtual views. */
    public abstract void addVirtualViewIds(ArrayList ids);

    /** Fills the node of one virtual view. */
    public abstract void populateNodeInfo(int virtualViewId, NodeInfoCompat nodeInfo);

    /** Called when a virtual view gains or loses keyboard focus. */
    public abstract void setCheckedState(int virtualViewId, boolean hasFocus);
}
