package app.fonts;

import android.graphics.Typeface;

/**
 * The outcome of FontLoader.getFontSync: the typeface, or the code that says why there is none.
 */
public final class FontResult {
    public final Typeface typeface;
    /** 0 with a typeface; otherwise the failure code. */
    public final int resultCode;

    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.resultCode = 0;
    }

    public FontResult(int resultCode) {
        this.typeface = null;
        this.resultCode = resultCode;
    }
}
