/*
 * Pairs an int version with an initially empty map that keeps insertion order.
 */
package app.util2;

import java.util.LinkedHashMap;

public final class FontQueryResult {

    public int version;

    public final LinkedHashMap entries;

    public FontQueryResult() {
        this.entries = new LinkedHashMap<>();
    }
}
