package app.ui;

/**
 * Holds a preferences file and its editor for a screen.
 */
public final class PrefsHolder {
    public final int kind;
    public final boolean flag;
    public Object preferences;
    public Object editor;

    public PrefsHolder(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
