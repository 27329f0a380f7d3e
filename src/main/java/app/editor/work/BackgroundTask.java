/*
 * Runs one of three background jobs chosen by mode and returns the result as a plain Object that
 * the caller casts. Mode 0 restores a backup's files into a package's data directories over root
 * and returns a RestoreResult. Mode 1 compares a preferences file with a preset and returns
 * coloured diff lines. Any other mode writes a preset to a file and parses that file back. The two
 * constructors fill the same four fields, and call() reads them according to mode.
 */
package app.editor.work;

import android.content.Context;

import com.topjohnwu.superuser.io.SuFile;

import inc.trilokia.addon.preference.manager.R;
import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import app.prefs.PreferencesDocument;
import app.text.StringUtils;
import preference.dialog.PreferenceDiffDialog;
import preference.dialog.PresetStore;
import app.util2.RestoreResult;
import app.util2.PackageMapEntry;
import app.data.PresetManager;
import app.util2.RootFiles;

public final class BackgroundTask implements Callable {

    /**
     * Chooses the branch in call(): 0 restores files, 1 builds a diff, and any other value saves a
     * preset to a file.
     */
    public final int mode;
    public final Object target;
    /**
     * Holds the target package name in mode 0, the preferences file path in mode 1, and the preset
     * name in the default mode.
     */
    public final String packageName;
    public final Object argument;

    /**
     * Used for mode 0 and the default mode; in both, store must really be a PreferencesActivity.
     * Mode 0 also needs a PackageMapEntry as argument, and the default mode needs a destination
     * file path.
     */
    public BackgroundTask(PresetStore store, String presetName, Object argument, int mode) {
        this.mode = mode;
        this.target = store;
        this.packageName = presetName;
        this.argument = argument;
    }

