package app.carousel;

import tasks.DeferredAction;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutListener implements View.OnLayoutChangeListener {
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutListener(CarouselLayoutManager carouselLayoutManager) {
        this.layoutManager = carouselLayoutManager;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
        // Widths and heights before and after are compared, so a move that keeps the same size
        // posts nothing.
        if (i4 - i2 == i8 - i6 && i5 - i3 == i9 - i7) {
            return;
        }
        // The work is posted to the view's message queue, so it runs after this layout callback
        // has returned.
        view.post(new DeferredAction(13, this.layoutManager));
    }
}
