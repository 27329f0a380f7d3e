/*
 * Holds a row's title and subtitle text views, two image buttons and the row's container view.
 */
package app.search;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public final class ActionRowHolder {

    public TextView titleView;
    public TextView subtitleView;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public View container;
}
