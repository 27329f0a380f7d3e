// Stand-in for AndroidX Core's RoundedCornerCompat (R8 name r0.t_2): plain shell.
package r0;

import android.graphics.Point;

public final class t_2 {
    public final int position;
    public final int radius;
    public final Point center;

    public t_2(int position, int radius, Point center) {
        this.position = position;
        this.radius = radius;
        this.center = center;
    }
}
