// Stand-in for AndroidX core's TypefaceCompat (impl is its platform implementation).
package app.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.FontsContract;

import app.fonts.FontFileInfo;

import java.util.List;

public class TypefaceCompat {
    public static final TypefaceCompat impl = new TypefaceCompat();

    /** Builds a typeface of the given style from one family's font files, or null. */
    public Typeface createFromFontInfo(Context context, FontFileInfo[] files, int style) {
        FontsContract.FontInfo[] fonts = new FontsContract.FontInfo[files.length];
        for (int i = 0; i < files.length; i++) {
            fonts[i] = files[i].info;
        }
        Typeface typeface = FontsContract.buildTypeface(context, null, fonts);
        return typeface != null ? Typeface.create(typeface, style) : null;
    }

    /** Builds the typeface from the first family; the others would only serve as fallbacks. */
    public Typeface createFromFontInfoWithFallback(Context context, List families, int style) {
        return createFromFontInfo(context, (FontFileInfo[]) families.get(0), style);
    }
}
