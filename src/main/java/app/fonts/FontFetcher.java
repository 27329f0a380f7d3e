package app.fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.FontsContract;

import app.fetch.FontFetchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the font providers for the files of each FontQueryItem, one family per item, through the
 * platform's FontsContract. The first status other than OK ends the fetch and is returned.
 */
public final class FontFetcher {

    public static FontFetchResult fetch(Context context, List query)
            throws PackageManager.NameNotFoundException {
        List<FontFileInfo[]> families = new ArrayList<>();
        for (Object item : query) {
            FontsContract.FontFamilyResult result =
                    FontsContract.fetchFonts(context, null, ((FontQueryItem) item).request);
            if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
                return new FontFetchResult(result.getStatusCode(), families);
            }
            FontsContract.FontInfo[] fonts = result.getFonts();
            FontFileInfo[] files = new FontFileInfo[fonts.length];
            for (int i = 0; i < fonts.length; i++) {
                files[i] = new FontFileInfo(fonts[i]);
            }
            families.add(files);
        }
        return new FontFetchResult(FontsContract.FontFamilyResult.STATUS_OK, families);
    }
}
