/*
 * Shows an app's preference files as pager pages and builds the options menu around the page shown
 * now. onCreate reads the intent and submits the file-list load; setPrefFiles then fills the
 * shared files list the pager adapter reads. Each menu build wraps the current page in a
 * PresetHolder, which takes search text and the file items; those items come back to backupFile,
 * showBackups and openRawEditor. Results of the launchers and background tasks return through
 * PresetResultHandler, each with its own kind.
 */
package inc.trilokia.addon.preference.manager.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager2.widget.ViewPager2;

import app.editor.work.BackupCallback;
import app.editor.work.MenuExpandListener;
import app.editor.work.PreferenceDialogClickListener;
import app.editor.work.PresetLoadTask;
import app.editor.work.PresetPagerAdapter;
import app.editor.work.PresetResultHandler;
import app.editor.work.ShortcutCreator;
import app.prefs.StringMultiMap;
import app.util2.AsyncExecutor;

import dialogs.MismatchDialogBuilder;

import fragment.PresetHolder;

import g.j_2;

import inc.trilokia.addon.preference.manager.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import n.AppUtils;

import preference.dialog.PreferenceFragment;
import preference.dialog.PresetEntry;
import preference.dialog.PresetStore;

import sort.SortTypes;

import ui.AlertBuilder;

/**
 * One app's preference files, one page each. Opened with EXTRA_PACKAGE_NAME and EXTRA_TITLE,
 * optionally KEY_ICON_URI and EXTRA_FILE (the page shown first). The backup index of the app is
 * kept in prefs.
 */
public class PreferencesActivity extends j_2 implements PresetStore {
    public static final int REQUEST_CODE = 1;
    /**
     * The sort order of every page: 1 by name, 2 by type (SortTypes.getIds(2)).
     */
    public static int sortType = 1;

