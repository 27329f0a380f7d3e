// Stand-in for AndroidX core's FontsContractCompat.FontFamilyResult.
package app.fetch;

import java.util.List;

public class FontFetchResult {
    public final int statusCode;
    public final List fontFamilies;

    public FontFetchResult(int statusCode, List fontFamilies) {
        this.statusCode = statusCode;
        this.fontFamilies = fontFamilies;
    }
}
