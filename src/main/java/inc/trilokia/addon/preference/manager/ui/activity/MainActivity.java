/*
 * App list screen. onCreate stores the THEME_CODE extra in AppUtils.themeCode for other screens,
 * applies that theme, and runs a one-time migration of old backup preferences. It then starts an
 * async root check and either loads the app list or reuses the cached PresetManager.apps. loadTask
 * is shared by loadApps, which refuses to start while a load is running, and onDestroy, which
 * cancels it. The menu offers search filtering through filterApps, a system-app toggle, global
 * search, an appearance picker, about and a store link; onPrepareOptionsMenu keeps the menu titles
 * and visibility in step with the stored preferences.
 */
package inc.trilokia.addon.preference.manager.ui.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import app.util2.AsyncExecutor;
import app.data.PresetManager;

import app.dialog.RootDialogFragment;
import app.dialog.RootDialogHost;

import app.editor.work.ItemClickListener;
import app.editor.work.LoadTask;
import app.editor.work.MainActivityCallback;
import app.editor.work.MenuExpandListener;
import app.editor.work.PreferenceDialogClickListener;
import app.editor.work.ShellRootCheck;

import app.search.AppListAdapter;
import app.search.SearchFilter;

import app.ui.ActionDelegate;

import d.b_2;

import dialogs.MismatchDialogBuilder;

import g.j_2;
import g.m0;

import g1.q0_2;
import g1.q_2;
import g1.y_2;

import inc.trilokia.addon.preference.manager.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import n.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.AlertBuilder;

public class MainActivity extends j_2 implements RootDialogHost {
    // Static field to track if root access is granted
    public static boolean rootGranted;
    /**
     * Created in a field initializer, so it exists before onCreate runs.
     */
    public final c.g_2 permissionLauncher = k(
            new b_2(3),
            new MainActivityCallback(this, 0)
    );
    public SearchView searchView;
    public View loadingView, emptyView;
    public ListView appList;
    public AppListAdapter appAdapter;
    public Future loadTask;

