/*
 * Pairs a carousel layout manager with a changeable mode and a fixed strategy, and derives a start
 * padding from them.
 */
package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselState {
    public CarouselLayoutManager layoutManager;
    public final int strategy;
    public int mode;

    public CarouselState(CarouselLayoutManager layoutManager, int mode) {
        // Mode 1 gives strategy 0, and any other mode gives strategy 1.
        this(mode == 1 ? 0 : 1);
        this.layoutManager = layoutManager;
        this.mode = mode;
    }

    public final int getStartPadding() {
        switch (mode) {
            case 0:
                return 0;
            default:
                // Non-zero modes use the manager's n only when H0() is true, and 0 otherwise.
                return layoutManager.H0() ? layoutManager.n : 0;
        }
    }

    /**
     * Used alone, this constructor leaves layoutManager null and mode 0, so getStartPadding
     * returns 0 without touching the manager.
     */
    public CarouselState(int strategy) {
        this.strategy = strategy;
    }
}
