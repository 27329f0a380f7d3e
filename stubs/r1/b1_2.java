// Stand-in for AndroidX RecyclerView's RecyclerView.ViewHolder (R8 name r1.b1_2).
package r1;

import android.view.View;

public class b1_2 {
    public final View itemView;
    /** Item id when the adapter has stable ids, else -1. */
    public long e = -1;

    public b1_2(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = itemView;
    }
}
