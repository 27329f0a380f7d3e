// Stand-in for AndroidX Core's ColorUtils (R8 name j0.a_2).
package j0;

import android.graphics.Color;

public final class a_2 {
    public static final ThreadLocal a = new ThreadLocal();

    private a_2() {
    }

    /** Composites foreground over background. */
    public static int b(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        int alpha = 0xFF - ((0xFF - bgAlpha) * (0xFF - fgAlpha) / 0xFF);
        if (alpha == 0) {
            return 0;
        }
        int red = (Color.red(foreground) * 0xFF * fgAlpha + Color.red(background) * bgAlpha * (0xFF - fgAlpha)) / (alpha * 0xFF);
        int green = (Color.green(foreground) * 0xFF * fgAlpha + Color.green(background) * bgAlpha * (0xFF - fgAlpha)) / (alpha * 0xFF);
        int blue = (Color.blue(foreground) * 0xFF * fgAlpha + Color.blue(background) * bgAlpha * (0xFF - fgAlpha)) / (alpha * 0xFF);
        return Color.argb(alpha, red, green, blue);
    }

    /** The colour with its alpha replaced. */
    public static int d(int color, int alpha) {
        // No range check: ColorUtils.setAlphaComponent throws IllegalArgumentException for alpha
        // outside 0 to 255, while this shifts any value in.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
