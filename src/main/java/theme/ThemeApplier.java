package theme;

import g.q_2;

/**
 * Applies the appearance choice: -1 follows the system, 1 is light, 2 is dark.
 */
public final class ThemeApplier {
    private ThemeApplier() {
    }

    public static void applyNightMode(int mode) {
        q_2.l(mode);
    }
}
