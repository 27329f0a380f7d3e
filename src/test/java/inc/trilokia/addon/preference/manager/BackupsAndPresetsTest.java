/*
 * Tests the backup, diff, restore, export and import actions of the preferences screen against
 * real prefs files. open builds PreferencesActivity with the extras the app list sends and waits
 * for the first page; clickItem fires a toolbar action; answerDocument replies to the document
 * request that export and import start. The backup index is read both from the open screen's prefs
 * map and again through PresetManager.loadPrefs, so each test checks the stored copy as well as
 * the one in memory.
 */
package inc.trilokia.addon.preference.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toolbar;

import app.data.PresetManager;

import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import n.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import preference.dialog.PreferenceDiffDialog;
import preference.dialog.PreferenceFragment;
import preference.dialog.PresetEntry;

/** Backups, diff, restore, export and import from the preferences screen. */
public class BackupsAndPresetsTest extends AppScenario {
    static final String PKG = "com.example.backups";
    /**
     * From OLD to NEW, name changes from Ann to Bob, count stays 3, dark is dropped and seen is
     * added, which gives the diff exactly one added, one changed and one removed row.
     */
    static final String OLD = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
            + "    <string name=\"name\">Ann</string>\n    <int name=\"count\" value=\"3\" />\n"
            + "    <boolean name=\"dark\" value=\"true\" />\n</map>\n";
    static final String NEW = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
            + "    <string name=\"name\">Bob</string>\n    <int name=\"count\" value=\"3\" />\n"
            + "    <long name=\"seen\" value=\"7\" />\n</map>\n";

    /** Opens the preferences screen as the app list does and waits for the first page. */
    PreferencesActivity open(String pkg) throws Exception {
        // The extras name the package and the title, as the app list sends them.
        Intent intent = new Intent(app(), PreferencesActivity.class)
                .putExtra("EXTRA_PACKAGE_NAME", pkg).putExtra("EXTRA_TITLE", "Notes");
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
        // The wait needs a current page with its parsed document, so callers can read entries and
        // menu state straight away.
        waitFor(() -> activity.currentPage() != null && activity.currentPage().document != null);
        return activity;
    }

    static void clickItem(PreferencesActivity activity, int id) {
        // Idling first lets posted work update item visibility; the visibility assert then makes a
        // hidden item fail the test instead of being fired anyway.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.m().q).getMenu();
        assertTrue(menu.findItem(id).isVisible());
        menu.performIdentifierAction(id, 0);
    }

    static ListView rows(PresetEntry entry) {
        // The backups list sits as the first child of the dialog's custom frame.
        return (ListView) ((FrameLayout) entry.p0.findViewById(android.R.id.custom)).getChildAt(0);
    }

    static List<String> keys(PreferenceFragment page) {
        List<String> keys = new ArrayList<>();
        // Keys come out in page order, which the tests expect alphabetical, for example count,
        // name, seen.
        for (Object entry : page.entries.toList()) keys.add((String) ((Map.Entry) entry).getKey());
        return keys;
    }

