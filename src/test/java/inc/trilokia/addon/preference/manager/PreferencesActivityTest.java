/*
 * Exercises the screen that shows an app's preference files, one pager page per file, through
 * opening, editing, filtering, multi-select and sorting. Tests reach it in one of two ways. One
 * taps the app's row in a live app list, which yields the intent the app itself builds. The other
 * builds the intent by hand, as a search result does. The helpers wait for the current page's
 * parsed document and adapter, read the shown keys from the adapter's map entries, and read the
 * file back from disk to check what the root shell wrote. SETTINGS holds one entry for each of
 * seven tags used across the tests.
 */
package inc.trilokia.addon.preference.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import app.prefs.AppEntry;

import g.j_2;

import inc.trilokia.addon.preference.manager.ui.activity.MainActivity;
import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import n.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import preference.dialog.PreferenceFragment;

public class PreferencesActivityTest extends AppScenario {

    static final String PKG = "com.example.prefscreen";
    /**
     * Seven entries, one per tag. The capitalised names Theme and Zoom show how sorting treats
     * case, and ids is the only int-array.
     */
    static final String SETTINGS = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
            + "    <string name=\"Theme\">dark</string>\n"
            + "    <int name=\"count\" value=\"3\" />\n"
            + "    <boolean name=\"enabled\" value=\"true\" />\n"
            + "    <long name=\"last_sync\" value=\"1700000000000\" />\n"
            + "    <float name=\"Zoom\" value=\"1.5\" />\n"
            + "    <set name=\"tags\">\n        <string>work</string>\n    </set>\n"
            + "    <int-array name=\"ids\" num=\"1\">\n        <item value=\"4\" />\n    </int-array>\n"
            + "</map>\n";

    /** Taps the app's row in the app list and returns the intent it starts. */
    static Intent intentFromAppList(String packageName) throws Exception {
        // The app list is built here without an intent, not through the launcher screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A position can only be found once root is granted and the adapter lists at least one
        // visible item.
        waitFor(() -> MainActivity.rootGranted && main.appAdapter != null && !main.appAdapter.visibleItems.isEmpty());
        int position = 0;
        // A linear search through the visible items. If the package is never listed, get runs past
        // the end and throws IndexOutOfBoundsException.
        while (!((AppEntry) main.appAdapter.visibleItems.get(position)).applicationInfo.packageName.equals(packageName)) {
            position++;
        }
        main.appList.performItemClick(null, position, 0);
        // The app list opens the screen for a result, so the intent comes from the for-result
        // queue.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    static PreferenceFragment loadedPage(PreferencesActivity activity) throws Exception {
        // A page counts as loaded only once its document is parsed and its list has an adapter;
        // shownKeys would fail on a null adapter.
        waitFor(() -> activity.currentPage() != null && activity.currentPage().document != null
                && activity.currentPage().listView.getAdapter() != null);
        return activity.currentPage();
    }

