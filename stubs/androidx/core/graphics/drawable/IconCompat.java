// Stand-in for AndroidX core's IconCompat (the fields and helpers the shortcut code reads).
package androidx.core.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.net.Uri;

public class IconCompat {
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    public int mType;
    public Object mObj1;
    public int mInt1;
    public int mInt2;
    public ColorStateList mTintList;
    public PorterDuff.Mode mTintMode = DEFAULT_TINT_MODE;
    public Object c;
    public Object d;
    public Object i;

    public IconCompat(int type) {
        this.mType = type;
    }

    // A resource icon keeps its full name, e.g. com.example:drawable/icon.
    public String getResPackage() {
        return ((String) mObj1).split(":", -1)[0];
    }

    // A content URI or file path icon keeps its URI as a string.
    public Uri getUri() {
        return Uri.parse((String) mObj1);
    }

    // An adaptive bitmap shows only its middle two thirds: that part, cut to a circle (no shadow drawn).
    public static Bitmap createLegacyIconFromAdaptiveIcon(Bitmap adaptive, boolean addShadow) {
        int size = Math.min(adaptive.getWidth(), adaptive.getHeight()) * 2 / 3;
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(adaptive, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(adaptive.getWidth() - size) / 2f, -(adaptive.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(icon).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return icon;
    }
}
