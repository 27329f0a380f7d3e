/*
 * Holds one app row's icon, favourite button, title and package-name views for reuse by
 * AppListAdapter.
 */
package app.search;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class AppRowHolder {

    public ImageView icon;
    public ImageButton favoriteButton;
    public TextView title;
    public TextView packageName;
}
