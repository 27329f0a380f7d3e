/*
 * Static tables of attribute ids, grouped into int arrays by the styles they serve. Each array
 * lists its ids in ascending numeric order, so a position in an array can serve as a stable index.
 * Some arrays overlap: colorAttrs is linkAttrs plus one more id, and that id is the only entry in
 * switchAttrs. fontAttrs and fontAttrsAlt hold the same ids in the same order but are separate
 * array objects. Every array is public and mutable, so a change made through one reference is seen
 * by every reader of that field.
 */
package app.attrs;

public abstract class AttrIds {
    public static final int[] stateAttrs;
    public static final int[] textAttrs;
    public static final int[] switchAttrs;
    public static final int[] colorAttrs;
    public static final int[] linkAttrs;
    public static final int[] viewAttrs;
    public static final int[] rangeAttrs;
    public static final int[] gradientAttrs;
    public static final int[] radioAttrs;
    public static final int[] fontAttrs;
    public static final int[] fontAttrsAlt;

    static {
        stateAttrs = new int[]{16843247, 16843248, 16843249, 2130903481, 2130904308, 2130904309};
        textAttrs = new int[]{16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130903474,
                2130903475, 2130903476, 2130903480, 2130904064, 2130904124};
        switchAttrs = new int[]{2130904533};
        colorAttrs = new int[]{16842930, 16843256, 2130903541, 2130903542, 2130904533};
        linkAttrs = new int[]{16842930, 16843256, 2130903541, 2130903542};
        viewAttrs = new int[]{16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240,
                16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130903089,
                2130903091, 2130903468, 2130903471, 2130903525, 2130903527, 2130903667, 2130903712, 2130903718, 2130903749,
                2130903782, 2130903796, 2130904079, 2130904112, 2130904189, 2130904218, 2130904239, 2130904307, 2130904463,
                2130904558};
        rangeAttrs = new int[]{16843239, 2130903742, 2130904080};
        gradientAttrs = new int[]{16843039, 16843040, 2130903980, 2130903985};
        radioAttrs = new int[]{16842994, 16843062, 2130903084, 2130903992, 2130904186, 2130904227, 2130904529};
        fontAttrs = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130903481, 2130904308, 2130904309, 2130904317, 2130904318};
        fontAttrsAlt = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130903481, 2130904308, 2130904309, 2130904317, 2130904318};
    }
}