    static int colour(Object line) {
        // Reads the colour span over the first character, the one that holds the +, ~ or − marker
        // of a diff line.
        return ((Spanned) line).getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    /** Answers the document request of a launcher with a file. */
    static void answerDocument(Activity activity, String action, File document) {
        // Takes the request started for a result, checks its action, then returns RESULT_OK with a
        // file URI as the document picker would.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
    }

    @Test
    public void backupChangeDiffAndRestoreGivesTheOldContentBack() throws Exception {
        installApp(PKG, "Notes", false);
        File file = writePrefsFile(PKG, "notes.xml", OLD);
        PreferencesActivity activity = open(PKG);
        String path = file.getPath();

        clickItem(activity, R.id.action_backup);
        // The index is keyed by the file's full path; the first entry in its list is the new
        // backup's id.
        waitFor(() -> activity.prefs.map.containsKey(path));
        assertEquals("Backup created", ShadowToast.getTextOfLatestToast());
        String backup = activity.prefs.map.get(path).get(0);
        // The backup holds OLD byte for byte, and the index read back from storage lists the same
        // single id.
        assertEquals(OLD, new String(PresetManager.readPreset(app(), backup)));
        assertEquals(List.of(backup), PresetManager.loadPrefs(app(), PKG).map.get(path));

        // The file changes; a screen opened later lists the backup and shows the new entries.
        Files.write(file.toPath(), NEW.getBytes());
        // A screen opened after the change reads the file again and shows NEW's keys: count, name,
        // seen.
        PreferencesActivity later = open(PKG);
        assertEquals(List.of("count", "name", "seen"), keys(later.currentPage()));
        clickItem(later, R.id.action_backups);
        PresetEntry entry = (PresetEntry) later.n().E("PresetEntry");
        ListView rows = rows(entry);
        // One row, for the single backup made above.
        assertEquals(1, rows.getAdapter().getCount());
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.backup_diff).performClick();

        PreferenceDiffDialog diff = (PreferenceDiffDialog) entry.getScreenManager().E("DiffDialogFragment");
        // The diff rows arrive later, so the test waits for all three. They compare the current
        // file with the backup: dark, only in the backup, is added; name goes from the current Bob
        // to the backup's Ann; seen, only in the file, is removed; the unchanged count gives no
        // row.
        waitFor(() -> diff.adapter.getCount() == 3);
        assertEquals("+ dark\n    true", diff.adapter.getItem(0).toString());
        assertEquals("~ name\n    Bob  →  Ann", diff.adapter.getItem(1).toString());
        assertEquals("− seen\n    7", diff.adapter.getItem(2).toString());
        assertEquals(app().getColor(R.color.diff_added), colour(diff.adapter.getItem(0)));
        assertEquals(app().getColor(R.color.diff_changed), colour(diff.adapter.getItem(1)));
        assertEquals(app().getColor(R.color.diff_removed), colour(diff.adapter.getItem(2)));

        ((AlertDialog) diff.p0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !entry.isAdded());
        assertEquals(OLD, read(file));
        assertEquals(List.of("count", "dark", "name"), keys(later.currentPage()));
    }