    /**
     * The launchers are built with the activity, before onCreate; each sends its result to a
     * PresetResultHandler of its own kind: 5 raw editor, 6 export, 7 import.
     */
    public final c.g_2 rawEditorLauncher = k(new d.b_2(3), new PresetResultHandler(this, 5));
    public final c.g_2 exportLauncher = k(new d.b_2(0), new PresetResultHandler(this, 6));
    public final c.g_2 importLauncher = k(new d.b_2(1), new PresetResultHandler(this, 7));
    public String packageName;
    public String title;
    public Uri iconUri;
    /**
     * Maps a file path to its backups; onPrepareOptionsMenu and the backups dialog look files up
     * in prefs.map by path.
     */
    public StringMultiMap prefs = new StringMultiMap();
    /**
     * The files of the shown pages, which an export writes.
     */
    public ArrayList pendingUris;
    /**
     * Kept so onDestroy can cancel the file-list load.
     */
    public Future pendingLoad;
    public ViewPager2 pager;
    public View loadingView;
    public View emptyView;
    public PresetPagerAdapter pagerAdapter;
    /**
     * The same list object the pager adapter holds, so setPrefFiles refills it in place instead of
     * replacing it.
     */
    public final ArrayList files = new ArrayList();
    /**
     * Null while no page exists; replaced at every menu build.
     */
    public PresetHolder presetHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the layout is inflated with it.
        AppUtils.applyThemeByIndex(this, AppUtils.themeCode);
        setContentView(R.layout.activity_preferences);
        Intent intent = getIntent();
        packageName = intent.getStringExtra("EXTRA_PACKAGE_NAME");
        title = intent.getStringExtra("EXTRA_TITLE");
        iconUri = intent.getParcelableExtra("KEY_ICON_URI");
        // Without a package there is nothing to list, so the activity closes before any view
        // lookup or load.
        if (packageName == null) {
            finish();
            return;
        }
        // The stored position is capped at 1, then mapped to an option number: stored 0 gives
        // getIds(2)[0] = 1 (by name), stored 1 or 5 gives index 1 = 2 (by type).
        sortType = SortTypes.getIds(2)[Math.min(1, AppUtils.getDefaultPreferences(this).getInt("KEY_SORT_TYPE", 0))];
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // Falls back to the package name when no title was passed.
            actionBar.setTitle(title == null ? packageName : title);
            actionBar.setSubtitle(packageName);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        pager = findViewById(R.id.pager);
        loadingView = findViewById(R.id.loadingView);
        emptyView = findViewById(R.id.emptyView);
        pendingLoad = AsyncExecutor.submitWithCallback(new PresetLoadTask(this, packageName, 1), new PresetResultHandler(this, 8));
    }

    @Override
    public void onDestroy() {
        if (pendingLoad != null) {
            // Cancels the file-list load, interrupting it if it is running.
            pendingLoad.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Shows one page per file, or the empty text. A second call keeps the pager and reloads the
     * pages, so they show what the files hold now.
     */
    public final void setPrefFiles(List newFiles) {
        pendingUris = new ArrayList(newFiles);
        // Refilled in place because the adapter holds this list.
        files.clear();
        files.addAll(newFiles);
        loadingView.setVisibility(View.GONE);
        // An empty list shows the empty text and hides the pager; the loading view goes in either
        // case.
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        pager.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
        if (pagerAdapter == null) {
            pagerAdapter = new PresetPagerAdapter(this, this, files);
            pager.setAdapter(pagerAdapter);
            // indexOf gives -1 when EXTRA_FILE is missing or not among the files; page 0 is
            // already shown, so only an index above 0 moves the pager.
            int index = files.indexOf(getIntent().getStringExtra("EXTRA_FILE"));
            if (index > 0) {
                pager.setCurrentItem(index);
            }
        } else {
            pagerAdapter.observers.notifyChanged();
            // Each page that already exists rereads its file.
            for (Object page : n().c.getFragments()) {
                if (page instanceof PreferenceFragment) {
                    ((PreferenceFragment) page).reloadPreferences();
                }
            }
        }
        // The menu items depend on the files and the current page, so it is rebuilt.
        invalidateOptionsMenu();
    }

    /**
     * The page shown now, or null while there is none.
     */
    public final PreferenceFragment currentPage() {
        // Guards pager.getCurrentItem, which has no file to index while the list is empty; pageOf
        // may still give null before the page exists.
        if (files.isEmpty()) {
            return null;
        }
        return pageOf((String) files.get(pager.getCurrentItem()));
    }

    /**
     * The page of file, or null while it has none.
     */
    public final PreferenceFragment pageOf(String file) {
        for (Object page : n().c.getFragments()) {
            // TextUtils.equals accepts null names; the first matching page wins.
            if (page instanceof PreferenceFragment && TextUtils.equals(file, ((PreferenceFragment) page).fileName)) {
                return (PreferenceFragment) page;
            }
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.preferences_activity, menu);
        PreferenceFragment page = currentPage();
        // PreferenceFragment.onResume invalidates the menu, so a page switch rebuilds the holder
        // for the newly shown page.
        presetHolder = page == null ? null : new PresetHolder(page);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Search is wired only with a page and an action view; the page keeps the view as its
        // searchView.
        if (presetHolder != null && searchView != null) {
            page.searchView = searchView;
            searchView.setQueryHint(getString(R.string.action_search));
            searchView.setOnQueryTextListener(presetHolder);
            searchItem.setOnActionExpandListener(new MenuExpandListener(1, presetHolder));
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The page from the last menu build, not a fresh lookup.
        PreferenceFragment page = presetHolder == null ? null : presetHolder.fragment;
        for (int id : new int[]{R.id.menu_search, R.id.action_backup, R.id.action_raw_editor}) {
            menu.findItem(id).setVisible(page != null);
        }
        // Backups show only when prefs has a record for this page's file.
        menu.findItem(R.id.action_backups).setVisible(page != null && prefs.map.containsKey(page.fileName));
        menu.findItem(R.id.action_export).setVisible(!files.isEmpty());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        // The page's file items are tried first; handleItem gives false for any other item, which
        // then falls through.
        if (presetHolder != null && presetHolder.handleItem(item)) {
            return true;
        }
        if (itemId == R.id.action_sort) {
            MismatchDialogBuilder builder = new MismatchDialogBuilder(this);
            AlertBuilder params = builder.params;
            params.title = getText(R.string.action_sort);
            params.items = new CharSequence[]{getText(R.string.sort_by_name), getText(R.string.sort_by_type)};
            // The checked row is the option's position: sortType 2 (by type) checks row 1.
            params.checkedItem = SortTypes.toStoredValue(sortType);
            params.singleChoice = true;
            params.itemsListener = new PreferenceDialogClickListener(this, 1);
            builder.create().show();
            return true;
        }
        if (itemId == R.id.action_export) {
            // The suggested file name is the package plus ".zip", e.g. "com.example.app.zip".
            exportLauncher.launch(packageName + ".zip");
            return true;
        }
        if (itemId == R.id.action_import) {
            importLauncher.launch(null);
            return true;
        }
        if (itemId == R.id.action_shortcut) {
            // Result kind 4 handles the shortcut outcome.
            AsyncExecutor.submitWithCallback(new ShortcutCreator(this, packageName, title, 1), new PresetResultHandler(this, 4));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Backs up the page's file under the current time; BackupCallback records it in prefs.
     */
    public final void backupFile(String file) {
        // The same name goes to the copy task and to BackupCallback, so the recorded backup
        // matches the one written.
        String backupName = String.valueOf(System.currentTimeMillis());
        AsyncExecutor.submitWithCallback(new ShortcutCreator(this, file, backupName, 0), new BackupCallback(this, file, backupName));
    }

    public final void showBackups(String file) {
        PresetEntry entry = new PresetEntry();
        Bundle arguments = new Bundle();
        // PresetEntry reads FULL_PATH and looks up prefs.map with it, so the key must be the same
        // file string the menu checked.
        arguments.putString("FULL_PATH", file);
        entry.setArguments(arguments);
        entry.show(n(), "PresetEntry");
    }

    public final void openRawEditor(String file) {
        // The editor gets the file, package and title; its result returns through
        // rawEditorLauncher to handler kind 5.
        rawEditorLauncher.launch(new Intent(this, RawEditorActivity.class)
                .putExtra("EXTRA_FILE", file)
                .putExtra("EXTRA_PACKAGE_NAME", packageName)
                .putExtra("EXTRA_TITLE", title));
    }
}
