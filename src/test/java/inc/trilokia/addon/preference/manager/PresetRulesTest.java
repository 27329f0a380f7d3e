/*
 * Covers how a package's data files are named inside backups and presets, and how presets are
 * written, read and applied. Paths below the package's folders in /data/user/0, /data/data and
 * /data/user_de/0 map to relative names, with user_de files prefixed user_de/; the tested paths
 * outside them map to null. Exporting, reading and applying all rest on those names. Applying
 * records a backup of a file it overwrites in a per-package index kept in the default preferences.
 */
package inc.trilokia.addon.preference.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.widget.Toolbar;

import app.data.PresetManager;
import app.editor.work.BackgroundTask;
import app.prefs.StringMultiMap;
import app.util2.RestoreResult;
import app.util2.PackageMapEntry;

import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import n.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Backup and preset rules: archive paths, the archive itself, applying a preset, the backup index. */
public class PresetRulesTest extends AppScenario {
    static final String PKG = "com.example.rules";
    static final String USER = "/data/user/0/" + PKG + "/";
    /**
     * The package's device-encrypted folder; its files carry a user_de/ prefix in relative names.
     */
    static final String USER_DE = "/data/user_de/0/" + PKG + "/";

    static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void pathsInsideThePackagesFoldersOnly() {
        assertEquals("shared_prefs/a.xml", AppUtils.toRelativePath(PKG, USER + "shared_prefs/a.xml"));
        // The /data/data form gives the same name as /data/user/0.
        assertEquals("shared_prefs/a.xml", AppUtils.toRelativePath(PKG, "/data/data/" + PKG + "/shared_prefs/a.xml"));
        assertEquals("user_de/shared_prefs/b.xml", AppUtils.toRelativePath(PKG, USER_DE + "shared_prefs/b.xml"));
        // A package whose name only starts with PKG, here PKG plus x, is not inside PKG's folder.
        assertNull(AppUtils.toRelativePath(PKG, "/data/user/0/" + PKG + "x/shared_prefs/a.xml"));
        // The package folder itself has no relative name; a path must lie below it.
        assertNull(AppUtils.toRelativePath(PKG, "/data/user/0/" + PKG));
        assertNull(AppUtils.toRelativePath(PKG, "/sdcard/a.xml"));
        // formatPath takes no package, yet it gives the same names for these two paths.
        assertEquals("user_de/shared_prefs/b.xml", PresetManager.formatPath(USER_DE + "shared_prefs/b.xml"));
        assertEquals("shared_prefs/a.xml", PresetManager.formatPath(USER + "shared_prefs/a.xml"));
    }

