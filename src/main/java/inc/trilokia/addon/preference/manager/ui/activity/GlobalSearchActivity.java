/*
 * Search screen that uses the theme index stored in AppUtils.themeCode. onCreate removes the
 * action bar elevation, sets the title by writing directly into the b3_2 toolbar wrapper, and
 * wires the query field to SearchEditorActionListener. Results appear in a vertical RecyclerView
 * backed by resultsAdapter, and the status line starts with an intro message. searchTask holds the
 * running search, and onDestroy cancels it so that it stops with the screen.
 */
package inc.trilokia.addon.preference.manager.ui.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.work.SearchEditorActionListener;
import app.editor.work.SearchResultAdapter;

import g.j_2;
import g.m0;

import inc.trilokia.addon.preference.manager.R;

import java.util.concurrent.Future;

import n.AppUtils;
import n.b3_2;

import r0.o0_2;

public class GlobalSearchActivity extends j_2 {

    public static final int FLAG_NONE = 0;

    public final SearchResultAdapter resultsAdapter = new SearchResultAdapter(this);
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public EditText queryInput;
    public TextView statusText;
    public View progressView;
    public Future searchTask;
    public int pendingCount;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // This uses the theme code MainActivity last stored in AppUtils.themeCode.
        AppUtils.applyThemeByIndex(this, AppUtils.themeCode);
        setContentView(R.layout.activity_global_search);

        m0 actionBar = m();
        if (actionBar != null) {
            View actionBarView = actionBar.q;
            actionBarView.setElevation(0.0f);
        }

        actionBar = m();
        if (actionBar != null) {
            String title = actionBar.n.getString(R.string.action_global_search);
            b3_2 decorToolbar = (b3_2) actionBar.r;
            // The title is stored on the wrapper in every case, but it reaches the Toolbar only
            // when the display options include DISPLAY_SHOW_TITLE. Because g was just set to true,
            // o0_2.n also always runs on that path.
            decorToolbar.g = true;
            Toolbar toolbar = decorToolbar.a;
            decorToolbar.h = title;
            if ((decorToolbar.b & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                toolbar.setTitle(title);
                if (decorToolbar.g) o0_2.n(toolbar.getRootView(), title);
            }
            actionBar.A0(true);
        }

        queryInput = findViewById(R.id.query);
        statusText = findViewById(R.id.status);
        progressView = findViewById(R.id.progress);
        RecyclerView recyclerView = findViewById(R.id.results);
        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayout.VERTICAL));
        recyclerView.setAdapter(resultsAdapter);

        queryInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        statusText.setText(R.string.global_search_intro);
    }

    @Override
    public final void onDestroy() {
        // The field is read once into a local, so the null check and the cancel act on the same
        // task; cancel(true) interrupts a search that is running.
        final Future localTask = searchTask;
        if (localTask != null) localTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item is consumed here through i().b().a() instead of being passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            i().b().a();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
