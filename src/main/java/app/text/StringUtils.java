package app.text;

import inc.trilokia.addon.preference.manager.R;

/**
 * String helpers shared by the app: joining, preference value display, and the raw editor's
 * theme and text size options, which are numbered 1 to 5 in menu order.
 */
public final class StringUtils {

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }

    /**
     * concatRange(3, 1, "from: ", " > to: ") gives "from: 3 > to: 1".
     */
    public static String concatRange(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    public static void close(AutoCloseable closeable) throws Exception {
        closeable.close();
    }

    /**
     * Byte arrays are shown as lowercase hex, as the XML files store them; other values through
     * String.valueOf, so null gives "null".
     */
    public static String valueToString(Object value) {
        if (value instanceof byte[]) {
            StringBuilder builder = new StringBuilder();
            for (byte b : (byte[]) value) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        }
        return String.valueOf(value);
    }

    /**
     * Like valueToString, but null stays null.
     */
    public static String asString(Object value) {
        return value == null ? null : valueToString(value);
    }

    public static int getThemeMenuId(int theme) {
        switch (theme) {
            case 1:
                return R.id.theme_eclipse;
            case 2:
                return R.id.theme_google;
            case 3:
                return R.id.theme_roboticket;
            case 4:
                return R.id.theme_notepad;
            default:
                return R.id.theme_netbeans;
        }
    }

    public static int getSizeMenuId(int size) {
        switch (size) {
            case 1:
                return R.id.size_extra_small;
            case 2:
                return R.id.size_small;
            case 3:
                return R.id.size_medium;
            case 4:
                return R.id.size_large;
            default:
                return R.id.size_extra_large;
        }
    }

    /**
     * Sizes 1 to 5 give 12, 14, 16, 18 and 20 sp.
     */
    public static float getTextSizeSp(int size) {
        return 10f + 2f * size;
    }
}