    @Test
    public void backupIndexFollowsFailedBackupsAndDeletes() throws Exception {
        File file = writePrefsFile(PKG, "notes.xml", OLD);
        PreferencesActivity activity = open(PKG);
        String path = file.getPath();
        Menu menu = ((Toolbar) activity.m().q).getMenu();
        // With no backup yet, the backups item is hidden.
        assertFalse(menu.findItem(R.id.action_backups).isVisible());

        for (int i = 0; i < 2; i++) {
            int count = i;
            clickItem(activity, R.id.action_backup);
            // Each pass waits until the list for this path is longer than it was before, so both
            // backups are stored before the next step.
            waitFor(() -> activity.prefs.map.containsKey(path) && activity.prefs.map.get(path).size() > count);
            Thread.sleep(2);
        }
        // With the file gone the third backup fails, and the index still lists only the two
        // earlier ones.
        file.delete();
        clickItem(activity, R.id.action_backup);
        waitFor(() -> "Backup failed".equals(ShadowToast.getTextOfLatestToast()));
        List<String> backups = new ArrayList<>(activity.prefs.map.get(path));
        assertEquals(2, backups.size());

        clickItem(activity, R.id.action_backups);
        PresetEntry entry = (PresetEntry) activity.n().E("PresetEntry");
        ListView rows = rows(entry);
        // Deleting row 0 removes backups.get(0): its content can no longer be read and the stored
        // index keeps only the second id, while the dialog stays open because a row remains.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.backup_delete).performClick();
        assertEquals(1, rows.getAdapter().getCount());
        assertNull(PresetManager.readPreset(app(), backups.get(0)));
        assertEquals(List.of(backups.get(1)), PresetManager.loadPrefs(app(), PKG).map.get(path));
        assertTrue(entry.isAdded());

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.backup_delete).performClick();
        // Deleting the last row closes the dialog and drops the path from the index, leaving the
        // map empty rather than holding an empty list; after idling, the backups item is hidden
        // again.
        assertFalse(entry.isAdded());
        assertNull(PresetManager.readPreset(app(), backups.get(1)));
        assertTrue(PresetManager.loadPrefs(app(), PKG).map.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.findItem(R.id.action_backups).isVisible());
    }

    @Test
    public void exportReadBackByImportGivesTheSameFiles() throws Exception {
        installApp(PKG, "Notes", false);
        File notes = writePrefsFile(PKG, "notes.xml", OLD);
        File other = writePrefsFile(PKG, "other.xml", NEW);
        PreferencesActivity activity = open(PKG);
        File archive = new File(app().getCacheDir(), "notes.zip");

        clickItem(activity, R.id.action_export);
        answerDocument(activity, Intent.ACTION_CREATE_DOCUMENT, archive);
        waitFor(() -> "Preset exported".equals(ShadowToast.getTextOfLatestToast()));
        List<String> names = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) names.add(e.getName());
        }
        // The archive holds exactly three entries: each prefs file under files/shared_prefs/ plus
        // preset.json.
        assertEquals(names.toString(), 3, names.size());
        assertTrue(names.containsAll(List.of("files/shared_prefs/notes.xml", "files/shared_prefs/other.xml", "preset.json")));

        // notes.xml now holds NEW and other.xml is gone, so the later screen lists a single file.
        Files.write(notes.toPath(), NEW.getBytes());
        other.delete();
        PreferencesActivity later = open(PKG);
        assertEquals(1, later.files.size());
        clickItem(later, R.id.action_import);
        answerDocument(later, Intent.ACTION_OPEN_DOCUMENT, archive);
        // The import writes both files back, hence "2 files" in the toast.
        waitFor(() -> "Preset applied: 2 files".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(OLD, read(notes));
        assertEquals(NEW, read(other));
        // Only the file it overwrote was backed up first.
        String backup = later.prefs.map.get(notes.getPath()).get(0);
        assertEquals(NEW, new String(PresetManager.readPreset(app(), backup)));
        assertEquals(1, PresetManager.loadPrefs(app(), PKG).map.size());
        // The pages are loaded again: both files, each showing what it now holds.
        waitFor(() -> later.files.size() == 2 && later.currentPage() != null && later.currentPage().document != null
                && keys(later.currentPage()).equals(later.currentPage().fileName.endsWith("notes.xml")
                        ? List.of("count", "dark", "name") : List.of("count", "name", "seen")));
    }

    @Test
    public void importAsksBeforeApplyingAnotherPackagesPreset() throws Exception {
        writePrefsFile(PKG, "notes.xml", OLD);
        String otherPkg = "com.example.backups.other";
        File own = writePrefsFile(otherPkg, "own.xml", NEW);
        File archive = new File(app().getCacheDir(), "notes.zip");
        try (OutputStream out = new FileOutputStream(archive)) {
            // The archive is made for PKG through AppUtils.exportPreset, while the screen below is
            // opened for otherPkg.
            assertTrue(AppUtils.exportPreset(app(), PKG, new ArrayList<>(List.of("/data/user/0/" + PKG + "/shared_prefs/notes.xml")), out));
        }
        PreferencesActivity activity = open(otherPkg);

        File empty = new File(app().getCacheDir(), "empty.zip");
        // An empty file is no preset archive: the import reports it and writes nothing.
        empty.createNewFile();
        clickItem(activity, R.id.action_import);
        answerDocument(activity, Intent.ACTION_OPEN_DOCUMENT, empty);
        waitFor(() -> "This file is not a valid preset".equals(ShadowToast.getTextOfLatestToast()));

        clickItem(activity, R.id.action_import);
        answerDocument(activity, Intent.ACTION_OPEN_DOCUMENT, archive);
        // Because the preset names PKG but the screen is for otherPkg, the import asks first, and
        // until it is confirmed notes.xml is not written.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This preset was made for " + PKG + ", not " + otherPkg + ". Apply it anyway?",
                shadowOf(ask).getMessage().toString());
        // The preset's file lands as notes.xml in otherPkg's prefs directory, beside own.xml.
        File written = new File(own.getParentFile(), "notes.xml");
        assertFalse(written.exists());

        // After yes, one file is applied, own.xml keeps NEW, and the screen reloads to list two
        // files.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Preset applied: 1 files".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(OLD, read(written));
        assertEquals(NEW, read(own));
        waitFor(() -> activity.files.size() == 2);
    }
}
