/*
 * Draws debug lines over a RecyclerView whose layout manager is a CarouselLayoutManager, one line
 * for each marker in keylines. On each draw it reads the line width from a dimension resource and
 * sets a colour blended from magenta and blue. It then reads the manager's CarouselState (field q)
 * to choose the line's axis and its end points.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import inc.trilokia.addon.preference.manager.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import recycler.RowDecoration;

public final class CarouselDebugDrawer extends RowDecoration {
    /**
     * Fixed in the constructor to an unmodifiable list that starts empty; draw casts its raw
     * elements to KeylineMarker.
     */
    public final List keylines;
    /**
     * One Paint is shared by every line, and its width and colour are overwritten on each draw and
     * for each marker.
     */
    public final Paint paint = new Paint();

    public CarouselDebugDrawer() {
        this.keylines = Collections.unmodifiableList(new ArrayList());
        this.paint.setStrokeWidth(5.0f);
        this.paint.setColor(Color.MAGENTA);
    }

    @Override
    public final void draw(Canvas canvas, RecyclerView recyclerView) {
        // The resource width replaces the 5.0f set in the constructor on every pass.
        float dimension = recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width);
        this.paint.setStrokeWidth(dimension);
        for (KeylineMarker marker : (List<KeylineMarker>) this.keylines) {
            marker.getClass();
            // colour blended from magenta toward blue
            float magentaWeight = 1.0f - 0.0f;
            // Blue has weight 0 and magenta weight 1, so each channel is magenta's (alpha 255, red
            // 255, green 0, blue 255) and the paint ends up plain magenta.
            float alpha = Color.alpha(Color.BLUE) * 0.0f + Color.alpha(Color.MAGENTA) * magentaWeight;
            float red = Color.red(Color.BLUE) * 0.0f + Color.red(Color.MAGENTA) * magentaWeight;
            float green = Color.green(Color.BLUE) * 0.0f + Color.green(Color.MAGENTA) * magentaWeight;
            float blue = Color.blue(Color.BLUE) * 0.0f + Color.blue(Color.MAGENTA) * magentaWeight;
            this.paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
            // The cast throws ClassCastException if the RecyclerView uses any other layout
            // manager.
            CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) recyclerView.getLayoutManager();
            int start = 0;
            // When G0() is true the line runs vertically along x = 0; otherwise it runs
            // horizontally along y = 0.
            if (carouselLayoutManager.G0()) {
                CarouselState carouselState = carouselLayoutManager.q;
                // The start stays 0 in mode 0 and otherwise comes from F().
                if (carouselState.mode != 0) {
                    start = carouselState.layoutManager.F();
                }
                CarouselState endState = carouselLayoutManager.q;
                // The end is o in mode 0, or o minus C() in any other mode.
                canvas.drawLine(0.0f, start, 0.0f, endState.mode == 0 ? endState.layoutManager.o : endState.layoutManager.o - endState.layoutManager.C(), this.paint);
            } else {
                CarouselState carouselState = carouselLayoutManager.q;
                // Unlike the vertical branch, D() supplies the start only in mode 0.
                if (carouselState.mode == 0) {
                    start = carouselState.layoutManager.D();
                }
                CarouselState endState = carouselLayoutManager.q;
                // The end is n minus E() in mode 0, or n in any other mode.
                canvas.drawLine(start, 0.0f, endState.mode == 0 ? endState.layoutManager.n - endState.layoutManager.E() : endState.layoutManager.n, 0.0f, this.paint);
            }
        }
    }
}
