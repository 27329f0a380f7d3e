/*
 * Watches a view's layout and posts a DeferredAction (code 13) carrying the carousel layout
 * manager, but only when the view's width or height has changed.
 */
package app.carousel;

import tasks.DeferredAction;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutListener implements View.OnLayoutChangeListener {
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutListener(CarouselLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Sizes are compared, not positions: a move from left 0/right 100 to left 10/right 110
        // keeps width 100 and is ignored.
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }
        // The action runs later on the UI thread instead of inside this layout callback.
        view.post(new DeferredAction(13, this.layoutManager));
    }
}
