// Stand-in for Picasso's PicassoDrawable (a bitmap that fades in over the placeholder).
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class FadingDrawable extends BitmapDrawable {
    public static int fadeDuration = 200;

    private final Drawable placeholder;
    private final long startTime;
    private boolean fading;

    // loadedFrom 1 is the memory cache: that bitmap shows at once, any other fades in.
    public FadingDrawable(Context context, Bitmap bitmap, Drawable placeholder, int loadedFrom) {
        super(context.getResources(), bitmap);
        this.placeholder = placeholder;
        // Fades whenever loadedFrom is not 1; Picasso's constructor also takes noFade and
        // debugging flags, which this stub lacks.
        this.fading = loadedFrom != 1;
        this.startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void draw(Canvas canvas) {
        float progress = fading ? (SystemClock.uptimeMillis() - startTime) / (float) fadeDuration : 1f;
        if (progress >= 1f) {
            fading = false;
            super.draw(canvas);
            return;
        }
        if (placeholder != null) {
            placeholder.setBounds(getBounds());
            placeholder.draw(canvas);
        }
        int alpha = getPaint().getAlpha();
        getPaint().setAlpha((int) (alpha * progress));
        super.draw(canvas);
        getPaint().setAlpha(alpha);
        invalidateSelf();
    }
}