    /**
     * Trims the text; empty input clears the highlight, and otherwise the query becomes a literal,
     * case-insensitive pattern. For example, "  a.b " gives "a.b", which matches only a real dot.
     * Returns false while the adapter does not exist yet, such as during the first load.
     */
    public static boolean filterApps(MainActivity mainActivity, String text) {
        String query = !TextUtils.isEmpty(text) ? text.trim() : null;
        AppListAdapter itemAdapter = mainActivity.appAdapter;
        if (itemAdapter == null) return false;
        if (TextUtils.isEmpty(query)) {
            itemAdapter.highlightPattern = null;
        } else {
            itemAdapter.highlightPattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
        }
        new SearchFilter(mainActivity.appAdapter, 0).filter(query);
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        final Intent intent = getIntent();
        final int themeCode = intent.getIntExtra("THEME_CODE", 0);
        // Kept in a static field so GlobalSearchActivity and onPrepareOptionsMenu read the same
        // code.
        AppUtils.themeCode = themeCode;
        AppUtils.applyThemeByIndex(this, themeCode);

        setContentView(R.layout.activity_main);

        final m0 supportActionBar = m();
        if (supportActionBar != null) {
            View actionBarContainer = supportActionBar.q;
            actionBarContainer.setElevation(0.0f);
        }

        // --- MIGRATION HELPER ---
        final Context context = getApplicationContext();
        final SharedPreferences defaultPrefs =
                AppUtils.getDefaultPreferences(context);
        final int versionCode =
                defaultPrefs.getInt("VERSION_CODE", 0);
        // A missing key reads as 0, so a first install also runs the migration, as does any stored
        // code up to 18.
        final boolean needsMigration = versionCode <= 18;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The current version code is saved before migrating. If saving fails, the old value
            // stays and the migration runs again on the next launch.
            defaultPrefs.edit().putInt("VERSION_CODE", (int) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? h0.a_2.c(pInfo) : pInfo.versionCode)).apply();
        } catch (Exception e) {
            Log.e("h", "Error trying to save the version code", e);
        }
        if (needsMigration) {
            final SharedPreferences defaultPrefs2 = AppUtils.getDefaultPreferences(context);
            final Map<String, ?> all = defaultPrefs2.getAll();
            final SharedPreferences.Editor edit = defaultPrefs2.edit();
            // One matcher is reused through reset. Keys must look like dotted identifiers:
            // "com.example.app" matches, "my app" does not. Keys that already start with BACKUP_
            // are skipped.
            final Matcher matcher = Pattern.compile("^[a-zA-Z_\\$][\\w\\$]*(?:\\.[a-zA-Z_\\$][\\w\\$]*)*$").matcher("");
            for (final Map.Entry entry : all.entrySet()) {
                final String key = (String) entry.getKey();
                final String value = String.valueOf(entry.getValue());
                if (!key.startsWith("BACKUP_") && matcher.reset(key).matches() && value.contains("FILE") && value.contains("BACKUPS")) {
                    JSONArray jsonArray = null;
                    try {
                        // Each entry gets a leading slash on FILE ("data/x.xml" becomes
                        // "/data/x.xml"), and each BACKUPS object is replaced by its TIME as a
                        // string ([{"TIME":5}] becomes ["5"]).
                        jsonArray = new JSONArray(value);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final JSONObject jsonObject = jsonArray.getJSONObject(i);
                            final String file = jsonObject.getString("FILE");
                            if (!file.startsWith("/"))
                                jsonObject.put("FILE", "/" + file);
                            final JSONArray backups = jsonObject.getJSONArray("BACKUPS");
                            final List<Object> list = new ArrayList<>(backups.length());
                            for (int j = 0; j < backups.length(); j++)
                                list.add(String.valueOf(backups.getJSONObject(j).getLong("TIME")));
                            jsonObject.put("BACKUPS", new JSONArray(list));
                        }
                    } catch (final JSONException e) {
                        Log.e("h", "Error trying to backport Backups", e);
                    }
                    // If parsing the array fails, nothing is written. If a later entry fails, the
                    // partly converted array is still saved.
                    if (jsonArray != null)
                        edit.putString("BACKUP_" + key, jsonArray.toString());

                    // The old key is removed whether or not a converted copy was written.
                    edit.remove(key);
                }
            }
            // All migration edits are applied together as one batch.
            edit.apply();
        }
        // --- END MIGRATION HELPER ---

        // --- UI Setup ---
        loadingView = findViewById(R.id.loadingView);
        emptyView = findViewById(R.id.emptyView);

        appList = findViewById(R.id.listView);

        appList.setOnItemClickListener(new ItemClickListener(0, this));

        // --- ROOT CHECK ---
        AsyncExecutor.submitWithCallback(
                new ShellRootCheck(0),
                new MainActivityCallback(this, 2)
        );

        // The cached list is reused only when the activity is recreated from a saved state and the
        // cache exists; a fresh start always reloads.
        ArrayList cachedApps = PresetManager.apps;
        if (bundle == null || cachedApps == null) loadApps();
        else {
            appAdapter = new AppListAdapter(this, cachedApps, emptyView);
            appList.setAdapter(appAdapter);
            AppUtils.setVisibilityAnimated(this, loadingView, false, false);
            AppUtils.setVisibilityAnimated(this, appList, true, true);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_list_activity, menu);

        MenuItem menuItem = menu.findItem(R.id.menu_search);

        // The action view may be missing, in which case no query listener is set; ActionDelegate
        // with code 22 handles the query text.
        searchView = (SearchView) menuItem.getActionView();
        if (searchView != null) {
            searchView.setQueryHint(getString(R.string.action_search));
            searchView.setOnQueryTextListener(new ActionDelegate(22, this));
        }

        menuItem.setOnActionExpandListener(
                new MenuExpandListener(
                        0,
                        this
                )
        );
        return true;
    }

    @Override
    public final void onDestroy() {
        // Cancels a load that is still pending and drops the reference to it.
        final Future future = loadTask;
        if (future != null) {
            future.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.show_system_apps) {
            // Flips the stored flag and reloads. If loadApps refuses because a load is running,
            // the old value is written back so the preference matches the list on screen. The menu
            // is invalidated in both cases so its title and icon refresh.
            final boolean showSystemApps = !AppUtils.getDefaultPreferences(this).getBoolean(
                    "SHOW_SYSTEM_APPS",
                    false
            );
            AppUtils.getDefaultPreferences(this).edit().putBoolean(
                    "SHOW_SYSTEM_APPS",
                    showSystemApps
            ).apply();
            if (!loadApps()) {
                AppUtils.getDefaultPreferences(this).edit().putBoolean(
                        "SHOW_SYSTEM_APPS",
                        !showSystemApps
                ).apply();
            }
            invalidateOptionsMenu();
            return true;
        } else if (itemId == R.id.action_global_search) {
            startActivity(new Intent(this, GlobalSearchActivity.class));
            return true;
        } else if (itemId == R.id.action_appearance) {
            // The option order gives the indexes saved as APPEARANCE: 0 system, 1 light, 2 dark,
            // the same indexes App maps at startup.
            String[] opts = {
                    getString(R.string.theme_system),
                    getString(R.string.light_theme),
                    getString(R.string.dark_theme)
            };
            MismatchDialogBuilder builder = new MismatchDialogBuilder(this);
            // The dialog is configured by writing straight into the builder's params; the checked
            // item is the current preference.
            AlertBuilder alert = builder.params;

            alert.title = alert.context.getText(R.string.appearance);
            int appearance = AppUtils.getDefaultPreferences(this).getInt(
                    "APPEARANCE",
                    0
            );
            PreferenceDialogClickListener listener = new PreferenceDialogClickListener(this, 0);
            alert.items = opts;
            alert.itemsListener = listener;
            alert.checkedItem = appearance;
            alert.singleChoice = true;
            builder.create().show();

            return true;
        } else if (itemId == R.id.about) {
            startActivity(new Intent(this, DefaultActivity.class).putExtra("LAUNCHABOUT", true));
            return true;
        } else if (itemId == R.id.apps) {
            // Tries the store app's market URI first and falls back to the web search. If neither
            // can be handled, nothing opens, but true is still returned.
            try {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:Sample Apps")
                ));
                return true;
            } catch (ActivityNotFoundException ignored) {
                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/search?q=pub:Sample%20Apps")
                    ));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {
        // The title and icon describe the action, based on the stored flag.
        final boolean showSystem = AppUtils.getDefaultPreferences(this).getBoolean("SHOW_SYSTEM_APPS", false);
        final MenuItem item = menu.findItem(R.id.show_system_apps);
        if (item != null) {
            item.setTitle(showSystem ? R.string.hide_system_apps : R.string.show_system_apps);
            item.setIcon(showSystem ? R.drawable.ic_action_show : R.drawable.ic_action_hide);
        }

        // The appearance option is hidden for theme codes 1 to 8
        final MenuItem actionAppearance =
                menu.findItem(R.id.action_appearance);

        if (actionAppearance != null) {
            // For example, theme code 0 or 9 shows the item, while 5 hides it.
            actionAppearance.setVisible(!(AppUtils.themeCode >= 1 && AppUtils.themeCode <= 8));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    // Show alert box if root is not granted
    public final void showRootDialog(final Boolean granted) {
        // A null result counts as not granted. When root is missing, a RootDialog fragment that is
        // already showing is left alone so no duplicate appears; a stale one with no visible
        // dialog is dismissed and replaced.
        if (isFinishing() || isDestroyed()) return;
        rootGranted = Boolean.TRUE.equals(granted);
        if (rootGranted) return;
        q0_2 fragmentManager = n();
        y_2 fragment = fragmentManager.E("RootDialog");
        if (fragment instanceof q_2) {
            Dialog dialog = ((q_2) fragment).p0;
            if (dialog == null || !dialog.isShowing()) {
                ((q_2) fragment).dismiss();
            } else return;
        }
        // The new fragment is added under the same "RootDialog" tag that is looked up above.
        g1.a_2 transaction = new g1.a_2(fragmentManager);
        transaction.f(0, new RootDialogFragment(), "RootDialog", 1);
        transaction.e(true, true);
    }

    // Load or reload the list of applications.
    // Returns false while a previous load is still running.
    public final boolean loadApps() {
        // Returns false without changes while the previous task is unfinished. Otherwise it shows
        // the loading view, hides the list and submits LoadTask, whose result goes to
        // MainActivityCallback with code 1.
        if (loadTask != null && !loadTask.isDone()) return false;

        AppUtils.setVisibilityAnimated(this, loadingView, true, true);
        AppUtils.setVisibilityAnimated(this, appList, false, false);

        loadTask = AsyncExecutor.submitWithCallback(
                new LoadTask(2, this),
                new MainActivityCallback(this, 1)
        );
        return true;
    }
}
