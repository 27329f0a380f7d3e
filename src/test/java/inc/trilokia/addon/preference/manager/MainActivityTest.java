/*
 * Drives the app list screen end to end under Robolectric. Each test installs apps, starts the
 * list through the launcher screen's button, then acts on rows, the toolbar menu and dialogs as a
 * user would. The private helpers turn row lookups into package names. launchFromLauncher waits
 * until every adapter row has a child view, so a package's index in shownPackages is also its
 * child index for row and tapRow. Results are checked on the intents the activity starts and on
 * the default shared preferences, which the app and prefs() share. The cached root shell is closed
 * after each test so a forced state does not carry over.
 */
package inc.trilokia.addon.preference.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.topjohnwu.superuser.Shell;

import g1.q_2;
import g1.y_2;

import imaging.FadingDrawable;

import inc.trilokia.addon.preference.manager.ui.activity.DefaultActivity;
import inc.trilokia.addon.preference.manager.ui.activity.GlobalSearchActivity;
import inc.trilokia.addon.preference.manager.ui.activity.MainActivity;
import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import n.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppScenario {

    /** Starts the app list the way the launcher's launch button does and waits for its rows. */
    private MainActivity launchFromLauncher() throws Exception {
        // The launcher screen gets the package's own launch intent, so the test enters through the
        // same intent a home screen would send.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        DefaultActivity launcher = Robolectric.buildActivity(DefaultActivity.class, launch).setup().get();
        launcher.findViewById(R.id.launch).performClick();
        // The click only records the started intent in Robolectric; the app list is then built by
        // hand from that recorded intent.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // A child count equal to the adapter count means every row has been laid out. row() maps a
        // package to a child through its index in shownPackages, and that only lines up when no
        // row is missing.
        waitFor(() -> activity.appAdapter != null && activity.appList.getChildCount() == activity.appAdapter.getCount());
        return activity;
    }

    private static List<String> shownPackages(MainActivity activity) {
        // Package names are read from the row views, in the order the list's children are laid
        // out.
        return textsWithId(activity.appList, R.id.tv_pkgname);
    }

    private static View row(MainActivity activity, String packageName) {
        int index = shownPackages(activity).indexOf(packageName);
        // An absent package fails here with the shown packages in the message, instead of
        // getChildAt(-1) returning null further on.
        assertTrue(packageName + " not in " + shownPackages(activity), index >= 0);
        return activity.appList.getChildAt(index);
    }

    private static void tapRow(MainActivity activity, String packageName) {
        ListView list = activity.appList;
        View row = row(activity, packageName);
        // getPositionForView gives the row's adapter position, and performItemClick runs the
        // list's item click listener just as a tap would.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    private static Menu menu(MainActivity activity) {
        return ((Toolbar) activity.m().q).getMenu();
    }

    private static SharedPreferences prefs() {
        return AppUtils.getDefaultPreferences(RuntimeEnvironment.getApplication());
    }

    private static List<y_2> rootDialogs(MainActivity activity) {
        List<y_2> dialogs = new ArrayList<>();
        // Every fragment is cast before its tag is compared, so this helper expects all current
        // fragments to be of that type; any other fragment would throw ClassCastException.
        for (Object f : activity.n().c.getFragments()) if ("RootDialog".equals(((y_2) f).tag)) dialogs.add((y_2) f);
        return dialogs;
    }

    @After
    public void dropShell() throws Exception {
        // getCachedShell returns null when no shell was made in the test. Closing the cached one
        // makes the next test's Shell.getShell() start a new shell rather than reuse one whose
        // root flag was forced.
        Shell shell = Shell.getCachedShell();
        if (shell != null) shell.close();
    }

    @Test
    public void listShowsAppsFiltersAndSavesStar() throws Exception {
        // Two user apps and one app installed with the last flag set to true; only the first two
        // belong in the default list.
        installApp("com.example.notes", "Notes", false);
        installApp("com.example.mail", "Mail", false);
        installApp("com.android.clock", "Clock", true);

        MainActivity activity = launchFromLauncher();
        List<String> shown = shownPackages(activity);
        assertTrue(shown.toString(), shown.contains("com.example.notes") && shown.contains("com.example.mail"));
        assertFalse(shown.toString(), shown.contains("com.android.clock"));
        // Mail comes before Notes, so rows are ordered by label.
        assertTrue("sorted by label", shown.indexOf("com.example.mail") < shown.indexOf("com.example.notes"));
        View notes = row(activity, "com.example.notes");
        assertEquals("Notes", ((TextView) notes.findViewById(R.id.item_text)).getText().toString());
        ImageView icon = notes.findViewById(R.id.item_image);
        // The icon is set after the row appears, so the test waits until the row's image holds a
        // FadingDrawable.
        waitFor(() -> icon.getDrawable() instanceof FadingDrawable);

        MenuItem search = menu(activity).findItem(R.id.menu_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).u.setText("NOTE");
        // The query NOTE in capitals still leaves Notes, so filtering ignores case.
        waitFor(() -> shownPackages(activity).size() == 1);
        assertEquals("com.example.notes", shownPackages(activity).get(0));
        Spanned label = (Spanned) ((TextView) row(activity, "com.example.notes").findViewById(R.id.item_text)).getText();
        // The highlight is the first ForegroundColorSpan on the label.
        ForegroundColorSpan span = label.getSpans(0, label.length(), ForegroundColorSpan.class)[0];
        // The highlight keeps the label's own case. The query has 4 characters, so the span covers
        // 0 to 4 of Notes, which reads Note rather than NOTE.
        assertEquals("Note", label.subSequence(label.getSpanStart(span), label.getSpanEnd(span)).toString());
        search.collapseActionView();
        // Collapsing the search clears the filter, and the list returns to the size captured
        // before searching.
        waitFor(() -> shownPackages(activity).size() == shown.size());

        row(activity, "com.example.mail").findViewById(R.id.item_favorite).performClick();
        // Tapping the star of an app that is not yet a favourite writes a set holding only that
        // package under FAVORITES_KEY.
        assertEquals(Set.of("com.example.mail"), prefs().getStringSet("FAVORITES_KEY", null));
    }

    @Test
    public void rootDialogShowsOnceAndRetryGrantsRoot() throws Exception {
        installApp("com.example.notes", "Notes", false);
        // The root shell answers as libsu's does when root is refused.
        Shell shell = Shell.getShell();
        // The private root field of the shell just made is set by reflection before launch, so the
        // check the app makes at start-up already sees it.
        Field root = Shell.class.getDeclaredField("root");
        root.setAccessible(true);
        root.setBoolean(shell, false);

        MainActivity activity = launchFromLauncher();
        // Exactly one dialog tagged RootDialog is expected, not one for each check.
        waitFor(() -> rootDialogs(activity).size() == 1);
        AlertDialog dialog = (AlertDialog) ((q_2) rootDialogs(activity).get(0)).p0;
        assertTrue(dialog.isShowing());
        // The static flag stays false while root is refused.
        assertFalse(MainActivity.rootGranted);

        // Closed, the dialog comes back once on a tap, which checks root again and opens nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button removes the dialog fragment, so the dialog that follows must be a
        // new one.
        waitFor(() -> rootDialogs(activity).isEmpty());
        tapRow(activity, "com.example.notes");
        waitFor(() -> rootDialogs(activity).size() == 1);
        dialog = (AlertDialog) ((q_2) rootDialogs(activity).get(0)).p0;
        assertTrue(dialog.isShowing());
        // No screen is started for the tapped row while root is missing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Retry asks a fresh shell, which has root here, and loads the apps.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // rootGranted set, loadTask cleared and all rows laid out together mean the reload after a
        // successful retry has finished.
        waitFor(() -> MainActivity.rootGranted && activity.loadTask == null
                && activity.appList.getChildCount() == activity.appAdapter.getCount());
        // The successful retry leaves no root dialog behind.
        assertTrue(rootDialogs(activity).isEmpty());

        tapRow(activity, "com.example.notes");
        // The row opens its screen with startActivityForResult, so the intent is read from the
        // for-result queue.
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PreferencesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.example.notes", opened.getStringExtra("EXTRA_PACKAGE_NAME"));
        assertEquals("Notes", opened.getStringExtra("EXTRA_TITLE"));
        // The icon travels as an android.resource URI built from the package name.
        assertEquals("android.resource://com.example.notes/0", String.valueOf(opened.getParcelableExtra("KEY_ICON_URI")));
    }

    @Test
    public void favouritesAndSystemAppsFollowTheirSettings() throws Exception {
        installApp("com.example.mail", "Mail", false);
        installApp("com.android.clock", "Clock", true);
        // commit writes synchronously, so the favourite is stored before the activity reads it at
        // launch.
        prefs().edit().putStringSet("FAVORITES_KEY", Set.of("com.example.mail")).commit();

        MainActivity activity = launchFromLauncher();
        View star = row(activity, "com.example.mail").findViewById(R.id.item_favorite);
        // A favourite's star carries the unfavourite description.
        assertEquals(activity.getString(R.string.action_unfav), star.getContentDescription());
        // The star of a favourite removes it.
        star.performClick();
        // Removing the last favourite stores an empty set; the key is not dropped, since the null
        // default would otherwise come back.
        assertEquals(Collections.emptySet(), prefs().getStringSet("FAVORITES_KEY", null));

        // While system apps are hidden, the item offers to show them.
        assertEquals(activity.getString(R.string.show_system_apps), menu(activity).findItem(R.id.show_system_apps).getTitle());
        // performIdentifierAction runs the item as a menu click. The first toggle reloads with
        // system apps, stores true and swaps the title.
        menu(activity).performIdentifierAction(R.id.show_system_apps, 0);
        waitFor(() -> shownPackages(activity).contains("com.android.clock"));
        assertTrue(prefs().getBoolean("SHOW_SYSTEM_APPS", false));
        assertEquals(activity.getString(R.string.hide_system_apps), menu(activity).findItem(R.id.show_system_apps).getTitle());

        menu(activity).performIdentifierAction(R.id.show_system_apps, 0);
        // Waiting for loadTask to clear as well shows that the reload after the second toggle has
        // ended, so the missing clock row is not just a list still loading.
        waitFor(() -> activity.loadTask == null && !shownPackages(activity).contains("com.android.clock"));
        assertEquals(activity.getString(R.string.show_system_apps), menu(activity).findItem(R.id.show_system_apps).getTitle());
    }

    @Test
    public void menuOpensSearchAboutAndMoreApps() throws Exception {
        MainActivity activity = launchFromLauncher();
        menu(activity).performIdentifierAction(R.id.action_global_search, 0);
        // The global search item starts GlobalSearchActivity.
        assertEquals(GlobalSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        menu(activity).performIdentifierAction(R.id.about, 0);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefaultActivity.class.getName(), about.getComponent().getClassName());
        // The about item reuses the launcher screen, flagged with LAUNCHABOUT.
        assertTrue(about.getBooleanExtra("LAUNCHABOUT", false));

        menu(activity).performIdentifierAction(R.id.apps, 0);
        // By default Robolectric records any started intent without resolving it, so the store
        // link with the market scheme is what is captured.
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        // Without a market app the web page opens.
        shadowOf(app()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Sample%20Apps"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // A browser is registered for exactly the web intent, so only the fallback can start.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, browser);
        menu(activity).performIdentifierAction(R.id.apps, 0);
        assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void oldBackupKeysAreMigratedOnce() throws Exception {
        // The old layout: a backup index stored under the bare package name, with its FILE path
        // lacking a leading slash and its backup times stored as numbers.
        String old = "[{\"FILE\":\"data/user/0/com.example.notes/shared_prefs/a.xml\",\"BACKUPS\":[{\"TIME\":1700000000000}]}]";
        // VERSION_CODE 18 marks data written before the migration; each of the other keys covers
        // one case.
        prefs().edit()
                .putInt("VERSION_CODE", 18)
                .putString("com.example.notes", old)
                .putString("BACKUP_com.example.mail", "[{\"FILE\":\"/x.xml\",\"BACKUPS\":[\"1\"]}]")
                .putString("1notes", old)
                .putString("com.example.broken", "FILE BACKUPS")
                .putString("plain", "FILE")
                .commit();

        launchFromLauncher();
        SharedPreferences prefs = prefs();
        // The migration stores the new version code, which is what stops it running again.
        assertEquals(20, prefs.getInt("VERSION_CODE", 0));
        assertFalse(prefs.contains("com.example.notes"));
        JSONObject file = new JSONArray(prefs.getString("BACKUP_com.example.notes", "[]")).getJSONObject(0);
        // The path gains its leading slash, turning data/user/0/... into /data/user/0/....
        assertEquals("/data/user/0/com.example.notes/shared_prefs/a.xml", file.getString("FILE"));
        // The backup time is now the string 1700000000000 rather than a number.
        assertEquals("1700000000000", file.getJSONArray("BACKUPS").get(0));
        // Migrated keys, names that are not package names and other values stay; an unparsable one is dropped.
        assertEquals("[{\"FILE\":\"/x.xml\",\"BACKUPS\":[\"1\"]}]", prefs.getString("BACKUP_com.example.mail", null));
        assertEquals(old, prefs.getString("1notes", null));
        assertEquals("FILE", prefs.getString("plain", null));
        // The value FILE BACKUPS is not valid JSON, so its entry is removed and no BACKUP_ key is
        // written for it.
        assertFalse(prefs.contains("com.example.broken"));
        assertFalse(prefs.contains("BACKUP_com.example.broken"));

        // Later starts (version code now 20) migrate nothing.
        prefs.edit().putString("com.example.mail", old).commit();
        launchFromLauncher();
        // The same old value under a package name is left alone because the stored version code is
        // already 20.
        assertEquals(old, prefs().getString("com.example.mail", null));
    }
}
