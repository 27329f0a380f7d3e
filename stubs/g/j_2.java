// Stand-in for AndroidX AppCompat's AppCompatActivity (R8 name g.j_2); the app's ThemeHost is this class too.
package g;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.n_2;
import androidx.lifecycle.u_2;

import g1.q0_2;

public class j_2 extends Activity {
    public final u_2 f = new u_2(this);
    private q0_2 fragmentManager;
    private m0 actionBar;
    private final BackDispatcher backDispatcher = new BackDispatcher(this);
    private final SparseArray<c.g_2> launchers = new SparseArray<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The default night mode (q_2.l) becomes this activity's uiMode, so DayNight themes follow it.
        int night = q_2.nightBits();
        // Applied only when the activity attaches; unlike AppCompat, a later q_2.l does not update
        // or recreate running activities.
        if (night != 0) {
            Configuration override = new Configuration();
            int uiMode = base.getResources().getConfiguration().uiMode;
            override.uiMode = (uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
            applyOverrideConfiguration(override);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f.moveTo(n_2.CREATED);
        n().moveTo(n_2.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        f.moveTo(n_2.STARTED);
        n().moveTo(n_2.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        f.moveTo(n_2.RESUMED);
        n().moveTo(n_2.RESUMED);
    }

    @Override
    protected void onPause() {
        n().moveTo(n_2.STARTED);
        f.moveTo(n_2.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        n().moveTo(n_2.CREATED);
        f.moveTo(n_2.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        n().moveTo(n_2.DESTROYED);
        f.moveTo(n_2.DESTROYED);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, new LinearLayout(this), false));
    }

    /** The content goes below a toolbar that serves as the action bar. */
    @Override
    public void setContentView(View view) {
        // Every layout gets a framework Toolbar set as action bar whatever the theme, unlike
        // AppCompat, which takes its bar from the theme's window decor.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        setActionBar(toolbar);
        actionBar = new m0(this, toolbar, getActionBar().getDisplayOptions());
    }

    /** Follows AppCompat: once a title was set on the toolbar, the window title does not replace it. */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        if (actionBar == null || !actionBar.r.g) {
            super.onTitleChanged(title, color);
        }
    }

    /** The action bar, or null before setContentView. */
    public final m0 m() {
        return actionBar;
    }

    /** The fragment manager, created once. */
    public final q0_2 n() {
        if (fragmentManager == null) {
            fragmentManager = new q0_2(this);
        }
        return fragmentManager;
    }

    /** The back dispatcher. */
    public final BackDispatcher i() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        backDispatcher.a();
    }

    final void finishFromBack() {
        super.onBackPressed();
    }

    /** Registers an activity-result launcher; its result goes to callback.onUpdate. */
    public final c.g_2 k(d.b_2 contract, result.ResultListener callback) {
        // Codes count up from 0xA000 and there is no lifecycle check, unlike AndroidX, which picks
        // random codes and throws when registering once started.
        int requestCode = 0xA000 + launchers.size();
        c.g_2 launcher = new c.g_2(this, requestCode, contract, callback);
        launchers.put(requestCode, launcher);
        return launcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        c.g_2 launcher = launchers.get(requestCode);
        if (launcher != null) {
            launcher.deliver(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
