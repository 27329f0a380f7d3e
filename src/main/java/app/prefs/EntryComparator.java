/*
 * Orders Map.Entry objects by their String keys, ignoring case. When sortMode is 2 it first groups
 * entries by the class name of their value, also ignoring case, and compares keys only inside a
 * group. A null entry or null value counts as the empty string and so sorts first.
 */
package app.prefs;

import java.util.Comparator;
import java.util.Map;

public final class EntryComparator implements Comparator {
    public int sortMode;

    @Override
    @SuppressWarnings("unchecked")
    public final int compare(Object first, Object second) {
        if (sortMode == 2) {
            Map.Entry firstEntry = (Map.Entry) first;
            Map.Entry secondEntry = (Map.Entry) second;
            String firstType = (firstEntry == null || firstEntry.getValue() == null) ? "" : firstEntry.getValue().getClass().getName();
            String secondType = (secondEntry == null || secondEntry.getValue() == null) ? "" : secondEntry.getValue().getClass().getName();
            int result = firstType.compareToIgnoreCase(secondType);
            if (result != 0) {
                return result;
            }
        }
        Map.Entry firstEntry = (Map.Entry) first;
        Map.Entry secondEntry = (Map.Entry) second;
        // Keys must be Strings or the cast throws ClassCastException; a null key inside a non-null
        // entry makes compareToIgnoreCase throw NullPointerException.
        String firstKey = firstEntry == null ? "" : (String) firstEntry.getKey();
        String secondKey = secondEntry == null ? "" : (String) secondEntry.getKey();
        return firstKey.compareToIgnoreCase(secondKey);
    }
}
