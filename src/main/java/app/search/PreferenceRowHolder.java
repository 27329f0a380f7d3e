/*
 * Holds a preference row's name and value text views for reuse.
 */
package app.search;

import android.widget.TextView;

public final class PreferenceRowHolder {

    public TextView nameView;
    public TextView valueView;
}