    /**
     * Builds a mode 1 diff task; the file path goes into packageName and the preset name into
     * argument.
     */
    public BackgroundTask(Context context, String filePath, String presetName) {
        this.mode = 1;
        this.packageName = filePath;
        this.target = context;
        this.argument = presetName;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        Object argument = this.argument;
        String packageName = this.packageName;
        Object target = this.target;

        switch (mode) {
            case 0: {
                Context context = (PreferencesActivity) target;
                PackageMapEntry entry = (PackageMapEntry) argument;
                Context applicationContext = context.getApplicationContext();
                RestoreResult restoreResult = new RestoreResult();
                // values maps each relative path to the bytes to write, and key is the package the
                // paths were saved under.
                LinkedHashMap values = entry.values;
                String sourcePackage = entry.key;
                Iterator iterator = values.entrySet().iterator();
                entries:
                while (iterator.hasNext()) {
                    Map.Entry fileEntry = (Map.Entry) iterator.next();
                    String key = (String) fileEntry.getKey();
                    byte[] data = (byte[]) fileEntry.getValue();
                    // Paths saved for another package are mapped onto the target package
                    if (sourcePackage != null && !sourcePackage.equals(packageName)) {
                        // replace swaps every occurrence, so with source "com.a" and target
                        // "com.x" the key "shared_prefs/com.a.b.xml" becomes
                        // "shared_prefs/com.x.b.xml".
                        key = key.replace(sourcePackage, packageName);
                    }
                    // Any entry with a ".." segment is skipped, so no written path climbs above
                    // the chosen data directory through such a segment.
                    if (hasParentSegment(key)) {
                        continue;
                    }
                    // The "user_de/" prefix is 8 characters: "user_de/shared_prefs/x.xml" maps to
                    // the package's user_de path plus "/shared_prefs/x.xml", and every other key
                    // goes under the package's user path.
                    String targetPath = key.startsWith("user_de/")
                            ? RootFiles.getUserDePath(packageName) + "/" + key.substring(8)
                            : RootFiles.getUserPath(packageName) + "/" + key;
                    // targetPath always contains a slash because one is inserted above, so
                    // lastIndexOf never returns -1 here.
                    String parentPath = targetPath.substring(0, targetPath.lastIndexOf('/'));
                    if (!SuFile.open(parentPath).exists()) {
                        // Collect the missing directories up to the package's data directory
                        ArrayList missingDirs = new ArrayList();
                        String dir = parentPath;
                        // Walks upward and collects each missing directory. If the package's own
                        // data root is itself missing, or the walk reaches a top-level path, the
                        // whole entry is abandoned rather than creating directories outside the
                        // package. The check also ends the loop.
                        while (!SuFile.open(dir).exists()) {
                            if (dir.equals(RootFiles.getUserPath(packageName)) || dir.equals(RootFiles.getUserDePath(packageName)) || dir.lastIndexOf('/') <= 0) {
                                continue entries;
                            }
                            missingDirs.add(dir);
                            dir = dir.substring(0, dir.lastIndexOf('/'));
                        }
                        if (!missingDirs.isEmpty()) {
                            SuFile file = new SuFile(parentPath);
                            if (!file.isDirectory() && !file.mkdirs()) {
                                continue;
                            }
                            // Ownership is fixed from the outermost new directory to the
                            // innermost, because missingDirs was filled innermost first.
                            for (int i = missingDirs.size() - 1; i >= 0; i--) {
                                RootFiles.fixOwnership(applicationContext, (String) missingDirs.get(i), packageName, "771");
                            }
                        }
                    } else if (SuFile.open(targetPath).exists()) {
                        // Keep a copy of the file that is about to be overwritten
                        String backupName = String.valueOf(System.currentTimeMillis() + restoreResult.restoredCount);
                        if (PresetManager.backupFile(applicationContext, backupName, targetPath)) {
                            // Only successful backups are recorded, so entries maps each
                            // overwritten path to a backup that really exists.
                            restoreResult.entries.put(targetPath, backupName);
                        }
                    }
                    // A file counts as restored only when both the write and the 660 ownership fix
                    // succeed.
                    if (RootFiles.writeBytes(targetPath, data) && RootFiles.fixOwnership(applicationContext, targetPath, packageName, "660")) {
                        restoreResult.restoredCount++;
                    }
                }
                // The app is stopped only when at least one file was written; a restore that is
                // empty or fails completely leaves it running.
                if (restoreResult.restoredCount > 0) {
                    RootFiles.forceStop(applicationContext, packageName);
                }
                return restoreResult;
            }
            case 1: {
                Context context = (Context) target;
                String presetName = (String) argument;
                // The format is detected from the target path, and both documents are parsed with
                // it, so the preset is read in the same format as the file.
                int format = PreferencesDocument.detectFormat(packageName);
                Map currentValues = PreferencesDocument.fromBytes(RootFiles.readBytes(packageName), format).values;
                Map presetValues = PreferencesDocument.fromBytes(PresetManager.readPreset(context, presetName), format).values;
                ArrayList lines = new ArrayList();
                // One line per key, sorted ignoring case; keys that differ only in case stay apart.
                TreeSet<String> keys = new TreeSet<>(String.CASE_INSENSITIVE_ORDER.thenComparing(Comparator.naturalOrder()));
                keys.addAll(currentValues.keySet());
                keys.addAll(presetValues.keySet());
                int addedColor = context.getColor(R.color.diff_added);
                int removedColor = context.getColor(R.color.diff_removed);
                int changedColor = context.getColor(R.color.diff_changed);
                Iterator iterator = keys.iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    boolean inCurrent = currentValues.containsKey(key);
                    boolean inPreset = presetValues.containsKey(key);
                    Object currentValue = currentValues.get(key);
                    Object presetValue = presetValues.get(key);
                    if (inCurrent && inPreset) {
                        boolean changed = false;
                        // Byte arrays are compared by content because equals on arrays compares
                        // identity.
                        if ((currentValue instanceof byte[]) && (presetValue instanceof byte[])) {
                            changed = !Arrays.equals((byte[]) currentValue, (byte[]) presetValue);
                        } else if (currentValue == null ? presetValue != null : !currentValue.equals(presetValue)) {
                            changed = true;
                        }
                        if (changed) {
                            // "~" lines show current → preset, "+" marks keys only in the preset
                            // and "−" marks keys only in the file. Unchanged keys add no line, so
                            // an empty list means the two hold the same values.
                            lines.add(PreferenceDiffDialog.buildMessage("~ ", changedColor, key, StringUtils.valueToString(currentValue) + "  →  " + StringUtils.valueToString(presetValue)));
                        }
                    } else if (inPreset) {
                        lines.add(PreferenceDiffDialog.buildMessage("+ ", addedColor, key, StringUtils.valueToString(presetValue)));
                    } else {
                        lines.add(PreferenceDiffDialog.buildMessage("− ", removedColor, key, StringUtils.valueToString(currentValue)));
                    }
                }
                return lines;
            }
            default: {
                PresetStore store = (PresetStore) target;
                String filePath = (String) argument;
                PreferencesActivity presetActivity = (PreferencesActivity) store;
                Context rootContext = presetActivity.getApplicationContext();
                String currentPackageName = presetActivity.packageName;
                // The preset named by packageName is read; missing bytes or a failed write give a
                // null result.
                byte[] bytes = PresetManager.readPreset(rootContext, packageName);
                if (bytes != null && PresetManager.writeFile(rootContext, bytes, filePath, currentPackageName)) {
                    byte[] readBytes = RootFiles.readBytes(filePath);
                    // On success the file just written is read back from disk, so the returned
                    // document reflects what was actually stored.
                    return PreferencesDocument.fromBytes(readBytes, PreferencesDocument.detectFormat(filePath));
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Each segment is matched exactly, so "shared_prefs/../x" returns true, while "..foo" and
     * "a..b" return false.
     */
    private static boolean hasParentSegment(String relativePath) {
        for (String segment : relativePath.split("/")) {
            if (segment.equals("..")) {
                return true;
            }
        }
        return false;
    }
}
