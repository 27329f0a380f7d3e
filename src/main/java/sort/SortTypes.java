package sort;

/**
 * Numbered options of the app's choice dialogs and menus: sort orders (1 by name, 2 by type) and
 * the raw editor's five themes and text sizes. Settings store an option as its position.
 */
public final class SortTypes {

    /**
     * The option numbers 1 to count, e.g. getIds(5) gives {1, 2, 3, 4, 5}.
     */
    public static int[] getIds(int count) {
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = i + 1;
        }
        return ids;
    }

    /**
     * The stored position of an option: option 1 is stored as 0.
     */
    public static int toStoredValue(int id) {
        return id - 1;
    }
}
