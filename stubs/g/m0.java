// Stand-in for AndroidX AppCompat's ToolbarActionBar (R8 name g.m0): the action bar g.j_2.m() returns.
package g;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import n.b3_2;

public final class m0 {
    /** The action bar's container view. */
    public final View q;
    public final Context n;
    /** The decor toolbar wrapper. */
    public final b3_2 r;
    private final Activity activity;

    public m0(Activity activity, Toolbar toolbar, int displayOptions) {
        this.activity = activity;
        this.q = toolbar;
        this.n = activity;
        this.r = new b3_2(toolbar, displayOptions);
    }

    /** Shows the up arrow; a tap on it reaches onOptionsItemSelected as android.R.id.home. */
    public void A0(boolean showHomeAsUp) {
        activity.getActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
