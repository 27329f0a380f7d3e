/*
 * Tests the search screen that looks through the shared-preference files of installed apps for a
 * query. openFromAppList starts it the way the app list's global-search item does; search types a
 * query, fires IME_ACTION_SEARCH and waits until the task has ended and progress is hidden;
 * results are then read back from the results view by row id. The tests cover one hit and opening
 * it in PreferencesActivity, a blank query and the up button, and matching that ignores case in
 * both keys and values.
 */
package inc.trilokia.addon.preference.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import inc.trilokia.addon.preference.manager.ui.activity.GlobalSearchActivity;
import inc.trilokia.addon.preference.manager.ui.activity.MainActivity;
import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GlobalSearchActivityTest extends AppScenario {

    /**
     * Full directory of the notes package's prefs, which the opened intent's EXTRA_FILE must start
     * with.
     */
    private static final String NOTES = "/data/user/0/com.example.notes/shared_prefs/";

    /** Opens the search from the app list's menu. */
    private GlobalSearchActivity openFromAppList() {
        Intent launch = new Intent(app(), MainActivity.class).setAction("inc.trilokia.addon.preference.manager.LAUNCH_ADDON");
        MainActivity list = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ((Toolbar) list.m().q).getMenu().performIdentifierAction(R.id.action_global_search, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup().get();
    }

    /** Types the query and presses the keyboard's search action, then waits for the search to end. */
    private static void search(GlobalSearchActivity activity, String query) throws Exception {
        activity.queryInput.setText(query);
        activity.queryInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both conditions must hold, the task field cleared and the progress view gone, before
        // results are read.
        waitFor(() -> activity.searchTask == null && activity.progressView.getVisibility() == View.GONE);
    }

    private static String status(GlobalSearchActivity activity) {
        return activity.statusText.getText().toString();
    }

    @Test
    public void searchFindsOneKeyAcrossApps() throws Exception {
        installApp("com.example.notes", "Notes", false);
        installApp("com.example.mail", "Mail", false);
        writePrefsFile("com.example.notes", "settings.xml",
                "<map><boolean name=\"dark_mode\" value=\"true\" /><string name=\"user\">ann</string></map>");
        writePrefsFile("com.example.mail", "mail.xml",
                "<map><string name=\"signature\">Regards</string><int name=\"unread\" value=\"3\" /></map>");

        GlobalSearchActivity activity = openFromAppList();
        Toolbar toolbar = (Toolbar) activity.m().q;
        assertEquals(activity.getString(R.string.action_global_search), toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        // Before any search the status shows the intro text.
        assertEquals(activity.getString(R.string.global_search_intro), status(activity));

        search(activity, "dark_mode");
        View results = activity.findViewById(R.id.results);
        // Only dark_mode matches; none of the other keys or values (user, ann, signature, Regards,
        // unread, 3) contains the query.
        waitFor(() -> textsWithId(results, R.id.result_key).size() == 1);
        // The app line joins the label and the file's path from shared_prefs on with a middle dot.
        assertEquals(List.of("Notes · shared_prefs/settings.xml"), textsWithId(results, R.id.result_app));
        assertEquals(List.of("dark_mode"), textsWithId(results, R.id.result_key));
        assertEquals(List.of("true"), textsWithId(results, R.id.result_value));
        int apps = app().getPackageManager().getInstalledApplications(0).size();
        // The done status takes the hit count, 1, and the number of all installed apps, not only
        // the two with prefs files.
        assertEquals(activity.getString(R.string.global_search_done, 1, apps), status(activity));

        ((View) viewsWithId(results, R.id.result_key).get(0).getParent()).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.example.notes", opened.getStringExtra("EXTRA_PACKAGE_NAME"));
        // EXTRA_FILE carries the full path, so the preferences screen can open at that file.
        assertEquals(NOTES + "settings.xml", opened.getStringExtra("EXTRA_FILE"));
    }

    @Test
    public void emptyQueryStartsNothingAndUpLeaves() throws Exception {
        GlobalSearchActivity activity = openFromAppList();
        // A query of spaces counts as empty: no task starts, progress stays hidden and the intro
        // text remains.
        activity.queryInput.setText("   ");
        activity.queryInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(activity.searchTask);
        assertEquals(View.GONE, activity.progressView.getVisibility());
        assertEquals(activity.getString(R.string.global_search_intro), status(activity));

        Toolbar toolbar = (Toolbar) activity.m().q;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicking the toolbar's ImageButton children presses its navigation button, which
            // must finish the screen.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keysAndValuesMatchWithoutRegardToCase() throws Exception {
        installApp("com.example.notes", "Notes", false);
        writePrefsFile("com.example.notes", "a.xml", "<map><string name=\"Owner\">ALICE</string><int name=\"count\" value=\"7\" /></map>");
        writePrefsFile("com.example.notes", "b.xml", "<map><long name=\"AliceSeen\" value=\"12\" /></map>");

        GlobalSearchActivity activity = openFromAppList();
        View results = activity.findViewById(R.id.results);
        // Spaces are trimmed and case ignored: Alice matches the key AliceSeen and, through its
        // value ALICE, the key Owner; count and 7 do not match.
        search(activity, "  Alice ");
        waitFor(() -> textsWithId(results, R.id.result_key).size() == 2);
        // Keys are sorted before comparing, so the assert does not depend on the order the rows
        // appear in.
        assertEquals(List.of("AliceSeen", "Owner"), sorted(textsWithId(results, R.id.result_key)));
        // A second search replaces the rows of the first.
        search(activity, "COUNT");
        // COUNT matches only the key count, and its single row replaces the two rows of the first
        // search.
        waitFor(() -> textsWithId(results, R.id.result_key).equals(List.of("count")));
        assertEquals(List.of("7"), textsWithId(results, R.id.result_value));
        assertEquals(List.of("Notes · shared_prefs/a.xml"), textsWithId(results, R.id.result_app));
    }

    private static List<String> sorted(List<String> list) {
        // Sorts the given list in place, ignoring case, and returns that same list.
        list.sort(String.CASE_INSENSITIVE_ORDER);
        return list;
    }
}
