// Stand-in for AndroidX Activity's SystemBarStyle (R8 name a.w0_2).
package a;

public final class w0_2 {
    public final int lightScrim;
    public final int darkScrim;
    /** 0 auto, 1 light, 2 dark. */
    public final int nightMode;
    public final v0_2 detectDarkMode;

    public w0_2(int lightScrim, int darkScrim, int nightMode, v0_2 detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.nightMode = nightMode;
        this.detectDarkMode = detectDarkMode;
    }
}
