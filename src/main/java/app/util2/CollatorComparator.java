/*
 * Orders AppEntry objects by decoratedLabel using the default-locale Collator.
 */
package app.util2;

import app.prefs.AppEntry;

import java.text.Collator;
import java.util.Comparator;

public final class CollatorComparator implements Comparator {
    public final Collator collator;

    public CollatorComparator() {
        Collator collator = Collator.getInstance();
        this.collator = collator;
        // SECONDARY strength ignores case differences while accent differences still affect the
        // order.
        collator.setStrength(Collator.SECONDARY);
    }

    @Override
    public final int compare(Object object1, Object object2) {
        // Any argument that is not an AppEntry throws ClassCastException.
        AppEntry entry1 = (AppEntry)object1;
        AppEntry entry2 = (AppEntry)object2;
        String s1 = entry1.decoratedLabel;
        String s2 = entry2.decoratedLabel;

        return this.collator.compare(s1, s2);
    }
}
