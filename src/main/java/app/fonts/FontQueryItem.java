package app.fonts;

import android.provider.FontRequest;

/**
 * One font request to a font provider; id names it in cache keys.
 */
public final class FontQueryItem {
    public final FontRequest request;
    public final String id;

    public FontQueryItem(String providerAuthority, String providerPackage, String query) {
        this.request = new FontRequest(providerAuthority, providerPackage, query);
        this.id = providerAuthority + "-" + providerPackage + "-" + query;
    }
}
