package app.fonts;

import android.provider.FontsContract;

/**
 * One font file that a font provider returned, with the provider's result code for it.
 */
public final class FontFileInfo {
    public final FontsContract.FontInfo info;
    public final int resultCode;

    public FontFileInfo(FontsContract.FontInfo info) {
        this.info = info;
        this.resultCode = info.getResultCode();
    }
}
