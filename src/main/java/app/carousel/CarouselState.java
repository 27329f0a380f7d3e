package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselState {
    public CarouselLayoutManager layoutManager;
    public final int strategy;
    public int mode;

    /**
     * mode keeps the given value, and strategy is its inverse. For example, mode 1 gives strategy
     * 0, and any other mode gives strategy 1.
     */
    public CarouselState(CarouselLayoutManager carouselLayoutManager, int i2) {
        this(i2 == 1 ? 0 : 1);
        this.layoutManager = carouselLayoutManager;
        this.mode = i2;
    }

    public final int getStartPadding() {
        switch (mode) {
            case 0:
                return 0;
            default:
                // Non-zero only outside mode 0 and when H0() holds.
                return layoutManager.H0() ? layoutManager.n : 0;
        }
    }

    public CarouselState(int i2) {
        this.strategy = i2;
    }
}
