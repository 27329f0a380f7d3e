// Stand-in for AndroidX Browser's locale helper (R8 name g.m_2): the caller's language tag.
package g;

import java.util.Locale;

public final class m_2 {
    private m_2() {
    }

    public static String d() {
        return Locale.getDefault().toLanguageTag();
    }
}