    static List<String> shownKeys(PreferenceFragment page) {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < page.listView.getAdapter().getCount(); i++) {
            // Each adapter item is a Map.Entry, and only its key is kept, in adapter order, so the
            // list reflects both filtering and sorting.
            keys.add(((Map.Entry<String, ?>) page.listView.getAdapter().getItem(i)).getKey());
        }
        return keys;
    }

    static String contents(File file) {
        try {
            return read(file);
        } catch (Exception e) {
            // Any read failure becomes an AssertionError, which is unchecked, so the conditions
            // passed to waitFor can call this without handling a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The screen's options menu, as the toolbar shows it. */
    static Menu menu(j_2 activity) {
        // Pending main-thread work runs first, so menu changes posted by the activity are in place
        // before the menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.m().q).getMenu();
    }

    @Test
    public void screenListsFilesAndWritesAnEdit() throws Exception {
        installApp(PKG, "Notes", false);
        File settings = writePrefsFile(PKG, "settings.xml", SETTINGS);
        File other = writePrefsFile(PKG, "widgets.xml", "<map><string name=\"w\">1</string></map>");
        Intent intent = intentFromAppList(PKG);

        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
        ActionBar actionBar = activity.getActionBar();
        // The title comes from the app's label and the subtitle is the package name.
        assertEquals("Notes", actionBar.getTitle().toString());
        assertEquals(PKG, actionBar.getSubtitle().toString());

        waitFor(() -> activity.pagerAdapter != null);
        assertEquals(2, activity.pager.getAdapter().getItemCount());
        // The files list fixes no order, so the settings page is found by its index in files.
        assertTrue(activity.files.containsAll(Arrays.asList(settings.getPath(), other.getPath())));
        activity.pager.setCurrentItem(activity.files.indexOf(settings.getPath()));
        PreferenceFragment page = loadedPage(activity);
        assertEquals(settings.getPath(), page.fileName);
        // The header shows the path relative to the app's data folder, not the full path.
        assertEquals("shared_prefs/settings.xml", ((TextView) page.view.findViewById(R.id.file_path)).getText().toString());
        // The default order is by name, ignoring case, so Theme follows tags and Zoom comes last;
        // a case-sensitive order would put both capitalised names first.
        assertEquals(Arrays.asList("count", "enabled", "ids", "last_sync", "tags", "Theme", "Zoom"), shownKeys(page));

        // The search field filters the page.
        menu(activity).performIdentifierAction(R.id.menu_search, 0);
        SearchView search = (SearchView) menu(activity).findItem(R.id.menu_search).getActionView();
        search.u.setText("SYNC");
        // SYNC in capitals matches last_sync and nothing else.
        waitFor(() -> shownKeys(page).equals(Arrays.asList("last_sync")));
        // Text that is no regular expression is searched as it stands.
        search.u.setText("sync(");
        // Read as a regular expression, sync( would fail to compile; taken literally it matches no
        // key.
        waitFor(() -> shownKeys(page).isEmpty());
        search.u.setText("");
        // An empty query brings back all seven keys.
        waitFor(() -> shownKeys(page).size() == 7);

        // An int-array cannot be edited.
        page.listView.performItemClick(null, shownKeys(page).indexOf("ids"), 0);
        // The tap shows a toast instead of opening an editor.
        assertEquals(activity.getString(R.string.preference_unsupported), ShadowToast.getTextOfLatestToast());

        // A tap opens the int editor; saving writes the file through the root shell.
        page.listView.performItemClick(null, 0, 0);
        // Position 0 is count, an int, so the editor opens holding 3.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText value = dialog.findViewById(R.id.editor_value);
        assertEquals("3", value.getText().toString());
        value.setText("x");
        // A value that does not parse as an integer disables the save button.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        value.setText("7");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The write finishes later through the root shell, so the test waits for the new line to
        // appear in the file.
        waitFor(() -> contents(settings).contains("<int name=\"count\" value=\"7\" />"));
        String written = read(settings);
        // Entries that were not edited are written back unchanged.
        assertTrue(written, written.contains("<string name=\"Theme\">dark</string>"));
        assertTrue(written, written.contains("<long name=\"last_sync\" value=\"1700000000000\" />"));
    }

    @Test
    public void extraFilePageIsShownFirst() throws Exception {
        installApp(PKG, "Notes", false);
        // Both files have the same content, so only the path tells their pages apart.
        List<String> paths = Arrays.asList(writePrefsFile(PKG, "a.xml", SETTINGS).getPath(),
                writePrefsFile(PKG, "b.xml", SETTINGS).getPath());
        // As a global search result opens it; one of the two is not the first file found.
        for (String path : paths) {
            Intent intent = new Intent(app(), PreferencesActivity.class)
                    .putExtra("EXTRA_PACKAGE_NAME", PKG).putExtra("EXTRA_TITLE", "Notes").putExtra("EXTRA_FILE", path);
            PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
            assertEquals(path, loadedPage(activity).fileName);
        }
    }

    @Test
    public void noFilesShowsEmptyText() throws Exception {
        installApp(PKG, "Notes", false);
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class, intentFromAppList(PKG)).setup().get();
        // With no preference files, once pendingLoad is cleared the empty text shows and the pager
        // is hidden.
        waitFor(() -> activity.pendingLoad == null);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.pager.getVisibility());
    }

    @Test
    public void multiSelectCopiesAndDeletes() throws Exception {
        installApp(PKG, "Notes", false);
        File settings = writePrefsFile(PKG, "settings.xml", SETTINGS);
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class, intentFromAppList(PKG)).setup().get();
        PreferenceFragment page = loadedPage(activity);

        // A long press checks its row in the list's selection mode; the mode's menu acts on the rows.
        page.listView.setItemChecked(0, true);
        // Rows 0 and 1 are count and enabled.
        page.listView.setItemChecked(1, true);
        // mChoiceActionMode is the list's private field for the selection mode that the first
        // check started; it is read by reflection.
        ActionMode mode = ReflectionHelpers.getField(page.listView, "mChoiceActionMode");
        assertNotNull(mode);
        mode.getMenu().performIdentifierAction(R.id.action_copy, 0);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // Copy writes each checked row as key = value, one per line, in list order.
        assertEquals("count = 3\nenabled = true", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        page.listView.setItemChecked(0, true);
        // The field is read again after the new check, so the menu used belongs to the mode now
        // running.
        mode = ReflectionHelpers.getField(page.listView, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(R.id.action_select_all, 0);
        // Select all checks every one of the seven rows.
        assertEquals(7, page.listView.getCheckedItemCount());
        page.listView.setItemChecked(1, false);
        page.listView.setItemChecked(6, false);
        // Unchecking positions 1 and 6, enabled and Zoom, leaves count, ids, last_sync, tags and
        // Theme to delete.
        mode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        // The page drops the rows at once, before the file is written.
        assertEquals(Arrays.asList("enabled", "Zoom"), shownKeys(page));
        // The file is rewritten later, so the test waits until count is gone from it before
        // reading the whole text.
        waitFor(() -> !contents(settings).contains("count"));
        String written = read(settings);
        assertTrue(written, written.contains("<boolean name=\"enabled\" value=\"true\" />"));
        assertTrue(written, written.contains("<float name=\"Zoom\" value=\"1.5\" />"));
        assertFalse(written, written.contains("Theme"));
    }

    @Test
    public void sortDialogResortsOpenPages() throws Exception {
        installApp(PKG, "Notes", false);
        writePrefsFile(PKG, "settings.xml", SETTINGS);
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class, intentFromAppList(PKG)).setup().get();
        PreferenceFragment page = loadedPage(activity);

        menu(activity).performIdentifierAction(R.id.action_sort, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The second choice in the sort dialog is picked, and the idle lets the click's work run
        // before the keys are read.
        shadowOf(dialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The order is grouped by value type, then by name: the int-array ids, boolean enabled,
        // float Zoom, int count, long last_sync, string Theme, then the set tags.
        assertEquals(Arrays.asList("ids", "enabled", "Zoom", "count", "last_sync", "Theme", "tags"), shownKeys(page));
        // The choice is stored as 1 in the default preferences, and the next screen reads it from
        // there.
        assertEquals(1, AppUtils.getDefaultPreferences(activity).getInt("KEY_SORT_TYPE", 0));

        // The next screen opens in the stored order.
        PreferencesActivity again = Robolectric.buildActivity(PreferencesActivity.class, activity.getIntent()).setup().get();
        assertEquals(Arrays.asList("ids", "enabled", "Zoom", "count", "last_sync", "Theme", "tags"), shownKeys(loadedPage(again)));
    }
}
