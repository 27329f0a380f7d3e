/*
 * Pairs a key string with the given insertion-ordered map, which is stored by reference and not
 * copied.
 */
package app.util2;

import java.util.LinkedHashMap;

/** @noinspection ALL */
public final class PackageMapEntry {
    public final String key;
    public final LinkedHashMap values;

    public PackageMapEntry(String key, LinkedHashMap values) {
        this.key = key;
        this.values = values;
    }
}
