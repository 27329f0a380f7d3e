// Stand-in for Material Components' CarouselLayoutManager (R8 member names).
package com.google.android.material.carousel;

import androidx.recyclerview.widget.RecyclerView;

import app.carousel.CarouselState;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    /** Width and height of the laid-out area. */
    public int n;
    public int o;
    /** Orientation helper; mode 0 is horizontal. */
    public CarouselState q = new CarouselState(this, 0);

    /** Bottom, left, right and top padding; the stand-in lays out none. */
    public int C() {
        return 0;
    }

    public int D() {
        return 0;
    }

    public int E() {
        return 0;
    }

    public int F() {
        return 0;
    }

    /** Whether the carousel scrolls horizontally. */
    public boolean G0() {
        return q.mode == 0;
    }

    /** Whether the layout runs right to left. */
    public boolean H0() {
        return false;
    }
}