    @Test
    public void archiveHoldsTheReadableFilesOfThePackage() throws Exception {
        writeDataFile(USER + "shared_prefs/a.xml", "<map />");
        writeDataFile(USER_DE + "shared_prefs/b.xml", "<map><int name=\"n\" value=\"1\" /></map>");
        ArrayList<String> files = new ArrayList<>(List.of(USER + "shared_prefs/a.xml", USER_DE + "shared_prefs/b.xml",
                USER + "shared_prefs/missing.xml", "/data/user/0/" + PKG + "x/shared_prefs/c.xml"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Of the four paths only a.xml and b.xml are archived: missing.xml does not exist and
        // c.xml belongs to another package.
        assertTrue(AppUtils.exportPreset(app(), PKG, files, out));

        PackageMapEntry read = AppUtils.readPresetArchive(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(PKG, read.key);
        // The names come back relative, in the order they were given.
        assertEquals(List.of("shared_prefs/a.xml", "user_de/shared_prefs/b.xml"), new ArrayList<>(read.values.keySet()));
        assertArrayEquals(bytes("<map />"), (byte[]) read.values.get("shared_prefs/a.xml"));

        // Nothing readable: the archive is still finished, but reported as failed.
        ByteArrayOutputStream none = new ByteArrayOutputStream();
        // With only a missing file, the export reports false.
        assertFalse(AppUtils.exportPreset(app(), PKG, new ArrayList<>(List.of(USER + "shared_prefs/missing.xml")), none));
        assertTrue(AppUtils.readPresetArchive(new ByteArrayInputStream(none.toByteArray())).values.isEmpty());

        // Names that leave the files folder are dropped; without preset.json the package is unknown.
        ByteArrayOutputStream crafted = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(crafted)) {
            // Five entry names: one with a parent step, an absolute one, a bare folder, one
            // outside files/, and one valid file.
            for (String name : new String[]{"files/../x.xml", "/files/y.xml", "files/", "notes.txt", "files/shared_prefs/ok.xml"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(bytes("<map />"));
                zip.closeEntry();
            }
        }
        PackageMapEntry craftedRead = AppUtils.readPresetArchive(new ByteArrayInputStream(crafted.toByteArray()));
        assertNull(craftedRead.key);
        // Only the valid entry is kept, with its files/ prefix removed.
        assertEquals(List.of("shared_prefs/ok.xml"), new ArrayList<>(craftedRead.values.keySet()));
    }

    @Test
    public void applyingWritesUnderThisPackageAndBacksUpWhatItOverwrites() throws Exception {
        File existing = writePrefsFile(PKG, "a.xml", "<map />");
        writeDataFile(USER_DE + "shared_prefs/old.xml", "<map />");
        // The activity is only created, never resumed, and is handed to the task without the
        // screen showing.
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class,
                new Intent(app(), PreferencesActivity.class).putExtra("EXTRA_PACKAGE_NAME", PKG)).create().get();
        LinkedHashMap<String, byte[]> values = new LinkedHashMap<>();
        values.put("shared_prefs/a.xml", bytes("<map>A</map>"));
        values.put("user_de/shared_prefs/b.xml", bytes("<map>B</map>"));
        // A folder named after the source package, which applying moves into the target package's
        // files folder.
        values.put("files/com.example.source/c.xml", bytes("<map>C</map>"));
        // A name that climbs out of shared_prefs is refused.
        values.put("shared_prefs/../../escape.xml", bytes("<map>X</map>"));

        // call() is run directly on the test thread, and its result is cast to RestoreResult.
        RestoreResult result = (RestoreResult) new BackgroundTask(activity, PKG,
                new PackageMapEntry("com.example.source", values), 0).call();

        // 3 of the 4 entries are written; the escaping name is not counted.
        assertEquals(3, result.restoredCount);
        assertEquals("<map>A</map>", read(existing));
        assertEquals("<map>B</map>", read(new File(USER_DE + "shared_prefs/b.xml")));
        // files/com.example.source/c.xml lands in files/com.example.rules/c.xml under the target's
        // data folder.
        assertEquals("<map>C</map>", read(new File(USER + "files/" + PKG + "/c.xml")));
        assertFalse(new File("/data/user/0/escape.xml").exists());
        // Only a.xml existed beforehand, so only it gets a backup entry; b.xml and c.xml were new.
        assertEquals(List.of(existing.getPath()), new ArrayList<>(result.entries.keySet()));
        // The entry's value names a stored preset holding the file as it was before, <map />.
        assertEquals("<map />", new String(PresetManager.readPreset(app(), (String) result.entries.get(existing.getPath()))));
    }

    @Test
    public void backupIndexIsKeptPerPackageInTheDefaultPreferences() throws Exception {
        File file = writePrefsFile(PKG, "a.xml", "<map />");
        StringMultiMap index = new StringMultiMap();
        // Two backups for one file and one for a file that does not exist; the saved index keeps
        // all three.
        index.addValue(file.getPath(), "100");
        index.addValue(file.getPath(), "200");
        index.addValue(USER + "shared_prefs/gone.xml", "300");
        PresetManager.save(app(), PKG, index);
        StringMultiMap two = new StringMultiMap();
        two.addValue("/data/user/0/" + PKG + ".two/shared_prefs/t.xml", "400");
        // A second package whose name extends PKG gets its own key, so the two indexes do not mix.
        PresetManager.save(app(), PKG + ".two", two);

        // Each index is stored under BACKUP_ followed by the package name.
        assertTrue(AppUtils.getDefaultPreferences(app()).contains("BACKUP_" + PKG));
        assertEquals(index.map, PresetManager.loadPrefs(app(), PKG).map);
        assertEquals(two.map, PresetManager.loadPrefs(app(), PKG + ".two").map);
        // apply updates the in-memory preferences at once, so the next load already sees the
        // broken text.
        AppUtils.getDefaultPreferences(app()).edit().putString("BACKUP_" + PKG + ".bad", "{").apply();
        // Text that is not a complete JSON value loads as an empty index instead of throwing.
        assertTrue(PresetManager.loadPrefs(app(), PKG + ".bad").map.isEmpty());

        // A screen opened later reads the index: the file's backups item shows.
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class,
                new Intent(app(), PreferencesActivity.class).putExtra("EXTRA_PACKAGE_NAME", PKG)).setup().get();
        waitFor(() -> activity.currentPage() != null && activity.currentPage().document != null);
        // The screen loads the same index into its prefs field.
        assertEquals(index.map, activity.prefs.map);
        Menu menu = ((Toolbar) activity.m().q).getMenu();
        // a.xml has backups, so the backups menu item becomes visible once its page is loaded.
        waitFor(() -> menu.findItem(R.id.action_backups).isVisible());
    }
}
