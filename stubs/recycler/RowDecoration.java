// Stand-in for AndroidX RecyclerView's RecyclerView.ItemDecoration.
package recycler;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RowDecoration {
    /**
     * RecyclerView's ItemDecoration also has onDrawOver and getItemOffsets; this stub has only
     * this one empty drawing hook.
     */
    public void draw(Canvas canvas, RecyclerView recyclerView) {
    }
}
