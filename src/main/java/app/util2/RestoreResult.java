/*
 * Pairs the count of restored files with a map, in insertion order, of each overwritten path to
 * the name of the backup kept of it.
 */
package app.util2;

import java.util.LinkedHashMap;

public final class RestoreResult {

    public int restoredCount;

    public final LinkedHashMap entries;

    public RestoreResult() {
        this.entries = new LinkedHashMap<>();
    }
}
